/*
 * Binds each row of a list of liked users and decides, row by row, how much of the other user's
 * profile to reveal. On each bind, convert first picks a plain or blurred avatar and a real or
 * masked nickname. That choice depends on the viewer's VIP status and on the currentType set
 * through setType. convert then fills the photo, badge, age, job, size, location, distance and
 * online fields. Last, it installs a click handler that either opens the profile or calls
 * extracted to show an upsell dialog. currentType and dialog are single fields shared by all rows,
 * so a change to either affects every row.
 */
package com.dorvevia.pigdating.controller.minelike.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.openvip.OpenVipActivity;
import com.dorvevia.pigdating.controller.userinfo.UserInfoActivity;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.BlurBitmapUtil;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.blur.RealtimeBlurView;
import com.dorvevia.pigdating.service.model.MineLikeEntity;

public class MineLikeAdapter extends XSingleAdapter<MineLikeEntity>{
    /**
     * Reveal mode for non-VIP viewers. Modes 1 and 4 show the real data and open the profile.
     * Modes 2 and 3 mask the nickname, blur the avatar and open the upsell dialog. Any other
     * value, including the default 0, sets neither avatar nor nickname, and clicks do nothing.
     */
    private int currentType;
    /**
     * Holds the dialog most recently built by extracted; each click on a locked row replaces it.
     */
    private AlertDialog dialog;
    /**
     * Only stores the mode, so rows already on screen keep their old look until they are bound
     * again.
     */
    public void setType(int type) {
        this.currentType = type;
    }

    public MineLikeAdapter() {
        super(R.layout.mine_like_item_layout);
    }

