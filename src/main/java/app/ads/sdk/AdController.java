/*
 * Requests, shows and places ads from the ad SDK for one process-wide instance, and tells the rest
 * of the app through EventBus when an ad flow has ended. Full-screen ads post EmptyAdCallback when
 * they finish; interstitials post PackageInfo instead. Every public entry point except
 * loadExpressAd first checks the same gate (a null adNative, disabled ads or a non-release build)
 * and skips the SDK when it fails. Callers are expected to set the current Activity with
 * withActivity before showing, because showing, dislike dialogs and screen-width measuring all
 * read that field. Full-screen video alternates between loading on demand and showing a preloaded
 * ad from fullScreenAd.
 */
package app.ads.sdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import picture.editor.pretty.king.App;
import picture.editor.pretty.king.ad.AdActivity;

/**
 * 广告控制器
 */
public class AdController {

    /**
     * Null means the gated entry points post their close event or return early. loadFullScreenAd
     * and loadExpressAd do not check it, so their callers must run the gate first.
     */
    public TTAdNative adNative;
    /**
     * Preloaded ad waiting to be shown. It is filled only by loadFullScreenAd(false) and emptied
     * in showFullScreenAd's close callback.
     */
    public TTFullScreenVideoAd fullScreenAd;

    public AdController(){
         // Takes the ad native from the SDK manager, created against the application context
         // rather than an Activity.
         adNative = AdSdkInitializer.getAdManager().createAdNative(App.getInstance());
    }

    public static AdController getInstance(){
        if (instance == null)
            instance = new AdController();
        // Retried on each call while still null, so an instance built before the SDK was ready can
        // pick up a native later.
        if (instance.adNative == null)
            instance.adNative = AdSdkInitializer.getAdManager().createAdNative(App.getInstance());

        return instance;
    }

    /**
     * Lazily created singleton, shared by all callers of getInstance.
     */
    public static AdController instance;
    /**
     * Last Activity passed to withActivity. It is used to show ads, to attach dislike dialogs and
     * to measure the screen width for banners.
     */
    public Activity activity;

    /**
     * Posts a PackageInfo event on the EventBus and loads no ad itself.
     */
    public final void postAdDialogClose(){
        EventBus.getDefault().post(new PackageInfo());
    }

    public void onResume(){
        // Under this gate no ad is requested, and the ad-close event is posted instead.
        if (adNative == null || AppConfig.adsDisabled || !AppConfig.isReleaseVersion) {
            postAdClose();
            return;
        }

        // One-shot flag. It is cleared before showing, so the next resume posts the ad-close event
        // unless something sets it again.
        if (AdActivity.adEnabled){
            AdActivity.adEnabled = false;
            showFullScreenAd();
        }else {
            postAdClose();
        }
    }

    /**
     * Same gate as onResume, but without the one-shot AdActivity flag, so each call that passes
     * the gate shows or loads an ad.
     */
    public void showFullScreenIfReady(){
        if (adNative == null || AppConfig.adsDisabled || !AppConfig.isReleaseVersion) {
            postAdClose();
            return;
        }

        showFullScreenAd();
    }

    public final void postAdClose(){
        EventBus.getDefault().post(new EmptyAdCallback());
    }

    /**
     * With immediatelyShow true, the ad is shown as soon as it loads, and an error still posts the
     * ad-close event so the flow goes on. With false, the loaded ad is only cached in fullScreenAd
     * for showFullScreenAd.
     */
    public void loadFullScreenAd(boolean immediatelyShow) {
        // The slot carries only the video code id. The loaded ad is delivered to the listener
        // below on the SDK's callback.
        AdSlot slot = new AdSlot.Builder().setCodeId(AppConfig.getVideoCodeId()).build();
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("广告TAG", "全屏视频广告，" + i + " : " + s);
                // In preload mode a failure posts nothing; fullScreenAd stays null, so the next
                // showFullScreenAd loads and shows a fresh ad.
                if (immediatelyShow)
                    onFullScreenFinished();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (!immediatelyShow){
                    fullScreenAd = ad;
                }else {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            onFullScreenFinished();
                            // Preloads the next ad right after this one closes, so the following
                            // showFullScreenAd can take the cached path.
                            loadFullScreenAd(false);
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    // The ad shows on whatever Activity withActivity last stored.
                    ad.showFullScreenVideoAd(getActivity());
                }

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }


