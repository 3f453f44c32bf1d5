// Stand-in for AndroidPicker's OptionPicker: only the members this app calls; not the library's code.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Arrays;

/**
 * A dialog with a title between Cancel and OK, above a list of the options. OK closes it and
 * reports the selected row to the OnOptionPickedListener.
 */
public class OptionPicker extends Dialog {
    private final TextView titleView;
    private final OptionWheelLayout wheelLayout;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        this(activity, new OptionWheelLayout(activity));
    }

    OptionPicker(Activity activity, OptionWheelLayout wheelLayout) {
        // A plain Dialog that opens in the default centred window, unlike the library's
        // OptionPicker, which opens as a dialog along the bottom of the screen.
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.wheelLayout = wheelLayout;
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheelLayout);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                WheelView wheel = getWheelView();
                if (wheel.getCurrentItem() != null) {
                    onPicked(wheel.getCurrentPosition(), wheel.getCurrentItem());
                }
            }
        });
    }

    /** Called with the selected row when OK is pressed. */
    protected void onPicked(int position, Object item) {
        if (onOptionPickedListener != null) {
            onOptionPickedListener.onOptionPicked(position, item);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public WheelView getWheelView() {
        return wheelLayout.getWheelView();
    }

    public void setData(Object... data) {
        wheelLayout.setData(Arrays.asList(data));
    }

    /** Preselects the row holding this value. */
    public void setDefaultValue(Object value) {
        getWheelView().setDefaultValue(value);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.onOptionPickedListener = listener;
    }
}
