package com.dorvevia.pigdating.core.imcore.core;

import com.dorvevia.pigdating.core.utils.XLog;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;

import java.util.concurrent.TimeUnit;

/**
 * The TCP link to the IM server: one JSON object (or PING) a line, handled by ClientHander.
 */
public class NettyClient {

    /**
     * The live connection; ClientHander clears it when the channel goes away.
     */
    public static volatile ChannelFuture future;

    private static EventLoopGroup group;

    /**
     * Connects and waits for the outcome; returns the connect future, or null when it failed
     * before that.
     */
    public static synchronized ChannelFuture start(String ip, int port) {
        close();
        group = new NioEventLoopGroup(1);
        try {
            Bootstrap bootstrap = new Bootstrap()
                    .group(group)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel channel) {
                            channel.pipeline().addLast(new LineBasedFrameDecoder(1024 * 1024));
                            channel.pipeline().addLast(new ClientHander());
                        }
                    });
            ChannelFuture connect = bootstrap.connect(ip, port).awaitUninterruptibly();
            if (connect.isSuccess()) {
                future = connect;
            } else {
                group.shutdownGracefully();
            }
            return connect;
        } catch (Exception e) {
            XLog.e(e);
            group.shutdownGracefully();
            return null;
        }
    }

    /**
     * Drops the link, if any, and waits until its handler is gone, so that the old
     * ClientHander.handlerRemoved cannot clear the future of a newer link.
     */
    public static synchronized void close() {
        if (group != null) {
            group.shutdownGracefully(0, 5, TimeUnit.SECONDS).awaitUninterruptibly();
            group = null;
        }
        future = null;
    }
}
