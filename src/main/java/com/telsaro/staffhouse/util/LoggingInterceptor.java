package com.telsaro.staffhouse.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its answer. The body is peeked, so the caller still reads it whole.
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "HTTP";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(TAG, response.code() + " " + request.url() + " " + response.peekBody(1024 * 1024).string());
        return response;
    }
}
