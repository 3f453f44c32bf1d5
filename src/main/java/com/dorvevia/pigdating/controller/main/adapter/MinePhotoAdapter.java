/*
 * Shows the user's own photos and videos in a grid of square cells sized from the screen width.
 * Both item types share one layout. Type 1 is a photo: a tap offers viewing it or toggling its
 * moment flag on the server. Type 2 is a video: a tap starts playback. Every cell has a delete
 * control that asks the server to delete the entry and removes the row once the server reports
 * success.
 */
package com.dorvevia.pigdating.controller.main.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.showimage.ShowImageView;
import com.dorvevia.pigdating.controller.video.VideoPlayerActivity;
import com.dorvevia.pigdating.core.base.adapter.XMultiAdapter;
import com.dorvevia.pigdating.core.base.dialog.ChooseDialog;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.GlideImageView;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.PhotoEntity;

import java.util.HashMap;
import java.util.Map;

public class MinePhotoAdapter extends XMultiAdapter<PhotoEntity> {
    /**
     * Screen width in pixels, read once from the activity that is current when the adapter is
     * built, so later width changes are not picked up.
     */
    private int width;
    public MinePhotoAdapter(){
        addItemType(1,R.layout.mine_photo_adapter_item);
        addItemType(2,R.layout.mine_photo_adapter_item);
        // 获取屏幕宽度（px）
        WindowManager wm = ActivityManager.getInstance().currentActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoEntity item) {
        GlideImageView imageView = helper.getView(R.id.image);
        FrameLayout frameLayout = helper.getView(R.id.frame_layout);
        TextView selfTextView = helper.getView(R.id.selfTextView);

        // Subtracts 48dp and 16dp from the screen width and splits the rest in four, truncating to
        // whole pixels. On a 1080px screen where these come to 144px and 48px, each cell is (1080
        // - 144 - 48) / 4 = 222px square.
        int cellSize = (int)((width - Utils.dp2px(mContext,48))*1.0f - Utils.dp2px(mContext,16))/4;
        imageView.getLayoutParams().width = cellSize;
        imageView.getLayoutParams().height = cellSize;
        // Center crop fills the square cell whatever the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView playImageView = helper.getView(R.id.playImageView);
        LinearLayout videoTag = helper.getView(R.id.videoTag);
        ImageView cancelImageView = helper.getView(R.id.cancelImageView);
        // The row is removed only after the server reports success, wherever this photo sits when
        // the reply arrives. A failure shows the server's description.
        cancelImageView.setOnClickListener(view -> {
            Map<String, Object> params = new HashMap<>();
            params.put("ID",item.getID());
            new PigLoad<XModel>()
                    .setInterface("/setting/deletePhoto")
                    .setListener(httpModel -> {
                        if (httpModel.isSuccess()){
                            int position = getData().indexOf(item);
                            if (position >= 0) remove(position);
                        }else {
                            httpModel.showDesc();
                        }
                    }).post(params,true);

        });

        ImageView tagImageView = helper.getView(R.id.tagImageView);

        // Photos hide the video badges and show the tag icon only while IS_MOMENT is "Y".
        if (item.getItemType() == 1){
            if ("Y".equals(item.getIS_SELF())){
                selfTextView.setVisibility(View.GONE);
            }else {
                selfTextView.setVisibility(View.GONE);
            }
            videoTag.setVisibility(View.GONE);
            playImageView.setVisibility(View.GONE);
            if ("Y".equals(item.getIS_MOMENT())){
                tagImageView.setVisibility(View.VISIBLE);
            }else {
                tagImageView.setVisibility(View.GONE);
            }
            ImageLoad.loadImageForRounded(mContext,item.getIMAGEURL(),imageView,8);
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second dialog option reads as the opposite of the current flag, and the
                    // chosen label is compared with it to decide between toggling and viewing.
                    String setMomentText = "设为阅后即焚";
                    if ("Y".equals(item.getIS_MOMENT())){
                        setMomentText = "不设为阅后即焚";
                    }
                    String finalSetMomentText = setMomentText;
                    new ChooseDialog(choice -> {
                        if (choice.equals(finalSetMomentText)){
                            Map<String,Object> params = new HashMap<>();
                            // The request asks for the opposite of the current flag. The local
                            // item is flipped only after the server confirms, and then the whole
                            // list is redrawn so the tag icon follows.
                            if ("Y".equals(item.getIS_MOMENT())){
                                params.put("IS_MOMENT","N");
                            }else {
                                params.put("IS_MOMENT","Y");
                            }
                            params.put("ID",item.getID());
                            new PigLoad<XModel>()
                                    .setInterface("/setting/updatePhotoIsMoment")
                                    .setListener(httpModel -> {
                                        if (httpModel.isSuccess()){
                                            if ("Y".equals(item.getIS_MOMENT())){
                                                item.setIS_MOMENT("N");
                                            }else {
                                                item.setIS_MOMENT("Y");
                                            }
                                            notifyDataSetChanged();
                                        }else {
                                            httpModel.showDesc();
                                        }
                                    }).post(params,true);



                        }else if (choice.equals("查看图片")){
                            ShowImageView.show(imageView,item.getIMAGEURL());
                        }
                    },"查看图片",setMomentText).show(ActivityManager.getInstance().currentActivity().getXSupportFragmentManager(),"ChooseDialog");

                }
            });
        }else if (item.getItemType() == 2){
            selfTextView.setVisibility(View.GONE);
            playImageView.setVisibility(View.VISIBLE);
            videoTag.setVisibility(View.VISIBLE);
            // Video cells open the player on tap and never show the moment tag or the photo
            // dialog.
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayerActivity.launch(mContext,item.getVIDEOURL());
                }
            });
            // Loaded through the same rounded-image call as photos, with the video URL as its
            // source.
            ImageLoad.loadImageForRounded(mContext,item.getVIDEOURL(),imageView,8);
            tagImageView.setVisibility(View.GONE);
        }

    }

}
