// Plain stand-in for Mob's SMS service SMSSDK: only the members this app calls; not the library's code.
// No SMS is sent: getVerificationCode only reports that the code request completed, or, for a
// number that is not 11 digits, that it failed as the service answers a wrong number.
package cn.smssdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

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
     * thread, that the code request completed (data is Boolean.FALSE: not a smart verification),
     * or for a number that is not 11 digits that it failed (data is the service's error).
     */
    public static void getVerificationCode(String country, String phone, OnSendMessageHandler hook) {
        if (hook != null && hook.onSendMessage(country, phone)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean valid = phone.matches("\\d{11}");
                for (EventHandler handler : handlers) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, valid ? RESULT_COMPLETE : RESULT_ERROR,
                            valid ? Boolean.FALSE : new Throwable("{\"status\":603,\"detail\":\"请填写正确的手机号码\"}"));
                }
            }
        }, "SMSSDK").start();
    }
}
