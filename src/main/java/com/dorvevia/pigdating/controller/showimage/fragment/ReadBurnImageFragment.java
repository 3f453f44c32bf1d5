/*
 * Shows one burn-after-reading photo, or an ordinary photo when the model is not a moment. A
 * moment starts blurred; holding the touch overlay for one second reveals it, starts a countdown
 * and reports the view to the server. When the countdown ends, or if the photo was already read,
 * VIP users see the photo blurred again and other users see only the open-VIP prompt. The handler
 * runnable, the Timer task and the touch listener share isLongClick, isRunned and TIME, and the
 * flow runs in that order: press, one-second check, reveal, countdown, end.
 */
package com.dorvevia.pigdating.controller.showimage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.openvip.OpenVipActivity;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.blur.RealtimeBlurView;
import com.dorvevia.pigdating.core.view.photoviewerlibrary.photoview.PhotoView;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.PhotoModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ReadBurnImageFragment extends BaseFragment {
    private PhotoModel model;
    /**
     * Countdown counter decremented once a second by the timer; init resets it to 6 for VIP users
     * and 3 for others.
     */
    private int TIME = 6;
    private LinearLayout vipLinearLayout;
    private TextView openVipTextView;
    private RealtimeBlurView real_time_blur_view;
    private PhotoView photo_view;
    private TextView timingTextView;
    /**
     * Set by the activity to this page's position in its model list.
     */
    private int mineIndex = 0;
    private View touchView;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the delayed runnable reads it to
     * tell a hold from a tap.
     */
    private boolean isLongClick = true;

    public void setModel(PhotoModel model) {
        this.model = model;
    }

    private PhotoModel getModel() {
        return model;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_read_burn;
    }

    public void setCurrentIndex(int index) {
        mineIndex = index;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        touchView = rootView.findViewById(R.id.touchView);
        vipLinearLayout = rootView.findViewById(R.id.vipLinearLayout);
        timingTextView = rootView.findViewById(R.id.timingTextView);
        photo_view = rootView.findViewById(R.id.photo_view);
        real_time_blur_view = rootView.findViewById(R.id.real_time_blur_view);
        // Loaded in every case, so the picture is already in place under the blur when a moment is
        // revealed.
        ImageLoad.load(getContext(), getModel().getIMAGEURL(), photo_view);


        openVipTextView = rootView.findViewById(R.id.openVipTextView);
        openVipTextView.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), OpenVipActivity.class));
        });
        // An already-read moment goes straight to the end state, and no touch listener is
        // attached, so it cannot be revealed again.
        if ("Y".equals(getModel().getIS_MOMENT()) && "Y".equals(getModel().getIS_READ())) {
            //已经阅后即焚了
            showEnd();
            return;
        }
        // The value set here fixes how long the photo stays visible, as worked through in
        // timerTask.
        if ("Y".equals(getModel().getIS_MOMENT())) {
            //阅后即焚
            if ("Y".equals(UserManager.getManager().getUser().getISVIP())) {
                TIME = 6;
            } else {
                TIME = 3;
            }
            real_time_blur_view.setVisibility(View.VISIBLE);

            // Touches go to a separate overlay view, not the PhotoView, and the photo can be
            // revealed only through this listener.
            touchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Every DOWN replaces the pending one-second check, so an earlier short
                        // tap's check cannot see this press. isRunned makes only the first hold
                        // that lasts reveal the image.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 1000);
                        isLongClick = true;
                        Log.d("~~~", "ACTION_DOWN");
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        isLongClick = false;
                        Log.d("~~~", "ACTION_UP");
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        isLongClick = false;
                        Log.d("~~~", "ACTION_CANCEL");
                    }
                    // Consuming every event keeps ACTION_UP and ACTION_CANCEL coming to this
                    // listener after the DOWN.
                    return true;
                }
            });


        } else {
            //普通图片
            timingTextView.setVisibility(View.GONE);
            photo_view.setVisibility(View.VISIBLE);
            real_time_blur_view.setVisibility(View.GONE);
            vipLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared end state: VIP users keep the photo but under the blur again, and other users get the
     * VIP prompt instead.
     */
    private void showEnd() {
        if ("Y".equals(UserManager.getManager().getUser().getISVIP())) {
            timingTextView.setVisibility(View.GONE);
            photo_view.setVisibility(View.VISIBLE);
            real_time_blur_view.setVisibility(View.VISIBLE);
            vipLinearLayout.setVisibility(View.GONE);
        } else {
            showVipView();
        }
    }

    /**
     * Bound to the main looper, so the one-second check runs on the UI thread and may change views
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // A press released within the second has set isLongClick false, so the check does
            // nothing.
            if (isLongClick) {
                // isRunned stays true for the fragment's lifetime, so the reveal, the timer and
                // the server call happen at most once.
                if (isRunned){
                    return;
                }
                isRunned = true;
                Utils.vibrator(getActivity());

                //长按时执行代码
                real_time_blur_view.setVisibility(View.GONE);
                timingTextView.setVisibility(View.GONE);
                timerTask();
                final Map<String, String> params = new HashMap<>();
                // Read into a local first because inside onCallBack the name model refers to the
                // response parameter, not this field.
                String id = getModel().getID();
                params.put("ID", getModel().getID());
                new PigLoad<Object>()
                        .setInterface("/setting/acceptReadBurnImage")
                        .setListener(new PigLoad.IListener<Object>() {
                            @Override
                            public void onCallBack(XModel<Object> model) {
                                if (model.isSuccess()) {
                                    // Posts event code 12 with the photo ID only after the server
                                    // accepts, so a failed request leaves the other listeners
                                    // unaware.
                                    EventManager.post(12, id);
                                }
                            }
                        })
                        .get(params, false);
            }
        }
    };
    private Timer timer;

    /**
     * TimerTask runs on the Timer's own background thread, so the end-of-view change is sent back
     * to the UI thread. Worked example: a VIP starts at 6, and the ticks at 1 to 5 seconds give 5,
     * 4, 3, 2, 1, so the photo ends after about 5 seconds; a non-VIP starts at 3 and ends after 2.
     */
    private void timerTask() {
        timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                TIME--;
                // The countdown ends at 1, not 0, so the visible time is one second less than
                // TIME's starting value.
                if (TIME == 1) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showEnd();
                            timer.cancel();
                        }
                    });
                }
            }
        };
        // 一秒后启动定时器，之后每秒递减一次 TIME
        timer.schedule(task, 1000, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a countdown still running when the view goes away; timer stays null if the photo
        // was never revealed.
        if (timer != null) {
            timer.cancel();
        }
    }

    boolean isRunned = false;

    /**
     * Hides the photo and the blur so only the open-VIP prompt remains.
     */
    private void showVipView() {
        timingTextView.setVisibility(View.GONE);
        photo_view.setVisibility(View.GONE);
        real_time_blur_view.setVisibility(View.GONE);
        vipLinearLayout.setVisibility(View.VISIBLE);
    }

}
