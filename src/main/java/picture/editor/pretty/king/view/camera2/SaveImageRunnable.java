/*
 * Runs on a background thread and writes the captured bytes to a new jpg file under the app's
 * image directory, then closes the image. When the helper's sensor orientation is 270, it replaces
 * that file with a mirrored copy saved through ImageUtils; otherwise it asks MediaUtils to scan
 * the file. The result goes to the helper's save listener on the activity's UI thread: success
 * with the final path, or failure after any exception.
 */
package picture.editor.pretty.king.view.camera2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;

import com.doris.media.picker.utils.MediaUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.io.FileOutputStream;

import picture.editor.pretty.king.App;
import app.storage.ImageUtils;

final class SaveImageRunnable implements Runnable {

    final ImageAvailableListener listener;
    final byte[] bytes;
    final Image image;

    SaveImageRunnable(ImageAvailableListener readerListener, byte[] bytes, Image image) {
        this.listener = readerListener;
        this.bytes = bytes;
        this.image = image;
    }

    @Override
    public final void run() {
        try {
            // Held in a Ref so the UI-thread Runnable reads the path after the mirror branch may
            // have reassigned it.
            Ref.ObjectRef<String> savedPath  = new Ref.ObjectRef<>();
            App app   = App.getInstance();
            Intrinsics.checkNotNullExpressionValue(app, "App.getContext()");
            // The mkdirs result is ignored, so a missing directory only surfaces as an exception
            // from FileOutputStream.
            new File(app.getImagePath()).mkdirs();
            savedPath.element = app.getImagePath() + "/" + ImageUtils.jpgFileName();
            try (FileOutputStream fileOutputStream = new FileOutputStream(savedPath.element)) {
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
            }
            // Closed only after the bytes are written and flushed; the catch below closes it when
            // writing fails.
            image.close();
            // Only an orientation of exactly 270 takes the mirror path; any other value keeps the
            // file as written.
            if (listener.helper.mCameraSensorOrientation == 270) {
                // Mirror the picture, save it as a new file and delete the original one
                int rotation = ImageUtils.readExifRotation(savedPath.element);
                Bitmap rawBitmap = BitmapFactory.decodeFile(savedPath.element);
                Matrix matrix = new Matrix();
                // The flip is applied before the rotation. For example, an EXIF rotation of 90
                // gives postRotate(270), and a rotation of 0 skips rotating.
                matrix.postScale(-1.0f, 1.0f);
                if (rotation != 0) {
                    matrix.postRotate((float) (360 - rotation));
                }
                Intrinsics.checkNotNullExpressionValue(rawBitmap, "rawBitmap");
                String path = ImageUtils.saveJpeg(listener.helper.getMActivity(), Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true));
                // The original is deleted only after saveJpeg has returned the new path.
                new File(savedPath.element).delete();
                Intrinsics.checkNotNullExpressionValue(path, "path");
                savedPath.element = path;
            } else {
                MediaUtils.scanFile(listener.helper.getMActivity(), savedPath.element);
            }
            listener.helper.getMActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The listener is read when this runs and skipped if null, so the save still
                    // finishes without one.
                    Camera2HelperFace.SavePictureListner mSavePictureListner = listener.helper.mSavePictureListner;
                    if (mSavePictureListner != null) {
                        mSavePictureListner.onSavePictureSuccess(savedPath.element);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from writing, decoding or saving the mirrored copy all end here and
            // report failure.
            e.printStackTrace();
            image.close();
            listener.helper.getMActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Camera2HelperFace.SavePictureListner mSavePictureListner = listener.helper.mSavePictureListner;
                    if (mSavePictureListner != null) {
                        mSavePictureListner.onSavePictureFail();
                    }
                }
            });
        }
    }
}
