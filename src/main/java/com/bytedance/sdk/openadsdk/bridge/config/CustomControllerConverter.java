/*
 * Builds a ValueSet describing a TTCustomController's privacy and device-identifier settings.
 * Nearly every entry is a ValueSet.ValueGetter that calls the controller when read, so answers
 * such as whether location may be used, or the IMEI and OAID strings, reflect the controller at
 * read time rather than at conversion. The location entry nests a ValueSet from LocationConverter.
 * The mediation privacy config is the only eager entry and is converted once through a separate
 * helper. AdConfigConverter calls this for its custom controller.
 */
package com.bytedance.sdk.openadsdk.bridge.config;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTCustomController;

import app2.value.proto.builder.core.impl.ClickListener;

public class CustomControllerConverter {

    public static final ValueSet toValueSet(TTCustomController controller) {

        ClickListener clickListener = ClickListener.builder();
        // Returns null for a null controller; AdConfigConverter also checks for null before
        // calling.
        if (controller == null) {
            return null;
        }
        clickListener.setObject(262101, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUseLocation();
            }
        });
        // The location is converted on every get() call, so a new nested ValueSet is built each
        // time, and a null location becomes a null entry through LocationConverter.
        clickListener.setObject(262102, new ValueSet.ValueGetter() {
            @Override
            public ValueSet get() {
                return LocationConverter.toValueSet(controller.getTTLocation());
            }
        });
        clickListener.setObject(262103, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.alist();
            }
        });
        clickListener.setObject(262104, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUsePhoneState();
            }
        });
        clickListener.setObject(262105, new ValueSet.ValueGetter() {
            @Override
            public String get() {
                return controller.getDevImei();
            }
        });
        clickListener.setObject(262106, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUseWifiState();
            }
        });
        clickListener.setObject(262107, new ValueSet.ValueGetter() {
            @Override
            public String get() {
                return controller.getMacAddress();
            }
        });
        clickListener.setObject(262108, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUseWriteExternal();
            }
        });
        clickListener.setObject(262109, new ValueSet.ValueGetter() {
            @Override
            public String get() {
                return controller.getDevOaid();
            }
        });
        clickListener.setObject(262110, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUseAndroidId();
            }
        });
        // Unlike the getter entries, this one is evaluated once during conversion, and a null
        // privacy config is stored as null.
        clickListener.setObject(262113, controller.getMediationPrivacyConfig() != null
                ? com.bytedance.sdk.openadsdk.mediation.init.a.a.a.b.a(controller.getMediationPrivacyConfig()) : null);
        clickListener.setObject(262112, new ValueSet.ValueGetter() {
            @Override
            public String get() {
                return controller.getAndroidId();
            }
        });
        clickListener.setObject(262111, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUsePermissionRecordAudio();
            }
        });
        return clickListener.build();
    }

}