    /**
     * First call: fullScreenAd is null, so an ad is loaded and shown at once. On close, the close
     * event posts and loadFullScreenAd(false) caches another one. Second call: the cached ad gets
     * a listener and is shown without waiting for a load.
     */
    public final void showFullScreenAd() {
        if (fullScreenAd == null){
            loadFullScreenAd(true);
        }else {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }
                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }
                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Cleared before the reload, so the ad already shown is not shown again; the
                    // preload started next stores the replacement.
                    fullScreenAd = null;
                    onFullScreenFinished();
                    loadFullScreenAd(false);
                }
                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }
                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            // Shown on the activity field directly, unlike the load path, which goes through
            // getActivity; both read the same field.
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * 加载并展示插屏广告
     */
    public void loadInterstitialAd() {
        // Under the gate this posts PackageInfo rather than EmptyAdCallback.
        if (adNative == null || AppConfig.adsDisabled || !AppConfig.isReleaseVersion){
            postAdDialogClose();
            return;
        }
        // Built with the interstitial code id, a 500 by 500 accepted express size, deep-link
        // support and orientation 1.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(AppConfig.getInterstitialCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();

        // Loaded through the full-screen video loader and shown as soon as it arrives; nothing is
        // cached for later.
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("广告TAG", "插屏广告，" + i + " : " + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Closing posts the same PackageInfo event as the gate path, so listeners
                        // see one event type whether or not the ad ran.
                        postAdDialogClose();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                ad.showFullScreenVideoAd(getActivity());
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }


    /**
     *  在容器中加载模板广告
     */
    public void showBannerAd(ViewGroup container) {
        if (adNative == null || AppConfig.adsDisabled || !AppConfig.isReleaseVersion)
            return;

        // A null container requests nothing.
        if (container != null) {
            // Old ads are removed before the request, so the slot stays empty on a failed or slow
            // load instead of showing a stale ad.
            container.removeAllViews();
            // The accepted width is the screen width in dp, measured with the stored Activity, and
            // the height passed is 0.
            float wDp = ScreenUtils.getScreenWidthDp(activity);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(AppConfig.getFeedCodeId())
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(wDp, 0)
                    .build();
            loadExpressAd(container, slot);
        }
    }

    /**
     *  加载底部横幅
     */
    public void showBannerBottom(ViewGroup container) {
        if (adNative == null || AppConfig.adsDisabled || !AppConfig.isReleaseVersion)
            return;

        float wDp = ScreenUtils.getScreenWidthDp(activity);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(AppConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(wDp, 0)
                .build();
        // Uses the banner loader and banner code id, unlike showBannerAd, which loads a feed-style
        // express ad through loadExpressAd.
        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                // Only the first ad is used, matching setAdCount(1); a null, empty or null-headed
                // list leaves the container untouched.
                if (adList == null || adList.isEmpty() || adList.get(0) == null)
                    return;
                final TTNativeExpressAd ad = adList.get(0);
                ad.setSlideIntervalTime(3000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The ad's view is fetched only once rendering succeeds, and it replaces
                        // anything already in the container.
                        View adView = ad.getExpressAdView();
                        if (adView != null && container != null) {
                            container.removeAllViews();
                            container.addView(adView);
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }
                });
                // Choosing a dislike reason removes the banner by emptying the container.
                ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        container.removeAllViews();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
                // Starts rendering; the result arrives in onRenderSuccess or onRenderFail set
                // above.
                ad.render();
            }
        });
    }

    /**
     * Loads a single native express ad for the given slot into the container. Its only caller in
     * this class, showBannerAd, has already checked the gate and cleared the container.
     */
    public final void loadExpressAd(ViewGroup container, AdSlot slot){
        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "loadExpressAd code==" + code + ", message = " + message);
                // On error the container is emptied, so nothing is left where the ad would have
                // gone.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                // Only the first ad of the list is used.
                if (adList == null || adList.size() == 0)
                    return;
                final TTNativeExpressAd ad = adList.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (ad != null){
                            View adView = ad.getExpressAdView();
                            // Detached from any previous parent first, because Android throws when
                            // adding a view that already has a parent.
                            ScreenUtils.removeFromParent(adView);
                            container.removeAllViews();
                            container.addView(adView);
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }
                });
                ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        container.removeAllViews();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
                ad.render();
            }
        });
    }

    /**
     * Returns this, so calls can chain, such as getInstance().withActivity(a).onResume().
     */
    public AdController withActivity(Activity activity){
        this.activity = activity;
        return this;
    }

    private Activity getActivity(){
        return activity;
    }

    /**
     * A finished or failed full-screen ad always ends in the ad-close event.
     */
    private void onFullScreenFinished(){
       postAdClose();
    }
}
