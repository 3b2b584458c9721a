/*
 * Stores answer bodies as files named by the hex MD5 of a key built from the URL and the params,
 * and keeps the folder under a size limit. initCache has to run first: until cacheDir is set,
 * getCacheMode reports ONLY_NETWORK and cacheFile returns null, so reads give null and writes are
 * skipped. Every public method is synchronized on the class, so building keys, reading, writing
 * and trimming never overlap. After each successful write, trim deletes the files modified longest
 * ago until the total fits maxSize.
 */
package app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rxhttp.wrapper.cahce.CacheMode;

/**
 * Answer cache for app.network.http.ApiRequest: one file per request key (MD5 of the key) in the
 * cache directory, the oldest files removed when the total passes the maximum size.
 */
public class HttpCacheHelper {

    /**
     * Null until initCache runs; cacheFile and getCacheMode test it before doing anything.
     */
    private static File cacheDir;
    private static long maxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    /**
     * Param names that buildCacheKey skips; setDefaultCacheKey replaces the whole set each time it
     * is called.
     */
    private static final Set<String> excludedKeys = new HashSet<>();

    public static synchronized void initCache(File dir, long maxSize, CacheMode mode) {
        HttpCacheHelper.cacheDir = dir;
        HttpCacheHelper.maxSize = maxSize;
        HttpCacheHelper.cacheMode = mode == null ? CacheMode.ONLY_NETWORK : mode;
    }

    /**
     * Names the params left out of the cache key, so requests differing only in them share a
     * cached answer.
     */
    public static synchronized void setDefaultCacheKey(String... keys) {
        excludedKeys.clear();
        excludedKeys.addAll(Arrays.asList(keys));
    }

    /**
     * The default mode, or ONLY_NETWORK when initCache has not been called.
     */
    public static synchronized CacheMode getCacheMode() {
        return cacheDir == null ? CacheMode.ONLY_NETWORK : cacheMode;
    }

    /**
     * Appends the params that are not excluded, in the map's iteration order, as a query string
     * with '?' before the first and '&' before the rest. For example, url "a/b" with {t=1, page=2}
     * and t excluded gives "a/b?page=2". The same params in another order give another key and
     * therefore another file. Values are written through their toString without escaping.
     */
    public static synchronized String buildCacheKey(String url, Map<String, ?> params) {
        StringBuilder key = new StringBuilder(url);
        char separator = '?';
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (excludedKeys.contains(entry.getKey())) {
                continue;
            }
            key.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = '&';
        }
        return key.toString();
    }

    /**
     * Returns the cached body for key, or null when there is none.
     */
    public static synchronized String readCache(String key) {
        File file = cacheFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized void writeCache(String key, String body) {
        File file = cacheFile(key);
        if (file == null) {
            return;
        }
        // The folder is created on every write because it may not exist yet or may have been
        // removed since.
        cacheDir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The partly written file is deleted so a later read cannot return a cut-off body, and
            // trim is not run.
            file.delete();
            return;
        }
        trim();
    }

    private static File cacheFile(String key) {
        if (cacheDir == null) {
            return null;
        }
        try {
            // The 16-byte digest becomes a 32-character lowercase hex name. Any exception, such as
            // MD5 being unavailable, gives null, which callers treat as no cache.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(cacheDir, name.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds up all file sizes, sorts the files oldest first by lastModified and deletes from the
     * front while the total is above maxSize. For example, with maxSize 100 and files of 60
     * (oldest), 50 and 30, the total of 140 drops to 80 after the first delete and the loop stops.
     * The file just written is the newest, so it is removed only if it alone is larger than
     * maxSize.
     */
    private static void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && total > maxSize; i++) {
            // The size is subtracted whether or not the delete succeeds.
            total -= files[i].length();
            files[i].delete();
        }
    }
}
