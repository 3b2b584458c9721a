package app2.feature.ui.page.navigation;

/**
 * Fixes the route type to RouteTarget for handle and handleAll.
 */
public abstract class PageListBase extends AppConfig<RouteTarget> {
}
