/*
 * Shows a list of withdrawal audits for review, with a back button and pull-to-refresh. onCreate
 * wires the views and a WithdrawalCheckAdapter, then calls loadData(true). Every pull refresh
 * calls loadData(false). Each load sends an empty parameter map to the withdrawal audit list
 * endpoint. On success it replaces the adapter's whole list with the returned DATAS, so there is
 * no paging. On failure showDesc is called on the response and the old rows stay.
 */
package com.dorvevia.pigdating.controller.manager.withdrawalcheck;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.manager.withdrawalcheck.adapter.WithdrawalCheckAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvevia.pigdating.core.view.refresh.XNewRefreshLayout;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.WithdrawalAuditModel;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalCheckActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private XNewRefreshLayout refreshLayout;

    private WithdrawalCheckAdapter adapter;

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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh passes false for the flag that only the first load in onCreate passes
                // as true.
                loadData(false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawalCheckAdapter();
        recyclerView.setAdapter(adapter);

        // The adapter must be set before this first load, because the callback writes straight
        // into it.
        loadData(true);
    }

    private void loadData(boolean isDialog) {
        Map<String,String> param = new HashMap<>();
        new PigLoad<WithdrawalAuditModel>()
                .setInterface("/invite/withdrawalAuditList")
                .setListener(WithdrawalAuditModel.class, new PigLoad.IListener<WithdrawalAuditModel>() {
                    @Override
                    public void onCallBack(XModel<WithdrawalAuditModel> xModel) {
                        // The spinner is stopped before the result is checked, so it ends on
                        // failure as well as on success.
                        if(null != refreshLayout){
                            refreshLayout.setRefreshing(false);
                        }
                        if(xModel.isSuccess()){
                            // setNewData swaps in the whole returned list instead of merging it
                            // with the rows already shown.
                            adapter.setNewData(xModel.getData().getDATAS());
                        }else {
                            xModel.showDesc();
                        }
                    }
                })
                .get(param,isDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_check;
    }
}
