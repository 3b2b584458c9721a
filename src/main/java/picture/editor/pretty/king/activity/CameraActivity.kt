/*
 * Runs a camera screen that shows a live preview with filters, preview ratios, flash, front/back
 * switching and an optional countdown, then saves the shot and opens PsActivity with the saved
 * path. init reads the stored choices, builds the filter list and binds the buttons, and only when
 * camera and storage access are granted enables the controls and calls onSystemPermissionBack.
 * That method builds a fresh MagicCameraView2 once the layout is measured and wires its filter and
 * photo callbacks. The PrefsStore created in initPrefs holds ratio, camera side, filter position
 * and countdown, so initPrefs must run before anything that reads spUtils.
 */
package picture.editor.pretty.king.activity

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.storage.ImageUtils
import app.lib.common.base.utils.PrefsStore
import com.doris.media.picker.widget.LoadingView
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import app.picker.permission.PermissionRequester
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.CameraFocusView
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView
import com.hhhegnn.nsjezgi.zuio.R
import picture.editor.pretty.king.ad.AdActivity
import picture.editor.pretty.king.adapter.CameraFilterAdapter
import picture.editor.pretty.king.R as AppR

/**
 * 相机界面：预览/拍照/闪光灯/前后置切换/比例/倒计时/滤镜列表
 */
class CameraActivity : AdActivity() {

    // 相机控制器以及参数/偏好
    var cameraView: MagicCameraView2? = null
    /**
     * Either 0 (shoot at once) or 3 (three-second delay); toggleCountdown is the only place that
     * changes it, and it is persisted under countdownKey.
     */
    var countdownSeconds = 0
    /**
     * Stored ratio choice: 0 is 9:16, 2 is 3:4 and 3 is 1:1, matching the cases in initPrefs and
     * showRatioMenu.
     */
    var ratioIndex = 0
    lateinit var filterAdapter: CameraFilterAdapter
    lateinit var spUtils: PrefsStore
    /**
     * Name of the PrefsStore file; the four keys below are all read and written in that one store.
     */
    val spName = "sp_camear"
    val sizeKey = "camera_size"
    val isBackKey = "camera_is_back"
    val filterKey = "camera_filter"
    val countdownKey = "camera_count_down"

