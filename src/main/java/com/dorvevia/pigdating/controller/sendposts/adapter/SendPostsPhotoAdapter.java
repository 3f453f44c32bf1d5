/*
 * Backs the photo grid of a new post: type 0 rows show a picked photo with a remove button and
 * open the viewer, and type 1 is the add tile. The adapter only removes photos itself; adding is
 * left to the screen, which hears event 14 (SELECT_PHOTO).
 */
package com.dorvevia.pigdating.controller.sendposts.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.showimage.ShowImageView;
import com.dorvevia.pigdating.core.base.adapter.XMultiAdapter;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.service.model.SelectPhotoEntity;

import java.util.ArrayList;

/**
 * The photos of a new post: type 0 a picked photo (tap to view, cancel to drop it), type 1 the add
 * tile, which asks the screen for more photos (event 14).
 */
public class SendPostsPhotoAdapter extends XMultiAdapter<SelectPhotoEntity> {

    public SendPostsPhotoAdapter() {
        addItemType(0, R.layout.picture_update_item_layout);
        addItemType(1, R.layout.picture_select_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPhotoEntity item) {
        if (item.getType() == 0) {
            ImageView imageView = helper.getView(R.id.image_view);
            ImageLoad.loadShowImageAnimation(mContext, item.getPath(), imageView);
            // Looks the index up at click time, since earlier removals shift positions and a
            // captured position would be stale.
            helper.getView(R.id.cancel).setOnClickListener(v -> remove(getData().indexOf(item)));
            imageView.setOnClickListener(v -> {
                // The viewer gets only the picked photos, in list order and without the add tile.
                // For [a, b, add], tapping b opens at index 1; with duplicate paths, indexOf opens
                // the first copy.
                ArrayList<String> images = new ArrayList<>();
                for (SelectPhotoEntity entity : getData()) {
                    if (entity.getType() == 0) {
                        images.add(entity.getPath());
                    }
                }
                // The row's parent is the RecyclerView the viewer is shown over.
                ShowImageView.show((RecyclerView) helper.itemView.getParent(), images, images.indexOf(item.getPath()));
            });
        } else {
            // Picking is left to whichever screen listens for SELECT_PHOTO.
            helper.itemView.setOnClickListener(v -> EventManager.post(EventConstant.SELECT_PHOTO));
        }
    }
}
