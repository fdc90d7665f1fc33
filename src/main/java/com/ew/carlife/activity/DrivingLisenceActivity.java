/*
 * Edits and keeps the driving licence record: first-issue date, allowed vehicle class, licence
 * expiry date, validity period and reminder lead time. Each value sits in a clickable TextView; a
 * click opens either a date picker or a list dialog, and that dialog's listener writes the choice
 * both to the view and to the DrivingLisencePref singleton. On the next launch initData reads the
 * saved values back into the views. Dates are saved as separate year, zero-based month and day
 * fields, and a saved year below zero is treated as no date.
 */
package com.ew.carlife.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.iflytek.mscv5plusdemo.R;
import com.ew.carlife.dlg.CarDlg;
import com.ew.carlife.dlg.DlgListener;
import com.ew.carlife.dlg.RemindTimeDlg;
import com.ew.carlife.dlg.ValidYearsDlg;
import com.ew.carlife.pref.DrivingLisencePref;
import com.ew.carlife.ui.GrayTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class DrivingLisenceActivity extends Activity implements View.OnClickListener {
	
	private GrayTitleView mTitleView;
	
	private TextView mTvStartTime;
	
	private TextView mTvCar;
	
	private TextView mTvValidTime;
	
	private TextView mTvValidYear;
	
	private TextView mTvRemindTime;
	
	private DrivingLisencePref mPreference;
	
	/**
	 * Today's date captured in initView, with a zero-based month from Calendar; both date pickers
	 * open on it instead of on the saved date.
	 */
	private int mYear;
	
	private int mMonth;
	
	private int mDay;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_driving_license);
		// Must be set before initView, because initData reads the saved values through it.
		mPreference = DrivingLisencePref.getInstance();
		initView();
		
	}

	@Override
	public void onClick(View v) {
		// Both date fields open the same picker type and differ only in the listener, so the
		// start-time and expiry values are saved to separate preference fields.
		switch(v.getId()) {
		case R.id.tv_driving_license_start_time:
			showStartTimeDlg();
			break;
		case R.id.tv_driving_license_car: // 允许驾驶车型
			showCarDlg();
			break;
		case R.id.tv_driving_license_valid_time: // 驾照有效期
			showValidTimeDlg();
			break;
		case R.id.tv_driving_license_valid_years: // 认证有效期
			showValidYearsDlg();
			break;
		case R.id.tv_driving_license_remind_month: // 提前提醒
			showRemindTimeDlg();
			break;
		}
	}
	
	private View.OnClickListener mBackListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private void initData() {
		// A null value means nothing was saved, so the layout's placeholder text stays.
		if(mPreference.getCar() != null) {
			mTvCar.setText(mPreference.getCar());
		}
		if(mPreference.getRemindTime() != null) {
			mTvRemindTime.setText(mPreference.getRemindTime());
		}
		if(mPreference.getValidYear() != null) {
			mTvValidYear.setText(mPreference.getValidYear());
		}
		// Only a year above -1 counts as a saved date; otherwise the start-time view keeps its
		// layout text.
		if(-1 < mPreference.getStartTimeYear()) {
			int year = mPreference.getStartTimeYear();
			int month = mPreference.getStartTimeMonth();
			int day = mPreference.getStartTimeDay();
			// The month is stored zero-based, so a stored month of 0 shows as 1月; day and year are
			// shown as stored.
			mTvStartTime.setText(year + "年" + (month + 1) + "月" + day + "日");
		}
		if(-1 < mPreference.getValidTimeYear()) {
			int year = mPreference.getValidTimeYear();
			int month = mPreference.getValidTimeMonth();
			int day = mPreference.getValidTimeDay();
			mTvValidTime.setText(year + "年" + (month + 1) + "月" + day + "日");
		}
	}
	
	private void initView() {
		
		mTitleView = (GrayTitleView) findViewById(R.id.uitv_title);
		mTitleView.setTitleHasBack(getString(R.string.title_driving_lisence), mBackListener);
		
		mTvStartTime = (TextView) findViewById(R.id.tv_driving_license_start_time);
		mTvStartTime.setOnClickListener(this);
		
		mTvCar = (TextView) findViewById(R.id.tv_driving_license_car);
		mTvCar.setOnClickListener(this);
		
		mTvValidTime = (TextView) findViewById(R.id.tv_driving_license_valid_time);
		mTvValidTime.setOnClickListener(this);
		
		mTvValidYear = (TextView) findViewById(R.id.tv_driving_license_valid_years);
		mTvValidYear.setOnClickListener(this);
		
		mTvRemindTime = (TextView) findViewById(R.id.tv_driving_license_remind_month);
		mTvRemindTime.setOnClickListener(this);
		
		// Runs after every TextView above is assigned, since initData writes into them.
		initData();
		
		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);        
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	/**
	 * 显示开始时间选择对话框
	 */
	private void showStartTimeDlg() {
		com.ew.carlife.ui.datepicker.DatePickerDialog dlg = new com.ew.carlife.ui.datepicker.DatePickerDialog(this, mOnStartTimeDlgListener, mYear, mMonth, mDay);
		dlg.show();
	}
	
	/**
	 * 显示允许驾驶车型列表对话框
	 */
	private void showCarDlg() {
		CarDlg dlg = new CarDlg(this);
		dlg.setCarDlgListener(mCarDlgListener);
		dlg.show();
	}
	
	/**
	 * 显示驾照有效期对话框
	 */
	private void showValidTimeDlg() {
		com.ew.carlife.ui.datepicker.DatePickerDialog dlg = new com.ew.carlife.ui.datepicker.DatePickerDialog(this, mOnValidTimeDlgListener, mYear, mMonth, mDay);
		dlg.show();
	}
	
	/**
	 * 显示认证有效期列表对话框
	 */
	private void showValidYearsDlg() {
		ValidYearsDlg dlg = new ValidYearsDlg(this);
		dlg.setDlgListener(mValidYearsListener);
		dlg.show();
	}
	
	/**
	 * 显示提醒时间列表对话框
	 */
	private void showRemindTimeDlg() {
		RemindTimeDlg dlg = new RemindTimeDlg(this);
		dlg.setDlgListener(mRemindTimeListener);
		dlg.show();
	}
	
	private DatePickerDialog.OnDateSetListener mOnStartTimeDlgListener = new DatePickerDialog.OnDateSetListener() {
		/**
		 * 说明：设置时间
		 */ 
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
			// The view shows monthOfYear + 1, but the raw zero-based month is saved so initData
			// can add the same 1 when reloading.
			mTvStartTime.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
			mPreference.setStartTimeYear(year);
			mPreference.setStartTimeMonth(monthOfYear);
			mPreference.setStartTimeDay(dayOfMonth);
		}
	};

	
	private DatePickerDialog.OnDateSetListener mOnValidTimeDlgListener = new DatePickerDialog.OnDateSetListener() {
		/**
		 * 说明：设置时间
		 */ 
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
			// Same storage scheme as the start time, but written to the separate valid-time
			// fields.
			mTvValidTime.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
			mPreference.setValidTimeYear(year);
			mPreference.setValidTimeMonth(monthOfYear);
			mPreference.setValidTimeDay(dayOfMonth);
			
		}
	};
	
	/**
	 * Each list-dialog listener ignores a null or empty string, so the shown text and the saved
	 * value are left unchanged.
	 */
	private DlgListener mCarDlgListener = new DlgListener() {
		
		@Override
		public void onClicked(String text) {
			if(!TextUtils.isEmpty(text)) {
				mTvCar.setText(text);
				mPreference.setCar(text);
			}
		}
	};
	
	private DlgListener mValidYearsListener = new DlgListener() {
		
		@Override
		public void onClicked(String text) {
			if(!TextUtils.isEmpty(text)) {
				mTvValidYear.setText(text);
				mPreference.setValidYear(text);
			}
		}
	};
	
	private DlgListener mRemindTimeListener = new DlgListener() {
		
		@Override
		public void onClicked(String text) {
			if(!TextUtils.isEmpty(text)) {
				mTvRemindTime.setText(text);
				mPreference.setRemindTime(text);
			}
		}
	};
	
}
