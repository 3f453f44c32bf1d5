/*
 * Frames text for a Netty IM channel and unframes it: imWrite sends a string as one UTF-8 line and
 * posts an IM_RECONNECT event through EventManager when the write fails, while imRead turns an
 * inbound buffer back into a string. Two private helpers build and join byte arrays.
 */
package com.dorvevia.pigdating.core.imcore.util;

import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.utils.Logs;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class IMUtils {
    public static void imWrite(Channel channel, String str){
        if (channel==null)return;
        try{
            // Each call ends the text with the platform line separator, so "hi" goes out as "hi\n"
            // on Android.
            ByteBuf buf = Unpooled.copiedBuffer(str + System.getProperty("line.separator"), StandardCharsets.UTF_8);
            channel.writeAndFlush(buf)
                    .addListener(future -> {
                        // A failed or cancelled write asks for a reconnect; a null channel returns
                        // earlier and raises no event at all.
                        if (!future.isSuccess()&&future.isDone()){
                            EventManager.post(EventConstant.IM_RECONNECT);
                            Logs.d("没有发送成功，重新连接IM");
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Writes value big-endian into the first four bytes and leaves the rest zero; length must be
     * at least 4, e.g. (6, 1) gives {0,0,0,1,0,0}.
     */
    private static byte[] intToByteArray(int length,int value){
        return ByteBuffer.allocate(length).putInt(value).array();
    }
    private static byte[] combineByteArray(byte[] bytes1,byte[] bytes2){
        byte[] bytes3 = new byte[bytes1.length+bytes2.length];
        System.arraycopy(bytes1, 0, bytes3, 0, bytes1.length);
        System.arraycopy(bytes2, 0, bytes3, bytes1.length, bytes2.length);
        return bytes3;
    }

    public static String imRead(Object msg){
        // msg must be a ByteBuf; all its readable bytes are consumed, which moves its reader index
        // to the end.
        ByteBuf buf = (ByteBuf) msg;
        byte[] buffer = new byte[buf.readableBytes()];
        buf.readBytes(buffer);
        return new String(buffer, StandardCharsets.UTF_8);
    }
}
