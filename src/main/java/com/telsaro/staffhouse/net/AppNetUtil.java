/*
 * Keeps one lazily built ReqApi: the first Api() call configures OtherNetCenter, and clean() drops
 * the instance so the next call builds it again.
 */
package com.telsaro.staffhouse.net;

import com.telsaro.staffhouse.util.LoggingInterceptor;

/**
 *
 * 网络请求工具类
 */

public class AppNetUtil {

    private static ReqApi reqApi;

    public static void clean(){
        reqApi = null;
    }

    public static ReqApi Api() {
        if (reqApi == null) {
            OtherNetCenter.init("http://api.example", 100, new LoggingInterceptor());
            reqApi = OtherNetCenter.api(ReqApi.class);
        }
        return reqApi;
    }


}
