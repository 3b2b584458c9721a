/*
 * Shows a three-column grid of images read from the app's image path, with loadingView switching
 * between a spinner, an empty tip and a permission prompt. init builds the adapter, registers the
 * preview result launcher and then either loads at once or waits for a storage permission.
 * loadData is the single refresh path, called on start, after a grant, on return from the system
 * permission screen and after a preview that returns RESULT_OK.
 */
package picture.editor.pretty.king.activity

import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import app.picker.permission.PermissionRequester
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.utils.MediaUtils
import com.hhhegnn.nsjezgi.zuio.R
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.activity_my_work.*
import picture.editor.pretty.king.App
import picture.editor.pretty.king.ad.AdActivity

class MyWorkActivity : AdActivity() {


    override fun getLayoutId(): Int = R.layout.activity_my_work

    lateinit var mAdapter: MyWorkAdapter
    /**
     * Reloads only if MANAGE_EXTERNAL_STORAGE is now granted; otherwise the earlier tip stays
     * visible.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()

        if (XXPermissions.isGranted(mContext, Permission.MANAGE_EXTERNAL_STORAGE)) {
            loadingView.showLoading()
            loadData()
        }
    }

    private fun loadData() {

        MediaUtils.loadMedia(
            mContext,
            null,
            0,
            0,
            App.getContext().imagePath, null
        ) {
            // setList replaces the whole list, so repeated reloads never duplicate items; an empty
            // result shows a tip instead of hiding the loader.
            mAdapter.setList(it)
            if (it.isEmpty()) {
                loadingView.showTip("暂无作品")
            } else loadingView.hide()
        }
    }

    override fun init() {
        topBar.setTitle("我的作品")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // A cancelled preview leaves the grid as it is, and only RESULT_OK triggers a reload.
            if (it.resultCode == RESULT_OK) {
                loadData()
            }
        }

        mAdapter = MyWorkAdapter()
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->

            launcher.launch(PreviewWorkActivity.newIntent(mContext, ArrayList(mAdapter.data), i))
        }

        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = mAdapter
        val writeGranted = XXPermissions.isGranted(mContext, Permission.WRITE_EXTERNAL_STORAGE)

        // Either permission alone is enough to load; the prompt appears only when both are
        // missing.
        if (!writeGranted && !XXPermissions.isGranted(mContext, Permission.MANAGE_EXTERNAL_STORAGE)) {
            loadingView.showTipBtn(
                "未授予存储权限", "去授权"
            )
            loadingView.setBtnClickListener {
                PermissionRequester.request(
                    mActivity,
                    "需要存储权限，用于访问本地图片",
                    object : PermissionRequester.PermissionRequestListener {
                        override fun onGranted() {
                            loadData()
                        }

                        // Denial changes nothing, so the tip and button stay and the user can
                        // retry.
                        override fun onDenied() {
                        }
                    },
                    Permission.WRITE_EXTERNAL_STORAGE
                )
            }
        } else {
            loadData()
        }

        showAdInGroups(fl_ad, findViewById<ViewGroup>(R.id.bannerView2))
    }


    class MyWorkAdapter :
        BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_my_work) {
        override fun convert(holder: BaseViewHolder, item: MediaModel) {
            // Each cell loads the image from item.path into iv_item.
            Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.iv_item))
        }
    }
}
