package app.ads.sdk;

/**
 * Empty event posted by AdController when the ad dialog (interstitial) is closed or not shown.
 */
public class PackageInfo {
}
