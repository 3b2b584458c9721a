/*
 * Hosts a drawing screen over the current picture: once loadCurrentBitmap hands over the bitmap, a
 * DoodleView is built around it and added to the fl_graffiti container. Buttons, the size seek bar
 * and the colour list are wired up before that view exists, so their handlers use the nullable
 * doodleView and have effect only after initDoodleView assigns it. The fields brushSize,
 * eraserSize and selectedColor are shared by those handlers and by the doodle's onReady callback,
 * which applies them as the starting tool settings. Saving runs from the save button through
 * DoodleView.save to the onSaved callback, then saveBitmap, which writes a JPEG and finishes with
 * its path.
 */
package picture.editor.pretty.king.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import color.picker.ui.dialog.ColorPickerDialog
import app.storage.ColorPalette
import app.storage.ImageUtils
import kotlin.concurrent.thread
import picture.editor.pretty.king.App
import picture.editor.pretty.king.R
import picture.editor.pretty.king.adapter.BaseCheckPositionAdapter
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleItem

/**
 * 涂鸦
 */
class GraffitiActivity : BasePsActivity() {
    private var doodleView: DoodleView? = null
    private var touchDetector: DoodleOnTouchGestureListener? = null // 触摸事件处理器

    /**
     * Each tool keeps its own size, so switching tools restores it; the seek bar maps to it as
     * size = progress + 10, e.g. progress 0 gives 10.
     */
    private var brushSize = 10f // 画笔默认大小
    private var eraserSize = 10f // 橡皮默认大小
    /**
     * Starts at palette entry 1, matching ColorAdapter's initial checkedPosition of 1; entry 0 is
     * the custom-picker slot.
     */
    private var selectedColor: Int? = ColorPalette.getFullColors()[1]

    override fun getLayoutId(): Int = R.layout.activity_ps_graffiti

    override fun init() {
        if (finishIfNoPath()) {
            return
        }

        // Runs before the doodle view exists; the listeners set here only reach the doodle once
        // initDoodleView has assigned doodleView.
        initViews()
        showAdInGroups(findViewById<FrameLayout>(R.id.fl_ad), findViewById<ViewGroup>(R.id.bannerView2))
        val mDoodleContainer = findViewById<FrameLayout>(R.id.fl_graffiti)
        loadCurrentBitmap(mDoodleContainer) { initDoodleView(it) }
    }
    
    /**
     * A null or recycled bitmap closes the screen with no result; otherwise the JPEG is written
     * off the main thread while a loading dialog is shown.
     */
    fun saveBitmap(b: Bitmap?) {
        if (b == null || b.isRecycled) {
            finish()
            return
        }
        showLoadingDialog("")
        thread {
            val path = ImageUtils.saveJpegTo(
                mContext,
                b,
                App.getInstance().cacheTempPath2
            )
            // Dialog and finish calls must go back to the UI thread.
            runOnUiThread {
                dismissLoadingDialog()
                finishWithPath(path)
            }
        }
    }

