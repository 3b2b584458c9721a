/*
 * Holds one shared OkHttpClient, created on first use when none was set, and a debug-log switch
 * that ApiRequest uses to print request and answer text.
 */
package app.net.config;

import android.util.Log;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient used by app.network.http.ApiRequest and the log switch.
 */
public class HttpConfig {

    private static final String TAG = "HttpConfig";
    private static final int SEGMENT_SIZE = 3000;

    private static OkHttpClient httpClient;
    private static boolean logEnabled;
    private static boolean segmentPrint;

    /**
     * Calls made after this one use the new client; calls already created keep the one they were
     * built with.
     */
    public static synchronized void setHttpClient(OkHttpClient client) {
        httpClient = client;
    }

    /**
     * Returns the client set with setHttpClient, or a default client when none was set.
     */
    public static synchronized OkHttpClient getHttpClient() {
        // Created under the class lock, so concurrent first callers all get the same instance.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * @param enabled      log each request and answer at debug level
     * @param segmentPrint split long messages into lines of 3000 characters
     */
    public static void setLogEnabled(boolean enabled, boolean segmentPrint) {
        // These flags are plain fields, not synchronized like the client.
        HttpConfig.logEnabled = enabled;
        HttpConfig.segmentPrint = segmentPrint;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void log(String message) {
        if (!logEnabled) {
            return;
        }
        if (!segmentPrint || message.length() <= SEGMENT_SIZE) {
            Log.d(TAG, message);
            return;
        }
        // Logs the message in slices of 3000 characters; for example, 7000 characters come out as
        // lines of 3000, 3000 and 1000.
        for (int i = 0; i < message.length(); i += SEGMENT_SIZE) {
            Log.d(TAG, message.substring(i, Math.min(message.length(), i + SEGMENT_SIZE)));
        }
    }
}
