/*
 * Adapts SmartRefreshLayout to a single on/off refreshing call.
 */
package com.dorvevia.pigdating.core.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh layout: SmartRefreshLayout with the refreshing switch of
 * SwipeRefreshLayout.
 */
public class XNewRefreshLayout extends SmartRefreshLayout {

    public XNewRefreshLayout(Context context) {
        super(context);
    }

    public XNewRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the constructor used for XML inflation turns load-more off; one made in code keeps
        // the library default.
        setEnableLoadMore(false);
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // True starts the header refresh; false ends it.
            autoRefresh();
        } else {
            finishRefresh();
        }
    }
}
