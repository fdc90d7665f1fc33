/*
 * Shows the settings screen, where each checkbox mirrors one stored alert or audio flag and two
 * rows open an about page and a web store link. initView finds every view, attaches its listener
 * and only then calls initData, so each box is loaded from its pref holder once, on creation. From
 * then on, each toggle is written straight back through the matching pref singleton: SettingPref
 * for four flags, and InsurancePref, CarCheckPref and DrivingLisencePref for one alert each.
 * Nothing is saved on pause or destroy, because every change is already stored when it happens.
 */
package com.ew.carlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.iflytek.mscv5plusdemo.R;
import com.ew.carlife.pref.CarCheckPref;
import com.ew.carlife.pref.DrivingLisencePref;
import com.ew.carlife.pref.InsurancePref;
import com.ew.carlife.pref.SettingPref;
import com.ew.carlife.ui.GrayTitleView;
import com.umeng.analytics.MobclickAgent;

/**
 * Holds no settings state of its own; the checkboxes are only views over values owned by the pref
 * singletons.
 */
public class SettingActivity extends Activity {

    private GrayTitleView mTitleView;

    private CheckBox mCbWelcome;
    private CheckBox mCbSpeaker;
    private CheckBox mCbSim;
    private CheckBox mCbForget;
    private CheckBox mCbInsurance;
    private CheckBox mCbCarCheck;
    private CheckBox mCbDrivingLisence;
    private LinearLayout mLltAbout;
    private LinearLayout mLltStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);

        initView();
    }

    /**
     * Runs after the listeners are attached, so a box whose stored value differs from its layout
     * default fires its listener. That listener writes back the value just read, which leaves the
     * stored value unchanged.
     */
    private void initData() {
        mCbWelcome.setChecked(SettingPref.getInstance().getWelcomeAlert());
        mCbSpeaker.setChecked(SettingPref.getInstance().getPhoneSpeaker());
        mCbSim.setChecked(SettingPref.getInstance().getSimAlert());
        mCbForget.setChecked(SettingPref.getInstance().getForgetAlert());
        mCbInsurance.setChecked(InsurancePref.getInstance().getAlert());
        mCbCarCheck.setChecked(CarCheckPref.getInstance().getAlert());
        mCbDrivingLisence.setChecked(DrivingLisencePref.getInstance().getAlert());
    }

    /**
     * Must run after setContentView, since every findViewById here depends on the inflated
     * activity_setting layout. It ends with initData so the views exist before they are filled.
     */
    private void initView() {
        mTitleView = (GrayTitleView) findViewById(R.id.uitv_title);
        // Both the title text and the back action come from here; pressing back only finishes this
        // activity.
        mTitleView.setTitleHasBack(getString(R.string.setting), mBackListener);

        mCbWelcome = (CheckBox) findViewById(R.id.cb_welcome);
        mCbWelcome.setOnCheckedChangeListener(mCbWelcomeListener);

        mCbSpeaker = (CheckBox) findViewById(R.id.cb_speaker);
        mCbSpeaker.setOnCheckedChangeListener(mCbSpeakerListener);

        mCbSim = (CheckBox) findViewById(R.id.cb_sim);
        mCbSim.setOnCheckedChangeListener(mCbSimListener);

        mCbForget = (CheckBox) findViewById(R.id.cb_forget);
        mCbForget.setOnCheckedChangeListener(mCbForgetListener);

        mCbInsurance = (CheckBox) findViewById(R.id.cb_insurance);
        mCbInsurance.setOnCheckedChangeListener(mCbInsuranceListener);

        mCbCarCheck = (CheckBox) findViewById(R.id.cb_car_check);
        mCbCarCheck.setOnCheckedChangeListener(mCbCarCheckListener);

        mCbDrivingLisence = (CheckBox) findViewById(R.id.cb_dring_license);
        mCbDrivingLisence.setOnCheckedChangeListener(mCbDrivingLisenceListener);

        mLltAbout = (LinearLayout) findViewById(R.id.llt_setting_about);
        mLltAbout.setOnClickListener(mLltAboutListener);

        mLltStore = (LinearLayout) findViewById(R.id.llt_setting_item_store);
        mLltStore.setOnClickListener(mLltStoreListener);

        initData();
    }

    private Runnable mDebugYoumeng = new Runnable() {

        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Closes the screen without any save step, because each change was stored the moment its box
     * was toggled.
     */
    private View.OnClickListener mBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Each checkbox listener below maps one box to one setter and forwards isChecked unchanged.
     * This keeps storage in step with what is on screen, with no batching.
     */
    private CompoundButton.OnCheckedChangeListener mCbWelcomeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SettingPref.getInstance().setWelcomeAlert(isChecked);
        }
    };

    private CompoundButton.OnCheckedChangeListener mCbSpeakerListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SettingPref.getInstance().setPhoneSpeaker(isChecked);
        }
    };

    private CompoundButton.OnCheckedChangeListener mCbSimListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SettingPref.getInstance().setSimAlert(isChecked);
        }
    };

    private CompoundButton.OnCheckedChangeListener mCbForgetListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SettingPref.getInstance().setForgetAlert(isChecked);
        }
    };

    /**
     * The insurance, car check and driving licence alerts each live in their own pref singleton,
     * not in SettingPref.
     */
    private CompoundButton.OnCheckedChangeListener mCbInsuranceListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            InsurancePref.getInstance().setAlert(isChecked);
        }
    };

    private CompoundButton.OnCheckedChangeListener mCbCarCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CarCheckPref.getInstance().setAlert(isChecked);
        }
    };

    private CompoundButton.OnCheckedChangeListener mCbDrivingLisenceListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            DrivingLisencePref.getInstance().setAlert(isChecked);
        }
    };

    private View.OnClickListener mLltStoreListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            startStoreActivity();
        }
    };

    private View.OnClickListener mLltAboutListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            startAboutActivity();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The analytics agent is told about resume and pause around the platform call, so this
     * screen's visible time is tracked as one page.
     */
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

    private void startAboutActivity() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Sends an ACTION_VIEW intent for a web address, so whichever app handles http links, usually
     * a browser, opens it. If no app matches, startActivity throws ActivityNotFoundException.
     */
    private void startStoreActivity() {
        Uri uri = Uri.parse("http://www.store.example");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

}
