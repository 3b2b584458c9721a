package app.ads.sdk;

/**
 * Empty event type posted through the EventBus by AdController.loadBackupAd; it has no fields.
 */
public class EmptyAdCallback {
}
