/*
 * Receives an int on selection and another int on cancellation.
 */
package app.ui.widget.PermissionItem;

public interface ClickListener {
    void onSelected(int filterIndex);

    void onCancelled(int editCount);
}
