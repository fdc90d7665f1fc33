// Stand-in for the navigation SDK's manager; the SDK is not served by any registry. The SDK's key
// check is a licence check: this stand-in always refuses it, so no navigation is ever opened.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {
    private static final String TAG = "BaiduNaviManager";
    /** Status given to onAuthResult: non-zero, the key is refused. */
    public static final int AUTH_REFUSED = -1;

    private static BaiduNaviManager sInstance;

    /**
     * Told when the SDK opens its guidance screen, or its offline data downloader.
     */
    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    public static synchronized BaiduNaviManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaiduNaviManager();
        }
        return sInstance;
    }

    /**
     * Loads the engine, which this stand-in has nothing to load for, and runs the key check,
     * which it always refuses.
     */
    public void initEngine(Activity activity, String sdcardDir,
            BNaviEngineManager.NaviEngineInitListener engineListener,
            LBSAuthManagerListener authListener) {
        engineListener.engineInitStart();
        engineListener.engineInitSuccess();
        authListener.onAuthResult(AUTH_REFUSED, "no navigation key is available");
    }

    /**
     * Navigation needs an accepted key, and the key check always refuses, so this opens nothing
     * and the listener is never told of a jump.
     */
    public void launchNavigator(Activity activity, BNaviPoint startPoint, BNaviPoint endPoint,
            int calcMode, boolean isRealNavi, int engineType,
            OnStartNavigationListener listener) {
        Log.w(TAG, "key check refused, no navigation from " + startPoint.getName() + " to "
                + endPoint.getName());
    }
}
