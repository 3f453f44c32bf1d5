/*
 * Callback type that hands the clicked item of type T to a listener.
 */
package com.dorvevia.pigdating.core.base.adapter;

public interface XListener<T> {
    void onClick(T item);
}
