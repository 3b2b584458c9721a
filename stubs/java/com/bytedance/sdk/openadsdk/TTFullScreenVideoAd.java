// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Loaded full-screen video ad. Showing calls onAdShow() on the listener set at that moment and
 * posts close() on the main looper, which calls onAdClose() on the listener set at close time.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    /** Number of showFullScreenVideoAd calls that showed an ad, for tests. */
    public static int showCount;
    /** The ad shown most recently, for tests. */
    public static TTFullScreenVideoAd lastShown;

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;
    private boolean closed;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows once; later calls do nothing. A null activity is accepted. */
    public void showFullScreenVideoAd(Activity activity) {
        if (shown) return;
        shown = true;
        showCount++;
        lastShown = this;
        if (listener != null) listener.onAdShow();
        // The ad closes itself on the next main-loop turn, without onVideoComplete or
        // onSkippedVideo; in the SDK, closing waits for the user.
        TTAdNative.post(this::close);
    }

    /** Closes a shown ad once: onAdClose() on the current listener. Does nothing otherwise. */
    public void close() {
        if (!shown || closed) return;
        closed = true;
        if (listener != null) listener.onAdClose();
    }

    public boolean isClosed() {
        return closed;
    }
}
