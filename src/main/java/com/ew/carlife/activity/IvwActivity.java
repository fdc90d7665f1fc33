/*
 * Menu screen with two buttons that each start a separate activity: one opens WakeDemo, the other
 * OneShotDemo. No state is kept, and every tap builds a fresh Intent.
 */
package com.ew.carlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.iflytek.mscv5plusdemo.R;

public class IvwActivity extends Activity implements View.OnClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ivw_activity);
        findViewById(R.id.btn_wake).setOnClickListener(this);
        findViewById(R.id.btn_oneshot).setOnClickListener(this);

    }

    /**
     * Taps on any other view fall through to default and are ignored; a new activity instance
     * starts on every tap.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_wake :
                Intent intent = new Intent(this, WakeDemo.class);
                startActivity(intent);
                break;
            case R.id.btn_oneshot :
                Intent oneshotintent = new Intent(this, OneShotDemo.class);
                startActivity(oneshotintent);
                break;

            default :
                break;
        }
    }
}