    private fun initViews() {
        val undoBtn = findViewById<QMUIAlphaImageButton>(R.id.iv_undo)
        val redoBtn = findViewById<QMUIAlphaImageButton>(R.id.iv_redo)
        // Both start disabled because nothing has been drawn yet.
        undoBtn.isEnabled = false
        redoBtn.isEnabled = false

        undoBtn.setOnClickListener {
            doodleView?.undo()
            // Undo stays enabled only while items remain, and redo is enabled because the undone
            // item can now be redone.
            undoBtn.isEnabled = doodleView?.itemCount ?: 0 > 0
            redoBtn.isEnabled = true
        }

        redoBtn.setOnClickListener {
            doodleView?.redo(1)
            undoBtn.isEnabled = true
            redoBtn.isEnabled = doodleView?.redoItemCount ?: 0 > 0
        }

        val brushBtn = findViewById<QMUIAlphaImageButton>(R.id.iv_brush)
        brushBtn.isSelected = true
        val eraserBtn = findViewById<QMUIAlphaImageButton>(R.id.iv_eraser)
        val sizeSeekBar = findViewById<SeekBar>(R.id.sb_size)
        sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // The new size is applied only when the drag ends, to whichever tool is selected:
            // progress 20 gives size 30.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (brushBtn.isSelected) {
                    brushSize = sizeSeekBar.progress + 10f
                    doodleView?.setSize(brushSize)
                } else {
                    eraserSize = sizeSeekBar.progress + 10f
                    doodleView?.setSize(eraserSize)
                }
            }
        })

        brushBtn.setOnClickListener {
            // Tapping the tool that is already selected does nothing.
            if (!brushBtn.isSelected) {
                brushBtn.isSelected = true
                eraserBtn.isSelected = false
                // Reverse of the size mapping: a brushSize of 30 puts the bar at 20.
                sizeSeekBar.progress = (brushSize - 10).toInt()
                doodleView?.setSize(brushSize)
                doodleView?.setPen(DoodlePen.BRUSH)
            }
        }

        eraserBtn.setOnClickListener {
            if (!eraserBtn.isSelected) {
                brushBtn.isSelected = false
                eraserBtn.isSelected = true
                sizeSeekBar.progress = (eraserSize - 10).toInt()
                doodleView?.setSize(eraserSize)
                doodleView?.setPen(DoodlePen.ERASER)
            }
        }

        val colorAdapter = createColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                ColorPickerDialog(mActivity).run {
                    setInitialColor(selectedColor!!)
                    setOnColorSelectedListener { color ->
                        if (selectedColor == null || selectedColor != color) {
                            selectedColor = color
                            colorAdapter.setCheckedPosition(0)
                            doodleView?.setColor(DoodleColor(selectedColor!!))
                        }
                    }
                    show()
                }
            } else if (colorAdapter.setCheckedPosition(position)) {
                selectedColor = colorAdapter.getItem(position)
                doodleView?.setColor(DoodleColor(selectedColor!!))
            }
        }
        findViewById<RecyclerView>(R.id.rv_color).run {
            layoutManager = LinearLayoutManager(this@GraffitiActivity.mContext, RecyclerView.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = colorAdapter
        }

        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { finish() }
        // The saved bitmap comes back asynchronously through onSaved.
        findViewById<QMUIAlphaImageButton>(R.id.iv_save).setOnClickListener { doodleView?.save() }
    }

    class ColorAdapter(data: List<Int>) :
        BaseCheckPositionAdapter<Int, BaseViewHolder>(R.layout.item_graffiti_color, data) {

        init {
            // Matches the default selectedColor, which is palette entry 1.
            checkedPosition = 1
        }

        override fun convert(helper: BaseViewHolder, item: Int) {
            bindColor(helper, item)
        }

        /**
         * The row index is looked up by colour value, so a colour listed twice resolves to its
         * first position. A checked entry 0 shows iv1 and iv3, any other checked entry shows iv2
         * and iv3, and an unchecked entry shows iv1 only; iv3 is never tinted.
         */
        fun bindColor(helper: BaseViewHolder, item: Int) {
            val index = getItemPosition(item)
            val iv1 = helper.getView<ImageView>(R.id.iv_item1)
            val iv2 = helper.getView<ImageView>(R.id.iv_item2)
            val iv3 = helper.getView<ImageView>(R.id.iv_item3)
            iv1.setColorFilter(item)
            iv2.setColorFilter(item)

            if (index == checkedPosition) {
                if (index == 0) {
                    iv1.visibility = View.VISIBLE
                    iv2.visibility = View.GONE
                } else {
                    iv1.visibility = View.GONE
                    iv2.visibility = View.VISIBLE
                }
                iv3.visibility = View.VISIBLE
            } else {
                iv1.visibility = View.VISIBLE
                iv2.visibility = View.GONE
                iv3.visibility = View.GONE
            }
        }
    }

    private fun initDoodleView(bitmap: Bitmap) {

        // The anonymous subclass exists so that addItem can update the undo and redo buttons after
        // every new stroke.
        object : DoodleView(mContext, bitmap, object : IDoodleListener {
            override fun onSaved(doodle: IDoodle?, bitmap: Bitmap?, runnable: Runnable?) {
                saveBitmap(bitmap)
            }

            /**
             * Applies the starting tool state once the doodle is ready: freehand brush, current
             * colour, brush size, and edit mode off.
             */
            override fun onReady(doodle: IDoodle?) {
                doodleView?.setEditMode(false)
                doodleView?.setPen(DoodlePen.BRUSH)
                doodleView?.setShape(DoodleShape.HAND_WRITE)
                doodleView?.setColor(DoodleColor(selectedColor!!))
                doodleView?.setSize(brushSize)
            }
        }) {
            // Each new stroke enables undo and disables the redo button.
            override fun addItem(item: IDoodleItem?) {
                super.addItem(item)
                this@GraffitiActivity.findViewById<QMUIAlphaImageButton>(R.id.iv_undo).isEnabled = true
                this@GraffitiActivity.findViewById<QMUIAlphaImageButton>(R.id.iv_redo).isEnabled = false
            }
        }.also {
            doodleView = it
            // The gesture listener is wrapped in a DoodleTouchDetector and installed as the
            // doodle's default touch handler before the view is added to the container.
            touchDetector = DoodleOnTouchGestureListener(doodleView!!, null)
            doodleView?.setDefaultTouchDetector(DoodleTouchDetector(mContext, touchDetector))
            findViewById<FrameLayout>(R.id.fl_graffiti).addView(doodleView)
        }
    }



    private fun createColorAdapter(): ColorAdapter {
        return ColorAdapter(ColorPalette.getFullColors())
    }

    companion object {
        /**
         * The image path travels as the "Path" extra.
         */
        fun createIntent(context: Context?, image: String): Intent {
            return Intent(context, GraffitiActivity::class.java).apply {
                putExtra("Path", image)
            }
        }
    }

}
