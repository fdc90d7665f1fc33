package com.ew.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ew.carlife.activity.HelpActivity;
import com.ew.carlife.activity.MainActivity;
import com.ew.carlife.activity.StartActivity;
import com.ew.carlife.pref.SettingPref;
import com.iflytek.mscv5plusdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartAndHelpTest extends TestSupport {

    @Test
    public void splashShowsBothImagesThenGuideOnFirstUse() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = controller.get();
        assertEquals("1.0", ((android.widget.TextView) start.findViewById(R.id.tv_app_version)).getText().toString());
        Intent service = shadowOf(start).getNextStartedService();
        assertEquals("com.ew.carlife.ewusb.service.FindMusicFileService", service.getAction());

        idle(600);
        assertEquals(R.drawable.start_activity_1, resIdOf(start.findViewById(R.id.iv_bg).getBackground()));
        idle(600);
        assertEquals(R.drawable.start_activity_2, resIdOf(start.findViewById(R.id.iv_bg).getBackground()));
        assertNull(nextStarted(start));
        idle(600);
        assertEquals(HelpActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
