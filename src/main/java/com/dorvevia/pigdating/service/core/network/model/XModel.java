package com.dorvevia.pigdating.service.core.network.model;

import com.dorvevia.pigdating.core.view.snackbar.XToast;

/**
 * One reply of the backend: the envelope {"CODE","DESC","DATA"} with DATA parsed into T, or the
 * transport state when no envelope arrived.
 */
public class XModel<T> {
    private String code;
    private String desc;
    private T data;
    private NetState netState;

    public XModel() {
    }

    public XModel(NetState netState) {
        this.netState = netState;
    }

    public XModel(String code, String desc, T data) {
        this.code = code;
        this.desc = desc;
        this.data = data;
    }

    /**
     * True for CODE "0", the accepted business request.
     */
    public boolean isSuccess() {
        return "0".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }

    public NetState getNetState() {
        return netState;
    }

    public void showDesc() {
        XToast.show(desc);
    }
}
