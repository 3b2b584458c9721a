package g7l2FCu105g7l2FCuc61u105.JPUbDEu104JPUbDEub56u104.ZgIeGsu100ZgIeGsu596u100.ZgIeGsu100ZgIeGsu596u100.PermissionItem;

import androidx.annotation.DrawableRes;

/**
 * Supplies an icon, a title and a badge; both int getters return drawable resource IDs.
 */
public interface ApiObserver {
    @DrawableRes
    int getIconRes();

    String getTitle();

    @DrawableRes
    int getBadgeRes();
}
