/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. onCreate runs initView
 * before the first loadData call because the load callbacks use the views and adapter that
 * initView sets up. Both the refresh and load-more triggers adjust the shared PAGE counter and
 * then call loadData. loadData sends PAGE to the server and either replaces the list (page 0) or
 * appends to it. A failed load-more page rolls PAGE back so the same page can be asked for again.
 */
package com.dorvevia.pigdating.controller.systemmessage;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.systemmessage.adapter.SystemMessageAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvevia.pigdating.core.view.refresh.XNewRefreshLayout;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.SystemMessageModel;

import java.util.HashMap;
import java.util.Map;

public class SystemMessageActivity extends BaseActivity {

    private XNewRefreshLayout refreshLayout ;
    private RecyclerView recyclerView ;
    private SystemMessageAdapter adapter ;
    /**
     * Zero-based page index sent with every request. At 0 the reply replaces the list; any higher
     * value appends to it.
     */
    private int PAGE = 0 ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Only this first load passes true for the loading view; refresh and load-more pass false.
        loadData(true);
    }

    /**
     * Builds the query from the current PAGE, so callers must set PAGE before calling. The result
     * callback reads PAGE again to choose between replacing and appending.
     */
    private void loadData(boolean isShowloadView){
        Map<String,String> map = new HashMap<>();
        map.put("PAGE",String.valueOf(PAGE));
        new PigLoad<SystemMessageModel>()
        .setInterface("/setting/getSystemMessageList")
        .setListener(SystemMessageModel.class, new PigLoad.IListener<SystemMessageModel>() {
            @Override
            public void onCallBack(XModel<SystemMessageModel> model) {
                if (refreshLayout != null){
                    // Stops the pull-to-refresh spinner after any server answer, whether it
                    // succeeded or not.
                    refreshLayout.setRefreshing(false);
                }
                if (model.isSuccess()){
                    if (PAGE == 0){
                        adapter.setNewData(model.getData().getDATAS());
                    }else {
                        adapter.addData(model.getData().getDATAS());
                    }
                }else {
                    model.showDesc();
                    // A failed load-more page is taken back and offered again from the footer.
                    if (PAGE > 0) { PAGE--; adapter.loadMoreFail(); }
                }
            }

            @Override
            public void onError(RequestState state) {
                // A page lost to the network is taken back and offered again from the footer too.
                if (PAGE > 0) { PAGE--; adapter.loadMoreFail(); }
            }
        })
        .get(map,isShowloadView);
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before loading so the reply replaces the list instead of being appended to
                // it.
                PAGE = 0 ;
                loadData(false);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemMessageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request. For example, after page 0 this asks for page 1, and
                // a failure brings it back to 0.
                PAGE++ ;
                loadData(false);
            }
        },recyclerView);
    }
}
