/*
 * Shows a paged list of users from "/post/vipBoyUserList", searched around a chosen city or the
 * device location. init ties pull-to-refresh and load-more to loadData, fills the list from the
 * first page cached in AppSetting, then requests page 0. The PAGE counter is the shared state
 * between these triggers, location changes and the response callback. A successful page 0 replaces
 * the list and the cache; later pages are appended.
 */
package com.dorvevia.pigdating.controller.main.fragments.subfragment.sexwoman;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.fragments.subfragment.sexwoman.adapter.SexWomanOnLinearUserAdapter;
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

public class SexWomanVipBoyUserFragment extends BaseFragment {
    private XNewRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private SexWomanOnLinearUserAdapter mAdapter;
    /**
     * Zero-based page last requested. Refresh and location changes set it to 0, load-more adds
     * one, and a failed later page takes one away.
     */
    private int PAGE = 0;
    /**
     * Null falls back to the device location.
     */
    private CityEntity mCityEntity;
    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 0 results replace the list rather than being appended.
                PAGE = 0;
                loadData(false);
            }
        });
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mAdapter = new SexWomanOnLinearUserAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Bumped before loading so the request names the next page: from 1 it asks for 2.
                PAGE++;
                loadData(false);
            }
        }, mRecyclerView);
        // The cache is read in the background and shown through runOnUiThread, because the adapter
        // must be changed on the main thread. It is dropped when the fragment has no activity.
        ThreadManager.getInstance().runCacheThread(()->{
            UserListModel pigListModel = AppSetting.extractSexWomanVipBoyUserData();
            Activity activity = getActivity();
            if (pigListModel != null && activity != null) {
                activity.runOnUiThread(()->{
                    // Skipped when the network's first page came first.
                    if (mAdapter.getData().isEmpty()) {
                        mAdapter.setNewData(pigListModel.getDATAS());
                    }
                });
            }
        });
        // Races the cache read. Whichever arrives first fills an empty list, and the cache never
        // overwrites the network's page.
        loadData(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.sex_man_online_user_fragment_layout;
    }

    /**
     * Passes true for loading, unlike the refresh and load-more paths. PAGE restarts at 0 so the
     * new area's users replace the previous ones.
     */
    @EventType(type = 4)
    public void selectLocation(CityEntity cityEntity) {
        // "Nearby" clears the chosen city so the device location is used
        if ("附近".equals(cityEntity.getPROVINCE())) {
            mCityEntity = null;
        } else {
            mCityEntity = cityEntity;
        }
        PAGE = 0;
        loadData(true);
    }

    /**
     * PAGE is always included. The coordinates come from the city's strings, or from the device
     * location via String.valueOf, or are not sent at all.
     */
    private void loadData(boolean loading) {
        Map<String, String> params = new HashMap<>();
        params.put("PAGE", String.valueOf(PAGE));
        if (mCityEntity != null) {
            params.put("LATITUDE", mCityEntity.getLATITUDE());
            params.put("LONGITUDE", mCityEntity.getLONGITUDE());
        } else {
            if (GDMapManager.getLocationEntity() != null) {
                params.put("LATITUDE", String.valueOf(GDMapManager.getLocationEntity().getLATITUDE()));
                params.put("LONGITUDE", String.valueOf(GDMapManager.getLocationEntity().getLONGITUDE()));
            }
        }
        // Frozen copy of the page asked for, checked by the callback against the live PAGE.
        final int page = PAGE;
        new PigLoad<UserListModel>()
            .setInterface("/post/vipBoyUserList")
            .setListener(UserListModel.class,model->{
                // Ends the refresh animation on both success and failure.
                mRefreshLayout.setRefreshing(false);
                if (model.isSuccess()) {
                    // A fresh first page is stored as the cache that init shows on the next start.
                    if (page == 0) {
                        mAdapter.setNewData(model.getData().getDATAS());
                        AppSetting.saveSexWomanVipBoyUserData(model.getData());
                    } else {
                        mAdapter.addData(model.getData().getDATAS());
                    }
                } else {
                    // If page 0 fails, the displayed list and PAGE stay as they were.
                    model.showDesc();
                    // A failed further page is asked for again from the footer, unless the list
                    // has moved on since.
                    if (page > 0 && page == PAGE) {
                        // Example: page 1 fails and PAGE is still 1, so PAGE goes back to 0 and
                        // the next load-more asks for 1 again. Had a refresh already reset PAGE to
                        // 0, 1 ≠ 0 and nothing is rolled back.
                        PAGE--;
                        mAdapter.loadMoreFail();
                    }
                }
            })
            .get(params,loading);
    }

}
