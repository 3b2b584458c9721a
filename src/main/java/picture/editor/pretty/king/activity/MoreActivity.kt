/*
 * Builds the ID-photo size picker: four tabs, each backed by a MoreFragment made with positions 1
 * to 4, paged by a ViewPager under a tab strip, with ads below. An optional "position" extra picks
 * the starting page.
 */
package picture.editor.pretty.king.activity

import com.hhhegnn.nsjezgi.zuio.R
import kotlinx.android.synthetic.main.activity_more.*
import picture.editor.pretty.king.ad.AdActivity
import picture.editor.pretty.king.adapter.FragmentAdapter
import picture.editor.pretty.king.base.BaseFragment
import picture.editor.pretty.king.fragment.MoreFragment

class MoreActivity : AdActivity() {
    override fun init() {
        topBarLayout.setTitle("证件照制作")
        topBarLayout.addLeftBackImageButton().setOnClickListener { finish() }
        val tabList = arrayOf("常用尺寸", "护照签证", "考试证件照", "生活其他")
        val fragmentList = arrayListOf<BaseFragment>()
        for (position in 1..4) {
            fragmentList.add(MoreFragment.newInstance(position))
        }
        val adapter = FragmentAdapter(supportFragmentManager, fragmentList)
        viewPager.adapter = adapter
        tabLayout.setViewPager(viewPager, tabList)
        // Zero-based page index; 0 or absent keeps the first tab, so 2 opens the third page
        // without animation.
        val position = intent.getIntExtra("position", 0)
        if (position != 0)
            viewPager.setCurrentItem(position, false)
        showAdInGroups(adContainer, bottomAdContainer)
    }

    override fun getLayoutId() = R.layout.activity_more
}
