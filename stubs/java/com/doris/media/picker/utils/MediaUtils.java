// Stand-in for the private media picker library's media helpers (com.doris.media.picker), which no registry here serves.
package com.doris.media.picker.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.doris.media.picker.model.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Media store upkeep and listing of the images in a folder. */
public class MediaUtils {

    public interface LoadCallback {
        void onLoaded(ArrayList<MediaModel> list);
    }

    /** Asks the media scanner to add or update the file, so galleries list it. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void refreshSystemMedia(Context context, String path) {
        scanFile(context, path);
    }

    /**
     * Lists the images in dirPath, newest first, and hands them to the callback on the main
     * thread. A null mimeType means any image; sizes in bytes, maxSize 0 for no upper bound.
     */
    public static void loadMedia(Context context, String mimeType, long minSize, long maxSize, String dirPath,
                                 String[] excludePaths, LoadCallback callback) {
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            File[] files = dirPath == null ? null : new File(dirPath).listFiles();
            if (files != null) {
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File f : files) {
                    String name = f.getName().toLowerCase();
                    boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp");
                    boolean excluded = excludePaths != null && Arrays.asList(excludePaths).contains(f.getAbsolutePath());
                    if (f.isFile() && image && !excluded && f.length() >= minSize && (maxSize <= 0 || f.length() <= maxSize)
                            && (mimeType == null || mimeType.startsWith("image"))) {
                        list.add(new MediaModel(f.getAbsolutePath()));
                    }
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(list));
        }).start();
    }

    /** Deletes the file and its media store row. */
    public static boolean delete(Context context, String path) {
        boolean deleted = new File(path).delete();
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{path});
        } catch (SecurityException | IllegalArgumentException e) {
            // No media store here (or no row for the file): the file itself is gone all the same.
        }
        return deleted;
    }
}
