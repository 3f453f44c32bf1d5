/*
 * Binds one user record to each row of a list, filling a VIP badge, a chip strip of age,
 * profession, height and weight, a horizontal photo strip, the avatar and nickname, a
 * registration-age line, the online status, a WeChat badge, a certification badge and a distance
 * line. Whether the current user is a VIP, read from UserManager on each bind and again on each
 * tap, decides how much is shown. A VIP sees the real nickname and avatar and can open the
 * profile. Anyone else sees a masked name and a blurred avatar, and a tap shows VipDialog instead.
 * The only state kept across binds is the IS_SHOW_REGISTER_TIME flag, read inside convert.
 */
package com.dorvevia.pigdating.controller.main.fragments.subfragment.sexman.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.adapter.HomePhotoAdapter;
import com.dorvevia.pigdating.controller.main.adapter.HomeTagAdapter;
import com.dorvevia.pigdating.controller.main.dialog.VipDialog;
import com.dorvevia.pigdating.controller.userinfo.UserInfoActivity;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.BlurBitmapUtil;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.model.UserListEntity;

import java.util.ArrayList;
import java.util.List;

public class SexManNewGirlUserAdapter extends XSingleAdapter<UserListEntity> {

    /**
     * Defaults to true. When false, every row bound afterwards hides timeTextView. The setter only
     * assigns the field, so rows already on screen change only when they are bound again.
     */
    private boolean IS_SHOW_REGISTER_TIME = true;

    public SexManNewGirlUserAdapter() {
        super(R.layout.sex_man_online_user_item_layout3);
    }

    public void setIS_SHOW_REGISTER_TIME(boolean IS_SHOW_REGISTER_TIME) {
        this.IS_SHOW_REGISTER_TIME = IS_SHOW_REGISTER_TIME;
    }

    /**
     * Runs for every bind, including recycled holders. That is why each badge's visibility is set
     * on both branches rather than only when shown.
     */
    @Override
    protected void convert(BaseViewHolder holder, final UserListEntity aUserEntity) {

        if("Y".equals(aUserEntity.getISVIP())){
            holder.getView(R.id.vipTag).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.vipTag).setVisibility(View.GONE);
        }

