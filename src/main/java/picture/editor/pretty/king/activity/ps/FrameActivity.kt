/*
 * Lets the user pick a decorative frame for the image being edited, then saves the framed picture.
 * init loads the current bitmap into the preview and resizes fl_frame to the image's aspect ratio,
 * so the frame layer v_frame covers exactly the picture. The horizontal list shows the
 * styleFrameIds thumbnails. A click records selectedPosition and sets v_frame's background from
 * frameIds at the same index. Saving captures v_frame on a worker thread, merges it with the
 * preview bitmap and writes a JPEG, then returns that path. When no frame is chosen, saving just
 * finishes.
 */
package picture.editor.pretty.king.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.storage.ImageUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hhhegnn.nsjezgi.zuio.R

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_ps_frame.*

import picture.editor.pretty.king.App
import picture.editor.pretty.king.adapter.BaseCheckPositionAdapter

/**
 * 相框
 */
class FrameActivity : BasePsActivity() {

    // 添加样式框
    private val styleFrameIds = arrayListOf(
        R.mipmap.ic_frame_none,
        R.mipmap.ic_frame_s01,
        R.mipmap.ic_frame_s02,
        R.mipmap.ic_frame_s03,
        R.mipmap.ic_frame_s04,
        R.mipmap.ic_frame_s05,
        R.mipmap.ic_frame_s06,
        R.mipmap.ic_frame_s07,
        R.mipmap.ic_frame_s08,
        R.mipmap.ic_frame_s09,
        R.mipmap.ic_frame_s10
    )

    /**
     * Full-size frame images drawn over the picture. Entry 0 is never used, because position 0
     * clears the background instead.
     */
    private val frameIds = arrayListOf(
        R.mipmap.ic_frame_none,
        R.mipmap.ic_frame_b01,
        R.mipmap.ic_frame_b02,
        R.mipmap.ic_frame_b03,
        R.mipmap.ic_frame_b04,
        R.mipmap.ic_frame_b05,
        R.mipmap.ic_frame_b06,
        R.mipmap.ic_frame_b07,
        R.mipmap.ic_frame_b08,
        R.mipmap.ic_frame_b09,
        R.mipmap.ic_frame_b10
    )

    // 记录当前选中的相框
    private var selectedPosition = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_frame
    }

    override fun init() {
        // Setup stops here when finishIfNoPath returns true.
        if (finishIfNoPath()) return

        initView()

        //广告
        showAdInGroups(fl_ad_container, findViewById<ViewGroup>(R.id.bannerView2))

        //加载图片
        loadCurrentBitmap(fl_frame) {
            // Posting waits until fl_frame has been laid out, so its width and height are real
            // sizes rather than zero.
            fl_frame.post {
                val params = fl_frame.layoutParams
                val imageRatio = it.width / it.height.toFloat() //图片宽高比
                val containerRatio = fl_frame.width / fl_frame.height.toFloat()
                // The image is fitted inside the container. For example, a 4000x3000 image (ratio
                // 1.333) in a 1080x1200 container (ratio 0.9) is wider, so it gets width 1080 and
                // height 810.
                if (imageRatio > containerRatio) {  //横着的图片
                    params.width = fl_frame.width
                    params.height = (fl_frame.width / imageRatio).toInt()
                } else {    //竖着的图片
                    params.width = (imageRatio * fl_frame.height).toInt()
                    params.height = fl_frame.height
                }
                fl_frame.layoutParams = params

                imagePreview.setImageBitmap(it)
            }
        }
    }

    private fun initView() {
        val adapter = object : BaseCheckPositionAdapter<Int, BaseViewHolder>(R.layout.item_frame, styleFrameIds) {
            init {
                // The first row, with no frame, starts highlighted, which matches selectedPosition
                // 0.
                checkedPosition = 0
            }

            override fun convert(holder: BaseViewHolder, item: Int) {
                // The position is found by looking up the item value, which relies on each
                // resource id appearing only once in styleFrameIds.
                val position = getItemPosition(item)
                val iv = holder.getView<ImageView>(R.id.iv_item)
                iv.setImageResource(item)
                val tv = holder.getView<TextView>(R.id.tv_item)
                tv.text = if (position == 0) "原图" else "相框$position"
                // The checked row is tinted with the accent colour and shows the v_item marker.
                // All other rows are white.
                val color = if (checkedPosition == position) {
                    ContextCompat.getColor(context, R.color.colorAccent)
                } else {
                    ContextCompat.getColor(context, R.color.white)
                }
                tv.setTextColor(color)
                iv.setColorFilter(color)
                holder.setVisible(R.id.v_item, checkedPosition == position)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.setCheckedPosition(position)) {
                selectedPosition = position
                if (position == 0) {
                    v_frame.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    // frameIds is indexed by the position from styleFrameIds, so both lists must
                    // keep the same length and order, with the "none" entry at index 0.
                    v_frame.setBackgroundResource(frameIds[position])
                }
            }
        }

        rv_frame.run {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            this.adapter = adapter
        }

        //返回
        ib_back.setOnClickListener { finish() }

        //保存
        ib_save.setOnClickListener { sure() }
    }

    private fun sure() {
        val mainDrawable = imagePreview.drawable
        val imageBitmap = if (mainDrawable is BitmapDrawable) {
            mainDrawable.bitmap
        } else {
            null
        }

        // A merge happens only when a frame is chosen and the preview holds a non-recycled bitmap.
        // Otherwise the screen closes with no result path.
        if (selectedPosition != 0 && imageBitmap?.isRecycled == false) {
            showLoadingDialog("")
            thread {
                // The frame layer is captured as it is rendered on screen and combined with the
                // full preview bitmap.
                val maskBitmap = ImageUtils.captureView(v_frame)
                val mBitmap = ImageUtils.mergeBitmaps(imageBitmap, maskBitmap)
                val savePath = ImageUtils.saveJpegTo(
                    mContext,
                    mBitmap,
                    App.instance.getCacheTempPath2()
                )
                // The dialog and the result are handled back on the UI thread, because this block
                // runs on a worker thread.
                runOnUiThread {
                    dismissLoadingDialog()
                    finishWithPath(savePath)
                }
            }
        } else {
            finish()
        }
    }

    companion object Launcher {
        /**
         * Builds the intent that opens this screen, with the image path passed in the "Path"
         * extra.
         */
        fun newIntent(context: Context?, image: String): Intent {
            val intent = Intent(context, FrameActivity::class.java)
            intent.putExtra("Path", image)
            return intent
        }
    }
}
