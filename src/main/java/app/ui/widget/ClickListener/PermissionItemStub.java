/*
 * Any call to onSelected throws a NullPointerException, via throw null.
 */
package app.ui.widget.ClickListener;

public class PermissionItemStub {
    public void onSelected(int filterIndex) {
        throw null;
    }
}
