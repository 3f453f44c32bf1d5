/*
 * Shows one user's posts in a vertical list, fetching them from the server one page at a time as
 * the list's load-more footer asks for more. The page counter is shared between the footer
 * listener and loadData. The listener raises it before each request, and the callbacks lower it
 * again when that request fails.
 */
package com.dorvevia.pigdating.controller.userinfo.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.adapter.DynamicPostsAdapter;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.PostsModel;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPostsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    DynamicPostsAdapter adapter;
    /**
     * Zero-based page index, fetched as page 0 once in init. Example: at page 2 the footer raises
     * it to 3, a failure lowers it back to 2, and the retried load-more asks for page 3 again.
     */
    private int page = 0;
    private String userId;
    /**
     * Must be called before the view is initialised, because init sends the first request with
     * whatever userId holds then.
     */
    public void setUserId(String userId){
        this.userId = userId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_info_posts_fragment_layout;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicPostsAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadData();
            }
        }, recyclerView);
        loadData();
    }

    /**
     * Sends the current page and user id as request parameters; the callback reads page again to
     * choose between replacing and appending.
     */
    private void loadData(){
        Map<String, String> params = new HashMap<>();
        params.put("PAGE", String.valueOf(page));
        params.put("USERID", userId);
        new PigLoad<PostsModel>().setInterface("/post/getPostsByUserId").setListener(PostsModel.class, new PigLoad.IListener<PostsModel>() {
            @Override
            public void onCallBack(XModel<PostsModel> model) {
                if(model.isSuccess()){
                    // Page 0 replaces the list and later pages append to it. A failed response
                    // leaves the list as it is, shows the server's description and offers the
                    // page again from the footer.
                    if (page == 0){
                        adapter.setNewData(model.getData().getDATAS());
                    } else{
                        adapter.addData(model.getData().getDATAS());
                    }
                } else {
                    model.showDesc();
                    if (page > 0) { page--; adapter.loadMoreFail(); }
                }
            }

            // A request that fails on the way (no network) offers the page again as well.
            @Override
            public void onError(RequestState state) {
                if (page > 0) { page--; adapter.loadMoreFail(); }
            }
        }).post(params,false);
    }

}
