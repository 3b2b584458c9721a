/*
 * Runs each picture tool activity on a PNG made by picture(), drives its controls, presses save
 * and checks pixels of the file it returns. Native graphics mode makes Bitmap pixels and Canvas
 * drawing real, so colours can be asserted. open() stores the controller that close() destroys,
 * and result() is the common end: wait for the tool to finish, require RESULT_OK and a Path that
 * is a real file, then decode it. drag and board feed touch strokes to the doodle views of the
 * graffiti and mosaic tools.
 */
package picture.editor.pretty.king.activity.ps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.IntBinaryOperator;

import app.ads.sdk.AppConfig;
import app.storage.ColorPalette;
import picture.editor.pretty.king.TestSupport;

/** Each tool, from a picture made here to the file it hands back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    /**
     * Holds only the last tool opened, of whatever type, so close() destroys that one.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void adsOff() {
        AppConfig.adsDisabled = true;
        // Graffiti must fill the palette itself (it read the field before it was filled).
        ColorPalette.fullColors.clear();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** A PNG of w x h with the given colour per pixel, in the cache folder. */
    public static String picture(String name, int w, int h, IntBinaryOperator color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                bitmap.setPixel(x, y, color.applyAsInt(x, y));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path is what the tools receive as their Path extra.
        return file.getAbsolutePath();
    }

    private <T extends Activity> T open(Class<T> type, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("Path", path);
        // The typed local gives get() its type, and the wildcard field lets close() destroy any
        // tool.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controller = c;
        return c.get();
    }

    /** The picture handed back with RESULT_OK, after waiting for the tool to finish. */
    private Bitmap result(Activity activity) {
        TestSupport.waitFor(activity::isFinishing);
        // Any other result code fails here, before the Path is read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("Path");
        assertTrue(new File(path).isFile());
        return BitmapFactory.decodeFile(path);
    }

    private static void clickItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // RecyclerView binds its items only after layout, so the holder for a position can be null
        // at first.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** One finger from (x0, y0) to (x1, y1), in parts of the view's size. */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        // All events share the down time t and carry event times t to t+11, so the view receives
        // them as one gesture.
        long t = SystemClock.uptimeMillis();
        float w = v.getWidth(), h = v.getHeight();
        // Positions are fractions of the view size. On a 600-wide view, x0 0.2 and x1 0.8 give
        // moves at 120 + 36·i for i 1..10, ending at 480.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    (x0 + (x1 - x0) * i / 10) * w, (y0 + (y1 - y0) * i / 10) * h, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
    }

    /** The doodle board the tool puts into its container, once it has its size. */
    private static View board(Activity activity, int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        // The board is added only after the picture loads and has no width until layout; a drag on
        // a zero-size view would put every point at 0.
        TestSupport.waitFor(() -> container.getChildCount() == 1 && container.getChildAt(0).getWidth() > 0);
        return container.getChildAt(0);
    }

    private static int red(int color) {
        return Color.red(color);
    }

    @Test
    public void filterChangesTheColours() throws Exception {
        int grey = 0xFF808080;
        FilterActivity activity = open(FilterActivity.class, picture("filter", 40, 30, (x, y) -> grey));
        // Item 1 of the list viewId2131296986 is picked, then viewId2131296909 saves.
        clickItem(activity, R.id.viewId2131296986, 1);
        activity.findViewById(R.id.viewId2131296909).performClick();
        Bitmap out = result(activity);
        assertEquals(40, out.getWidth());
        // Width 40 shows the size is kept; the centre pixel must differ from the grey input.
        assertNotEquals(grey, out.getPixel(20, 15));
    }

    @Test
    public void paramsRaiseTheBrightness() throws Exception {
        ParamsActivity activity = open(ParamsActivity.class, picture("params", 40, 30, (x, y) -> 0xFF808080));
        RadioGroup group = activity.findViewById(R.id.adjustGroup);
        // Brightness must be the checked adjustment before the seek bar moves, so the drag acts on
        // brightness.
        TestSupport.waitFor(() -> group.getCheckedRadioButtonId() == R.id.rb_adjust_brightness);
        // Dragging the seek bar from its middle to 90% of its width must raise the centre's red
        // channel above 0x80 + 50 = 178.
        drag(activity.findViewById(R.id.seekBar), 0.5f, 0.5f, 0.9f, 0.5f);
        activity.findViewById(R.id.btnSave).performClick();
        assertTrue(red(result(activity).getPixel(20, 15)) > 0x80 + 50);
    }

    @Test
    public void superposeMergesTheLayer() throws Exception {
        SuperposeActivity activity = open(SuperposeActivity.class, picture("base", 60, 40, (x, y) -> Color.GRAY));
        String layer = picture("layer", 20, 20, (x, y) -> Color.BLUE);
        activity.findViewById(R.id.imgBtn_add_image_layer).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(layer))));
        ImageView overlay = activity.findViewById(R.id.iv_superpose);
        // Saving waits until the layer is drawn in iv_superpose and rv_filter is visible.
        TestSupport.waitFor(() -> overlay.getDrawable() != null && activity.findViewById(R.id.rv_filter).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.imgBtn_save).performClick();
        Bitmap out = result(activity);
        // The centre (30,20) of the 60x40 base must be covered by the blue layer. The delta in the
        // next check applies to the packed ARGB int compared as one number, not to each channel.
        assertTrue(Color.blue(out.getPixel(30, 20)) > 200 && red(out.getPixel(30, 20)) < 60);
        assertEquals(Color.GRAY, out.getPixel(2, 20), 0x0A0A0A);
    }

    @Test
    public void frameShowsAtTheEdge() throws Exception {
        FrameActivity activity = open(FrameActivity.class, picture("frame", 60, 40, (x, y) -> Color.GRAY));
        ImageView preview = activity.findViewById(R.id.imagePreview);
        TestSupport.waitFor(() -> preview.getDrawable() != null);
        clickItem(activity, R.id.rv_frame, 1);
        activity.findViewById(R.id.ib_save).performClick();
        Bitmap out = result(activity);
        // The pixel at x 1 lies at the edge, where frame item 1 must make it reddish; the centre
        // stays grey.
        assertTrue(red(out.getPixel(1, 20)) > 150 && Color.green(out.getPixel(1, 20)) < 100);
        assertEquals(Color.GRAY, out.getPixel(30, 20), 0x0A0A0A);
    }

    @Test
    public void aSaveThatCannotBeWrittenHandsBackNoPath() throws Exception {
        // With a plain file taking the name cacheDir/temp, the tool's save cannot be written, yet
        // it must still finish, now with an empty Path.
        File temp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp");
        // Deleting first lets createNewFile return true even if an earlier run left the file
        // behind.
        temp.delete();
        assertTrue(temp.createNewFile());
        FilterActivity activity = open(FilterActivity.class, picture("filter", 40, 30, (x, y) -> 0xFF808080));
        clickItem(activity, R.id.viewId2131296986, 1);
        activity.findViewById(R.id.viewId2131296909).performClick();
        TestSupport.waitFor(activity::isFinishing);
        // result() is not used here, because it requires the Path to be a real file.
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("Path"));
    }

    @Test
    public void graffitiDrawsAStroke() throws Exception {
        GraffitiActivity activity = open(GraffitiActivity.class, picture("graffiti", 60, 40, (x, y) -> 0xFF202020));
        // A horizontal stroke across the middle, at row 20 of the 40-high picture.
        drag(board(activity, R.id.fl_graffiti), 0.2f, 0.5f, 0.8f, 0.5f);
        // The stroke must enable undo before anything is saved.
        assertTrue(activity.findViewById(R.id.iv_undo).isEnabled());
        activity.findViewById(R.id.iv_save).performClick();
        Bitmap out = result(activity);
        // (30,20) lies on the stroke, so its red channel must be above 0xC0; (30,2), near the top,
        // must keep the dark 0x20.
        assertTrue(red(out.getPixel(30, 20)) > 0xC0);
        assertTrue(red(out.getPixel(30, 2)) < 0x40);
    }

    @Test
    public void rotateAndCropChangeTheSize() throws Exception {
        RotateCropActivity activity = open(RotateCropActivity.class, picture("crop", 60, 80, (x, y) -> Color.GRAY));
        ImageView crop = activity.findViewById(R.id.crop_image);
        TestSupport.waitFor(() -> crop.getDrawable() != null);
        // A second tap before the first turn is done: both loading dialogs go once the turns are done.
        activity.findViewById(R.id.btnRotate).performClick();
        activity.findViewById(R.id.btnRotate).performClick();
        // The wait ends once the shown picture is 80 wide, which is the 60x80 picture turned on
        // its side.
        TestSupport.waitFor(() -> crop.getDrawable().getIntrinsicWidth() == 80);
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        activity.findViewById(R.id.rb_crop5).performClick();
        activity.findViewById(R.id.btnSure).performClick();
        Bitmap out = result(activity);
        assertEquals(80, out.getWidth());
        // 80 x 45 is a 16:9 proportion of the full width (80 * 9 / 16 = 45).
        assertEquals(45, out.getHeight());
    }

    @Test
    public void mosaicEvensOutTheStrokedRegion() throws Exception {
        // Vertical stripes 4 pixels wide: x/4 even is black, so x 0..3 is black, x 4..7 white, and
        // so on.
        MosaicActivity activity = open(MosaicActivity.class, picture("mosaic", 100, 60, (x, y) -> (x / 4) % 2 == 0 ? Color.BLACK : Color.WHITE));
        drag(board(activity, R.id.fl_mosaic), 0.2f, 0.5f, 0.8f, 0.5f);
        activity.findViewById(R.id.btn_save).performClick();
        Bitmap out = result(activity);
        int min = 255, max = 0;
        // Row 30 from x 55 to 74 lies within the stroke, which runs from x 20 to 80. There the red
        // channel must vary by less than 40, where the stripes alone would vary by 255.
        for (int x = 55; x < 75; x++) {
            min = Math.min(min, red(out.getPixel(x, 30)));
            max = Math.max(max, red(out.getPixel(x, 30)));
        }
        assertTrue(max - min < 40);
        // Row 2 is outside the stroke. x 60 (60/4 = 15, odd) is white and x 57 (57/4 = 14, even)
        // is black, so the stripes there must differ by more than 200.
        assertTrue(red(out.getPixel(60, 2)) - red(out.getPixel(57, 2)) > 200);
    }

    @Test
    public void textAddsItsPixels() throws Exception {
        TextActivity activity = open(TextActivity.class, picture("text", 60, 40, (x, y) -> 0xFF202020));
        ImageView image = activity.findViewById(R.id.imageView);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        // btnInput opens the text field, btnSure confirms the typed words, then btnSave writes the
        // picture.
        activity.findViewById(R.id.btnInput).performClick();
        ((EditText) activity.findViewById(R.id.edtInput)).setText("Hello");
        activity.findViewById(R.id.btnSure).performClick();
        activity.findViewById(R.id.btnSave).performClick();
        Bitmap out = result(activity);
        // Counts pixels whose red channel is above 0x80 on the dark 0x20 picture; more than 5
        // shows the text was drawn in a light colour.
        int bright = 0;
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 60; x++) {
                bright += red(out.getPixel(x, y)) > 0x80 ? 1 : 0;
            }
        }
        assertTrue(bright > 5);
    }
}
