/*
 * Tests the ad gate of AdActivity through GatedActivity, a minimal subclass that counts onAdClosed
 * calls. setUp clears the static ad state: the AdController instance, the AdSdkInitializer flags,
 * TTAdSdk, AdActivity's flags and AppConfig's mode. This state outlives each test. adsOn turns ads
 * on, sets the ad ids and initializes the SDK. Every test must open a screen, because tearDown
 * destroys the controller without a null check.
 */
package picture.editor.pretty.king.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import app.ads.sdk.AdController;
import app.ads.sdk.AdSdkInitializer;
import app.ads.sdk.AppConfig;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.hhhegnn.nsjezgi.zuio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import picture.editor.pretty.king.TestSupport;

/**
 * The ad gate of AdActivity and AdController: with ads off the screen goes on at once; with ads on
 * the full-screen ad is shown and its close reaches onAdClosed of the screen that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    /**
     * Public and static, so Robolectric can create it without an outer instance.
     */
    public static class GatedActivity extends AdActivity {
        /**
         * Incremented on every onAdClosed, so a test can tell how many gates have let the screen
         * go on.
         */
        int closed;

        @Override
        public void init() {
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_start;
        }

        @Override
        public void onAdClosed() {
            closed++;
        }
    }

    private ActivityController<GatedActivity> controller;

    private GatedActivity open() {
        controller = Robolectric.buildActivity(GatedActivity.class).setup();
        return controller.get();
    }

    /** A screen left alive would take the next test's ad events (the bus is process-wide). */
    @After
    public void tearDown() {
        controller.destroy();
    }

    @Before
    public void setUp() {
        AdController.instance = null;
        AdSdkInitializer.initialized = false;
        AdSdkInitializer.started = false;
        TTAdSdk.reset();
        AdActivity.adEnabled = true;
        AdActivity.lastInterstitialTime = 0;
        AppConfig.mode = 1;
        AppConfig.interstitialEnabled = true;
    }

    private void adsOn() {
        AppConfig.adsDisabled = false;
        AppConfig.setAppId("5000000");
        AppConfig.setVideoCodeId("950000001");
        AppConfig.setInterstitialCodeId("950000002");
        AppConfig.setBannerCodeId("950000003");
        AdSdkInitializer.init(null);
    }

    @Test
    public void adsOffGoesOnAtOnce() {
        AppConfig.adsDisabled = true;
        GatedActivity activity = open();
        activity.showInterstitialAd();
        // With ads off the gate calls onAdClosed at once, so the count is 1 without waiting.
        assertEquals(1, activity.closed);
    }

    @Test
    public void fullScreenAdCloseReachesTheScreen() {
        adsOn();
        GatedActivity activity = open();
        // showCount is static, so the test compares with its value before the gate rather than
        // with 0.
        int shown = TTFullScreenVideoAd.showCount;
        activity.showInterstitialAd();
        TestSupport.waitFor(() -> activity.closed == 1);
        assertEquals(shown + 1, TTFullScreenVideoAd.showCount);
        assertTrue(TTFullScreenVideoAd.lastShown.isClosed());
        // The first ad of a launch is a full-screen video; later gates go on without one.
        activity.showInterstitialAd();
        TestSupport.waitFor(() -> activity.closed == 2);
        assertEquals(shown + 1, TTFullScreenVideoAd.showCount);
    }

    @Test
    public void withAdsOnButNoSdkTheGroupStaysEmpty() {
        AppConfig.adsDisabled = false;
        GatedActivity activity = open();
        FrameLayout banner = new FrameLayout(activity);
        activity.showAdInGroup(banner);
        // The condition is always true, so the check runs after a single waitFor call rather than
        // after waiting for an event.
        TestSupport.waitFor(() -> true);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void adDialogAndBannerInAGroup() {
        adsOn();
        GatedActivity activity = open();
        FrameLayout banner = new FrameLayout(activity);
        activity.showAdInGroup(banner);
        // The dialog flag is already set when showAdInGroup returns.
        assertTrue(activity.dialogShowing);
        // Closing the interstitial posts the dialog-closed event; the banner renders into its group.
        TestSupport.waitFor(() -> !activity.dialogShowing && banner.getChildCount() == 1);
        // At most once an hour.
        activity.showAdInGroup(banner);
        assertFalse(activity.dialogShowing);
    }
}
