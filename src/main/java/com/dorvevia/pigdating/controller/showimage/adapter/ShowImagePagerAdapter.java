/*
 * Pages through a fixed list of ready-made views with the classic ViewPager API. The caller builds
 * the views and supplies them through setViewLists; instantiateItem adds the view at a position to
 * the container and returns the view itself as the page key, and destroyItem removes it again.
 */
package com.dorvevia.pigdating.controller.showimage.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ShowImagePagerAdapter extends PagerAdapter {

    /**
     * Must be set before the adapter is attached, since getCount reads its size with no null
     * check.
     */
    private ArrayList<View> viewLists;

    public void setViewLists(ArrayList<View> viewLists) {
        this.viewLists = viewLists;
    }

    public ArrayList<View> getViewLists() {
        return viewLists;
    }

    public ShowImagePagerAdapter() {
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key object is the view itself, so identity comparison is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can only have one parent, so each view must be removed by destroyItem before the
        // same position is instantiated again.
        container.addView(viewLists.get(position));
        return viewLists.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // Skips removal when the list has been replaced with a shorter one and position is past
        // its end.
        if (viewLists.size() > position) {
            container.removeView(viewLists.get(position));
        }
    }
}
