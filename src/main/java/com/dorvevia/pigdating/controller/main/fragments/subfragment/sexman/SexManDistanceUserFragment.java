/*
 * Shows a paged list of users from the distance endpoint, filled first from a saved copy of the
 * last first page and then from the network. Pull-to-refresh, the adapter's load-more footer and
 * the location event all go through loadData and share the PAGE counter and the chosen city. Each
 * response is handled by the page it was sent for: page 0 replaces the list and is saved, later
 * pages are appended, and a failed later page rolls the counter back.
 */
package com.dorvevia.pigdating.controller.main.fragments.subfragment.sexman;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.fragments.subfragment.sexman.adapter.SexManOnLinearUserAdapter;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;
import com.dorvevia.pigdating.core.config.appsetting.AppSetting;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvevia.pigdating.core.view.refresh.XNewRefreshLayout;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.thread.ThreadManager;
import com.dorvevia.pigdating.service.model.CityEntity;
import com.dorvevia.pigdating.service.model.UserListModel;

import java.util.HashMap;
import java.util.Map;

public class SexManDistanceUserFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SexManOnLinearUserAdapter mAdapter;
    private XNewRefreshLayout mRefreshLayout;

    /**
     * Zero-based page sent as the PAGE parameter; it is raised before a load-more request goes
     * out, so it holds the page asked for last, not the last one received.
     */
    private int PAGE = 0;
    private CityEntity mCityEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.sex_man_online_user_fragment_layout;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                PAGE = 0;
                loadData(false);
            }
        });
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mAdapter = new SexManOnLinearUserAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised first so loadData asks for the next page, e.g. 0 becomes 1 after the
                // first screen.
                PAGE++;
                loadData(false);
            }
        }, mRecyclerView);
        // Reads the saved first page off the UI thread and posts back to the activity's UI thread
        // before touching the adapter; if the fragment has no activity by then, the cache is
        // dropped.
        ThreadManager.getInstance().runCacheThread(() -> {
            UserListModel userListModel = AppSetting.extractSexManDistanceUserData();
            Activity activity = getActivity();
            if(userListModel != null && activity != null) {
                activity.runOnUiThread(() -> {
                    // Skipped when the network's first page came first.
                    if(mAdapter.getData().isEmpty()) {
                        mAdapter.setNewData(userListModel.getDATAS());
                    }
                });
            }
        });
        // Started right after the cache read, so the two race; the emptiness check above keeps a
        // network first page from being overwritten by older cached rows.
        loadData(false);
    }

    /**
     * A province equal to the fixed text below clears the chosen city so coordinates come from the
     * device location; any other city is used as is. Either way the list restarts at page 0, and
     * this is the only caller passing true to loadData.
     */
    @EventType(type = 4)
    public void selectLocation(CityEntity cityEntity) {
        if("附近".equals(cityEntity.getPROVINCE())) {
            mCityEntity = null;
        }else {
            mCityEntity = cityEntity;
        }
        PAGE = 0;
        loadData(true);
    }

    private void loadData(boolean isLoading) {
        Map<String, String> maps = new HashMap<>();
        maps.put("PAGE", String.valueOf(PAGE));
        // Chosen city first, then the device location; with neither, only PAGE is sent.
        if(mCityEntity != null) {
            maps.put("LATITUDE", mCityEntity.getLATITUDE());
            maps.put("LONGITUDE", mCityEntity.getLONGITUDE());
        }else if(GDMapManager.getLocationEntity() != null) {
            maps.put("LATITUDE", String.valueOf(GDMapManager.getLocationEntity().getLATITUDE()));
            maps.put("LONGITUDE", String.valueOf(GDMapManager.getLocationEntity().getLONGITUDE()));
        }
        // Snapshot read by the callback, since PAGE may have changed through refresh or load-more
        // before the response arrives.
        final int page = PAGE;
        new PigLoad<UserListModel>()
                .setInterface("/post/distanceUserList")
                .setListener(UserListModel.class, model -> {
                    mRefreshLayout.setRefreshing(false);
                    if(model.isSuccess()) {
                        // The page this request asked for decides, whatever PAGE is by now.
                        if(page == 0) {
                            mAdapter.setNewData(model.getData().getDATAS());
                            AppSetting.saveSexManDistanceUserData(model.getData());
                        }else {
                            mAdapter.addData(model.getData().getDATAS());
                        }
                    }else {
                        model.showDesc();
                        // A failed further page is asked for again from the footer, unless the list
                        // has moved on since.
                        if(page > 0 && page == PAGE) {
                            // Example: page 2 fails while PAGE is still 2, so PAGE drops to 1 and
                            // the next footer request asks for 2 again; if a refresh set PAGE to 0
                            // meanwhile, 2 differs from 0 and nothing is undone.
                            PAGE--;
                            mAdapter.loadMoreFail();
                        }
                    }
                })
                .get(maps, isLoading);
    }
}
