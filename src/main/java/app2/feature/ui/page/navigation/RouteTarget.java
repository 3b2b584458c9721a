package app2.feature.ui.page.navigation;

import android.content.Intent;

import androidx.annotation.Nullable;

public class RouteTarget extends RouteBase{
    /**
     * May be null; getIntent returns it as is.
     */
    @Nullable public Intent intent;
    /**
     * Public and unset by default, so reads zero until assigned.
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
