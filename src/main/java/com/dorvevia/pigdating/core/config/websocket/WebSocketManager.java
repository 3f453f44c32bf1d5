/*
 * Keeps one WebSocket connection alive on a dedicated HandlerThread and reconnects whenever it
 * drops. Build.create makes the singleton, whose start() builds the Handler and returns a runnable
 * that makes the first connection attempt on a ThreadManager cache thread. After that, INIT,
 * SEND_MESSAGE and CLOSE_WEB_SOCKET messages posted to the handler drive connection attempts,
 * outgoing text and shutdown, while client callbacks re-post INIT on close or error and pass
 * incoming text to the listener. The isRun flag, cleared by close, turns every later step into a
 * no-op.
 */
package com.dorvevia.pigdating.core.config.websocket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorvevia.pigdating.XApplication;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.utils.XLog;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import com.dorvevia.pigdating.service.core.thread.ThreadManager;

import java.net.URI;

public class WebSocketManager implements IWebSocketManager {

    private static WebSocketManager aWebSocketManager = null;
    private WebSocketClient mWebSocketClient;
    private String webSocketUrl;

    /**
     * Handler message codes; only their being distinct from one another matters here.
     */
    private final int INIT = 0x000003e7;
    private final int SEND_MESSAGE = 0x00000378;
    private final int CLOSE_WEB_SOCKET = 0x000001bc;
    /**
     * Delay in milliseconds, 3 seconds, used by every network wait and retry in this class.
     */
    final int TIME = 3 * 1000;
    /**
     * Read by the handler thread, the cache thread and the client's callback thread; close clears
     * it and only start sets it back to true.
     */
    private boolean isRun = true;
    private Handler mHandler;
    /**
     * Receives incoming text and open/close notices; Build.create sets it to the application
     * object.
     */
    private Build.IMessageListener mIMessageListener;

    private HandlerThread mHandlerThread = new HandlerThread("HandlerThread");

    private WebSocketManager() {
    }

