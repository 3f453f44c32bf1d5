// Stand-in for AndroidPicker's OnOptionSelectedListener: only the members this app calls; not the library's code.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told each time a row of the option wheel is selected, before anything is confirmed. */
public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
