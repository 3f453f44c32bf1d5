/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.dorvevia.pigdating.service.core.network.helper;

public interface CallBack<T> {
    void data(T data);
}
