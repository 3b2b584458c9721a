/*
 * Plain static fields and accessors that hold the ad settings for the whole process. Nothing here
 * is synchronized or persisted: values last until the process ends, and a reader sees whatever was
 * set last. The public switches start with ads on (adsDisabled false, splash and interstitial
 * true) and isReleaseVersion true, so these defaults apply until a config arrives. The slot ids
 * are private, reached through setters and getters, and start as empty strings.
 */
package app.ads.sdk;

/**
 * Process-wide ad settings, filled from the server's ad config by LauncherActivity and read by
 * the ad screens and AdController.
 */
public class AppConfig {

    /**
     * True turns ads off (server kill switch, store review or a failed SDK start).
     */
    public static boolean adsDisabled;
    /**
     * Starts true; nothing in this class changes it.
     */
    public static boolean isReleaseVersion = true;
    /**
     * Ad mode 0-9 from the server.
     */
    public static int mode;
    /**
     * Splash switch.
     */
    public static boolean splashEnabled = true;
    /**
     * Full-screen video (interstitial) switch.
     */
    public static boolean interstitialEnabled = true;
    /**
     * Umeng app key; the server may replace it.
     */
    public static String umengId = "";
    /**
     * Null until it is assigned, unlike the string fields that start empty.
     */
    public static String icpNumber;

    /**
     * Empty until the matching setter runs. Setters store whatever they are given, null included,
     * so after a set a getter can return null.
     */
    private static String appId = "";
    private static String splashCodeId = "";
    private static String videoCodeId = "";
    private static String interstitialCodeId = "";
    private static String bannerCodeId = "";
    private static String feedCodeId = "";
    private static String bannerCodeId600x150 = "";
    private static String splashCodeIdOther = "";

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setSplashCodeId(String id) {
        splashCodeId = id;
    }

    public static String getVideoCodeId() {
        return videoCodeId;
    }

    public static void setVideoCodeId(String id) {
        videoCodeId = id;
    }

    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    public static void setInterstitialCodeId(String id) {
        interstitialCodeId = id;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static void setBannerCodeId(String id) {
        bannerCodeId = id;
    }

    public static String getFeedCodeId() {
        return feedCodeId;
    }

    public static void setFeedCodeId(String id) {
        feedCodeId = id;
    }

    public static void setBannerCodeId600x150(String bannerCodeId600x150) {
        AppConfig.bannerCodeId600x150 = bannerCodeId600x150;
    }

    public static void setSplashCodeIdOther(String splashCodeIdOther) {
        AppConfig.splashCodeIdOther = splashCodeIdOther;
    }
}
