/*
 * Binds each PhotoEntity to a rounded thumbnail. Type 1 loads the image URL, blurred first when
 * IS_MOMENT is "Y"; any other type loads the video URL and shows a video tag. Every row gets the
 * one listener stored by setListener, attached at bind time, so rows bound before the call keep
 * the earlier listener.
 */
package com.dorvevia.pigdating.controller.main.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.utils.BlurBitmapUtil;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.service.model.PhotoEntity;

public class HomePhotoAdapter extends XSingleAdapter<PhotoEntity> {

    private View.OnClickListener listener;

    public HomePhotoAdapter(){
        super(R.layout.home_photo_item_layout);
    }

    public void setListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, PhotoEntity item) {
        final ImageView imageView = helper.getView(R.id.imageView);
        LinearLayout videoTag = helper.getView(R.id.videoTag);
        if (item.getPHOTO_TYPE() == 1) {
            if ("Y".equals(item.getIS_MOMENT())) {
                // The bitmap arrives asynchronously, is blurred with radius 25, and is then drawn
                // into the imageView captured at bind time.
                ImageLoad.loadBitmapListener(mContext, item.getIMAGEURL(), new ImageLoad.ILoadBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        ImageLoad.loadImageForRounded(mContext, BlurBitmapUtil.blurBitmap(mContext, bitmap, 25), imageView,3);
                    }
                });
            }else{
                ImageLoad.loadImageForRounded(mContext, item.getIMAGEURL(), imageView,3);
            }
            videoTag.setVisibility(View.GONE);
        }else{
            ImageLoad.loadImageForRounded(mContext, item.getVIDEOURL(), imageView,3);
            videoTag.setVisibility(View.VISIBLE);
        }
        // A null listener leaves the row with no click handling. The listener receives the row's
        // itemView, not a position.
        helper.itemView.setOnClickListener(this.listener);
    }
}
