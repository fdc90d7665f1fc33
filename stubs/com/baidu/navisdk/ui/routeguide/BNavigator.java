// Stand-in for the navigation SDK's guidance view; the SDK is not served by any registry and its
// renderer is not rebuilt: the guidance is one line of text made from the SDK's bundle.
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class BNavigator {
    public static final String KEY_START_NAME = "start_name";
    public static final String KEY_END_NAME = "end_name";

    private static BNavigator sInstance;

    public static synchronized BNavigator getInstance() {
        if (sInstance == null) {
            sInstance = new BNavigator();
        }
        return sInstance;
    }

    /**
     * Builds the guidance view for the route the bundle names.
     */
    public View init(Activity activity, Bundle configParams) {
        TextView view = new TextView(activity);
        String start = configParams == null ? null : configParams.getString(KEY_START_NAME);
        String end = configParams == null ? null : configParams.getString(KEY_END_NAME);
        view.setText(start + " → " + end);
        return view;
    }
}
