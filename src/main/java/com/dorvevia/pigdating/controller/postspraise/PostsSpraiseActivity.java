/*
 * Shows a paged list of praise entries fetched from "/setting/getPraiseMyPostsList", with
 * pull-to-refresh and footer load-more sharing one PAGE counter. onCreate builds the views and
 * loads page 0. A refresh resets PAGE to 0 and load-more advances it, each before calling
 * loadData, which sends that page and captures it for the reply. A reply for page 0 replaces the
 * adapter's list and any other page appends to it. A failed load-more page steps PAGE back.
 */
package com.dorvevia.pigdating.controller.postspraise;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.postspraise.adapter.PostsSpraiseAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvevia.pigdating.core.view.refresh.XNewRefreshLayout;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.PostsSpraiseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists who praised the current user's posts. Pages are fetched one at a time and shown through
 * a refreshable list.
 */
public class PostsSpraiseActivity extends BaseActivity {

    private XNewRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PostsSpraiseAdapter adapter;
    /**
     * Zero-based index of the last page requested. Refresh, load-more and both failure paths all
     * write it, so after each it must name the last page the adapter holds or is waiting for.
     */
    private int PAGE = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_posts_spraise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Only this first load passes true as the second argument of get. Refresh and load-more
        // pass false.
        loadData(true);
    }

    private void initView(){
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so it asks for page 0, and its reply replaces the whole
                // list instead of appending.
                PAGE = 0;
                loadData(false);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PostsSpraiseAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request. If the request fails, the callbacks step it back:
                // PAGE 2 becomes 3 and is requested, and a failure returns it to 2, so the next
                // load-more asks for 3 again.
                PAGE ++ ;
                loadData(false);
            }
        }, recyclerView);
    }

    private void loadData(boolean isLoading){
        final int page = PAGE;
        Map<String,String>params = new HashMap<>();
        // The page goes to the server as a decimal string under the key "PAGE", for example "0"
        // for the first page.
        params.put("PAGE",String.valueOf(page));
        new PigLoad<PostsSpraiseModel>().setInterface("/setting/getPraiseMyPostsList")
                .setListener(PostsSpraiseModel.class, new PigLoad.IListener<PostsSpraiseModel>() {
                    @Override
                    public void onCallBack(XModel<PostsSpraiseModel> response) {
                        if (refreshLayout != null) {
                            // The refresh indicator is stopped on every reply, whether it
                            // succeeded or not.
                            refreshLayout.setRefreshing(false);
                        }
                        if (response.isSuccess()) {
                            // The page sent with this request decides, not PAGE when the response
                            // arrives.
                            if (page == 0) {
                                adapter.setNewData(response.getData().getDATAS());
                            }else {
                                adapter.addData(response.getData().getDATAS());
                            }
                        }else {
                            response.showDesc();
                            // A failed load-more page is taken back and offered again from the
                            // footer, unless a refresh or another page has been asked for since.
                            if (page > 0 && page == PAGE) { PAGE--; adapter.loadMoreFail(); }
                        }
                    }

                    @Override
                    public void onError(RequestState state) {
                        // A page lost to the network is taken back and offered again from the footer too.
                        if (page > 0 && page == PAGE) { PAGE--; adapter.loadMoreFail(); }
                    }
                }).get(params,isLoading);
    }
}
