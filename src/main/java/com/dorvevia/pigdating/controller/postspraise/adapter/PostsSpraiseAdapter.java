/*
 * Binds one praise entry per row of posts_spraise_item_layout. Each row gets a round avatar that
 * opens that user's profile, a VIP badge, a formatted time and a thickened nickname. It also gets
 * a like icon after the content text and, on the right, either the post's first photo or its text.
 * convert runs each time a recycled holder is rebound, so every view whose visibility depends on
 * the item is set explicitly on each call.
 */
package com.dorvevia.pigdating.controller.postspraise.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.userinfo.UserInfoActivity;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.service.model.PostsSpraiseEntity;

public class PostsSpraiseAdapter extends XSingleAdapter<PostsSpraiseEntity> {

    public PostsSpraiseAdapter() {
        super(R.layout.posts_spraise_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, PostsSpraiseEntity item) {
        holder.itemView.setOnClickListener(null);
        ImageView headImageView = holder.getView(R.id.itImageView);
        ImageLoad.loadUserRoundImage(holder.itemView.getContext(),item.getHEAD_PORTRAIT(),headImageView);
        headImageView.setOnClickListener(v -> UserInfoActivity.Companion.launch(mContext,item.getUSERID()));
        ImageView imageView = holder.getView(R.id.vip_icon);
        // The literal comes first, so a null ISVIP hides the badge instead of throwing. Any value
        // other than "Y" hides it too.
        if("Y".equals(item.getISVIP())){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }
        holder.<TextView>getView(R.id.time).setText(Utils.formatTime(item.getCREATETIME()));
        TextView nicknameTextView = holder.getView(R.id.nickname);
        nicknameTextView.setText(item.getNICKNAME());
        nicknameTextView.setTextSize(14);
        TextPaint paint = nicknameTextView.getPaint();
        // Stroking the glyphs with a 0.8 px line on top of the fill draws the nickname heavier
        // than the plain 14 sp text. The change is made on this TextView's own paint, so it stays
        // with the recycled view.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.8f);
        TextView contentTextView = holder.getView(R.id.content);
        Drawable drawable= holder.itemView.getContext().getResources().getDrawable(R.drawable.already_like_icon);
        // setCompoundDrawables draws a drawable at its current bounds, so the like icon is given
        // an 18 dp square, converted to pixels by Utils.dp2px, before it is attached on the right.
        drawable.setBounds(0,0, Utils.dp2px(holder.itemView.getContext(),18), Utils.dp2px(holder.itemView.getContext(),18));
        contentTextView.setCompoundDrawables(null,null,drawable,null);

        ImageView commentImageView = holder.getView(R.id.image_view);
        FrameLayout rightFrameLayout = holder.getView(R.id.rightFragmeLayout);
        // Both right-hand views are hidden first because a recycled holder may still show either
        // one. The branch below then makes exactly one of them visible.
        commentImageView.setVisibility(View.GONE);
        TextView rightTextView = holder.getView(R.id.rightTextView);
        rightTextView.setVisibility(View.GONE);
        rightFrameLayout.setVisibility(View.VISIBLE);
        // A null or empty photo list falls through to the text branch. When photos exist, only the
        // first one's IMAGEURL is loaded.
        if (item.getPHOTOS() != null && item.getPHOTOS().size() > 0) {
            commentImageView.setVisibility(View.VISIBLE);
            ImageLoad.loadShowImageAnimation(holder.itemView.getContext(),item.getPHOTOS().get(0).getIMAGEURL(),commentImageView);
        }else {
            rightTextView.setText(item.getCONTENT());
            rightTextView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
