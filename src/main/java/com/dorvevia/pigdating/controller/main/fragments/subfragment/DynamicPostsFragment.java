/*
 * Shows one feed list whose filter lives in the fragment arguments (TYPE and POST_SEX), so it
 * survives re-creation. A single page counter is shared by pull-to-refresh, load-more, event 15
 * and setPOST_SEX, and every path goes through loadData. loadData records which page it asked for;
 * the answer replaces the list for page 0 and appends for later pages. The location is sent
 * whenever GDMapManager has one.
 */
package com.dorvevia.pigdating.controller.main.fragments.subfragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.adapter.DynamicPostsAdapter;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.view.refresh.XNewRefreshLayout;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.model.PostsModel;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the feed: every post ("ALL") or the posts near me ("NEAR"), by authors of POST_SEX
 * (0 women, 1 men), paged, pulled to refresh, reloaded when a post is published (event 15).
 */
public class DynamicPostsFragment extends BaseFragment {
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_POST_SEX = "POST_SEX";

    private XNewRefreshLayout refreshLayout;
    private DynamicPostsAdapter adapter;
    /**
     * Zero-based; page 0 replaces the list and later pages append to it.
     */
    private int page = 0;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them; the
     * arguments bundle is then restored.
     */
    public DynamicPostsFragment() {
    }

    public DynamicPostsFragment(String type, int postSex) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TYPE, type);
        arguments.putInt(KEY_POST_SEX, postSex);
        setArguments(arguments);
    }

    /**
     * Shows the posts of the other sex filter from its first page.
     */
    public void setPOST_SEX(int postSex) {
        // Before init the adapter is null; the loadData in init then picks up the new sex from the
        // arguments.
        requireArguments().putInt(KEY_POST_SEX, postSex);
        if (adapter != null) {
            page = 0;
            loadData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_posts_fragment_layout;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicPostsAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before the request; a failed reply steps it back.
                page++;
                loadData();
            }
        }, recyclerView);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 0;
            loadData();
        });
        loadData();
    }

    @EventType(type = 15)
    public void updatePosts() {
        page = 0;
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("PAGE", String.valueOf(page));
        params.put("TYPE", requireArguments().getString(KEY_TYPE));
        params.put("POST_SEX", String.valueOf(requireArguments().getInt(KEY_POST_SEX)));
        // Without a known location the LATITUDE and LONGITUDE parameters are left out.
        if (GDMapManager.getLocationEntity() != null) {
            params.put("LATITUDE", String.valueOf(GDMapManager.getLocationEntity().getLATITUDE()));
            params.put("LONGITUDE", String.valueOf(GDMapManager.getLocationEntity().getLONGITUDE()));
        }
        // Captures the page because a refresh can reset it before the reply arrives. If page 2 is
        // pending and the user refreshes to page 0, a failed page-2 reply sees 2 ≠ 0 and leaves
        // the counter alone.
        int requestedPage = page;
        new PigLoad<PostsModel>().setInterface("/post/getAllPosts").setListener(PostsModel.class, model -> {
            // Stops the pull-to-refresh spinner for every reply, whatever its page or result.
            refreshLayout.setRefreshing(false);
            if (model.isSuccess()) {
                if (requestedPage == 0) {
                    adapter.setNewData(model.getData().getDATAS());
                } else {
                    adapter.addData(model.getData().getDATAS());
                }
            } else {
                model.showDesc();
                // A failed further page is asked for again from the footer, unless the list has
                // moved on since.
                if (requestedPage > 0 && requestedPage == page) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        }).get(params, false);
    }
}
