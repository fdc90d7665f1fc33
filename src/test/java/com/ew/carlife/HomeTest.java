/*
 * Exercises the home screen and the app picker it launches in Robolectric. The home buttons are
 * matched by position against the screens they must start, and the static MainActivity.mIsRunning
 * flag is checked across the activity's whole lifecycle. App tests register fake launcher apps,
 * add them through LaunchActivity, and then read the home grid and AppsPref, so persisted prefs
 * carry state from one activity to the next within a test. The last test proves the stored list
 * stops growing at eight entries.
 */
package com.ew.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.ew.carlife.activity.CarSecretaryActivity;
import com.ew.carlife.activity.HelpActivity;
import com.ew.carlife.activity.LaunchActivity;
import com.ew.carlife.activity.MainActivity;
import com.ew.carlife.activity.MusicActivity;
import com.ew.carlife.activity.SettingActivity;
import com.ew.carlife.pref.AppsPref;
import com.ew.carlife.pref.SettingPref;
import com.iflytek.mscv5plusdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends TestSupport {

    @Test
    public void everyButtonOpensItsScreenWhileHomeRuns() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(MainActivity.mIsRunning);
        int[] buttons = { R.id.iv_music, R.id.iv_secretary, R.id.setting, R.id.ib_help, R.id.iv_user_add_1st };
        Class<?>[] screens = { MusicActivity.class, CarSecretaryActivity.class, SettingActivity.class,
                HelpActivity.class, LaunchActivity.class };
        // buttons and screens are parallel arrays, so index i of one must match index i of the
        // other.
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        // Running the full lifecycle to destroy is what clears the static running flag.
        controller.pause().stop().destroy();
        assertFalse(MainActivity.mIsRunning);
    }

    @Test
    public void welcomeClipPlaysOnlyWhenTheSettingIsOn() {
        List<DataSource> played = recordPlayedClips();
        Robolectric.buildActivity(MainActivity.class).setup();
        // One clip is played on the first home start; after the welcome setting is turned off, a
        // second start leaves the count at one.
        assertEquals(1, played.size());
        SettingPref.getInstance().setWelcomeAlert(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, played.size());
    }

    @Test
    public void addedAppsShowOnHomeLaunchOnTapAndGoOnLongPress() {
        addLauncherApp("com.example.maps", "com.example.maps.Main", "Maps");
        addLauncherApp("com.example.radio", "com.example.radio.Main", "Radio");
        addLauncherApp("com.example.news", "com.example.news.Main", "News");

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        GridView apps = (GridView) launch.findViewById(R.id.gv_apps);
        // This app's own launcher entries are hidden.
        assertEquals(3, apps.getAdapter().getCount());
        // Tapping an unadded app adds it and closes the picker; the reopened picker then lists 2,
        // because apps already added are left out.
        apps.performItemClick(null, 0, 0);
        assertTrue(launch.isFinishing());
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        apps = (GridView) launch.findViewById(R.id.gv_apps);
        assertEquals(2, apps.getAdapter().getCount());
        // Item 0 is now Radio, since Maps was taken in the first pick, so home ends up holding
        // Maps then Radio.
        apps.performItemClick(null, 0, 0);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        GridView home = (GridView) main.findViewById(R.id.gv_apps);
        assertEquals(2, home.getAdapter().getCount());
        // The grid only creates child views after measure and layout, and getChildAt(0) needs
        // them.
        home.measure(0, 0);
        home.layout(0, 0, 480, 800);
        assertEquals("Maps", ((TextView) home.getChildAt(0).findViewById(R.id.tv_app)).getText().toString());

        // Position 1 is Radio, the second app added, so its class is the one launched.
        home.performItemClick(null, 1, 1);
        Intent launched = nextStarted(main);
        assertEquals("com.example.radio.Main", launched.getComponent().getClassName());

        // A long press removes Maps; the pause and resume show the removal was stored, leaving
        // Radio at index 0 of AppsPref.
        home.getOnItemLongClickListener().onItemLongClick(home, null, 0, 0);
        assertEquals(1, home.getAdapter().getCount());
        controller.pause().resume();
        assertEquals(1, home.getAdapter().getCount());
        assertEquals("com.example.radio.Main", AppsPref.getInstance().getClss()[0]);
    }

    @Test
    public void aNinthAppIsNotAdded() {
        for (int i = 0; i < 9; i++) {
            addLauncherApp("com.example.app" + i, "com.example.app" + i + ".Main", "App " + i);
        }
        // Each pass reopens the picker and takes item 0, adding the eight apps at the front of the
        // list one by one.
        for (int i = 0; i < 8; i++) {
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            ((GridView) launch.findViewById(R.id.gv_apps)).performItemClick(null, 0, 0);
        }
        assertEquals(8, AppsPref.getInstance().getSize());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        GridView apps = (GridView) launch.findViewById(R.id.gv_apps);
        assertEquals(1, apps.getAdapter().getCount());
        // With eight stored, tapping the ninth neither adds it nor closes the picker.
        apps.performItemClick(null, 0, 0);
        assertEquals(8, AppsPref.getInstance().getSize());
        assertFalse(launch.isFinishing());
    }
}
