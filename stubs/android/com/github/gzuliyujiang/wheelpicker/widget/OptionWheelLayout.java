// Stand-in for AndroidPicker's OptionWheelLayout: only the members this app calls; not the library's code.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

/** Holds one WheelView and reports each selected row to an OnOptionSelectedListener. */
public class OptionWheelLayout extends LinearLayout {
    private final WheelView wheelView;
    private OnOptionSelectedListener onOptionSelectedListener;

    public OptionWheelLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        wheelView = new WheelView(context);
        int height = Math.round(220 * context.getResources().getDisplayMetrics().density);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        wheelView.setOnWheelSelectedListener(new WheelView.OnWheelSelectedListener() {
            @Override
            public void onWheelSelected(WheelView view, int position) {
                onSelected(position, view.getCurrentItem());
            }
        });
    }

    /** Called when a row is selected; subclasses that add listeners call super. */
    protected void onSelected(int position, Object item) {
        if (onOptionSelectedListener != null) {
            onOptionSelectedListener.onOptionSelected(position, item);
        }
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    public void setData(List<?> data) {
        wheelView.setData(data);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.onOptionSelectedListener = listener;
    }
}
