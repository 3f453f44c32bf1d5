/*
 * Binds each feed post to a row showing the author's avatar, name, badges, city, text, photo grid,
 * post time and distance from the current location, plus praise and delete actions. The convert
 * method fills each row. It reads the logged-in user from UserManager to decide whether the
 * delete, praise and say-hi controls appear. Praise and delete taps send requests through PigLoad.
 * Once a reply succeeds, they change either the adapter's data list or the bound PostsEntity, so
 * later rebinds show the new state.
 */
package com.dorvevia.pigdating.controller.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.imchat.IMChatActivity;
import com.dorvevia.pigdating.controller.userinfo.UserInfoActivity;
import com.dorvevia.pigdating.core.base.adapter.XMultiAdapter;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.PostsEntity;

import java.util.HashMap;
import java.util.Map;

public class DynamicPostsAdapter extends XMultiAdapter<PostsEntity> {


    /**
     * Maps only item type 1 to a layout, and convert leaves rows of any other type unbound.
     */
    public DynamicPostsAdapter() {
        addItemType(1, R.layout.dynamic_posts_item_layout);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PostsEntity item) {
        if(item.getItemType() == 1){
            ImageView vipTag = helper.getView(R.id.vipTag);
            // The badge is set both ways because a recycled row may still carry the visibility
            // from the post it showed before.
            if("Y".equals(item.getISVIP())){
                vipTag.setVisibility(View.VISIBLE);
            }else{
                vipTag.setVisibility(View.GONE);
            }
            TextView deletePostsTextView = helper.getView(R.id.deletePostsTextView);
            // The delete control appears only on posts whose USERID matches the logged-in user's;
            // every other post has it hidden.
            if(UserManager.getManager().getUser().getUSERID().equals(item.getUSERID())){
                deletePostsTextView.setVisibility(View.VISIBLE);
                deletePostsTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String,String> map = new HashMap<>();
                        map.put("POSTSID",item.getID());
                        new PigLoad<>().setInterface("/post/deletePosts").setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> result) {
                                if(result.isSuccess()){
                                    // Looks the post up when the reply arrives: earlier removals
                                    // may have shifted it, and its row may show another post by
                                    // then, or none.
                                    int index = getData().indexOf(item);
                                    if(index >= 0) remove(index);
                                }
                                // The server's description is shown after success and failure
                                // alike, while the praise handlers show it only on failure.
                                result.showDesc();
                            }
                        }).post(map,true);
                    }
                });
            }else{
                deletePostsTextView.setVisibility(View.GONE);
            }
            final ImageView praiseImageView = helper.getView(R.id.praiseImageView);
            final TextView praiseTextView = helper.getView(R.id.praiseTextView);
            LinearLayout praiseLinearLayout = helper.getView(R.id.praiseLinearLayout);
            praiseLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ISPRAISE is read at tap time, not bind time, so after a successful toggle
                    // the next tap sends the opposite IS_PRAISE value.
                    if("Y".equals(item.getISPRAISE())){
                        Map map = new HashMap();
                        map.put("POSTSID",item.getID());
                        map.put("IS_PRAISE","N");
                        new PigLoad<>().setInterface("/post/praisePosts").setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> result) {
                                if(result.isSuccess()){
                                    item.setISPRAISE("N");
                                    // The model is changed before the views so that a rebind after
                                    // scrolling shows the new count. PRAISECOUNT must hold an
                                    // integer string: for example, "7" becomes "6", and a
                                    // non-numeric value makes parseInt throw
                                    // NumberFormatException.
                                    item.setPRAISECOUNT(String.valueOf(Integer.parseInt(item.getPRAISECOUNT())-1));
                                    praiseImageView.setImageResource(R.drawable.like_icon);
                                    praiseTextView.setText(item.getPRAISECOUNT());
                                }else{
                                    result.showDesc();
                                }
                            }
                        }).post(map,true);
                    }else{
                        Map map = new HashMap();
                        map.put("POSTSID",item.getID());
                        map.put("IS_PRAISE","Y");
                        new PigLoad<>().setInterface("/post/praisePosts").setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> result) {
                                if(result.isSuccess()){
                                    item.setISPRAISE("Y");
                                    // The increment mirrors the unpraise case: "7" becomes "8",
                                    // and the heart switches to the filled icon.
                                    item.setPRAISECOUNT(String.valueOf(Integer.parseInt(item.getPRAISECOUNT())+1));
                                    praiseImageView.setImageResource(R.drawable.already_like_icon);
                                    praiseTextView.setText(item.getPRAISECOUNT());
                                }else{
                                    result.showDesc();
                                }
                            }
                        }).post(map,true);
                    }
                }
            });
            // The initial count and icon come from the model; the click listener above changes
            // them only after a successful server reply.
            praiseTextView.setText(item.getPRAISECOUNT());
            if("Y".equals(item.getISPRAISE())){
                praiseImageView.setImageResource(R.drawable.already_like_icon);
            }else{
                praiseImageView.setImageResource(R.drawable.like_icon);
            }

            LinearLayout sayHiLinearLayout = helper.getView(R.id.sayHiLinearLayout);
            // String.valueOf turns the user's GENDER into a string so it can be compared with the
            // post's string GENDER. When the two match, the say-hi and praise controls are hidden.
            if(String.valueOf(UserManager.getManager().getUser().getGENDER()).equals(item.getGENDER())){
                sayHiLinearLayout.setVisibility(View.GONE);
                praiseLinearLayout.setVisibility(View.GONE);
            }else{
                sayHiLinearLayout.setVisibility(View.VISIBLE);
                praiseLinearLayout.setVisibility(View.VISIBLE);
            }
            // This overrides the branch above, so the say-hi row is hidden for every post, while
            // praise still follows the gender rule; the click handler below is attached
            // regardless.
            sayHiLinearLayout.setVisibility(View.GONE);
            sayHiLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMChatActivity.noFilterLaunch(mContext,item.getUSERID(),item.getNICKNAME(),item.getHEAD_PORTRAIT());
                }
            });

            TextView nickname = helper.getView(R.id.nickname);
            nickname.setText(item.getNICKNAME());

            ImageView isRealCertification = helper.getView(R.id.isRealCertification);
            LinearLayout nvshenLinearLayout = helper.getView(R.id.nvshenLayout);

            // Both badges are reset to GONE first so a recycled row does not keep a badge from its
            // previous post. Only posts whose GENDER is "0" can show either badge.
            isRealCertification.setVisibility(View.GONE);

            nvshenLinearLayout.setVisibility(View.GONE);

            if("0".equals(item.getGENDER())){
                // The high-appearance flag takes priority: when both flags are "Y", only the
                // nvshen layout shows and the certification icon stays hidden.
                if("Y".equals(item.getIS_HIGH_APPEARANCE_LEVEL())){
                    isRealCertification.setVisibility(View.GONE);
                    nvshenLinearLayout.setVisibility(View.VISIBLE);
                }else if("Y".equals(item.getIS_IMMORTAL_CERTIFICATION())){
                    isRealCertification.setVisibility(View.VISIBLE);
                    nvshenLinearLayout.setVisibility(View.GONE);
                }
            }

            TextView locationTextView = helper.getView(R.id.locationTextView);
            // TextUtils.isEmpty treats null and "" alike, so the city label is hidden in both
            // cases.
            if(TextUtils.isEmpty(item.getCITY())){
                locationTextView.setVisibility(View.GONE);
            }else{
                locationTextView.setVisibility(View.VISIBLE);
                locationTextView.setText(item.getCITY());
            }

            TextView contentTextView = helper.getView(R.id.content);
            if(TextUtils.isEmpty(item.getCONTENT())){
                contentTextView.setVisibility(View.GONE);
            }else{
                contentTextView.setText(item.getCONTENT());
                contentTextView.setVisibility(View.VISIBLE);
            }

            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            // A null or empty photo list hides the grid entirely. Otherwise a fresh
            // PostsMorePhotoAdapter is built on every bind.
            if(item.getPHOTOS() != null && item.getPHOTOS().size() > 0){
                recyclerView.setVisibility(View.VISIBLE);
                PostsMorePhotoAdapter adapter = new PostsMorePhotoAdapter();
                adapter.setMinusDp(97);
                // GridLayoutManager is a subclass of LinearLayoutManager, so a manager set here
                // always passes this check, and the grid is replaced on each bind. One photo gives
                // 1 column, 2 or 4 photos give 2 (four photos form a 2x2 grid), and 3 or 5 to 9
                // photos give 3. With more than 9 photos no branch matches, so neither the manager
                // nor the line count is set, and the recycled view keeps whatever manager it had,
                // or none.
                if (recyclerView.getLayoutManager() == null
                        || recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    if(item.getPHOTOS().size() == 1){
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
                        adapter.setLineCount(1);
                    }else if (item.getPHOTOS().size() == 2 || item.getPHOTOS().size() == 4) {
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                        adapter.setLineCount(2);
                    } else if (item.getPHOTOS().size() == 3 || item.getPHOTOS().size() == 5
                            || item.getPHOTOS().size() == 6 || item.getPHOTOS().size() == 7
                            || item.getPHOTOS().size() == 8 || item.getPHOTOS().size() == 9) {
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                        adapter.setLineCount(3);
                    }
                }
                // The photo adapter gets its data before it is attached, so the grid lays out the
                // post's photos on its first pass.
                adapter.setNewData(item.getPHOTOS());
                recyclerView.setAdapter(adapter);
            }else{
                recyclerView.setVisibility(View.GONE);
            }

            ImageView mineImageView = helper.getView(R.id.mineImageView);
            // The avatar loads from HEAD_PORTRAIT, and tapping it opens the profile of the post's
            // author by USERID.
            ImageLoad.loadUserRoundImage(mContext, item.getHEAD_PORTRAIT(),mineImageView);
            mineImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity.Companion.launch(mContext,item.getUSERID());
                }
            });
            TextView timeTextView = helper.getView(R.id.timeTextView);
            timeTextView.setText(Utils.formatTime(item.getUPDATETIME()));
            ImageView distanceImageView = helper.getView(R.id.distanceImageView);
            TextView distanceTextView = helper.getView(R.id.distanceTextView);
            // Distance shows only when both coordinates are non-empty and a current location is
            // known. The coordinates go through parseDouble, so they must be numeric strings.
            if(TextUtils.isEmpty(item.getLONGITUDE()) || TextUtils.isEmpty(item.getLATITUDE())
                    || GDMapManager.getLocationEntity() == null){
                distanceImageView.setVisibility(View.GONE);
                distanceTextView.setVisibility(View.GONE);
            } else {

                distanceImageView.setVisibility(View.VISIBLE);
                distanceTextView.setVisibility(View.VISIBLE);
                // ROLE 2 uses calculateVirtual and every other role uses calculate. Both take the
                // current latitude and longitude first, then the post's.
                if (item.getROLE() == 2) {
                    distanceTextView.setText(Utils.calculateVirtual(GDMapManager.getLocationEntity().getLATITUDE(), GDMapManager.getLocationEntity().getLONGITUDE(), Double.parseDouble(item.getLATITUDE()), Double.parseDouble(item.getLONGITUDE())));
                } else {
                    distanceTextView.setText(Utils.calculate(GDMapManager.getLocationEntity().getLATITUDE(), GDMapManager.getLocationEntity().getLONGITUDE(), Double.parseDouble(item.getLATITUDE()), Double.parseDouble(item.getLONGITUDE())));
                }
            }
        }
    }
}
