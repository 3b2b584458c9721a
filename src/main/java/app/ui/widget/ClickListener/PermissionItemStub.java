package app.ui.widget.ClickListener;

public class PermissionItemStub {
    // Placeholder body: always throws.
    public void onSelected(int filterIndex) {
        // Throwing null raises a NullPointerException, so callers see that exception type.
        throw null;
    }
}
