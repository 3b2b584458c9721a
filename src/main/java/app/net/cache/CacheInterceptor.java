package app.net.cache;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Save and load are paired; each hands back a Response for the caller to continue with.
 */
public interface CacheInterceptor {
    Response saveResponse(Response response, String str);

    Response loadResponse(Request request, String str);
}
