/*
 * Hosts a mosaic brush editor over a loaded bitmap and returns the edited image as a saved JPEG
 * path. After the path check it wires the buttons, then builds a MosaicDoodleView once
 * loadCurrentBitmap hands over the bitmap for fl_mosaic. Touches reach the view through a
 * DoodleTouchDetector wrapping DoodleOnTouchGestureListener. Saving runs save(), then
 * MosaicDoodleListener.onSaved, then sure. Undo and redo enabled states are kept here and in
 * MosaicDoodleView.addItem.
 */
package picture.editor.pretty.king.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.ViewGroup
import cn.hzw.doodle.DoodleView
import app.storage.ImageUtils
import kotlinx.android.synthetic.main.activity_ps_mosaic.*
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodleTouchDetector
import picture.editor.pretty.king.App
import picture.editor.pretty.king.R
import kotlin.concurrent.thread

class MosaicActivity : BasePsActivity() {
    companion object {
        /**
         * The image path travels under the "Path" extra key.
         */
        fun newIntent(context: Context?, image: String): Intent {
            val intent = Intent(context, MosaicActivity::class.java)
            intent.putExtra("Path", image)
            return intent
        }
    }

    /**
     * Stays null until initDoodleView runs, so every handler reaches it through safe calls.
     */
    var doodleView: DoodleView? = null
    var touchHelper: DoodleOnTouchGestureListener? = null
    override fun getLayoutId(): Int { return R.layout.activity_ps_mosaic }

    override fun init() {
        // When finishIfNoPath returns true, init stops here, so no listeners, ads or view are set
        // up.
        if (finishIfNoPath()) return
        setupListeners()
        showAdInGroups(fl_ad, findViewById<ViewGroup>(R.id.bannerView2))
        loadCurrentBitmap(fl_mosaic) {
            initDoodleView(it)
        }
    }

    fun setupListeners() {
        // Both start disabled because no strokes exist before the doodle view is created.
        btn_undo.isEnabled = false
        btn_redo.isEnabled = false
        btn_undo.setOnClickListener {
            // undo the last item
            doodleView?.undo()
            // Undo stays enabled only while items remain, and a null view counts as zero; for
            // example, undoing the only stroke leaves 0 items and disables it.
            btn_undo.isEnabled = (doodleView?.itemCount ?: 0) > 0
            btn_redo.isEnabled = true
        }
        btn_redo.setOnClickListener {
            // redo one step
            doodleView?.redo(1)
            btn_undo.isEnabled = true
            // Redo stays enabled only while redoItemCount is above zero.
            btn_redo.isEnabled = (doodleView?.redoItemCount ?: 0) > 0
        }
        rg_mosaic.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                // The options step the brush size from 20 to 100 in steps of 20; the second
                // matches the 40 default that onReady sets.
                R.id.rb_mosaic1 -> doodleView?.size = 20f
                R.id.rb_mosaic2 -> doodleView?.size = 40f
                R.id.rb_mosaic3 -> doodleView?.size = 60f
                R.id.rb_mosaic4 -> doodleView?.size = 80f
                R.id.rb_mosaic5 -> doodleView?.size = 100f
            }
        }
        btn_back.setOnClickListener { finish() }
        // save the doodle
        btn_save.setOnClickListener { doodleView?.save() }
    }

    fun initDoodleView(bitmap: Bitmap) {
        val context = this.context
        val doodleListener = MosaicDoodleListener(this)
        val doodleView = MosaicDoodleView(bitmap, this, context, doodleListener)
        // The field is set before the view is attached, so listener callbacks that read
        // activity.doodleView find it.
        this.doodleView = doodleView
        val touchHelper = DoodleOnTouchGestureListener(doodleView, null)
        this.touchHelper = touchHelper
        doodleView.defaultTouchDetector = DoodleTouchDetector(context, touchHelper)
        fl_mosaic.addView(this.doodleView)
    }

    fun sure(bitmap: Bitmap?) {
        // A null or recycled bitmap finishes the screen without writing any file or returning a
        // path.
        if (bitmap == null || bitmap.isRecycled) {
            finish()
            return
        }
        showLoadingDialog("")
        // The JPEG is written off the main thread, and the dialog and finishWithPath run back on the UI
        // thread.
        thread {
            // The JPEG goes under App's cacheTempPath2, and saveJpegTo's return value is handed
            // back through finishWithPath.
            val savePath = ImageUtils.saveJpegTo(context, bitmap, App.getInstance().cacheTempPath2)
            runOnUiThread {
                dismissLoadingDialog()
                finishWithPath(savePath)
            }
        }
    }
}
