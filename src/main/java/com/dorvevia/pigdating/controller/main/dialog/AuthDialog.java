/*
 * Centered dialog that offers either closing it or going to AuthCenterInfoActivity. Because the
 * constructor is protected, showDialog builds and shows a cancelable instance. The dialog
 * registers with EventManager in the constructor and unregisters in onStop, once the dialog stops.
 */
package com.dorvevia.pigdating.controller.main.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.authcenter.AuthCenterInfoActivity;
import com.dorvevia.pigdating.core.manager.event.EventManager;

public class AuthDialog extends AlertDialog {
    protected AuthDialog(final Context context) {
        super(context);
        // Each instance registers itself when it is built, and the matching unregister is in
        // onStop.
        EventManager.register(this);
        // Inflating into a new FrameLayout root returns that FrameLayout with the layout attached,
        // so findViewById searches inside the wrapper.
        final View view = LayoutInflater.from(context).inflate(R.layout.auth_account_head_portrait_dialog_layout, new FrameLayout(context));
        setView(view);
        TextView goButtonTextView = view.findViewById(R.id.goButtonTextView);
        view.findViewById(R.id.cancelImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        goButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed first, and then its context starts the authentication
                // screen.
                getContext().startActivity(new Intent(getContext(), AuthCenterInfoActivity.class));
            }
        });
        //设置Dialog的属性
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    public static void showDialog(final Context context) {
        AuthDialog authDialog = new AuthDialog(context);
        authDialog.setCancelable(true);
        // Cancelable, so a back press or an outside tap can also dismiss the dialog.
        authDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventManager.unRegister(this);
    }

}
