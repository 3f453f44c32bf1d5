/*
 * Renders a user's media list with two row kinds, photos (type 1) and videos (type 2), which the
 * constructor registers and convert picks by item type. Photo rows can carry a burn-after-reading
 * treatment driven by the IS_MOMENT and IS_READ flags. Video rows show only a rounded preview.
 * Tapping either kind opens ReadBurnImageActivity with a copy of the whole list, the tapped
 * position and the nickname given through setNickname.
 */
package com.dorvevia.pigdating.controller.userinfo.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.showimage.ReadBurnImageActivity;
import com.dorvevia.pigdating.core.base.adapter.XMultiAdapter;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.view.GlideImageView;
import com.dorvevia.pigdating.core.view.blur.RealtimeBlurView;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.model.PhotoModel;

import java.util.ArrayList;

public class PhotoAdapter extends XMultiAdapter<PhotoModel> {

    /**
     * These fields are reassigned on every photo bind, so they only hold the views of the most
     * recently bound photo row. Each is used right after it is fetched.
     */
    private FrameLayout bgFrameLayout;
    private ImageView tagImageView;
    private String nickname ;
    private RealtimeBlurView real_time_blur_view;

    public PhotoAdapter() {
        // These numbers must match what PhotoModel.getItemType returns, since convert branches on
        // the same values.
        addItemType(1, R.layout.photo_item_layout);
        addItemType(2, R.layout.video_item_layout);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PhotoModel item) {
        if (item.getItemType() == 1) {
            ImageView imageView = helper.getView(R.id.imageView);
            ImageLoad.loadImageForRounded(mContext, item.getIMAGEURL(), imageView,8);
            bgFrameLayout = helper.getView(R.id.bgFrameLayout);
            tagImageView = helper.getView(R.id.tagImageView);
            real_time_blur_view = helper.getView(R.id.real_time_blur_view);
            TextView selfTextView = helper.getView(R.id.selfTextView);
            if ("Y".equals(item.getIS_SELF())){
                selfTextView.setVisibility(View.VISIBLE);
            }else {
                selfTextView.setVisibility(View.GONE);
            }
            TextView readTagTextView = helper.getView(R.id.readTagTextView);
            // Burn-after-reading photos show a blur overlay, a backdrop, a tag icon and a status
            // label. Any other flag value hides all four, so a recycled row does not keep them.
            if ("Y".equals(item.getIS_MOMENT())) {
                real_time_blur_view.setVisibility(View.VISIBLE);
                bgFrameLayout.setVisibility(View.VISIBLE);
                tagImageView.setVisibility(View.VISIBLE);
                readTagTextView.setVisibility(View.VISIBLE);
                // A read photo gets the second backdrop, the second icon and the "burned" label.
                // An unread photo gets the first set and the "burn after reading" label.
                if ("Y".equals(item.getIS_READ())){
                    bgFrameLayout.setBackgroundResource(R.drawable.activity_user_info_chat_bg3);
                    tagImageView.setImageResource(R.drawable.siliao_yuehoujifen2);
                    readTagTextView.setText("已焚毁");
                    readTagTextView.setTextColor(Color.parseColor("#ABAAAE"));
                }else {
                    bgFrameLayout.setBackgroundResource(R.drawable.activity_user_info_chat_bg2);
                    tagImageView.setImageResource(R.drawable.siliao_yuehoujifen);
                    readTagTextView.setText("阅后即焚");
                    readTagTextView.setTextColor(Color.parseColor("#D95746"));
                }
            }else {
                real_time_blur_view.setVisibility(View.GONE);
                bgFrameLayout.setVisibility(View.GONE);
                tagImageView.setVisibility(View.GONE);
                readTagTextView.setVisibility(View.GONE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This read check covers every photo row, not only IS_MOMENT ones: any photo
                    // whose IS_READ is "Y" shows a toast instead of opening the viewer.
                    if ("Y".equals(item.getIS_READ())){
                        XToast.show("照片已经焚烧啦！");
                    }else {
                        // Copies the adapter's list so the viewer gets its own list object.
                        // getAdapterPosition is read at tap time, so it follows the row even if
                        // items moved after binding.
                        ArrayList<PhotoModel> photoModels = new ArrayList<>(getData());
                        ReadBurnImageActivity.launch(mContext,nickname,photoModels,helper.getAdapterPosition());
                    }
                }
            });
        }else if (item.getItemType() == 2){
            GlideImageView imageView = helper.getView(R.id.image);
            // Video rows load VIDEOURL into the image view as their preview and skip all
            // read-state handling.
            ImageLoad.loadImageForRounded(mContext, item.getVIDEOURL(), imageView,8);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Videos open the viewer whatever their IS_READ value, with the same list copy
                    // and tap-time position as photos.
                    ArrayList<PhotoModel> photoModels = new ArrayList<>(getData());
                    ReadBurnImageActivity.launch(mContext,nickname,photoModels,helper.getAdapterPosition());
                }
            });
        }
    }
}
