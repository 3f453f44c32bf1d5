// Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView: only the members this app calls; not the library's code.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The load-more footer row. A subclass names a layout and the ids of its loading, fail and end
 * views (an id of 0 means the layout has no such view); the subclass may declare these methods
 * public or protected. The adapter inflates the layout and calls convert to show the view for
 * the current status.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    /** Builds the footer row; by default it inflates getLayoutId(). */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the loading, fail or end view that matches the status and hides the others. */
    public void convert(BaseViewHolder holder) {
        boolean end = loadMoreStatus == STATUS_END;
        boolean fail = loadMoreStatus == STATUS_FAIL;
        show(holder, getLoadingViewId(), !end && !fail);
        show(holder, getLoadFailViewId(), fail);
        show(holder, getLoadEndViewId(), end);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId == 0) {
            return;
        }
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
