/*
 * Base activity that throttles and shows interstitial and banner ads through the AdController
 * singleton, gated by AppConfig flags and mode numbers. Its static fields are shared by every ad
 * activity and fragment. lastInterstitialTime allows one ad burst per interval.
 * currentActivityName records which screen asked for an interstitial, so only that screen reacts
 * when EventBus delivers the close event. Each instance registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package picture.editor.pretty.king.ad;

import app.ads.sdk.AdController;
import app.ads.sdk.EmptyAdCallback;
import app.ads.sdk.PackageInfo;
import app.ads.sdk.AppConfig;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

import picture.editor.pretty.king.base.BaseActivity;

public abstract class AdActivity extends BaseActivity {
    public static long lastAdRequestTime = 0;
    public static String currentActivityName = null;
    public static boolean adEnabled = true;
    //广告间隔时间，单位毫秒
    public static long adIntervalMillis = 60 * 60 * 1000; // 1小时
    public static long lastInterstitialTime = 0;
    public boolean dialogShowing = false;

    public void showAdInGroup(ViewGroup adParent) {
        if (AppConfig.adsDisabled) {
            return;
        }
        // lastInterstitialTime starts at 0, so the first call in a process always passes. The
        // timestamp is stored before anything is shown, and because the field is static, later
        // calls from any activity within the interval do nothing.
        if (System.currentTimeMillis() - lastInterstitialTime >= adIntervalMillis) {
            lastInterstitialTime = System.currentTimeMillis();
            showAdDialog();
            loadBannerAd(adParent);
        }
    }

    public void showAdInGroups(ViewGroup adParent1, ViewGroup adParent2) {
        if (AppConfig.adsDisabled) {
            return;
        }
        if (System.currentTimeMillis() - lastInterstitialTime >= adIntervalMillis) {
            lastInterstitialTime = System.currentTimeMillis();
            showAdDialog();
            // The second container is used only when mode is not 0, and loadBannerAd may still
            // skip either container for modes 5, 7 and 8.
            if (AppConfig.mode != 0) {
                loadBannerAd(adParent2);
            }
            loadBannerAd(adParent1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(EmptyAdCallback event) {
        // 这里处理展示结束事件，例如恢复应用状态
        if (getClass().getName().equals(currentActivityName)) {
            currentActivityName = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(PackageInfo event) {
        if (dialogShowing) {
            dialogShowing = false;
        }
    }

    public void onAdClosed() {
    }

    public void showInterstitialAd() {
        // The name is recorded before the checks so the close event can be matched later. When ads
        // are off, onAdClosed runs at once, so subclasses continue their flow as if the ad had
        // closed.
        currentActivityName = getClass().getName();
        if (AppConfig.adsDisabled || !AppConfig.interstitialEnabled) {
            onAdClosed();
            return;
        }

        // Mode 2 shows a full-screen ad if one is ready; every other mode goes through the
        // controller's onResume.
        if (AppConfig.mode == 2) {
            AdController adController = AdController.getInstance();
            adController.withActivity(this);
            adController.showFullScreenIfReady();
        } else {
            AdController adController = AdController.getInstance();
            adController.withActivity(this);
            adController.onResume();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void showAdDialog() {
        // These modes skip the interstitial load entirely and leave dialogShowing false.
        if (AppConfig.mode == 0 || AppConfig.mode == 4 || AppConfig.mode == 7 || AppConfig.mode == 8 || AppConfig.mode == 9) {
            return;
        }
        // Set before the load starts; it is cleared only by the PackageInfo event in
        // adDialogClose.
        dialogShowing = true;
        AdController adController = AdController.getInstance();
        adController.withActivity(this);
        adController.loadInterstitialAd();
    }

    public final void loadBannerAd(ViewGroup adParent) {
        if (AppConfig.mode == 5 || AppConfig.mode == 7 || AppConfig.mode == 8) {
            return;
        }
        AdController adController = AdController.getInstance();
        adController.withActivity(this);
        adController.showBannerBottom(adParent);
    }


}
