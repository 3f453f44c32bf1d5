// Stand-in for AndroidPicker's WheelFormatter: only the members this app calls; not the library's code.
package com.github.gzuliyujiang.wheelview.contract;

/** Turns a wheel item into the text shown for it. */
public interface WheelFormatter {
    String formatItem(Object item);
}
