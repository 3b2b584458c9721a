package picture.editor.pretty.king.view.camera2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;

import com.doris.media.picker.b.a;

import f.d0.d.l;
import f.d0.d.v;

import java.io.FileOutputStream;

import picture.editor.pretty.king.App;
import picture.editor.pretty.king.a.e_2;
import picture.editor.pretty.king.a.f_2;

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
        FileOutputStream fileOutputStream;
        try {
            // Mutable holder, so the UI-thread callbacks report the final path: the written file,
            // or the mirrored copy when that replaces it.
            v savedPath  = new v();
            App app   = App.c();
            l.d(app, "App.getContext()");
            savedPath.a = app.d() + "/" + f_2.b();
            fileOutputStream = new FileOutputStream((String) savedPath.a);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Closed only after the bytes are written and flushed.
            image.close();
            // Only a sensor orientation of exactly 270 takes the mirror path.
            if (listener.helper.mCameraSensorOrientation == 270) {
                // Mirror the picture, save it as a new file and delete the original one
                int rotation = f_2.f((String) savedPath.a);
                Bitmap rawBitmap = BitmapFactory.decodeFile((String) savedPath.a);
                Matrix matrix = new Matrix();
                // The horizontal flip comes before the rotation. Reversing the order gives a
                // different result for 90 or 270. Example: rotation 90 gives postRotate(270), and
                // 0 skips the rotation.
                matrix.postScale(-1.0f, 1.0f);
                if (rotation != 0) {
                    matrix.postRotate((float) (360 - rotation));
                }
                l.d(rawBitmap, "rawBitmap");
                String path = f_2.h(listener.helper.getMActivity(), Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true));
                e_2.c((String) savedPath.a);
                l.d(path, "path");
                // From here on the success callback reports the new file.
                savedPath.a = path;
            } else {
                a.k(listener.helper.getMActivity(), (String) savedPath.a);
            }
            listener.helper.getMActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Camera2HelperFace.SavePictureListner mSavePictureListner = listener.helper.mSavePictureListner;
                    if (mSavePictureListner != null) {
                        mSavePictureListner.onSavePictureSuccess((String) savedPath.a);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from writing or bitmap handling reports failure on the UI thread. A
            // null listener gets nothing.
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
