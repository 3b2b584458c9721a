package app.ads.sdk;

/**
 * Empty event type posted through AdEventBus by AdController.loadBackupAd; it has no fields.
 */
public class EmptyAdCallback {
}
