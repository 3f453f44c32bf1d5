/*
 * Plays one burn-after-reading video inside ReadBurnImageActivity's pager using a GSY-based
 * VideoPlayView. init sets the player up with the model's URL, looping and swipe gestures off, and
 * the back buttons hidden. It then starts playback only when the activity's static currentIndex
 * equals this fragment's index. After that the activity drives playback through startPlay and
 * stopPlay, and the fragment lifecycle pauses, resumes and releases the player.
 */
package com.dorvevia.pigdating.controller.showimage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.showimage.ReadBurnImageActivity;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;
import com.dorvevia.pigdating.core.utils.Logs;
import com.dorvevia.pigdating.core.view.VideoPlayView;
import com.dorvevia.pigdating.service.model.PhotoModel;

public class ReadBurnVideoFragment extends BaseFragment {
    private PhotoModel model;
    /**
     * This page's index in the activity's model list, compared with
     * ReadBurnImageActivity.currentIndex at init.
     */
    private int mineIndex = 0;

    public void setModel(PhotoModel model) {
        this.model = model;
    }

    private PhotoModel getModel() {
        return model;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_read_burn;
    }

    /**
     * Stays null until init runs; onPause, onResume and onDestroy use the player and orientation
     * helper built there.
     */
    VideoPlayView videoPlayer;
    OrientationUtils orientationUtils;

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only logs visibility here; starting and pausing playback is left to the activity's page
     * callback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {  // 相当于Fragment的onResume
            Logs.d("已经显示");
        } else {// 相当于Fragment的onPause
            Logs.d("没有显示");
        }
    }

    /**
     * Only logs; no playback change follows from being hidden or shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {  // 不在最前端界面显示
            Logs.d("已经显示");
        } else {  //重新显示到最前端中
            Logs.d("没有显示");
        }
    }


    private void init() {
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer
                .findViewById(R.id.iv_return)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        // The return button inside the player layout is hidden, so its empty click listener never
        // fires.
        videoPlayer.findViewById(R.id.iv_return).setVisibility(View.GONE);
        // The model's VIDEOURL must already be set by setModel before the view is created; the
        // title passed is empty.
        videoPlayer.setUp(model.getVIDEOURL(), true, "");
        videoPlayer.setBackRunnable(new Runnable() {
            @Override
            public void run() {

            }
        });
        // A plain CENTER_CROP ImageView serves as the thumbnail view; no image is loaded into it
        // here.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);//显示标题
        videoPlayer.getBackButton().setVisibility(View.GONE);//隐藏左上角返回键
        // The fullscreen button rotates the screen through this helper instead of opening the
        // player's own fullscreen mode.
        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);//设置全屏按钮功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();//直接横屏
            }
        });
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(false);
        // Loops the video, so it keeps replaying until paused or released.
        videoPlayer.setLooping(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        videoPlayer.getBackButton().setVisibility(View.GONE);
        Logs.d("ReadBurnVideoFragment - init");
        // Pages created in advance by the pager do not autoplay; only the page the activity
        // reports as current starts on creation.
        if (ReadBurnImageActivity.currentIndex == mineIndex) {
            startPlay();
        }
    }

    /**
     * Null check because the activity may select this page before the pager has created its view.
     */
    public void startPlay() {
        if (videoPlayer != null) {
            videoPlayer.startPlayLogic();
        }
    }


    /**
     * Pauses without releasing, so startPlay can start playback again later.
     */
    public void stopPlay() {
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on init having assigned videoPlayer.
        videoPlayer.onVideoPause();
        Logs.d("ReadBurnVideoFragment - onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
        Logs.d("ReadBurnVideoFragment - onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all GSY players, not only this fragment's, and then drops the orientation
        // listener.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        Logs.d("ReadBurnVideoFragment - onDestroy");
    }


    public void setCurrentIndex(int index) {
        mineIndex = index;
    }
}
