package com.dorvevia.pigdating.core.base.adapter;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dorvevia.pigdating.R;

/**
 * The footer of the app's paged lists: loading, failed (tap to retry) and no more.
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.custom_load_more_view_layout;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
