/*
 * Adapts the permission library's OnPermissionCallback: a granted result, with its permission list
 * and all-granted flag, is forwarded to PermissionRequester.notifyGranted together with the
 * listener stored at construction.
 */
package app.picker.permission;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class PermissionGrantCallback implements OnPermissionCallback {
    public final PermissionRequester.PermissionRequestListener listener;

    public PermissionGrantCallback(PermissionRequester.PermissionRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        PermissionRequester.notifyGranted(listener, permissions, allGranted);
    }
}
