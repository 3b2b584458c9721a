/*
 * Packs a LocationProvider's latitude and longitude into a ValueSet as doubles, or returns null
 * when no provider is given; CustomControllerConverter uses it for the controller's location.
 */
package com.bytedance.sdk.openadsdk.bridge.config;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.LocationProvider;

import app2.value.proto.builder.core.impl.ClickListener;

public class LocationConverter {

    public static final ValueSet toValueSet(LocationProvider provider) {
        ClickListener clickListener = ClickListener.builder();
        if (provider == null) {
            return null;
        }
        clickListener.setDouble(262001, provider.getLatitude());
        clickListener.setDouble(262002, provider.getLongitude());
        return clickListener.build();
    }

}
