// Stand-in for AndroidPicker's OnNumberSelectedListener: only the members this app calls; not the library's code.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told each time a row of the number wheel is selected, before anything is confirmed. */
public interface OnNumberSelectedListener {
    void onNumberSelected(int position, Number item);
}
