/*
 * Callback that receives progress information from whatever reports it.
 */
package app.net.convert;

public interface ProgressListener {
    void onProgress(app.net.progress.ProgressInfo progressInfo);
}
