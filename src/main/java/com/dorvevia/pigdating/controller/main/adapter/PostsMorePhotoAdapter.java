/*
 * Binds post photos into RecyclerView cells and opens a viewer when a cell is tapped. The screen
 * width is read once in the constructor, and each bind divides it by lineCount after subtracting
 * minusDp. A lineCount of 1 gives one fit-center image whose laid-out size is cached by URL and
 * reused on later binds. Any other count gives square center-cropped cells that show a tag text
 * for video or very long images. The setters only take effect on binds that run after them, since
 * convert reads the fields each time.
 */
package com.dorvevia.pigdating.controller.main.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.GlideImageView;
import com.dorvevia.pigdating.core.view.ShowImageView;
import com.dorvevia.pigdating.core.view.VideoViewerPopupView;
import com.dorvevia.pigdating.service.model.PostPhotoEntity;
import com.dorvevia.pigdating.service.model.ViewSizeEntity;

import java.util.ArrayList;

public class PostsMorePhotoAdapter extends XSingleAdapter<PostPhotoEntity> {
    /**
     * Number of cells per row; 1 selects the single-image branch in convert, any other value the
     * square-grid branch.
     */
    private int lineCount = 3;
    /**
     * Margin in dp taken off the screen width before it is split among the cells.
     */
    private int minusDp = 78;
    /**
     * Screen width in pixels, taken from the activity that is current when the adapter is built.
     */
    private int width;
    private boolean isVideo = false;
    private RecyclerView recyclerView;

    public PostsMorePhotoAdapter() {
        super(R.layout.posts_more_photo_item_layout2);
        // Needs a current activity at construction; the width is not refreshed later, for example
        // after rotation.
        WindowManager wm = ActivityManager.getInstance().currentActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
    }

