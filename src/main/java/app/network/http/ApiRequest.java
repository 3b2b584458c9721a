/*
 * Collects params in insertion order; asClass then wraps a blocking load in an Observable. load
 * picks the cache mode (the request's own, else HttpCacheHelper's default), builds the cache key
 * from the URL and fields, and follows the mode. ONLY_CACHE and READ_CACHE_FAILED_REQUEST_NETWORK
 * try the cache first, REQUEST_NETWORK_FAILED_READ_CACHE falls back on the cache when the network
 * fails, and every mode except ONLY_NETWORK saves the raw body once it decodes. fetch sends
 * multipart when any value is a File and a URL-encoded form otherwise, runs the OkHttp call
 * synchronously on the io thread and cancels it when the subscription is disposed.
 */
package app.network.http;

import app.HttpCacheHelper;
import app.net.config.HttpConfig;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import picture.editor.pretty.king.entity.ApiConfig;

import rxhttp.wrapper.cahce.CacheMode;

/**
 * A form POST (UTF-8) of the added params to ApiConfig.baseUrl + path, its JSON answer decoded
 * with Gson. The request runs on Schedulers.io() and results arrive on the main thread. The cache
 * mode set in HttpCacheHelper decides whether the network, the cache or both are used.
 */
public class ApiRequest {

    /**
     * The answer had an HTTP status outside 200-299.
     */
    public static class HttpStatusException extends IOException {
        /**
         * The HTTP status code; the exception message also carries the reason phrase.
         */
        private final int code;

        public HttpStatusException(int code, String message) {
            super("HTTP " + code + " " + message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * One Gson instance is shared by all requests; Gson instances are thread-safe, so parallel
     * requests can use it.
     */
    private static final Gson GSON = new Gson();

    private final String path;
    /**
     * Insertion order fixes both the field order of the body and the cache key built from it.
     * Putting a key again replaces its value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    /**
     * Null means HttpCacheHelper.getCacheMode() is read at the moment the request runs.
     */
    private CacheMode cacheMode;

    ApiRequest(String path) {
        this.path = path;
    }

    /**
     * Adds a form field; a null value leaves the field out.
     */
    public ApiRequest addParam(String key, Object value) {
        // A null key is dropped as well.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Adds a file part; a request with a file is sent as multipart/form-data, its other params as
     * form-data fields.
     */
    public ApiRequest addFile(String key, File file) {
        // Files are stored as ordinary params, so a file's path (its toString) also appears in the
        // cache key and the log line.
        return addParam(key, file);
    }

    /**
     * The cache mode of this request instead of HttpCacheHelper's default.
     */
    public ApiRequest setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    /**
     * The request as a stream emitting one decoded answer. Each subscription sends the request.
     */
    public <T> Observable<T> asClass(final Class<T> type) {
        // The copy is taken now, so params added after asClass do not change this stream, and
        // every subscription reuses the same snapshot.
        final Map<String, Object> fields = new LinkedHashMap<>(params);
        return Observable.<T>create(emitter -> {
            try {
                T result = load(type, fields, emitter);
                emitter.onNext(result);
                emitter.onComplete();
            } catch (Throwable e) {
                // tryOnError drops the error when the subscriber has already disposed, instead of
                // passing it to RxJava's global error handler.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as asClass, with bindLifecycle available on the result.
     */
    public <T> ApiCall<T> execute(Class<T> type) {
        return new ApiCall<>(asClass(type));
    }

    private <T> T load(Class<T> type, Map<String, Object> fields, ObservableEmitter<?> emitter)
            throws IOException {
        // Plain concatenation, so the slash between the two parts must come from baseUrl or from
        // path.
        String url = ApiConfig.baseUrl + path;
        // A mode set on the request wins; for example, ClickListener's ONLY_NETWORK keeps the
        // upload away from the cache even when the default is a cache mode.
        CacheMode mode = cacheMode != null ? cacheMode : HttpCacheHelper.getCacheMode();
        String cacheKey = HttpCacheHelper.buildCacheKey(url, fields);

        // With a cache-first mode, a hit returns without any network call. A miss fails with
        // ONLY_CACHE and goes on to the network with READ_CACHE_FAILED_REQUEST_NETWORK.
        if (mode == CacheMode.ONLY_CACHE || mode == CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK) {
            String cached = HttpCacheHelper.readCache(cacheKey);
            if (cached != null) {
                HttpConfig.log("<-- cache " + url + "\n" + cached);
                // A cached body that fails to decode fails the request; it does not fall through
                // to the network.
                return decode(cached, type);
            }
            if (mode == CacheMode.ONLY_CACHE) {
                throw new IOException("No cached answer for " + cacheKey);
            }
        }

        String body;
        try {
            body = fetch(url, fields, emitter);
        } catch (IOException e) {
            // Only IOExceptions from fetch reach this branch, and HttpStatusException counts as
            // one, so a 500 status also falls back on the cache.
            if (mode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
                String cached = HttpCacheHelper.readCache(cacheKey);
                if (cached != null) {
                    HttpConfig.log("<-- cache " + url + " (" + e + ")\n" + cached);
                    return decode(cached, type);
                }
            }
            throw e;
        }
        // Decoding comes before the write, so a body that does not parse is never cached. An empty
        // answer fails here, after the cache fallback above, and gets no fallback.
        T result = decode(body, type);
        // ONLY_CACHE never gets this far (a hit returns and a miss throws), so the write happens
        // for the network-using cache modes.
        if (mode != CacheMode.ONLY_NETWORK) {
            HttpCacheHelper.writeCache(cacheKey, body);
        }
        return result;
    }

    private static String fetch(String url, Map<String, Object> fields, ObservableEmitter<?> emitter)
            throws IOException {
        // A single File value switches the whole body to multipart; the other values become text
        // parts.
        RequestBody requestBody = fields.values().stream().anyMatch(v -> v instanceof File)
                ? multipart(fields) : form(fields);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // The fields are printed through the map's toString, so File values show as paths.
        HttpConfig.log("--> POST " + url + " " + fields);

        Call call = HttpConfig.getHttpClient().newCall(request);
        // Disposing the subscription cancels the OkHttp call, which makes execute throw;
        // tryOnError then drops that error.
        emitter.setCancellable(call::cancel);
        // The response is closed by try-with-resources. The body is read fully before the status
        // check, so error bodies are logged too.
        try (Response response = call.execute()) {
            ResponseBody responseBody = response.body();
            // A missing body becomes "", which decode then rejects as an empty answer.
            String body = responseBody == null ? "" : responseBody.string();
            HttpConfig.log("<-- " + response.code() + " " + url + "\n" + body);
            // isSuccessful covers codes 200 to 299; for example, a 404 throws HttpStatusException
            // with code 404 after the body has been logged.
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.code(), response.message());
            }
            return body;
        }
    }

    private static RequestBody form(Map<String, Object> fields) {
        FormBody.Builder form = new FormBody.Builder(StandardCharsets.UTF_8);
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            // String.valueOf turns each value into text; for example, Integer 3 becomes "3". The
            // builder encodes with UTF-8.
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return form.build();
    }

    private static RequestBody multipart(Map<String, Object> fields) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                // The file's own name becomes the part's filename, and its type is always
                // application/octet-stream whatever the content.
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")));
            } else {
                multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return multipart.build();
    }

    private static <T> T decode(String body, Class<T> type) throws IOException {
        // Gson returns null for empty input, and RxJava does not allow null in onNext, so that
        // case becomes an IOException.
        T result = GSON.fromJson(body, type);
        if (result == null) {
            throw new IOException("Empty answer");
        }
        return result;
    }
}
