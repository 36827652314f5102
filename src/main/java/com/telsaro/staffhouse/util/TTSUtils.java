/*
 * Keeps one lazily created instance holding a cloud speech synthesizer with a fixed voice, speed
 * 50 and volume 80. init must run before the synthesizer is used, and each call to init creates a
 * new one.
 */
package com.telsaro.staffhouse.util;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.telsaro.staffhouse.MyApplication;

/**
 * 语音合成: holds the speech synthesizer, made with the application context.
 */
public class TTSUtils {
    private static TTSUtils instance;
    private SpeechSynthesizer mTts;

    public static TTSUtils getInstance() {
        if (instance == null) {
            instance = new TTSUtils();
        }
        return instance;
    }

    public void init() {
        // The application context outlives any screen, so the synthesizer keeps no activity alive.
        mTts = SpeechSynthesizer.createSynthesizer(MyApplication.getInstance(), null);
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        mTts.setParameter(SpeechConstant.SPEED, "50");
        mTts.setParameter(SpeechConstant.VOLUME, "80");
    }
}
