/*
 * Base class for the Robolectric tests, with helpers that work against Robolectric's paused main
 * looper. Posted work only runs when a test advances the clock, so every helper that clicks calls
 * idle(0) afterwards. Listeners therefore have run before the test asserts. Other helpers read
 * what an activity started, the resource behind a drawable, the latest toast or dialog, and the
 * package manager's launcher list. One records the sources given to media players. Several helpers
 * reach private or static fields by reflection, so they are bound to the app's exact field names.
 */
package com.ew.carlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ew.carlife.activity.MainActivity;
import com.ew.carlife.pref.AppsPref;
import com.ew.carlife.pref.CarCheckPref;
import com.ew.carlife.pref.DrivingLisencePref;
import com.ew.carlife.pref.InsurancePref;
import com.ew.carlife.pref.Preferences;
import com.ew.carlife.pref.SettingPref;
import com.ew.carlife.player.TtsPlayer;
import com.ew.carlife.ui.datepicker.WheelView;
import com.ew.carlife.util.ToastHelper;
import com.iflytek.mscv5plusdemo.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drops the app's process-wide singletons around each test, as a new process would, and holds the
 * steps the tests share.
 */
public abstract class TestSupport {

    @Before
    @After
    public void resetSingletons() throws Exception {
        // Each of these classes must declare a static field named exactly "instance". A rename
        // throws NoSuchFieldException here and fails every test in this base.
        for (Class<?> c : new Class<?>[] { AppsPref.class, CarCheckPref.class, DrivingLisencePref.class,
                InsurancePref.class, Preferences.class, SettingPref.class }) {
            setStatic(c, "instance", null);
        }
        setStatic(ToastHelper.class, "mInstance", null);
        setStatic(TtsPlayer.class, "sInstance", null);
        // This public static flag is not reset by the reflection loop, so it is cleared directly.
        MainActivity.mIsRunning = false;
    }

    /**
     * Field.set is given a null owner, which only works for static fields; a non-static field
     * would throw NullPointerException.
     */
    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself. A field inherited from a parent
        // class throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected static void idle(long millis) {
        // Runs every task due within the given time and advances the clock by that much. idle(0)
        // runs only what is already due, such as work posted with no delay.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static Intent nextStarted(Activity activity) {
        // The shadow removes each intent as it returns it. A second call gives the next started
        // activity, or null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static int resIdOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The text of the latest toast ToastHelper showed. */
    protected static String latestToast() {
        View view = ShadowToast.getLatestToast().getView();
        // Expects the toast's custom view to hold R.id.txt_value, so it only reads toasts shown
        // through ToastHelper's layout.
        return ((TextView) view.findViewById(R.id.txt_value))
                .getText().toString();
    }

    /** Makes an app with a launcher entry, as the package manager lists it. */
    protected static ResolveInfo addLauncherApp(String pkg, String cls, String label) {
        // The package name goes on both the activity info and its application info, since callers
        // may read either.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = cls;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is what ResolveInfo.loadLabel returns first, so the label shows
        // without any string resource.
        info.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        // The entry is registered for the MAIN/LAUNCHER intent, so a launcher query lists it. Each
        // call adds one more entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
        return info;
    }

    /** Every source a MediaPlayer is given from now on; each plays as a one-second clip. */
    protected static List<DataSource> recordPlayedClips() {
        final List<DataSource> sources = new ArrayList<DataSource>();
        // The provider is static and applies to every MediaPlayer created after this call. The
        // list fills as the app sets data sources.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            sources.add(dataSource);
            // MediaInfo(1000, 0) gives each clip a 1000 ms duration and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        return sources;
    }

    /** Turns the latest date picker's wheels to the date (month 0-based) and presses save. */
    protected static Dialog pickDate(int year, int month, int day) {
        // Acts on whichever dialog was shown last, so the date picker must be the newest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        turnWheel(dialog, R.id.year, year);
        // The month wheel is 1-based: month 0 is looked up as the item "1".
        turnWheel(dialog, R.id.month, month + 1);
        turnWheel(dialog, R.id.day, day);
        dialog.findViewById(R.id.btn_pos).performClick();
        idle(0);
        return dialog;
    }

    protected static void turnWheel(Dialog dialog, int id, int value) {
        WheelView wheel = (WheelView) dialog.findViewById(id);
        // Matches an item's text against the plain decimal value. For example, 7 matches "7" but
        // not "07", so a zero-padded wheel would not match.
        for (int i = 0; i < wheel.getAdapter().getItemsCount(); i++) {
            if (wheel.getAdapter().getItem(i).equals(String.valueOf(value))) {
                wheel.setCurrentItem(i);
                return;
            }
        }
        // Fails the test when the wheel's adapter has no item with that text.
        throw new AssertionError("no " + value + " on the wheel");
    }

    /** Presses a button of the latest dialog. */
    protected static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(0);
    }

    protected static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        // performClick runs the listener at once; idle(0) then runs whatever the listener posted.
        activity.findViewById(id).performClick();
        idle(0);
    }
}
