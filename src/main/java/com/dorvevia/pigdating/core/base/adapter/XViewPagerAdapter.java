/*
 * Feeds a list of prebuilt fragments to a ViewPager2 and identifies each page by its fragment's
 * hashCode. setNewData swaps in a new list and refreshes. containsItem lets the state adapter keep
 * fragments whose ids are still in the list and drop the rest.
 */
package com.dorvevia.pigdating.core.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class XViewPagerAdapter extends FragmentStateAdapter {
    private List<Fragment> fragmentList;


    public XViewPagerAdapter(FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
        super(fragmentActivity);
        this.fragmentList = fragmentList;
    }

    public XViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragmentList) {
        super(fragmentManager, lifecycle);
        this.fragmentList = fragmentList;
    }

    public void setNewData(List<Fragment> fragments, List<Integer> tabTitles) {
        this.fragmentList = fragments;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment object rather than its position, so a page keeps its id when
        // the list is reordered.
        return fragmentList.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // With ids of its own, the adapter must also say which ids are still in the list.
        for (Fragment fragment : fragmentList) {
            if (fragment.hashCode() == itemId) return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the prebuilt instance instead of creating a new fragment.
        return this.fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

}
