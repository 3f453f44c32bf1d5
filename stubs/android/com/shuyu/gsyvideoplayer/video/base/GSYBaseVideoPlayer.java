// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: only the members this app calls; not the library's code.
// Playback uses the platform android.widget.VideoView; there is no cache, so setUp's cache flag is ignored.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** A FrameLayout that plays one video URL or path in a VideoView. */
public class GSYBaseVideoPlayer extends FrameLayout {
    protected final VideoView videoView;
    private String url;
    private boolean looping;
    private boolean started;
    private boolean pausedByLifecycle;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.setLooping(looping);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (!looping) {
                    started = false;
                    onPlayStopped();
                }
            }
        });
    }

    /** Remembers the video; the title is shown by subclasses that have a title view. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return url != null;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Plays the video from its start. */
    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        GSYVideoManager.register(this);
        pausedByLifecycle = false;
        started = true;
        videoView.setVideoPath(url);
        videoView.start();
        onPlayStarted();
    }

    /** Pauses playback; onVideoResume continues it if it was playing. */
    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByLifecycle = true;
        }
    }

    public void onVideoResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            videoView.start();
        }
    }

    /** Stops playback and frees the media player. */
    public void release() {
        videoView.stopPlayback();
        started = false;
        pausedByLifecycle = false;
        onPlayStopped();
    }

    /** A tap pauses a playing video, resumes a paused one, and starts one not yet started. */
    protected void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else if (started) {
            videoView.start();
        } else {
            startPlayLogic();
        }
    }

    /** Hooks for subclasses: playback started, or stopped for good. */
    protected void onPlayStarted() {
    }

    protected void onPlayStopped() {
    }
}
