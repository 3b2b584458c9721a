// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Loaded splash ad. showSplashView fills the container with a placeholder; clicking it, or
 * close(), removes it and calls onSplashAdClose(ad, 1).
 */
public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private SplashAdListener listener;
    private View splashView;
    private boolean closed;

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a full-size placeholder to the container. onSplashAdShow is posted on the main looper,
     * so a listener set right after this call receives it.
     */
    public void showSplashView(ViewGroup container) {
        if (container == null || closed) return;
        if (splashView == null) {
            splashView = TTAdNative.placeholder(container.getContext(), Color.rgb(0x33, 0x66, 0x99));
            // Only a click or close() removes the placeholder; the SDK's splash also ends by
            // itself when its countdown runs out.
            splashView.setOnClickListener(v -> close());
        }
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        container.addView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TTAdNative.post(() -> {
            if (!closed && listener != null) listener.onSplashAdShow(this);
        });
    }

    /** Removes the placeholder and calls onSplashAdClose(this, 1) once. */
    public void close() {
        if (closed) return;
        closed = true;
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        if (listener != null) listener.onSplashAdClose(this, 1);
    }
}