    // 生命周期：系统授权回来后启动预览
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // Back from the settings page the screen is set up again as at the start: with camera and
        // storage granted the controls are enabled, the tip hidden and the preview started, as in onGranted.
        init()
    }

    // 底部滤镜栏显示/隐藏
    fun setBottomBarVisible(isShow: Boolean) {
        // The toggle icon is swapped along with the bar so it reflects the current state; every
        // other control calls this with false to close the bar first.
        if (isShow) {
            findViewById<ImageView>(AppR.id.bottomToggleIcon).setImageResource(R.mipmap.ic_camera_bottom2)
            findViewById<ConstraintLayout>(AppR.id.bottomBar).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(AppR.id.bottomBar).visibility = View.GONE
            findViewById<ImageView>(AppR.id.bottomToggleIcon).setImageResource(R.mipmap.ic_camera_bottom1)
        }
    }

    // 初始化：读取偏好（比例/倒计时）、预览/触摸聚焦
    fun initPrefs() {
        spUtils = PrefsStore(this, spName)
        // The stored value falls back to the current field, 0 on a fresh start, and for 0 no case
        // runs, so the layout's own preview size is kept.
        ratioIndex = spUtils.getInt(sizeKey, ratioIndex)
        when (ratioIndex) {
            // On the first run cameraView is still null here, so only the frame layout and icon
            // change; the view's own ratio is set later from the container size.
            2 -> setPreviewRatio(3, 4, R.mipmap.ic_camera_size2)
            3 -> setPreviewRatio(1, 1, R.mipmap.ic_camera_size3)
        }

        // 读取倒计时并初始化文本
        countdownSeconds = spUtils.getInt(countdownKey, countdownSeconds)
        // Only the 3-second setting shows a number; 0 leaves the countdown text as the layout has
        // it.
        if (countdownSeconds == 3) findViewById<CountdownView>(AppR.id.countdown).setSecond(countdownSeconds.toString())

        // 预览区域触摸聚焦
        findViewById<FrameLayout>(AppR.id.cameraContainer).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is acted on; a tap on the preview also closes the filter bar.
                setBottomBarVisible(false)
                cameraView?.let {
                    findViewById<CameraFocusView>(AppR.id.focusView).startFocus(event.x, event.y)
                    // The engine gets the focus view's width and height together with the touch
                    // point, and its callback ends the focus animation started just above.
                    cameraView?.cameraEngine2?.focusAtPoint(
                        findViewById<CameraFocusView>(AppR.id.focusView).width, findViewById<CameraFocusView>(AppR.id.focusView).height, event.x, event.y
                    ) {
                        findViewById<CameraFocusView>(AppR.id.focusView).focusFinish()
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the container's own touch handling
            // still runs.
            false
        }
    }

    // 初始化：滤镜列表（横向）与重置按钮
    fun initFilterList() {
        // -1 means no filter; any other value is an adapter position saved by the click listener
        // below.
        val selected = spUtils.getInt(filterKey, -1)
        filterAdapter = CameraFilterAdapter(selected)
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.setCheckedPosition(position)) {
                cameraView?.setFilter(filterAdapter.getItem(position))
                findViewById<QMUIRadiusImageView2>(AppR.id.noFilterIndicator).visibility = View.GONE
                spUtils.putInt(filterKey, position)
            }
        }
        findViewById<RecyclerView>(AppR.id.filterList).apply {
            layoutManager = LinearLayoutManager(this@CameraActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = filterAdapter
        }
        // A saved filter hides the no-filter marker at once, before the camera view exists to
        // apply the filter.
        if (selected != -1) {
            findViewById<QMUIRadiusImageView2>(AppR.id.noFilterIndicator).visibility = View.GONE
        }
        findViewById<QMUIRadiusImageView2>(AppR.id.filterResetButton).setOnClickListener {
            // Reset clears the live filter, the adapter's checked item and the saved position
            // together, so a later restart also opens with no filter.
            cameraView?.setFilter(MagicFilterType.NONE)
            findViewById<QMUIRadiusImageView2>(AppR.id.noFilterIndicator).visibility = View.VISIBLE
            filterAdapter.setCheckedPosition(-1)
            spUtils.putInt(filterKey, -1)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_camera

    // 设置预览容器比例
    fun setPreviewRatio(w: Int, h: Int, ratioIcon: Int) {
        // The camera view takes height over width while dimensionRatio is width:height; for 3:4
        // the view gets 4/3 ≈ 1.333 and for 1:1 it gets 1.0.
        cameraView?.setRatio(h / w.toFloat())
        val params = findViewById<FrameLayout>(AppR.id.previewFrame).layoutParams
        params as ConstraintLayout.LayoutParams
        // Constraining both top and bottom to the parent centres the frame
        // vertically.
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.dimensionRatio = "$w:$h"
        // A MATCH_CONSTRAINT height is required for dimensionRatio to size the frame.
        params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        findViewById<FrameLayout>(AppR.id.previewFrame).layoutParams = params
        findViewById<QMUIAlphaImageButton>(AppR.id.ratioButton).setImageResource(ratioIcon)
    }

    // 初始化偏好、滤镜与事件，并根据权限状态启停按钮
    override fun init() {
        initPrefs()
        initFilterList()
        bindClickListeners()
        // Camera access is required, plus either legacy write access or all-files access, so
        // either storage grant counts.
        if (XXPermissions.isGranted(context, Permission.CAMERA) && (XXPermissions.isGranted(context, Permission.WRITE_EXTERNAL_STORAGE) || XXPermissions.isGranted(context, Permission.MANAGE_EXTERNAL_STORAGE))) {
            // 已授权：启用交互，隐藏加载层，初始化预览
            findViewById<QMUIAlphaImageButton>(AppR.id.ratioButton).isEnabled = true
            findViewById<QMUIAlphaImageButton>(AppR.id.countdownButton).isEnabled = true
            findViewById<CountdownView>(AppR.id.countdown).isEnabled = true
            findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).isEnabled = true
            findViewById<QMUIAlphaImageButton>(AppR.id.switchCameraButton).isEnabled = true
            findViewById<QMUIAlphaImageButton>(AppR.id.takePhotoButton).isEnabled = true
            findViewById<QMUIAlphaImageButton>(AppR.id.bottomBarButton).isEnabled = true
            findViewById<LoadingView>(AppR.id.loadingView).hide()
            // Starts the preview; the grant branch in the listener below does the same steps.
            onSystemPermissionBack()
        } else {
            // Every control that needs the camera is disabled; the back button stays usable.
            findViewById<QMUIAlphaImageButton>(AppR.id.ratioButton).isEnabled = false
            findViewById<QMUIAlphaImageButton>(AppR.id.countdownButton).isEnabled = false
            findViewById<CountdownView>(AppR.id.countdown).isEnabled = false
            findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).isEnabled = false
            findViewById<QMUIAlphaImageButton>(AppR.id.switchCameraButton).isEnabled = false
            findViewById<QMUIAlphaImageButton>(AppR.id.takePhotoButton).isEnabled = false
            findViewById<QMUIAlphaImageButton>(AppR.id.bottomBarButton).isEnabled = false
            findViewById<LoadingView>(AppR.id.loadingView).setPermissionBtnColor(Color.WHITE)
            findViewById<LoadingView>(AppR.id.loadingView).setPermissionBtnBorderColor(Color.WHITE)
            findViewById<LoadingView>(AppR.id.loadingView).showTipBtn("未授予全相机、存储权限", "去授权")
            findViewById<LoadingView>(AppR.id.loadingView).setBtnClickListener {
                // The request asks only for camera and legacy write access; on denial the controls
                // stay disabled and the tip stays visible.
                PermissionRequester.request(mActivity, "需要相机、存储权限，用于拍摄照片并保存", object : PermissionRequester.PermissionRequestListener {
                    override fun onGranted() {
                        findViewById<QMUIAlphaImageButton>(AppR.id.ratioButton).isEnabled = true
                        findViewById<QMUIAlphaImageButton>(AppR.id.countdownButton).isEnabled = true
                        findViewById<CountdownView>(AppR.id.countdown).isEnabled = true
                        findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).isEnabled = true
                        findViewById<QMUIAlphaImageButton>(AppR.id.switchCameraButton).isEnabled = true
                        findViewById<QMUIAlphaImageButton>(AppR.id.takePhotoButton).isEnabled = true
                        findViewById<QMUIAlphaImageButton>(AppR.id.bottomBarButton).isEnabled = true
                        findViewById<LoadingView>(AppR.id.loadingView).hide()
                        onSystemPermissionBack()
                    }
                    override fun onDenied() {}
                }, Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    // 事件绑定
    fun bindClickListeners() {
        findViewById<QMUIAlphaImageButton>(AppR.id.ratioButton).setOnClickListener { showRatioMenu() }
        findViewById<QMUIAlphaImageButton>(AppR.id.countdownButton).setOnClickListener { toggleCountdown() }
        // This listener takes the picture; when a countdown is set, takePhoto starts this view's
        // count instead of shooting directly.
        findViewById<CountdownView>(AppR.id.countdown).setListener {
            cameraView?.cameraEngine2?.takePicture()
        }
        findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).setOnClickListener { toggleFlash() }
        findViewById<QMUIAlphaImageButton>(AppR.id.switchCameraButton).setOnClickListener { switchCamera() }
        findViewById<QMUIAlphaImageButton>(AppR.id.backButton).setOnClickListener { doOnBackPressed() }
        findViewById<QMUIAlphaImageButton>(AppR.id.takePhotoButton).setOnClickListener { takePhoto() }
        findViewById<QMUIAlphaImageButton>(AppR.id.bottomBarButton).setOnClickListener { toggleBottomBar() }
    }

    // 闪光灯切换
    fun toggleFlash() {
        setBottomBarVisible(false)
        // The opposite of the current state is requested, and the engine's reply becomes the new
        // selected state; with no view or engine the button falls back to off.
        findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).isSelected = cameraView?.cameraEngine2?.setFlashEnabled(!findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).isSelected) ?: false
        if (findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).isSelected) findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).setImageResource(R.mipmap.ic_camera_flash_on) else findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).setImageResource(R.mipmap.ic_camera_flash_off)
    }

    // 摄像头切换并保存偏好
    fun switchCamera() {
        // If the flash is on, the simulated click runs toggleFlash, which turns it off and also
        // closes the bar, so the else branch is only needed when the flash is off.
        if (findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).isSelected) {
            findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).performClick()
        } else {
            setBottomBarVisible(false)
        }
        // The switch result is negated before being stored as camera_is_back, so with no camera
        // view true is stored; onSystemPermissionBack reads it back with true as default.
        spUtils.putBoolean(isBackKey, !(cameraView?.switchCamera() ?: false))
    }

    // 弹出比例菜单
    fun showRatioMenu() {
        setBottomBarVisible(false)
        // Each action cell is 60 by 70 dp, converted to pixels for the popup.
        val quickAction = QMUIPopups.quickAction(context, QMUIDisplayHelper.dp2px(context, 60), QMUIDisplayHelper.dp2px(context, 70))
        quickAction.bgColor(Color.WHITE)
        quickAction.borderColor(Color.WHITE)
        quickAction.radius(QMUIDisplayHelper.dp2px(context, 5))
        quickAction.skinManager(QMUISkinManager.defaultInstance(context))
        quickAction.shadow(false)
        quickAction.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_camera_size1).text("9:16").onClick { action, _, _ ->
            action.dismiss(); if (ratioIndex != 0) { ratioIndex = 0; spUtils.putInt(sizeKey, 0); applyRatio916() }
        })
        quickAction.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_camera_size2).text("3:4").onClick { action, _, _ ->
            action.dismiss(); if (ratioIndex != 2) { ratioIndex = 2; spUtils.putInt(sizeKey, 2); setPreviewRatio(3, 4, R.mipmap.ic_camera_size2) }
        })
        quickAction.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_camera_size3).text("1:1").onClick { action, _, _ ->
            action.dismiss(); if (ratioIndex != 3) { ratioIndex = 3; spUtils.putInt(sizeKey, 3); setPreviewRatio(1, 1, R.mipmap.ic_camera_size3) }
        })
        quickAction.show(findViewById<QMUIAlphaImageButton>(AppR.id.ratioButton))
    }

    /**
     * Puts the preview back to 9:16, the default choice with index 0.
     */
    fun applyRatio916() {
        // Height over width for 9:16 gives 16/9 ≈ 1.778.
        cameraView?.setRatio(16 / 9f)
        val params = findViewById<FrameLayout>(AppR.id.previewFrame).layoutParams
        params as ConstraintLayout.LayoutParams
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // With the bottom constraint unset, the 9:16 frame is anchored to the top rather than
        // centred.
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        params.dimensionRatio = "9:16"
        params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        findViewById<FrameLayout>(AppR.id.previewFrame).layoutParams = params
        findViewById<QMUIAlphaImageButton>(AppR.id.ratioButton).setImageResource(R.mipmap.ic_camera_size1)
    }

    // 允许相机后：创建 CameraView 并添加到预览容器
    override fun onSystemPermissionBack() {
        super.onSystemPermissionBack()
        // Posting to the frame delays the work until after layout, so the container's height and
        // width read below are measured values rather than zero.
        findViewById<FrameLayout>(AppR.id.previewFrame).post {
            // Clearing the container first means a repeated call replaces the preview instead of
            // stacking a second camera view.
            findViewById<FrameLayout>(AppR.id.cameraContainer).removeAllViews()
            cameraView = MagicCameraView2(this@CameraActivity)
            cameraView?.setZOrderOnTop(false)
            // For example, a 1080-wide by 1920-high container gives 1920/1080 ≈ 1.778.
            cameraView?.setRatio(findViewById<FrameLayout>(AppR.id.cameraContainer).height.toFloat() / findViewById<FrameLayout>(AppR.id.cameraContainer).width)
            // 应用偏好：前后摄
            cameraView?.setIsBackCamera(spUtils.getBoolean(isBackKey, true))
            // 初始化滤镜
            cameraView?.setInitFilterListener {
                // The saved position is read again here because the filter can only be set once
                // the view reports its filter setup is ready.
                val selected = spUtils.getInt(filterKey, -1)
                if (selected != -1) cameraView?.setFilter(filterAdapter.getItem(selected))
            }
            // 拍照回调：重置闪光灯按钮，保存图片后跳转 PsActivity
            cameraView?.setTakePhotoListener { bitmap ->
                runOnUiThread {
                    // UI changes are sent to the main thread, while the JPEG save between the two
                    // blocks runs on the thread that delivered the bitmap.
                    findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).isSelected = false
                    findViewById<QMUIAlphaImageButton>(AppR.id.flashButton).setImageResource(R.mipmap.ic_camera_flash_off)
                }
                val path = ImageUtils.saveJpeg(this@CameraActivity, bitmap)
                runOnUiThread {
                    // Re-enables the shutter that takePhoto disabled and restores the countdown
                    // label before leaving for PsActivity.
                    findViewById<QMUIAlphaImageButton>(AppR.id.takePhotoButton).isClickable = true
                    if (countdownSeconds > 0) findViewById<CountdownView>(AppR.id.countdown).setSecond(countdownSeconds.toString())
                    PsActivity.start(context, path, 0)
                    // The camera screen closes after handing the saved path on, so returning from
                    // PsActivity does not come back to it.
                    finish()
                }
            }
            // 插入预览
            findViewById<FrameLayout>(AppR.id.cameraContainer).addView(cameraView)
        }
    }

    // 拍照：隐藏底栏并触发倒计时或直接抓帧
    fun takePhoto() {
        setBottomBarVisible(false)
        // The shutter stays unclickable until the photo callback re-enables it, blocking repeated
        // shots while one is pending.
        findViewById<QMUIAlphaImageButton>(AppR.id.takePhotoButton).isClickable = false
        if (countdownSeconds > 0) {
            findViewById<CountdownView>(AppR.id.countdown).start(countdownSeconds)
        } else {
            cameraView?.cameraEngine2?.takePicture()
        }
    }

    // 倒计时开关
    fun toggleCountdown() {
        setBottomBarVisible(false)
        // The countdown toggles between off and 3 seconds; the label is cleared when off, and each
        // change is saved.
        if (countdownSeconds == 0) {
            countdownSeconds = 3
            findViewById<CountdownView>(AppR.id.countdown).setSecond(countdownSeconds.toString())
            spUtils.putInt(countdownKey, countdownSeconds)
        } else {
            countdownSeconds = 0
            findViewById<CountdownView>(AppR.id.countdown).setSecond("")
            spUtils.putInt(countdownKey, countdownSeconds)
        }
    }

    // 底部滤镜栏开关
    fun toggleBottomBar() {
        // Flips the filter bar's visibility, choosing the icon through setBottomBarVisible.
        if (findViewById<ConstraintLayout>(AppR.id.bottomBar).visibility == View.VISIBLE) setBottomBarVisible(false) else setBottomBarVisible(true)
    }

    // 返回：底栏展开时先收起
    override fun doOnBackPressed() {
        // A back press with the filter bar open only closes the bar; a second press goes to the
        // normal back handling.
        if (findViewById<ConstraintLayout>(AppR.id.bottomBar).visibility == View.VISIBLE) setBottomBarVisible(false) else super.doOnBackPressed()
    }
}
