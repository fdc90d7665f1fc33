/*
 * Wraps a wheel-based date picker in an alert dialog. The constructor inflates the picker layout,
 * sizes and seeds the wheels, then builds the dialog whose save button reads the wheels back.
 * Callers then use show and dismiss.
 */
package com.ew.carlife.ui.datepicker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.mscv5plusdemo.R;

public class DatePickerDialog{

	private final MyAlertDialog mDialog;
	private WheelMain mWheelMain;
	
	public DatePickerDialog(Activity activity,final android.app.DatePickerDialog.OnDateSetListener onDateSetListener, int initialYear, int initialMonthOfYear, int initialDayOfMonth) {
		// Uses true for isAutoDismiss.
		this(activity, onDateSetListener, initialYear, initialMonthOfYear, initialDayOfMonth, true);
	}

	public DatePickerDialog(Activity activity,final android.app.DatePickerDialog.OnDateSetListener onDateSetListener, int initialYear, int initialMonthOfYear,
			int initialDayOfMonth, boolean isAutoDismiss) {
		View timepickerview = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
		  ScreenInfo screenInfo = new ScreenInfo(activity);
	        mWheelMain = new WheelMain(timepickerview);
	        // The wheels get the screen height before initDateTimePicker seeds them with the
	        // initial date.
	        mWheelMain.screenheight = screenInfo.getHeight();
	        mWheelMain.initDateTimePicker(initialYear, initialMonthOfYear, initialDayOfMonth);
	        mDialog = new MyAlertDialog(activity)
			.builder()
			.setTitle("日期选择")
			.setView(timepickerview)
			.setNegativeButton("取消", new View.OnClickListener() {
						// The empty handler gives the cancel button no action of its own.
						@Override
						public void onClick(View v) {
						}
					});
	        mDialog.setPositiveButton("保存", new View.OnClickListener() {
		
						@Override
						public void onClick(View v) {
							if(onDateSetListener!=null)
							{
								// Reports whatever the wheels show at click time; the DatePicker
								// argument is null, so the listener must not use it.
								onDateSetListener.onDateSet(null, mWheelMain.getYear(), mWheelMain.getMonth(),mWheelMain.getDay());
							}
						}
					});
	        mDialog.setAutoDismiss(isAutoDismiss);
	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
