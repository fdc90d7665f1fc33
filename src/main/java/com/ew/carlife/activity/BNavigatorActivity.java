package com.ew.carlife.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.baidu.navisdk.ui.routeguide.BNavigator;

/**
 * The guidance screen the navigation SDK opens, showing the view it makes from its bundle.
 */
public class BNavigatorActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(BNavigator.getInstance().init(this, getIntent().getExtras()));
    }
}
