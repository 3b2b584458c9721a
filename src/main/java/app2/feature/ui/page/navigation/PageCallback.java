package app2.feature.ui.page.navigation;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface PageCallback {
}
