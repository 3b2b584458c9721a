/*
 * Fragment counterpart of AdActivity for banner and interstitial ads, attaching AdController to
 * the host activity. It reuses AdActivity's static currentActivityName, so fragments and
 * activities share one pending-interstitial slot, and the close event must match the fragment's
 * own class name. EventBus registration follows onCreate and onDestroy, as in the activity.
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

import picture.editor.pretty.king.base.BaseFragment;

public abstract class AdFragment extends BaseFragment {
    public boolean dialogShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(EmptyAdCallback event) {
        // 这里处理展示结束事件，例如恢复应用状态
        if (getClass().getName().equals(AdActivity.currentActivityName)) {
            AdActivity.currentActivityName = null;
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


    public void showBannerAd(ViewGroup bannerAdParent) {
        // Unlike AdActivity's banners, this has no time throttle, and it skips modes 6, 8 and 9
        // rather than 5, 7 and 8.
        if (AppConfig.adsDisabled || AppConfig.mode == 6 || AppConfig.mode == 8 || AppConfig.mode == 9) {
            return;
        }
        AdController adController = AdController.getInstance();
        // requireActivity throws when the fragment is not attached, so call this only while the
        // fragment has a host activity.
        adController.withActivity(requireActivity());
        adController.showBannerAd(bannerAdParent);
    }

    public void showInterstitialAd() {
        // Recorded before the checks so adClose can match this fragment; with ads disabled,
        // onAdClosed runs straight away.
        AdActivity.currentActivityName = getClass().getName();
        if (AppConfig.adsDisabled || !AppConfig.interstitialEnabled) {
            onAdClosed();
            return;
        }
        if (AppConfig.mode == 2) {
            AdController adController = AdController.getInstance();
            adController.withActivity(requireActivity());
            adController.showFullScreenIfReady();
        } else {
            AdController adController = AdController.getInstance();
            adController.withActivity(requireActivity());
            adController.onResume();
        }
    }


}
