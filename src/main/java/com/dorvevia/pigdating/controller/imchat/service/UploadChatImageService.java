/*
 * Uploads a chat picture in the background and then sends it as an instant message. The starting
 * intent carries the stored message under "CHAT_MESSAGE" and the chosen image under "IMAGE_PATH".
 * The code compresses the picture, uploads it to Tencent COS, writes the first returned URL into
 * the message and the database, and posts the message to "/im/send". Every outcome stores a send
 * state of "Y" or "N" through runSingThread. It then posts event 24 with the chat id, the picture
 * URL or null, and that state, so listeners can update the message.
 */
package com.dorvevia.pigdating.controller.imchat.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.config.db.DBManager;
import com.dorvevia.pigdating.core.config.db.table.TbChatMessage;
import com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager;
import com.dorvevia.pigdating.core.imcore.network.IMRequestCore;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageCompress;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.helper.RSAEncrypt;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.core.thread.ThreadManager;
import com.dorvevia.pigdating.service.model.ChatUserRecordModel;
import com.dorvevia.pigdating.service.model.SendResultModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * IntentService passes each start request to onHandleIntent on its own worker thread, so several
 * pictures sent in a row are taken one intent after another.
 */
public class UploadChatImageService extends IntentService {

    /**
     * The system creates services through a no-argument constructor. The string passed to super
     * names the worker thread.
     */
    public UploadChatImageService(){
        super("UploadChatImageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The sender must put a serializable TbChatMessage and a Uri under exactly these two keys.
        // Everything below reads and updates this one message object.
        TbChatMessage mTbChatMessage = (TbChatMessage) intent.getSerializableExtra("CHAT_MESSAGE");
        Uri imagePath = intent.getParcelableExtra("IMAGE_PATH");
        ImageCompress.getInstance().compress(imagePath, new ImageCompress.IListener() {
            @Override
            public void onCallBack(boolean isSuccess, String path, Throwable throwable) {
                // A picture that cannot be compressed is not sent: the message is marked failed,
                // as after a failed upload, and keeps its resend icon.
                if (!isSuccess) {
                    ThreadManager.getInstance().runSingThread(() -> DBManager.updateChatMessageSendState(mTbChatMessage.getCHAT_ID(), "N", mTbChatMessage.getCHARACTERS()));
                    // The event carries null for the URL because nothing has been uploaded yet.
                    EventManager.post(24,mTbChatMessage.getCHAT_ID(),null,"N");
                    return;
                }
                TencentCosManager.getInstance(UploadChatImageService.this).upload(path,
                        new TencentCosManager.IOnCallBack() {
                    @Override
                    public void onSuccess(List<String> imageUrl) {
                        // One path was uploaded, so only the first URL is used. The stored row
                        // gets the remote address before the send request, so it keeps that
                        // address whatever the send outcome is.
                        mTbChatMessage.setPICTURE(imageUrl.get(0));
                        DBManager.updateChatMessagePicture(mTbChatMessage);
                        Map<String,String> params = new HashMap<>();
                        params.put("key",ConfigConstant.IM_KEY);
                        // Each send is signed afresh. A random UUID becomes requestId, and sign is
                        // IM_KEY followed by that requestId, RSA-encrypted with the IM public key.
                        // Two sends therefore never share a requestId.
                        String requestId = UUID.randomUUID().toString();
                        params.put("requestId",requestId);
                        params.put("sign",RSAEncrypt.encrypt(ConfigConstant.IM_KEY + requestId
                                ,ConfigConstant.IM_PUBLIC_KEY));
                        params.put("chatId",mTbChatMessage.getCHAT_ID());
                        params.put("contentType",String.valueOf(mTbChatMessage.getCONTENT_TYPE()));
                        params.put("characters",mTbChatMessage.getCHARACTERS());
                        params.put("picture",mTbChatMessage.getPICTURE());
                        params.put("from", UserManager.getManager().getUser().getUSERID());
                        params.put("to", mTbChatMessage.getRECEIVE_USERID());
                        // Unlike the other PigLoad calls in these files, this one is given an
                        // IMRequestCore. It posts the map built above.
                        new PigLoad<SendResultModel>().setRequestCore(new IMRequestCore())
                                .setInterface("/im/send")
                                .setListener(SendResultModel.class,
                                        new PigLoad.IListener<SendResultModel>() {
                                    @Override
                                    public void onError(RequestState requestState) {
                                        // onError covers a request that produced no reply model.
                                        // Its description is shown and the message is marked "N".
                                        XToast.show(requestState.getDesc());
                                        ThreadManager.getInstance().runSingThread(() -> {
                                            // The lookup and the write run in one runSingThread
                                            // task. A missing row is inserted with SEND_STATE set
                                            // to "N" first, so it is stored as failed. An existing
                                            // row only has its state and CHARACTERS updated.
                                            if ((DBManager.findByChatId(mTbChatMessage.getCHAT_ID())) == null) {
                                                mTbChatMessage.setSEND_STATE("N");
                                                DBManager.insertChatMessage(mTbChatMessage);
                                            } else {
                                                DBManager.updateChatMessageSendState(mTbChatMessage.getCHAT_ID(), "N", mTbChatMessage.getCHARACTERS());
                                            }
                                        });
                                        // Unlike the compression and upload failures, this event
                                        // carries the uploaded URL, because the picture is already
                                        // on COS.
                                        EventManager.post(24,mTbChatMessage.getCHAT_ID(),imageUrl.get(0),"N");
                                    }

                                    @Override
                                    public void onCallBack(XModel<SendResultModel> xModel) {
                                        // A reply that reports failure is handled like onError,
                                        // except that showDesc displays the server's own
                                        // description.
                                        if (!xModel.isSuccess()) {
                                            xModel.showDesc();
                                            ThreadManager.getInstance().runSingThread(() -> {
                                                if ((DBManager.findByChatId(mTbChatMessage.getCHAT_ID())) == null) {
                                                    mTbChatMessage.setSEND_STATE("N");
                                                    DBManager.insertChatMessage(mTbChatMessage);
                                                } else {
                                                    DBManager.updateChatMessageSendState(mTbChatMessage.getCHAT_ID(), "N", mTbChatMessage.getCHARACTERS());
                                                }
                                            });
                                            EventManager.post(24,mTbChatMessage.getCHAT_ID(),imageUrl.get(0),"N");
                                        } else {
                                            ThreadManager.getInstance().runSingThread(() -> {
                                                // When the server flags a violation, its filtered
                                                // text replaces CHARACTERS before the row is
                                                // written. Both the inserted row and the updated row
                                                // then hold the server's version of the text.
                                                if (xModel.getData() != null && "Y".equals(xModel.getData().getIsShowViolations())) {
                                                    mTbChatMessage.setCHARACTERS(xModel.getData().getFilterCharacters());
                                                }
                                                if ((DBManager.findByChatId(mTbChatMessage.getCHAT_ID())) == null) {
                                                    mTbChatMessage.setSEND_STATE("Y");
                                                    DBManager.insertChatMessage(mTbChatMessage);
                                                } else {
                                                    DBManager.updateChatMessageSendState(mTbChatMessage.getCHAT_ID(), "Y", mTbChatMessage.getCHARACTERS());
                                                }
                                            });
                                            // The event is posted from this callback without
                                            // waiting for the queued database task.
                                            EventManager.post(24,mTbChatMessage.getCHAT_ID(),imageUrl.get(0),"Y");
                                            // After a successful send, the same params map is
                                            // posted to "/setting/chatUserRecord". Its reply only
                                            // matters when it succeeds, has data and has
                                            // IS_SHOW_TOAST set; then TOAST_MESSAGE is shown.
                                            new PigLoad<ChatUserRecordModel>()
                                                    .setInterface("/setting/chatUserRecord")
                                                    .setListener(ChatUserRecordModel.class, new PigLoad.IListener<ChatUserRecordModel>() {
                                                        @Override
                                                        public void onCallBack(XModel<ChatUserRecordModel> model) {
                                                            if(model.isSuccess() && model.getData()!=null &&
                                                                    model.getData().isIS_SHOW_TOAST()){
                                                                XToast.show(model.getData().getTOAST_MESSAGE());
                                                            }
                                                        }
                                                    }).post(params,false);
                                        }
                                    }
                                })
                                .post(params,false);
                    }
                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest,
                                       CosXmlClientException clientException,
                                       CosXmlServiceException serviceException) {
                        // The chat screen stored the message before starting this service, so
                        // only its state changes: failed, with the resend icon.
                        ThreadManager.getInstance().runSingThread(() -> DBManager.updateChatMessageSendState(mTbChatMessage.getCHAT_ID(), "N", mTbChatMessage.getCHARACTERS()));
                        // As with a failed compression, no URL exists yet, so the event passes
                        // null.
                        EventManager.post(24,mTbChatMessage.getCHAT_ID(),null,"N");
                    }
                });
            }
        });
    }
}
