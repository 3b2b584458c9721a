package g7l2FCu105g7l2FCuc61u105.JPUbDEu104JPUbDEub56u104.ZgIeGsu100ZgIeGsu596u100.ZgIeGsu100ZgIeGsu596u100.PermissionItem;

public interface ClickListener {
    void onSelected(int filterIndex);

    void onCancelled(int editCount);
}
