/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package app2.feature.ui.page.navigation;

public interface PageCallback {
}
