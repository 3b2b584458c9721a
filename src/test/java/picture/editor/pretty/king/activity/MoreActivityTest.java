/*
 * Checks MoreActivity, whose four tabs each show a pager page listing the sizes of one type read
 * from the shipped data.db. The first page keeps the table's order; the other three must match a
 * Chinese collation sort of the expected titles. A tap on a row must start PhotographActivity with
 * that size as a Parcelable extra. A second test switches tabs away from a page and back, and
 * checks that the page's view is re-created with its rows. Ads are off during each test, and the
 * activity is destroyed after it.
 */
package picture.editor.pretty.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.sdk.AppConfig;

import com.flyco.tablayout.SlidingTabLayout;
import com.hhhegnn.nsjezgi.zuio.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import picture.editor.pretty.king.adapter.FragmentAdapter;
import picture.editor.pretty.king.adapter.MoreAdapter;
import picture.editor.pretty.king.entity.IdPhotoModel;

/**
 * MoreActivity's four tabs list the sizes of the shipped data.db by type; a tap opens the camera
 * with the size.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * Every test assigns this field, because tearDown destroys it without a null check.
     */
    private ActivityController<MoreActivity> controller;

    @Before
    public void adsOff() {
        AppConfig.adsDisabled = true;
    }

    @After
    public void tearDown() {
        AppConfig.adsDisabled = false;
        controller.destroy();
    }

    private static RecyclerView page(ViewPager pager, int position) {
        // false switches pages without smooth scrolling; the idle that follows lets the page's
        // fragment create and lay out its view.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // requireView throws if the fragment has no view yet, so this also checks that the page
        // was built.
        return ((FragmentAdapter) pager.getAdapter()).getItem(position).requireView().findViewById(R.id.recyclerView);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data, not its child views, so rows that are off screen are counted
        // too.
        for (IdPhotoModel model : ((MoreAdapter) list.getAdapter()).getData()) {
            titles.add(model.getTitle());
        }
        return titles;
    }

    private static List<String> sortedByPinyin(String... titles) {
        List<String> list = new ArrayList<>(Arrays.asList(titles));
        // Locale.CHINA collation orders the titles the same way the activity is expected to order
        // pages 2 to 4, so the test does not hard-code that order.
        list.sort(Collator.getInstance(Locale.CHINA));
        return list;
    }

    @Test
    public void fourTabsListTheSizesOfTheirType() {
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = controller.get();
        SlidingTabLayout tabs = more.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("护照签证", tabs.getTitleView(1).getText().toString());
        ViewPager pager = more.findViewById(R.id.viewPager);

        // Type 1 keeps the table's order; the others are sorted by Chinese collation.
        RecyclerView common = page(pager, 0);
        assertEquals(Arrays.asList("一寸", "二寸", "小一寸", "大一寸", "小二寸", "大二寸", "三寸", "五寸"), titles(common));
        IdPhotoModel oneInch = ((MoreAdapter) common.getAdapter()).getItem(0);
        // The order is printing width and height in mm, then electronic width and height in px,
        // then type: 25x35 mm, 295x413 px, type 1.
        assertEquals(Arrays.asList(25, 35, 295, 413, 1), Arrays.asList(oneInch.getPrintingWidth(),
                oneInch.getPrintingHeight(), oneInch.getElectronicWidth(), oneInch.getElectronicHeight(), oneInch.getType()));
        assertEquals(sortedByPinyin("护照", "港澳通行证", "台湾通行证", "美国签证", "日本签证", "韩国签证", "英国签证",
                "申根签证", "加拿大签证", "泰国签证"), titles(page(pager, 1)));
        assertEquals(sortedByPinyin("国家公务员考试", "教师资格证", "英语四六级", "计算机等级考试", "普通话水平测试",
                "研究生考试", "护士资格证", "初级会计"), titles(page(pager, 2)));
        RecyclerView other = page(pager, 3);
        assertEquals(sortedByPinyin("驾驶证", "社保卡", "身份证", "简历", "医保卡", "居住证", "结婚登记照", "健康证"), titles(other));

        // A tap on 身份证 opens the camera for 26x32 mm, 358x441 px.
        int idCard = titles(other).indexOf("身份证");
        // The row may be off screen; scrolling and then idling lays it out so that its view holder
        // exists.
        other.scrollToPosition(idCard);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = other.findViewHolderForAdapterPosition(idCard);
        // The second text shows the printing size as width x height in mm.
        assertEquals("26x32mm", ((TextView) row.itemView.findViewById(R.id.tv_item2)).getText().toString());
        row.itemView.performClick();
        Intent started = shadowOf(more).getNextStartedActivity();
        assertEquals(PhotographActivity.class.getName(), started.getComponent().getClassName());
        // The size travels as a Parcelable extra under the key "IdPhotoModel".
        IdPhotoModel picked = started.getParcelableExtra("IdPhotoModel");
        assertEquals("身份证", picked.getTitle());
        assertTrue(picked.getElectronicWidth() == 358 && picked.getElectronicHeight() == 441);
    }

    @Test
    public void aPageRevisitedThroughTheTabsStillListsItsSizes() {
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = controller.get();
        SlidingTabLayout tabs = more.findViewById(R.id.tabLayout);
        ViewPager pager = more.findViewById(R.id.viewPager);
        // Out at the last tab, the pager drops the second page's view; back on it, the rows are there.
        for (int tab : new int[]{1, 2, 3, 1}) {
            ((View) tabs.getTitleView(tab).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pager.getCurrentItem());
        RecyclerView passports = ((FragmentAdapter) pager.getAdapter()).getItem(1).requireView().findViewById(R.id.recyclerView);
        // Ten sizes: the passport and visa titles listed in the first test.
        assertEquals(10, titles(passports).size());
        // Being attached with child rows shows the view was rebuilt and laid out, not just that
        // the adapter still holds data.
        assertTrue(passports.isAttachedToWindow() && passports.getChildCount() > 0);
    }
}
