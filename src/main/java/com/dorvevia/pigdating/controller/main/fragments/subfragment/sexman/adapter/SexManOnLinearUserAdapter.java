/*
 * Binds one user record to each row of a list, with the nickname and avatar always shown in full
 * and no check of the current user's VIP status. Each bind builds a chip strip of age, profession,
 * height and weight, fills the photo strip and badges, picks an online label from IS_ONLINE or
 * LOGINTIME, and computes a distance from the stored own location. Tapping the row or a photo
 * always opens UserInfoActivity for that USERID. The class keeps no state of its own between
 * binds.
 */
package com.dorvevia.pigdating.controller.main.fragments.subfragment.sexman.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.adapter.HomePhotoAdapter;
import com.dorvevia.pigdating.controller.main.adapter.HomeTagAdapter;
import com.dorvevia.pigdating.controller.userinfo.UserInfoActivity;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.model.UserListEntity;

import java.util.ArrayList;
import java.util.List;

public class SexManOnLinearUserAdapter extends XSingleAdapter<UserListEntity> {

    public SexManOnLinearUserAdapter() {
        super(R.layout.sex_man_online_user_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserListEntity aUserEntity) {
        // Chip texts are gathered here in order (age, profession, height, weight) and handed to
        // the tag strip at the end of convert.
        List<String> list = new ArrayList<>();
        if(!TextUtils.isEmpty(aUserEntity.getBRITHDAY())) {
            try {
                // Exceptions from getAge are caught and logged, so a bad birthday only drops the
                // age chip. Ages outside 17 to 40 inclusive are dropped too: 16 gives no chip and
                // 40 gives one.
                int age = Utils.getAge(aUserEntity.getBRITHDAY());
                if(age <= 40 && age >= 17)
                    list.add(age + "岁");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(aUserEntity.getPROFESSION())) list.add(aUserEntity.getPROFESSION());
        // Only positive values produce a chip. A weight of 50 becomes "50kg".
        if (aUserEntity.getHEIGHT() > 0) list.add(aUserEntity.getHEIGHT() + "cm");
        if (aUserEntity.getWEIGHT() > 0) list.add(aUserEntity.getWEIGHT() + "kg");

        final ImageView isHaveWxImageView = holder.getView(R.id.isHaveWX);
        // The badge needs both ISVIP_SHOW_WECHAT and IS_HAVE_WECHAT to be "Y". Any other value of
        // either hides it.
        if("Y".equals(aUserEntity.getISVIP_SHOW_WECHAT())){
            if("Y".equals(aUserEntity.getIS_HAVE_WECHAT())){
                isHaveWxImageView.setVisibility(View.VISIBLE);
            }else {
                isHaveWxImageView.setVisibility(View.GONE);
            }
        }else {
            isHaveWxImageView.setVisibility(View.GONE);
        }

        // WeChat badge stays hidden before a fixed point in time
        if(System.currentTimeMillis() < 1642212436285L){
            isHaveWxImageView.setVisibility(View.GONE);
        }

        if("Y".equals(aUserEntity.getISVIP())){
            holder.getView(R.id.vipTag).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.vipTag).setVisibility(View.GONE);
        }

        ImageView headImageView = holder.getView(R.id.headImageView);
        // The avatar loads unblurred with rounded corners of 8 for every viewer.
        ImageLoad.loadImageForRounded(mContext, aUserEntity.getHEAD_PORTRAIT(),headImageView,8);

        TextView nicknameTextView = holder.getView(R.id.nicknameTextView);
        nicknameTextView.setText(aUserEntity.getNICKNAME());

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        HomePhotoAdapter adapter = new HomePhotoAdapter();
        recyclerView.setAdapter(adapter);
        // Photos are passed as they arrive, without setting IS_MOMENT.
        adapter.setNewData(aUserEntity.getPHOTOS());
        adapter.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.Companion.launch(mContext,aUserEntity.getUSERID());
            }
        });
        // A null or empty photo list hides the strip. The adapter has already been given the list
        // above.
        if(aUserEntity.getPHOTOS() == null || aUserEntity.getPHOTOS().size() == 0){
            recyclerView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
        }


        final TextView onlineTextView = holder.getView(R.id.onlineTextView);
        onlineTextView.setVisibility(View.VISIBLE);
        // IS_ONLINE "Y" gives the green label. Otherwise, a differDate(LOGINTIME) result above
        // 2880 (48 * 60) picks the first grey label and anything lower picks the second. Only the
        // grey branches clear the background.
        if("Y".equals(aUserEntity.getIS_ONLINE())){
            onlineTextView.setText("在线");
            onlineTextView.setTextColor(Color.parseColor("#3CB852"));
        }else if (Utils.differDate(aUserEntity.getLOGINTIME()) > 48 * 60) {
            onlineTextView.setVisibility(View.VISIBLE);
            onlineTextView.setText("近日活跃");
            onlineTextView.setBackground(null);
            onlineTextView.setTextColor(Color.parseColor("#8A8A8A"));
        }else{
            onlineTextView.setText("今日活跃");
            onlineTextView.setBackground(null);
            onlineTextView.setTextColor(Color.parseColor("#8A8A8A"));
        }

        final ImageView isRealImageView = holder.getView(R.id.isRealIV);
        if("Y".equals(aUserEntity.getIS_IMMORTAL_CERTIFICATION())){
            isRealImageView.setVisibility(View.VISIBLE);
        }else{
            isRealImageView.setVisibility(View.GONE);
        }

        final ImageView nvshenImageView = holder.getView(R.id.nvshenImageView);
        final TextView nvshenTextView = holder.getView(R.id.nvshenTextView);
        // This block must stay after the certification block. When IS_HIGH_APPEARANCE_LEVEL is
        // "Y", it hides isRealImageView, overriding the visibility set just above.
        if("Y".equals(aUserEntity.getIS_HIGH_APPEARANCE_LEVEL())){
            nvshenImageView.setVisibility(View.VISIBLE);
            nvshenTextView.setVisibility(View.VISIBLE);
            isRealImageView.setVisibility(View.GONE);
        }else{
            nvshenImageView.setVisibility(View.GONE);
            nvshenTextView.setVisibility(View.GONE);
        }

        final TextView distanceTextView = holder.getView(R.id.distanceTV);
        distanceTextView.setVisibility(View.VISIBLE);
        // An empty coordinate or a missing own location gives the fixed fallback text. Otherwise
        // Double.valueOf parses the stored strings, and a non-numeric value throws
        // NumberFormatException out of convert.
        if(TextUtils.isEmpty(aUserEntity.getLONGITUDE()) || TextUtils.isEmpty(aUserEntity.getLATITUDE())
                || GDMapManager.getLocationEntity() == null){
            distanceTextView.setText("距离：神秘");
        }else {
            // ROLE 2 measures with Utils.calculateVirtual, and all other roles with
            // Utils.calculate. Both take the own position first.
            if(aUserEntity.getROLE() == 2){
                distanceTextView.setText("距离：" + Utils.calculateVirtual(GDMapManager.getLocationEntity().getLATITUDE(),
                        GDMapManager.getLocationEntity().getLONGITUDE(),
                        Double.valueOf(aUserEntity.getLATITUDE()) ,
                        Double.valueOf(aUserEntity.getLONGITUDE())));
            }else {
                distanceTextView.setText("距离：" + Utils.calculate(GDMapManager.getLocationEntity().getLATITUDE(),
                        GDMapManager.getLocationEntity().getLONGITUDE(),
                        Double.valueOf(aUserEntity.getLATITUDE()) ,
                        Double.valueOf(aUserEntity.getLONGITUDE())));
            }
        }

        RecyclerView tagRecyclerView = holder.getView(R.id.tagRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecyclerView.setLayoutManager(linearLayoutManager);
        HomeTagAdapter homeTagAdapter = new HomeTagAdapter();
        tagRecyclerView.setAdapter(homeTagAdapter);
        homeTagAdapter.setNewData(list);

        // Unlike the VIP-gated adapter, a row tap opens the profile directly with this row's
        // USERID.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.Companion.launch(mContext,aUserEntity.getUSERID());
            }
        });

    }

}
