/*
 * Serves a list of prebuilt fragments to a ViewPager2, one page per list entry.
 */
package picture.editor.pretty.king.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import picture.editor.pretty.king.base.BaseFragment;

public class FragmentAdapter2 extends FragmentStateAdapter {

    public ArrayList<BaseFragment> fragments;

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public FragmentAdapter2(@NonNull FragmentActivity activity, ArrayList<BaseFragment> fragments) {
        super(activity);
        // The list is stored as given, so callers must pass a non-null list for getItemCount and
        // createFragment to work.
        this.fragments = fragments;
    }
}
