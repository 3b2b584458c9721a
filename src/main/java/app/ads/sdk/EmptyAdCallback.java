package app.ads.sdk;

/**
 * Empty event type posted through the EventBus by AdController.postAdClose; it has no fields.
 */
public class EmptyAdCallback {
}
