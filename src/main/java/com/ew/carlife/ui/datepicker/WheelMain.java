package com.ew.carlife.ui.datepicker;

import android.view.View;

import com.iflytek.mscv5plusdemo.R;

import java.util.Calendar;

/**
 * The year, month and day wheels of the timepicker layout. The month is 0-based, as
 * Calendar.MONTH, and the day wheel follows the length of the chosen month.
 */
public class WheelMain {
    private static final int START_YEAR = 1950;
    private static final int END_YEAR = 2100;

    private final View mView;
    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;
    public int screenheight;

    public WheelMain(View view) {
        mView = view;
    }

    public void initDateTimePicker(int year, int month, int day) {
        mWvYear = (WheelView) mView.findViewById(R.id.year);
        mWvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        mWvYear.setLabel("年");
        mWvYear.setCurrentItem(year - START_YEAR);

        mWvMonth = (WheelView) mView.findViewById(R.id.month);
        mWvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        mWvMonth.setCyclic(true);
        mWvMonth.setLabel("月");
        mWvMonth.setCurrentItem(month);

        mWvDay = (WheelView) mView.findViewById(R.id.day);
        mWvDay.setCyclic(true);
        mWvDay.setLabel("日");
        updateDays();
        mWvDay.setCurrentItem(day - 1);

        OnWheelChangedListener dayFollower = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        mWvYear.addChangingListener(dayFollower);
        mWvMonth.addChangingListener(dayFollower);

        int textSize = screenheight / 25;
        mWvYear.setTextSize(textSize);
        mWvMonth.setTextSize(textSize);
        mWvDay.setTextSize(textSize);
    }

    /**
     * Gives the day wheel as many days as the chosen month has, and moves a day past its end to
     * the month's last day.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mWvDay.setAdapter(new NumericWheelAdapter(1, days));
        if (mWvDay.getCurrentItem() >= days) {
            mWvDay.setCurrentItem(days - 1);
        }
    }

    public int getYear() {
        return mWvYear.getCurrentItem() + START_YEAR;
    }

    public int getMonth() {
        return mWvMonth.getCurrentItem();
    }

    public int getDay() {
        return mWvDay.getCurrentItem() + 1;
    }
}
