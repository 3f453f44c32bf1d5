/*
 * Runs a chat-style customer service screen whose subclasses fill the message list and handle
 * sending. onCreate finds the views, gives the list a vertical LinearLayoutManager and a
 * CustomerServiceAdapter, and makes the back icon finish the activity. onStart builds a
 * PanelSwitchHelper once: its focus, click and panel callbacks scroll the list to its last item
 * and keep the emotion button's selected state in line with the open panel. A scroll listener
 * stores the empty space below the last row in unfilledHeight, and the content scroll measurer
 * subtracts it from the helper's default scroll distance. onCreate must run before onStart,
 * because the helper callbacks use the views it finds.
 */
package com.dorvevia.pigdating.controller.customerservice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.customerservice.adapter.CustomerServiceAdapter;
import com.dorvevia.pigdating.controller.imchat.IMChatActivity;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.view.AutoHidePanelRecyclerView;
import com.dorvevia.pigdating.core.view.panel.PanelSwitchHelper;
import com.dorvevia.pigdating.core.view.panel.interfaces.ContentScrollMeasurer;
import com.dorvevia.pigdating.core.view.panel.interfaces.listener.OnPanelChangeListener;
import com.dorvevia.pigdating.core.view.panel.view.panel.IPanelView;
import com.dorvevia.pigdating.core.view.panel.view.panel.PanelView;

public abstract class BaseCustomerServiceActivity extends BaseActivity {

    protected static final String TAG = IMChatActivity.class.getSimpleName();

    protected EditText edit_text;
    protected AutoHidePanelRecyclerView mRecyclerView;
    protected CustomerServiceAdapter mIMChatAdapter;
    protected PanelSwitchHelper mHelper;
    protected LinearLayoutManager linearLayoutManager;
    protected LinearLayout rootLinearLayout;
    protected ImageView emotion_btn;
    protected TextView send;
    /**
     * The content scroll measurer refers to this view only by its id, R.id.frame_layout, not
     * through this field.
     */
    FrameLayout frame_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edit_text = findViewById(R.id.edit_text);
        mRecyclerView = findViewById(R.id.recycler_view);
        // Kept in a field so that scrollToBottom can scroll through this same manager.
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        emotion_btn = findViewById(R.id.emotion_btn);
        rootLinearLayout = findViewById(R.id.rootLinearLayout);
        mIMChatAdapter = new CustomerServiceAdapter();
        mRecyclerView.setAdapter(mIMChatAdapter);

        send = findViewById(R.id.send);

        frame_layout = findViewById(R.id.frame_layout);

        findViewById(R.id.backImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Pixels between the bottom of the last laid-out row and the list's inner bottom edge. It is 0
     * until the first onScrolled call and can be negative when the last row reaches past the edge.
     */
    private int unfilledHeight = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible. The null check builds the helper
        // and adds the scroll listener only on the first start, so listeners are not added again.
        if (mHelper == null) {
            mHelper = new PanelSwitchHelper.Builder(this)
                    .addKeyboardStateListener((visible, height) -> Log.d(TAG, "系统键盘是否可见 : " + visible + " 高度为：" + height))
                    .addEditTextFocusChangeListener((view, hasFocus) -> {
                        Log.d(TAG, "输入框是否获得焦点 : " + hasFocus);
                        if (hasFocus) {
                            scrollToBottom();
                        }
                    })
                    .addViewClickListener(view -> {
                        // Clicks on the add button, the input field or the emotion button also
                        // scroll to the newest message. Any other clicked view is only logged.
                        switch (view.getId()) {
                            case R.id.add_btn:
                            case R.id.edit_text:
                            case R.id.emotion_btn:
                                //panel切换时候的滚动处理
                                scrollToBottom();
                                break;
                        }
                        Log.d(TAG, "点击了View : " + view);
                    })
                    .addPanelChangeListener(new OnPanelChangeListener() {

                        @Override
                        public void onKeyboard() {
                            Log.d(TAG, "唤起系统输入法");
                            emotion_btn.setSelected(false);
                            //panel切换时候的滚动处理
                            scrollToBottom();

                        }

                        @Override
                        public void onNone() {
                            Log.d(TAG, "隐藏所有面板");
                            emotion_btn.setSelected(false);
                        }

                        @Override
                        public void onPanel(IPanelView view) {
                            Log.d(TAG, "唤起面板 : " + view);
                            if (view instanceof PanelView) {
                                // The button is selected only while the shown panel is the emotion
                                // panel. Any other PanelView clears it, and so do onKeyboard and
                                // onNone.
                                emotion_btn.setSelected(((PanelView) view).getId() == R.id.panel_emotion);
                                //panel切换时候的滚动处理
                                scrollToBottom();
                            }
                        }

                        @Override
                        public void onPanelSizeChange(IPanelView panelView, boolean portrait, int oldWidth, int oldHeight, int width, int height) {
                            if (panelView instanceof PanelView) {
                                int id = ((PanelView) panelView).getId();
                            }
                        }

                    })
                    .addContentScrollMeasurer(new ContentScrollMeasurer() {
                        @Override
                        public int getScrollDistance(int defaultDistance) {
                            // The default distance is shortened by the list's empty space, so
                            // short conversations are pushed up less. For example, a default of
                            // 700 with unfilledHeight 400 gives 300. With unfilledHeight -100 it
                            // gives 800.
                            return defaultDistance - unfilledHeight;
                        }

                        @Override
                        public int getScrollViewId() {
                            return R.id.frame_layout;
                        }
                    })
                    .logTrack(true)
                    //构建
                    .build();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Track the empty space below the last item for the panel scroll distance
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        // getChildCount counts only the rows that are laid out, so the last child
                        // is the lowest visible row. If there are no children, unfilledHeight
                        // keeps its previous value.
                        int childCount = recyclerView.getChildCount();
                        if (childCount > 0) {
                            int lastViewBottom = recyclerView.getChildAt(childCount - 1).getBottom();
                            int innerHeight = mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom();
                            // For example, a list 1000 pixels high with bottom padding 0 and a
                            // last row ending at 600 gives 400.
                            unfilledHeight = innerHeight - lastViewBottom;
                        }
                    }

                }
            });
        }
        // Runs on every start, after the first start has created the helper, so the list is always
        // handed the same instance.
        mRecyclerView.setPanelSwitchHelper(mHelper);
    }

    private void scrollToBottom() {
        // Posting to the root view defers the scroll until after pending layout, so it targets the
        // item count and sizes that result from the current change.
        rootLinearLayout.post(new Runnable() {
            @Override
            public void run() {
                linearLayoutManager.scrollToPosition(mIMChatAdapter.getItemCount() - 1);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in onCreate and every id used by the helper
        // callbacks, including frame_layout and panel_emotion.
        return R.layout.activity_custom_service;
    }
}
