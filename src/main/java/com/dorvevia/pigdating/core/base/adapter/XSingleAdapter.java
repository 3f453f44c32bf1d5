/*
 * Base adapter for single-layout lists. Every constructor installs a custom load-more footer. An
 * empty or null new list shows a placeholder and ends paging, while a non-empty one only completes
 * the pending load. The three setNewData variants differ only in the placeholder: the default
 * no_data layout, a view from the caller, or no_data only when show is true.
 */
package com.dorvevia.pigdating.core.base.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;

import java.util.Collection;
import java.util.List;

public abstract class XSingleAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private CustomLoadMoreView customLoadMoreView;

    public XSingleAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        initAdapter();
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        if (data == null || data.size() == 0) {
            super.setNewData(data);
            if (ActivityManager.getInstance().currentActivity() != null) {
                View inflate = LayoutInflater.from(ActivityManager.getInstance().currentActivity()).inflate(R.layout.no_data, null);
                setEmptyView(inflate);
            }
            this.loadMoreComplete();
            this.loadMoreEnd();
        } else {
            super.setNewData(data);
            this.loadMoreComplete();
        }
    }
    /**
     * The caller's emptyView is attached only while some activity is current, the same check as
     * the default variant, even though nothing is inflated here.
     */
    public void setNewData(@Nullable List<T> data,View emptyView) {
        if (data == null || data.size() == 0) {
            super.setNewData(data);
            if (ActivityManager.getInstance().currentActivity() != null) {
                setEmptyView(emptyView);
            }
            this.loadMoreComplete();
            this.loadMoreEnd();
        } else {
            super.setNewData(data);
            this.loadMoreComplete();
        }
    }
    /**
     * With show false, an empty list still ends paging but installs no placeholder. A placeholder
     * set by an earlier call is not removed here.
     */
    public void setNewData(@Nullable List<T> data,boolean show) {
        if (data == null || data.size() == 0) {
            super.setNewData(data);
            if (ActivityManager.getInstance().currentActivity() != null && show) {
                View inflate = LayoutInflater.from(ActivityManager.getInstance().currentActivity()).inflate(R.layout.no_data, null);
                setEmptyView(inflate);
            }
            this.loadMoreComplete();
            this.loadMoreEnd();
        } else {
            super.setNewData(data);
            this.loadMoreComplete();
        }
    }

    /**
     * An empty page appends nothing and calls loadMoreEnd, so the footer stops asking for more.
     * For example, pages of 20, 20 and then 0 load two pages and end paging on the third.
     */
    @Override
    public void addData(@NonNull Collection<? extends T> data) {
        if(data == null ||data.size()==0) {
            this.loadMoreComplete();
            this.loadMoreEnd();
        }else{
            super.addData(data);
            this.loadMoreComplete();
        }
    }

    private void initAdapter(){
        this.setEnableLoadMore(true);
        this.customLoadMoreView = new CustomLoadMoreView();
        this.setLoadMoreView(customLoadMoreView);
    }

    public XSingleAdapter(int layoutResId) {
        super(layoutResId);
        initAdapter();
    }

    public XSingleAdapter(@Nullable List<T> data) {
        super(data);
        initAdapter();
    }

    /**
     * Returns the footer created in initAdapter, which is non-null after any constructor.
     */
    public CustomLoadMoreView getCustomLoadMoreView() {
        return customLoadMoreView;
    }
}
