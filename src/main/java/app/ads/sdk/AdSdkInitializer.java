/*
 * Initializes and starts the ad SDK at most once per process and passes the start result to every
 * caller that asked for it. While a start is pending, new callers are queued in pending and
 * answered together when the result arrives. A failed start resets started, so the next call tries
 * again. The personal-ads preference is kept in SharedPreferences and sent to the SDK both in the
 * initial config and whenever it changes.
 */
package app.ads.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import picture.editor.pretty.king.App;

public class AdSdkInitializer {

    /**
     * Guards TTAdSdk.init so the config is applied only on the first init call.
     */
    public static boolean initialized = false;
    /**
     * True from the moment a start is requested until a failure resets it through
     * setStarted(false).
     */
    public static boolean started = false;
    /** Callers that came while start was pending; null when no start is pending. */
    private static List<TTAdSdk.Callback> pending;

    /**
     * Repeated calls skip init but still pass through startSdk, so each callback gets an answer.
     */
    public static void init(TTAdSdk.Callback callback){
        if (!initialized) {
            TTAdSdk.init(App.getInstance(), buildAdConfig());
            initialized = true;
        }
        startSdk(callback);
    }


    public static void initAndStart(TTAdSdk.Callback callback) {
        init(callback);
    }


    public static TTAdConfig buildAdConfig(){
        // The personal-ads flag is read from preferences when the config is built.
        return new TTAdConfig.Builder()
                .appId(AppConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsData(isNoticeOpen()))
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .build();
    }


    /**
     * Trace: caller A starts the SDK with an empty pending list. Caller B arrives before the
     * result and is queued. On success A is answered first, then B. A later caller C finds started
     * true and pending null, so it is answered with success at once.
     */
    public static void startSdk(TTAdSdk.Callback callback) {
        if (!started) {
            started = true;
            // The flag is set before the start result arrives; a call made while start is pending
            // waits in pending for that result.
            pending = new ArrayList<>();
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    // The list is taken and pending is nulled before any callback runs. A startSdk
                    // call made from inside a callback then takes the direct path (or restarts
                    // after a failure) instead of adding to the list being looped over.
                    List<TTAdSdk.Callback> waiting = pending;
                    pending = null;
                    if (callback != null)
                        callback.success();
                    for (TTAdSdk.Callback c : waiting) c.success();
                }

                @Override
                public void fail(int i, String s) {
                    List<TTAdSdk.Callback> waiting = pending;
                    pending = null;
                    setStarted(false);
                    if (callback != null)
                        callback.fail(i, s);
                    for (TTAdSdk.Callback c : waiting) c.fail(i, s);
                }
            });
        } else if (pending != null) {
            if (callback != null) pending.add(callback);
        } else if (callback != null)
            callback.success();
    }


    /**
     * For open true the result is a one-element array: [{"name":"personal_ads_type","value":"1"}];
     * false gives value "0". If building the JSON throws, the error is printed and an empty string
     * is returned.
     */
    public static String buildPersonalAdsData(boolean open) {
        try {
            JSONArray array = new JSONArray();
            JSONObject tag = new JSONObject();
            tag.put("name", "personal_ads_type");
            tag.put("value", open ? "1" : "0");
           array.put(tag);
           return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNoticeOpen() {
        SharedPreferences sp = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        // Defaults to true when no choice has been saved.
        return sp.getBoolean("isOpen", true);
    }

    /**
     * Saves the choice and pushes it to the running SDK. apply writes to disk later, but isNoticeOpen
     * sees the new value at once.
     */
    public static void setNoticeOpen(boolean enable) {
        SharedPreferences sp = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isOpen", enable).apply();
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalAdsData(enable)).build());
    }

    public static TTAdManager getAdManager(){
        return TTAdSdk.getAdManager();
    }

    public static boolean setStarted(boolean status){
        // Returns the value just assigned.
        return started = status;
    }
}
