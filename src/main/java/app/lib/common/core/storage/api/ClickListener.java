/*
 * uploadPhoto checks the file, builds a multipart POST through ApiClient with the cache turned
 * off, decodes the JSON into UploadAnswer and turns the result into one call of onSuccess or
 * onError on the given ApiCall. When the activity is a LifecycleOwner, the stream is bound to its
 * ON_DESTROY, so no callback arrives after the activity is destroyed.
 */
package app.lib.common.core.storage.api;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

import app.network.http.ApiClient;
import app.network.http.ApiRequest;
import app.network.rx.observer.ApiObserver;
import app.picker.util.LifecycleHelper;
import io.reactivex.rxjava3.core.Observable;
import rxhttp.wrapper.cahce.CacheMode;

/**
 * Sends an ID photo to the cut-out service, which answers it with its background made
 * transparent.
 */
public class ClickListener {

    /**
     * Resolved against ApiConfig.baseUrl by ApiRequest.
     */
    public static final String UPLOAD_PATH = "api/uploadIdPhoto";

    /**
     * The service's answer: code 200 with the cut-out PNG in Base64 as data, or another code with
     * msg.
     */
    public static class UploadAnswer {
        public int code;
        public String msg;
        public String data;
    }

    /**
     * Uploads the photo at path as the multipart part "image". The answer reaches call on the main
     * thread, unless activity is destroyed first.
     */
    public static void uploadPhoto(Activity activity, final ApiCall call, String path) {
        // A null path, or one that is not a regular file, fails at once without a network call,
        // and the error callback then runs on the calling thread.
        if (path == null || !new File(path).isFile()) {
            call.onError("图片有误");
            return;
        }
        ApiRequest request = ApiClient.post(UPLOAD_PATH)
                .addFile("image", new File(path))
                .setCacheMode(CacheMode.ONLY_NETWORK);
        Observable<UploadAnswer> answer = request.asClass(UploadAnswer.class);
        // Only LifecycleOwner activities are bound; for any other activity the callbacks still
        // arrive after it is destroyed.
        if (activity instanceof LifecycleOwner) {
            // bindUntilEvent ends the stream at ON_DESTROY whatever state the activity is in when
            // the upload starts.
            answer = answer.compose(LifecycleHelper.getLifecycleProvider((LifecycleOwner) activity)
                    .<UploadAnswer>bindUntilEvent(Lifecycle.Event.ON_DESTROY));
        }
        answer.subscribe(new ApiObserver<UploadAnswer>() {
            @Override
            public void onNext(UploadAnswer uploadAnswer) {
                // Success needs all three conditions: code 200, data not null and data not empty.
                // For example, code 200 with empty data goes to onError, with msg or, when msg is
                // null, a fixed text.
                if (uploadAnswer.code == 200 && uploadAnswer.data != null && !uploadAnswer.data.isEmpty()) {
                    call.onSuccess(uploadAnswer.data);
                } else {
                    call.onError(uploadAnswer.msg == null ? "抠图失败" : uploadAnswer.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every transport, HTTP status or decoding failure becomes the same fixed message,
                // and the Throwable itself is dropped.
                call.onError("网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
