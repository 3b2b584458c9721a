/*
 * The success and error callbacks for the photo upload.
 */
package app.lib.common.core.storage.api;

import android.util.Log;

/**
 * Answer of an upload, delivered on the main thread.
 */
public interface ApiCall {

    /**
     * The cut-out photo as a Base64-encoded PNG.
     */
    void onSuccess(String result);

    /**
     * The default only logs, so an implementer that must react to failures has to override it.
     */
    default void onError(String msg) {
        Log.e("ApiCall", "onError: " + msg);
    }
}
