/*
 * Requests runtime permissions through XXPermissions, passing an interceptor built from the
 * permissions' labels and the stated purpose, and reduces the outcome to one granted or denied
 * call on an optional listener. A callback object made for each request remembers whether the
 * grant was partial, so that a later onDenied does not report denial a second time. Only a full
 * grant reaches the listener's onGranted.
 */
package app.picker.permission

import android.app.Activity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 权限请求封装类（单例）
 */
object PermissionRequester {

    /**
     * 权限请求回调接口
     */
    interface PermissionRequestListener {
        fun onGranted()
        /**
         * The default does nothing, so callers need only handle a grant.
         */
        fun onDenied() {}
    }

    /**
     * 请求权限，校验并处理结果回调
     *
     * @param activity             上下文
     * @param permissionObjective  权限用途描述
     * @param listener             权限结果监听器，可为null
     * @param permissions          需请求的权限名数组
     */
    fun request(
        activity: Activity,
        permissionObjective: String,
        listener: PermissionRequestListener?,
        vararg permissions: String
    ) {
        // A new callback for each call keeps the partial-grant flag from carrying over between
        // requests.
        XXPermissions.with(activity)
            .permission(permissions)
            .interceptor(
                PermissionRequestInterceptor(
                    PermissionLabels.getPermissionString(permissions.toMutableList()),
                    permissionObjective
                )
            )
            .request(PermissionGrantCallback(listener))
    }

    private class PermissionGrantCallback(private val listener: PermissionRequestListener?) :
        OnPermissionCallback {
        private var partlyGranted = false

        override fun onGranted(
            permissions: MutableList<String>,
            allGranted: Boolean
        ) {
            // Example: two of three permissions granted gives allGranted false, so the flag is set
            // and notifyGranted reports denial.
            partlyGranted = !allGranted
            notifyGranted(listener, permissions, allGranted)
        }

        // Nothing granted reaches onDenied here; a partial grant already has through onGranted.
        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
            if (!partlyGranted) listener?.onDenied()
        }
    }

    @JvmStatic
    fun notifyGranted(
        listener: PermissionRequestListener?,
        permissions: List<String>,
        all: Boolean
    ) {
        // A partial grant counts as denial here; a null listener makes this a no-op.
        if (all) listener?.onGranted()
        else listener?.onDenied()
    }
}
