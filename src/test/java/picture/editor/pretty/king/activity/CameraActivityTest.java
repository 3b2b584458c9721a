/*
 * Runs CameraActivity on Robolectric's camera2 shadows with two shadow cameras and checks the flow
 * from permissions to a saved, filtered photo. cameras installs a back camera "0" and a front
 * camera "1" before each test, and open builds the activity into controller so close can destroy
 * it. camera(Activity) waits until the preview view's engine holds a capture session, and every
 * step that needs a running camera must await it first. Choices are checked in the sp_camear
 * preferences, and the expected photo colour comes from running SoftwareFilter on the colour the
 * test frame carries.
 */
package picture.editor.pretty.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static picture.editor.pretty.king.TestSupport.click;
import static picture.editor.pretty.king.TestSupport.withText;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hhhegnn.nsjezgi.zuio.R;
import com.zero.magicshow.core.filter.SoftwareFilter;
import com.zero.magicshow.core.filter.utils.MagicFilterType;
import com.zero.magicshow.core.widget.MagicCameraView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;

import app.camera.preview.CameraController;
import picture.editor.pretty.king.App;
import picture.editor.pretty.king.TestSupport;

/**
 * The filter camera on Robolectric's camera2 shadows: a back and a front camera, opened into a capture session. The
 * shadows deliver no frame for a capture, so a test posts one into the camera's ImageReader surface as the camera
 * would; the legacy image reader hands out such a frame without YUV planes, so YuvPlanes gives it a flat colour.
 * (Native graphics can't take the frame at all: its reader refuses the RGBA buffer a canvas posts.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = CameraActivityTest.YuvPlanes.class)
public class CameraActivityTest {

    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class YuvPlanes extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        public Image.Plane[] getPlanes() {
            // The first plane has one byte per pixel and each other plane a quarter as many. At
            // 48×36 that is 1728 bytes with a row stride of 48, then two planes of 432 bytes with
            // a stride of 24.
            int size = getWidth() * getHeight();
            return new Image.Plane[]{plane(getWidth(), size, 160), plane(getWidth() / 2, size / 4, 100),
                    plane(getWidth() / 2, size / 4, 170)};
        }

        private static Image.Plane plane(int rowStride, int size, int value) {
            ByteBuffer buffer = ByteBuffer.allocate(size);
            while (buffer.hasRemaining()) buffer.put((byte) value);
            // Rewound so readers start at the first byte instead of past the last one written.
            buffer.rewind();
            return new Image.Plane() {
                public int getRowStride() {
                    return rowStride;
                }

                // A pixel stride of 1 means each plane is packed, with no interleaved samples.
                public int getPixelStride() {
                    return 1;
                }

                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }
    }

    private Application app;
    /**
     * Null until a test calls open, which is why close checks it before destroying.
     */
    private ActivityController<CameraActivity> controller;

    @Before
    public void cameras() {
        app = RuntimeEnvironment.getApplication();
        ShadowCameraManager cameras = Shadow.extract(app.getSystemService(CameraManager.class));
        // The back sensor is set upright: legacy bitmaps lose their pixels when turned by a matrix.
        cameras.addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 0));
        cameras.addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 270));
    }

    @After
    public void close() {
        if (controller != null) controller.destroy();
    }

    private static CameraCharacteristics camera(int facing, int orientation) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        // The two YUV sizes give the ratios to choose from: 64×36 is 16:9, and 48×36 is 4:3, the
        // size a 3:4 choice ends on. The third entry adds 64×36 without a format.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(64, 36)).addOutputSize(ImageFormat.YUV_420_888, new Size(48, 36))
                .addOutputSize(new Size(64, 36)).build());
        return characteristics;
    }

    private CameraActivity open() {
        // Kept in the field so close destroys the activity even when an assertion fails mid-test.
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        return controller.get();
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The camera view once its camera runs a capture session. */
    private static MagicCameraView2 camera(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.cameraContainer);
        // The && holds back the cast until the container has exactly one child, so the cast is
        // never applied to an empty container.
        TestSupport.waitFor(() -> container.getChildCount() == 1
                && ((MagicCameraView2) container.getChildAt(0)).cameraEngine2.cameraCaptureSession != null);
        return (MagicCameraView2) container.getChildAt(0);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_camear", Context.MODE_PRIVATE);
    }

    private static boolean controlsEnabled(Activity activity) {
        // Returns false as soon as one of the seven controls is disabled, as they all are before
        // permission is granted.
        int[] ids = {R.id.ratioButton, R.id.countdownButton, R.id.countdown, R.id.flashButton, R.id.switchCameraButton,
                R.id.takePhotoButton, R.id.bottomBarButton};
        for (int id : ids) {
            if (!activity.findViewById(id).isEnabled()) return false;
        }
        return true;
    }

    @Test
    public void shutterAfterTheCountdownSavesThePhotoAndOpensTheEditor() {
        grant();
        // commit writes synchronously, so the activity reads filter 2 and a countdown of 3 when it
        // starts.
        prefs().edit().putInt("camera_filter", 2).putInt("camera_count_down", 3).commit();
        CameraActivity activity = open();
        camera(activity);
        assertTrue(controlsEnabled(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        // 3:4 chosen in this visit starts the camera again at a 4:3 sensor size.
        activity.findViewById(R.id.ratioButton).performClick();
        TestSupport.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        click(shadowOf(app).getLatestPopupWindow().getContentView().getRootView(), "3:4");
        // The camera restarts, so the new session is awaited and the view taken again.
        MagicCameraView2 view = camera(activity);

        activity.findViewById(R.id.flashButton).performClick();
        assertTrue(activity.findViewById(R.id.flashButton).isSelected());
        // Held so the test can prove the still capture leaves this builder in place.
        CaptureRequest.Builder preview = view.cameraEngine2.previewRequestBuilder;
        activity.findViewById(R.id.takePhotoButton).performClick();
        // The shutter takes no clicks while the countdown runs.
        assertFalse(activity.findViewById(R.id.takePhotoButton).isClickable());
        // At 1900 ms into the countdown of 3, the preview is still running; 3400 ms in all carries
        // it past the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertSame(preview, view.cameraEngine2.previewRequestBuilder);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The still capture went out with a request of its own; the preview's stays for flash and focus.
        assertFalse(view.cameraEngine2.isPreviewReady);
        assertSame(preview, view.cameraEngine2.previewRequestBuilder);
        Surface surface = view.cameraEngine2.imageReader.getSurface();
        // Locking and posting an empty canvas queues one frame into the reader's surface, the
        // frame the shadows never send, and YuvPlanes gives it its planes.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        // The activity finishes once the photo is saved and the editor is started.
        TestSupport.waitFor(activity::isFinishing);

        // Flash is off again after the shot, while the countdown keeps its value of 3.
        assertFalse(activity.findViewById(R.id.flashButton).isSelected());
        assertEquals("3", ((TextView) activity.findViewById(R.id.countdown)).getText().toString());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), editor.getComponent().getClassName());
        // The camera hands Type 0 to the editor, where the tool tab passes its view id.
        assertEquals(0, editor.getIntExtra("Type", -1));
        File photo = new File(editor.getStringExtra("Path"));
        assertEquals(App.getInstance().getImagePath(), photo.getParent());
        assertTrue(photo.getName().matches("IMG_\\d+\\.jpg"));
        // The YuvPlanes frame is RGB (219, 140, 110); filter row 2 is SUNRISE.
        Bitmap frame = Bitmap.createBitmap(new int[]{Color.rgb(219, 140, 110)}, 1, 1, Bitmap.Config.ARGB_8888);
        // The expected colour comes from the filter run on a 1×1 bitmap, so the check doesn't
        // depend on the filter's numbers.
        int filtered = SoftwareFilter.apply(frame, MagicFilterType.SUNRISE).getPixel(0, 0);
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // 48×36 is the 4:3 sensor size that the 3:4 choice selected.
        assertEquals(48, saved.getWidth());
        assertEquals(36, saved.getHeight());
        // The centre pixel of 48×36, at (24, 18), is compared channel by channel within 6, which
        // leaves room for YUV conversion and lossy JPEG rounding.
        int pixel = saved.getPixel(24, 18);
        assertEquals(Color.red(filtered), Color.red(pixel), 6);
        assertEquals(Color.green(filtered), Color.green(pixel), 6);
        assertEquals(Color.blue(filtered), Color.blue(pixel), 6);
    }

    @Test
    public void sizeIsTheNarrowestMatchAtLeastTheDefaultWidthInEitherOrder() {
        CameraController controller = new CameraController();
        Size[] ascending = {new Size(640, 360), new Size(1280, 720), new Size(1920, 1080)};
        // Both orders must give 1280×720, so the choice can't depend on where in the array the
        // match sits.
        assertEquals(new Size(1280, 720), controller.chooseOptimalSize(ascending));
        Size[] descending = {new Size(1920, 1080), new Size(1280, 720), new Size(640, 360)};
        assertEquals(new Size(1280, 720), controller.chooseOptimalSize(descending));
    }

    @Test
    public void choicesAreSavedAndRestored() {
        grant();
        CameraActivity activity = open();
        camera(activity);
        // One tap on the countdown button is what stores the 3 checked below.
        activity.findViewById(R.id.countdownButton).performClick();
        activity.findViewById(R.id.ratioButton).performClick();
        TestSupport.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        click(shadowOf(app).getLatestPopupWindow().getContentView().getRootView(), "3:4");
        // Switching stores camera_is_back as false, and the reopened activity starts on the front
        // lens.
        activity.findViewById(R.id.switchCameraButton).performClick();
        activity.findViewById(R.id.bottomBarButton).performClick();
        RecyclerView filters = activity.findViewById(R.id.filterList);
        TestSupport.waitFor(() -> filters.getChildCount() > 1);
        filters.getChildAt(1).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.noFilterIndicator).getVisibility());
        // Back closes the open filter bar first and leaves the activity running.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.bottomBar).getVisibility());
        assertFalse(activity.isFinishing());

        SharedPreferences prefs = prefs();
        assertEquals(3, prefs.getInt("camera_count_down", 0));
        assertEquals(2, prefs.getInt("camera_size", 0));
        assertFalse(prefs.getBoolean("camera_is_back", true));
        assertEquals(1, prefs.getInt("camera_filter", -1));

        // Destroying and rebuilding shows that each choice is restored from preferences, not kept
        // in the old instance.
        controller.destroy();
        activity = open();
        MagicCameraView2 view = camera(activity);
        assertEquals("3", ((TextView) activity.findViewById(R.id.countdown)).getText().toString());
        View frame = activity.findViewById(R.id.previewFrame);
        // The ratio reaches the preview frame as its ConstraintLayout dimensionRatio.
        assertEquals("3:4", ((ConstraintLayout.LayoutParams) frame.getLayoutParams()).dimensionRatio);
        assertEquals(CameraCharacteristics.LENS_FACING_FRONT, view.cameraEngine2.lensFacingMode);
        assertEquals(View.GONE, activity.findViewById(R.id.noFilterIndicator).getVisibility());

        activity.findViewById(R.id.bottomBarButton).performClick();
        activity.findViewById(R.id.filterResetButton).performClick();
        // Reset stores -1 and shows the no-filter indicator again.
        assertEquals(-1, prefs.getInt("camera_filter", 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noFilterIndicator).getVisibility());
        long now = SystemClock.uptimeMillis();
        // A touch down on the preview is enough to close the filter bar again.
        activity.findViewById(R.id.cameraContainer).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.bottomBar).getVisibility());
    }

    @Test
    public void withoutCameraTheTipAsksAndTheSettingsPageBringsTheCameraBack() {
        CameraActivity activity = open();
        // Without a grant the controls stay disabled and the loading view carries the permission
        // tip.
        assertFalse(controlsEnabled(activity));
        View loading = activity.findViewById(R.id.loadingView);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertNotNull(withText(loading, "未授予全相机、存储权限"));

        // Camera comes first and storage second in the one request.
        click(loading, "去授权");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        // The explanation popup is read after 300 ms of looper time, not at the moment of the
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(withText(popup.getContentView(), "需要相机、存储权限，用于拍摄照片并保存"));

        // Denying both closes the popup and opens a dialog that leads to the app's own settings
        // page.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestSupport.waitFor(() -> true);
        assertFalse(popup.isShowing());
        Dialog denied = ShadowDialog.getLatestDialog();
        click(denied.getWindow().getDecorView(), "前往授权");
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Granting before the result returns is what lets the activity enable its controls and
        // start the camera.
        grant();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(controlsEnabled(activity));
        assertEquals(View.GONE, loading.getVisibility());
        camera(activity);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheRequestIsMadeWithoutThePopup() {
        CameraActivity activity = open();
        click(activity.findViewById(R.id.loadingView), "去授权");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(app).getLatestPopupWindow());

        grant();
        // A granted answer alone starts the camera here, without the settings page.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestSupport.waitFor(() -> true);
        assertTrue(controlsEnabled(activity));
        camera(activity);
    }
}
