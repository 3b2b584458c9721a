/*
 * Both factories just create an ApiRequest for a relative path; the full URL is built only when
 * the request runs.
 */
package app.network.http;

/**
 * Starts requests to the app's API. Paths are relative to ApiConfig.baseUrl.
 */
public class ApiClient {

    /**
     * A form POST to ApiConfig.baseUrl + path.
     */
    public static ApiRequest post(String path) {
        return new ApiRequest(path);
    }

    /**
     * Same as post(path).
     */
    public static ApiRequest createRequest(String path) {
        return new ApiRequest(path);
    }
}
