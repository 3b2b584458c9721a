package app2.feature.ui.page.navigation;

/**
 * Serves as the upper bound for AppConfig's type parameter.
 */
public abstract class RouteBase {
}
