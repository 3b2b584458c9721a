/*
 * Flattens an AdSlot into a ValueSet by writing each slot property under its own numeric key on a
 * ClickListener builder and returning the built set. Most properties are read once during
 * conversion. The reward name, reward amount and icon-style flag are instead supplied through
 * ValueGetter callbacks, so their values come from the slot whenever those getters are invoked.
 */
package com.bytedance.sdk.openadsdk.bridge.config;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdSlot;

import app2.value.proto.builder.core.impl.ClickListener;

public class AdSlotConverter {

    public static final ValueSet toValueSet(AdSlot slot) {

        ClickListener clickListener = ClickListener.builder();
        // Null input returns null, not an empty ValueSet.
        if (slot == null) {
            return null;
        }
        clickListener.setString(260001, slot.getAdId());
        clickListener.setString(260002, slot.getCreativeId());
        clickListener.setString(260003, slot.getExt());
        clickListener.setString(260004, slot.getCodeId());
        clickListener.setBoolean(260005, slot.isAutoPlay());
        clickListener.setInt(260006, slot.getImgAcceptedWidth());
        clickListener.setInt(260007, slot.getImgAcceptedHeight());
        // Express view dimensions keep their float type, while the image dimensions above are
        // written as ints.
        clickListener.setFloat(260008, slot.getExpressViewAcceptedWidth());
        clickListener.setFloat(260009, slot.getExpressViewAcceptedHeight());
        clickListener.setBoolean(260010, slot.isSupportDeepLink());
        clickListener.setBoolean(260011, slot.isSupportRenderConrol());
        clickListener.setInt(2600012, slot.getAdCount());
        clickListener.setString(260013, slot.getMediaExtra());
        clickListener.setString(260014, slot.getUserID());
        clickListener.setInt(260015, slot.getOrientation());
        clickListener.setInt(260016, slot.getNativeAdType());
        clickListener.setObject(260017, slot.getExternalABVid());
        clickListener.setInt(260018, slot.getAdloadSeq());
        clickListener.setString(260019, slot.getPrimeRit());
        clickListener.setInt(260020, slot.getAdType());
        clickListener.setString(260021, slot.getBidAdm());
        clickListener.setString(260022, slot.getUserData());
        clickListener.setObject(260023, slot.getAdLoadType());
        // The anonymous getters may capture the slot parameter because it is never reassigned in
        // this method, and each call to get() reads the slot again.
        clickListener.setObject(260024, new ValueSet.ValueGetter() {
            @Override
            public String get() {
                return slot.getRewardName();
            }
        });
        clickListener.setObject(260025, new ValueSet.ValueGetter() {
            @Override
            public Integer get() {
                return slot.getRewardAmount();
            }
        });
        clickListener.setObject(260026, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return slot.isSupportIconStyle();
            }
        });
        // The mediation slot object is stored as it is, without being converted to a nested
        // ValueSet, unlike the nested configs in AdConfigConverter.
        clickListener.setObject(8260028, slot.getMediationAdSlot());
        return clickListener.build();
    }

}
