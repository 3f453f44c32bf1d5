package com.dorvevia.pigdating.controller.manager.userclean;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.manager.userclean.adapter.UserCleanAdapter;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.UserListModel;

import java.util.HashMap;

/**
 * Two-column grid of users loaded from "/piguser/unCertificationUser".
 */
public class UserCleanActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private UserCleanAdapter mAdapter;
    /**
     * Zero-based page sent as PAGE; each request asks for the next one, and a failed page is
     * asked for again.
     */
    private int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_clean);

        mRecyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new UserCleanAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Every load-more asks for the page after the last one loaded.
                load();
            }
        },mRecyclerView);
        load();
    }

    private void load(){
        HashMap<String, String> map = new HashMap<>();
        map.put("PAGE", String.valueOf(mPage++));
        new PigLoad<UserListModel>().setInterface("/piguser/unCertificationUser").setListener(UserListModel.class, new PigLoad.IListener<UserListModel>() {
            @Override
            public void onCallBack(XModel<UserListModel> model) {
                // Each page that arrives is appended after the existing tiles. Nothing here ever
                // replaces the list.
                if (model.isSuccess()) {
                    mAdapter.addData(model.getData().getDATAS());
                } else {
                    model.showDesc();
                    // mPage is already past the failed page: a failed load-more page is taken back
                    // and offered again from the footer.
                    if (mPage > 1) { mPage--; mAdapter.loadMoreFail(); }
                }
            }

            @Override
            public void onError(RequestState state) {
                // A page lost to the network is taken back and offered again from the footer too.
                if (mPage > 1) { mPage--; mAdapter.loadMoreFail(); }
            }
        }).get(map,false);
    }
}
