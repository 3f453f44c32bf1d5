package com.dorvevia.pigdating.core.imcore.network;

import com.dorvevia.pigdating.core.manager.user.manager.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Headers of the IM server's calls: the signed-in user; the key and sign travel in the body.
 */
public class IMInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("DEVICE_TYPE", "Android");
        if (UserManager.getManager().isLogin()) {
            builder.addHeader("USERID", UserManager.getManager().getUser().getUSERID());
            builder.addHeader("TOKEN", UserManager.getManager().getUser().getTOKEN());
        }
        return chain.proceed(builder.build());
    }
}
