/*
 * Renders the report photo strip with two view types: 0 for a picked photo and 1 for the tile that
 * adds one. It never edits its own data on a tap; the cancel button posts SELECT_DELETE_PHOTO with
 * the photo path and the tile posts SELECT_PHOTO, leaving list changes to whoever handles those
 * events. Tapping a photo opens a viewer over all photo paths, and long presses go to an optional
 * ILongClick.
 */
package com.dorvevia.pigdating.controller.report.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.controller.showimage.ShowImageView;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XMultiAdapter;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.service.model.SelectPhotoEntity;

import java.util.ArrayList;

public class SelectPhotoAdapter extends XMultiAdapter<SelectPhotoEntity> {

    /**
     * Optional; while null, long presses on photos do nothing here.
     */
    private ILongClick mILongClick;

    public SelectPhotoAdapter() {
        // These ids must match the getType values set on SelectPhotoEntity: 0 for photos, 1 for
        // the add tile.
        addItemType(0, R.layout.picture_update_item_layout);
        addItemType(1, R.layout.picture_select_item_layout);
    }

    public void setILongClick(ILongClick iLongClick){
        this.mILongClick = iLongClick;
    }

    public interface ILongClick{
        void onLongClick(BaseViewHolder helper, SelectPhotoEntity item);

        void onTouchListener(BaseViewHolder helper, SelectPhotoEntity item);
    }


    @Override
    protected void convert(BaseViewHolder helper, SelectPhotoEntity item) {
        ImageView imageView = helper.getView(R.id.image_view);
        if (item.getType() == 0) {
            ImageLoad.loadShowImageAnimation(mContext, item.getPath(), imageView);
            ImageView cancel = helper.getView(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path identifies the photo to delete, so the handler removes the first
                    // entry with an equal path.
                    EventManager.post(EventConstant.SELECT_DELETE_PHOTO,item.getPath());
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> images = new ArrayList<>();
                    // Only type 0 paths go to the viewer; the position passed is the tapped
                    // photo's place among them.
                    for(int i=0;i<getData().size();i++){
                       if(getData().get(i).getType() == 0){
                            images.add(getData().get(i).getPath());
                       }
                    }
                    // The item view's parent is cast to RecyclerView for the viewer; indexOf
                    // returns the first match, so duplicate paths open at the first copy.
                    ShowImageView.show((RecyclerView) helper.itemView.getParent(), images, images.indexOf(item.getPath()));
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(mILongClick != null){
                        mILongClick.onLongClick(helper,item);
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        } else if (item.getType() == 1) {
            // The whole tile view, not only its image, starts picking.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventManager.post(EventConstant.SELECT_PHOTO);
                }
            });
        }
    }
}
