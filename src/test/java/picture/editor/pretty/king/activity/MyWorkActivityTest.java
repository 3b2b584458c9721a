/*
 * Covers My Works, the list of saved pictures. Before each test, ads are switched off and the
 * all-files app op is set to ignored, so storage access depends only on the runtime permission.
 * Without that permission, the list stays empty and shows a tip. With it, two files written to the
 * image directory are listed. Opening one starts PreviewWorkActivity, where deleting through the
 * confirm dialog removes a file and returns RESULT_OK, and the list then reloads to one entry.
 */
package picture.editor.pretty.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import picture.editor.pretty.king.App;
import picture.editor.pretty.king.TestSupport;

/**
 * My works: the saved pictures listed, previewed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    /**
     * Creates the image directory if needed and writes a three-byte file; the list only needs the
     * file to exist, not to be a valid image.
     */
    private static File work(String name) throws Exception {
        File dir = new File(App.getInstance().getImagePath());
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; returns
     * null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ads off; all-files access not given (Robolectric allows its app op by default). */
    @Before
    public void noAllFilesAccess() {
        app.ads.sdk.AppConfig.adsDisabled = true;
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Sets the MANAGE_EXTERNAL_STORAGE app op to MODE_IGNORED for this app's uid and package,
        // so all-files access counts as denied.
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void withoutStoragePermissionATipAsksForIt() {
        MyWorkActivity activity = Robolectric.setupActivity(MyWorkActivity.class);
        View root = activity.getWindow().getDecorView();
        // isShown is true only if the tip and all its ancestors are visible.
        assertTrue(find(root, "未授予存储权限").isShown());
        assertEquals(0, activity.mAdapter.getData().size());
    }

    @Test
    public void listPreviewAndDelete() throws Exception {
        // Granting write permission is the only change from the test above, and it lets the list
        // load the files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File first = work("IMG_1.jpg");
        File second = work("IMG_2.jpg");
        // The second file is made one second newer, so the two files differ in modification time.
        second.setLastModified(first.lastModified() + 1000);
        ActivityController<MyWorkActivity> controller = Robolectric.buildActivity(MyWorkActivity.class).setup();
        MyWorkActivity works = controller.get();
        // Files load asynchronously, so this waits for both entries and then for both grid cells.
        TestSupport.waitFor(() -> works.mAdapter.getData().size() == 2);

        androidx.recyclerview.widget.RecyclerView grid = works.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(works).getNextStartedActivityForResult().intent;
        assertEquals(PreviewWorkActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is opened with a "Type" extra of 1; the 0 default would show if it were
        // missing.
        assertEquals(1, preview.getIntExtra("Type", 0));

        PreviewWorkActivity previewer = Robolectric.buildActivity(PreviewWorkActivity.class, preview).setup().get();
        // Waits until the previewer's list has laid out a fully visible item, so there is a
        // current picture to delete.
        TestSupport.waitFor(() -> previewer.mLayoutManager.findFirstCompletelyVisibleItemPosition() >= 0);
        previewer.findViewById(R.id.top_bar_right_image).performClick();
        QMUIDialog dialog = (QMUIDialog) ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), "确定删除当前作品吗？") != null);
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        // One picture is left in the previewer, and RESULT_OK tells the works list to reload.
        assertEquals(1, previewer.mAdapter.getData().size());
        assertEquals(Activity.RESULT_OK, shadowOf(previewer).getResultCode());
        // At least one of the two files is gone from disk.
        assertFalse(first.exists() && second.exists());

        // The result is delivered by hand; the works list then reloads to a single entry.
        shadowOf(works).receiveResult(preview, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> works.mAdapter.getData().size() == 1);
        // There is no tearDown in this class, so the activity is destroyed here.
        controller.destroy();
    }
}
