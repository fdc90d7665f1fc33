package com.ew.carlife.activity;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the singletons and helpers that have no Context of their own.
 */
public class BaseApplication extends Application {
    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
