package com.dorvevia.pigdating.core.config.appsetting

/**
 * Values shared while the app runs.
 */
object XConstants {
    /**
     * Local picture path to the URL it was uploaded to, so a picture is uploaded once.
     */
    val CACHE_IMAGEURLS: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
}