    /**
     * Sets up the handler thread and its Handler synchronously, so send and close work as soon as
     * create returns, and returns the first connect attempt as a runnable for the caller to run on
     * another thread, since initWebSocket can block for long network waits.
     */
    private Runnable start() {
        isRun = true;

        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("HandlerThread");
        }
        // getLooper below waits until this thread has prepared its Looper, so the Handler is bound
        // to it.
        mHandlerThread.start();

        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // After close these are dropped, so queued reconnect requests stop.
                    case INIT:
                        if (!isRun) {
                            return;
                        }
                        initWebSocket();
                        break;
                    case SEND_MESSAGE:
                        if (!isRun) {
                            return;
                        }
                        sendMsg((String) msg.obj);
                        break;
                    case CLOSE_WEB_SOCKET:
                        // Cleared before closing so the onClose callback this triggers does not
                        // post another INIT.
                        isRun = false;
                        try {
                            mWebSocketClient.close();
                        }catch (Exception e){
                            XLog.e(e);
                        }
                        break;
                }
            }
        };

        return () -> initWebSocket();
    }

    /**
     * 初始化默认websocket
     */
    private synchronized void initWebSocket() {
        if (!isRun) {
            return;
        }
        try {
            //等待网络连接再进行后续操作
            boolean isConnectedNetwork = false;
            // Polls every TIME ms until the network is available; while it waits, the running
            // thread, including the handler thread and all messages queued behind it, is blocked.
            while (!isConnectedNetwork) {
                isConnectedNetwork = Utils.netIsAvailable();
                if (isConnectedNetwork) {
                    continue;
                }
                try {
                    Thread.yield();
                    Thread.sleep(TIME);
                } catch (InterruptedException e) {
                    XLog.e(e);
                }
            }

            if (mWebSocketClient == null) {
                try {
                    // connect starts the client's own thread and returns at once; success is
                    // reported later through onOpen, failure through onError or onClose.
                    mWebSocketClient = getWebSocketClient(new URI(webSocketUrl));
                    mWebSocketClient.connect();
                    Log.d("~~~", "mWebSocketClient.connect()");
                } catch (Exception e1) {
                    try {
                        Thread.yield();
                        Thread.sleep(TIME);

                        // A failure building or starting the client waits TIME and queues another
                        // INIT, so attempts repeat every 3 seconds until one succeeds or close is
                        // called.
                        mHandler.sendEmptyMessage(INIT);
                    } catch (Exception e2) {
                        XLog.e(e2);
                    }
                }

            } else {
                // An existing client is reused: closed or closing ones are reconnected, an open
                // one gets a ping, and any other state, such as still connecting, is re-checked
                // after TIME.
                if (mWebSocketClient.isClosed() || (mWebSocketClient.isFlushAndClose() || mWebSocketClient.isClosing())) {
                    try {
                        mWebSocketClient.reconnect();
                        Log.d("~~~", "mWebSocketClient.reconnect()");
                    } catch (Exception e1) {
                        XLog.e(e1);
                        // Dropping the client makes the next INIT build a fresh one from
                        // webSocketUrl.
                        mWebSocketClient = null;

                        try {
                            Thread.yield();
                            Thread.sleep(TIME);
                        } catch (Exception e) {
                            XLog.e(e1);
                        }

                        mHandler.sendEmptyMessage(INIT);
                    }

                } else if (mWebSocketClient.isOpen()) {
                    Log.d("~~~", "mWebSocketClient.isOpen()");
                    // An INIT arriving while the socket is open only pings, so extra INITs are
                    // harmless.
                    mWebSocketClient.sendPing();
                } else {
                    try {
                        Thread.yield();
                        Thread.sleep(TIME);

                    } catch (Exception e2) {
                        XLog.e(e2);
                    }
                    mHandler.sendEmptyMessage(INIT);
                }
            }
        } catch (Throwable e) {
            // Anything unexpected, including errors from the network check, also ends in a delayed
            // retry.
            XLog.e(e);

            try {
                Thread.yield();
                Thread.sleep(TIME);

            } catch (Exception e2) {
                XLog.e(e2);
            }

            mHandler.sendEmptyMessage(INIT);
        }
    }

    /**
     * Wraps the library client so its callbacks, which run on the client's own thread, report to
     * mIMessageListener and re-post INIT to the handler.
     */
    private WebSocketClient getWebSocketClient(URI uri) {
        return new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake aServerHandshake) {
                if (!isRun) {
                    return;
                }

                if (mIMessageListener != null) {
                    mIMessageListener.onOpen();
                }
            }

            @Override
            public void onMessage(String aMessage) {
                if (!isRun) {
                    return;
                }

                if (mIMessageListener != null) {
                    mIMessageListener.onMessage(aMessage);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                if (!isRun) {
                    return;
                }
                // Posting INIT here is what makes a dropped connection reconnect; the listener is
                // told afterwards.
                mHandler.sendEmptyMessage(INIT);
                if (mIMessageListener != null) {
                    mIMessageListener.onClose();
                }
            }

            @Override
            public void onError(Exception e) {
                if (!isRun) {
                    return;
                }

                // Errors are not forwarded to the listener; they only trigger a reconnect attempt.
                mHandler.sendEmptyMessage(INIT);
            }
        };
    }

    /**
     * 发送消息
     */
    private void sendMsg(String msg) {
        // Runs on the handler thread and ignores empty text. If the socket is open the text goes
        // out at once; otherwise a connection attempt is made, the thread sleeps TIME and the same
        // text is queued again via send, so it is retried every 3 seconds until sent or until
        // close.
        if (!isRun) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            //等待网络连接再进行后续操作
            boolean isConnectedNetwork = false;
            while (!isConnectedNetwork) {
                isConnectedNetwork = Utils.netIsAvailable();
                if (isConnectedNetwork) {
                    continue;
                }
                try {
                    Thread.yield();
                    Thread.sleep(TIME);
                } catch (InterruptedException e) {
                    XLog.e(e);
                }
            }

            try {
                if (mWebSocketClient != null && mWebSocketClient.isOpen()) {
                    mWebSocketClient.send(msg);
                } else {
                    //重新连接
                    initWebSocket();
                    try {
                        Thread.sleep(TIME);
                    } catch (InterruptedException e) {
                        XLog.e(e);
                    } finally {
                        // In finally, so the text is re-queued even if the sleep is interrupted.
                        send(msg);
                    }
                }
            } catch (Throwable e) {
                XLog.e(e);
            }
        }
    }

    @Override
    public void close() {
        // Shutdown is queued behind messages already posted, so those are handled first.
        Message aMessage = new Message();
        aMessage.what = CLOSE_WEB_SOCKET;
        mHandler.sendMessage(aMessage);
    }

    @Override
    public void send(String sendMSg) {
        // Only queues the text, so callers never block on the network or connection waits.
        Message aMessage = new Message();
        aMessage.obj = sendMSg;
        aMessage.what = SEND_MESSAGE;
        mHandler.sendMessage(aMessage);
    }

    /**
     * Null until Build.create has run.
     */
    public static IWebSocketManager getInstance() {
        return aWebSocketManager;
    }

    public static class Build {

        /**
         * Only the first call builds the instance and starts connecting; later calls return it
         * unchanged, with the URL and listener from that first call.
         */
        public WebSocketManager create() {
            if (aWebSocketManager == null) {
                aWebSocketManager = new WebSocketManager();
                aWebSocketManager.webSocketUrl = ConfigConstant.WEB_SOCKET_URL;
                aWebSocketManager.mIMessageListener = XApplication.getApplication();

                //开始初始化
                ThreadManager.getInstance().runCacheThread(aWebSocketManager.start());
            }

            return aWebSocketManager;
        }


        /**
         * onMessage must be implemented; onClose and onOpen default to doing nothing.
         */
        public interface IMessageListener {
            void onMessage(String message);

            default void onClose() {

            }

            default void onOpen() {

            }
        }
    }
}
