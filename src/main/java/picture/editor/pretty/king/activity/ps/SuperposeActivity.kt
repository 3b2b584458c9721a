/*
 * Lets the user lay a second picked image over the current picture, tint it with a colour matrix,
 * change its transparency and save the merged result. init loads the base bitmap, resizes the
 * container to the bitmap's aspect ratio and shows the bitmap. Each pick builds superposeDrawable
 * from the checked filter and the seek bar value. The first pick also reveals the controls and
 * creates FilterAdapter; later picks only swap the adapter's preview bitmap. Saving captures the
 * overlay view, merges it onto the base bitmap on a worker thread and returns the saved path.
 */
package picture.editor.pretty.king.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

import app.storage.core.util.image.ColorFilters
import app.storage.ImageUtils
import app2.widget.touch.listener.ApiObserver
import kotlin.concurrent.thread

import picture.editor.pretty.king.App
import picture.editor.pretty.king.R
import picture.editor.pretty.king.adapter.BaseCheckPositionAdapter

class SuperposeActivity : BasePsActivity() {

    companion object {
        /**
         * Stores the image path under the "Path" extra key.
         */
        fun createIntent(context: Context?, image: String): Intent {
            val intent = Intent(context, SuperposeActivity::class.java)
            intent.putExtra("Path", image)
            return intent
        }
    }

