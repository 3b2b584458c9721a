package picture.editor.pretty.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.ads.sdk.AdController;
import app.ads.sdk.AdSdkInitializer;
import app.ads.sdk.AppConfig;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hhhegnn.nsjezgi.zuio.R;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import picture.editor.pretty.king.MainActivity;
import picture.editor.pretty.king.TestSupport;
import picture.editor.pretty.king.entity.ApiConfig;
import standin.server.StandInServer;

/**
 * The start: consent, then the launcher fetches the ad config and goes on to the main screen on
 * every path.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Started inside each test that needs a config; it stays null in the consent-only test, hence
     * the null check in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // All of these are static fields that an earlier test may have left set, so each is reset
        // before every test.
        AppConfig.adsDisabled = false;
        AppConfig.setSplashCodeId("");
        AppConfig.icpNumber = null;
        AdSdkInitializer.initialized = false;
        AdSdkInitializer.started = false;
        AdController.instance = null;
        TTAdSdk.reset();
        UMConfigure.initialized = false;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Accepts the consent dialog and returns the launcher it starts. */
    static LauncherActivity acceptConsent() {
        // setupActivity runs the lifecycle up to resume, which is when the consent dialog is
        // shown.
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();
        // The shadow records the launcher intent instead of performing it; the launcher is then
        // built from that same intent.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        return Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
    }

    static void assertOpensMain(Activity launcher) {
        // The config fetch finishes asynchronously, so this polls until the launcher has started
        // something. peek leaves the intent queued so the next line can take it.
        TestSupport.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void consentDeclinedClosesTheApp() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertTrue(start.isFinishing());
        // Declining starts nothing; the app just closes.
        assertNull(shadowOf(start).getNextStartedActivity());
        // Not accepted, so the next start asks again.
        StartActivity again = Robolectric.setupActivity(StartActivity.class);
        // A start that does not finish means the dialog is up again, so consent was not stored.
        assertFalse(again.isFinishing());
    }

    @Test
    public void adsOffGoesStraightToMain() throws Exception {
        server = TestSupport.startServer("config-ads-off.json");
        LauncherActivity launcher = acceptConsent();
        assertOpensMain(launcher);
        // These values come from config-ads-off.json. With ads off, UMConfigure is never
        // initialised.
        assertTrue(AppConfig.adsDisabled);
        assertEquals("京ICP备00000000号-1", AppConfig.icpNumber);
        assertFalse(UMConfigure.initialized);
        // Accepted once: the next start goes on without the dialog.
        StartActivity again = Robolectric.setupActivity(StartActivity.class);
        // With consent stored, a new StartActivity goes straight on to the launcher.
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsOnShowsTheSplashThenMain() throws Exception {
        server = TestSupport.startServer("config-ads-on.json");
        LauncherActivity launcher = acceptConsent();
        // Waits until the splash view has been added to its container, which happens only after
        // the config arrives with ads on.
        TestSupport.waitFor(() -> launcher.mSplashContainer.getChildCount() == 1);
        assertEquals(View.VISIBLE, launcher.mSplashContainer.getVisibility());
        assertFalse(AppConfig.adsDisabled);
        assertEquals("5000000", AppConfig.getAppId());
        assertTrue(UMConfigure.initialized);
        // Main must not open while the splash is showing.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        // Closing the splash goes on to the main screen.
        launcher.mSplashContainer.getChildAt(0).performClick();
        assertOpensMain(launcher);
    }

    @Test
    public void serverDownRetriesThreeTimesThenMainWithoutAds() throws Exception {
        server = TestSupport.startServer("config-ads-on.json");
        ApiConfig.baseUrl = server.baseUrl() + "down/";
        LauncherActivity launcher = acceptConsent();
        assertOpensMain(launcher);
        // Three requests: the launcher gives up after its retries and then falls back to no ads
        // instead of blocking the start.
        assertEquals(3, server.requestCount("down/api/queryAdIdByPackage"));
        assertTrue(AppConfig.adsDisabled);
    }
}
