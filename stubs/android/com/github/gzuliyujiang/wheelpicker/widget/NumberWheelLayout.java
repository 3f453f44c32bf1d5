// Stand-in for AndroidPicker's NumberWheelLayout: only the members this app calls; not the library's code.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberSelectedListener;

import java.util.ArrayList;
import java.util.List;

/** A wheel of the integers of a range, reporting each selected row as a Number. */
public class NumberWheelLayout extends OptionWheelLayout {
    private OnNumberSelectedListener onNumberSelectedListener;

    public NumberWheelLayout(Context context) {
        super(context);
    }

    /** Fills the wheel with min, min + step, ... up to max. */
    public void setRange(int min, int max, int step) {
        List<Integer> numbers = new ArrayList<>();
        for (int value = min; value <= max; value += Math.max(step, 1)) {
            numbers.add(value);
        }
        setData(numbers);
    }

    public void setOnNumberSelectedListener(OnNumberSelectedListener listener) {
        this.onNumberSelectedListener = listener;
    }

    @Override
    protected void onSelected(int position, Object item) {
        super.onSelected(position, item);
        if (onNumberSelectedListener != null) {
            onNumberSelectedListener.onNumberSelected(position, (Number) item);
        }
    }
}
