/*
 * Builds the loading dialog only through create, which fixes its cancel rules, then draws its
 * layout on a transparent window.
 */
package com.dorvevia.pigdating.core.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.dorvevia.pigdating.R;

/**
 * The app's loading dialog: a spinner with a short text.
 */
public class XDialog extends AlertDialog {

    private XDialog(Context context) {
        super(context);
    }

    public static XDialog create(Context context) {
        return create(context, true);
    }

    public static XDialog create(Context context, boolean cancelable) {
        XDialog dialog = new XDialog(context);
        dialog.setCancelable(cancelable);
        // Tapping outside never closes the dialog; when cancelable is true, only the back key can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_dialog_layout);
        if (getWindow() != null) {
            // A clear window background leaves only the layout's own drawing visible instead of
            // the default dialog panel.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
