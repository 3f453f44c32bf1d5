// Stand-in for AndroidPicker's OnOptionPickedListener: only the members this app calls; not the library's code.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told the chosen option when the picker's OK button is pressed. */
public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
