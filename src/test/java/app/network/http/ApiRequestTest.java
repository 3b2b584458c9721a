/*
 * Drives ApiClient requests against a StandInServer loaded with config-ads-on.json and checks what
 * reaches an ApiObserver: a decoded form post delivered on the main thread, a 404 surfacing as
 * ApiRequest.HttpStatusException, and a cached answer served after the server stops. Each test
 * subscribes a Result and then pumps the main looper through TestSupport.waitFor until
 * Result.done, because answers arrive from request threads. setUp starts a fresh server for every
 * test, and tearDown stops it unless a test already did.
 */
package app.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.network.rx.observer.ApiObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import picture.editor.pretty.king.TestSupport;
import picture.editor.pretty.king.entity.AdConfigModel;
import standin.server.StandInServer;

/**
 * The request layer as App sets it up (RxHttpInitializer), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private StandInServer server;

    /**
     * Records what the observer receives. Only onError or onComplete sets done, so waiting on it
     * covers the whole stream, not just the first value.
     */
    static class Result<T> extends ApiObserver<T> {
        T value;
        Throwable error;
        boolean done;
        boolean onMainThread;

        @Override
        public void onNext(T t) {
            value = t;
            // Checked at delivery time, so the test can tell the value reached the main looper
            // rather than the request thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onComplete() {
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer("config-ads-on.json");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Form-posts both parameters and blocks until the stream ends; the returned Result holds
     * either a value or an error.
     */
    private Result<AdConfigModel> queryAds(String packageName, String time) {
        Result<AdConfigModel> result = new Result<>();
        ApiClient.post("api/queryAdIdByPackage").addParam("packageName", packageName).addParam("time", time)
                .execute(AdConfigModel.class).subscribe(result);
        TestSupport.waitFor(() -> result.done);
        return result;
    }

    @Test
    public void formPostIsDecodedOnTheMainThread() {
        Result<AdConfigModel> result = queryAds("com.hhhegnn.nsjezgi.zuio.vivo", "1");
        assertNull(result.error);
        assertEquals(200, result.value.getCode());
        assertEquals("5000000", result.value.getAdAppId());
        assertTrue(result.onMainThread);
    }

    @Test
    public void httpErrorReachesOnError() {
        Result<AdConfigModel> result = new Result<>();
        // The expected 404 shows that the request still goes out with a null parameter value.
        ApiClient.createRequest("api/unknown").addParam("channelId", null).asClass(AdConfigModel.class).subscribe(result);
        TestSupport.waitFor(() -> result.done);
        assertNull(result.value);
        assertEquals(404, ((ApiRequest.HttpStatusException) result.error).getCode());
    }

    @Test
    public void cachedAnswerServesWhenTheNetworkFails() throws Exception {
        AdConfigModel first = queryAds("com.hhhegnn.nsjezgi.zuio.vivo", "1").value;
        server.stop();
        // Cleared so tearDown doesn't stop the server a second time.
        server = null;
        // "time" is left out of the cache key, so another time still finds the cached answer.
        Result<AdConfigModel> cached = queryAds("com.hhhegnn.nsjezgi.zuio.vivo", "2");
        assertNull(cached.error);
        assertEquals(first.getAdAppId(), cached.value.getAdAppId());
        // Another package was never cached: the network error comes through.
        Result<AdConfigModel> missing = queryAds("com.hhhegnn.nsjezgi.zuio.oppo", "2");
        assertNull(missing.value);
        // assertSame on the class rejects a subclass or a wrapping exception, so the raw
        // ConnectException must reach onError.
        assertSame(java.net.ConnectException.class, missing.error.getClass());
    }
}
