/*
 * Keeps one shared OkHttp client and the host addresses in static fields set by init, and builds
 * Retrofit service proxies on them with Gson conversion and RxJava call adapters. init must run
 * before api or imageApi. A later init replaces the client only for proxies built afterwards,
 * because each Retrofit instance keeps the client it was built with.
 */
package com.telsaro.staffhouse.net;

import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 另一个地址
 */

public class OtherNetCenter {

    private static OkHttpClient client;
    private static String host;
    private static String imageHost;
    /**
     * Both factories are created once and shared by every Retrofit instance built here.
     */
    private static Converter.Factory gsonFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxCallAdapter = RxJavaCallAdapterFactory.create();

    /**
     * 初始化服务器地址 连接超时 拦截器
     */
    public static void init(String mHost, int timeout, Interceptor interceptor) {
        // This form leaves imageHost as it was set by any earlier four-argument call.
        host = mHost;
        setClient(timeout, interceptor);
    }

    /**
     * 初始化 服务器地址 连接超时 拦截器 图片服务器地址
     */
    public static void init(String mHost, String Img_mHost, int timeout, Interceptor interceptor) {
        imageHost = Img_mHost;
        host = mHost;
        setClient(timeout, interceptor);
    }

    /**
     * 创建服务
     */
    public static <T> T api(Class<T> service) {
        // isEmpty is also true for null, so calling api before init fails here.
        if (TextUtils.isEmpty(host)) {
            throw new NullPointerException("未初始化HOST");
        }
        // A new Retrofit is built on each call, using whatever client and host are current.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(host)
                .addConverterFactory(gsonFactory)
                .addCallAdapterFactory(rxCallAdapter)
                .build();
        return retrofit.create(service);
    }

    public static <T> T imageApi(Class<T> service) {
        // Fails only when both hosts are empty; with no image host, the main host is used.
        if (TextUtils.isEmpty(imageHost) && TextUtils.isEmpty(host)) {
            throw new NullPointerException("未初始化图片服务器地址");
        }
        String s;
        if (TextUtils.isEmpty(imageHost)) {
            s = host;
        } else {
            s = imageHost.substring(0, imageHost.lastIndexOf("/"));
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(s)
                .addConverterFactory(gsonFactory)
                .addCallAdapterFactory(rxCallAdapter)
                .build();
        return retrofit.create(service);
    }


    private static void setClient(int timeout, Interceptor interceptor) {
        // Without a cache folder (storage not to be had) the client works without a cache.
        File cacheDir = FileUtil.getCache();
        // 10 * 1024 * 1024 gives 10,485,760 bytes of on-disk response cache.
        Cache cache = cacheDir == null ? null : new Cache(cacheDir, 10 * 1024 * 1024);
        if (interceptor != null) {
            // The same interceptor is added at both application and network level, so it sees each
            // call once and sees each network request, such as a redirect follow-up, again.
            client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .addNetworkInterceptor(interceptor)
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .cache(cache)
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .cache(cache)
                    .build();
        }
    }

    /**
     * 切换线程,子线程 -> 主线程
     */
    public static Observable.Transformer schedulersTransformer() {
        // Uses raw types, so callers get unchecked casts; applied with compose, it subscribes and
        // unsubscribes on the IO scheduler and delivers results on the Android main thread.
        return new Observable.Transformer() {
            @Override
            public Object call(Object o) {
                return ((Observable) o)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
