/*
 * Holds a status code plus optional error and body text; codes 200 through 299 count as success.
 */
package com.dorvevia.pigdating.service.core.network.model

class HttpRequestModel(val code: Int, val error: String?, val content: String?) {
    val isSuccess: Boolean
        get() = code in 200..299
}
