/*
 * Bottom sheet for choosing between two options held as an int: 0 goes with girlLinearLayout and 1
 * with boyLinearLayout. Tapping an option swaps the two backgrounds and stores its value. The
 * confirm button passes the stored value to the listener and then closes the sheet. Call setSex
 * before initView so the starting highlight matches.
 */
package com.dorvevia.pigdating.controller.main.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.dialog.BaseBottomSheetFragmentDialog;

public class SelectSexDialog extends BaseBottomSheetFragmentDialog {
    private ImageView cancelImageView;
    private TextView buttonTextView;
    private LinearLayout girlLinearLayout;
    private LinearLayout boyLinearLayout;
    /**
     * Defaults to 1; initView treats any value other than 0 like 1 when highlighting.
     */
    private int sex = 1;
    private IListener listener;

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Affects the highlight only if called before initView, because the backgrounds are set once
     * there.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        cancelImageView = rootView.findViewById(R.id.cancelImageView);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        boyLinearLayout = rootView.findViewById(R.id.boyLinearLayout);
        girlLinearLayout = rootView.findViewById(R.id.girlLinearLayout);
        buttonTextView = rootView.findViewById(R.id.buttonTextView);
        buttonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirming does nothing and the sheet stays open.
                if (listener != null) {
                    listener.onListener(sex);
                    dismiss();
                }
            }
        });

        // Sets the starting highlight: bg marks the chosen option and bg2 the other one.
        if (sex == 0) {
            girlLinearLayout.setBackgroundResource(R.drawable.select_sex_dialog_bg);
            boyLinearLayout.setBackgroundResource(R.drawable.select_sex_dialog_bg2);
        } else {
            boyLinearLayout.setBackgroundResource(R.drawable.select_sex_dialog_bg);
            girlLinearLayout.setBackgroundResource(R.drawable.select_sex_dialog_bg2);
        }

        girlLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the backgrounds and records 0, which is reported only when the button is
                // pressed.
                girlLinearLayout.setBackgroundResource(R.drawable.select_sex_dialog_bg);
                boyLinearLayout.setBackgroundResource(R.drawable.select_sex_dialog_bg2);
                sex = 0;
            }
        });
        boyLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the backgrounds the other way and records 1.
                boyLinearLayout.setBackgroundResource(R.drawable.select_sex_dialog_bg);
                girlLinearLayout.setBackgroundResource(R.drawable.select_sex_dialog_bg2);
                sex = 1;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_sex_dialog_layout;
    }

    /**
     * Receives the chosen value, 0 or 1, when the user confirms.
     */
    public interface IListener {
        void onListener(int sex);
    }


}
