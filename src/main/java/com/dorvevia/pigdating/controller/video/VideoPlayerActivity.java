/*
 * Plays one video URL passed by launch as the VIDEO_URL extra. onCreate sets up looping playback
 * with an empty title, and the player's back action finishes the screen. Playback pauses and
 * resumes with the activity, and onDestroy releases every GSY player before the activity is torn
 * down.
 */
package com.dorvevia.pigdating.controller.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.view.VideoPlayView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Plays one video full screen, looping; return closes it.
 */
public class VideoPlayerActivity extends BaseActivity {
    private static final String KEY_URL = "VIDEO_URL";
    private VideoPlayView videoPlayer;

    public static void launch(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(KEY_URL, videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setBackRunnable(this::finish);
        // Passes true as the second setUp argument, the library's cache-while-playing flag.
        videoPlayer.setUp(getIntent().getStringExtra(KEY_URL), true, "");
        videoPlayer.setLooping(true);
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground; onResume continues it.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // releaseAllVideos frees every player held by GSYVideoManager, not just this screen's.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
