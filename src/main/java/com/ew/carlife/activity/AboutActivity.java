/*
 * Builds the about screen: a layout without the system title bar, a gray title whose back control
 * closes the activity, and a text view filled with the version PkgUtil reads for this package.
 */
package com.ew.carlife.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ew.carlife.ui.GrayTitleView;
import com.ew.carlife.util.PkgUtil;
import com.iflytek.mscv5plusdemo.R;

/**
 * Shows the app's name and version. Opened from the settings screen.
 */
public class AboutActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);

        GrayTitleView titleView = (GrayTitleView) findViewById(R.id.uitv_title);
        titleView.setTitleHasBack(getString(R.string.title_about), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_app_version)).setText(PkgUtil.getVersion(this));
    }
}
