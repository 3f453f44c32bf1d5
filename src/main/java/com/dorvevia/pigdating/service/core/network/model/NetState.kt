/*
 * Holds a status code and optional error text, with no body; codes 200 through 299 count as
 * success.
 */
package com.dorvevia.pigdating.service.core.network.model

class NetState(val code: Int, val error: String?) {
    val isSuccess: Boolean
        get() = code in 200..299
}
