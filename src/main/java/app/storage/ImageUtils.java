/*
 * Bitmap helpers: laying one image over another, decoding Base64, rendering a view, reading the
 * EXIF rotation and writing JPEG or PNG files. All save methods go through saveBitmap. It writes
 * the file, passes the path to MediaUtils.scanFile and returns the absolute path, or an empty
 * string on failure. File names are built from AppConfig.getTimestamp, and the default-folder
 * variants take the directory from the App instance.
 */
package app.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.doris.media.picker.utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import picture.editor.pretty.king.App;

public class ImageUtils {

    public static final String TAG = "VIa7g\u0103VIa7g\u0c20\u0103";

    /**
     * Returns null when the base is null and the base itself when there is no overlay. Otherwise
     * it returns a new ARGB_8888 bitmap of the base's size with the overlay stretched on top.
     * Example: base 1000x800 and overlay 500x200 give scaleX 2.0 and scaleY 4.0, so the overlay
     * becomes 1000x800 and its aspect ratio is not kept.
     */
    public static Bitmap mergeBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        if (bitmap1 == null) {
            return null;
        }

        if (bitmap2 == null) {
            return bitmap1;
        }

        int bitmap1Width = bitmap1.getWidth();
        int bitmap1Height = bitmap1.getHeight();
        int bitmap2Width = bitmap2.getWidth();
        int bitmap2Height = bitmap2.getHeight();

        // The float cast matters: integer division would turn 800/1000 into 0.
        float scaleX = (float) bitmap1Width / bitmap2Width;
        float scaleY = (float) bitmap1Height / bitmap2Height;

        Matrix m = new Matrix();
        m.postScale(scaleX, scaleY);//长和宽放大缩小的比例

        // Passing true as the filter flag smooths pixels while the overlay is scaled.
        Bitmap bitmap2New = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), m, true);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap1Width, bitmap1Height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // Draw order matters: the overlay goes second, so its opaque pixels cover the base and its
        // transparent pixels let the base show through.
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2New, 0, 0, null);

        return resultBitmap;
    }

    /**
     * Malformed Base64 makes Base64.decode throw IllegalArgumentException, and BitmapFactory
     * returns null when the decoded bytes are not an image.
     */
    public static Bitmap decodeBase64(String base64) {
        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    /**
     * Draws the view as it currently looks into a bitmap of its laid-out size; a view not yet laid
     * out has width or height 0, and then createBitmap throws.
     */
    public static Bitmap captureView(View v) {
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        v.draw(c);
        return screenshot;
    }

    public static String saveJpegTo(Context context, Bitmap bitmap, String toDir) {
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, toDir, jpgFileName(), 100);
    }

    /**
     * The quality of 100 has no effect here because PNG is lossless.
     */
    public static String savePngTo(Context context, Bitmap bitmap, String toDir) {
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.PNG, toDir, pngFileName(), 100);
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; flipped or transposed orientations
     * give 0, and so does a file that cannot be read, because the IOException is caught and the
     * initial 0 is returned.
     */
    public static int readExifRotation(String filePath) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    rotate = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * The directory comes from the App instance, and the context is used only for the media scan.
     */
    public static String saveJpeg(Context context, Bitmap bitmap) {
        return saveJpegTo(context, bitmap, App.getInstance().getImagePath());
    }

    public static String savePngDefault(Context context, Bitmap bitmap) {
        return savePngTo(context, bitmap, App.getInstance().getImagePath());
    }

    /**
     * Two saves that get the same timestamp value name the same file, and the second write
     * overwrites the first.
     */
    public static String jpgFileName() {
        return "IMG_" + AppConfig.getTimestamp() + ".jpg";
    }

    public static String pngFileName() {
        return "IMG_" + AppConfig.getTimestamp() + ".png";
    }

    /**
     * saved stays false if compress reports failure or if opening or writing the stream throws;
     * try-with-resources closes the file in both cases.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat compressFormat,
                                    String toDir, String fileName, int quality) {
        File f = new File(toDir, fileName);
        // Nothing else makes the app's folder under Pictures, so it is made here.
        f.getParentFile().mkdirs();
        boolean saved = false;
        try (FileOutputStream fos = new FileOutputStream(f)) {
            saved = bitmap.compress(compressFormat, quality, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed write gives an empty path, which callers take as nothing saved.
        if (!saved) return "";
        String absolutePath = f.getAbsolutePath();
        // Only a successful write reaches the scan and returns a path.
        MediaUtils.scanFile(context, absolutePath);
        logDebug("saveBitmap(): ", absolutePath);
        return absolutePath;
    }

    /**
     * Joins every argument with no separator and logs the result at debug level; a null array or
     * no arguments gives an empty message, and a null element appends the text "null".
     */
    public static void logDebug(String... values) {
        StringBuilder sb = new StringBuilder();
        if (values != null && values.length > 0) {
            for (String value : values) {
                sb.append(value);
            }
        }
        String msg = sb.toString();
        Log.d(TAG, msg);
    }

}
