// Plain stand-in for Mob's SMS service SMSSDK: only the members this app calls; not the library's code.
// No SMS is sent: getVerificationCode only reports that the code request completed.
package cn.smssdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Asks the hook first; unless it cancels, reports to every registered handler, on a background
     * thread, that the code request completed (data is Boolean.FALSE: not a smart verification).
     */
    public static void getVerificationCode(String country, String phone, OnSendMessageHandler hook) {
        if (hook != null && hook.onSendMessage(country, phone)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
                }
            }
        }, "SMSSDK").start();
    }
}
