// Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions), which no registry here serves.
package com.hjq.permissions;

import java.util.List;

/** Result of a request: onGranted with the granted ones (all false on a partial grant), onDenied with the rest. */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
