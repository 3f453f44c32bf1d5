/*
 * Shows the user's invite earnings, invite code and a paged list of invited users, loaded from two
 * server endpoints through PigLoad. onCreate binds the views and sets up the adapter with a
 * load-more listener, then starts both requests. The list request reads the shared PAGE field. The
 * load-more listener raises PAGE before each request and the failure paths lower it again, so PAGE
 * must stay in step with the pages the adapter holds. A REFRESH_INVITE_ACTIVITY event, such as the
 * one WithdrawActivity posts after a withdrawal, reloads the earnings summary but not the list.
 */
package com.dorvevia.pigdating.controller.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.invite.adapter.InviteAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.InviteModel;
import com.dorvevia.pigdating.service.model.InviteUserModel;

import java.util.HashMap;
import java.util.Map;

public class InviteActivity extends BaseActivity {

    private TextView totalRevenueTextView;
    private TextView haveWithdrawalTextView;
    private TextView codeTextView;
    private TextView canCarryTextView;
    private TextView shareTextView;
    private RecyclerView recyclerView;
    /**
     * Zero-based index of the invite-list page to request, shared by the load-more listener and
     * both callbacks in loadInviteUserList; 0 means the first page.
     */
    private int PAGE = 0;
    private InviteAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 显示用户的基本信息
        totalRevenueTextView = findViewById(R.id.totalRevenueTextView);
        haveWithdrawalTextView = findViewById(R.id.haveWithdrawalTextView);
        codeTextView = findViewById(R.id.codeTextView);
        canCarryTextView = findViewById(R.id.canCarryTextView);
        shareTextView = findViewById(R.id.shareTextView);

        recyclerView = findViewById(R.id.recyclerView);

        // 显示邀请的人的列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new InviteAdapter();
        recyclerView.setAdapter(adapter);
        // Starts the list empty until the first page arrives.
        adapter.setNewData(null);

        // Passing recyclerView lets the adapter call this listener when the list is scrolled to
        // its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number moves forward before the request and back when that page fails,
                // so each load-more asks for the first page not yet loaded.
                PAGE++;
                loadInviteUserList();
            }
        }, recyclerView);

        // 我的收益点击事件
        findViewById(R.id.mineWithdrawLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A successful withdrawal there posts REFRESH_INVITE_ACTIVITY, which comes back to
                // refreshData here.
                startActivity(new Intent(InviteActivity.this, WithdrawActivity.class));
            }
        });

        // 点击分享
        shareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
            }
        });

        // 获取基本信息
        loadData();

        // 获取邀请列表的信息
        loadInviteUserList();
    }

    /**
     * 获取邀请列表信息
     */
    private void loadInviteUserList(){
        // The page goes to the server as a string under the key "PAGE"; after two load-mores PAGE
        // is 2 and the request sends "2".
        Map<String, String> params = new HashMap<>();
        params.put("PAGE", String.valueOf(PAGE));
        new PigLoad<>()
                .setInterface("/invite/gainInviteUserList")
                .setListener(InviteUserModel.class, new PigLoad.IListener<InviteUserModel>() {
                    @Override
                    public void onCallBack(XModel<InviteUserModel> response) {
                        if (response.isSuccess()) {
                            // The first page replaces whatever the adapter holds, and every later
                            // page is appended after the rows already shown.
                            if (PAGE == 0) {
                                adapter.setNewData(response.getData().getDATAS());
                            } else {
                                adapter.addData(response.getData().getDATAS());
                            }
                        } else {
                            response.showDesc();
                            // A failed load-more page is taken back and offered again from the footer.
                            if (PAGE > 0) { PAGE--; adapter.loadMoreFail(); }
                        }
                    }

                    // When PAGE is 0, both failure paths leave the list and the counter as they
                    // are, since there is no earlier page to step back to.
                    @Override
                    public void onError(RequestState state) {
                        // A page lost to the network is taken back and offered again from the footer too.
                        if (PAGE > 0) { PAGE--; adapter.loadMoreFail(); }
                    }
                }).get(params, false);
    }

    /**
     * 请求数据
     */
    private void loadData(){
        // Every amount in this response goes through Utils.changeF2Y before it is shown; the
        // invite code is shown as received.
        new PigLoad<InviteModel>()
                .setInterface("/invite/gainInviteCode")
                .setListener(InviteModel.class, new PigLoad.IListener<InviteModel>() {
                    @Override
                    public void onCallBack(XModel<InviteModel> response) {
                        if (response.isSuccess()) {
                            // 可提现
                            canCarryTextView.setText(String.valueOf(Utils.changeF2Y(response.getData().getCAN_CARRY())));
                            // 总收益
                            totalRevenueTextView.setText(String.valueOf(Utils.changeF2Y(response.getData().getTOTAL_REVENUE())));
                            // 已提现
                            haveWithdrawalTextView.setText(String.valueOf(Utils.changeF2Y(response.getData().getHAVE_WITHDRAWAL())));
                            // 邀请码
                            codeTextView.setText(response.getData().getCODE());
                            // 点击复制
                            findViewById(R.id.copyTextView).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Utils.copy(InviteActivity.this, response.getData().getCODE());
                                    XToast.show("已经拷贝到粘贴板");
                                }
                            });
                        } else {
                            response.showDesc();
                        }
                    }
                }).get(true);
    }


    /**
     * 刷新数据
     */
    @EventType(type = EventConstant.REFRESH_INVITE_ACTIVITY)
    public void refreshData(){
        // Only the summary is reloaded; the invited-user list keeps its loaded pages and PAGE
        // stays unchanged.
        loadData();
    }
}
