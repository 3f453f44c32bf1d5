// Stand-in for AndroidPicker's OnNumberPickedListener: only the members this app calls; not the library's code.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told the chosen number when the picker's OK button is pressed. */
public interface OnNumberPickedListener {
    void onNumberPicked(int position, Number item);
}
