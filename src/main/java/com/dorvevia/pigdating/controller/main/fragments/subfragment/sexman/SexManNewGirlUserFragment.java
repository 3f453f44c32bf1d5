/*
 * Shows a paged list of new users from the new-girl endpoint, first from a saved copy of the last
 * first page and then from the network. Refresh, the load-more footer and the location event each
 * set the shared PAGE counter and call loadData, which also uses the chosen city. A reply for page
 * 0 replaces and saves the list, later pages are appended, and each success also tells the adapter
 * whether to show registration times.
 */
package com.dorvevia.pigdating.controller.main.fragments.subfragment.sexman;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.fragments.subfragment.sexman.adapter.SexManNewGirlUserAdapter;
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

public class SexManNewGirlUserFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SexManNewGirlUserAdapter mAdapter;
    private XNewRefreshLayout mRefreshLayout;

    /**
     * Page index of the latest request; refresh and location reset it to 0, load-more adds one
     * before sending.
     */
    private int PAGE = 0;
    /**
     * Null means requests use the device location, if one is known.
     */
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
                // Reset so the reply counts as page 0 and replaces the rows rather than appending
                // them.
                PAGE = 0;
                loadData(false);
            }
        });
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mAdapter = new SexManNewGirlUserAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                PAGE++;
                loadData(false);
            }
        }, mRecyclerView);
        // The cache is read on a background thread; the UI-thread post is skipped when the
        // fragment is detached from its activity.
        ThreadManager.getInstance().runCacheThread(() -> {
            UserListModel userListModel = AppSetting.extractSexManNewGirlUserData();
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
        // Races the cache read above; whichever first page lands first wins, and the cache never
        // replaces rows already shown.
        loadData(false);
    }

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
        // City coordinates are sent as given; device coordinates are turned into strings. If
        // neither exists the request carries only PAGE.
        if(mCityEntity != null) {
            maps.put("LATITUDE", mCityEntity.getLATITUDE());
            maps.put("LONGITUDE", mCityEntity.getLONGITUDE());
        }else if(GDMapManager.getLocationEntity() != null) {
            maps.put("LATITUDE", String.valueOf(GDMapManager.getLocationEntity().getLATITUDE()));
            maps.put("LONGITUDE", String.valueOf(GDMapManager.getLocationEntity().getLONGITUDE()));
        }
        // Captured so the callback judges the reply by the page it asked for, not by the current
        // counter.
        final int page = PAGE;
        new PigLoad<UserListModel>()
                .setInterface("/post/newGirlUserList")
                .setListener(UserListModel.class, model -> {
                    // Ends the refresh spinner for every reply, successful or not.
                    mRefreshLayout.setRefreshing(false);
                    if(model.isSuccess()) {
                        // Set from every successful reply, later pages included, before its rows
                        // are applied.
                        mAdapter.setIS_SHOW_REGISTER_TIME(model.getData().isIS_SHOW_REGISTER_TIME());
                        // The page this request asked for decides, whatever PAGE is by now.
                        if(page == 0) {
                            mAdapter.setNewData(model.getData().getDATAS());
                            // Only page 0 is saved, which is what init reads back on the next
                            // start.
                            AppSetting.saveSexManNewGirlUserData(model.getData());
                        }else {
                            mAdapter.addData(model.getData().getDATAS());
                        }
                    }else {
                        model.showDesc();
                        // A failed further page is asked for again from the footer, unless the list
                        // has moved on since.
                        if(page > 0 && page == PAGE) {
                            // Example: PAGE is 3 and page 3 fails, so PAGE becomes 2 and the next
                            // footer pull asks for 3 again; a reply for 3 arriving after a reset
                            // to 0 leaves PAGE alone.
                            PAGE--;
                            mAdapter.loadMoreFail();
                        }
                    }
                })
                .get(maps, isLoading);
    }
}