    /**
     * Runs each time a row is bound, including when a recycled holder receives a new entity, so
     * most fields set both their shown and hidden states.
     */
    @Override
    protected void convert(BaseViewHolder holder, MineLikeEntity entity) {
        ImageView headImageView = holder.getView(R.id.headImageView);
        TextView nicknameTextView = holder.getView(R.id.nicknameTextView);
        RealtimeBlurView blurView = holder.getView(R.id.real_time_blur_view);
        // VIP viewers always see the real nickname and avatar, whatever currentType is.
        // Marks whose row this is, so a blurred avatar that comes after the row was bound to
        // another user is dropped.
        headImageView.setTag(R.id.headImageView, entity);
        if (UserManager.getManager().isVip()) {
            blurView.setVisibility(View.GONE);
            nicknameTextView.setText(entity.getNICKNAME());
            ImageLoad.loadImageForRounded(mContext,entity.getHEAD_PORTRAIT(),headImageView,8);
        }else {
            // Modes 1 and 4 are treated exactly like a VIP viewer.
            if (currentType == 1) {
                blurView.setVisibility(View.GONE);
                nicknameTextView.setText(entity.getNICKNAME());
                ImageLoad.loadImageForRounded(mContext,entity.getHEAD_PORTRAIT(),headImageView,8);
            }else if (currentType == 2){
                blurView.setVisibility(View.GONE);
                nicknameTextView.setText("****");
                ImageLoad.loadBitmapListener(mContext, entity.getHEAD_PORTRAIT(), new ImageLoad.ILoadBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (headImageView.getTag(R.id.headImageView) != entity) return;
                        Bitmap blurBitmap = BlurBitmapUtil.blurBitmap(mContext, bitmap, 25f);
                        ImageLoad.loadImageForRounded(mContext,blurBitmap,headImageView,8);
                    }
                });
            }else if (currentType == 3) {
                blurView.setVisibility(View.GONE);
                nicknameTextView.setText("****");
                ImageLoad.loadBitmapListener(mContext, entity.getHEAD_PORTRAIT(), new ImageLoad.ILoadBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (headImageView.getTag(R.id.headImageView) != entity) return;
                        Bitmap blurBitmap = BlurBitmapUtil.blurBitmap(mContext, bitmap, 25f);
                        ImageLoad.loadImageForRounded(mContext,blurBitmap,headImageView,8);
                    }
                });
            }else if (currentType == 4) {
                blurView.setVisibility(View.GONE);
                nicknameTextView.setText(entity.getNICKNAME());
                ImageLoad.loadImageForRounded(mContext,entity.getHEAD_PORTRAIT(),headImageView,8);
            }
        }
        LinearLayout photoCountLayout = holder.getView(R.id.photoCountLayout);
        // Starts at zero, so if the getter throws, the count stays 0 and both photo views are
        // hidden rather than the bind being aborted.
        int photoCount = 0;
        try {
            photoCount = entity.getPHOTO_COUNT();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView isHavePhotoImageView = holder.getView(R.id.isHavePhoto);
        if (photoCount > 0) {
            isHavePhotoImageView.setVisibility(View.VISIBLE);
            photoCountLayout.setVisibility(View.VISIBLE);
            TextView photoCountTextView = holder.getView(R.id.photoCountTextView);
            photoCountTextView.setText(String.valueOf(entity.getPHOTO_COUNT()));
        }else {
            photoCountLayout.setVisibility(View.GONE);
            isHavePhotoImageView.setVisibility(View.GONE);
        }
        ImageView nvshenImageView = holder.getView(R.id.nvshenImageView);
        TextView nvshenTextView = holder.getView(R.id.nvshenTextView);
        // Each flag is compared as "Y".equals(...) with the constant first, so a null flag counts
        // as not set instead of throwing.
        if ("Y".equals(entity.getIS_HIGH_APPEARANCE_LEVEL())) {
            nvshenImageView.setVisibility(View.VISIBLE);
            nvshenTextView.setVisibility(View.VISIBLE);
        }else {
            nvshenImageView.setVisibility(View.GONE);
            nvshenTextView.setVisibility(View.GONE);
        }
        TextView onlineTextView = holder.getView(R.id.onlineTextView);
        // The online view is shown for every row; only its text and background depend on the
        // state.
        onlineTextView.setVisibility(View.VISIBLE);
        if ("Y".equals(entity.getIS_ONLINE())) {
            onlineTextView.setText("在线");
            onlineTextView.setBackgroundResource(R.drawable.online_state_bg);
        }else {
            // Offline users are split on the value Utils.differDate returns for LOGINTIME. Above
            // 2880 gets the first label; 2880 or less gets the second label and also clears the
            // background.
            if (Utils.differDate(entity.getLOGINTIME()) > 2880) {
                onlineTextView.setVisibility(View.VISIBLE);
                onlineTextView.setText("近日活跃");
            }else {
                onlineTextView.setText("今日活跃");
                onlineTextView.setBackground(null);
            }
        }
        ImageView isHaveWXImageView = holder.getView(R.id.isHaveWX);
        if ("Y".equals(entity.getIS_HAVE_WECHAT())) {
            isHaveWXImageView.setVisibility(View.VISIBLE);
        }else {
            isHaveWXImageView.setVisibility(View.GONE);
        }
        ImageView isRealImageView = holder.getView(R.id.isRealIV);
        if ("Y".equals(entity.getIS_IMMORTAL_CERTIFICATION())) {
            isRealImageView.setVisibility(View.VISIBLE);
        }else {
            isRealImageView.setVisibility(View.GONE);
        }


        TextView ageTextView = holder.getView(R.id.ageTV);
        // A null or empty birthday hides the age view without calling getAge.
        if (TextUtils.isEmpty(entity.getBRITHDAY())) {
            ageTextView.setVisibility(View.GONE);
        }else {
            try {
                int age = Utils.getAge(entity.getBRITHDAY());
                // Only ages from 17 to 40 inclusive are shown; for example 17 shows "17岁" while 41
                // hides the view. If getAge throws, the view's visibility is left as it was.
                if (age <= 40 && age >= 17) {
                    ageTextView.setText(age+"岁");
                    ageTextView.setVisibility(View.VISIBLE);
                }else {
                    ageTextView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextView jobTextView = holder.getView(R.id.jobTV);
        if (TextUtils.isEmpty(entity.getPROFESSION())) {
            jobTextView.setVisibility(View.GONE);
        }else {
            jobTextView.setVisibility(View.VISIBLE);
            jobTextView.setText(entity.getPROFESSION());
        }
        TextView heightTextView = holder.getView(R.id.heightTV);
        // Zero or negative heights and weights count as unknown and hide their views; the same
        // rule applies to weight below.
        if (entity.getHEIGHT() <= 0) {
            heightTextView.setVisibility(View.GONE);
        }else {
            heightTextView.setVisibility(View.VISIBLE);
            heightTextView.setText(entity.getHEIGHT()+"cm");
        }
        TextView weightTextView = holder.getView(R.id.widthTV);
        if (entity.getWEIGHT() <= 0) {
            weightTextView.setVisibility(View.GONE);
        }else {
            weightTextView.setVisibility(View.VISIBLE);
            weightTextView.setText(entity.getWEIGHT()+"kg");
        }
        TextView locationTextView = holder.getView(R.id.locationTV);
        // The location reads "city · district" when both are present, just the city when the
        // district is empty, and is hidden when the city is empty.
        if (TextUtils.isEmpty(entity.getCITY())) {
            locationTextView.setVisibility(View.GONE);
        }else {
            if (TextUtils.isEmpty(entity.getDISTRICT())) {
                locationTextView.setVisibility(View.VISIBLE);
                locationTextView.setText(entity.getCITY());
            }else {
                locationTextView.setVisibility(View.VISIBLE);
                locationTextView.setText(entity.getCITY()+" · "+entity.getDISTRICT());
            }
        }

        TextView distanceTextView = holder.getView(R.id.distanceTV);
        distanceTextView.setVisibility(View.VISIBLE);
        // Falls back to a fixed label when either of the row's coordinates is empty or when
        // GDMapManager.getLocationEntity() returns null.
        if (TextUtils.isEmpty(entity.getLONGITUDE()) || TextUtils.isEmpty(entity.getLATITUDE()) || GDMapManager.getLocationEntity() == null) {
            distanceTextView.setText("神秘");
        }else {
            // Role 2 uses Utils.calculateVirtual and every other role uses Utils.calculate. Both
            // receive the GDMapManager coordinates first and the row's coordinates second, parsed
            // from strings, so a non-numeric string throws NumberFormatException.
            if (entity.getROLE() == 2) {
                distanceTextView.setText(Utils.calculateVirtual(GDMapManager.getLocationEntity().getLATITUDE(),GDMapManager.getLocationEntity().getLONGITUDE(),Double.valueOf(entity.getLATITUDE()).doubleValue(), Double.valueOf(entity.getLONGITUDE()).doubleValue()));
            }else {
                distanceTextView.setText(Utils.calculate(GDMapManager.getLocationEntity().getLATITUDE(),GDMapManager.getLocationEntity().getLONGITUDE(),Double.valueOf(entity.getLATITUDE()).doubleValue(), Double.valueOf(entity.getLONGITUDE()).doubleValue()));
            }
        }
        // currentType is read when the row is clicked, not when it was bound. Clicks follow the
        // same rule as display: VIP viewers and modes 1 and 4 open the profile by USERID, and
        // modes 2 and 3 call extracted.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getManager().isVip()) {
                    UserInfoActivity.Companion.launch(mContext, entity.getUSERID());
                }else {
                    if (currentType == 1) {
                        UserInfoActivity.Companion.launch(mContext, entity.getUSERID());
                    }else if (currentType == 2){
                        extracted(entity);
                    }else if (currentType == 3) {
                        extracted(entity);
                    }else if (currentType == 4) {
                        UserInfoActivity.Companion.launch(mContext, entity.getUSERID());
                    }
                }
            }
        });
    }



    /**
     * Builds and shows a new upsell dialog for one locked row. It holds a blurred copy of the
     * row's avatar, a fixed message, and a button that closes the dialog and starts
     * OpenVipActivity.
     */
    private void extracted(MineLikeEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // With a non-null root, inflate(int, ViewGroup) attaches the layout to that root, so view
        // is the throwaway LinearLayout wrapping the inflated content; findViewById still reaches
        // the children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.boy_vip_dialog_layout, new LinearLayout(mContext));
        LinearLayout chatLinearLayout = view.findViewById(R.id.chatLinearLayout);
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView descTextView = view.findViewById(R.id.descTextView);
        descTextView.setText("vip用户可查看详细信息！");
        // The avatar is blurred the same way as in the list. No tag check is needed because this
        // image view belongs only to this dialog.
        ImageLoad.loadBitmapListener(mContext, entity.getHEAD_PORTRAIT(), new ImageLoad.ILoadBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                Bitmap blurBitmap = BlurBitmapUtil.blurBitmap(mContext, bitmap, 25f);
                ImageLoad.loadUserRoundImage(mContext,blurBitmap,imageView);
            }
        });
        chatLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the field, so it closes whichever dialog extracted created most
                // recently.
                dialog.dismiss();
                mContext
                        .startActivity(new Intent(mContext, OpenVipActivity.class));
            }
        });
        builder.setView(view);
        // The field is assigned before show() so it already holds this dialog by the time the
        // button can be clicked.
        dialog = builder.create();
        dialog.show();
    }
}
