/*
 * Runs a photo-editing session that keeps each intermediate image file path in a history list with
 * a cursor, so the user can step backward and forward through edits. Each tool button opens a
 * sub-editor on the image at the cursor through one shared result launcher. A returned path cuts
 * off any later history, is appended, and becomes current. Saving first shows an interstitial ad;
 * when the ad closes, the current file is copied into the app's image folder on a background
 * thread.
 */
package picture.editor.pretty.king.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import app.storage.AppConfig
import app.storage.ImageUtils

import com.doris.media.picker.utils.MediaUtils
import com.github.chrisbanes.photoview.PhotoView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

import kotlin.concurrent.thread

import org.jetbrains.anko.startActivity

import picture.editor.pretty.king.App
import picture.editor.pretty.king.R
import picture.editor.pretty.king.activity.ps.BasePsActivity
import picture.editor.pretty.king.activity.ps.FilterActivity
import picture.editor.pretty.king.activity.ps.FrameActivity
import picture.editor.pretty.king.activity.ps.GraffitiActivity
import picture.editor.pretty.king.activity.ps.MosaicActivity
import picture.editor.pretty.king.activity.ps.ParamsActivity
import picture.editor.pretty.king.activity.ps.RotateCropActivity
import picture.editor.pretty.king.activity.ps.SuperposeActivity
import picture.editor.pretty.king.activity.ps.TextActivity

class PsActivity : BasePsActivity() {

    /**
     * History of image file paths. Index 0 is the path the activity was started with; later
     * entries are files returned by the sub-editors.
     */
    private val paths = arrayListOf<String>()
    /**
     * Index into paths of the image on screen. It stays between 0 and paths.size - 1 because the
     * step buttons are disabled at each end.
     */
    private var position = 0

    private lateinit var turnLauncher: ActivityResultLauncher<Intent>

