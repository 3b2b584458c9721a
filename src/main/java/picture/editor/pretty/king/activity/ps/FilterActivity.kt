/*
 * Screen that previews filters on the current image and saves the chosen one. init checks the
 * path, builds the horizontal filter list and its buttons, fits the decoded bitmap into the
 * preview, and shows banner ads. Tapping an item applies that filter to the preview. Saving
 * commits the filter on a worker thread, writes a JPEG to a cache path and returns that path as
 * the result. If no filter is set, it finishes without a result.
 */
package picture.editor.pretty.king.activity.ps

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicImageView
import kotlin.concurrent.thread
import camera.filter.core.base.helper.FilterTypes
import camera.filter.core.base.helper.FilterUtils
import app.storage.ImageUtils
import picture.editor.pretty.king.App
import picture.editor.pretty.king.R
import picture.editor.pretty.king.adapter.BaseCheckPositionAdapter

class FilterActivity : BasePsActivity() {

    companion object {

        /**
         * 创建路由
         * @param context Context
         * @param image String
         * @return Intent
         */
        fun createIntent(context: Context?, image: String): Intent {

            // Uses the same "Path" key that finishIfNoPath reads.
            return Intent(context, FilterActivity::class.java).apply {
                putExtra("Path", image)
            }

        }

    }


    override fun init() {

        // finishIfNoPath has already called finish here, so setup stops.
        if (finishIfNoPath()) {
            return
        }

        initView()


        var imageView = findViewById<MagicImageView>(R.id.viewId2131296718)

        loadCurrentBitmap(imageView) { bitmap ->
            //调整比例
            imageView.post {

                val layoutParams = imageView.layoutParams

                val whRatio = 1.0f * bitmap.width / bitmap.height

                //当前画框的比例
                if (whRatio > (1.0f * imageView.width / imageView.height)) {
                    layoutParams.width = imageView.width
                    layoutParams.height = (imageView.width / whRatio).toInt()
                } else {
                    layoutParams.width = (whRatio * imageView.height).toInt()
                    layoutParams.height = imageView.height
                }

                imageView.layoutParams = layoutParams

                imageView.setImageBitmap(bitmap)
            }
        }

        showAdInGroups(
            findViewById<FrameLayout>(R.id.bannerView),
            findViewById<ViewGroup>(R.id.bannerView2)
        )
    }

    fun initView() {
        var filterTypeAdapter =
            object : BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder>(R.layout.item_filter) {

                init {
                    // The item at position 0 starts checked, so it is highlighted before any tap.
                    checkedPosition = 0
                }

                override fun convert(holder: BaseViewHolder, item: MagicFilterType) {
                    val tv_item = holder.getView<TextView>(R.id.tv_item)
                    tv_item.text = FilterUtils.getFilterName(item)

                    // The checked item gets accent text and a visible v_item marker. Every other
                    // item gets white text and no marker.
                    if (checkedPosition == getItemPosition(item)) {
                        tv_item.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    } else {
                        tv_item.setTextColor(ContextCompat.getColor(context, R.color.white))
                    }

                    holder.setImageResource(R.id.iv_item, FilterUtils.getIconRes(item))

                    holder.setVisible(R.id.v_item, checkedPosition == getItemPosition(item))
                }

            }.apply {

                setOnItemClickListener { _, _, position ->
                    if (setCheckedPosition(position)) {
                        // The filter is applied only when setCheckedPosition returns true for this
                        // position.
                        findViewById<MagicImageView>(R.id.viewId2131296718).setFilter(getItem(position))
                    }
                }

            }

        findViewById<RecyclerView>(R.id.viewId2131296986).let {

            it.layoutManager = LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            it.adapter = filterTypeAdapter

            it.post {
                // The list is filled only after the RecyclerView has been posted through layout.
                filterTypeAdapter.setList(FilterTypes.FILTER_TYPES.asList())
            }

        }
        findViewById<QMUIAlphaImageButton>(R.id.viewId2131296884).setOnClickListener {
            finish()
        }
        findViewById<QMUIAlphaImageButton>(R.id.viewId2131296909).setOnClickListener {
            saveImage()
        }
    }

    /**
     * 保存图片
     */
    fun saveImage() {
        val imageView = findViewById<MagicImageView>(R.id.viewId2131296718)
        // NONE means no filter is applied, so there is nothing to save. finish runs without
        // setResult, and the caller gets no path.
        if (imageView.filterType == MagicFilterType.NONE) {
            finish()
            return
        }

        showLoadingDialog("")

        thread {

            // commit runs on the worker thread. A fixed one-second sleep comes before
            // imageView.bitmap is read and written as a JPEG to cacheTempPath2.
            imageView.commit()

            Thread.sleep(1000)
            val savePath = ImageUtils.saveJpegTo(
                mContext,
                imageView.bitmap,
                App.instance.cacheTempPath2
            )

            // Dismissing the dialog and finishing must run on the UI thread. finishWithPath hands
            // savePath back to the caller under the "Path" key.
            runOnUiThread {
                dismissLoadingDialog()
                finishWithPath(savePath)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_filter
    }
}
