/*
 * Shows a horizontal strip of six change icons for one variant and posts the matching larger icon
 * on EventBus when one is tapped. newInstance stores the variant in the arguments. lazyLoad then
 * calls loadIcons, which looks up two parallel lists of mipmap ids by name. It binds the thumbnail
 * list to the adapter. A click at position p posts daIconResIds[p], so both lists must stay the
 * same length and order.
 */
package picture.editor.pretty.king.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.EventBus

import com.hhhegnn.nsjezgi.zuio.R

import android.os.Bundle

import picture.editor.pretty.king.App
import picture.editor.pretty.king.R as AppR
import picture.editor.pretty.king.adapter.EditChangeAdapter
import picture.editor.pretty.king.base.BaseFragment
import picture.editor.pretty.king.entity.ChangeEvent

class EditChangeFragment : BaseFragment() {

    companion object {
        /**
         * Uses the arguments Bundle rather than a constructor parameter, so the value survives
         * fragment re-creation.
         */
        fun newInstance(paramsType: Int): EditChangeFragment {
            val fragment = EditChangeFragment()
            val bundle = Bundle().apply {
                putInt("paramsType", paramsType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Thumbnail ids shown in the strip, filled by loadIcons.
     */
    val iconResIds = ArrayList<Int>()
    /**
     * Ids posted on click, indexed by the same position as iconResIds.
     */
    val daIconResIds = ArrayList<Int>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_change
    }

    override fun initData() {

    }

    override fun lazyLoad() {
        loadIcons()
        val changeAdapter = EditChangeAdapter(iconResIds)
        // The clicked position indexes daIconResIds, not the list the adapter displays.
        changeAdapter.setOnItemClickListener {adapter, view, position ->
            EventBus.getDefault().post(
                ChangeEvent(
                    daIconResIds[position]
                )
            )
        }
        requireView().findViewById<RecyclerView>(AppR.id.viewId2131296985).layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(AppR.id.viewId2131296985).adapter = changeAdapter
    }

    fun loadIcons() {

        // Without arguments, paramsType falls back to 0 and takes the else branch.
        val paramsType = arguments?.getInt("paramsType") ?: 0

        // Values 1 and 2 pick their own prefixes; any other value uses ic_change_n.
        val resType = when (paramsType) {
            1 -> "ic_change_nan"   // 男
            2 -> "ic_change_er"                         // 儿
            else -> "ic_change_n" }        //女

        // i runs from 1 to 6, so with paramsType 1 the names are ic_change_nan01 through
        // ic_change_nan06. getIdentifier returns 0 for a name that has no mipmap.
        for (i in 1 until 7) {
            iconResIds.add(
                resources.getIdentifier(
                    String.format(resType + "%02d", i), "mipmap", App.getAppContext().packageName
                )
            )
        }

        // Same numbering with "da" inserted, for example ic_change_nanda01, keeping each entry at
        // the same index as its thumbnail.
        for (i in 1 until 7) {
            daIconResIds.add(
                resources.getIdentifier(
                    String.format(resType + "da%02d", i), "mipmap", App.getAppContext().packageName
                )
            )
        }

    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

}
