/*
 * Abstract chat screen: onCreate binds the views, sets up the message list and its IMChatAdapter,
 * and hands the adapter the other party's id, name and portrait from the launching Intent's
 * extras. onStart builds a PanelSwitchHelper once and hooks keyboard, focus, click and panel
 * events. Most of these scroll the list to its last row, and the panel events keep the emoji
 * button's selected state in step with the open panel. A scroll listener keeps unfilledHeight, the
 * blank space under the last row. The content scroll measurer uses it, so the list is pushed up
 * only by what that space cannot absorb. Subclasses add their own offset through addDistance().
 */
package com.dorvevia.pigdating.controller.imchat.base;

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
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.imchat.IMChatActivity;
import com.dorvevia.pigdating.controller.imchat.adapter.IMChatAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.view.AutoHidePanelRecyclerView;
import com.dorvevia.pigdating.core.view.panel.PanelSwitchHelper;
import com.dorvevia.pigdating.core.view.panel.interfaces.ContentScrollMeasurer;
import com.dorvevia.pigdating.core.view.panel.interfaces.listener.OnPanelChangeListener;
import com.dorvevia.pigdating.core.view.panel.view.panel.IPanelView;
import com.dorvevia.pigdating.core.view.panel.view.panel.PanelView;

public abstract class IMBaseChatActivity extends BaseActivity {

    protected IMChatAdapter mIMChatAdapter;

    /**
     * The log tag is taken from IMChatActivity's name, not from this class.
     */
    protected static final String TAG = IMChatActivity.class.getSimpleName();

    protected PanelSwitchHelper mHelper;
    protected AutoHidePanelRecyclerView mRecyclerView;
    protected EditText edit_text;
    protected ImageView emotion_btn;
    protected TextView send;
    protected LinearLayoutManager linearLayoutManager;
    private FrameLayout frame_layout;
    protected LinearLayout rootLinearLayout;
    /**
     * 列表底部未被内容填满的高度
     */
    private int unfilledHeight = 0;

    /**
     * Each getter reads its extra fresh from the Intent that started the screen.
     */
    public String getChatUserId(){ return getIntent().getStringExtra("CHAT_USER_ID"); }
    public String getNickname(){ return getIntent().getStringExtra("NICKNAME"); }
    public String getHeadPortrait(){ return getIntent().getStringExtra("HEAD_PORTRAIT"); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edit_text = findViewById(R.id.edit_text);
        mRecyclerView = findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        frame_layout = findViewById(R.id.frame_layout);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        emotion_btn = findViewById(R.id.emotion_btn);
        rootLinearLayout = findViewById(R.id.rootLinearLayout);
        mIMChatAdapter = new IMChatAdapter();
        mRecyclerView.setAdapter(mIMChatAdapter);
        send = findViewById(R.id.send);
        // Change animations are off and every item animator duration is zero, so new or updated
        // messages show in place at once, with no animated fade or move.
        mRecyclerView.clearAnimation();
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);

        // The adapter reads these when it binds rows, so they are set before any data arrives.
        mIMChatAdapter.setHeadProtrait(getHeadPortrait());
        mIMChatAdapter.setNickname(getNickname());
        mIMChatAdapter.setChatUserId(getChatUserId());

        findViewById(R.id.backImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMBaseChatActivity.this.finish();
            }
        });
    }

    /**
     * Posting defers the scroll until the pending layout pass has run, so the newest row is
     * counted; the target is the adapter's last position.
     */
    private void scrollToBottom() {
        rootLinearLayout.post(() -> {
            // 直接滑到底部
            linearLayoutManager.scrollToPosition(mIMChatAdapter.getItemCount() - 1);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imchat;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the screen; the null check keeps the helper and the
        // scroll listener from being built and added twice.
        if (mHelper == null){
            mHelper = new PanelSwitchHelper.Builder(this)
                    .addKeyboardStateListener((visible, height) -> Log.d(TAG, "系统键盘是否可见 : " + visible + " 高度为：" + height))
                    .addEditTextFocusChangeListener((view, hasFocus) -> {
                        Log.d(TAG, "输入框是否获得焦点 : " + hasFocus);
                        if(hasFocus) {
                            scrollToBottom();
                        }
                    })
                    .addViewClickListener(view -> {
                        // Taps on the add button, the input box or the emoji button scroll to the
                        // newest message.
                        if ((view.getId() == R.id.add_btn) || (view.getId() == R.id.edit_text) || (view.getId() == R.id.emotion_btn)) {
                            scrollToBottom();
                        }
                        Log.d(TAG, "点击了View : " + view);
                    })
                    .addPanelChangeListener(new OnPanelChangeListener() {
                        @Override
                        public void onKeyboard() {
                            Log.d(TAG, "唤起系统输入法");
                            // The emoji button is selected only while the emotion panel is open;
                            // the keyboard and no-panel states clear it.
                            emotion_btn.setSelected(false);
                            scrollToBottom();
                        }

                        @Override
                        public void onNone() {
                            Log.d(TAG, "隐藏所有面板");
                            emotion_btn.setSelected(false);
                            mRecyclerView.post(() -> linearLayoutManager.scrollToPosition(mIMChatAdapter.getItemCount() - 1));
                            // Once the rows fill the list (no blank space left), the layout is
                            // switched to stack from the end so it stays anchored at the bottom;
                            // nothing here switches it back.
                            if (unfilledHeight <= 0 && !linearLayoutManager.getStackFromEnd()) {
                                linearLayoutManager.setStackFromEnd(true);
                            }
                        }

                        @Override
                        public void onPanel(IPanelView view) {
                            Log.d(TAG, "唤起面板 : " + view);
                            if (view instanceof PanelView) {
                                emotion_btn.setSelected(((PanelView) view).getId() == R.id.panel_emotion);
                                scrollToBottom();
                            }
                        }

                        @Override
                        public void onPanelSizeChange(IPanelView panelView, boolean portrait, int oldWidth, int oldHeight, int width, int height) {
                            if (panelView instanceof PanelView) {
                                ((PanelView) panelView).getId();
                            }
                        }
                    })
                    .addContentScrollMeasurer(new ContentScrollMeasurer() {
                        @Override
                        public int getScrollDistance(int defaultDistance) {
                            // For example, with a default distance of 600 px, 200 px of blank
                            // space and addDistance() of 0, the content moves 400 px.
                            return defaultDistance - unfilledHeight + addDistance();
                        }

                        @Override
                        public int getScrollViewId() {
                            // The measured scroll applies to frame_layout, the container holding
                            // the list.
                            return R.id.frame_layout;
                        }
                    })
                    .logTrack(true)  // 输出日志
                    .build();

            // 记录列表底部未被内容填满的高度
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        int childCount = recyclerView.getChildCount();
                        if (childCount > 0) {
                            View lastView = recyclerView.getChildAt(childCount - 1);
                            int bottomOnScreen = lastView.getBottom();
                            int recyclerBottomEdge = mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom();
                            // For a list 1000 px high with no bottom padding whose last visible
                            // row ends at 700 px, unfilledHeight becomes 300.
                            unfilledHeight = recyclerBottomEdge - bottomOnScreen;
                        }
                    }
                }
            });
        }
        // The helper is attached on every onStart, including when it was built on an earlier
        // start.
        mRecyclerView.setPanelSwitchHelper(mHelper);
    }

    /**
     * Extra pixels a subclass adds to the distance the content scrolls when a panel or the
     * keyboard opens.
     */
    public abstract int addDistance();
}
