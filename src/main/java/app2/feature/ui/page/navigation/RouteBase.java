/*
 * Empty abstract root type that bounds AppConfig's type parameter and is extended by RouteTarget.
 */
package app2.feature.ui.page.navigation;

public abstract class RouteBase {
}
