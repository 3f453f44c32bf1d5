/*
 * Runs a one-to-one chat screen for the user id passed in the CHAT_USER_ID extra. On create it
 * binds the views and asks /setting/chatInfo whether chatting is allowed, which also fills the
 * location and wx rows. It then pages stored messages out of DBManager, 20 at a time, into
 * mIMChatAdapter, and fetches older pages when the list is scrolled up. Sent text and picked
 * images are stored on a background thread before they are shown and handed to mProxy or
 * UploadChatImageService. Annotated event handlers merge incoming messages, read receipts, typing
 * notices and image upload states into the adapter.
 */
package com.dorvevia.pigdating.controller.imchat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.imchat.base.IMBaseChatActivity;
import com.dorvevia.pigdating.controller.imchat.service.UploadChatImageService;
import com.dorvevia.pigdating.controller.report.ReportActivity;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.config.db.DBManager;
import com.dorvevia.pigdating.core.config.db.model.ChatMessageReadStateModel;
import com.dorvevia.pigdating.core.config.db.table.TbChatMessage;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.imcore.IMConstant;
import com.dorvevia.pigdating.core.imcore.core.NettyClient;
import com.dorvevia.pigdating.core.imcore.model.IMModel;
import com.dorvevia.pigdating.core.imcore.model.TypeInputingModel;
import com.dorvevia.pigdating.core.imcore.network.IMServerRequest;
import com.dorvevia.pigdating.core.imcore.util.IMUtils;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.helper.RSAEncrypt;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.thread.ThreadManager;
import com.dorvevia.pigdating.service.model.ChatInfoModel;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

/**
 * IM会话
 */
public class IMChatActivity extends IMBaseChatActivity {

    /**
     * Request code passed to the picture picker; onActivityResult only handles results that carry
     * this code.
     */
    public static final int RESULT_SELECT_PICTURE_CODE = 999;
    private IMChatProxy mProxy = new IMChatProxy();
    private ImageView selectImageView;
    /**
     * Chat info from the last successful check that allowed chatting; it stays null until then,
     * and while null, sending and picking images run a forced check instead.
     */
    private ChatInfoModel model;
    private TextView nicknameTextView;
    private ImageView menuImageView;
    private LinearLayout wxLinearLayout;
    private TextView wxTextView;
    private TextView unlockWxTextView;
    private ImageView userTagImageView;
    private View headerView;
    private TextView locationTextView;

    /**
     * Starts the screen with the chat user id, nickname and head portrait as extras; onCreate
     * closes the screen again if the id extra is empty.
     */
    public static void noFilterLaunch(Context from, String chatId , String nickname , String headPortrait){
        Intent intent = new Intent(from,IMChatActivity.class);
        intent.putExtra("CHAT_USER_ID",chatId);
        intent.putExtra("NICKNAME",nickname);
        intent.putExtra("HEAD_PORTRAIT",headPortrait);
        from.startActivity(intent);
    }

