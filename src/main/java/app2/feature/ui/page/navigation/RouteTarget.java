/*
 * Holds an intent plus request and result codes as public fields that the getters return.
 */
package app2.feature.ui.page.navigation;

import android.content.Intent;

import androidx.annotation.Nullable;

public class RouteTarget extends RouteBase{
    /**
     * May be null, so getIntent can return null.
     */
    @Nullable public Intent intent;
    /**
     * Both codes are zero until assigned.
     */
    public int requestCode;
    public int resultCode;

    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }
    public int getResultCode() {
        return resultCode;
    }
}
