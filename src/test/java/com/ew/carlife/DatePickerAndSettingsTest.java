/*
 * Drives the date picker dialog and the settings screen in Robolectric, checking results only
 * through what listeners receive and what views show. openPicker builds a bare activity, shows a
 * DatePickerDialog whose callback appends "year-month-day" to mReported, and returns it, so each
 * test reads the outcome of its button clicks from that list. The settings test depends on call
 * order: toggles are clicked, the screen is destroyed and rebuilt to prove the states were stored,
 * and only then are the about and store rows tried.
 */
package com.ew.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.ew.carlife.activity.AboutActivity;
import com.ew.carlife.activity.SettingActivity;
import com.ew.carlife.ui.datepicker.DatePickerDialog;
import com.ew.carlife.ui.datepicker.WheelView;
import com.iflytek.mscv5plusdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatePickerAndSettingsTest extends TestSupport {

    /**
     * Filled only by the picker callback; JUnit makes a new test instance per test method, so the
     * list starts empty in each test and collects reports across every picker opened inside one
     * test.
     */
    private final List<String> mReported = new ArrayList<String>();

    /**
     * autoDismiss is passed straight to the dialog; the first test shows that with false, a save
     * leaves the dialog open.
     */
    private DatePickerDialog openPicker(boolean autoDismiss, int year, int month, int day) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerDialog picker = new DatePickerDialog(activity,
                (view, y, m, d) -> mReported.add(y + "-" + m + "-" + d), year, month, day, autoDismiss);
        picker.show();
        return picker;
    }

    @Test
    public void saveReportsTheDateAndCancelDoesNot() {
        // Cancel must close the dialog without calling the listener, so the list stays empty.
        openPicker(true, 2024, 4, 20);
        clickInDialog(R.id.btn_neg);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(mReported.isEmpty());

        openPicker(true, 2024, 4, 20);
        clickInDialog(R.id.btn_pos);
        assertEquals("[2024-4-20]", mReported.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With autoDismiss off, the same save click reports again but the dialog remains showing.
        openPicker(false, 2024, 4, 20);
        clickInDialog(R.id.btn_pos);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDayWheelFollowsTheMonthsLength() {
        // Starts on 31 January so that a shorter month forces the day wheel to shrink and the
        // chosen day to be clamped.
        openPicker(true, 2024, 0, 31);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView day = (WheelView) dialog.findViewById(R.id.day);
        assertEquals(31, day.getAdapter().getItemsCount());
        turnWheel(dialog, R.id.month, 2);
        // 2024 is a leap year, so February gives 29 days; moving the year to 2023 drops it to 28.
        assertEquals(29, day.getAdapter().getItemsCount());
        turnWheel(dialog, R.id.year, 2023);
        assertEquals(28, day.getAdapter().getItemsCount());
        clickInDialog(R.id.btn_pos);
        // 31 January moved to February gives February's last day.
        assertEquals("[2023-1-28]", mReported.toString());
    }

    @Test
    public void eachToggleSurvivesAReopenAndAboutAndStoreOpen() {
        // All seven toggles start checked; each is clicked once, so after the reopen every one
        // must read unchecked.
        int[] toggles = { R.id.cb_welcome, R.id.cb_speaker, R.id.cb_sim, R.id.cb_forget, R.id.cb_insurance,
                R.id.cb_car_check, R.id.cb_dring_license };
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        for (int id : toggles) {
            assertTrue(((CheckBox) setting.findViewById(id)).isChecked());
            click(setting, id);
        }
        // Destroying the screen and building a fresh one proves the states were stored rather than
        // just kept in the old views.
        controller.pause().stop().destroy();
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int id : toggles) {
            assertFalse(((CheckBox) setting.findViewById(id)).isChecked());
        }

        click(setting, R.id.llt_setting_about);
        Intent about = nextStarted(setting);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("1.0", textOf(aboutScreen, R.id.tv_app_version));
        click(aboutScreen, R.id.title_ic_back);
        assertTrue(aboutScreen.isFinishing());

        click(setting, R.id.llt_setting_item_store);
        Intent store = nextStarted(setting);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the action and data string are checked, so no activity needs to handle the intent.
        assertEquals("http://www.store.example", store.getDataString());
    }
}
