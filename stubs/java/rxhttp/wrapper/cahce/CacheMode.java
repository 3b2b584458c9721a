// Stand-in for RxHttp 2.x's rxhttp.wrapper.cahce.CacheMode enum (the misspelled package is the
// library's own). The library is not available, so only the modes this app uses are kept here;
// app.network.http.ApiRequest implements them.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** Network only; the cache is neither read nor written. */
    ONLY_NETWORK,
    /** Cache only; fails when nothing is cached for the request. */
    ONLY_CACHE,
    /** Cache first; on a miss, the network is asked and its answer cached. */
    READ_CACHE_FAILED_REQUEST_NETWORK,
    /** Network first, answer cached; when the network fails, the cached answer is used. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
