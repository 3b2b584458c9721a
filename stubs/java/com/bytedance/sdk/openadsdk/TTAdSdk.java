// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Process-wide SDK entry point: init stores the config, start reports success or failure. */
public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static Context context;
    private static TTAdConfig config;
    private static boolean initialized;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context ctx, TTAdConfig cfg) {
        context = ctx;
        config = cfg;
        initialized = true;
    }

    /** Answers synchronously: fail(4000, ...) without init or without an appId, else success(). */
    public static void start(Callback callback) {
        if (callback == null) return;
        if (!initialized || config == null) {
            callback.fail(4000, "sdk not initialized");
        } else if (config.getAppId() == null || config.getAppId().isEmpty()) {
            callback.fail(4000, "appId is empty");
        } else {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Replaces the data string of the current config (or keeps the update if there is none). */
    public static void updateAdConfig(TTAdConfig update) {
        if (update == null) return;
        if (config == null) {
            config = update;
        } else {
            config.setData(update.getData());
        }
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    /** The config given to init, with any data update applied; null before init. */
    public static TTAdConfig getConfig() {
        return config;
    }

    static Context getContext() {
        return context;
    }

    /** Clears all state, for tests. */
    public static void reset() {
        context = null;
        config = null;
        initialized = false;
    }
}
