/*
 * Base adapter for lists with several row types, adding a custom load-more footer and an
 * empty-state view. Loading a new list and appending a page both finish the pending load-more. An
 * empty result also marks the end of paging. An empty new list shows the no_data layout, whose
 * title is replaced by noDataDesc when that is set.
 */
package com.dorvevia.pigdating.core.base.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;

import java.util.Collection;
import java.util.List;

public abstract class XMultiAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * Must be set before setNewData receives an empty list, because the text is applied only at
     * the moment the empty view is inflated.
     */
    private String noDataDesc;

    public void setNoDataDesc(String noDataDesc) {
        this.noDataDesc = noDataDesc;
    }

    public XMultiAdapter(List<T> data) {
        super(data);
        initAdapter();
    }
    public XMultiAdapter() {
        super(null);
        initAdapter();
    }

    @Override
    public void setNewData(List<T> data) {
        if(data == null ||data.size()==0) {
            super.setNewData(data);
            // The empty view is inflated from the current foreground activity. With no such
            // activity the list stays empty with no placeholder, but paging still ends.
            if (ActivityManager.getInstance().currentActivity() != null) {
                View emptView = LayoutInflater.from(ActivityManager.getInstance().currentActivity()).inflate(R.layout.no_data,null);
                TextView title = emptView.findViewById(R.id.title);
                if(!TextUtils.isEmpty(noDataDesc)){
                    title.setText(noDataDesc);
                }
                setEmptyView(emptView);
            }
            loadMoreComplete();
            loadMoreEnd();
        }else{
            super.setNewData(data);
            loadMoreComplete();
        }
    }

    @Override
    public void addData(@NonNull Collection<? extends T> data) {
        if(data == null ||data.size()==0) {
            loadMoreComplete();
            loadMoreEnd();
        }else{
            super.addData(data);
            loadMoreComplete();
        }
    }

    private void initAdapter(){
        this.setEnableLoadMore(true);
        final CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        this.setLoadMoreView(customLoadMoreView);
    }
}
