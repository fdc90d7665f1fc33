/*
 * Sends power and call broadcasts through the application and checks their effects on started
 * activities, played clips and the speakerphone. The PowerOnBR statics mLastTime and
 * mIsForgetAlert carry state between broadcasts and between tests, so forgetLastPowerOn resets
 * both before each test, and the power helper idles the looper after every send. Whether a
 * power-on opens anything depends on the gap since the previous one and on which task is on top.
 * The speaker follows calls only while MainActivity is alive and the speaker setting is on.
 */
package com.ew.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.ew.carlife.activity.IvwActivity;
import com.ew.carlife.activity.MainActivity;
import com.ew.carlife.activity.OneShotDemo;
import com.ew.carlife.activity.StartActivity;
import com.ew.carlife.activity.WakeDemo;
import com.ew.carlife.pref.SettingPref;
import com.ew.carlife.usb.PowerOnBR;
import com.iflytek.mscv5plusdemo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends TestSupport {
    private Application mApp;

    @Before
    public void forgetLastPowerOn() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // The field is set by reflection; leaving an earlier test's time here would make the first
        // power-on count as the second of a pair.
        setStatic(PowerOnBR.class, "mLastTime", 0L);
        PowerOnBR.mIsForgetAlert = false;
    }

    private void power(String action) {
        mApp.sendBroadcast(new Intent(action));
        idle(0);
    }

    @Test
    public void twoPowerOnsASecondApartOpenTheSplashAndPowerOffSaysGoodbyeThreeTimes() {
        List<DataSource> played = recordPlayedClips();
        power(Intent.ACTION_POWER_CONNECTED);
        // A lone power-on starts nothing; a second one after 1000 ms opens the splash.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        idle(1000);
        power(Intent.ACTION_POWER_CONNECTED);
        assertEquals(StartActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());

        // The goodbye clips come at roughly 0, 4 and 10 seconds; waiting a further 20 s shows no
        // fourth clip is played.
        power(Intent.ACTION_POWER_DISCONNECTED);
        idle(1);
        assertEquals(1, played.size());
        idle(4000);
        assertEquals(2, played.size());
        idle(6000);
        assertEquals(3, played.size());
        idle(20000);
        assertEquals(3, played.size());
        assertFalse(PowerOnBR.mIsForgetAlert);
    }

    @Test
    public void powerOnsTooFarApartOpenNothingAndAShownTaskComesToTheFront() {
        power(Intent.ACTION_POWER_CONNECTED);
        // A 5000 ms gap is too long, so the pair opens nothing.
        idle(5000);
        power(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(mApp).getNextStartedActivity());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(mApp, MainActivity.class);
        ActivityManager am = (ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE);
        // Once MainActivity is made the top activity of the running task, the next pair, 1000 ms
        // later, brings it forward instead of opening the splash.
        shadowOf(am).setTasks(Collections.singletonList(task));
        idle(1000);
        power(Intent.ACTION_POWER_CONNECTED);
        assertEquals(MainActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PowerOnBR.mIsForgetAlert);
    }

    @Test
    public void withTheForgetSettingOffNoClipPlays() {
        List<DataSource> played = recordPlayedClips();
        SettingPref.getInstance().setForgetAlert(false);
        power(Intent.ACTION_POWER_CONNECTED);
        idle(1000);
        power(Intent.ACTION_POWER_CONNECTED);
        power(Intent.ACTION_POWER_DISCONNECTED);
        idle(20000);
        // With the forget setting off, neither the power-on pair nor the power-off plays any clip.
        assertTrue(played.isEmpty());
    }

    @Test
    public void theSpeakerFollowsCallsOnlyWhileHomeRunsWithTheSettingOn() {
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        TelephonyManager telephony = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
        // Before home exists, an outgoing call leaves the speaker off.
        power(Intent.ACTION_NEW_OUTGOING_CALL);
        assertFalse(audio.isSpeakerphoneOn());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        power(Intent.ACTION_NEW_OUTGOING_CALL);
        assertTrue(audio.isSpeakerphoneOn());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The phone-state broadcast is what makes the receiver read the call state, so the state
        // is set first and the broadcast sent after it.
        power(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        assertFalse(audio.isSpeakerphoneOn());

        SettingPref.getInstance().setPhoneSpeaker(false);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        power(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // With the speaker setting off, a ringing call no longer turns the speaker on.
        assertFalse(audio.isSpeakerphoneOn());

        SettingPref.getInstance().setPhoneSpeaker(true);
        power(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        assertTrue(audio.isSpeakerphoneOn());
        home.pause().stop().destroy();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        power(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Once home is destroyed the receiver stops following calls, so the idle state leaves the
        // speaker on.
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void theWakeMenuOpensBothDemoScreens() {
        IvwActivity menu = Robolectric.buildActivity(IvwActivity.class).setup().get();
        click(menu, R.id.btn_wake);
        Intent wake = nextStarted(menu);
        assertEquals(WakeDemo.class.getName(), wake.getComponent().getClassName());
        click(menu, R.id.btn_oneshot);
        Intent oneShot = nextStarted(menu);
        assertEquals(OneShotDemo.class.getName(), oneShot.getComponent().getClassName());

        WakeDemo wakeScreen = Robolectric.buildActivity(WakeDemo.class, wake).setup().get();
        // Each demo screen's content holds a TextView as its first child, showing that screen's
        // hint string.
        assertEquals(wakeScreen.getString(R.string.wake_demo_hint),
                ((android.widget.TextView) ((android.view.ViewGroup) wakeScreen.findViewById(android.R.id.content))
                        .getChildAt(0)).getText().toString());
        OneShotDemo oneShotScreen = Robolectric.buildActivity(OneShotDemo.class, oneShot).setup().get();
        assertEquals(oneShotScreen.getString(R.string.oneshot_demo_hint),
                ((android.widget.TextView) ((android.view.ViewGroup) oneShotScreen.findViewById(android.R.id.content))
                        .getChildAt(0)).getText().toString());
    }
}
