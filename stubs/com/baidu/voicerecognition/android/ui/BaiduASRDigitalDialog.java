// Stand-in for the speech recognition SDK's dialog; the SDK is not served by any registry. The
// app only declares a field of this type and never opens it.
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;

public class BaiduASRDigitalDialog extends Activity {
}
