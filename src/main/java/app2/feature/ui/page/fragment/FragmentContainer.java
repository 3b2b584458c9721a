package app2.feature.ui.page.fragment;

/**
 * Declares no fields or methods of its own.
 */
public class FragmentContainer {
}
