/*
 * Shows one of four user lists, chosen by the TYPE extra that launch puts in the intent. onCreate
 * maps the type to a server path and a title. initView then builds the adapter, load-more and
 * refresh, and loadData fetches the page held in page. Page 0 replaces the list and later pages
 * append to it. Load-more raises page before fetching, and a refresh sets it back to 0. A panel
 * with an open-VIP button is shown only to non-VIP users, and only on the LIKE_ME_TYPE and
 * SHOW_UNLOCK_ME_TYPE lists.
 */
package com.dorvevia.pigdating.controller.minelike;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.minelike.adapter.MineLikeAdapter;
import com.dorvevia.pigdating.controller.openvip.OpenVipActivity;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvevia.pigdating.core.view.refresh.XNewRefreshLayout;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.MineLikeModel;

import java.util.HashMap;
import java.util.Map;

public class MineLikeActivity extends BaseActivity {

    public static final int MINE_LIKE_TYPE = 1;//我喜欢的
    public static final int LIKE_ME_TYPE = 2;//喜欢我的
    public static final int SHOW_UNLOCK_ME_TYPE = 3;
    public static final int ME_SHOW_UNLOCK_TYPE = 4;

    private RecyclerView recyclerView;
    private MineLikeAdapter adapter;

    private int page = 0;
    /**
     * Defaults to MINE_LIKE_TYPE; it is overwritten from the intent in onCreate.
     */
    private int currentType = 1;
    private FrameLayout vimFragmeLayout;
    /**
     * The server path for the chosen type stays null when TYPE matches none of the four constants,
     * and no title is set in that case.
     */
    private String mInterface = null;
    private XNewRefreshLayout xNewRefreshLayout;
    private ImageView vipImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_like;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vimFragmeLayout = findViewById(R.id.vimFragmeLayout);

        // A missing TYPE falls back to 1, which is MINE_LIKE_TYPE.
        currentType = getIntent().getIntExtra("TYPE",1);
        if(currentType == MINE_LIKE_TYPE){
            mInterface = "/setting/gainMineLikeList";
            initTitleBar("我喜欢的");
            vimFragmeLayout.setVisibility(View.GONE);

        }else if(currentType == LIKE_ME_TYPE){
            mInterface = "/setting/gainLikeMineList";
            initTitleBar("喜欢我的");
            vimFragmeLayout.setVisibility(View.VISIBLE);
        }else if(currentType == SHOW_UNLOCK_ME_TYPE){
            initTitleBar("异性访客");
            mInterface = "/setting/gainShowUnlockMeList";
            vimFragmeLayout.setVisibility(View.VISIBLE);
        }else if(currentType == ME_SHOW_UNLOCK_TYPE){
            initTitleBar("我看过的");
            mInterface = "/setting/gainMeShowUnlockList";
            vimFragmeLayout.setVisibility(View.GONE);
        }
        // initView needs currentType and vimFragmeLayout set above, and it sets the panel's
        // visibility again with the VIP state taken into account, replacing the choice made in the
        // branches above.
        initView();
        loadData(true);
    }

    private void loadData(boolean isDialog) {
        Map<String,String> param = new HashMap<>();
        // The page number is sent as a decimal string, starting from 0.
        param.put("PAGE",String.valueOf(page));
        new PigLoad<MineLikeModel>()
                .setInterface(mInterface)
                .setListener(MineLikeModel.class, model -> {
                    if(null != xNewRefreshLayout){
                        xNewRefreshLayout.setRefreshing(false);
                    }
                    if(model.isSuccess()){
                        // page is read when the reply arrives: 0 means a first load or a refresh,
                        // which replaces the rows, and any higher page is appended.
                        if(page == 0){
                            adapter.setNewData(model.getData().getDATAS());
                        }else {
                            adapter.addData(model.getData().getDATAS());
                        }
                    }else {
                        model.showDesc();
                        // A failed load-more page is taken back and offered again from the footer.
                        if (page > 0) { page--; adapter.loadMoreFail(); }
                    }

                }).get(param,isDialog);

    }

    private void initView() {
        TextView interestTextView =findViewById(R.id.interestTextView);
        if(UserManager.getManager().isBoy()){
            // The count is the string handed to launch, and only the wording after it depends on
            // isBoy().
            interestTextView.setText(getIntent().getStringExtra("DEF_COUNT")+"位小姐姐对你感兴趣");
        }else {
            interestTextView.setText(getIntent().getStringExtra("DEF_COUNT")+"位小哥哥对你感兴趣");
        }

        findViewById(R.id.openViewTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MineLikeActivity.this, OpenVipActivity.class));
            }
        });
        vipImageView = findViewById(R.id.vipImageView);

        // VIP users never see the panel; for the others, the per-type choice is the same as in
        // onCreate.
        if(UserManager.getManager().isVip()){
            vimFragmeLayout.setVisibility(View.GONE);
        }else {
            if(currentType == MINE_LIKE_TYPE){
                vimFragmeLayout.setVisibility(View.GONE);
            }else if(currentType == LIKE_ME_TYPE){
                vimFragmeLayout.setVisibility(View.VISIBLE);
            }else if(currentType == SHOW_UNLOCK_ME_TYPE){
                vimFragmeLayout.setVisibility(View.VISIBLE);
            }else if(currentType == ME_SHOW_UNLOCK_TYPE){
                vimFragmeLayout.setVisibility(View.GONE);
            }
        }

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MineLikeAdapter();
        // The adapter gets the type before any data arrives.
        adapter.setType(currentType);
        recyclerView.setAdapter(adapter);
        // Passing recyclerView ties the load-more trigger to scrolling this list. Each trigger
        // moves to the next page, and a failed load puts that page back.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadData(false);
            }
        },recyclerView);

        xNewRefreshLayout = findViewById(R.id.refreshLayout);
        xNewRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 0, so the reply replaces the list instead of being
                // appended.
                page = 0;
                loadData(false);
            }
        });
    }

    /**
     * Entry point for callers: type is expected to be one of the four constants, and count is the
     * text shown before the interest message in the VIP panel.
     */
    public static void launch(Context context,int type,String count){
        Intent intent = new Intent(context,MineLikeActivity.class);
        intent.putExtra("TYPE",type);
        intent.putExtra("DEF_COUNT",count);
        context.startActivity(intent);
    }
}
