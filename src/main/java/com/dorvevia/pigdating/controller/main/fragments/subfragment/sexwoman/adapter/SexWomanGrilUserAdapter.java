/*
 * Binds one user row of a list of UserListEntity records into the sex_man_online_user_item_layout2
 * item. convert runs on each row bind, and because holders are reused, each branch sets visibility
 * for both outcomes. The signed-in user's own row shows the real nickname and avatar and has no
 * click action. Any other row masks the nickname and blurs the avatar once it loads; tapping it
 * opens a centered dialog with a separately blurred copy of the avatar. The rest of the row shows
 * flags, photo count, age, job, height, weight, activity state and distance taken from the entity.
 */
package com.dorvevia.pigdating.controller.main.fragments.subfragment.sexwoman.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.BlurBitmapUtil;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.model.UserListEntity;

public class SexWomanGrilUserAdapter extends XSingleAdapter<UserListEntity> {
    /**
     * Holds the dialog created by the most recent tap on any row; the close button's listener
     * dismisses whatever this field refers to at the moment it is tapped.
     */
    private AlertDialog dialog;
    public SexWomanGrilUserAdapter() {
        super(R.layout.sex_man_online_user_item_layout2);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserListEntity aUserEntity) {
        // Visibility is set in both branches because a reused holder may still show the tag from
        // an earlier user.
        if("Y".equals(aUserEntity.getISVIP())){
            helper.getView(R.id.vipTag).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.vipTag).setVisibility(View.GONE);
        }

        TextView nicknameTextView = helper.getView(R.id.nicknameTextView);
        ImageView headImageView = helper.getView(R.id.headImageView);

        ImageLoad.loadImageForRounded(mContext,aUserEntity.getHEAD_PORTRAIT(),headImageView,8);
        // Marks whose row this is, so a blurred avatar that comes after the row was bound to
        // another user is dropped.
        headImageView.setTag(R.id.headImageView, aUserEntity);

