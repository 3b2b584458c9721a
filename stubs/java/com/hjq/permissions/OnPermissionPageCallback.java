// Stand-in for XXPermissions' OnPermissionPageCallback (com.github.getActivity:XXPermissions), which no registry here serves.
package com.hjq.permissions;

/** Back from the permission settings page: whether everything asked for is now granted. */
public interface OnPermissionPageCallback {

    void onGranted();

    void onDenied();
}
