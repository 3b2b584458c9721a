/*
 * Sets up the app's HTTP stack from an Application. It builds an OkHttpClient with a file-backed
 * cookie store, 10-second connect, read and write timeouts, and the SSL socket factory and trust
 * manager from SslProvider. It registers that client and turns on logging through HttpConfig, then
 * sets up the response cache directory, default mode and default key through HttpCacheHelper.
 */
package app.storage;

import app.HttpCacheHelper;
import app.net.config.HttpConfig;
import app.net.cookie.FileCookieJar;
import app.net.ssl.SslProvider;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(final Application context) {
        // getExternalCacheDir can return null when external storage is unavailable; new File(null,
        // name) then treats the name as a relative path, and this applies to the cache directory
        // below as well.
        File file = new File(context.getExternalCacheDir(), "RxHttpCookie");

        SslProvider.SslParams sslParams = SslProvider.getSslParams();

        OkHttpClient okClient = new OkHttpClient.Builder()
                .cookieJar(new FileCookieJar(file))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .build();

        HttpConfig.setHttpClient(okClient);
        HttpConfig.setLogEnabled(true, true);

        //初始化缓存信息
        File cacheDir = new File(context.getExternalCacheDir(), "RxHttpCache");
        CacheMode defaultCacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE;
        //设置缓存路径、缓存大小、默认缓存模式
        HttpCacheHelper.initCache(cacheDir, 100000, defaultCacheMode);
        //设置默认缓存Key
        HttpCacheHelper.setDefaultCacheKey("time");

    }

}
