/*
 * Builds MainActivity with ads disabled and drives each of its four tabs: a tap on a row or button
 * must start the expected screen with the expected extras, through the ad gate that opens at once
 * when ads are off. tab switches the pager and waits for that fragment's view, nextStarted waits
 * for and consumes the next started intent, and tapRow waits for the list to lay out the row. Each
 * test gets a fresh activity in setUp and destroys it in tearDown.
 */
package picture.editor.pretty.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.sdk.AdSdkInitializer;
import app.ads.sdk.AppConfig;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hhhegnn.nsjezgi.zuio.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import picture.editor.pretty.king.activity.AboutActivity;
import picture.editor.pretty.king.activity.CameraActivity;
import picture.editor.pretty.king.activity.FeedbackActivity;
import picture.editor.pretty.king.activity.MoreActivity;
import picture.editor.pretty.king.activity.PhotographActivity;
import picture.editor.pretty.king.activity.PrivacyActivity;
import picture.editor.pretty.king.activity.PsActivity;
import picture.editor.pretty.king.entity.IdPhotoModel;

/**
 * The main screen's four tabs, each tap reaching its screen through the ad gate (ads off: the gate
 * opens at once).
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // This flag is static and shared by every test, so it is set again before each build.
        AppConfig.adsDisabled = true;
        // A click's reset posted in an earlier test dies with that test's looper.
        app.ui.click.DebouncedClickListener.enabled = true;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private View tab(int index) {
        main.viewPager.setCurrentItem(index);
        // The fragment's view may not exist right after the page change, so the looper runs until
        // it does.
        TestSupport.waitFor(() -> main.fragments.get(index).getView() != null);
        return main.fragments.get(index).requireView();
    }

    private Intent nextStarted() {
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so each call sees the next one in
        // order.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void tapRow(RecyclerView list, int row) {
        // More children than row means the wanted row has been laid out.
        TestSupport.waitFor(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
    }

    @Test
    public void fourTabsWithoutSwipe() {
        assertEquals(4, main.tabSegment.getTabCount());
        assertEquals(4, main.viewPager.getAdapter().getCount());
        // Swiping is off: the pager takes no touch.
        assertFalse(main.viewPager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0)));
    }

    @Test
    public void idPhotoSizeOpensTheCamera() {
        View page = tab(0);
        tapRow(page.findViewById(R.id.list), 0);
        Intent intent = nextStarted();
        assertEquals(PhotographActivity.class.getName(), intent.getComponent().getClassName());
        IdPhotoModel model = intent.getParcelableExtra("IdPhotoModel");
        assertEquals(1, model.getType());

        // Runs the reset the first click posted, so the debounced make button takes the next
        // click.
        TestSupport.waitFor(() -> true);
        page.findViewById(R.id.make).performClick();
        assertEquals(MoreActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void filterRowIsSavedForTheCamera() {
        View page = tab(1);
        tapRow(page.findViewById(R.id.list), 2);
        assertEquals(CameraActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The default of -5 tells a missing key apart from a saved value.
        assertEquals(2, main.getSharedPreferences("sp_camear", Context.MODE_PRIVATE).getInt("camera_filter", -5));
    }

    @Test
    public void toolPicksAPictureThenOpensTheEditorOnIt() throws Exception {
        View page = tab(2);
        page.findViewById(R.id.viewId2131296898).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picked = new File(main.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Any content will do: the test checks only the path and type handed on to the editor.
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent editor = nextStarted();
        assertEquals(PsActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked.getPath(), editor.getStringExtra("Path"));
        // The tool's own view id is handed on as the Type extra.
        assertEquals(R.id.viewId2131296898, editor.getIntExtra("Type", 0));
    }

    @Test
    public void settingsRowsAndThePersonalisedAdsSwitch() {
        AppConfig.icpNumber = "京ICP备00000000号-1";
        // Clearing the SDK state first means the switch's effect is read from a freshly reset
        // TTAdSdk config.
        AdSdkInitializer.initialized = false;
        TTAdSdk.reset();
        View page = tab(3);
        // The next build of the page shows the number the launcher set.
        main.fragments.get(3).initData();
        assertEquals("京ICP备00000000号-1", ((android.widget.TextView) page.findViewById(R.id.tvRecordNumber)).getText().toString());

        int[] rows = {R.id.layoutPrivacy, R.id.policy, R.id.about, R.id.feedback};
        Class<?>[] screens = {PrivacyActivity.class, PrivacyActivity.class, AboutActivity.class, FeedbackActivity.class};
        // rows and screens are parallel arrays. The first two rows both open PrivacyActivity and
        // differ only in the type extra, 0 and 1.
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            Intent intent = nextStarted();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i < 2) {
                assertEquals(i, intent.getIntExtra("type", -1));
            }
        }

        View notice = page.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(AdSdkInitializer.isNoticeOpen());
        // Turning the notice off pushes personal_ads_type 0 into the SDK config.
        notice.performClick();
        assertFalse(AdSdkInitializer.isNoticeOpen());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.getConfig().getData());
        // Lets the debounce reset run so the second click is not swallowed.
        TestSupport.waitFor(() -> true);
        notice.performClick();
        assertTrue(AdSdkInitializer.isNoticeOpen());
        // Only presence is checked: the switch keeps its state under isOpen in ADNotice.
        assertNotNull(main.getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getAll().get("isOpen"));
    }
}
