// Stand-in for XXPermissions' Permission names (com.github.getActivity:XXPermissions), which no registry here serves.
package com.hjq.permissions;

/** The permission names the app asks for. */
public final class Permission {

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
