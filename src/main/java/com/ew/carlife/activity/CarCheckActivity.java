/*
 * Screen for editing a car's periodic inspection settings: region, plate prefix, plate number, car
 * type, first date, validity period and reminder time. Tapping a field opens a dialog, and the
 * dialog's DlgListener writes the chosen text to that field and to a preference singleton. Region,
 * plate prefix and plate number are stored in InsurancePref, and the other fields in CarCheckPref.
 * On creation, initView binds the views and then initData fills them from both prefs. Region and
 * plate number also have text watchers, so any text change is saved again.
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
import android.widget.TextView;

import com.iflytek.mscv5plusdemo.R;
import com.ew.carlife.dlg.CarTypeDlg;
import com.ew.carlife.dlg.CheckYearsDlg;
import com.ew.carlife.dlg.CityDlg;
import com.ew.carlife.dlg.DlgListener;
import com.ew.carlife.dlg.InputDlg;
import com.ew.carlife.dlg.RemindTimeDlg;
import com.ew.carlife.pref.CarCheckPref;
import com.ew.carlife.pref.InsurancePref;
import com.ew.carlife.ui.GrayTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class CarCheckActivity extends Activity implements View.OnClickListener {
    /**
     * Title bar; it gets a back action that closes this screen.
     */
    private GrayTitleView mTitleView;
    
    // 地区
    private TextView mTvCity;
    // 车牌头
    private Button mBtnCarIdPre;
    // 汽车序列号
    private TextView mTvCarId;
    
    // 车型
    private TextView mTvCarType;
    // 初次开始年月
    private TextView mTvBeginTime;
    // 有效期
    private TextView mTvValiYears;
    // 提醒时间
    private TextView mTvRemindTime;
    
    /**
     * Both preference objects are fetched once in onCreate and must exist before initView runs,
     * because initData and the text watchers read and write them.
     */
    private InsurancePref mInsurancePref;
    private CarCheckPref mCarCheckPref;
    
    // 当前的年月日
    private int mYear;
    /**
     * Today's month, zero-based as Calendar gives it, used only as the date picker's start value.
     */
    private int mMonth;
    private int mDay;
    
    // 返回
    private View.OnClickListener mBackListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    
    // 选择初次开始时间
    private DatePickerDialog.OnDateSetListener mOnBeginTimeDlgListener = new DatePickerDialog.OnDateSetListener() {
        
        @Override
        public void onDateSet(DatePicker view, int year,
                int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, so 1 is added for display: a monthOfYear of 0 with day 15
            // shows as 1月15日.
            mTvBeginTime.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
            
            mCarCheckPref.setBeginTimeYear(year);
            // The month is stored zero-based; initData adds 1 again when it rebuilds the label.
            mCarCheckPref.setBeginTimeMonth(monthOfYear);
            mCarCheckPref.setBeginTimeDay(dayOfMonth);
        }
    };
    
    // 地区输入对话框监听器
    private DlgListener mInputCityDlgListener = new DlgListener() {
        
        @Override
        public void onClicked(String str) {
            // An empty result is ignored, so the field and the stored city keep their previous
            // value.
            if (!TextUtils.isEmpty(str)) {
                // setText also fires mInputCityListener, so the city is written to the pref twice
                // with the same value.
                mTvCity.setText(str);
                mInsurancePref.setCity(str);
            }
        }
    };
    
    // 地区输入框文字变化监听器
    private TextWatcher mInputCityListener = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            String city = s.toString();
            // Clearing the field does not clear the stored city; only non-empty text is saved.
            if (!TextUtils.isEmpty(city)) {
                mInsurancePref.setCity(city);
            }
        }
    };
    
    // 汽车序列号输入对话框监听器
    private DlgListener mInputCarIdDlgListener = new DlgListener() {
        
        @Override
        public void onClicked(String str) {
            // Empty input is ignored; setText below also triggers mInputCarIdListener, which saves
            // the same plate number again.
            if (!TextUtils.isEmpty(str)) {
                mTvCarId.setText(str);
                mInsurancePref.setCarId(str);
            }
        }
    };
    
    // 汽车序列号输入框文字变化监听器
    private TextWatcher mInputCarIdListener = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            String carId = s.toString();
            // As with the city, empty text leaves the last saved plate number in place.
            if (!TextUtils.isEmpty(carId)) {
                mInsurancePref.setCarId(carId);
            }
        }
    };
    
    // 保险公司电话对话框监听器
    private DlgListener mInsuranceTelDlgListener = new DlgListener() {
        
        @Override
        public void onClicked(String str) {
            if (!TextUtils.isEmpty(str)) {
                mTvValiYears.setText(str);
                mInsurancePref.setInsureceTel(str);
            }
        }
    };
    
    // 车牌头选择对话框监听器
    private DlgListener mCarIdPreDlgListener = new DlgListener() {
        
        @Override
        public void onClicked(String str) {
            // An empty selection keeps the current prefix on the button and in the pref.
            if (!TextUtils.isEmpty(str)) {
                mBtnCarIdPre.setText(str);
                mInsurancePref.setCarIdPre(str);
            }
        }
    };
    
    /**
     * Receives the reminder time chosen in RemindTimeDlg and saves it to CarCheckPref.
     */
    private DlgListener mRemindTimeListener = new DlgListener() {
        
        @Override
        public void onClicked(String str) {
            if (!TextUtils.isEmpty(str)) {
                mTvRemindTime.setText(str);
                mCarCheckPref.setRemindTime(str);
            }
        }
    };
    
    /**
     * Receives the validity period chosen in CheckYearsDlg; an empty string leaves the old value.
     */
    private DlgListener mValiYearsListener = new DlgListener() {
        
        @Override
        public void onClicked(String str) {
            if (!TextUtils.isEmpty(str)) {
                mTvValiYears.setText(str);
                mCarCheckPref.setValiYears(str);
            }
        }
    };
    
    /**
     * Receives the car type chosen in CarTypeDlg and saves it to CarCheckPref.
     */
    private DlgListener mCarTypeListener = new DlgListener() {
        
        @Override
        public void onClicked(String str) {
            if (!TextUtils.isEmpty(str)) {
                mTvCarType.setText(str);
                mCarCheckPref.setCarType(str);
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Android only accepts window features before content is set, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_car_check);
        
        mInsurancePref = InsurancePref.getInstance();
        mCarCheckPref = CarCheckPref.getInstance();
        
        // 初始化
        initView();
    }
    
    @Override
    public void onClick(View v) {
        // Dispatches taps by view id to the matching dialog; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.tv_city:
                showInputCityDlg();
                break;
            case R.id.btn_car_id_pre:
                showCarIdPreDlg();
                break;
            case R.id.tv_car_id:
                showInputCarIdDlg();
                break;
            case R.id.tv_car_type:
                showCarTypeDlg();
                break;
            case R.id.tv_begin_time:
                showBeginTimeDlg();
                break;
            case R.id.tv_vali_years:
                showValiYearsDlg();
                break;
            case R.id.tv_remind_time:
                showRemindTimeDlg();
                break;
            
            default:
                break;
        }
    }

    // 显示初期数据
    private void initData() {
        // Each stored string is shown only when it is not null, so unset values leave the layout's
        // default text.
        if (null != mInsurancePref.getCity()) {
            mTvCity.setText(mInsurancePref.getCity());
        }
        if (null != mInsurancePref.getCarId()) {
            mTvCarId.setText(mInsurancePref.getCarId());
        }
        if (null != mInsurancePref.getCarIdPre()) {
            mBtnCarIdPre.setText(mInsurancePref.getCarIdPre());
        }
        if (null != mCarCheckPref.getCarType()) {
            mTvCarType.setText(mCarCheckPref.getCarType());
        }
        if (null != mCarCheckPref.getRemindTime()) {
            mTvRemindTime.setText(mCarCheckPref.getRemindTime());
        }
        if (null != mCarCheckPref.getValiYears()) {
            mTvValiYears.setText(mCarCheckPref.getValiYears());
        }
        // A stored year of -1 or lower counts as not set, and the begin-time label is then left
        // unchanged.
        if (-1 < mCarCheckPref.getBeginTimeYear()) {
            int year = mCarCheckPref.getBeginTimeYear();
            int month = mCarCheckPref.getBeginTimeMonth();
            int day = mCarCheckPref.getBeginTimeDay();
            
            // Same label format as the date listener: a stored month 11 with day 3 appears as
            // 12月3日.
            mTvBeginTime.setText(year + "年" + (month + 1) + "月" + day + "日");
        }
    }
    
    // 初始化控件和数据
    private void initView() {
        // 标题
        mTitleView = (GrayTitleView) findViewById(R.id.uitv_title);
        // The back listener simply calls finish().
        mTitleView.setTitleHasBack(getString(R.string.check), mBackListener);
        // 地区
        mTvCity = (TextView)findViewById(R.id.tv_city);
        // The watcher is attached before initData runs, so filling the saved city also fires it
        // and writes the value back.
        mTvCity.addTextChangedListener(mInputCityListener);
        
        // 车牌头
        mBtnCarIdPre = (Button)findViewById(R.id.btn_car_id_pre);
        // The activity itself handles the click and routes it by id in onClick.
        mBtnCarIdPre.setOnClickListener(this);
        
        // 车牌号码
        mTvCarId = (TextView)findViewById(R.id.tv_car_id);
        // The plate-number watcher behaves like the city one: every non-empty change, including
        // the initial fill, is saved.
        mTvCarId.addTextChangedListener(mInputCarIdListener);
        
        // 车型
        mTvCarType = (TextView) findViewById(R.id.tv_car_type);
        // Each of the remaining fields gets this activity as its click handler, which opens its
        // dialog.
        mTvCarType.setOnClickListener(this);
       
        // 初次开始时间
        mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mTvBeginTime.setOnClickListener(this);

        // 有效期
        mTvValiYears = (TextView) findViewById(R.id.tv_vali_years);
        mTvValiYears.setOnClickListener(this);
        
        // 提醒时间
        mTvRemindTime = (TextView)findViewById(R.id.tv_remind_time);
        mTvRemindTime.setOnClickListener(this);
        
        // 初始化数据
        initData();
        
        //获取当前年月日，设置日期选框
        final Calendar c = Calendar.getInstance();
        // These fields are set after initData and always hold today's date, so the picker opens on
        // today rather than on the saved begin date.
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
        // Analytics session tracking; each onResume call is paired with the onPause call below.
        MobclickAgent.onResume(this);
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
    
    // 显示选择初次开始时间的对话框
    private void showBeginTimeDlg() {
        // Uses the app's own DatePickerDialog class but the platform's OnDateSetListener, so the
        // result is handled by mOnBeginTimeDlgListener.
        new com.ew.carlife.ui.datepicker.DatePickerDialog(this, mOnBeginTimeDlgListener, mYear, mMonth, mDay).show();
    }
    
    // 显示输入城市对话框
    private void showInputCityDlg() {
        // A new dialog is created on every tap; the listener field is reused.
        InputDlg dlg = new InputDlg(this);
        dlg.setDlgListener(mInputCityDlgListener);
        dlg.show();
    }
    
    // 显示输入序列号对话框
    private void showInputCarIdDlg() {
        InputDlg dlg = new InputDlg(this);
        dlg.setDlgListener(mInputCarIdDlgListener);
        dlg.show();
    }
    
    // 显示车牌头选择框
    private void showCarIdPreDlg() {
        // The plate-prefix choice comes from CityDlg and is reported back through
        // mCarIdPreDlgListener.
        CityDlg dlg = new CityDlg(this);
        dlg.setDlgListener(mCarIdPreDlgListener);
        dlg.show();
    }
    
    // 显示提醒时间选择框
    private void showRemindTimeDlg() {
        // A fresh RemindTimeDlg is created per tap; its choice arrives in mRemindTimeListener.
        RemindTimeDlg dlg = new RemindTimeDlg(this);
        dlg.setDlgListener(mRemindTimeListener);
        dlg.show();
    }
    
    // 显示有效期选择框
    private void showValiYearsDlg() {
        // Validity years are picked in CheckYearsDlg and returned through mValiYearsListener.
        CheckYearsDlg dlg = new CheckYearsDlg(this);
        dlg.setDlgListener(mValiYearsListener);
        dlg.show();
    }
    
    // 显示车型对话框
    private void showCarTypeDlg() {
        // Car type is picked in CarTypeDlg and returned through mCarTypeListener.
        CarTypeDlg dlg = new CarTypeDlg(this);
        dlg.setDlgListener(mCarTypeListener);
        dlg.show();
    }

}
