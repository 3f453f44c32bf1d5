/*
 * Binds each InviteUserEntity to one row of invite_item_layout, turning the server's codes and "Y"
 * flags into the icons and texts shown.
 */
package com.dorvevia.pigdating.controller.invite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.model.InviteUserEntity;

/**
 * One invited friend: avatar, nickname, sex, VIP badge, when they joined and whether their reward
 * was earned.
 */
public class InviteAdapter extends XSingleAdapter<InviteUserEntity> {

    public InviteAdapter() {
        super(R.layout.invite_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, InviteUserEntity item) {
        ImageLoad.loadUserRoundImage(mContext, item.getHEAD_PORTRAIT(), holder.getView(R.id.headImageView));
        holder.<TextView>getView(R.id.nicknameTextView).setText(item.getNICKNAME());
        // GENDER 0 shows the nv drawable; any other value, including unset codes, shows nan.
        holder.<ImageView>getView(R.id.sexImageView).setImageResource(item.getGENDER() == 0 ? R.drawable.nv : R.drawable.nan);
        // Only the exact string "Y" counts; null, "N" or anything else hides the badge, and the
        // reward line below follows the same rule.
        holder.getView(R.id.vipImageView).setVisibility("Y".equals(item.getISVIP()) ? View.VISIBLE : View.GONE);
        // The formatted join time gets the suffix "加入" appended.
        holder.<TextView>getView(R.id.timeTextView).setText(Utils.formatTime(item.getCREATETIME()) + "加入");
        holder.<TextView>getView(R.id.rewardTextView).setText("Y".equals(item.getIS_HAVE_REWARD()) ? "已获得奖励" : "暂无奖励");
    }
}
