/*
 * Converts an AdConfig into a ValueSet keyed by fixed numeric identifiers, using the ClickListener
 * builder. Plain fields are copied when toValueSet runs, while several are wrapped in
 * ValueSet.ValueGetter callbacks that read the config only when they are invoked. The nested
 * custom controller is converted through CustomControllerConverter, and the mediation config
 * through a separate helper.
 */
package com.bytedance.sdk.openadsdk.bridge.config;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdConfig;

import app2.value.proto.builder.core.impl.ClickListener;

import java.util.Map;

public class AdConfigConverter {

    public static final ValueSet toValueSet(AdConfig config) {

        ClickListener clickListener = ClickListener.builder();
        // A null config yields null rather than an empty set, so callers must handle a missing
        // result.
        if (config == null) {
            return null;
        }
        clickListener.setString(261001, config.getAppId());
        clickListener.setString(261002, config.getAppName());
        clickListener.setBoolean(261003, config.isPaid());
        clickListener.setString(261004, config.getKeywords());
        clickListener.setString(261005, config.getData());
        clickListener.setInt(261006, config.getTitleBarTheme());
        clickListener.setBoolean(261007, config.isAllowShowNotify());
        clickListener.setBoolean(261008, config.isDebug());
        clickListener.setObject(261009, config.getDirectDownloadNetworkType());
        clickListener.setBoolean(261011, config.isSupportMultiProcess());
        // The anonymous getters below capture this reference, so each get() reads the config's
        // values at that moment rather than a snapshot taken during conversion.
        final AdConfig finalConfig = config;
        // A missing controller is stored as a null entry under its key instead of being left out.
        clickListener.setObject(261012, finalConfig.getCustomController() != null ? CustomControllerConverter.toValueSet(finalConfig.getCustomController()) : null);
        clickListener.setObject(261013, new ValueSet.ValueGetter() {
            @Override
            public Integer get() {
                return finalConfig.getPluginUpdateConfig();
            }
        });
        clickListener.setObject(261014, new ValueSet.ValueGetter() {
            @Override
            public Integer get() {
                return finalConfig.getAgeGroup();
            }
        });
        clickListener.setObject(261015, new ValueSet.ValueGetter() {
            @Override
            public Integer get() {
                return finalConfig.getThemeStatus();
            }
        });
        clickListener.setObject(261016, finalConfig.getMediationConfig() != null
                ? com.bytedance.sdk.openadsdk.mediation.init.a.a.a.a.a(finalConfig.getMediationConfig()) : null);
        clickListener.setBoolean(261017, finalConfig.isUseMediation());
        clickListener.setObject(261018, new ValueSet.ValueGetter() {
            @Override
            public Map<String, Object> get() {
                return finalConfig.getInitExtra();
            }
        });
        return clickListener.build();
    }

}
