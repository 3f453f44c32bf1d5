/*
 * Keeps the IM socket connected from one singleton. connection stores host and port in static
 * fields, then reconnect stops any running threads and starts a connect thread. That thread calls
 * NettyClient.start, retries every 3 seconds until it succeeds, then starts a guardian thread.
 * Every 5 seconds the guardian writes "PING" over NettyClient.future's channel, or calls reconnect
 * when no channel is present. close stops both threads and then the Netty client.
 */
package com.dorvevia.pigdating.core.imcore.core;

import com.dorvevia.pigdating.core.imcore.util.IMUtils;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.event.EventType;

import io.netty.channel.ChannelFuture;

public class IMLaunch {

    /**
     * Eager creation runs the constructor, and so the EventManager registration, as soon as the
     * class loads.
     */
    private static final IMLaunch INSTANCE = new IMLaunch();

    /**
     * ip and port are static, and every connect attempt rereads them, so a later connection call
     * redirects retries that are already running.
     */
    private static String ip;

    private static int port;

    public static String getIp() {
        return ip;
    }

    public static int getPort() {
        return port;
    }

    public static IMLaunch getInstance(){
        return INSTANCE;
    }

    private Thread mGuardianThread;

    private IMLaunch(){
        // Registering here lets reconnect() receive IM_RECONNECT, which ClientHander posts on errors.
        EventManager.register(this);
    }

    public void connection(String ip,int port) throws InterruptedException {

        // Returns at once: the connection is made on the new thread that reconnect starts.
        IMLaunch.ip = ip;
        IMLaunch.port = port;
        reconnect();
    }
    /**
     * Set true before the retry loop and false on the first successful retry.
     */
    volatile boolean isError = true;

    private Runnable imRunnable = new Runnable() {

        @Override
        public void run() {
            // If this first attempt succeeds, the retry loop is skipped and the guardian starts at
            // once.
            ChannelFuture future = NettyClient.start(ip, port);
            if (future==null || !future.isSuccess()){
                // retry every 3 seconds until a connection succeeds
                isError = true;
                while (isError){
                    // Trace: attempt one fails, the loop starts, and the retry succeeds. isError
                    // becomes false, but the 3-second sleep still runs before the loop exits and
                    // startGuardian is called.
                    ChannelFuture retry = NettyClient.start(ip, port);
                    if (retry!=null && retry.isSuccess()){
                        isError = false;
                    }
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        // a newer reconnect or close ends this thread (Thread.stop is not supported)
                        return;
                    }
                }
            }
            // Reached only after a successful connect; an interrupt during the retry sleep returns
            // before this point.
            startGuardian();
        }
    };

    /**
     * Runs on the connect thread and replaces any earlier guardian, so only the newest guardian
     * keeps its reference in mGuardianThread.
     */
    private void startGuardian(){
        try {
            if (mGuardianThread!=null) {
                mGuardianThread.interrupt();
                mGuardianThread.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mGuardianThread = new Thread(mGuardianRunnable);
        mGuardianThread.start();
    }

    // heartbeat every 5 seconds, reconnect when the channel is gone
    private Runnable mGuardianRunnable = new Runnable() {
        @Override
        public void run() {
            try {
               // The loop runs until the thread is interrupted: sleep then throws
               // InterruptedException, which is logged, and the thread ends.
               for (;true;){
                   Thread.sleep(5000);
                   if (NettyClient.future!=null && NettyClient.future.channel()!=null)
                       IMUtils.imWrite(NettyClient.future.channel(),"PING");
                   else{
                       // When called from here, reconnect interrupts this same guardian thread, so
                       // its next sleep throws and it exits. The new connect thread later starts a
                       // fresh guardian.
                       reconnect();
                   }
               }
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }
    };


    private Thread mIMThread;

    @EventType(type = EventConstant.IM_RECONNECT)
    public void reconnect(){
        stopThreads();
        mIMThread = new Thread(imRunnable);
        mIMThread.start();
    }

    /**
     * Ends the link for good (logout): no guardian, no connect thread, no channel.
     */
    public void close(){
        // Threads are stopped before the client closes, so the guardian cannot see the channel
        // gone and start a reconnect.
        stopThreads();
        NettyClient.close();
    }

    private void stopThreads(){
        // Each thread is handled in its own try, so a failure while stopping the guardian still
        // lets the connect thread be stopped.
        try {
            if (mGuardianThread!=null) {
                mGuardianThread.interrupt();
                mGuardianThread.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (mIMThread!=null) {
                mIMThread.interrupt();
                mIMThread.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
