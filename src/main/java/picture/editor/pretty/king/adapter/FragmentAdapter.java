/*
 * Serves a fixed list of prebuilt fragments to a ViewPager, with optional tab titles taken from
 * pageTitles.
 */
package picture.editor.pretty.king.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import picture.editor.pretty.king.base.BaseFragment;

public class FragmentAdapter extends FragmentPagerAdapter {
    public ArrayList<BaseFragment> fragments;
    public ArrayList<String> pageTitles;

    /**
     * 创建FragmentAdapter
     *
     * @param fm       管理器
     * @param fragment 要显示的Fragment
     */
    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragment) {
        super(fm);
        this.fragments = fragment;
        // A null list becomes empty so getCount returns 0 rather than failing.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, so each page shows the fragment object the caller
        // passed in.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when the two lists have equal size; otherwise the base class gives
        // null.
        if (pageTitles != null && pageTitles.size() == fragments.size()) {
            return pageTitles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }
}