    public PostsMorePhotoAdapter(RecyclerView recyclerView) {
        super(R.layout.posts_more_photo_item_layout2);
        WindowManager wm = ActivityManager.getInstance().currentActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        // Optional container handed to the image viewer; when null, the click handler uses the
        // cell's own parent.
        this.recyclerView = recyclerView;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setMinusDp(int minusDp) {
        this.minusDp = minusDp;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PostPhotoEntity item) {
        final GlideImageView imageView = holder.getView(R.id.image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Every cell gets the same transition name for the shared-element transition.
            imageView.setTransitionName("share_element");
        }
        String imageUrl = item.getIMAGEURL();
        TextView selfTextView = holder.getView(R.id.selfTextView);
        if("Y".equals(item.getIS_SELF())) {
            selfTextView.setVisibility(View.VISIBLE);
        }else {
            selfTextView.setVisibility(View.GONE);
        }
        if (lineCount == 1) {
            // For example, width 1080, minusDp 78 and density 3 give 1080 - dp2px(80) = 1080 - 240
            // = 840, so the max height is 840 / 5 * 4 = 672 px.
            int size = (int) ((width - Utils.dp2px(mContext, minusDp + (lineCount * 2))) * 1.0f / lineCount);
            imageView.setAdjustViewBounds(true);
            imageView.setMaxHeight(size / 5 * 4);
            // A size cached on an earlier bind is used only when both sides are positive, so the
            // view has its final size before the image arrives.
            ViewSizeEntity viewSizeEntity = ConfigConstant.getCacheImageView(item.getIMAGEURL());
            if(viewSizeEntity != null && viewSizeEntity.getWidth() > 0 && viewSizeEntity.getHeight() > 0) {
                imageView.getLayoutParams().width = viewSizeEntity.getWidth();
                imageView.getLayoutParams().height = viewSizeEntity.getHeight();
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Remember the laid-out size so the view can be sized up front next time
            imageView.setAILoadListener((bitmap, drawable) -> Utils.idleHandlerEvent(new Runnable() {
                @Override
                public void run() {
                    if(imageView != null && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
                        ConfigConstant.putCacheImageView(item.getIMAGEURL(), new ViewSizeEntity(imageView.getWidth(), imageView.getHeight()));
                    }
                }
            }));
            // Passes the cached height and then the cached width, or 0 and 0 when no usable size
            // is cached.
            ImageLoad.loadImageFitForRounded(mContext, imageUrl, imageView, 4, viewSizeEntity != null && viewSizeEntity.getWidth() > 0 && viewSizeEntity.getHeight() > 0 ? viewSizeEntity.getHeight() : 0, viewSizeEntity != null && viewSizeEntity.getWidth() > 0 && viewSizeEntity.getHeight() > 0 ? viewSizeEntity.getWidth() : 0);
            LinearLayout videoTag = holder.getView(R.id.videoTag);
            if (isVideo) {
                videoTag.setVisibility(View.VISIBLE);
            } else {
                videoTag.setVisibility(View.GONE);
            }
            holder.getView(R.id.tv_zan).setVisibility(View.GONE);
        } else {
            // For example, width 1080, minusDp 78 and density 3 give (1080 - 234) / 3 = 282 px,
            // less the 2.4 dp gap, for both sides of the square.
            int size = (int) ((width - Utils.dp2px(mContext, minusDp)) * 1.0f / lineCount) - Utils.dp2px(mContext, 2.4f);
            imageView.getLayoutParams().width = size;
            imageView.getLayoutParams().height = size;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final TextView zanTextView = holder.getView(R.id.tv_zan);
           imageView.setAILoadListener(new GlideImageView.ILoadListener() {
               @Override
               public void loadListener(Bitmap bitmap, Drawable drawable) {
                   // Fetches the bitmap again through Glide after the view has loaded, only to
                   // read its real pixel size.
                   Glide.with(mContext).asBitmap().load(item.getIMAGEURL()).into(new SimpleTarget<Bitmap>() {
                       @Override
                       public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                           // Tag images that are very tall or very wide
                           if (resource != null && resource.getHeight() != 0 && resource.getWidth() != 0 && !isVideo) {
                               // Integer division truncates: 900 by 300 gives 3 and is tagged, but
                               // 899 by 300 gives 2 and is not.
                               if (resource.getHeight() / resource.getWidth() >= 3 || resource.getWidth() / resource.getHeight() >= 3) {
                                   zanTextView.setVisibility(View.VISIBLE);
                                   zanTextView.setText("长图");
                               }
                           }
                       }
                   });
               }
           });
            // The grid branch hides videoTag and marks videos through tv_zan instead.
            holder.getView(R.id.videoTag).setVisibility(View.GONE);
            if (isVideo) {
                zanTextView.setText("视频");
                zanTextView.setVisibility(View.VISIBLE);
            } else {
                // Hidden here, but the asynchronous check above can still show it later for a long
                // image.
                holder.getView(R.id.tv_zan).setVisibility(View.GONE);
            }
            ImageLoad.loadImageForRounded(mContext, imageUrl, imageView, 4);
        }
        holder.itemView.setOnClickListener(v -> {
            // Rebuilt from the adapter data on each tap, so the viewer gets every item's URL in
            // list order.
            ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < getData().size(); i++) {
                imageUrls.add(getData().get(i).getIMAGEURL());
            }
            if(isVideo) {
                // Videos open a popup anchored on this cell and show only this item.
                new XPopup.Builder(holder.itemView.getContext())
                        .atView(holder.itemView)
                        .asCustom(new VideoViewerPopupView(holder.itemView.getContext()).setSingleSrcView(imageView, item))
                        .show();
            }else {
                // Uses the RecyclerView that was supplied as the viewer's container, and falls back
                // to the grid that holds this photo otherwise.
                if(recyclerView != null){
                    ShowImageView.show(recyclerView, imageUrls, holder.getAdapterPosition());
                }else {
                    // With no supplied container, the parent of itemView is cast to RecyclerView
                    // and the holder's position is passed.
                    ShowImageView.show((RecyclerView) holder.itemView.getParent(), imageUrls, holder.getPosition());
                }
            }
        });
    }
}
