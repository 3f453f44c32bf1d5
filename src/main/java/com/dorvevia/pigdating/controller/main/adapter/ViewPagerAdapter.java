/*
 * Serves a fixed list of fragments to a pager, with the page count equal to the list size.
 */
package com.dorvevia.pigdating.controller.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmList;

    /**
     * This constructor leaves the list unset, and getItem and getCount read the list without a
     * null check.
     */
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> mFragmList) {
        super(fm);
        this.mFragmList = mFragmList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmList.size();
    }
}
