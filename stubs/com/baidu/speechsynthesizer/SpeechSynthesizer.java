// Stand-in for the speech synthesis SDK's engine; the SDK is not served by any registry and its
// engine is not rebuilt: speak() makes no audio, it only reports start and then finish.
package com.baidu.speechsynthesizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";

    private final SpeechSynthesizerListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<String, String>();

    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            mListener.onSpeechFinish(SpeechSynthesizer.this);
        }
    };

    private SpeechSynthesizer(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public static SpeechSynthesizer newInstance(int mode, Context context, String holder,
            SpeechSynthesizerListener listener) {
        return new SpeechSynthesizer(listener);
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setAppId(String appId) {
    }

    public void setParam(String key, String value) {
        mParams.put(key, value);
    }

    public void initEngine() {
        Log.i(TAG, "engine ready, models " + mParams);
    }

    /**
     * Reports the start at once and the finish afterwards, both on the main looper.
     */
    public int speak(final String text) {
        Log.i(TAG, "speak: " + text);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onSpeechStart(SpeechSynthesizer.this);
                mHandler.post(mFinish);
            }
        });
        return 0;
    }

    /**
     * Drops a finish not yet reported.
     */
    public int cancel() {
        mHandler.removeCallbacksAndMessages(null);
        return 0;
    }
}
