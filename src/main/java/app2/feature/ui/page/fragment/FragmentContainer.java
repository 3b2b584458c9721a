/*
 * Declares an empty concrete class with no fields or behavior of its own.
 */
package app2.feature.ui.page.fragment;

public class FragmentContainer {
}
