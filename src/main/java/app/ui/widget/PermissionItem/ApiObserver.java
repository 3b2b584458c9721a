/*
 * Supplies an item's icon drawable, title text and badge drawable.
 */
package app.ui.widget.PermissionItem;

import androidx.annotation.DrawableRes;

public interface ApiObserver {
    @DrawableRes
    int getIconRes();

    String getTitle();

    @DrawableRes
    int getBadgeRes();
}
