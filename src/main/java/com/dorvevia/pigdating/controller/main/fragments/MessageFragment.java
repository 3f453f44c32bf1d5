/*
 * Shows the message tab. init builds the list once, with two fixed entry rows followed by the
 * chats from the local database. The unread counts and the one-key greeting state come from
 * /setting/messageInfo. They reload in onResume and in onHiddenChanged, because MainActivity
 * switches tabs by hiding and showing fragments, which does not resume them. Events 9, 10 and 11
 * rebuild the whole list from the database. Event 22 changes the greeting model shared with the
 * adapter and redraws it.
 */
package com.dorvevia.pigdating.controller.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.adapter.MessageListAdapter;
import com.dorvevia.pigdating.controller.minelike.MineLikeActivity;
import com.dorvevia.pigdating.controller.postspraise.PostsSpraiseActivity;
import com.dorvevia.pigdating.controller.systemmessage.SystemMessageActivity;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;
import com.dorvevia.pigdating.core.config.db.DBManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.model.AKeyMessageModel;
import com.dorvevia.pigdating.service.model.ChatListModel;
import com.dorvevia.pigdating.service.model.MessageInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: entries for the system messages, who praised my posts and who likes me with
 * their unread counts (/setting/messageInfo), then the who-viewed-me row, the one-key greeting row
 * and the chats of the local store with their last message and unread count.
 */
public class MessageFragment extends BaseFragment {

    private MessageListAdapter mAdapter;
    /**
     * The same object is handed to the adapter, so event 22 can change it in place and a redraw
     * shows the change.
     */
    private AKeyMessageModel mAKeyMessageModel;
    private TextView systemMessageCountTextView;
    private TextView praiseCountTextView;
    private TextView likeMeCountTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment_layout;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        topReservedSpace(findViewById(R.id.topView));
        systemMessageCountTextView = findViewById(R.id.systemMessageCountTextView);
        praiseCountTextView = findViewById(R.id.praiseCountTextView);
        likeMeCountTextView = findViewById(R.id.likeMeCountTextView);
        findViewById(R.id.systemMessageLinearLayout).setOnClickListener(v -> startActivity(new Intent(getContext(), SystemMessageActivity.class)));
        findViewById(R.id.praiseLinearLayout).setOnClickListener(v -> startActivity(new Intent(getContext(), PostsSpraiseActivity.class)));
        // Passes the badge text as the like-me count; it is empty when the count is zero.
        findViewById(R.id.likeMeLinearLayout).setOnClickListener(v -> MineLikeActivity.launch(getContext(), MineLikeActivity.LIKE_ME_TYPE, likeMeCountTextView.getText().toString()));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MessageListAdapter();
        recyclerView.setAdapter(mAdapter);
        // The chat rows are built here and afterwards only by events 9, 10 and 11, not on resume.
        loadChatList();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessageInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMessageInfo();
        }
    }

    private void loadMessageInfo() {
        new PigLoad<MessageInfoModel>().setInterface("/setting/messageInfo").setListener(MessageInfoModel.class, model -> {
            // A failed or empty answer leaves the badges and adapter state as they were.
            if (!model.isSuccess() || model.getData() == null) return;
            showCount(systemMessageCountTextView, model.getData().getUNREAD_SYSTEM_MESSAGE_COUNT());
            showCount(praiseCountTextView, model.getData().getUNREAD_PRAISEME_COUNT());
            showCount(likeMeCountTextView, model.getData().getUNREAD_LIKEME_COUNT());
            mAKeyMessageModel = model.getData().getA_KEY_MESSAGE();
            mAdapter.setMessageInfoModel(model.getData());
            mAdapter.setaKeyMessageModel(mAKeyMessageModel);
            mAdapter.notifyDataSetChanged();
        }).get(false);
    }

    private static void showCount(TextView textView, int count) {
        // Zero or a negative count hides the badge and clears its text.
        textView.setText(count > 0 ? String.valueOf(count) : "");
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The two entry rows, then the chats, newest first.
     */
    private void loadChatList() {
        List<ChatListModel> rows = new ArrayList<>();
        // The two entry rows always take positions 0 and 1, so the chats start at index 2.
        ChatListModel lookMe = new ChatListModel();
        lookMe.setItemType(ChatListModel.LOOK_ME_TYPE);
        rows.add(lookMe);
        ChatListModel aKeyGreet = new ChatListModel();
        aKeyGreet.setItemType(ChatListModel.AKEY_GREETSB_TYPE);
        rows.add(aKeyGreet);
        rows.addAll(DBManager.getAllChatList());
        mAdapter.setNewData(rows);
    }

    /**
     * Any change to a chat rebuilds the whole list from the database; the chat user id is not
     * used.
     */
    @EventType(type = 9)
    public void updateChat(String chatUserId) {
        loadChatList();
    }

    @EventType(type = 10)
    public void updateUnread() {
        // The unread counts live in the chat rows, so the list is rebuilt to redraw them.
        loadChatList();
    }

    @EventType(type = 11)
    public void updateUnread(String chatUserId) {
        loadChatList();
    }

    @EventType(type = 22)
    public void updateAKeyMessage(String isOpen) {
        // If event 22 arrives before the first messageInfo answer, a fresh model holds the state;
        // the next answer replaces it with the server's model.
        if (mAKeyMessageModel == null) {
            mAKeyMessageModel = new AKeyMessageModel();
            mAdapter.setaKeyMessageModel(mAKeyMessageModel);
        }
        mAKeyMessageModel.setIS_OPEN(isOpen);
        mAdapter.notifyDataSetChanged();
    }
}