    // 滤镜适配器
    private var filterAdapter: FilterAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_superpose
    }

    override fun init() {
        // When finishIfNoPath returns true, setup stops here, so no picker, ad or image loading is
        // set up.
        if (finishIfNoPath()){
            return
        }
        initPickerListeners()
        showAdInGroups(findViewById<FrameLayout>(R.id.bannerView), findViewById<ViewGroup>(R.id.bannerView2))

        val layout = findViewById<FrameLayout>(R.id.fl_superpose)
        // Posting to the container defers the sizing until it has been laid out, so its width and
        // height are usable.
        loadCurrentBitmap(layout) { bitmap ->
            findViewById<FrameLayout>(R.id.fl_superpose).post {
                // 按图片宽高比缩放容器
                val container = findViewById<FrameLayout>(R.id.fl_superpose)
                val layoutParams = container.layoutParams
                val ratio = bitmap.width.toFloat() / bitmap.height
                // Fits the bitmap inside the container. A 2000x1000 bitmap (ratio 2) in a
                // 1000x1500 container (ratio about 0.67) gets 1000x500. A 1000x2000 bitmap (ratio
                // 0.5) in the same container takes the else branch and gets 750x1500.
                if (ratio > container.width.toFloat() / container.height) {
                    layoutParams.width = container.width
                    layoutParams.height = (container.width / ratio).toInt()
                } else {
                    layoutParams.width = (ratio * container.height).toInt()
                    layoutParams.height = container.height
                }
                container.layoutParams = layoutParams
                findViewById<ImageView>(R.id.iv_image).setImageBitmap(bitmap)
            }
        }
    }

    private fun initPickerListeners() {
        // One ApiObserver wraps the overlay view for the activity's lifetime, and setScale is
        // called on it after every pick.
        val superposeListener = ApiObserver(findViewById<ImageView>(R.id.iv_superpose))
        val imagePicker = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                loadBitmap(result.firstPath, findViewById<ImageView>(R.id.iv_superpose)) { bitmap ->
                    superposeDrawable = BitmapDrawable(resources, bitmap)
                    // Reapplies the filter that is already checked, so replacing the overlay keeps
                    // the chosen effect. On the first pick filterAdapter is still null and no
                    // filter is set.
                    val matrixValues = filterAdapter?.getCheckedItem()
                    if (matrixValues != null) {
                        val colorMatrix = ColorMatrix()
                        colorMatrix.set(matrixValues)
                        superposeDrawable.colorFilter = ColorMatrixColorFilter(colorMatrix)
                    }
                    // Seek bar progress is inverted into alpha: progress 0 keeps the overlay fully
                    // opaque (255), and progress 55 gives 200.
                    superposeDrawable.alpha = 255 - findViewById<SeekBar>(R.id.seekBar).progress
                    findViewById<ImageView>(R.id.iv_superpose).setImageDrawable(superposeDrawable)
                    superposeListener.setScale(0.8f)
                    // Only the first pick creates the controls and adapter. Later picks just
                    // redraw the filter previews from the new bitmap.
                    if (filterAdapter == null) {
                        showSuperposeView(bitmap)
                    } else {
                        filterAdapter?.sourceBitmap = bitmap
                        filterAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }

        // Both add controls share this listener, so the overlay can be replaced at any time after
        // the first pick.
        val listener = View.OnClickListener {
            imagePicker.launch(MediaPickerParameter().statusThemeDark().pageColor(Color.BLACK))
        }
        findViewById<QMUIAlphaImageButton>(R.id.imgBtn_add_image_layer).setOnClickListener(listener)
        findViewById<QMUIAlphaTextView>(R.id.tv_add).setOnClickListener(listener)

        findViewById<QMUIAlphaImageButton>(R.id.imgBtn_close).setOnClickListener { finish() }

        findViewById<QMUIAlphaImageButton>(R.id.imgBtn_save)
            .setOnClickListener { saveSuperposeImage() }
    }

    /**
     * Assigned only in the picker callback. The seek bar and filter listeners that read it are
     * attached in showSuperposeView, which runs after the assignment, so they never reach it
     * uninitialized.
     */
    private lateinit var superposeDrawable: BitmapDrawable

    private fun saveSuperposeImage() {
        val drawable = findViewById<ImageView>(R.id.iv_image).drawable
        var bitmap: Bitmap? = null
        if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
        }
        // A null filterAdapter means no overlay has been picked yet, so the activity closes
        // without merging or saving.
        if (filterAdapter == null || bitmap == null || bitmap.isRecycled) {
            finish()
            return
        }
        showLoadingDialog("")
        // Capturing the overlay view keeps its scale, alpha and filter as displayed. That capture
        // is merged over the base bitmap and written as JPEG to the app's temporary cache path.
        // Only the dialog and finish calls are posted back to the UI thread.
        thread {
            val superposeBitmap = ImageUtils.captureView(findViewById<ImageView>(R.id.iv_superpose))
            val resultBitmap = ImageUtils.mergeBitmaps(bitmap, superposeBitmap)
            val path = ImageUtils.saveJpegTo(context, resultBitmap, App.getInstance().cacheTempPath2)
            // 主线程
            runOnUiThread {
                dismissLoadingDialog()
                finishWithPath(path)
            }
        }
    }


    /**
     * 显示图片选择图层
     */
    fun showSuperposeView(bitmap: Bitmap) {
        // 显示图层控件
        findViewById<QMUIAlphaImageButton>(R.id.imgBtn_add_image_layer).visibility = View.GONE
        findViewById<TextView>(R.id.tv_adjust_transparency).visibility = View.VISIBLE
        findViewById<SeekBar>(R.id.seekBar).visibility = View.VISIBLE
        findViewById<QMUIAlphaTextView>(R.id.tv_add).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_filter).visibility = View.VISIBLE
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    // The new alpha is applied only when the user releases the thumb, not while
                    // dragging.
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        superposeDrawable.alpha = 255 - findViewById<SeekBar>(R.id.seekBar).progress
                        val superposeImageView = findViewById<ImageView>(R.id.iv_superpose)
                        superposeImageView.setImageDrawable(superposeDrawable)
                    }
                })
        // The overlay bitmap becomes the preview image for every filter row.
        filterAdapter =
                FilterAdapter(bitmap)
        filterAdapter?.setOnItemClickListener { _, _, position ->
            val adapter = filterAdapter!!
            // The drawable's filter is replaced only when setCheckedPosition returns true.
            if (adapter.setCheckedPosition(position)) {
                val colorMatrix = ColorMatrix()
                colorMatrix.set(filterAdapter!!.getItem(position))
                superposeDrawable.colorFilter = ColorMatrixColorFilter(colorMatrix)
                findViewById<ImageView>(R.id.iv_superpose).setImageDrawable(superposeDrawable)
            }
        }

        findViewById<RecyclerView>(R.id.rv_filter).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // 不使列表刷新时闪屏
        (findViewById<RecyclerView>(R.id.rv_filter).itemAnimator as SimpleItemAnimator)
                .supportsChangeAnimations = false
        findViewById<RecyclerView>(R.id.rv_filter).adapter = filterAdapter
    }

    /**
     * Each item is a colour-matrix FloatArray from ColorFilters.filterValues(). Each row draws
     * sourceBitmap through that matrix as a preview.
     */
    class FilterAdapter(var sourceBitmap: Bitmap) :
            BaseCheckPositionAdapter<FloatArray, BaseViewHolder>(
                    R.layout.item_filter,
                    ColorFilters.filterValues()
            ) {
        init {
            // Starts with the first item checked, which is the row labelled as the original image.
            checkedPosition = 0
        }

        override fun convert(helper: BaseViewHolder, floatArray: FloatArray) {
            // The row's position is looked up from its data item and drives both the label and the
            // checked highlight.
            val position = getItemPosition(floatArray)
            val ivItem: ImageView = helper.getView(R.id.iv_item)
            ivItem.setImageBitmap(sourceBitmap)
            val colorMatrix = ColorMatrix()
            colorMatrix.set(floatArray)
            ivItem.colorFilter = ColorMatrixColorFilter(colorMatrix)
            val tv: TextView = helper.getView(R.id.tv_item)
            // Position 0 is labelled as the original. Others are numbered by position, so position
            // 3 reads "效果3".
            tv.text = if (position == 0) {
                "原图"
            } else {
                "效果$position"
            }
            // The checked row gets the accent text colour, and its v_item marker is shown. Every
            // other row gets white text and a hidden marker.
            if (checkedPosition == position) {
                tv.setTextColor(
                        ContextCompat.getColor(context, R.color.colorAccent)
                )
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            helper.setVisible(R.id.v_item, checkedPosition == position)
        }
    }
}
