package com.dorvevia.pigdating.core.base.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevia.pigdating.R;

/**
 * A bottom sheet listing the given choices and a cancel row; a tap reports the chosen text.
 */
public class ChooseDialog extends BaseBottomSheetFragmentDialog {

    public interface IClick {
        void onClick(String text);
    }

    private IClick listener;
    private String[] items;

    public ChooseDialog() {
        items = new String[0];
    }

    public ChooseDialog(IClick listener, String... items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.choose_dialog_layout;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        LinearLayout itemLayout = rootView.findViewById(R.id.itemLinearLayout);
        for (String item : items) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.choose_dialog_item_layout, itemLayout, false);
            textView.setText(item);
            textView.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onClick(item);
                }
            });
            itemLayout.addView(textView);
        }
        rootView.findViewById(R.id.cancelTextView).setOnClickListener(v -> dismiss());
    }
}
