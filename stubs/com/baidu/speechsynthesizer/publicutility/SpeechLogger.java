// Stand-in for the speech synthesis SDK's logger; the SDK is not served by any registry.
package com.baidu.speechsynthesizer.publicutility;

import android.util.Log;

public class SpeechLogger {
    public static void logD(String msg) {
        Log.d("SpeechSynthesizer", msg);
    }
}
