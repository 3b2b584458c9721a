/*
 * Drives the photo editor end to end with native graphics. A synthetic 300x400 cut-out PNG is
 * written to the cache and handed to EditActivity with a 295x413 size model. A background, an
 * outfit and an eraser dot are then applied through the UI before saving. The single saved PNG is
 * decoded and sampled at points whose source positions are traced below. Ads are switched off
 * before each test and restored after, because AppConfig.adsDisabled is static state seen by every
 * test.
 */
package picture.editor.pretty.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.sdk.AppConfig;
import app.storage.ColorPalette;

import com.hhhegnn.nsjezgi.zuio.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import picture.editor.pretty.king.App;
import picture.editor.pretty.king.entity.IdPhotoModel;

/**
 * EditActivity finishes the cut-out: the chosen background, the tapped outfit and an erased spot
 * reach the saved PNG at the size's electronic pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    /**
     * The colour painted into the cut-out's body, expected wherever the body survives into the
     * saved photo.
     */
    private static final int GREY = Color.rgb(128, 128, 128);

    /**
     * Kept in a field so tearDown can destroy the editor even when an assertion fails midway; it
     * stays null if building the activity throws.
     */
    private ActivityController<EditActivity> controller;

    @Before
    public void adsOff() {
        // Set before the activity is built so the editor starts with ads off.
        AppConfig.adsDisabled = true;
    }

    @After
    public void tearDown() {
        // Restored so tests that run later start with ads on, their default here.
        AppConfig.adsDisabled = false;
        if (controller != null) {
            controller.destroy();
        }
    }

    /** A 300x400 cut-out: transparent, with a grey body from (60, 60) to the bottom. */
    private static String cutout() throws Exception {
        // A new ARGB_8888 bitmap is fully transparent, so only the painted body is opaque: x 60 to
        // 239 and y 60 to 399, 180x340 px reaching the bottom edge.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        for (int y = 60; y < 400; y++) {
            for (int x = 60; x < 240; x++) {
                bitmap.setPixel(x, y, GREY);
            }
        }
        // The same file name is used on every call, so each call overwrites the last cut-out.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cutout.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the alpha channel the editor needs to tell the body from the background;
            // the quality argument does not matter for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static View item(RecyclerView list, int position) {
        // Runs pending main-looper work so the list has laid out its rows; without it
        // findViewHolderForAdapterPosition can return null for a row not yet bound.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", holder);
        return holder.itemView;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are in the view's own space; down time and event time are both now, and meta
        // state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void assertColor(int expected, int actual) {
        // Sums the absolute differences of all four channels and allows 12 in total, to absorb
        // rounding from scaling and filtering. For example, expected grey (128,128,128,255)
        // against (131,130,129,255) gives 3+2+1+0 = 6, which passes.
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) + Math.abs(Color.alpha(expected) - Color.alpha(actual));
        assertTrue(String.format("expected #%08X, got #%08X", expected, actual), diff <= 12);
    }

    @Test
    public void backgroundOutfitAndEraseReachTheSavedPhoto() throws Exception {
        // The saved photo must come out at this electronic size, 295x413 px.
        IdPhotoModel oneInch = new IdPhotoModel();
        oneInch.setTitle("一寸");
        oneInch.setElectronicWidth(295);
        oneInch.setElectronicHeight(413);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("IdPhotoModel", oneInch).putExtra("path", cutout()).putExtra("type", -1);
        // setup() takes the editor through create, start and resume and makes it visible, so its
        // lists can lay out.
        controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        EditActivity edit = controller.get();

        // Background: the third colour of the palette.
        item(edit.findViewById(R.id.bgList), 2).performClick();
        // The expected colour is read from the palette at the index that was clicked, so the check
        // follows the palette's contents.
        int background = ColorPalette.getColors().get(2);

        // Outfit: the first of the women's page.
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled first so the outfit pager's first fragment, tagged "f0", has created
        // its view; requireView throws otherwise.
        RecyclerView outfits = edit.getSupportFragmentManager().findFragmentByTag("f0").requireView()
                .findViewById(picture.editor.pretty.king.R.id.viewId2131296985);
        item(outfits, 0).performClick();

        // Erase: a dot in the middle of the body, handed back with "确定".
        edit.findViewById(R.id.btnErase).performClick();
        // Robolectric does not launch the eraser; the shadow only records the intent started for a
        // result.
        ShadowActivity.IntentForResult erase = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(EraserActivity.class.getName(), erase.intent.getComponent().getClassName());
        // The eraser is built by hand from the recorded intent and set up so that its views have a
        // size.
        ActivityController<EraserActivity> eraserController = Robolectric.buildActivity(EraserActivity.class, erase.intent).setup();
        EraserActivity eraser = eraserController.get();
        View eraseView = eraser.findViewById(R.id.eraseImageView);
        // The centre of the laid-out erase view; a down and an up at the same point leave a single
        // erased dot.
        float cx = eraseView.getWidth() / 2f;
        float cy = eraseView.getHeight() / 2f;
        touch(eraseView, MotionEvent.ACTION_DOWN, cx, cy);
        touch(eraseView, MotionEvent.ACTION_UP, cx, cy);
        // The top bar's right image is the confirm control that hands the erased image back.
        eraser.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        eraserController.destroy();
        // The result is delivered by hand with null data, so whatever the editor reloads after
        // erasing does not come from the result intent.
        shadowOf(edit).receiveResult(erase.intent, Activity.RESULT_OK, null);

        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(edit.isFinishing());
        // Only .png files in the app's image directory are counted; exactly one means the save
        // wrote a single photo.
        File[] saved = new File(App.getInstance().getImagePath()).listFiles((dir, name) -> name.endsWith(".png"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        Bitmap photo = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(295, photo.getWidth());
        assertEquals(413, photo.getHeight());
        // The cut-out covers the photo: scale 413/400, centred, so its (150, 200) lands at (147, 206).
        assertColor(background, photo.getPixel(5, 5));
        // (100, 120) maps back to about ((100+7.375)/1.0325, 120/1.0325) = (104, 116), which lies
        // inside the grey body and away from the erased centre.
        assertColor(GREY, photo.getPixel(100, 120));
        // This is the body's centre, where the eraser dot removed the grey, so the background
        // shows through.
        assertColor(background, photo.getPixel(147, 206));
        // The outfit spans the width at the bottom.
        assertColor(Color.parseColor("#C2185B"), photo.getPixel(40, 405));
    }
}
