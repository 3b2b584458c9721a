/*
 * Exercises PsActivity, the editor hub, which keeps a list of picture steps: the entry Path is the
 * first step, each tool result is appended, and undo and redo move through the list. Pictures are
 * 8x8 single-colour PNGs made by EditorToolsTest.picture, so shown() can tell which step is on
 * screen from the pixel at (0,0). Native graphics mode makes these pixels real. toolResult answers
 * the filter tool's launch with RESULT_OK and a Path, as the tool would.
 */
package picture.editor.pretty.king.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.hhhegnn.nsjezgi.zuio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.ads.sdk.AppConfig;
import picture.editor.pretty.king.App;
import picture.editor.pretty.king.TestSupport;
import picture.editor.pretty.king.activity.ps.EditorToolsTest;
import picture.editor.pretty.king.activity.ps.FilterActivity;
import picture.editor.pretty.king.activity.ps.RotateCropActivity;

/** The editor hub: tool results as steps, undo/redo, save, and the tool opened on entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsActivityTest {

    /**
     * Null until open(). stepsUndoRedoAndSave destroys it itself and sets it back to null, so
     * close() skips it.
     */
    private ActivityController<PsActivity> controller;

    @Before
    public void adsOff() {
        AppConfig.adsDisabled = true;
    }

    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private static String picture(String name, int color) throws Exception {
        return EditorToolsTest.picture(name, 8, 8, (x, y) -> color);
    }

    private PsActivity open(Intent intent) {
        controller = Robolectric.buildActivity(PsActivity.class, intent).setup();
        return controller.get();
    }

    /** The colour of the step shown, once it is shown. */
    private static int shown(PsActivity activity, int expected) {
        // viewId2131296858 is the image that shows the current step.
        ImageView image = activity.findViewById(R.id.viewId2131296858);
        // The wait checks both the drawable type and its colour, because the step loads
        // asynchronously and the previous bitmap may still be shown.
        TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == expected);
        return expected;
    }

    /** Opens the filter tool from the hub and hands back a result as the tool would. */
    private static void toolResult(PsActivity activity, String resultPath) {
        // Clicking viewId2131296892 launches FilterActivity for a result; the assert makes sure
        // the answer goes to that launch.
        activity.findViewById(R.id.viewId2131296892).performClick();
        Intent tool = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), tool.getComponent().getClassName());
        shadowOf(activity).receiveResult(tool, Activity.RESULT_OK, new Intent().putExtra("Path", resultPath));
    }

    @Test
    public void stepsUndoRedoAndSave() throws Exception {
        String a = picture("a", Color.RED);
        String b = picture("b", Color.GREEN);
        String c = picture("c", Color.BLUE);
        PsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PsActivity.class).putExtra("Path", a));
        shown(activity, Color.RED);
        // With only the entry picture there is nothing to undo, so viewId2131296918 starts
        // disabled.
        assertFalse(activity.findViewById(R.id.viewId2131296918).isEnabled());

        toolResult(activity, b);
        shown(activity, Color.GREEN);
        assertTrue(activity.findViewById(R.id.viewId2131296918).isEnabled());
        // A new step leaves nothing to redo, so viewId2131296902 is disabled.
        assertFalse(activity.findViewById(R.id.viewId2131296902).isEnabled());

        activity.findViewById(R.id.viewId2131296918).performClick();
        shown(activity, Color.RED);
        assertFalse(activity.findViewById(R.id.viewId2131296918).isEnabled());
        assertTrue(activity.findViewById(R.id.viewId2131296902).isEnabled());
        // While the first step is shown, clicking viewId2131296905 opens tipDialog and leaves the
        // screen open.
        activity.findViewById(R.id.viewId2131296905).performClick();
        TestSupport.waitFor(() -> activity.tipDialog != null);
        assertTrue(activity.tipDialog.isShowing());
        assertFalse(activity.isFinishing());

        // A result after an undo drops the undone step: the history is [a, c].
        toolResult(activity, c);
        // Trace: the history was [a, b] with a shown; result c replaces b, so redo is disabled,
        // undo shows red and redo shows blue again.
        shown(activity, Color.BLUE);
        assertFalse(activity.findViewById(R.id.viewId2131296902).isEnabled());
        activity.findViewById(R.id.viewId2131296918).performClick();
        shown(activity, Color.RED);
        activity.findViewById(R.id.viewId2131296902).performClick();
        shown(activity, Color.BLUE);

        // This extra file in getCacheTempPath2 must not reach the saved pictures: getImagePath
        // must then hold exactly one file, byte for byte equal to c, the step on screen.
        new File(App.getInstance().getCacheTempPath2(), "step.jpg").createNewFile();
        activity.findViewById(R.id.viewId2131296905).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(App.getInstance().getImagePath()).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(new File(c).toPath()), Files.readAllBytes(saved[0].toPath()));

        controller.destroy();
        controller = null;
        // Destroying the hub must remove its getCacheTempPath folder.
        assertFalse(new File(App.getInstance().getCacheTempPath()).exists());
    }

    @Test
    public void typeOpensItsTool() throws Exception {
        String path = picture("type", Color.GRAY);
        // start() launches from the application context, so the intent is taken from the
        // application's shadow and then used to open the hub.
        PsActivity.Companion.start(RuntimeEnvironment.getApplication(), path, R.id.btnExtra);
        PsActivity activity = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // With R.id.btnExtra as the type, the hub at once starts RotateCropActivity with the same
        // Path.
        Intent tool = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RotateCropActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(path, tool.getStringExtra("Path"));
    }
}
