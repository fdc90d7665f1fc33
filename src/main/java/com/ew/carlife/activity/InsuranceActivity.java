/*
 * Shows and edits one car-insurance record: city, plate prefix and number, insurer name and phone,
 * reminder time, and start and expiry dates. Every value lives in the InsurancePref singleton.
 * initData copies it into the views on creation, and each later edit writes straight back, either
 * from a TextWatcher as the user types or from a dialog listener that sets the view and the
 * preference together. Date pickers open on today's date and store the 0-based month they return.
 * The expiry picker checks its date against the stored start date before accepting it.
 */
package com.ew.carlife.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.mscv5plusdemo.R;
import com.ew.carlife.dlg.CityDlg;
import com.ew.carlife.dlg.DlgListener;
import com.ew.carlife.dlg.InputDlg;
import com.ew.carlife.dlg.RemindTimeDlg;
import com.ew.carlife.pref.InsurancePref;
import com.ew.carlife.ui.GrayTitleView;
import com.ew.carlife.util.IntentUtils;
import com.ew.carlife.util.TimeCalcUtil;
import com.ew.carlife.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class InsuranceActivity extends Activity implements View.OnClickListener {
	private GrayTitleView mTitleView;
	private TextView mTvBeginTime; // 生效日的Text
	private EditText mTvCity; // 所在城市的Text
	private TextView mTvCarId; // 车牌
	// 车牌前缀
	private Button mBtnCarIdPre;
	private TextView mTvEndTime; // 到期日的Text
	private TextView mTvInsuranceName;
	private TextView mTvInsuranceTel;
	private TextView mTvRemindTime;

	/**
	 * Shared store that every listener reads and writes; it must be set before initView runs,
	 * because the watchers registered there fire during initData.
	 */
	private InsurancePref mPreference;

	/**
	 * Kept so mOnEndTimeDlgListener can close the expiry picker itself once a date passes the
	 * check; showEndTimeDlg replaces it with a new dialog each time.
	 */
	private com.ew.carlife.ui.datepicker.DatePickerDialog mEndDatePickerDialog;

	/**
	 * Set once in initView to the current date; both pickers open on this date rather than on any
	 * stored date.
	 */
	private int mYear; // 时间Dlg设置系统时间的程序默认初始值
	private int mMonth;
	private int mDay;

	private View.OnClickListener mBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Shows the month plus one because the picker's month is 0-based (0 appears as 1月), but stores
	 * the raw 0-based month, which is the form initData and the expiry check expect.
	 */
	private DatePickerDialog.OnDateSetListener mOnBeginTimeDlgListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 设置到控件显示
			mTvBeginTime.setText(new StringBuilder().append(year).append("年")
					.append(monthOfYear + 1).append("月").append(dayOfMonth)
					.append("日"));
			// 存参数
			mPreference.setBeginTimeYear(year);
			mPreference.setBeginTimeMonth(monthOfYear);
			mPreference.setBeginTimeDay(dayOfMonth);
		}
	};

	private DatePickerDialog.OnDateSetListener mOnEndTimeDlgListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 生效年月日
			int bYear = mPreference.getBeginTimeYear();
			int bMonth = mPreference.getBeginTimeMonth();
			int bDay = mPreference.getBeginTimeDay();
			// 生效日期格式化
			String bTime = TimeCalcUtil.getDate(bYear, bMonth, bDay);
			// 到期日期格式化
			String eTime = TimeCalcUtil.getDate(year, monthOfYear, dayOfMonth);
			// 验证，到期日不能小于生效日
			if (TimeCalcUtil.EndSubBeginDate(eTime, bTime) < 0) {
				ToastHelper.getInstance().showShort("保险到期日必须大于等于生效日");
				return;
			}
			// Dismissed here, only after the check has passed.
			mEndDatePickerDialog.dismiss();
			// 设置到控件显示
			mTvEndTime.setText(new StringBuilder().append(year).append("年")
					.append(monthOfYear + 1).append("月").append(dayOfMonth)
					.append("日"));
			// 存参数
			mPreference.setEndTimeYear(year);
			mPreference.setEndTimeMonth(monthOfYear);
			mPreference.setEndTimeDay(dayOfMonth);
		}
	};

	/**
	 * Empty dialog input is ignored, leaving both the view and the stored value unchanged; the
	 * other DlgListeners below follow the same rule.
	 */
	private DlgListener mInputCityDlgListener = new DlgListener() {

		@Override
		public void onClicked(String text) {
			if (!TextUtils.isEmpty(text)) {
				mTvCity.setText(text);
				mPreference.setCity(text);
			}
		}
	};
	/**
	 * 输入时就存储，涵盖编辑文本的场景。
	 */
	private TextWatcher mInputCityListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			// Saves on every edit, but an empty field is never saved, so clearing the text keeps
			// the last non-empty value in the preference.
			if (!TextUtils.isEmpty(text)) {
				mPreference.setCity(text);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	};

	private DlgListener mInputCarIdDlgListener = new DlgListener() {
		@Override
		public void onClicked(String text) {
			if (!TextUtils.isEmpty(text)) {
				mTvCarId.setText(text);
				mPreference.setCarId(text);
			}
		}
	};

	/**
	 * Same save-as-you-type rule as the city watcher, applied to the plate number.
	 */
	private TextWatcher mInputCarIdListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			if (!TextUtils.isEmpty(text)) {
				mPreference.setCarId(text);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	};

	private DlgListener mInsuranceNameDlgListener = new DlgListener() {
		@Override
		public void onClicked(String text) {
			if (!TextUtils.isEmpty(text)) {
				mTvInsuranceName.setText(text);
				mPreference.setInsureceName(text);
			}
		}
	};

	/**
	 * Same rule for the insurer name; empty text keeps the previously stored name.
	 */
	private TextWatcher mInsuranceNameListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			if (!TextUtils.isEmpty(text)) {
				mPreference.setInsureceName(text);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	};

	private DlgListener mInsuranceTelDlgListener = new DlgListener() {
		@Override
		public void onClicked(String text) {
			if (!TextUtils.isEmpty(text)) {
				mTvInsuranceTel.setText(text);
				mPreference.setInsureceTel(text);
			}
		}
	};

	/**
	 * Same rule for the insurer phone, which telToInsurePhone later dials from the preference.
	 */
	private TextWatcher mInsuranceTelListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			if (!TextUtils.isEmpty(text)) {
				mPreference.setInsureceTel(text);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	};

	private DlgListener mCarIdPreDlgListener = new DlgListener() {
		@Override
		public void onClicked(String text) {
			if (!TextUtils.isEmpty(text)) {
				mBtnCarIdPre.setText(text);
				mPreference.setCarIdPre(text);
			}
		}
	};

	/**
	 * The reminder is stored as the text string the dialog returns, and initData shows that string
	 * unchanged.
	 */
	private DlgListener mRemindTimeListener = new DlgListener() {
		@Override
		public void onClicked(String text) {
			if (!TextUtils.isEmpty(text)) {
				mTvRemindTime.setText(text);
				mPreference.setRemindTime(text);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_insurance);
		// 获取存储参数对象
		mPreference = InsurancePref.getInstance();
		initView();
	}

	@Override
	public void onClick(View v) {
		// Maps each clicked view id to its dialog or action; ids that are not listed are ignored.
		switch (v.getId()) {
		case R.id.btn_car_id_pre: {
			showCarIdPreDlg();
		}
			break;

		case R.id.tv_car_id: {
			showInputCarIdDlg();
		}
			break;

		case R.id.tv_begin_time: {
			showBeginTimeDlg();
		}
			break;

		case R.id.tv_remind_time: {
			showRemindTimeDlg();
		}
			break;

		case R.id.tv_insurance_name: {
			showInsuraceNameDlg();
		}
			break;

		case R.id.tv_insurance_tel: {
			showInsuraceTelDlg();
		}
			break;

		case R.id.btn_insurance_tel: {
			telToInsurePhone();
		}
			break;

		case R.id.tv_end_time: {
			showEndTimeDlg();
		}
			break;
		}
	}

	/**
	 * Only non-null stored values overwrite the layout's text. The TextWatchers are already
	 * attached, so each setText here also triggers afterTextChanged and writes the same value back
	 * to the preference.
	 */
	private void initData() {
		if (mPreference.getCity() != null) {
			mTvCity.setText(mPreference.getCity());
		}
		if (mPreference.getCarId() != null) {
			mTvCarId.setText(mPreference.getCarId());
		}
		if (mPreference.getRemindTime() != null) {
			mTvRemindTime.setText(mPreference.getRemindTime());
		}
		if (mPreference.getCarIdPre() != null) {
			mBtnCarIdPre.setText(mPreference.getCarIdPre());
		}
		if (mPreference.getInsureceName() != null) {
			mTvInsuranceName.setText(mPreference.getInsureceName());
		}
		if (mPreference.getInsureceTel() != null) {
			mTvInsuranceTel.setText(mPreference.getInsureceTel());
		}
		// 如果存储的当前的生效日年是合法的，就显示
		if (-1 < mPreference.getBeginTimeYear()) {
			int year = mPreference.getBeginTimeYear();
			int month = mPreference.getBeginTimeMonth();
			int day = mPreference.getBeginTimeDay();
			mTvBeginTime.setText(new StringBuilder().append(year).append("年")
					.append(month + 1).append("月").append(day).append("日"));
		}
		// 到期日
		if (-1 < mPreference.getEndTimeYear()) {
			int year = mPreference.getEndTimeYear();
			int month = mPreference.getEndTimeMonth();
			int day = mPreference.getEndTimeDay();
			mTvEndTime.setText(new StringBuilder().append(year).append("年")
					.append(month + 1).append("月").append(day).append("日"));
		}
	}

	private void initView() {
		mTitleView = (GrayTitleView) findViewById(R.id.uitv_title);
		mTitleView.setTitleHasBack(getString(R.string.insurance), mBackListener);

		mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
		mTvBeginTime.setOnClickListener(this);
		mTvCity = (EditText) findViewById(R.id.tv_city);
		mTvCity.addTextChangedListener(mInputCityListener);
		mBtnCarIdPre = (Button) findViewById(R.id.btn_car_id_pre);
		mBtnCarIdPre.setOnClickListener(this);
		mTvCarId = (TextView) findViewById(R.id.tv_car_id);
		mTvCarId.addTextChangedListener(mInputCarIdListener);
		mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
		mTvEndTime.setOnClickListener(this);
		mTvInsuranceName = (EditText) findViewById(R.id.tv_insurance_name);
		mTvInsuranceName.addTextChangedListener(mInsuranceNameListener);
		mTvInsuranceTel = (EditText) findViewById(R.id.tv_insurance_tel);
		findViewById(R.id.btn_insurance_tel).setOnClickListener(this);
		mTvInsuranceTel.addTextChangedListener(mInsuranceTelListener);
		mTvRemindTime = (TextView) findViewById(R.id.tv_remind_time);
		mTvRemindTime.setOnClickListener(this);

		initData();

		// 这一步是获取系统当前时间，设置时间Dlg初始值。
		Calendar c = Calendar.getInstance();
		// Taken once when the screen is built, so a screen left open past midnight still opens its
		// pickers on the earlier day.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Umeng analytics page tracking; the onResume and onPause calls are paired so the agent
		// can measure time spent on this screen.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * 生效日
	 */
	private void showBeginTimeDlg() {
		// 第一个参数是调用该Dlg的activity
		// 第二个参数是listener，点击确定后返回所设置的日期。
		// 第三个参数是当前年份
		// 第四个参数是当前月份
		// 第五个参数是当前日
		new com.ew.carlife.ui.datepicker.DatePickerDialog(this, mOnBeginTimeDlgListener, mYear, mMonth, mDay)
				.show();
	}

	/**
	 * 所在城市
	 */
	private void showInputCityDlg() {
		InputDlg inputCityDlg = new InputDlg(this);
		inputCityDlg.setDlgListener(mInputCityDlgListener);
		inputCityDlg.show();
	}

	/**
	 * 车牌
	 */
	private void showInputCarIdDlg() {
		InputDlg inputCarIdDlg = new InputDlg(this);
		inputCarIdDlg.setDlgListener(mInputCarIdDlgListener);
		inputCarIdDlg.show();
	}

	/**
	 * 保险公司
	 */
	private void showInsuraceNameDlg() {
		InputDlg inputInsuranceNameDlg = new InputDlg(this);
		inputInsuranceNameDlg.setDlgListener(mInsuranceNameDlgListener);
		inputInsuranceNameDlg.show();
	}

	/**
	 * 保险电话
	 */
	private void showInsuraceTelDlg() {
		InputDlg inputInsuranceTelDlg = new InputDlg(this);
		inputInsuranceTelDlg.setDlgListener(mInsuranceTelDlgListener);
		inputInsuranceTelDlg.show();
	}

	private void telToInsurePhone() {
		// Dials the stored number, not the field's current text; when the stored value is null
		// nothing happens.
		if (mPreference.getInsureceTel() != null) {
			IntentUtils.telTo(getApplicationContext(),
					mPreference.getInsureceTel());
		}
	}

	/**
	 * 车牌前缀
	 */
	private void showCarIdPreDlg() {
		// CityDlg supplies the plate prefix, and mCarIdPreDlgListener puts its text on the button
		// and in the preference.
		CityDlg cityDlg = new CityDlg(this);
		cityDlg.setDlgListener(mCarIdPreDlgListener);
		cityDlg.show();
	}

	/**
	 * 到期日
	 */
	private void showEndTimeDlg() {
		// A new picker is built on each tap and opens on today's date; confirming goes to
		// mOnEndTimeDlgListener, which closes the dialog itself only for a valid date.
		mEndDatePickerDialog = new com.ew.carlife.ui.datepicker.DatePickerDialog(this, mOnEndTimeDlgListener, mYear, mMonth,
				mDay, false);

		mEndDatePickerDialog.show();
	}

	/**
	 * 提醒时间
	 */
	private void showRemindTimeDlg() {
		RemindTimeDlg dlg = new RemindTimeDlg(this);
		dlg.setDlgListener(mRemindTimeListener);
		dlg.show();
	}

}
