/*
 * Declares an empty abstract base type that must be subclassed to be used.
 */
package app2.feature.ui.page.fragment;

public  abstract class BaseFragment2 {
}
