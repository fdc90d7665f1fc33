/*
 * Tests the car secretary menu and its three record screens, each of which keeps what the user
 * entered and restores it when rebuilt. A typical test fills fields by typing, picking dates and
 * choosing dialog options, destroys the activity, builds a new one and reads every field back by
 * text. pickDate months are zero-based, so (2024, 2, 15) is shown as "2024年3月15日". The insurance
 * screen also refuses an end date earlier than its begin date and places its call with the stored
 * number.
 */
package com.ew.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ew.carlife.activity.CarCheckActivity;
import com.ew.carlife.activity.CarSecretaryActivity;
import com.ew.carlife.activity.DrivingLisenceActivity;
import com.ew.carlife.activity.InsuranceActivity;
import com.iflytek.mscv5plusdemo.R;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SecretaryTest extends TestSupport {

    @Test
    public void secretaryOpensItsFourScreens() {
        CarSecretaryActivity secretary = Robolectric.buildActivity(CarSecretaryActivity.class).setup().get();
        int[] buttons = { R.id.iv_insurance, R.id.iv_car_test, R.id.iv_driving_license, R.id.iv_feedback };
        Class<?>[] screens = { InsuranceActivity.class, CarCheckActivity.class, DrivingLisenceActivity.class,
                FeedbackAgent.FeedbackActivity.class };
        // buttons and screens are parallel arrays; the fourth entry opens a feedback activity from
        // a library rather than this app.
        for (int i = 0; i < buttons.length; i++) {
            click(secretary, buttons[i]);
            assertEquals(screens[i].getName(), nextStarted(secretary).getComponent().getClassName());
        }
    }

    @Test
    public void insuranceKeepsEveryFieldAndCallsTheStoredNumber() {
        ActivityController<InsuranceActivity> controller = Robolectric.buildActivity(InsuranceActivity.class).setup();
        InsuranceActivity insurance = controller.get();
        click(insurance, R.id.btn_insurance_tel);
        // With no number stored yet, the call button starts no activity.
        assertNull(nextStarted(insurance));

        ((EditText) insurance.findViewById(R.id.tv_city)).setText("北京");
        click(insurance, R.id.btn_car_id_pre);
        // Choosing car_1 in the prefix dialog sets the prefix button to "京", as read back after
        // the reopen.
        clickInDialog(R.id.car_1);
        ((EditText) insurance.findViewById(R.id.tv_car_id)).setText("A12345");
        ((EditText) insurance.findViewById(R.id.tv_insurance_name)).setText("平安保险");
        ((EditText) insurance.findViewById(R.id.tv_insurance_tel)).setText("95511");
        click(insurance, R.id.tv_begin_time);
        pickDate(2024, 2, 15);
        click(insurance, R.id.tv_remind_time);
        clickInDialog(R.id.valid_3);
        // The full lifecycle down to destroy comes before the rebuild, so the values read next
        // come from storage rather than the old views.
        controller.pause().stop().destroy();

        insurance = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        assertEquals("北京", textOf(insurance, R.id.tv_city));
        assertEquals("京", textOf(insurance, R.id.btn_car_id_pre));
        assertEquals("A12345", textOf(insurance, R.id.tv_car_id));
        assertEquals("平安保险", textOf(insurance, R.id.tv_insurance_name));
        assertEquals("95511", textOf(insurance, R.id.tv_insurance_tel));
        assertEquals("2024年3月15日", textOf(insurance, R.id.tv_begin_time));
        // valid_3 in the remind dialog shows as "提前3天".
        assertEquals("提前3天", textOf(insurance, R.id.tv_remind_time));

        click(insurance, R.id.btn_insurance_tel);
        Intent call = nextStarted(insurance);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call uses the number stored earlier, 95511, as a tel: URI.
        assertEquals("tel:95511", call.getDataString());
    }

    @Test
    public void anEndDateBeforeTheBeginDateIsRefused() {
        InsuranceActivity insurance = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        click(insurance, R.id.tv_begin_time);
        pickDate(2024, 2, 15);

        click(insurance, R.id.tv_end_time);
        // The begin date is 15 March 2024, so an end date of 14 March is one day early and is
        // refused.
        Dialog picker = pickDate(2024, 2, 14);
        assertEquals("保险到期日必须大于等于生效日", latestToast());
        assertTrue(picker.isShowing());
        // A refused end date leaves the picker open and the field empty; the later pick on that
        // same dialog then succeeds and closes it.
        assertEquals("", textOf(insurance, R.id.tv_end_time));

        pickDate(2025, 2, 14);
        assertFalse(picker.isShowing());
        assertEquals("2025年3月14日", textOf(insurance, R.id.tv_end_time));
    }

    @Test
    public void carCheckKeepsEachFieldAndACancelledDialogChangesNothing() {
        ActivityController<CarCheckActivity> controller = Robolectric.buildActivity(CarCheckActivity.class).setup();
        CarCheckActivity check = controller.get();
        ((EditText) check.findViewById(R.id.tv_city)).setText("上海");
        click(check, R.id.btn_car_id_pre);
        // Choosing car_9 gives the "沪" prefix.
        clickInDialog(R.id.car_9);
        ((EditText) check.findViewById(R.id.tv_car_id)).setText("B54321");
        click(check, R.id.tv_car_type);
        clickInDialog(R.id.car_1);
        click(check, R.id.tv_car_type);
        // A second type dialog closed with cancel keeps the car_1 type chosen before it.
        clickInDialog(R.id.cancel);
        click(check, R.id.tv_begin_time);
        // Month 0 and day 31 come back as 31 January, so no clamping applies.
        pickDate(2020, 0, 31);
        click(check, R.id.tv_vali_years);
        // valid_6 shows as "6年" in the years field; valid_10 in the remind dialog shows as
        // "提前10天".
        clickInDialog(R.id.valid_6);
        click(check, R.id.tv_remind_time);
        clickInDialog(R.id.valid_10);
        controller.pause().stop().destroy();

        check = Robolectric.buildActivity(CarCheckActivity.class).setup().get();
        assertEquals("上海", textOf(check, R.id.tv_city));
        assertEquals("沪", textOf(check, R.id.btn_car_id_pre));
        assertEquals("B54321", textOf(check, R.id.tv_car_id));
        assertEquals("小型汽车", textOf(check, R.id.tv_car_type));
        assertEquals("2020年1月31日", textOf(check, R.id.tv_begin_time));
        assertEquals("6年", textOf(check, R.id.tv_vali_years));
        assertEquals("提前10天", textOf(check, R.id.tv_remind_time));
    }

    @Test
    public void drivingLicenceKeepsEachField() {
        ActivityController<DrivingLisenceActivity> controller =
                Robolectric.buildActivity(DrivingLisenceActivity.class).setup();
        DrivingLisenceActivity licence = controller.get();
        click(licence, R.id.tv_driving_license_start_time);
        pickDate(2010, 5, 1);
        click(licence, R.id.tv_driving_license_car);
        clickInDialog(R.id.car_c1);
        click(licence, R.id.tv_driving_license_car);
        // Closing the licence class dialog with car_cancel keeps C1.
        clickInDialog(R.id.car_cancel);
        click(licence, R.id.tv_driving_license_valid_time);
        // Month 11 is December, read back as "2030年12月31日".
        pickDate(2030, 11, 31);
        click(licence, R.id.tv_driving_license_valid_years);
        clickInDialog(R.id.valid_long);
        click(licence, R.id.tv_driving_license_remind_month);
        clickInDialog(R.id.valid_1);
        controller.pause().stop().destroy();

        licence = Robolectric.buildActivity(DrivingLisenceActivity.class).setup().get();
        assertEquals("2010年6月1日", textOf(licence, R.id.tv_driving_license_start_time));
        assertEquals("C1", textOf(licence, R.id.tv_driving_license_car));
        assertEquals("2030年12月31日", textOf(licence, R.id.tv_driving_license_valid_time));
        assertEquals("长期", textOf(licence, R.id.tv_driving_license_valid_years));
        assertEquals("提前1天", textOf(licence, R.id.tv_driving_license_remind_month));
        // After the reopen the last dialog shown is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
