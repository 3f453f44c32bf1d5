/*
 * Inflates the form, fills the two fields with the current account and name, and wires cancel and
 * confirm. Confirm checks the trimmed values and posts them. On success it dismisses and
 * broadcasts CHANGE_ALIPAY_STATE with the same two values, so listening screens update without
 * refetching. The constructor is protected and showDialog is the entry point.
 */
package com.dorvevia.pigdating.controller.invite.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the Alipay account that withdrawals are paid to (/invite/bingAlipayAccount); the new
 * account and name go to the screens as event 20.
 */
public class BindAccountDialog extends AlertDialog {

    protected BindAccountDialog(Context context, String account, String name) {
        super(context);
        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so view is the wrapper and the field lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.bind_account_dialog_layout, new FrameLayout(context));
        setView(view);
        EditText accountEditText = view.findViewById(R.id.accountEditText);
        EditText nameEditText = view.findViewById(R.id.nameEditText);
        accountEditText.setText(account);
        nameEditText.setText(name);
        view.findViewById(R.id.cancelTextView).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.sureTextView).setOnClickListener(v -> {
            String newAccount = accountEditText.getText().toString().trim();
            String newName = nameEditText.getText().toString().trim();
            // Whitespace-only input counts as empty after trim; the dialog stays open with a
            // toast.
            if (TextUtils.isEmpty(newAccount) || TextUtils.isEmpty(newName)) {
                XToast.show("请填写支付宝账号和真实姓名");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("ALIPAY_ACCOUNT", newAccount);
            params.put("ALIPAY_NAME", newName);
            // showDesc shows the server's message on both outcomes; on failure the dialog stays
            // open so the user can retry.
            new PigLoad<>().setInterface("/invite/bingAlipayAccount").setListener(model -> {
                model.showDesc();
                if (model.isSuccess()) {
                    dismiss();
                    // The event carries the values typed here, not values read back from the
                    // server.
                    EventManager.post(EventConstant.CHANGE_ALIPAY_STATE, newAccount, newName);
                }
            }).post(params, true);
        });
        // Sets window attributes in the constructor, before show; WRAP_CONTENT sizes the dialog to
        // its layout, centred on screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    public static void showDialog(Context context, String account, String name) {
        new BindAccountDialog(context, account, name).show();
    }
}
