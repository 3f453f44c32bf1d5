/*
 * Shows a paged list of online users from the online endpoint, with a saved first page shown until
 * the network answers. Pull-to-refresh, the adapter's load-more footer and the location event all
 * drive loadData through the shared PAGE counter and chosen city. Replies are applied by the page
 * they were requested for: page 0 replaces the list and is saved, later pages are appended, and a
 * failed later page is rolled back for retry.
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

public class SexManOnLineUserFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SexManOnLinearUserAdapter mAdapter;
    private XNewRefreshLayout mRefreshLayout;

    /**
     * Latest requested page, counted from 0; load-more increments it before the request is built.
     */
    private int PAGE = 0;
    /**
     * Selected city from the location event; null falls back to the device location.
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
                // Resetting to 0 makes the reply replace the list and refresh the saved copy.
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
                // Incremented before loading, so a footer pull on page 1 asks for page 2.
                PAGE++;
                loadData(false);
            }
        }, mRecyclerView);
        // Loads the cached list in the background and hands it to the UI thread only while the
        // fragment still has an activity.
        ThreadManager.getInstance().runCacheThread(() -> {
            UserListModel userListModel = AppSetting.extractSexManOnLineUserData();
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
        // Runs alongside the cache read; the empty-list check in that callback stops stale cached
        // rows from replacing a newer network page.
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
        // Prefers the chosen city, then the device location; with neither, the request has no
        // coordinates.
        if(mCityEntity != null) {
            maps.put("LATITUDE", mCityEntity.getLATITUDE());
            maps.put("LONGITUDE", mCityEntity.getLONGITUDE());
        }else if(GDMapManager.getLocationEntity() != null) {
            maps.put("LATITUDE", String.valueOf(GDMapManager.getLocationEntity().getLATITUDE()));
            maps.put("LONGITUDE", String.valueOf(GDMapManager.getLocationEntity().getLONGITUDE()));
        }
        // Held for the callback because PAGE may be reset or raised again before this reply comes
        // back.
        final int page = PAGE;
        new PigLoad<UserListModel>()
                .setInterface("/post/onLineUserList")
                .setListener(UserListModel.class, model -> {
                    mRefreshLayout.setRefreshing(false);
                    if(model.isSuccess()) {
                        // The page this request asked for decides, whatever PAGE is by now.
                        if(page == 0) {
                            mAdapter.setNewData(model.getData().getDATAS());
                            AppSetting.saveSexManOnLineUserData(model.getData());
                        }else {
                            mAdapter.addData(model.getData().getDATAS());
                        }
                    }else {
                        model.showDesc();
                        // A failed further page is asked for again from the footer, unless the list
                        // has moved on since.
                        if(page > 0 && page == PAGE) {
                            // Example: with PAGE at 4, a failed page 4 sets PAGE to 3 so the
                            // footer retries 4; if PAGE has since moved to 0 or 5, the failure
                            // changes nothing.
                            PAGE--;
                            mAdapter.loadMoreFail();
                        }
                    }
                })
                .get(maps, isLoading);
    }
}
