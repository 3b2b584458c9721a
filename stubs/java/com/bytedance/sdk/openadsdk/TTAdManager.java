// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Hands out ad loaders. */
public final class TTAdManager {

    TTAdManager() {
    }

    /** Returns a loader bound to context once TTAdSdk.init has run; null before that. */
    public TTAdNative createAdNative(Context context) {
        if (!TTAdSdk.isInitSuccess()) return null;
        return new TTAdNative(context);
    }
}
