/*
 * Drives PhotographActivity under Robolectric against a local server that TestSupport.startServer
 * builds from config-ads-off.json, with the camera and storage permissions granted and ads off.
 * Each test opens the screen through open(), which also keeps the controller that tearDown
 * destroys. The shutter test feeds face results straight into onFaceDetect and reads tipDialog.
 * The album tests push a file through pickFromAlbum, then wait either for the screen to finish and
 * start EditActivity or for the failure tip. text() and tipShows() read a dialog's words by
 * walking its view tree.
 */
package picture.editor.pretty.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.sdk.AppConfig;
import app.storage.IdPhotoDao;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import picture.editor.pretty.king.App;
import picture.editor.pretty.king.TestSupport;
import picture.editor.pretty.king.entity.IdPhotoModel;
import standin.server.StandInServer;

/**
 * PhotographActivity: the shutter waits for a face; a photo from the album goes through the
 * cut-out upload to EditActivity, and a failed upload leaves the camera open with a tip.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotographActivityTest {

    /**
     * Set only by open(); tearDown destroys it without a null check, so every test must call
     * open() before it ends.
     */
    private ActivityController<PhotographActivity> controller;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The flag is static and lives for the whole process, which is why tearDown sets it back
        // to false.
        AppConfig.adsDisabled = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server is started before any screen opens, so the activity's requests reach it;
        // requestCount later counts the uploads it received.
        server = TestSupport.startServer("config-ads-off.json");
    }

    @After
    public void tearDown() {
        AppConfig.adsDisabled = false;
        server.stop();
        controller.destroy();
    }

    private PhotographActivity open() {
        // queryByType(1) must return at least one model, or get(0) throws; the album test expects
        // this model's title to be "一寸".
        IdPhotoModel oneInch = IdPhotoDao.queryByType(1).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotographActivity.class)
                .putExtra("IdPhotoModel", oneInch);
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before a test uses them.
        controller = Robolectric.buildActivity(PhotographActivity.class, intent).setup();
        return controller.get();
    }

    /** Picks the file through the album button and the picker's answer. */
    private static void pickFromAlbum(PhotographActivity activity, File file) {
        activity.findViewById(R.id.album).performClick();
        // The album click starts the picker for a result; answering that same intent with
        // RESULT_OK and the file's Uri is what the activity receives, so no real gallery is
        // involved.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Returns a TextView's text, or the text of every TextView under a ViewGroup joined in child
     * order; any other view gives an empty string. For a dialog's decor view this yields all its
     * words run together, so tipShows uses contains rather than equals.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * The null check comes first because the shutter test sets tipDialog back to null.
     */
    private static boolean tipShows(PhotographActivity activity, String words) {
        return activity.tipDialog != null && activity.tipDialog.isShowing()
                && text(activity.tipDialog.getWindow().getDecorView()).contains(words);
    }

    @Test
    public void shutterIsRefusedWithoutAFace() {
        PhotographActivity activity = open();
        assertEquals("当前规格：一寸", ((TextView) activity.findViewById(R.id.specText)).getText().toString());
        View shutter = activity.findViewById(R.id.takePhoto);
        assertTrue(shutter.isEnabled());

        // onFaceDetect is called directly, so the face state is set without a camera: false with 0
        // and true with 1.
        activity.onFaceDetect(false, 0);
        shutter.performClick();
        assertTrue(tipShows(activity, "未检测到人脸"));
        // Dismissing and clearing tipDialog lets the following assertNull show that a click with a
        // face opens no tip at all.
        activity.tipDialog.dismiss();
        activity.tipDialog = null;

        activity.onFaceDetect(true, 1);
        shutter.performClick();
        assertNull(activity.tipDialog);

        // Losing the face again must bring the refusal back.
        activity.onFaceDetect(false, 0);
        shutter.performClick();
        assertTrue(tipShows(activity, "未检测到人脸"));
    }

    @Test
    public void albumPhotoGoesThroughTheCutOutToTheEditor() throws Exception {
        // Picture trace: 60x80 white with a red block at x 15..44 and y 20..79. After the cut-out,
        // the corner (2,2) must be transparent and (30,50), inside the block, still red.
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int y = 20; y < 80; y++) {
            for (int x = 15; x < 45; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotographActivity activity = open();
        pickFromAlbum(activity, file);
        // The upload runs off the test thread; the screen finishing shows it has started
        // EditActivity.
        TestSupport.waitFor(activity::isFinishing);

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("一寸", edit.<IdPhotoModel>getParcelableExtra("IdPhotoModel").getTitle());
        // The default 0 passed to getIntExtra makes a missing extra fail the check against -1.
        assertEquals(-1, edit.getIntExtra("type", 0));
        String path = edit.getStringExtra("path");
        // The cut-out must be a .png file under the app's temp cache path.
        assertTrue(path.startsWith(App.getInstance().getCacheTempPath()) && path.endsWith(".png"));
        Bitmap cutout = BitmapFactory.decodeFile(path);
        assertEquals(60, cutout.getWidth());
        assertEquals(0, Color.alpha(cutout.getPixel(2, 2)));
        assertEquals(Color.RED, cutout.getPixel(30, 50));
        // One picked photo gives exactly one upload request.
        assertEquals(1, server.requestCount("api/uploadIdPhoto"));
    }

    @Test
    public void failedUploadShowsItsTipAndKeepsTheCamera() throws Exception {
        // A file with a .png name but text inside, so the picture cannot be recognised and the
        // failure tip is expected.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not an image".getBytes());
        }
        PhotographActivity activity = open();
        pickFromAlbum(activity, file);
        TestSupport.waitFor(() -> tipShows(activity, "图片无法识别"));

        assertFalse(activity.isFinishing());
        // Drains every started intent. The picker's intent has no component, so an explicit start
        // such as EditActivity would fail here.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // only the picker's
        }
        // Any other dialog, such as a loading one, must be closed; only tipDialog may still show.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog == activity.tipDialog || !dialog.isShowing());
        }
    }
}
