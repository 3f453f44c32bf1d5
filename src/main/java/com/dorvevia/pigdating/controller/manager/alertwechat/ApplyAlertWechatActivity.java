/*
 * Shows a paged list of applications loaded from "/setting/gainApplyAlertWechatList", with
 * pull-to-refresh and load-more from the list footer. onCreate sets up the back button, the
 * refresh listener and the adapter's load-more listener, then starts the first load. The page
 * field is the state they share: refresh sets it to 0 and load-more raises it before calling
 * loadData, which copies the value for its callback. A page 0 response replaces the adapter's rows
 * and any later page is appended to them.
 */
package com.dorvevia.pigdating.controller.manager.alertwechat;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.manager.alertwechat.adapter.ApplyAlertWechatAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvevia.pigdating.core.view.refresh.XNewRefreshLayout;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.ApplyAlertWechatModel;

import java.util.HashMap;
import java.util.Map;

public class ApplyAlertWechatActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private XNewRefreshLayout refreshLayout;
    private ApplyAlertWechatAdapter adapter;
    /**
     * Zero-based index of the page last asked for; a failed load-more lowers it again, so the next
     * footer request asks for the same page.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.backImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.recyclerView = findViewById(R.id.recyclerView);
        this.refreshLayout = findViewById(R.id.refreshLayout);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page to 0 before the request makes the response go through setNewData,
                // so the list is replaced rather than appended to.
                page = 0;
                loadData(false);
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ApplyAlertWechatAdapter();
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so loadData sends the next page; for example, with
                // pages 0 and 1 shown, page goes from 1 to 2 and PAGE is sent as "2".
                page++;
                loadData(false);
            }
        },recyclerView);
        this.recyclerView.setAdapter(adapter);
        // The first load runs only after the adapter is attached, so the response has a list to
        // fill; it is the only call that passes true.
        loadData(true);
    }

    /**
     * Only the first load shows the loading dialog; refresh and load-more pass false. The callback
     * goes by the page this request asked for, not by page when the response arrives.
     */
    private void loadData(boolean showLoading) {
        final int requested = page;
        Map<String, String> map = new HashMap<>();
        // The page goes to the server as a decimal string under the key PAGE.
        map.put("PAGE", String.valueOf(requested));
        new PigLoad<ApplyAlertWechatModel>().setInterface("/setting/gainApplyAlertWechatList")
                .setListener(ApplyAlertWechatModel.class, new PigLoad.IListener<ApplyAlertWechatModel>() {
                    @Override
                    public void onCallBack(XModel<ApplyAlertWechatModel> model) {
                        // Called for every response, failed or not, so a pull-to-refresh spinner
                        // stops whatever the outcome.
                        if (null != refreshLayout) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (model.isSuccess()) {
                            // Page 0 is the refresh or first load and replaces all rows; any
                            // higher page adds its DATAS after the rows already shown.
                            if (requested == 0) {
                                adapter.setNewData(model.getData().getDATAS());
                            } else {
                                adapter.addData(model.getData().getDATAS());
                            }
                        } else {
                            model.showDesc();
                            // A failed load-more page is taken back and offered again from the
                            // footer, unless a refresh or another page has been asked for since.
                            if (requested > 0 && requested == page) { page--; adapter.loadMoreFail(); }
                        }
                    }

                    @Override
                    public void onError(RequestState state) {
                        // A page lost to the network is taken back and offered again from the footer too.
                        if (requested > 0 && requested == page) { page--; adapter.loadMoreFail(); }
                    }
                }).get(map, showLoading);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_alert_wechat;
    }
}
