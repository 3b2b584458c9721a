/*
 * Static file helpers with no shared state except the last timestamp handed out. deleteDir removes
 * a tree depth first, copyFile copies a file in 8 KB chunks and reports failure as false, and
 * getTimestamp gives strictly increasing millisecond values.
 */
package app.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the editor: the temp folder's removal, the copy of a step into the pictures
 * folder and the timestamps that name saved files.
 */
public class AppConfig {

    /**
     * The last value returned by getTimestamp, guarded by the class lock.
     */
    private static long lastTimestamp;

    /** Deletes the folder and everything in it; a missing folder is fine. */
    public static void deleteDir(String path) {
        deleteFile(new File(path));
    }

    /**
     * Children are deleted before the folder because File.delete cannot remove a non-empty folder.
     * A plain file lists as null and is simply deleted, and failed deletes are ignored.
     */
    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Copies src to dst, making dst's folder first; false when anything fails. */
    public static boolean copyFile(String src, String dst) {
        File target = new File(dst);
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // FileOutputStream truncates an existing dst, so a failure partway can leave a partial
        // copy behind while false is returned.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Milliseconds now, but always above the last value given, so no two saves share a name. */
    public static synchronized long getTimestamp() {
        // For example, two calls in the same millisecond 1000 return 1000 and 1001; if the clock
        // moves back, values keep climbing from the last one returned.
        lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        return lastTimestamp;
    }
}
