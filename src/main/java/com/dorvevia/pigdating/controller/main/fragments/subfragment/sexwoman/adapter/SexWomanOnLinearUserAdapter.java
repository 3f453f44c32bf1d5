/*
 * Binds one user row into sex_woman_online_user_item_layout, showing each listed user's real
 * nickname and unblurred round avatar. Each flag view is shown or hidden on every bind from "Y"
 * values in the entity, and tapping the row opens UserInfoActivity for that user's id. The
 * activity label, job and distance follow the same rules as SexWomanGrilUserAdapter, except where
 * noted below.
 */
package com.dorvevia.pigdating.controller.main.fragments.subfragment.sexwoman.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.userinfo.UserInfoActivity;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.model.UserListEntity;

public class SexWomanOnLinearUserAdapter extends XSingleAdapter<UserListEntity> {
    public SexWomanOnLinearUserAdapter() {
        super(R.layout.sex_woman_online_user_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserListEntity aUserEntity) {
        final ImageView headImageView = helper.getView(R.id.headImageView);
        ImageLoad.loadUserRoundImage(mContext,aUserEntity.getHEAD_PORTRAIT(),headImageView);

        try {
            Integer.parseInt(aUserEntity.getPHOTO_COUNT());
        }catch (Exception e){
             e.printStackTrace();
        }

        TextView nickname = helper.getView(R.id.nicknameTextView);
        nickname.setText(aUserEntity.getNICKNAME());

        ImageView isHaveWXView = helper.getView(R.id.isHaveWX);
        // The WeChat icon needs both IS_HAVE_WECHAT and ISVIP_SHOW_WECHAT to be "Y"; if either is
        // null or any other value, the icon is hidden.
        if("Y".equals(aUserEntity.getIS_HAVE_WECHAT()) && "Y".equals(aUserEntity.getISVIP_SHOW_WECHAT())){
            isHaveWXView.setVisibility(View.VISIBLE);
        }else {
            isHaveWXView.setVisibility(View.GONE);
        }

        // Before this fixed epoch-millisecond instant the icon is hidden even when both flags are
        // "Y".
        if(System.currentTimeMillis() < 1642212436285L){
            isHaveWXView.setVisibility(View.GONE);
        }

        ImageView vipTagView = helper.getView(R.id.vipTag);
        if("Y".equals(aUserEntity.getISVIP())){
            vipTagView.setVisibility(View.VISIBLE);
        }else {
            vipTagView.setVisibility(View.GONE);
        }

        TextView onLineTextView = helper.getView(R.id.onlineTextView);

        // Online text is green #3CB852, and both activity labels are grey #8A8A8A. A
        // Utils.differDate value above 2880 selects 近日活跃, and anything else selects 今日活跃.
        if("Y".equals(aUserEntity.getIS_ONLINE())){
            onLineTextView.setText("在线");
            onLineTextView.setTextColor(Color.parseColor("#3CB852"));
        } else if (Utils.differDate(aUserEntity.getLOGINTIME())>2880){
            onLineTextView.setVisibility(View.VISIBLE);
            onLineTextView.setText("近日活跃");
            onLineTextView.setBackground(null);
            onLineTextView.setTextColor(Color.parseColor("#8A8A8A"));
        } else {
            onLineTextView.setText("今日活跃");
            onLineTextView.setBackground(null);
            onLineTextView.setTextColor(Color.parseColor("#8A8A8A"));
        }

        ImageView isRealView = helper.getView(R.id.isRealIV);
        if("Y".equals(aUserEntity.getIS_IMMORTAL_CERTIFICATION())){
            isRealView.setVisibility(View.VISIBLE);
        }else {
            isRealView.setVisibility(View.GONE);
        }


        TextView ageTextView = helper.getView(R.id.ageTV);
        // Unlike the other adapter, there is no age range: any value getAge returns is shown with
        // 岁, so 45 gives 45岁. If getAge throws, the label is visible but keeps its earlier text.
        if(TextUtils.isEmpty(aUserEntity.getBRITHDAY())){
            ageTextView.setVisibility(View.GONE);
        }else {
            ageTextView.setVisibility(View.VISIBLE);
            try {
                ageTextView.setText(Utils.getAge(aUserEntity.getBRITHDAY())+"岁");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextView jobTV = helper.getView(R.id.jobTV);
        if(TextUtils.isEmpty(aUserEntity.getPROFESSION())){
            jobTV.setVisibility(View.GONE);
        }else {
            jobTV.setVisibility(View.VISIBLE);
            jobTV.setText(aUserEntity.getPROFESSION());
        }

        TextView locationTV = helper.getView(R.id.locationTV);

        // Location is hidden on every bind, and only distance is shown.
        locationTV.setVisibility(View.GONE);

        TextView distanceTV = helper.getView(R.id.distanceTV);
        distanceTV.setVisibility(View.VISIBLE);

        // Shows 神秘 when either coordinate is empty or the own location entity is null. Otherwise
        // ROLE 2 goes through calculateVirtual and other roles through calculate.
        if(TextUtils.isEmpty(aUserEntity.getLONGITUDE()) || TextUtils.isEmpty(aUserEntity.getLATITUDE())|| GDMapManager.getLocationEntity()==null){
            distanceTV.setText("神秘");
        }else {
            if (aUserEntity.getROLE() == 2) {
                String distance = Utils.calculateVirtual(GDMapManager.getLocationEntity().getLATITUDE(),
                        GDMapManager.getLocationEntity().getLONGITUDE(),
                        Double.valueOf(aUserEntity.getLATITUDE()),
                        Double.valueOf(aUserEntity.getLONGITUDE()));
                distanceTV.setText(distance);
            } else {
                String distance = Utils.calculate(GDMapManager.getLocationEntity().getLATITUDE(),
                        GDMapManager.getLocationEntity().getLONGITUDE(),
                        Double.valueOf(aUserEntity.getLATITUDE()),
                        Double.valueOf(aUserEntity.getLONGITUDE()));
                distanceTV.setText(distance);
            }
        }

        // A new listener is set on every bind, so a reused item view opens the profile of the user
        // it currently shows. aUserEntity is final so this anonymous listener can capture it.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.Companion.launch(mContext,aUserEntity.getUSERID());
            }
        });


    }
}
