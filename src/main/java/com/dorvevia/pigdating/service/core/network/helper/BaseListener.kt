/*
 * Result callback for requests; onError has an empty default, so implementers may leave errors
 * unhandled.
 */
package com.dorvevia.pigdating.service.core.network.helper

import com.dorvevia.pigdating.service.core.network.model.XModel

interface BaseListener<T> {
    fun onCallBack(aT: XModel<T>)

    fun onError(state: RequestState) {
    }
}
