/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more. Both gestures
 * reset or advance the shared PAGE counter and then call loadData, which sends it as the PAGE
 * parameter. The response replaces the list when PAGE is 0 and appends to it otherwise, and a
 * failure on a later page rolls the counter back. initView runs before the first loadData because
 * the response callback uses the adapter and the refresh layout.
 */
package com.dorvevia.pigdating.controller.blacklist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.blacklist.adapter.BlackListAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvevia.pigdating.core.view.refresh.XNewRefreshLayout;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.BlackListModel;

import java.util.HashMap;
import java.util.Map;

public class BlackListActivity extends BaseActivity{
    private BlackListAdapter adapter;
    private RecyclerView recyclerView;
    private XNewRefreshLayout refreshLayout;
    /**
     * Zero-based page index shared by refresh, load-more and the response handler; the handler
     * reads it when the response arrives, not as it was when the request was sent.
     */
    private int PAGE = 0;

    @Override protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The first load passes true to get, while refresh and load-more pass false.
        loadData(true);
    }

    private void loadData(boolean isLoading){
        Map<String,String> map = new HashMap<>();
        map.put("PAGE",String.valueOf(this.PAGE));
        new PigLoad<BlackListModel>()
                .setInterface("/setting/getMyBlacklistList")
                .setListener(BlackListModel.class, new PigLoad.IListener<BlackListModel>() {
                    @Override public void onCallBack(XModel<BlackListModel> result) {
                        // Ends the pull-to-refresh indicator on every successful callback, whether
                        // the list is replaced or appended to.
                        if(refreshLayout!=null)refreshLayout.setRefreshing(false);
                        if(result.isSuccess()){
                            // Page 0 means a first load or a refresh, so the rows replace
                            // everything; after two load-mores PAGE is 2 and the rows are
                            // appended.
                            if(PAGE ==0){
                                adapter.setNewData(result.getData().getDATAS());
                            }else{
                                adapter.addData(result.getData().getDATAS());
                            }
                        }else{
                            result.showDesc();
                            // A failed load-more page is taken back and offered again from the footer.
                            if (PAGE > 0) { PAGE--; adapter.loadMoreFail(); }
                        }
                    }

                    @Override
                    public void onError(RequestState state) {
                        // A page lost to the network is taken back and offered again from the footer too.
                        if (PAGE > 0) { PAGE--; adapter.loadMoreFail(); }
                    }
                }).get(map,isLoading);
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the coming response replace the whole list instead of
                // appending to it.
                PAGE = 0;
                loadData(false);
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                // The counter advances before the request, which is why the failure paths undo it:
                // if page 3 fails PAGE returns to 2, and the next load-more asks for 3 again.
                PAGE += 1;
                loadData(false);
            }
        },recyclerView);

    }
}
