package app2.feature.ui.page.fragment;

/**
 * Abstract with no members; subclasses supply all behaviour.
 */
public  abstract class BaseFragment2 {
}
