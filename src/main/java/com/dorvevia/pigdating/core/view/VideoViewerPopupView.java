/*
 * Shows a popup that plays one video full screen in a loop: setSingleSrcView records the URL,
 * onCreate builds and starts the player, the player's return button dismisses the popup, and
 * onDismiss releases the player.
 */
package com.dorvevia.pigdating.core.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvevia.pigdating.service.model.PostPhotoEntity;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Plays the video of a post full screen over the tapped thumbnail; back closes it.
 */
public class VideoViewerPopupView extends BasePopupView {
    private String videoUrl;
    private VideoPlayView player;

    public VideoViewerPopupView(Context context) {
        super(context);
    }

    public VideoViewerPopupView setSingleSrcView(ImageView srcView, Object source) {
        // Must run before onCreate, which reads videoUrl; a PostPhotoEntity gives its image URL
        // field, and any other source becomes its text form, so null becomes "null".
        videoUrl = source instanceof PostPhotoEntity ? ((PostPhotoEntity) source).getIMAGEURL() : String.valueOf(source);
        return this;
    }

    @Override
    protected void onCreate() {
        player = new VideoPlayView(getContext());
        player.setBackRunnable(this::dismiss);
        addView(player, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player.setUp(videoUrl, true, "");
        player.setLooping(true);
        player.startPlayLogic();
    }

    @Override
    protected void onDismiss() {
        player.release();
    }
}
