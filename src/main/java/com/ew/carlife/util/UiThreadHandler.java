/*
 * Posts Runnables to the main thread through one static Handler bound to the main Looper;
 * postOnceDelayed debounces by cancelling a pending token-tagged copy before rescheduling.
 */
package com.ew.carlife.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class UiThreadHandler {
    private static Handler uiHandler = new Handler(Looper.getMainLooper());
    private static Object token = new Object();

    public static final boolean post(Runnable r) {
        return uiHandler == null ? false : uiHandler.post(r);
    }

    public static final boolean postDelayed(Runnable r, long delayMillis) {
        return uiHandler == null ? false : uiHandler.postDelayed(r, delayMillis);
    }

    public static final Handler getUiHandler(){
        return uiHandler;
    }

    public static final boolean postOnceDelayed(Runnable r, long delayMillis) {
        if (uiHandler == null) {
            return false;
        } else {
            // Only copies posted with this token are removed. E.g. calls at 0 ms and 300 ms, each
            // with a 500 ms delay, run r once, at 800 ms.
            uiHandler.removeCallbacks(r, token);
            // posted with the token so that the next call can remove it
            return uiHandler.postAtTime(r, token, SystemClock.uptimeMillis() + delayMillis);
        }
    }

    /**
     * Removes every pending copy of the runnable, whatever token it was posted with.
     */
    public static void removeCallbacks(Runnable runnable) {
        if (uiHandler != null) {
            uiHandler.removeCallbacks(runnable);
        }
    }
}
