/*
 * Netty inbound handler for the IM socket connection. Once the channel is active it writes a
 * signed bind frame that carries the current user id. Each inbound frame other than "PING" is
 * handed to a ThreadManager cache thread. That thread reports the raw text to the server, reads
 * its numeric "type" and passes it to the matching MessageHanderProxy method. Errors close the
 * channel and post IM_RECONNECT. Removing the handler clears NettyClient.future, which IMLaunch's
 * guardian thread checks to decide whether to reconnect.
 */
package com.dorvevia.pigdating.core.imcore.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.imcore.IMConstant;
import com.dorvevia.pigdating.core.imcore.MessageHanderProxy;
import com.dorvevia.pigdating.core.imcore.model.IMModel;
import com.dorvevia.pigdating.core.imcore.model.TypeBindUserModel;
import com.dorvevia.pigdating.core.imcore.network.IMServerRequest;
import com.dorvevia.pigdating.core.imcore.util.IMUtils;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.Logs;
import com.dorvevia.pigdating.service.core.network.helper.RSAEncrypt;
import com.dorvevia.pigdating.service.core.thread.ThreadManager;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.UUID;

import org.json.JSONObject;

public class ClientHander extends ChannelInboundHandlerAdapter{

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        IMModel<TypeBindUserModel> model = new IMModel<TypeBindUserModel>();
        model.setKey(ConfigConstant.IM_KEY);
        // A fresh UUID per bind makes each signature different. The sign is the RSA encryption of
        // key plus requestId under the IM public key, the same scheme
        // IMServerRequest.getRequestMap uses for HTTP calls.
        model.setRequestId(UUID.randomUUID().toString());
        model.setSign(RSAEncrypt.encrypt(model.getKey()+model.getRequestId(),ConfigConstant.IM_PUBLIC_KEY));
        // bind the current user to this channel
        model.setType(IMConstant.TYPE_BIND_USER);
        TypeBindUserModel userModel = new TypeBindUserModel();
        // A logged-in user is required here: getUser() is dereferenced without a null check.
        userModel.setUserId(UserManager.getManager().getUser().getUSERID());
        model.setMessage(userModel);
        // Gson serializes the whole model, so the nested TypeBindUserModel goes out as the
        // "message" object of the frame.
        String json = new Gson().toJson(model);
        IMUtils.imWrite(ctx.channel(),json);
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        Logs.d("连接服务器成功");

    }

    @Override
    public void channelRead(ChannelHandlerContext channelHandlerContext, Object msg) throws Exception {
        // imRead turns the raw Netty message into a String, which is compared and reported below.
        String message = IMUtils.imRead(msg);
        Logs.d(message);
        // "PING" frames stop here, before the thread hop, so they are never recorded through
        // receiveMessageRecord or parsed as JSON.
        if ("PING".equals(message)){
            return;
        }
        // Moving the work off the Netty event loop keeps the HTTP report and the JSON dispatch
        // from blocking socket I/O.
        ThreadManager.getInstance().runCacheThread(() -> {

            // The report runs before the empty check, so an empty frame is still sent to the
            // server.
            IMServerRequest.getInstance().receiveMessageRecord(message);

            if (TextUtils.isEmpty(message)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(message);
                // getInt throws if "type" is missing or not numeric; the catch below drops such
                // frames. Any type not matched below is ignored without a log.
                int type = jsonObject.getInt("type");
                if (type == IMConstant.TYPE_SEND_MESSAGE) {
                    // chat message
                    MessageHanderProxy.proxyTypeSendMessage(jsonObject);
                    // The unread-count event follows both chat and offline messages. Read-state
                    // and typing frames never post it.
                    EventManager.post(EventConstant.TYPE_NOTIFY_UPDATE_UNREAD_COUNT);
                } else if (type == IMConstant.TYPE_OFFLINE_SEND_MESSAGE) {
                    // offline message
                    MessageHanderProxy.proxyTypeOfflineSendMessage(jsonObject);
                    EventManager.post(EventConstant.TYPE_NOTIFY_UPDATE_UNREAD_COUNT);
                } else if (type == IMConstant.TYPE_MESSAGE_READ_STATE) {
                    // read state
                    MessageHanderProxy.proxyMessageReadState(jsonObject);
                } else if (type == IMConstant.TYPE_INPUTING) {
                    // typing indicator
                    MessageHanderProxy.proxyTypeInputing(jsonObject);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Closing the context shuts the channel, and the posted IM_RECONNECT then restarts the
        // connect thread.
        Logs.d("发生异常关闭连接");
        cause.printStackTrace();
        ctx.close();
        // IM_RECONNECT triggers IMLaunch.reconnect()
        EventManager.post(EventConstant.IM_RECONNECT);
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) {
        // Failures in the parent removal are only logged, so the future below is still cleared.
        try {
            super.handlerRemoved(ctx);
        }catch (Exception e){
            e.printStackTrace();
        }
        // With the future null, the guardian's next 5-second check fails and it calls reconnect.
        NettyClient.future = null;
        Logs.d("handlerRemoved");
    }
}
