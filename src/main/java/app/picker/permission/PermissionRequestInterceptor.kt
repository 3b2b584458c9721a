/*
 * Puts an explanation around XXPermissions requests: a popup describing why a permission is needed
 * is shown over the activity while the system prompt is up, and special permissions get a
 * confirmation dialog before their settings page opens. launchPermissionRequest splits the request
 * into common and special permissions. If no special permission is missing it launches the request
 * at once; otherwise a QMUIDialog asks first, and the common permissions follow only after every
 * special one is granted. Denials with "don't ask again" lead to a settings dialog that reappears
 * until the user grants or cancels. The mutable title and the lazily built popup are shared by all
 * of these paths.
 */
package app.picker.permission

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.doris.media.picker.R
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.PermissionFragment
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * The title passed in is only a starting value, because launchPermissionRequest and the denial
 * paths overwrite it with labels of the missing permissions before any popup or dialog shows it;
 * content stays fixed.
 */
class PermissionRequestInterceptor(
    title: String,
    content: String,
) : IPermissionInterceptor {

    /**
     * 权限说明弹框
     */
    private lateinit var permissionPopup: PopupWindow

    /**
     * 弹框标题
     */
    private var title = title

    /**
     * 弹框内容
     */
    private val content = content

    /**
     * Bound to the main looper, so the delayed popup in launchWithDelay always runs on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 是否正在请求权限
     */
    private var requesting = false

    override fun launchPermissionRequest(
        activity: Activity, allPermissions: List<String>, callback: OnPermissionCallback?,
    ) {
        requesting = true

        // 获取还没有授予的权限
        val nAuthorizedPermissions = XXPermissions.getDenied(activity, allPermissions)

        // 竖屏
        val isPortrait = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        // 将字符串权限转换为对应的中文提示
        title = PermissionLabels.getPermissionString(nAuthorizedPermissions.toMutableList())

        // 不需要对指定页面授权
        var allSpecialGranted = true

        // 普通权限
        val listCommonPermission = arrayListOf<String>()

        // 特殊及敏感权限
        val listSpecialPermission = arrayListOf<String>()

        // 区分普通权限和特殊权限，遇到未授权的特殊权限时先弹框说明
        for (permission in allPermissions) {
            // 不是特殊权限，和特殊及敏感权限管理界面中不包含的权限
            if (!XXPermissions.isSpecial(permission) && !isManageStoragePermission(permission)) {
                // Below Android 11, MANAGE_EXTERNAL_STORAGE is kept out of this list even when
                // isSpecial reports false, so it is never sent with the common batch.
                listCommonPermission.add(permission)
            } else {
                listSpecialPermission.add(permission)
            }

            // 是特殊权限，且未授权
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(activity, permission) && !isManageStoragePermission(permission)) {
                // isManageStoragePermission is excluded here, so on Android 10 a request for
                // MANAGE_EXTERNAL_STORAGE plus CAMERA leaves allSpecialGranted true and skips the
                // dialog, even though that permission sits in listSpecialPermission.
                allSpecialGranted = false
            }
        }

        // 直接请求权限
        if (allSpecialGranted) {
            // The description popup is shown only in portrait.
            launchWithDelay(activity, ArrayList(nAuthorizedPermissions), callback, isPortrait)
            // Only the permissions not yet granted are passed on, and the early return means the
            // explanation dialog below is never built on this path.
            return
        }

        // 存在特殊权限时先弹框说明
        if (listSpecialPermission.isNotEmpty()) {
            // Reaching this point means some special permission is still missing, so the list is
            // not empty. The dialog is non-cancelable and closes only through its two actions.
            QMUIDialog.MessageDialogBuilder(activity)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(title)
                .setMessage(content)
                .addAction("取消") { dialog: QMUIDialog, index: Int ->
                    onSpecialPermissionCancel(callback, listSpecialPermission, dialog, index)
                }
                .addAction("前往授权") { dialog: QMUIDialog, index: Int ->
                    onSpecialPermissionConfirm(
                        activity = activity,
                        listSpecialPermission = listSpecialPermission,
                        interceptor = this,
                        listCommonPermission = listCommonPermission,
                        callback = callback,
                        dialog = dialog,
                        which = index,
                    )
                }
                .show()
        }
    }

    override fun deniedPermissionRequest(
        activity: Activity, allPermissions: List<String>, deniedPermissions: List<String>, doNotAskAgain: Boolean, callback: OnPermissionCallback?,
    ) {
        // 回调权限被拒绝
        callback?.onDenied(deniedPermissions, doNotAskAgain)

        if (doNotAskAgain) {
            // 弹框标题改为被拒绝的权限
            title = PermissionLabels.getPermissionString(deniedPermissions.toMutableList())

            // The title is reassigned first because showDeniedDialog reads the field, not a
            // parameter.
            showDeniedDialog(activity, allPermissions, deniedPermissions, callback)
        } else {
            Toast.makeText(activity, "未授予权限，会导致功能无法使用", Toast.LENGTH_SHORT).show()
        }
    }

    override fun grantedPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        grantedPermissions: MutableList<String>,
        allGranted: Boolean,
        callback: OnPermissionCallback?,
    ) {
        // Granted results are forwarded unchanged; the popup is dismissed separately in
        // finishPermissionRequest.
        callback?.onGranted(grantedPermissions, allGranted)
    }

    override fun finishPermissionRequest(
        activity: Activity, allPermissions: MutableList<String>, skipRequest: Boolean, callback: OnPermissionCallback?,
    ) {
        requesting = false

        // Closes the explanation popup once XXPermissions reports the request as finished, whether
        // or not it was skipped.
        dismissPopup()
    }

    private fun onSpecialPermissionCancel(
        callback: OnPermissionCallback?,
        listSpecialPermission: ArrayList<String>,
        dialog: QMUIDialog,
        which: Int,
    ) {
        dialog.dismiss()
        // Every special permission is reported as denied with doNotAskAgain false, and the common
        // permissions are not requested on this path.
        callback?.onDenied(listSpecialPermission, false)
    }

    /**
     * 前往授权
     */
    private fun onSpecialPermissionConfirm(
        activity: Activity,
        listSpecialPermission: ArrayList<String>,
        interceptor: PermissionRequestInterceptor,
        listCommonPermission: ArrayList<String>,
        callback: OnPermissionCallback?,
        dialog: QMUIDialog,
        which: Int,
    ) {
        dialog.dismiss()

        // The wrapper callback sits between XXPermissions and the caller, so a special-permission
        // grant can chain into the common request instead of being reported directly.
        PermissionFragment.launch(
            activity,
            listSpecialPermission,
            interceptor, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Example: if a special storage permission is granted and CAMERA is common,
                    // CAMERA is then requested with the popup enabled by default. In that case the
                    // caller hears only the result of the second request.
                    if (all && listCommonPermission.isNotEmpty()) {
                        interceptor.launchWithDelay(activity, listCommonPermission, callback)

                        return
                    }

                    callback?.onGranted(permissions, all)
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    callback?.onDenied(permissions, doNotAskAgain)
                }
            })
    }


    /**
     * 是否为 Android 11 以下的 MANAGE_EXTERNAL_STORAGE 权限
     */
    fun isManageStoragePermission(permission: String): Boolean {
        // True only below API 30 (Android 11) and only for MANAGE_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R && TextUtils.equals(Permission.MANAGE_EXTERNAL_STORAGE, permission)
    }

    fun dismissPopup() {
        // The isInitialized check avoids UninitializedPropertyAccessException when showPopup has
        // never run.
        if (!::permissionPopup.isInitialized || !permissionPopup.isShowing) {
            return
        }
        permissionPopup.dismiss()

    }

    fun launchWithDelay(
        activity: Activity,
        permissions: ArrayList<String>,
        callback: OnPermissionCallback?,
        showPopup: Boolean = true,
    ) {
        PermissionFragment.launch(activity, permissions, this, callback)

        // The popup is posted 300 ms after the request launches. Both the flag and the activity
        // state are checked when the runnable fires, since the activity may finish during the
        // delay.
        handler.postDelayed({
            if (!showPopup) {
                return@postDelayed
            }

            if (activity.isFinishing || activity.isDestroyed) {
                return@postDelayed
            }
            showPopup(activity, activity.window.decorView as ViewGroup)
        }, 300)
    }

    private fun showDeniedDialog(
        activity: Activity?, allPermissions: List<String>, deniedPermissions: List<String>, callback: OnPermissionCallback?,
    ) {
        // The activity is rechecked here because this method is also reached after returning from
        // the settings page, when the activity may already be finishing.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // The fixed instruction text is prepended to the caller's content.
        QMUIDialog.MessageDialogBuilder(activity)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitle(title)
            .setMessage("获取失败或被禁止，请手动授予权限。\n\n$content")
            .addAction("取消") { dialog: QMUIDialog, index: Int ->
                onCancelSettingsClick(this, dialog, index)
            }
            .addAction("前往授权") { dialog: QMUIDialog, index: Int ->
                onDeniedPermissionConfirm(
                    activity,
                    allPermissions,
                    this,
                    callback,
                    deniedPermissions,
                    dialog,
                    index,
                )
            }
            .show()
    }

    /**
     * No callback is fired on cancel, because deniedPermissionRequest already reported onDenied
     * before this dialog appeared.
     */
    private fun onCancelSettingsClick(interceptor: PermissionRequestInterceptor, dialog: QMUIDialog, which: Int) {
        interceptor.dismissPopup()
        dialog.dismiss()
    }

    /**
     * 前往授权
     */
    private fun onDeniedPermissionConfirm(
        activity: Activity,
        allPermissions: List<String>,
        interceptor: PermissionRequestInterceptor,
        callback: OnPermissionCallback?,
        deniedPermissions: List<String>,
        dialog: QMUIDialog,
        which: Int,
    ) {
        dialog.dismiss()

        // Opens the settings page only for the permissions that were denied.
        XXPermissions.startPermissionActivity(activity, deniedPermissions, object : OnPermissionPageCallback {
            // On success, the full original permission list is reported as granted with all set to
            // true, not just the denied subset.
            override fun onGranted() {
                // 让权限弹框消失
                interceptor.dismissPopup()

                // 从权限设置界面返回后权限已授予，继续回调
                callback?.onGranted(allPermissions, true)
            }

            override fun onDenied() {
                // 重新获取仍被拒绝的权限
                val stillDenied = XXPermissions.getDenied(activity, allPermissions)

                // 更新弹框标题
                interceptor.title = PermissionLabels.getPermissionString(stillDenied)

                // 再次弹出提示框
                interceptor.showDeniedDialog(activity, allPermissions, stillDenied, callback)
            }
        })
    }

    fun showPopup(activity: Activity, parent: ViewGroup) {
        // The popup is inflated once and reused. Its text is rewritten on every show because the
        // title changes between requests.
        if (!::permissionPopup.isInitialized) {
            val view = LayoutInflater.from(activity).inflate(R.layout.popup_permission_description, parent, false)

            this.permissionPopup = PopupWindow(activity).apply {
                contentView = view
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                animationStyle = android.R.style.Animation_Dialog
                isTouchable = true
                isOutsideTouchable = true
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        permissionPopup.contentView.findViewById<TextView>(R.id.tv_title).text = this.title
        permissionPopup.contentView.findViewById<TextView>(R.id.tv_content).text = this.content

        // Anchored to the top of the window and spans its full width, so it sits above the system
        // permission prompt area rather than covering its center.
        permissionPopup.showAtLocation(parent, Gravity.TOP, 0, 0)
    }
}
