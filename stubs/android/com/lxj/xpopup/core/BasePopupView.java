// Stand-in for XPopup's BasePopupView: only the members this app calls; not the library's code.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A popup: this FrameLayout shown in a full-screen dialog. A subclass supplies its content by
 * returning a layout from getImplLayoutId() (inflated into this view) and/or by adding views in
 * onCreate(), which runs once, before the first show. getAtView() is the view given to
 * XPopup.Builder.atView, if any. The back key dismisses the popup; onDismiss() is then called.
 */
public class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean created;
    private View atView;

    public BasePopupView(Context context) {
        super(context);
    }

    /** A layout inflated into the popup before onCreate; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds or wires the popup's content; runs once, before the first show. */
    protected void onCreate() {
    }

    /** Called after the popup has closed. */
    protected void onDismiss() {
    }

    public void setAtView(View atView) {
        this.atView = atView;
    }

    public View getAtView() {
        return atView;
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    BasePopupView.this.onDismiss();
                }
            });
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
