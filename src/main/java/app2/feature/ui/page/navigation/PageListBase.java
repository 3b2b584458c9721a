/*
 * Fixes AppConfig's route type to RouteTarget and leaves handle abstract for subclasses.
 */
package app2.feature.ui.page.navigation;

public abstract class PageListBase extends AppConfig<RouteTarget> {
}
