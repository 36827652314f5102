/*
 * Sets up process-wide services when the app starts: iFlytek speech with the app id from
 * resources, text-to-speech, JPush, the Tencent X5 web kernel, and a font scale fixed at the
 * default. Startup also reads the stored USER_ID and registers it with JPush in two forms: as an
 * alias stripped of hyphens and spaces, and as a single tag stripped only of hyphens. The instance
 * is kept in a static field so other code can reach it through getInstance.
 */
package com.telsaro.staffhouse;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.telsaro.staffhouse.util.JpushUtil;
import com.telsaro.staffhouse.util.PublicUtil;
import com.telsaro.staffhouse.util.TTSUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null until then.
     */
    private static MyApplication baseApplication;
    private static final String TAG = "APP_APPLICATION";

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
        // 应用程序入口处调用
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
        //TTS日志
        Setting.setShowLog(true);
        // 初始化语音合成
        TTSUtils.getInstance().init();
        //极光
        JpushUtil.getInstance().init(this, false);

        String userId = PublicUtil.getUserData(this, "USER_ID");
        String withoutHyphens = userId.replaceAll("-", "");
        // The alias and tag differ for an id with spaces: "ab-c d" gives the alias "abcd" but the
        // tag "abc d".
        String alias = withoutHyphens.replaceAll(" ", "");
        JpushUtil.getInstance().setAlias(this, alias);
        String tag = userId.replace("-", "");

        Set<String> tagSet = new HashSet<String>();
        tagSet.add(tag);
        // Replaces the device's JPush tags with this one-element set.
        JPushInterface.setTags(this, 2, tagSet);

        //初始化x5
        initX5SDK();
        //配置文字大小
        initTextSize();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes in secondary dex files can load during startup.
        MultiDex.install(this);
    }


    public static MyApplication getInstance() {
        return baseApplication;
    }

    /**
     * 初始化腾讯x5SDK
     */
    private void initX5SDK() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The TBS settings map is applied before initX5Environment so the kernel starts with these
        // loader options.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // 允许非WiFi网络下下载内核
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调
                Log.d(TAG, "onViewInitFinished: ");
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 配置文字大小,与系统字体大小无关
     */
    private void initTextSize() {
        Resources res = getResources();
        Configuration config = new Configuration();
        // setToDefaults resets fontScale among other fields, so updating resources with this
        // configuration ignores the user's system font size.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
