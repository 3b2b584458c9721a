/*
 * Shows a horizontally paged gallery of MediaModel images, starting at the index passed in the
 * intent, with previous/next buttons and a delete action in the top bar. init reads the list and
 * start index written by newIntent, then wires the adapter, a horizontal LinearLayoutManager and a
 * PagerSnapHelper before attaching ads. The delete handler and both arrow buttons find the current
 * page by asking mLayoutManager for its first fully visible item. Snapping keeps one page on
 * screen at a time, which keeps that lookup pointing at the shown image.
 */
package picture.editor.pretty.king.activity

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.utils.MediaUtils
import com.hhhegnn.nsjezgi.zuio.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_preview_work.*
import picture.editor.pretty.king.ad.AdActivity

class PreviewWorkActivity : AdActivity() {
    companion object{
        /**
         * @param position 当前要查看的图片的序号
         */
        fun newIntent(context: Context?, path: ArrayList<MediaModel>, position: Int) = Intent(context, PreviewWorkActivity::class.java).apply {
            putParcelableArrayListExtra("Path", path)
            putExtra("Type", position)
        }
    }
    class PreviewWorkAdapter(data: ArrayList<MediaModel>): BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_preview_work, data) {
        /**
         * Loads each item's path into the pv_item ImageView with Glide.
         */
        override fun convert(holder: BaseViewHolder, item: MediaModel) {
         Glide.with(context)
                    .load(item.path).into(holder.getView<ImageView>(R.id.pv_item));
        }
    }
    lateinit var mAdapter: PreviewWorkAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    override fun getLayoutId(): Int{ return R.layout.activity_preview_work;
    }
    override fun init() { var pathData = intent.getParcelableArrayListExtra<MediaModel>("Path");
        // With nothing to show there is no page to open, so the screen closes at once.
        if (pathData == null || pathData.isEmpty()) {
            finish();
            return;
        }
        var startPosition = intent.getIntExtra("Type", 0);
        topBarLayout.setTitle("我的作品");
        topBarLayout.addLeftBackImageButton().setOnClickListener({ finish() });
        topBarLayout.addRightImageButton(R.mipmap.ic_work_delete, R.id.top_bar_right_image).setOnClickListener({
            var builder = QMUIDialog.MessageDialogBuilder(context);
            builder.setMessage("确定删除当前作品吗？");
            builder.addAction("取消", { dialog, index -> dialog.dismiss() });
            builder.addAction("确定", { dialog, index ->
                dialog.dismiss();
                var position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                MediaUtils.delete(context, mAdapter.getItem(position).path);
                mAdapter.removeAt(position);
                // Tells the caller that at least one work was deleted so it can refresh; once the
                // last item is gone the screen closes.
                setResult(RESULT_OK);
                if (mAdapter.data.isEmpty()) {
                    finish();
                }
            });
            builder.show();
        });
        mAdapter = PreviewWorkAdapter(pathData);
        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_preview.layoutManager = mLayoutManager;
        rv_preview.adapter = mAdapter;
        var snapHelper = PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_preview);
        // Index 0 is already shown without scrolling; an index outside the list, such as 5 for
        // five items, is ignored.
        if (startPosition > 0 && startPosition < pathData.size) {
            rv_preview.scrollToPosition(startPosition)
        }
        iv_pre.setOnClickListener({
            var position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (position > 0) {
                rv_preview.smoothScrollToPosition(position - 1)
            }
        });
        iv_next.setOnClickListener({
            var position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            // With three items, position 2 is the last page, so no further scroll happens.
            if (position < pathData.size - 1) {
                rv_preview.smoothScrollToPosition(position + 1)
            }
        });
        showAdInGroups(fl_container, findViewById<ViewGroup>(R.id.bannerView2))
    }
}