        // Compares USERID with the signed-in user. Only the own row keeps the plain nickname and
        // avatar, and its click listener is cleared so a reused holder does not keep a dialog
        // opener from another user.
        if(UserManager.getManager().getUser().getUSERID().equals(aUserEntity.getUSERID())){
            nicknameTextView.setText(aUserEntity.getNICKNAME());
            ImageLoad.loadImageForRounded(mContext,aUserEntity.getHEAD_PORTRAIT(),headImageView,8);
            helper.itemView.setOnClickListener(null);
        }else {
            nicknameTextView.setText("****");
            // For other users the avatar bitmap is fetched again and blurred with radius 25, then
            // drawn with corner 8 in place of the image loaded above.
            ImageLoad.loadBitmapListener(mContext, aUserEntity.getHEAD_PORTRAIT(), new ImageLoad.ILoadBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (headImageView.getTag(R.id.headImageView) != aUserEntity) return;
                    int radius = 25; //模糊半径
                    bitmap = BlurBitmapUtil.blurBitmap(mContext, bitmap, radius); //实现模糊化
                    ImageLoad.loadImageForRounded(mContext, bitmap, headImageView, 8);
                }
            });



            // Each tap builds a new dialog from show_gril_alert_dialog_layout_ and stores it in
            // the dialog field, replacing the reference to any earlier one.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                    //对话框中显示的内容
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.show_gril_alert_dialog_layout_, new LinearLayout(mContext));

                    LinearLayout chatLinearLayout = dialogView.findViewById(R.id.chatLinearLayout);

                    final ImageView dialogHeadImageView = dialogView.findViewById(R.id.headImageView);
                    // The dialog avatar is blurred independently of the row avatar, with the same
                    // radius, but drawn with loadUserRoundImage instead of the 8-corner rounding.
                    ImageLoad.loadBitmapListener(mContext, aUserEntity.getHEAD_PORTRAIT(), new ImageLoad.ILoadBitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            int radius = 25; //模糊半径
                            bitmap = BlurBitmapUtil.blurBitmap(mContext, bitmap, radius); //实现模糊化
                            ImageLoad.loadUserRoundImage(mContext, bitmap, dialogHeadImageView);
                        }
                    });

                    //关闭
                    chatLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the field at tap time, so it closes the dialog assigned by the
                            // create call below, which always runs before this listener can be
                            // tapped.
                            dialog.dismiss();
                        }
                    });

                    dialogBuilder.setView(dialogView);
                    dialog = dialogBuilder.create();




                    // Window attributes are set only after create, because the window is taken
                    // from the built dialog; the default window background is then replaced by the
                    // transparent color resource.
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    attributes.gravity = Gravity.CENTER;  //setgravity
                    attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    dialog.getWindow().setAttributes(attributes);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    dialog.show();

                }
            });


        }


        LinearLayout photoCountLayout = helper.getView(R.id.photoCountLayout);
        // Starts at 0, so a null or non-numeric PHOTO_COUNT, which makes parseInt throw, hides
        // both photo views. For example, "3" shows them with the text 3, while "abc" hides them.
        int count = 0;
        try {
            count = Integer.parseInt(aUserEntity.getPHOTO_COUNT());
        }catch (Exception e){
            e.printStackTrace();
        }

        ImageView isHavePhotoView = helper.getView(R.id.isHavePhoto);

        if(count > 0){
            isHavePhotoView.setVisibility(View.VISIBLE);
            photoCountLayout.setVisibility(View.VISIBLE);
            TextView photoCountTextView =helper.getView(R.id.photoCountTextView);
            photoCountTextView.setText(aUserEntity.getPHOTO_COUNT());
        }else {
            photoCountLayout.setVisibility(View.GONE);
            isHavePhotoView.setVisibility(View.GONE);
        }

        //女神
        ImageView nvshenImageView = helper.getView(R.id.nvshenImageView);
        TextView nvshenTextView = helper.getView(R.id.nvshenTextView);

        // Both goddess views are shown only for the exact value "Y"; null or any other value hides
        // them.
        if("Y".equals(aUserEntity.getIS_HIGH_APPEARANCE_LEVEL())){
            nvshenImageView.setVisibility(View.VISIBLE);
            nvshenTextView.setVisibility(View.VISIBLE);
        }else {
            nvshenImageView.setVisibility(View.GONE);
            nvshenTextView.setVisibility(View.GONE);
        }


        TextView onLineTextView = helper.getView(R.id.onlineTextView);
        // Made visible on every bind. Each branch sets both text and background because a reused
        // view may still carry the online drawable from an earlier row.
        onLineTextView.setVisibility(View.VISIBLE);

        if("Y".equals(aUserEntity.getIS_ONLINE())){
            onLineTextView.setText("在线");
            onLineTextView.setBackgroundResource(R.drawable.online_state_bg);
        } else if (Utils.differDate(aUserEntity.getLOGINTIME())>2880){
            onLineTextView.setVisibility(View.VISIBLE);
            onLineTextView.setText("近日活跃");
            onLineTextView.setBackground(null);
        } else {
            onLineTextView.setText("今日活跃");
            onLineTextView.setBackground(null);
        }

        ImageView isHaveWXView = helper.getView(R.id.isHaveWX);
        if("Y".equals(aUserEntity.getIS_HAVE_WECHAT())){
            isHaveWXView.setVisibility(View.VISIBLE);
        }else {
            isHaveWXView.setVisibility(View.GONE);
        }

        // Before the fixed epoch-millisecond instant compared here, the WeChat icon is hidden
        // whatever the flag says; after it, the flag alone decides.
        if(System.currentTimeMillis() < 1642212436285L){
            isHaveWXView.setVisibility(View.GONE);
        }

        ImageView isRealView = helper.getView(R.id.isRealIV);
        if("Y".equals(aUserEntity.getIS_IMMORTAL_CERTIFICATION())){
            isRealView.setVisibility(View.VISIBLE);
        }else {
            isRealView.setVisibility(View.GONE);
        }

        TextView ageTextView = helper.getView(R.id.ageTV);
        // Age shows only when getAge returns 17 to 40 inclusive: 25 gives 25岁, while 16 or 41 hide
        // the label. If getAge throws, the label keeps the text and visibility it had before this
        // bind.
        if(TextUtils.isEmpty(aUserEntity.getBRITHDAY())){
            ageTextView.setVisibility(View.GONE);
        }else {
            try {
                int age = Utils.getAge(aUserEntity.getBRITHDAY());
                if(age <= 40 && age >= 17){
                    ageTextView.setText(age+"岁");
                    ageTextView.setVisibility(View.VISIBLE);
                }else {
                    ageTextView.setVisibility(View.GONE);
                }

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

        TextView heightTV =helper.getView(R.id.heightTV);
        // Zero or negative height hides the label, and 170 is shown as 170cm. Weight below follows
        // the same rule with kg.
        if(aUserEntity.getHEIGHT() <= 0){
            heightTV.setVisibility(View.GONE);
        }else {
            heightTV.setVisibility(View.VISIBLE);
            //cm
            heightTV.setText(aUserEntity.getHEIGHT()+"cm");
        }

        TextView widthTV = helper.getView(R.id.widthTV);
        if(aUserEntity.getWEIGHT() <= 0){
            widthTV.setVisibility(View.GONE);
        }else {
            widthTV.setVisibility(View.VISIBLE);
            //kg
            widthTV.setText(aUserEntity.getWEIGHT()+"kg");
        }

        TextView locationTV = helper.getView(R.id.locationTV);
        // The location label is hidden on every bind, and only the distance label is used.
        locationTV.setVisibility(View.GONE);

        TextView distanceTV = helper.getView(R.id.distanceTV);
        distanceTV.setVisibility(View.VISIBLE);

        // Falls back to 神秘 when the user has no longitude or latitude, or when GDMapManager has no
        // own location entity. Otherwise both coordinate strings are parsed as doubles.
        if(TextUtils.isEmpty(aUserEntity.getLONGITUDE()) || TextUtils.isEmpty(aUserEntity.getLATITUDE())||GDMapManager.getLocationEntity()==null){
            distanceTV.setText("神秘");
        }else {
            // ROLE 2 uses Utils.calculateVirtual and every other role uses Utils.calculate. Both
            // take the same arguments in the same order: own latitude, own longitude, then the
            // user's latitude and longitude.
            if(aUserEntity.getROLE()==2){
                String distance = Utils.calculateVirtual(GDMapManager.getLocationEntity().getLATITUDE(),
                        GDMapManager.getLocationEntity().getLONGITUDE(),
                        Double.valueOf(aUserEntity.getLATITUDE()),
                        Double.valueOf(aUserEntity.getLONGITUDE()));
                distanceTV.setText(distance);
            }else {
                String distance = Utils.calculate(GDMapManager.getLocationEntity().getLATITUDE(),
                        GDMapManager.getLocationEntity().getLONGITUDE(),
                        Double.valueOf(aUserEntity.getLATITUDE()),
                        Double.valueOf(aUserEntity.getLONGITUDE()));
                distanceTV.setText(distance);
            }

        }

    }
}