    /**
     * Read from the launching intent on every call, so all requests, queries and event filters use
     * the same id for the life of the activity.
     */
    public String getChatUserId(){
        return getIntent().getStringExtra("CHAT_USER_ID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a chat user id there is nothing to query or filter by, so the screen closes
        // before any view or request is set up.
        if(TextUtils.isEmpty(getChatUserId())){
            finish();
            return;
        }
        // Views must be bound first, because the chat-info callback writes into locationTextView
        // and the wx row.
        initView();
        loadDataForCheckChat(false);
        initChatRecord();
        // Header row for "load more", kept hidden until an up-fetch starts and hidden again when
        // the page has loaded.
        headerView = LayoutInflater.from(this).inflate(R.layout.chat_view_load_more, new FrameLayout(this));
        mIMChatAdapter.addHeaderView(headerView);
        // The adapter's up-fetch fires when the list is scrolled to within this position of the
        // top.
        mIMChatAdapter.setStartUpFetchPosition(3);
        headerView.setVisibility(View.GONE);
        mIMChatAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Marks the adapter as fetching so the callback does not fire again;
                // loadMoreChatRecord clears the flag once its page is applied.
                mIMChatAdapter.setUpFetching(true);
                headerView.setVisibility(View.VISIBLE);
                loadMoreChatRecord();
            }
        });
    }

    @Override
    public int addDistance() {
        // Extra distance is 0 when no dimWeChat was received, otherwise 70dp converted to pixels
        // for this screen's density.
        if(TextUtils.isEmpty(dimWeChat))return 0;
        return Utils.dp2px(this,70);
    }

    /**
     * Asks the server whether this user may chat with the chat user; force is passed straight to
     * PigLoad.get and is true when a send or picture tap found no model yet.
     */
    private void loadDataForCheckChat(boolean force) {
        Map<String, String> map = new HashMap<>();
        map.put("CHAT_USERID", getChatUserId());
        // The lambda's model parameter is the response wrapper and hides the field; the field is
        // only set through IMChatActivity.this.model.
        new PigLoad<ChatInfoModel>().setInterface("/setting/chatInfo").setListener(ChatInfoModel.class, model -> {
            if (model.isSuccess()) {
                // When chatting is not allowed, TYPE picks the reaction: ERROR shows a blocking
                // dialog, UNLOCK goes to mProxy.unlockChat, and any other TYPE does nothing, so
                // the model field stays null.
                if (!model.getData().isIS_CAN_CHAT()) {
                    //不可以聊天
                    if ("ERROR".equals(model.getData().getTYPE())) {
                        // The dialog cannot be cancelled, so its confirm button is the only way
                        // out, and it closes the screen.
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(IMChatActivity.this, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setConfirmText("确定");
                        sweetAlertDialog.setTitleText("温馨提示");
                        sweetAlertDialog.setContentText(model.getData().getDESC());
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                finish();
                            }
                        });
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.show();
                    } else if ("UNLOCK".equals(model.getData().getTYPE())) {
                        mProxy.unlockChat(IMChatActivity.this,model);
                    }
                } else {
                    // Storing the data here is what enables sending and picking pictures.
                    IMChatActivity.this.model = model.getData();
                    // The wx row is shown only when DIM_WECHAT is non-empty and ISVIP_SHOW_WECHAT
                    // is "Y"; dimWeChat is also what addDistance checks.
                    if (!TextUtils.isEmpty(model.getData().getDIM_WECHAT())
                    && "Y".equals(model.getData().getISVIP_SHOW_WECHAT())) {
                        dimWeChat = model.getData().getDIM_WECHAT();
                        if(!TextUtils.isEmpty(model.getData().getDIM_WECHAT())){
                            proxyShowWx(model.getData().getDIM_WECHAT());
                        }
                    }
                    // When LOCATION_INFO is null the label's visibility is left unchanged.
                    if(model.getData().getLOCATION_INFO() != null){
                        // A zero longitude or latitude, or no current location from GDMapManager,
                        // hides the distance label.
                        if(model.getData().getLOCATION_INFO().getLONGITUDE() != 0 &&
                                model.getData().getLOCATION_INFO().getLATITUDE() != 0
                        && GDMapManager.getLocationEntity() != null){
                            locationTextView.setVisibility(View.VISIBLE);
                            // ROLE 2 uses Utils.calculateVirtual for the distance text; every
                            // other role uses Utils.calculate, both with the current position
                            // first and the chat user's second.
                            if(model.getData().getROLE() == 2){
                                locationTextView.setText("相距"+Utils.calculateVirtual(GDMapManager.getLocationEntity().getLATITUDE(), GDMapManager.getLocationEntity().getLONGITUDE(),
                                        model.getData().getLOCATION_INFO().getLATITUDE(),
                                        model.getData().getLOCATION_INFO().getLONGITUDE()));
                            }else{
                                locationTextView.setText("相距"+Utils.calculate(GDMapManager.getLocationEntity().getLATITUDE(), GDMapManager.getLocationEntity().getLONGITUDE(),
                                        model.getData().getLOCATION_INFO().getLATITUDE(),
                                        model.getData().getLOCATION_INFO().getLONGITUDE()));
                            }
                        }else{
                            locationTextView.setVisibility(View.GONE);
                        }
                    }
                    // A non-empty DESC is shown as a toast even when chatting is allowed.
                    if(model.getData() != null && !TextUtils.isEmpty(model.getData().getDESC())){
                        XToast.show(model.getData().getDESC());
                    }
                }
            } else {
                // On a failed request the response describes itself, and the model field keeps its
                // previous value.
                model.showDesc();
            }
        }).get(map, force);
    }

    /**
     * Set only by loadDataForCheckChat; null means addDistance returns 0.
     */
    String dimWeChat = null;
    private void proxyShowWx(String wechat) {
        wxTextView.setText(wechat);
        wxLinearLayout.setVisibility(View.VISIBLE);
        unlockWxTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProxy.unlockWx(IMChatActivity.this);
            }
        });
        // Before a fixed epoch-millisecond cutoff the row is hidden again right after being
        // filled.
        if(System.currentTimeMillis() < 1642212436285l){
            wxLinearLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        this.locationTextView = findViewById(R.id.locationTextView);
        selectImageView = findViewById(R.id.selectImageView);
        selectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and storage permissions are requested first; once they are granted, a
                // missing model runs a forced check instead of opening the picker.
                Utils.requestPermission(IMChatActivity.this,grantResults -> {
                    if (model == null) {
                        loadDataForCheckChat(true);
                    } else {
                        Utils.selectPicture(IMChatActivity.this, 9, RESULT_SELECT_PICTURE_CODE);
                    }
                },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
            }
        });
        nicknameTextView = findViewById(R.id.nicknameTextView);
        nicknameTextView.setText(getNickname());
        menuImageView = findViewById(R.id.menuImageView);
        menuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(IMChatActivity.this, menuImageView);
                popup.inflate(R.menu.user_info_menu);//找到指定布局文件，并加载，进行显示
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Shielding sends SHIELDING_USERID with IS_BLACK set to "Y"; on success it
                        // shows the reply and closes the chat, and on failure it only shows the
                        // reply.
                        if(menuItem.getItemId() == R.id.shielding){
                            Map<String, String> map = new HashMap<>();
                            map.put("SHIELDING_USERID", getChatUserId());
                            map.put("IS_BLACK", "Y");
                            new PigLoad<Void>().setInterface("/setting/shieldingUsers").setListener(model -> {
                                if (model.isSuccess()) {
                                    model.showDesc();
                                    finish();
                                }else{
                                    model.showDesc();
                                }
                            }).get(map, true);
                        }else if(menuItem.getItemId() == R.id.report){
                            ReportActivity.launch(IMChatActivity.this,getChatUserId());
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
        wxLinearLayout = findViewById(R.id.wxLinearLayout);
        wxLinearLayout.setVisibility(View.GONE);
        wxTextView = findViewById(R.id.wxTextView);
        unlockWxTextView = findViewById(R.id.unlockWxTextView);
        userTagImageView = findViewById(R.id.userTagImageView);
        userTagImageView.setVisibility(View.GONE);
        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends a typing notice on every text change, but only while NettyClient has a
                // future with a channel; otherwise the change is ignored.
                if (NettyClient.future != null && NettyClient.future.channel() != null) {
                    IMModel<TypeInputingModel> imModel = new IMModel<>();
                    imModel.setKey(ConfigConstant.IM_KEY);
                    imModel.setRequestId(UUID.randomUUID().toString());
                    // The sign is IM_KEY plus the fresh request id, encrypted with IM_PUBLIC_KEY,
                    // so each notice carries its own sign.
                    imModel.setSign(RSAEncrypt.encrypt(imModel.getKey() + imModel.getRequestId(), ConfigConstant.IM_PUBLIC_KEY));
                    imModel.setType(IMConstant.TYPE_INPUTING);
                    TypeInputingModel typeInputingModel = new TypeInputingModel();
                    typeInputingModel.setFrom(UserManager.getManager().getUser().getUSERID());
                    typeInputingModel.setTo(getChatUserId());
                    imModel.setMessage(typeInputingModel);
                    Gson gson = new Gson();
                    String json = gson.toJson(imModel);
                    IMUtils.imWrite(NettyClient.future.channel(), json);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored; when model is missing the text stays in the box and only
                // a forced check runs.
                if (TextUtils.isEmpty(edit_text.getText().toString())) return;
                if (model == null) {
                    loadDataForCheckChat(true);
                    return;
                }
                String message = edit_text.getText().toString();
                edit_text.setText("");
                // Random UUID with the current millis appended, used as CHAT_ID for the local row
                // and for later state updates.
                String chatId = UUID.randomUUID().toString() + System.currentTimeMillis();//聊天
                // Storing the message, updating the chat list and posting event 9 run off the UI
                // thread; the adapter update and mProxy.commitServer run on the UI thread only
                // after the row is stored.
                ThreadManager.getInstance().runSingThread(() -> {
                    TbChatMessage chatMessage = Utils.switchModelByCharacters(chatId, getChatUserId(), message);
                    DBManager.insertChatMessage(chatMessage);
                    DBManager.checkChatListIsInsertOrIsUpdateLastTime(getChatUserId(),getNickname(),getHeadPortrait(), 1);
                    EventManager.post(9 ,getChatUserId());
                    runOnUiThread(() -> {
                        mIMChatAdapter.addData(chatMessage);
                        mRecyclerView.scrollToPosition(mIMChatAdapter.getItemCount()-1);
                        mProxy.commitServer(mIMChatAdapter,chatMessage);
                    });
                });
            }
        });

    }

    /**
     * Puts the nickname back after a typing notice; showInputingState posts it 1000 ms after each
     * notice.
     */
    Runnable restoreNicknameRunnable = new Runnable() {
        @Override
        public void run() {
            nicknameTextView.setText(getNickname());
        }
    };

    /**
     * Paging cursor: 0 for the first query, then the SEND_TIME of the first item of the last
     * loaded page.
     */
    private long sendTime = 0;

    private void initChatRecord(){
        ThreadManager.getInstance().runCacheThread(() -> {
            // Runs on a cache thread, so handleLoadChatList's server requests also run off the UI
            // thread.
            List<TbChatMessage> tbChatMessages = DBManager.getChatMessageByChatUserIdAndPage(getChatUserId(), sendTime);
            handleLoadChatList(tbChatMessages);
            runOnUiThread(() -> {
                if(tbChatMessages != null && tbChatMessages.size() > 0){
                    mIMChatAdapter.setNewData(tbChatMessages);
                    // The first item's SEND_TIME becomes the cursor that loadMoreChatRecord passes
                    // to the next query.
                    sendTime = tbChatMessages.get(0).getSEND_TIME();
                    // The scroll is deferred by 50 ms and then one more post, so it runs after the
                    // adapter has laid out the new rows.
                    mRecyclerView.postDelayed(() -> {
                        mRecyclerView.post(() -> linearLayoutManager.scrollToPosition(mIMChatAdapter.getItemCount()-1));
                    },50);
                    // A full page of 20 is taken to mean older messages may exist, so up-fetch
                    // stays on; for example, 13 rows turn it off.
                    if(tbChatMessages.size() == 20){
                        mIMChatAdapter.setUpFetchEnable(true);
                    }else{
                        mIMChatAdapter.setUpFetchEnable(false);
                    }
                }else{
                    mIMChatAdapter.setUpFetchEnable(false);
                }
            });
        });
    }

    private void loadMoreChatRecord(){
        ThreadManager.getInstance().runCacheThread(new Runnable() {
            @Override
            public void run() {
                // Uses the cursor left by the previous load, so each call returns the next older
                // page.
                List<TbChatMessage> tbChatMessages = DBManager.getChatMessageByChatUserIdAndPage(getChatUserId(), sendTime);
                handleLoadChatList(tbChatMessages);
                runOnUiThread(() -> {
                    headerView.setVisibility(View.GONE);
                    if(tbChatMessages != null && tbChatMessages.size() > 0){
                        // Older messages are inserted at the top, before the current rows, and the
                        // scroll position is not changed.
                        mIMChatAdapter.addData(0,tbChatMessages);
                        sendTime = tbChatMessages.get(0).getSEND_TIME();
                        if(tbChatMessages.size() == 20){
                            mIMChatAdapter.setUpFetchEnable(true);
                        }else{
                            mIMChatAdapter.setUpFetchEnable(false);
                        }
                    }else{
                        mIMChatAdapter.setUpFetchEnable(false);
                    }
                    // Cleared on every path, including an empty page, so a later up-fetch is not
                    // blocked.
                    mIMChatAdapter.setUpFetching(false);
                });
            }
        });
    }

    /**
     * Splits the unread rows in a loaded page: rows from the chat user are reported as read now,
     * and the user's own unread rows are sent for a read-state check.
     */
    private void handleLoadChatList(List<TbChatMessage> tbChatMessages){
        if (tbChatMessages != null && tbChatMessages.size() != 0) {
            List<String> readMessageIds = new ArrayList<>();
            List<String> hasReadMessageIds = new ArrayList<>();
            for (int i = 0; i < tbChatMessages.size(); i++) {
                // Both lists are built in one pass; a row with IS_READ other than "N" goes in
                // neither list.
                if ("N".equals(tbChatMessages.get(i).getIS_READ()) && !UserManager.getManager().getUser().getUSERID().equals(tbChatMessages.get(i).getSEND_USERID())) {
                    readMessageIds.add(tbChatMessages.get(i).getCHAT_ID());
                }
                if ("N".equals(tbChatMessages.get(i).getIS_READ()) && UserManager.getManager().getUser().getUSERID().equals(tbChatMessages.get(i).getSEND_USERID())) {
                    hasReadMessageIds.add(tbChatMessages.get(i).getCHAT_ID());
                }
            }
            // Each request is in its own try, so a JSONException from the first is only printed
            // and the second still runs; both run even when a list is empty.
            try {
                IMServerRequest.getInstance().readMessage(getChatUserId(), readMessageIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                IMServerRequest.getInstance().checkMessageReadState(UserManager.getManager().getUser().getUSERID(), getChatUserId(), hasReadMessageIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code or request code is passed to the superclass only.
        if (resultCode == RESULT_OK && requestCode == RESULT_SELECT_PICTURE_CODE) {
            List<Uri> imageList = Matisse.obtainResult(data);
            if (imageList == null || imageList.size() == 0) return;
            for (int i = 0; i < imageList.size(); i++) {
                // Copied into a final local so the background lambda can read the matching Uri
                // after the loop has moved on.
                int finalI = i;
                String path = Utils.getPathFromUri(IMChatActivity.this, imageList.get(i));
                TbChatMessage tbChatMessage = Utils.switchModelByLocalPicture(UUID.randomUUID().toString() + System.currentTimeMillis(), getChatUserId(), path);
                // Each image gets its own task: the row is stored before the upload service
                // starts, and the service gets the message and the original Uri.
                ThreadManager.getInstance().runSingThread(() -> {
                    DBManager.insertChatMessage(tbChatMessage);
                    Intent service = new Intent(IMChatActivity.this, UploadChatImageService.class);
                    service.putExtra("CHAT_MESSAGE", tbChatMessage);
                    service.putExtra("IMAGE_PATH", imageList.get(finalI));
                    startService(service);
                    DBManager.checkChatListIsInsertOrIsUpdateLastTime(getChatUserId(),getNickname(),getHeadPortrait(),  1);
                    EventManager.post(9,getChatUserId());
                    runOnUiThread(() -> {
                        mIMChatAdapter.addData(tbChatMessage);
                        mRecyclerView.scrollToPosition(mIMChatAdapter.getItemCount() - 1);
                    });
                });
            }
        }
    }

    @EventType(type = 6)
    public void typeSendMessage(TbChatMessage chatMessage) {
        // Only messages from the chat user of this screen are merged; messages for other chats are
        // ignored here.
        if (chatMessage == null || TextUtils.isEmpty(chatMessage.getCHAT_ID())) return;
        if (!getChatUserId().equals(chatMessage.getSEND_USERID())) return;
        if (mIMChatAdapter == null) return;
        // An empty adapter gets a new list instead of addData.
        if (mIMChatAdapter.getData() == null || mIMChatAdapter.getData().size() == 0) {
            List<TbChatMessage> tbChatMessages = new ArrayList<>();
            tbChatMessages.add(chatMessage);
            mIMChatAdapter.setNewData(tbChatMessages);
        } else {
            mIMChatAdapter.addData(chatMessage);
        }
        mRecyclerView.scrollToPosition(mIMChatAdapter.getItemCount()-1);
        List<String> messages = new ArrayList<>();
        messages.add(chatMessage.getCHAT_ID());
        // The chat is open, so the new message is reported as read right away.
        try {
            IMServerRequest.getInstance().readMessage(chatMessage.getSEND_USERID(), messages);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @EventType(type = 19)
    public void showInputingState(String chatUserId){
        if(TextUtils.isEmpty(chatUserId))return;
        if(!chatUserId.equals(getChatUserId()))return;
        // Dropping the pending restore first means each notice restarts the 1000 ms window:
        // notices at 0 and 600 ms restore the name at 1600 ms.
        nicknameTextView.removeCallbacks(restoreNicknameRunnable);
        nicknameTextView.setText("正在输入中...");
        nicknameTextView.postDelayed(restoreNicknameRunnable,1000);
    }

    @EventType(type = 8)
    public void typeMessageReadState(ChatMessageReadStateModel chatMessageReadStateModel) {
        if (chatMessageReadStateModel == null || TextUtils.isEmpty(chatMessageReadStateModel.getCHAT_ID())
                || mIMChatAdapter == null || mIMChatAdapter.getData() == null
                || mIMChatAdapter.getData().size() <= 0) return;
        // Searches from the newest row back and updates only the first row whose CHAT_ID matches;
        // with no match nothing changes.
        for (int i = (mIMChatAdapter.getData().size() - 1); i >= 0; i--) {
            if (mIMChatAdapter.getData().get(i).getCHAT_ID().equals(chatMessageReadStateModel.getCHAT_ID())) {
                mIMChatAdapter.getData().get(i).setIS_READ(chatMessageReadStateModel.getIS_READ());
                mIMChatAdapter.getData().get(i).setREAD_TIME(chatMessageReadStateModel.getREAD_TIME());
                mIMChatAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @EventType(type = 24)
    public void imageSendState(String chatId, String imageUrl, String sendState) {
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(sendState) || mIMChatAdapter == null
                || mIMChatAdapter.getData() == null || mIMChatAdapter.getData().size() <= 0) return;
        for (int i = (mIMChatAdapter.getData().size() - 1); i >= 0; i--) {
            if (mIMChatAdapter.getData().get(i).getCHAT_ID().equals(chatId)) {
                // PICTURE is overwritten with whatever URL arrives, which may be empty, while
                // SEND_STATE is only written when it differs.
                mIMChatAdapter.getData().get(i).setPICTURE(imageUrl);
                if (!mIMChatAdapter.getData().get(i).getSEND_STATE().equals(sendState)) {
                    mIMChatAdapter.getData().get(i).setSEND_STATE(sendState);
                }
                mIMChatAdapter.notifyDataSetChanged();
                return;
            }
        }

    }

}
