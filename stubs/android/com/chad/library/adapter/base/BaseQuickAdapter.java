// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter: only the members this app calls; not the library's code.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a data list with one row layout. Rows are, in order: one header row (holding
 * every view given to addHeaderView), the items, and a load-more footer. When the list is empty
 * and an empty view is set, the empty view is the only row. Adapter positions count the header
 * row; data indexes (remove, addData) do not.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x10000111;
    private static final int LOADING_VIEW = 0x10000222;
    private static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;

    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;

    private LoadMoreView loadMoreView = new DefaultLoadMoreView();
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable;

    private UpFetchListener upFetchListener;
    private boolean upFetchEnable;
    private boolean upFetching;
    private int startUpFetchPosition = 1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one item to its row. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    /** The live list: changes made to it show after the next notify call. */
    public List<T> getData() {
        return data;
    }

    /** Replaces the list (kept by reference) and re-opens loading more. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void addData(T item) {
        addData(data.size(), item);
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyInserted(position, 1);
    }

    public void addData(Collection<? extends T> newData) {
        addData(data.size(), newData);
    }

    public void addData(int position, Collection<? extends T> newData) {
        data.addAll(position, newData);
        notifyInserted(position, newData.size());
    }

    /** Removes the item at this data index. */
    public void remove(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderLayoutCount());
        }
    }

    private void notifyInserted(int position, int count) {
        if (count == 0) {
            return;
        }
        if (data.size() == count) {
            // The list was empty: the empty row, if any, goes away and the footer may appear.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position + getHeaderLayoutCount(), count);
        }
    }

    // ---- header and empty view ----

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(header);
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /** Sets the view shown as the only row while the data list is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isEmptyViewShown() {
        return data.isEmpty() && emptyLayout != null;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- load more ----

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        loadMoreEnable = enable;
        if (before != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        }
    }

    /** The listener is called each time the footer row is bound in its default state. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        int before = getLoadMoreViewCount();
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreEnable = true;
        if (before != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        }
    }

    /** The current page has arrived: the next time the footer is bound, the next page is asked for. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** There are no more pages: the footer shows its end view and asks for nothing. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    /** The page failed: the footer shows its fail view, and a tap on it asks for the page again. */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreView.setLoadMoreStatus(status);
        if (getLoadMoreViewCount() == 1) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private int getLoadMoreViewCount() {
        return loadMoreListener != null && loadMoreEnable && !data.isEmpty() ? 1 : 0;
    }

    private void autoLoadMore(K holder) {
        if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
            final RequestLoadMoreListener listener = loadMoreListener;
            // Posted: the listener may change the data, which RecyclerView forbids while it binds.
            View poster = recyclerView != null ? recyclerView : holder.itemView;
            poster.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            });
        }
        loadMoreView.convert(holder);
    }

    // ---- up fetch ----

    public void setUpFetchEnable(boolean upFetchEnable) {
        this.upFetchEnable = upFetchEnable;
    }

    public void setUpFetching(boolean upFetching) {
        this.upFetching = upFetching;
    }

    /** Binding the row at this adapter position, or above it, asks for older items. */
    public void setStartUpFetchPosition(int startUpFetchPosition) {
        this.startUpFetchPosition = startUpFetchPosition;
    }

    public void setUpFetchListener(UpFetchListener upFetchListener) {
        this.upFetchListener = upFetchListener;
    }

    private void autoUpFetch(int position) {
        if (upFetchEnable && !upFetching && upFetchListener != null && position <= startUpFetchPosition) {
            upFetchListener.onUpFetch();
        }
    }

    /** Rows never animate in with this stand-in, so there is no animation to turn off. */
    public void closeLoadAnimation() {
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        return getHeaderLayoutCount() + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        return index < data.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    /** The view type of the item at this data index; subclasses with several layouts override it. */
    protected int getDefItemViewType(int index) {
        return 0;
    }

    /** The row layout for an item view type. */
    protected int getLayoutResId(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                detach(headerLayout);
                return createBaseViewHolder(headerLayout);
            case EMPTY_VIEW:
                detach(emptyLayout);
                return createBaseViewHolder(emptyLayout);
            case LOADING_VIEW:
                K footer = createBaseViewHolder(loadMoreView.createView(parent));
                footer.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                            setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        }
                    }
                });
                return footer;
            default:
                return createBaseViewHolder(LayoutInflater.from(mContext)
                        .inflate(getLayoutResId(viewType), parent, false));
        }
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoUpFetch(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                autoLoadMore(holder);
                break;
            default:
                convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    private static boolean isFullRow(int viewType) {
        return viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == LOADING_VIEW;
    }

    /** In a grid, the header, empty and footer rows take the full width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullRow(getItemViewType(position)) ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams && isFullRow(holder.getItemViewType())) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface UpFetchListener {
        void onUpFetch();
    }

    /** Footer used until setLoadMoreView is called: a spinner, a fail text and an end text. */
    private static final class DefaultLoadMoreView extends LoadMoreView {
        private final int loadingId = View.generateViewId();
        private final int failId = View.generateViewId();
        private final int endId = View.generateViewId();

        @Override
        public View createView(ViewGroup parent) {
            Context context = parent.getContext();
            FrameLayout row = new FrameLayout(context);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar loading = new ProgressBar(context);
            loading.setId(loadingId);
            row.addView(loading, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            row.addView(text(context, failId, "Load failed"));
            row.addView(text(context, endId, "No more data"));
            return row;
        }

        private static TextView text(Context context, int id, String label) {
            TextView view = new TextView(context);
            view.setId(id);
            view.setText(label);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            return view;
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected int getLoadingViewId() {
            return loadingId;
        }

        @Override
        protected int getLoadFailViewId() {
            return failId;
        }

        @Override
        protected int getLoadEndViewId() {
            return endId;
        }
    }
}
