/*
 * OkHttp interceptor that stamps every outgoing request with app, device and timing headers. For a
 * logged-in user it also adds identity headers and a signed value. It builds a copy from the
 * chain's request, leaving the original unchanged, and passes the copy on with proceed.
 */
package com.dorvevia.pigdating.service.core.network.helper

import com.dorvevia.pigdating.XApplication
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant
import com.dorvevia.pigdating.core.manager.user.manager.UserManager
import com.dorvevia.pigdating.core.utils.Utils
import java.io.IOException
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class XInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Looked up again on every request; flags 0 asks for no extra package data.
        val packageInfo =
            XApplication.getApplication().packageManager.getPackageInfo(
                XApplication.getApplication().packageName,
                0
            )

        // addHeader appends, so a header with the same name already set upstream is sent twice.
        val aBuilder: Request.Builder = chain.request().newBuilder()
        aBuilder.addHeader("VERSIONCODE", packageInfo.versionCode.toString())
        aBuilder.addHeader("VERSIONNAME", packageInfo.versionName.toString())
        aBuilder.addHeader("PACKAGENAME", XApplication.getApplication().packageName)
        aBuilder.addHeader("DEVICE_TYPE", "Android")
        aBuilder.addHeader("DEVICE_ID", Utils.getAndroidID())
        aBuilder.addHeader("DEVICE_MOBEL", Utils.getSystemModel())
        // Taken when the request is intercepted, not when it was created.
        aBuilder.addHeader("TIME_MILLIS", System.currentTimeMillis().toString())
        if (UserManager.getManager().isLogin) {
            aBuilder.addHeader("USERID", UserManager.getManager().user.getUSERID())
            aBuilder.addHeader("TOKEN", UserManager.getManager().user.getTOKEN())
            // A fresh UUID per request makes DATA_SIGN differ from call to call even when the
            // token and key stay the same.
            val aRequestId = UUID.randomUUID().toString()
            aBuilder.addHeader("REQUEST_ID", aRequestId)
            // Token, request id and key, encrypted with the user's public key; empty when that
            // fails, so they are never sent in plain text
            val aDataSign = RSAEncrypt.encrypt(
                UserManager.getManager().user.getTOKEN() + aRequestId + ConfigConstant.AES_KEY,
                UserManager.getManager().user.getPUBLIC_KEY()
            )
            aBuilder.addHeader("DATA_SIGN", aDataSign ?: "")
        }
        return chain.proceed(aBuilder.build())
    }
}