    override fun init() {
        // Setup stops when no path was passed, so paths never starts empty.
        if (finishIfNoPath()) {
            return
        }
        paths.add(path)
        // With one history entry there is nothing to step back or forward to, so both step buttons
        // start disabled.
        findViewById<QMUIAlphaImageButton>(R.id.viewId2131296918).isEnabled = false
        findViewById<QMUIAlphaImageButton>(R.id.viewId2131296902).isEnabled = false
        loadCurrentBitmap(findViewById(R.id.viewId2131296858)) {
            findViewById<PhotoView>(R.id.viewId2131296858).setImageBitmap(it)
        }
        // Every tool button in psBtnClick uses this one launcher, so every edit result is handled
        // here.
        turnLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    val path = it.data?.getStringExtra("Path")
                    if (path.isNullOrEmpty()) return@registerForActivityResult

                    // Drop the redo steps after the current one before adding the new result
                    if (position < paths.size - 1) {
                        // For example, with paths of size 4 and position 1, entries 3 and 2 are
                        // removed, leaving size 2 so the new path lands at index 2.
                        while (paths.size > position + 1) {
                            paths.removeAt(paths.size - 1)
                        }
                    }
                    loadBitmap(path, findViewById(R.id.viewId2131296858)) {
                        findViewById<PhotoView>(R.id.viewId2131296858).setImageBitmap(it)
                        // The path is appended only after its bitmap loads. Position then points
                        // at the newest entry, so back is enabled and forward is disabled.
                        paths.add(path)
                        position = paths.size - 1
                        findViewById<QMUIAlphaImageButton>(R.id.viewId2131296918).isEnabled = true
                        findViewById<QMUIAlphaImageButton>(R.id.viewId2131296902).isEnabled = false
                    }
                }
            }
        // A nonzero Type extra is treated as a view id, and clicking that view opens a tool right
        // away. This needs turnLauncher to be registered first, which is why it comes after the
        // registration above.
        val type = intent.getIntExtra("Type", 0)
        if (type != 0) {
            findViewById<View>(type)?.performClick()
        }
        showAdInGroups(findViewById(R.id.viewId2131296364), findViewById(R.id.bannerView2))
    }

    /**
     * Saving runs only after the interstitial ad closes. Posting to the save button's view defers
     * it to a later UI message.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        findViewById<QMUIAlphaImageButton>(R.id.viewId2131296905).post {
            save()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cleanup runs on every destroy, whether or not save succeeded.
        AppConfig.deleteDir(App.instance.cacheTempPath2)
    }

    /**
     * Compares the clicked view with each button looked up by id, and unknown views do nothing.
     * Each tool opens its editor on paths[position], the image currently shown.
     */
    fun psBtnClick(v: View) {
        if (v == findViewById<QMUIAlphaImageButton>(R.id.viewId2131296876)) {
            onBackPressed()
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.viewId2131296918)) {
            // Backward step. The button is disabled at position 0, which keeps the decrement in
            // bounds. Forward is re-enabled because a later entry now exists.
            position--
            val path = paths[position]
            loadBitmap(path, findViewById(R.id.viewId2131296858)) {
                findViewById<PhotoView>(R.id.viewId2131296858).setImageBitmap(it)
            }
            if (position == 0) {
                findViewById<QMUIAlphaImageButton>(R.id.viewId2131296918).isEnabled = false
            }
            findViewById<QMUIAlphaImageButton>(R.id.viewId2131296902).isEnabled = true
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.viewId2131296902)) {
            // Forward step mirrors the backward one and disables itself on reaching the last
            // entry.
            position++
            val path = paths[position]
            loadBitmap(path, findViewById(R.id.viewId2131296858)) {
                findViewById<PhotoView>(R.id.viewId2131296858).setImageBitmap(it)
            }
            findViewById<QMUIAlphaImageButton>(R.id.viewId2131296918).isEnabled = true
            if (position == paths.size - 1) {
                findViewById<QMUIAlphaImageButton>(R.id.viewId2131296902).isEnabled = false
            }
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.viewId2131296905)) {
            // Save is not called here; it waits for onAdClosed.
            showInterstitialAd()
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.viewId2131296892)) {
            turnLauncher.launch(FilterActivity.createIntent(mContext, paths[position]))
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.viewId2131296895)) {
            turnLauncher.launch(GraffitiActivity.createIntent(mContext, paths[position]))
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.viewId2131296894)) {
            turnLauncher.launch(FrameActivity.newIntent(mContext, paths[position]))
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.viewId2131296898)) {
            turnLauncher.launch(ParamsActivity.newIntent(mContext, paths[position]))
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.viewId2131296908)) {
            turnLauncher.launch(SuperposeActivity.createIntent(mContext, paths[position]))
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.viewId2131296912)) {
            turnLauncher.launch(TextActivity.createIntent(mContext, paths[position]))
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.btnExtra)) {
            turnLauncher.launch(RotateCropActivity.newIntent(mContext, paths[position]))
        } else if (v == findViewById<QMUIAlphaImageButton>(R.id.viewId2131296896)) {
            turnLauncher.launch(MosaicActivity.newIntent(mContext, paths[position]))
        }
    }

    fun save() {
        // Position 0 is the starting image, so nothing is saved. Stepping back to the start also
        // counts as unmodified, even if later edits exist.
        if (position == 0) {
            showInfoTip(findViewById(R.id.viewId2131296905), "未修改图片，无需保存")
            return
        }
        showLoadingDialog("正在保存")
        thread {
            // The copy runs off the UI thread, and the target is a new jpg name in the app's image
            // folder.
            val targetPath = App.instance.imagePath + "/" + ImageUtils.jpgFileName()
            val success = AppConfig.copyFile(paths[position], targetPath)
            // The dialog and toasts are handled back on the UI thread. On success the media store
            // is refreshed for the new file and the activity closes.
            runOnUiThread {
                dismissLoadingDialog()
                if (success) {
                    MediaUtils.refreshSystemMedia(mContext, targetPath)
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    showErrorTip(findViewById(R.id.viewId2131296905), "保存失败，请检查图片是否有误")
                }
            }
        }
    }

    companion object {

        fun start(context: Context?, path: String, type: Int) {
            // An empty path is ignored, so the activity never opens without an image. Type is
            // passed on as a view id for init to click.
            if (path.isEmpty()) return
            context?.startActivity<PsActivity>(
                "Path" to path,
                "Type" to type,
            )
        }

    }

}
