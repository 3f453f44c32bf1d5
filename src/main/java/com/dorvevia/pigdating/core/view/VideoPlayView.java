package com.dorvevia.pigdating.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvevia.pigdating.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player: the standard player with its own return button (iv_return), which runs
 * the back action.
 */
public class VideoPlayView extends StandardGSYVideoPlayer {
    private Runnable backRunnable;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViewById(R.id.iv_return).setOnClickListener(v -> {
            if (backRunnable != null) {
                backRunnable.run();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_play_view_layout;
    }

    public void setBackRunnable(Runnable backRunnable) {
        this.backRunnable = backRunnable;
    }
}
