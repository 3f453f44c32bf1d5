/*
 * Shows a paged list fetched from /invite/awardCheckList and lets the user refresh it or load
 * more. onCreate wires back navigation, pull-to-refresh and the adapter's load-more footer, then
 * loads page 0 with the request dialog shown. The page field is shared by all three paths: refresh
 * sets it to 0, load-more increments it before calling loadData, and loadData captures that value
 * so its callback knows whether to replace or append rows and whether to roll the counter back
 * when a page fails.
 */
package com.dorvevia.pigdating.controller.manager.awardcheck;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.manager.awardcheck.adapter.AwardCheckAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvevia.pigdating.core.view.refresh.XNewRefreshLayout;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.AwardCheckModel;

import java.util.HashMap;
import java.util.Map;

public class AwardCheckActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private XNewRefreshLayout refreshLayout;
    private AwardCheckAdapter adapter;
    /**
     * Zero-based page number sent as PAGE; refresh sets it to 0, load-more adds one before the
     * request, and a failed load-more takes that one back.
     */
    private int page=0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_award_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.backImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh starts over at page 0 without the dialog, so its reply replaces the
        // whole list rather than appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=0;
                loadData(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AwardCheckAdapter();
        // Load-more bumps page before the request, so with pages 0 and 1 already shown the next
        // request sends PAGE 2 and its rows are appended.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadData(false);
            }
        },recyclerView);
        recyclerView.setAdapter(adapter);
        // Only this first load shows the request dialog; refresh and load-more pass false.
        loadData(true);
    }

    private void loadData(boolean isDialog){
        // Captured so both callbacks act on the page this request sent, even if a refresh or
        // another load-more changes page before the reply arrives.
        final int requested = page;
        Map<String,String> param=new HashMap<>();
        param.put("PAGE", String.valueOf(requested));
        new PigLoad<AwardCheckModel>().setInterface("/invite/awardCheckList").setListener(AwardCheckModel.class, new PigLoad.IListener<AwardCheckModel>() {
            @Override
            public void onCallBack(XModel<AwardCheckModel> model) {
                // Any reply that reaches onCallBack stops the refresh indicator, whether it
                // succeeded or not.
                if (refreshLayout!=null)refreshLayout.setRefreshing(false);
                if (model.isSuccess()) {
                    // The page this request asked for decides, not page when the reply arrives.
                    if (requested==0) adapter.setNewData(model.getData().getDATAS());
                    else adapter.addData(model.getData().getDATAS());
                }else{
                    model.showDesc();
                    // A failed load-more page is taken back and offered again from the footer,
                    // unless a refresh or another page has been asked for since.
                    if (requested > 0 && requested == page) { page--; adapter.loadMoreFail(); }
                }
            }

            @Override
            public void onError(RequestState state) {
                // A page lost to the network is taken back and offered again from the footer too.
                if (requested > 0 && requested == page) { page--; adapter.loadMoreFail(); }
            }
        }).get(param,isDialog);
    }
}
