package com.dorvevia.pigdating.core.imcore.model;

/**
 * One frame of the chat link: the IM key, a request id, their RSA sign, the frame type (10088 bind,
 * 10010 message, 10011 offline message, 10012 read state, 10099 typing) and its message.
 */
public class IMModel<T> {
    private String key;
    private String requestId;
    private String sign;
    private int type;
    private T message;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }
}
