/*
 * Runs the start screen: it asks the server for ad settings, stores them in static AppConfig
 * fields, then either shows a splash ad or goes straight to MainActivity. Control moves from init
 * to fetchAdConfig, then to onNext or the retry path in onError, then to scheduleInitAdSdk. About
 * 500 ms later initAdSdk runs, and its SDK callbacks lead to loadSplashAd and the splash listener.
 * AppConfig flags such as adsDisabled and splashEnabled are the state these steps share, so each
 * step reads what the one before it set. A config fetch that keeps failing still reaches
 * scheduleInitAdSdk, with AppConfig untouched by the fetch.
 */
package picture.editor.pretty.king.activity;

import app.network.http.ApiClient;
import app.network.http.ApiRequest;

import app.ads.sdk.AdSdkInitializer;
import app.ads.sdk.AppConfig;
import app.ads.sdk.ScreenUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hhhegnn.nsjezgi.zuio.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.picker.util.LifecycleHelper;

import app.network.rx.observer.ApiObserver;

import picture.editor.pretty.king.App;
import picture.editor.pretty.king.MainActivity;
import picture.editor.pretty.king.ad.AdActivity;
import picture.editor.pretty.king.base.BaseActivity;
import picture.editor.pretty.king.entity.AdConfigModel;

/**
 * 功能：启动页
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Counts the config requests made so far, starting at 1 for the first; onError compares it
     * with 2 to cap the retries.
     */
    public int retryCount = 1;

    @BindView(R.id.splash_container)
    public FrameLayout mSplashContainer;

    /**
     * An empty splash code id sets adsDisabled, which makes initAdSdk skip the SDK and open
     * MainActivity. The SDK step runs 500 ms later through a Handler on this thread.
     */
    public final void scheduleInitAdSdk() {
        if (TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            AppConfig.adsDisabled = true;
        }
        new Handler().postDelayed(() -> {
            initAdSdk();
        }, 500);
    }


    /**
     * adsDisabled set to true means the no-ad path: the SDK is initialised only when it is false.
     * On init failure the flag is set so later checks also skip ads, and the switch to
     * MainActivity goes through runOnUiThread.
     */
    private void initAdSdk() {
        if (!AppConfig.adsDisabled) {
            // Analytics starts only on the ad path and only after the config reply, so any umengId
            // taken from the server is already in AppConfig.
            initAnalytics();
            Log.i("广告TAG", "开始初始化");
            AdSdkInitializer.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String message) {
                    Log.i("广告TAG", "初始化失败");
                    AppConfig.adsDisabled = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openMainActivity();
                        }
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    // splashEnabled is the splash switch taken from
                    // isShowSplashAd. When it is false, the splash is skipped.
                    if (AppConfig.splashEnabled) {
                        loadSplashAd();
                    } else {
                        // As in fail, the switch to MainActivity is posted with runOnUiThread
                        // instead of running inside the SDK callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openMainActivity();
                            }
                        });
                    }
                }
            });
        } else {
            // With ads off, neither the ad SDK nor analytics is initialised, and MainActivity
            // opens right away.
            openMainActivity();
        }
    }

    /**
     * Registers Umeng analytics with AppConfig.umengId, the channel string from resources and the
     * phone device type, passing an empty last argument. It then turns on automatic page
     * collection.
     */
    public final void initAnalytics() {
        UMConfigure.init(this, AppConfig.umengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public final void fetchAdConfig() {
        // Each call builds a new request, which is how onError retries by calling this method
        // again.
        ApiRequest request = ApiClient.post("api/queryAdIdByPackage");
        // For example, channel "vivo" gives the packageName "com.hhhegnn.nsjezgi.zuio.vivo".
        request.addParam("packageName", "com.hhhegnn.nsjezgi.zuio." + App.getAppContext().getString(R.string.channel));
        // The reply is parsed as AdConfigModel, and the subscription is tied to the lifecycle
        // provider that LifecycleHelper returns for this activity.
        request.execute(AdConfigModel.class)
                .bindLifecycle(LifecycleHelper.getLifecycleProvider(this))
                .subscribe(new ApiObserver<AdConfigModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // Trace: the first error raises retryCount from 1 to 2 and retries, and
                        // the second raises it to 3 and retries. The third error sees 3 > 2 and
                        // moves on, so at most three requests are made.
                        if (retryCount > 2) {//最大重试次数
                            scheduleInitAdSdk();
                        } else {
                            retryCount++;
                            fetchAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel model) {

                        // The returned ids are applied only for code 200 with status 1. Otherwise
                        // only closeAd is read, as adsDisabled = (closeAd == 1).
                        if (model.getCode() == 200 && 1 == model.getStatus()) {
                            // Each id from the server replaces the one held in AppConfig;
                            // scheduleInitAdSdk and loadSplashAd later read the splash id from
                            // there.
                            AppConfig.setAppId(model.getAdAppId());
                            AppConfig.setSplashCodeId(model.getSplashCodeId());
                            AppConfig.setVideoCodeId(model.getVideoCodeId());
                            AppConfig.setInterstitialCodeId(model.getDialogCodeId());
                            AppConfig.setBannerCodeId(model.getBannerCodeId());
                            AppConfig.setFeedCodeId(model.getFeedCodeId());
                            AppConfig.setBannerCodeId600x150(model.getBannerCodeId_600x150());
                            AppConfig.setSplashCodeIdOther(model.getSplashCodeId_other());
                            // For each channel, ads are turned off when the server value for that
                            // channel equals "2.1.2" ignoring case, and turned on otherwise. A
                            // channel with no case here leaves adsDisabled unchanged.
                            switch (App.getAppContext().getString(R.string.channel)) {
                                case "vivo":
                                    if ("2.1.2".equalsIgnoreCase(model.getVivo())) {
                                        AppConfig.adsDisabled = true;
                                    } else {
                                        AppConfig.adsDisabled = false;
                                    }
                                    break;
                                case "oppo":
                                    if ("2.1.2".equalsIgnoreCase(model.getOppo())) {
                                        AppConfig.adsDisabled = true;
                                    } else {
                                        AppConfig.adsDisabled = false;
                                    }
                                    break;
                                case "huawei":
                                    if ("2.1.2".equalsIgnoreCase(model.getHuawei())) {
                                        AppConfig.adsDisabled = true;
                                    } else {
                                        AppConfig.adsDisabled = false;
                                    }
                                    break;
                                case "honor":
                                    if ("2.1.2".equalsIgnoreCase(model.getHonor())) {
                                        AppConfig.adsDisabled = true;
                                    } else {
                                        AppConfig.adsDisabled = false;
                                    }
                                    break;
                                case "xiaomi":
                                    if ("2.1.2".equalsIgnoreCase(model.getXiaomi())) {
                                        AppConfig.adsDisabled = true;
                                    } else {
                                        AppConfig.adsDisabled = false;
                                    }
                                    break;
                                case "three":
                                    if ("2.1.2".equalsIgnoreCase(model.getThree())) {
                                        AppConfig.adsDisabled = true;
                                    } else {
                                        AppConfig.adsDisabled = false;
                                    }
                                    break;
                                case "baidu":
                                    if ("2.1.2".equalsIgnoreCase(model.getBaidu())) {
                                        AppConfig.adsDisabled = true;
                                    } else {
                                        AppConfig.adsDisabled = false;
                                    }
                                    break;
                                case "tecent":
                                    if ("2.1.2".equalsIgnoreCase(model.getTencent())) {
                                        AppConfig.adsDisabled = true;
                                    } else {
                                        AppConfig.adsDisabled = false;
                                    }
                                    break;
                            }
                            // This check runs after the switch, so closeAd == 1 turns ads off even
                            // when the channel value had turned them on.
                            if (model.getCloseAd() == 1) {
                                AppConfig.adsDisabled = true;
                            }
                            AppConfig.mode = model.getVacation();
                            AppConfig.mode = model.getAdMode();
                            // A server value of 1 switches the feature off: isShowSplashAd 1 gives
                            // splashEnabled false, and any other value gives true. isShowVideoAd
                            // sets interstitialEnabled the same way.
                            AppConfig.splashEnabled = model.getIsShowSplashAd() != 1; // 是否启用开屏
                            AppConfig.interstitialEnabled = model.getIsShowVideoAd() != 1; // 是否开启视频广告
                            // A umengId is taken only when it is non-null and longer than five
                            // characters: "abcde" keeps the current id, "abcdef" replaces it.
                            if (!(model.getUmengId() == null || model.getUmengId().length() <= 5)) {
                                AppConfig.umengId = model.getUmengId();
                            }
                            // A null or empty record number keeps the current icpNumber.
                            if (!TextUtils.isEmpty(model.getRecordNumber())) {
                                AppConfig.icpNumber = model.getRecordNumber();
                            }
                        } else {
                            AppConfig.adsDisabled = 1 == model.getCloseAd();
                        }

                        // Reached for every reply, whatever its code, so the ad step always
                        // follows a response.
                        scheduleInitAdSdk();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature and fullscreen flag are set before super.onCreate, because Android
        // requires requestWindowFeature before the window's content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance closes
        // at once, with no config request and no ad.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=0) {
            finish();
        } else {
            // Otherwise the AdActivity timing fields are zeroed and adEnabled is set before the
            // request, so each start begins from the same ad state.
            AdActivity.lastAdRequestTime = 0;
            AdActivity.lastInterstitialTime = 0;
            AdActivity.adEnabled = true;
            fetchAdConfig();
        }
    }

    /**
     * Reached from the init failure, the no-splash path and several splash callbacks.
     * removeAllViews drops any splash view before the activity finishes, and the null check skips
     * that when the container is null.
     */
    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    public void finish() {
        // Passing 0, 0 removes the exit animation for every finish, including the one in
        // openMainActivity and the early close in init.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Builds a splash request from AppConfig's splash id, sized to the full screen. The listener
     * either shows the ad in mSplashContainer or falls back to MainActivity.
     */
    public final void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // 创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = AdSdkInitializer.getAdManager().createAdNative(this);
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(
                        ScreenUtils.getScreenWidthDp(LauncherActivity.this),
                        ScreenUtils.pxToDp(LauncherActivity.this,
                                ScreenUtils.getRealScreenHeight(LauncherActivity.this))
                )
                .setImageAcceptedSize(
                        ScreenUtils.getScreenWidth(LauncherActivity.this),
                        ScreenUtils.getRealScreenHeight(LauncherActivity.this)
                )
                .build();
        // 3500 is the load timeout in milliseconds passed to the SDK; a load or render failure
        // goes straight to openMainActivity.
        mTTAdNative.loadSplashAd(adSlot,
                new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        if (ad == null) {
                            return;
                        }

                        // The container is made visible before showSplashView fills it. The
                        // listener set afterwards moves on to MainActivity only when the ad
                        // closes.
                        mSplashContainer.setVisibility(View.VISIBLE);
                        ad.showSplashView(mSplashContainer);
                        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                Log.d("广告TAG", "onAdShow");
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                                Log.d("广告TAG", "onAdClicked");
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                                openMainActivity();
                            }
                        });
                    }

                    // Nothing happens on load; showing waits for onSplashRenderSuccess.
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError error) {
                        openMainActivity();
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                        openMainActivity();
                    }

                }, 3500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }
}
