// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: only the members this app calls; not the library's code.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * A player with a thumbnail (shown until playback starts), a top bar with a back button and a
 * title, and a full-screen button. A tap toggles playback; with setIsTouchWiget(true) a
 * horizontal drag seeks. A subclass may return a layout from getLayoutId(): it is inflated on
 * top of these views.
 */
public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    private final FrameLayout thumbContainer;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView fullscreenButton;
    private final int touchSlop;
    private boolean touchWiget = true;
    private float downX;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topBar.addView(backButton);
        topBar.addView(titleTextView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
    }

    /** A layout inflated on top of the standard views; 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        titleTextView.setText(title);
        return super.setUp(url, cacheWithPlay, title);
    }

    /** Shows this view (for example an ImageView) until playback starts. */
    public void setThumbImageView(View thumb) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Whether a horizontal drag over the video seeks. */
    public void setIsTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
    }

    @Override
    protected void onPlayStarted() {
        thumbContainer.setVisibility(GONE);
    }

    @Override
    protected void onPlayStopped() {
        thumbContainer.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) <= touchSlop) {
                    performClick();
                    togglePlay();
                } else if (touchWiget && getWidth() > 0 && videoView.getDuration() > 0) {
                    int target = videoView.getCurrentPosition() + (int) (dx / getWidth() * videoView.getDuration());
                    videoView.seekTo(Math.max(0, Math.min(target, videoView.getDuration())));
                }
                return true;
            default:
                return true;
        }
    }
}
