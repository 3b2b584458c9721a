// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad loader. No network: every load answers later on the main looper, with a placeholder ad, or
 * with error 40006 when the slot has no code id.
 */
public class TTAdNative {

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    static final int ERROR_CODE_ID_EMPTY = 40006;
    static final String ERROR_MSG_CODE_ID_EMPTY = "code id empty";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Success: onSplashLoadSuccess then onSplashRenderSuccess. The timeout is not used. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        post(() -> {
            if (listener == null) return;
            if (hasNoCodeId(slot)) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_CODE_ID_EMPTY, ERROR_MSG_CODE_ID_EMPTY));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd();
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    /** Success: onFullScreenVideoAdLoad, onFullScreenVideoCached(), onFullScreenVideoCached(ad). */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        post(() -> {
            if (listener == null) return;
            if (hasNoCodeId(slot)) {
                listener.onError(ERROR_CODE_ID_EMPTY, ERROR_MSG_CODE_ID_EMPTY);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    /** Success: onNativeExpressAdLoad with a list of one ad. */
    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        post(() -> {
            if (listener == null) return;
            if (hasNoCodeId(slot)) {
                listener.onError(ERROR_CODE_ID_EMPTY, ERROR_MSG_CODE_ID_EMPTY);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private static boolean hasNoCodeId(AdSlot slot) {
        return slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The placeholder shown for every ad: the word "广告" on a solid colour. */
    static TextView placeholder(Context context, int backgroundColor) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(backgroundColor);
        return view;
    }
}