        // Collects the chip texts in a fixed order (age, profession, height, weight), which become
        // the data of the tag strip further down.
        List<String> list = new ArrayList<>();
        if(!TextUtils.isEmpty(aUserEntity.getBRITHDAY())) {
            try {
                // Exceptions from getAge are caught and logged, so a birthday it cannot parse only
                // drops the age chip. An age outside 17 to 40 inclusive is also dropped, so 41
                // gives no chip and 17 gives one.
                int age = Utils.getAge(aUserEntity.getBRITHDAY());
                if(age <= 40 && age >= 17)
                    list.add(age + "岁");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(aUserEntity.getPROFESSION())) list.add(aUserEntity.getPROFESSION());
        // Zero or negative heights and weights are left out. A height of 165 becomes the chip
        // "165cm".
        if (aUserEntity.getHEIGHT() > 0) list.add(aUserEntity.getHEIGHT() + "cm");
        if (aUserEntity.getWEIGHT() > 0) list.add(aUserEntity.getWEIGHT() + "kg");

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new layout manager and photo adapter are made on every bind and replace the previous
        // ones on the recycled view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        HomePhotoAdapter adapter = new HomePhotoAdapter();
        recyclerView.setAdapter(adapter);
        // VIP status is checked when the photo is tapped, not when the row is bound, so a user who
        // becomes a VIP later can open the profile without a rebind.
        adapter.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserManager.getManager().isVip()){
                    UserInfoActivity.Companion.launch(mContext,aUserEntity.getUSERID());
                }else{
                    VipDialog.showDialog(mContext);
                }
            }
        });
        if(aUserEntity.getPHOTOS() == null || aUserEntity.getPHOTOS().size() == 0){
            recyclerView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            // Sets IS_MOMENT to "Y" on each photo object of the entity before the list goes to
            // HomePhotoAdapter. This changes the model's own objects, not copies.
            for (int i = 0; i < aUserEntity.getPHOTOS().size(); i++) {
                aUserEntity.getPHOTOS().get(i).setIS_MOMENT("Y");
            }
            adapter.setNewData(aUserEntity.getPHOTOS());
        }

        final ImageView headImageView = holder.getView(R.id.headImageView);
        final TextView nicknameTextView = holder.getView(R.id.nicknameTextView);
        // Marks whose row this is, so a blurred avatar that comes after the row was bound to
        // another user is dropped.
        headImageView.setTag(R.id.headImageView, aUserEntity);
        // Non-VIP users get a masked nickname and an avatar loaded as a raw bitmap, blurred with
        // radius 25, then shown with the same corner value 8 as the VIP path.
        if(UserManager.getManager().isVip()){
            nicknameTextView.setText(aUserEntity.getNICKNAME());
            ImageLoad.loadImageForRounded(mContext, aUserEntity.getHEAD_PORTRAIT(),headImageView,8);
        }else{
            nicknameTextView.setText("****");
            ImageLoad.loadBitmapListener(mContext, aUserEntity.getHEAD_PORTRAIT(), new ImageLoad.ILoadBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The tag is compared by reference. A row rebound to a different object for
                    // the same user therefore also drops the blurred result.
                    if(headImageView.getTag(R.id.headImageView) != aUserEntity) return;
                    ImageLoad.loadImageForRounded(mContext,BlurBitmapUtil.blurBitmap(mContext,bitmap,25),headImageView,8);
                }
            });
        }

        final TextView timeTextView = holder.getView(R.id.timeTextView);
        // Showing the line needs both the flag and a non-empty CREATETIME. Either one missing
        // hides it.
        if(IS_SHOW_REGISTER_TIME){
            if(!TextUtils.isEmpty(aUserEntity.getCREATETIME())){
                // The day count comes from Utils.countLoverData applied to CREATETIME. An empty
                // CREATETIME hides the line.
                timeTextView.setText(Utils.countLoverData(aUserEntity.getCREATETIME()) + "天前注册");
                timeTextView.setVisibility(View.VISIBLE);
            }else{
                timeTextView.setVisibility(View.GONE);
            }
        }else{
            timeTextView.setVisibility(View.GONE);
        }

        final ImageView nvshenImageView = holder.getView(R.id.nvshenImageView);
        final TextView nvshenTextView = holder.getView(R.id.nvshenTextView);
        if("Y".equals(aUserEntity.getIS_HIGH_APPEARANCE_LEVEL())){
            nvshenImageView.setVisibility(View.VISIBLE);
            nvshenTextView.setVisibility(View.VISIBLE);
        }else{
            nvshenImageView.setVisibility(View.GONE);
            nvshenTextView.setVisibility(View.GONE);
        }

        final TextView onlineTextView = holder.getView(R.id.onlineTextView);
        onlineTextView.setVisibility(View.VISIBLE);
        // Three-way status. IS_ONLINE "Y" gives the green label. Otherwise, a
        // differDate(LOGINTIME) result above 2880 (48 * 60) gives one grey label: for example 3000
        // picks the first grey label and 100 picks the last. The grey branches also clear the
        // background.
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

        final ImageView isHaveWxImageView = holder.getView(R.id.isHaveWX);
        if("Y".equals(aUserEntity.getIS_HAVE_WECHAT())){
            isHaveWxImageView.setVisibility(View.VISIBLE);
        }else{
            isHaveWxImageView.setVisibility(View.GONE);
        }

        // WeChat badge stays hidden before a fixed point in time
        if(System.currentTimeMillis() < 1642212436285L){
            isHaveWxImageView.setVisibility(View.GONE);
        }

        RecyclerView tagRecyclerView = holder.getView(R.id.tagRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecyclerView.setLayoutManager(linearLayoutManager);
        HomeTagAdapter homeTagAdapter = new HomeTagAdapter();
        tagRecyclerView.setAdapter(homeTagAdapter);
        homeTagAdapter.setNewData(list);

        final ImageView isRealImageView = holder.getView(R.id.isRealIV);
        if("Y".equals(aUserEntity.getIS_IMMORTAL_CERTIFICATION())){
            isRealImageView.setVisibility(View.VISIBLE);
        }else{
            isRealImageView.setVisibility(View.GONE);
        }

        final TextView distanceTextView = holder.getView(R.id.distanceTV);
        distanceTextView.setVisibility(View.VISIBLE);
        // The fixed fallback text is used when either coordinate of the listed user is empty or no
        // own location is available. Otherwise Double.valueOf parses the coordinates, and a
        // non-numeric value throws NumberFormatException, which convert does not catch.
        if(TextUtils.isEmpty(aUserEntity.getLONGITUDE()) || TextUtils.isEmpty(aUserEntity.getLATITUDE())
                || GDMapManager.getLocationEntity() == null){
            distanceTextView.setText("距离：神秘");
        }else {
            // ROLE 2 gets its distance from Utils.calculateVirtual, and every other role from
            // Utils.calculate. Both receive the own latitude and longitude first, then the listed
            // user's.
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


        // Same gate as the photo tap: VIPs open UserInfoActivity with this row's USERID, and
        // others get VipDialog.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserManager.getManager().isVip()){
                    UserInfoActivity.Companion.launch(mContext,aUserEntity.getUSERID());
                }else{
                    VipDialog.showDialog(mContext);
                }
            }
        });

    }

    private AlertDialog dialog;

}
