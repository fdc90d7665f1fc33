package com.ew.carlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ew.carlife.pref.AppsPref;
import com.ew.carlife.pref.CarCheckPref;
import com.ew.carlife.pref.DrivingLisencePref;
import com.ew.carlife.pref.InsurancePref;
import com.ew.carlife.pref.Preferences;
import com.ew.carlife.pref.SettingPref;
import com.ew.carlife.player.TtsPlayer;
import com.ew.carlife.util.ToastHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Drops the app's process-wide singletons around each test, as a new process would, and holds the
 * steps the tests share.
 */
public abstract class TestSupport {

    @Before
    @After
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] { AppsPref.class, CarCheckPref.class, DrivingLisencePref.class,
                InsurancePref.class, Preferences.class, SettingPref.class }) {
            setStatic(c, "instance", null);
        }
        setStatic(ToastHelper.class, "mInstance", null);
        setStatic(TtsPlayer.class, "sInstance", null);
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static int resIdOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The text of the latest toast ToastHelper showed. */
    protected static String latestToast() {
        View view = ShadowToast.getLatestToast().getView();
        return ((android.widget.TextView) view.findViewById(com.iflytek.mscv5plusdemo.R.id.txt_value))
                .getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }
}
