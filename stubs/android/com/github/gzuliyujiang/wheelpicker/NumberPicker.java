// Stand-in for AndroidPicker's NumberPicker: only the members this app calls; not the library's code.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.NumberWheelLayout;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

/** An OptionPicker over a range of integers; OK reports the selected number. */
public class NumberPicker extends OptionPicker {
    private OnNumberPickedListener onNumberPickedListener;

    public NumberPicker(Activity activity) {
        super(activity, new NumberWheelLayout(activity));
    }

    @Override
    public NumberWheelLayout getWheelLayout() {
        return (NumberWheelLayout) super.getWheelLayout();
    }

    public void setRange(int min, int max, int step) {
        getWheelLayout().setRange(min, max, step);
    }

    public void setFormatter(WheelFormatter formatter) {
        getWheelView().setFormatter(formatter);
    }

    public void setOnNumberPickedListener(OnNumberPickedListener listener) {
        this.onNumberPickedListener = listener;
    }

    @Override
    protected void onPicked(int position, Object item) {
        super.onPicked(position, item);
        if (onNumberPickedListener != null) {
            onNumberPickedListener.onNumberPicked(position, (Number) item);
        }
    }
}
