/*
 * Lists the stored photo entries of one type, chosen through the fragment arguments, and opens the
 * photograph screen for the tapped entry. The type is read and the list queried in lazyLoad, not
 * in initData.
 */
package picture.editor.pretty.king.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.storage.IdPhotoDao
import com.hhhegnn.nsjezgi.zuio.R
import kotlinx.android.synthetic.main.fragment_more.*
import org.jetbrains.anko.startActivity
import picture.editor.pretty.king.activity.PhotographActivity
import picture.editor.pretty.king.adapter.MoreAdapter
import picture.editor.pretty.king.base.BaseFragment

class MoreFragment : BaseFragment() {

    companion object {
        /**
         * Stores the type under "paramsType", the same key that lazyLoad reads back.
         */
        fun newInstance(paramsType: Int) =
            MoreFragment().apply {
                arguments = Bundle().apply {
                    putInt("paramsType", paramsType)
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_more
    }

    override fun initData() {
    }

    override fun lazyLoad() {
        // Falls back to type 0 when no arguments were set or the key is absent.
        val type = arguments?.getInt("paramsType", 0) ?: 0
        val list = IdPhotoDao.queryByType(type)
        val moreAdapter = MoreAdapter(list)
        // Opens the photograph screen with the tapped item passed as "IdPhotoModel"
        moreAdapter.setOnItemClickListener { adapter, view, position ->
            requireActivity().startActivity<PhotographActivity>(*position.let {
                // The spread array passes the tapped model as the extra for the launched activity.
                arrayOf("IdPhotoModel" to moreAdapter.getItem(
                    it
                )
                )
            })
        }

        // The default LinearLayoutManager is vertical, so each entry takes one row.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = moreAdapter
    }
}
