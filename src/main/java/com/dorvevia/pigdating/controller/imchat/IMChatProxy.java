/*
 * Sends chat messages to the IM service and shows the WeChat-unlock and chat-unlock dialogs for
 * the chat screen. commitServer signs each /im/send request, then on the reply records the send
 * state "Y" or "N" in the local database through ThreadManager and mirrors it into the matching
 * adapter row; on success it also calls /setting/chatUserRecord. unlockWx asks the server whether
 * the chat partner's WeChat can be shown and either opens showWxDialog or builds an unlock dialog
 * offering a diamond purchase or VIP. unlockChat builds a similar dialog from chat info the caller
 * already loaded, and its exits finish the activity.
 */
package com.dorvevia.pigdating.controller.imchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.imchat.adapter.IMChatAdapter;
import com.dorvevia.pigdating.controller.openvip.OpenVipActivity;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.config.db.DBManager;
import com.dorvevia.pigdating.core.config.db.table.TbChatMessage;
import com.dorvevia.pigdating.core.imcore.network.IMRequestCore;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.helper.RSAEncrypt;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.core.thread.ThreadManager;
import com.dorvevia.pigdating.service.model.ChatInfoModel;
import com.dorvevia.pigdating.service.model.ChatUserRecordModel;
import com.dorvevia.pigdating.service.model.SendResultModel;
import com.dorvevia.pigdating.service.model.UnLockWxModel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IMChatProxy {
    /**
     * Holds the dialog built by the latest showWxDialog call; each cancel button dismisses
     * whatever this field refers to at click time, so a second call replaces the target of earlier
     * cancel listeners.
     */
    AlertDialog dialog;

    /**
     * Posts with false as isLoading.
     */
    public void commitServer(IMChatAdapter mIMChatAdapter, TbChatMessage aTbChatMessage){
        commitServer(mIMChatAdapter,aTbChatMessage,false);
    }

    /**
     * Sends one message and syncs its send state in both the database and the adapter; the adapter
     * row is found by CHAT_ID, so the message must carry a chat id matching an adapter entry for
     * the list to change. isLoading is passed straight to post.
     */
    public void commitServer(IMChatAdapter mIMChatAdapter, TbChatMessage aTbChatMessage,boolean isLoading){

        Map<String,String> params = new HashMap<>();

        params.put("key", ConfigConstant.IM_KEY);
        // A fresh random UUID per call serves as requestId, and sign is the RSA encryption of
        // IM_KEY followed by that same UUID with IM_PUBLIC_KEY, so key, requestId and sign belong
        // together for this one request.
        String uuid = UUID.randomUUID().toString();
        params.put("requestId",uuid);
        params.put("sign", RSAEncrypt.encrypt(ConfigConstant.IM_KEY+uuid,ConfigConstant.IM_PUBLIC_KEY));

        params.put("chatId",aTbChatMessage.getCHAT_ID());
        params.put("contentType",String.valueOf(aTbChatMessage.getCONTENT_TYPE()));
        params.put("characters",aTbChatMessage.getCHARACTERS());
        params.put("picture",aTbChatMessage.getPICTURE());
        // The sender is the logged-in user from UserManager rather than a field of the message, so
        // getUser() must return a user here.
        params.put("from", UserManager.getManager().getUser().getUSERID());
        params.put("to",aTbChatMessage.getRECEIVE_USERID());

        // This request goes through IMRequestCore; the other requests in this class set no request
        // core.
        new PigLoad<SendResultModel>()
                .setRequestCore(new IMRequestCore())
                .setInterface("/im/send")
                .setListener(SendResultModel.class, new PigLoad.IListener<SendResultModel>() {
                    @Override
                    public void onCallBack(XModel<SendResultModel> model) {
                        if (model.isSuccess()) {
                            // Database work is handed to ThreadManager.runSingThread while the
                            // adapter update below runs straight away in the callback, so the list
                            // can show the new state before the row is written.
                            ThreadManager.getInstance().runSingThread(() -> {
                                // When the server flags a violation (isShowViolations "Y"), the
                                // filtered text replaces the message's characters before it is
                                // stored, so the saved copy holds the filtered version.
                                if (model.getData() != null && "Y".equals(model.getData().getIsShowViolations())) {
                                    aTbChatMessage.setCHARACTERS(model.getData().getFilterCharacters());
                                }
                                // A message with no row yet is inserted with state "Y"; an
                                // existing row only gets its state and characters updated, so its
                                // other stored columns keep their earlier values.
                                if (DBManager.findByChatId(aTbChatMessage.getCHAT_ID()) == null) {
                                    aTbChatMessage.setSEND_STATE("Y");
                                    DBManager.insertChatMessage(aTbChatMessage);
                                } else {
                                    DBManager.updateChatMessageSendState(aTbChatMessage.getCHAT_ID(), "Y", aTbChatMessage.getCHARACTERS());
                                }
                            });

                            // Scans from the last item backwards and stops at the first row with
                            // the same CHAT_ID; in a list of 50 with the match at index 47, only
                            // indexes 49, 48 and 47 are checked.
                            for (int i = mIMChatAdapter.getData().size() - 1; i >= 0; i--) {
                                if (mIMChatAdapter.getData().get(i).getCHAT_ID().equals(aTbChatMessage.getCHAT_ID())) {

                                    // Only a row marked "N" is flipped; a row already "Y" keeps
                                    // its state, yet the list is still refreshed below for any
                                    // matched row.
                                    if ("N".equals(mIMChatAdapter.getData().get(i).getSEND_STATE())) {
                                        mIMChatAdapter.getData().get(i).setSEND_STATE("Y");
                                    }

                                    // The whole SendResultModel is attached to the row alongside
                                    // the filtered text, so the adapter can read the violation
                                    // details from it.
                                    if (model.getData() != null && "Y".equals(model.getData().getIsShowViolations())) {
                                        mIMChatAdapter.getData().get(i).setResultModel(model.getData());
                                        mIMChatAdapter.getData().get(i).setCHARACTERS(model.getData().getFilterCharacters());
                                    }

                                    mIMChatAdapter.notifyDataSetChanged();
                                    // break ends the scan after the first match, and the
                                    // chatUserRecord call below runs whether or not a row was
                                    // found.
                                    break;
                                }
                            }

                            // Posts to /setting/chatUserRecord reusing the same params map built
                            // for /im/send, with no loading indicator, and shows TOAST_MESSAGE
                            // only when the reply succeeds, has data and sets IS_SHOW_TOAST.
                            new PigLoad<ChatUserRecordModel>()
                                    .setInterface("/setting/chatUserRecord")
                                    .setListener(ChatUserRecordModel.class, recordModel -> {
                                        if (recordModel.isSuccess()) {
                                            if(recordModel.getData()!=null) {
                                                if (recordModel.getData().isIS_SHOW_TOAST()) {
                                                    XToast.show(recordModel.getData().getTOAST_MESSAGE());
                                                }
                                            }
                                        }
                                    }).post(params,false);
                        } else {
                            // On a failed reply the server's description is shown, and the message
                            // is stored or updated with state "N".
                            model.showDesc();
                            ThreadManager.getInstance().runSingThread(() -> {
                                if (DBManager.findByChatId(aTbChatMessage.getCHAT_ID()) == null) {
                                    aTbChatMessage.setSEND_STATE("N");
                                    DBManager.insertChatMessage(aTbChatMessage);
                                } else {
                                    DBManager.updateChatMessageSendState(aTbChatMessage.getCHAT_ID(), "N", aTbChatMessage.getCHARACTERS());
                                }
                            });
                            // Unlike the success path, the list is refreshed only when the
                            // matching row was "Y"; return leaves the callback at the first match
                            // either way.
                            for (int i = mIMChatAdapter.getData().size() - 1; i >= 0; i--) {
                                if (mIMChatAdapter.getData().get(i).getCHAT_ID().equals(aTbChatMessage.getCHAT_ID())) {

                                    if ("Y".equals(mIMChatAdapter.getData().get(i).getSEND_STATE())) {
                                        mIMChatAdapter.getData().get(i).setSEND_STATE("N");
                                        mIMChatAdapter.notifyDataSetChanged();
                                    }
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(RequestState state) {
                        XToast.show(state.getDesc());
                        ThreadManager.getInstance().runSingThread(() -> {
                            if (DBManager.findByChatId(aTbChatMessage.getCHAT_ID()) == null) {
                                aTbChatMessage.setSEND_STATE("N");
                                DBManager.insertChatMessage(aTbChatMessage);
                            } else {
                                DBManager.updateChatMessageSendState(aTbChatMessage.getCHAT_ID(), "N", aTbChatMessage.getCHARACTERS());
                            }
                        });
                        for (int i = mIMChatAdapter.getData().size() - 1; i >= 0; i--) {
                            if (mIMChatAdapter.getData().get(i).getCHAT_ID().equals(aTbChatMessage.getCHAT_ID())) {
                                mIMChatAdapter.getData().get(i).setSEND_STATE("N");
                                mIMChatAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }).post(params,isLoading);



    }



    /**
     * Shows the partner's WeChat ID in a dialog and copies it to the clipboard with a toast as
     * soon as it is built; the copy button repeats that copy, and only the cancel button closes
     * it, through the dialog field.
     */
    public void showWxDialog(Context mContext,String nickname,String wx){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Passing a new FrameLayout as root makes inflate attach the layout to it and return that
        // FrameLayout, so the findViewById calls below search inside it and the XML root's layout
        // params are resolved.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.show_wechat_dialog_layout, new FrameLayout(mContext));
        ((TextView)inflate.findViewById(R.id.title)).setText(nickname+"的微信");
        ((TextView)inflate.findViewById(R.id.wechatTextView)).setText(wx);
        inflate.findViewById(R.id.cancelTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.dismiss();
            }
        });
        Utils.copy(mContext,wx);
        XToast.show("微信已拷贝到粘贴板");
        inflate.findViewById(R.id.copyTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.copy(mContext,wx);
                XToast.show("微信已拷贝到粘贴板");
            }
        });

        builder.setView(inflate);
        // Back presses and outside touches do not dismiss it, leaving the cancel button as the
        // only way out.
        builder.setCancelable(false);
        dialog = builder.create();
        // The window is read after create and set before show; the centred wrap-content size and
        // transparent background let the inflated layout define the dialog's visible shape.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Asks /setting/unlockUserWx by GET, with loading shown, whether the chat partner's WeChat can
     * be revealed; activity supplies the partner id, nickname and avatar used in the dialogs.
     */
    public void unlockWx(IMChatActivity activity){
        Map<String,String> params = new HashMap<>();
        params.put("UNLOCK_USERID",activity.getChatUserId());
        new PigLoad<UnLockWxModel>()
                .setInterface("/setting/unlockUserWx")
                .setListener(UnLockWxModel.class, new PigLoad.IListener<UnLockWxModel>() {
                    @Override
                    public void onCallBack(XModel<UnLockWxModel> model) {
                        if(model.isSuccess()){
                            // getData is used without a null check, so a successful reply must
                            // carry data. When IS_CAN_SHOW_WX is true the ID is shown at once;
                            // otherwise a dialog is built only when TYPE is "UNLOCK", and any
                            // other TYPE leaves the screen unchanged.
                            if(model.getData().isIS_CAN_SHOW_WX()){
                                showWxDialog(activity,activity.getNickname(),model.getData().getWECHAT());
                            }else{
                                if("UNLOCK".equals(model.getData().getTYPE())){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    View inflate = LayoutInflater.from(activity).inflate(R.layout.unlock_wx_dialog_layout, new FrameLayout(activity));
                                    ImageView cancelImageView = inflate.findViewById(R.id.cancelImageView);
                                    ((TextView)inflate.findViewById(R.id.wxTextView)).setText(model.getData().getDIM_WECHAT());
                                    ImageView imageView = inflate.findViewById(R.id.imageView);
                                    ImageLoad.loadUserRoundImage(activity,activity.getHeadPortrait(),imageView);
                                    builder.setView(inflate);
                                    // Unlike the WeChat dialog, this one can be closed with back
                                    // or an outside touch.
                                    builder.setCancelable(true);
                                    AlertDialog unlockDialog = builder.create();

                                    TextView diamondTextView = inflate.findViewById(R.id.diamondTextView);
                                    // The diamond button appears only when SHOW_DIAMOND_BUY is
                                    // "Y", its label embedding DIAMOND_COUNT; a count of 20 yields
                                    // "消耗20钻石解锁".
                                    if("Y".equals(model.getData().getSHOW_DIAMOND_BUY())){
                                        diamondTextView.setVisibility(View.VISIBLE);
                                        diamondTextView.setText("消耗"+model.getData().getDIAMOND_COUNT()+"钻石解锁");
                                        diamondTextView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // This local params and the inner model shadow the
                                                // outer ones; the purchase posts CHAT_USERID, and on
                                                // success the reply data itself is the WeChat ID
                                                // handed to showWxDialog, after which event 13 is
                                                // posted through EventManager.
                                                Map<String,String> params = new HashMap<>();
                                                params.put("CHAT_USERID",activity.getChatUserId());
                                                new PigLoad<String>()
                                                        .setInterface("/setting/diamondUnlockWX")
                                                        .setListener(String.class, new PigLoad.IListener<String>() {
                                                            @Override
                                                            public void onCallBack(XModel<String> model) {
                                                                if(model.isSuccess()){
                                                                    unlockDialog.dismiss();
                                                                    showWxDialog(activity,activity.getNickname(),model.getData());
                                                                    EventManager.post(13);
                                                                }else{
                                                                    model.showDesc();
                                                                }
                                                            }
                                                        }).post(params,true);

                                            }
                                        });
                                    }else{
                                        diamondTextView.setVisibility(View.GONE);
                                    }

                                    // The VIP text is always visible: with SHOW_OPEN_VIP "Y" it
                                    // becomes a styled button that closes the dialog and opens
                                    // OpenVipActivity; otherwise it turns grey, loses its
                                    // background and gets no click listener.
                                    TextView openVipTextView = inflate.findViewById(R.id.openVipTextView);
                                    if("Y".equals(model.getData().getSHOW_OPEN_VIP())){
                                        openVipTextView.setVisibility(View.VISIBLE);
                                        openVipTextView.setTextColor(Color.parseColor("#FCFCFC"));
                                        openVipTextView.setText("使用VIP特权免费解锁");
                                        openVipTextView.setBackgroundResource(R.drawable.auth_center_go_button_bg);
                                        openVipTextView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                unlockDialog.dismiss();
                                                activity.startActivity(new Intent(activity, OpenVipActivity.class));
                                            }
                                        });
                                    }else{
                                        //已达上限
                                        openVipTextView.setVisibility(View.VISIBLE);
                                        openVipTextView.setTextColor(Color.parseColor("#CAC8C8"));
                                        openVipTextView.setText("今日VIP解锁已达上限");
                                        openVipTextView.setBackground(null);
                                    }
                                    cancelImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            unlockDialog.dismiss();
                                        }
                                    });
                                    // Same window setup as showWxDialog: centred, wrap-content and
                                    // transparent, applied before show.
                                    WindowManager.LayoutParams layoutParams = unlockDialog.getWindow().getAttributes();
                                    layoutParams.gravity = Gravity.CENTER;
                                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    unlockDialog.getWindow().setAttributes(layoutParams);
                                    unlockDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    unlockDialog.show();
                                }
                            }
                        }else{
                            model.showDesc();
                        }
                    }
                })
                .get(params,true);
    }

    /**
     * Builds the chat unlock dialog from chat info the caller already fetched, so
     * chatInfoModelXModel.getData() must be non-null; no request is made until a button is tapped.
     */
    public void unlockChat(IMChatActivity activity,XModel<ChatInfoModel> chatInfoModelXModel){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.unlock_chat_dialog_layout, new FrameLayout(activity));
        ImageView cancelImageView = inflate.findViewById(R.id.cancelImageView);
        ImageView imageView = inflate.findViewById(R.id.imageView);
        ImageLoad.loadUserRoundImage(activity,activity.getHeadPortrait(),imageView);
        builder.setView(inflate);
        // Not cancelable, so back cannot close it; the close and VIP buttons both finish the
        // activity, and only a successful diamond unlock dismisses it while keeping the activity
        // open.
        builder.setCancelable(false);
        AlertDialog unlockDialog = builder.create();
        TextView diamondTextView = inflate.findViewById(R.id.diamondTextView);
        if("Y".equals(chatInfoModelXModel.getData().getSHOW_DIAMOND_BUY())){
            diamondTextView.setVisibility(View.VISIBLE);
            diamondTextView.setText("消耗"+chatInfoModelXModel.getData().getDIAMOND_COUNT()+"钻石解锁");
            diamondTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String,String> params = new HashMap<>();
                    params.put("CHAT_USERID",activity.getChatUserId());

                    // Uses the setListener overload without a model class, so the callback
                    // receives XModel<Object>; success only dismisses the dialog and posts event
                    // 13, reading no data from the reply.
                    new PigLoad<String>()
                            .setInterface("/setting/diamondUnlockChat")
                            .setListener(new PigLoad.IListener<Object>() {
                                @Override
                                public void onCallBack(XModel<Object> model) {
                                    if(model.isSuccess()){
                                        unlockDialog.dismiss();
                                        EventManager.post(13);
                                    }else{
                                        model.showDesc();
                                    }
                                }
                            }).post(params,true);

                }
            });
        }else{
            diamondTextView.setVisibility(View.GONE);
        }

        TextView openVipTextView = inflate.findViewById(R.id.openVipTextView);
        if("Y".equals(chatInfoModelXModel.getData().getSHOW_OPEN_VIP())){
            openVipTextView.setVisibility(View.VISIBLE);
            openVipTextView.setTextColor(Color.parseColor("#FCFCFC"));
            openVipTextView.setText("使用VIP特权免费解锁");
            openVipTextView.setBackgroundResource(R.drawable.auth_center_go_button_bg);
            openVipTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unlockDialog.dismiss();
                    activity.startActivity(new Intent(activity, OpenVipActivity.class));
                    // The chat screen is finished after launching OpenVipActivity, so leaving that
                    // screen does not return to this locked chat.
                    activity.finish();
                }
            });
        }else{
            //已达上限
            openVipTextView.setVisibility(View.VISIBLE);
            openVipTextView.setTextColor(Color.parseColor("#CAC8C8"));
            openVipTextView.setText("今日VIP解锁已达上限");
            openVipTextView.setBackground(null);
        }

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockDialog.dismiss();
                // Closing the dialog also closes the chat screen, so the locked chat is not left
                // open behind it.
                activity.finish();
            }
        });
        WindowManager.LayoutParams layoutParams = unlockDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        unlockDialog.getWindow().setAttributes(layoutParams);
        unlockDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        unlockDialog.show();
    }
}
