// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Loaded express (banner / feed) ad. render() builds a placeholder sized from the slot's express
 * size (dp; a width of 0 means match parent, a height of 0 means 50 dp) and calls onRenderSuccess.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private static final float DEFAULT_HEIGHT_DP = 50f;

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View expressView;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /** The placeholder does not slide; the interval is taken and not used. */
    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder offers no dislike choice, so the callback is never called. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Builds the placeholder (once) and calls onRenderSuccess(view, widthDp, heightDp). */
    public void render() {
        float widthDp = slot.getExpressViewAcceptedWidth();
        float heightDp = slot.getExpressViewAcceptedHeight() > 0
                ? slot.getExpressViewAcceptedHeight() : DEFAULT_HEIGHT_DP;
        if (expressView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            int w = widthDp > 0 ? Math.round(widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT;
            int h = Math.round(heightDp * density);
            expressView = TTAdNative.placeholder(context, Color.rgb(0x99, 0x66, 0x33));
            expressView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
            expressView.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, 1);
            });
        }
        // Called during render() itself; in the SDK rendering is asynchronous and onRenderSuccess
        // or onRenderFail arrives later.
        if (listener != null) listener.onRenderSuccess(expressView, widthDp, heightDp);
    }

    /** The rendered placeholder; null before render(). */
    public View getExpressAdView() {
        return expressView;
    }
}
