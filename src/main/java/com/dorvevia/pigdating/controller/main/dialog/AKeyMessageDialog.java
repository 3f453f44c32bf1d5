/*
 * Centered dialog that offers either closing it or going to OpenVipActivity. Because the
 * constructor is protected, showDialog builds and shows a cancelable instance. The dialog
 * registers with EventManager when it is built and unregisters in onStop.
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
import com.dorvevia.pigdating.controller.openvip.OpenVipActivity;
import com.dorvevia.pigdating.core.manager.event.EventManager;

public class AKeyMessageDialog extends AlertDialog {
    protected AKeyMessageDialog(final Context context) {
        super(context);
        // Each new instance registers itself, and the matching unregister is in onStop.
        EventManager.register(this);
        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so the lookups below search through this wrapper.
        View view = LayoutInflater.from(context).inflate(R.layout.a_key_message_dialog_layout, new FrameLayout(context));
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
                // The dialog closes before the activity starts, using the dialog's own context.
                dismiss();
                getContext().startActivity(new Intent(getContext(), OpenVipActivity.class));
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

    /**
     * This is the only way to build the dialog from outside the package or its subclasses.
     */
    public static void showDialog(final Context context) {
        AKeyMessageDialog aKeyMessageDialog = new AKeyMessageDialog(context);
        aKeyMessageDialog.setCancelable(true);
        aKeyMessageDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here matches the register call in the constructor.
        EventManager.unRegister(this);
    }

}
