/*
 * Tests the launch flow: the splash screen, then the eight-page guide and the home screen. Each
 * test builds a screen with Robolectric and steps the paused main looper with idle(). It reads
 * what the screen started or showed through the helpers in TestSupport. That base clears the
 * preference singleton around each test, so every test starts from a fresh first-use flag. The
 * first test expects a fresh flag to count as first use.
 */
package com.ew.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ew.carlife.activity.HelpActivity;
import com.ew.carlife.activity.MainActivity;
import com.ew.carlife.activity.StartActivity;
import com.ew.carlife.pref.SettingPref;
import com.iflytek.mscv5plusdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndHelpTest extends TestSupport {

    @Test
    public void splashShowsBothImagesThenGuideOnFirstUse() {
        // setup() drives the activity through create, start and resume, so anything it does at
        // launch has already happened.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("1.0", ((TextView) start.findViewById(R.id.tv_app_version)).getText().toString());
        // getNextStartedService takes the service intent the splash started during setup. The test
        // checks it by its action string, not by a component class.
        Intent service = shadowOf(start).getNextStartedService();
        assertEquals("com.ew.carlife.ewusb.service.FindMusicFileService", service.getAction());

        // Each idle(600) moves the main looper clock on 600 ms and runs what has come due. The
        // first image is expected at 600 ms and the second at 1200 ms, with no screen opened yet.
        // The next screen is only expected at 1800 ms.
        idle(600);
        assertEquals(R.drawable.start_activity_1, resIdOf(start.findViewById(R.id.iv_bg).getBackground()));
        idle(600);
        assertEquals(R.drawable.start_activity_2, resIdOf(start.findViewById(R.id.iv_bg).getBackground()));
        assertNull(nextStarted(start));
        idle(600);
        assertEquals(HelpActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        // The splash finishes itself after starting the guide, so it does not stay on the back
        // stack.
        assertTrue(start.isFinishing());
    }

    @Test
    public void splashGoesHomeAfterFirstUse() {
        // The flag is set before the activity is built, so the splash already sees it at launch.
        // The singleton was cleared just before this test, so this call makes a fresh one.
        SettingPref.getInstance().setFirstUse(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The same three 600 ms steps as the first-use case; only the target screen differs.
        idle(600);
        idle(600);
        idle(600);
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void guideShowsEightPagesThenLeadsHomeOnceAndClearsTheFlag() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The expected order of the guide's backgrounds, one per tap.
        int[] pages = { R.drawable.help_01, R.drawable.help_02, R.drawable.help_03, R.drawable.help_04,
                R.drawable.help_05, R.drawable.help_06, R.drawable.help_07, R.drawable.help_08 };
        // Each page must be showing and the guide still open before its tap. The eighth tap is the
        // one expected to close the screen.
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], resIdOf(help.findViewById(R.id.iv_bg).getBackground()));
            assertFalse(help.isFinishing());
            click(help, R.id.iv_bg);
        }
        assertTrue(help.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(help).getComponent().getClassName());
        // Reaching the end of the guide is expected to clear the first-use flag in the same
        // singleton, not a fresh one.
        assertFalse(SettingPref.getInstance().getFirstUse());

        // A second guide in the same test sees the flag already cleared. Paging to the end should
        // then close it without opening home.
        HelpActivity later = Robolectric.buildActivity(HelpActivity.class).setup().get();
        for (int i = 0; i < pages.length; i++) {
            click(later, R.id.iv_bg);
        }
        assertTrue(later.isFinishing());
        assertNull(nextStarted(later));
    }
}
