package com.ew.carlife.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.iflytek.mscv5plusdemo.R;

/**
 * The wake-up demo screen. It shows its hint; the wake-up engine is not part of this app.
 */
public class WakeDemo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wake_activity);
    }
}
