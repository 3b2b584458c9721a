/*
 * Contract for saving a response under a cache key and loading one back.
 */
package app.net.cache;

import okhttp3.Request;
import okhttp3.Response;

public interface CacheInterceptor {
    Response saveResponse(Response response, String cacheKey);

    Response loadResponse(Request request, String cacheKey);
}
