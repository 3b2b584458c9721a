/*
 * Sets up the main screen: a pager holding four fragments, driven by a bottom tab segment, with a
 * banner ad and possibly a full-screen ad. init runs initTabs, then initFragments, then initAd.
 * The tabs must exist before setupWithViewPager links them to the pager. Tabs and fragments pair
 * by index only. Tab 1 shows PhotoFragment, tab 2 CameraFragment, tab 3 HomeFragment and tab 4
 * SettingFragment, so reordering either list changes which page a label opens.
 */
package picture.editor.pretty.king;

import app.ads.sdk.AdController;
import app.ads.sdk.AppConfig;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;

import java.util.ArrayList;
import java.util.List;

import picture.editor.pretty.king.ad.AdActivity;
import picture.editor.pretty.king.base.BaseFragment;
import picture.editor.pretty.king.fragment.CameraFragment;
import picture.editor.pretty.king.fragment.HomeFragment;
import picture.editor.pretty.king.fragment.PhotoFragment;
import picture.editor.pretty.king.fragment.SettingFragment;

/**
 * 主Activity
 */
public class MainActivity extends AdActivity {

    /**
     * These three fields are filled by MainActivity_ViewBinding from the same view ids.
     */
    @BindView(R.id.pager)
    public QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    public QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    public FrameLayout bannerView;

    /**
     * The adapter receives this same list object, so it serves whatever the list holds.
     */
    public ArrayList<BaseFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * getItem hands back the prebuilt instances, so each position always shows the same fragment
     * object.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public List<BaseFragment> fragments;

        public MainPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    // Builds the four bottom tabs with one shared builder
    public final void initTabs() {
        // One builder is reused for all four tabs, and each build takes its current settings.
        // Typeface, text size and colours are set once and carry to every tab; only the drawables
        // and text change between tabs.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1f);
        // The size is 13dp both when normal and when selected, so the text does not grow on
        // selection.
        builder.setTextSize(QMUIDisplayHelper.dp2px(this, 13), QMUIDisplayHelper.dp2px(this, 13));
        // Normal and selected colours are the same white, so a selected tab is shown only by its
        // icon swapping from the _nor to the _sel drawable.
        builder.setNormalColor(Color.parseColor("#FFFFFF"));
        builder.setSelectColor(Color.parseColor("#FFFFFF"));
        builder.setDynamicChangeIconColor(false);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("首页");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab1 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("相机拍照");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab2 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("图片修理");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab3 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.setting_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.setting_sel));
        builder.setText("我的");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab4 = builder.build(this);

        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        // The added tabs appear only after this refresh.
        tabSegment.notifyDataChanged();
    }

    @Override
    public void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initFragments();
        initAd();
    }

    public final void initAd() {
        // When ads are disabled this returns before both the full-screen ad and the banner.
        if (AppConfig.adsDisabled) {
            return;
        }
        // Only mode 2 loads a full-screen ad. Any other mode shows just the banner.
        if (AppConfig.mode == 2) {
            AdController adController = AdController.getInstance();
            adController.withActivity(this);
            adController.loadFullScreenAd(false);
        }
        showAdInGroup(bannerView);

    }

    public final void initFragments() {
        // Each call builds fresh fragments and a fresh adapter.
        fragments = new ArrayList<>();
        fragments.add(new PhotoFragment());
        fragments.add(new CameraFragment());
        fragments.add(new HomeFragment());
        fragments.add(new SettingFragment());
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only through the tabs.
        viewPager.setSwipeable(false);
        // false keeps the custom tabs built in initTabs instead of taking titles from the adapter,
        // which defines none.
        tabSegment.setupWithViewPager(viewPager, false);
    }
}
