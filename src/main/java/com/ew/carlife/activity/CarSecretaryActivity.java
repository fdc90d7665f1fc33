/*
 * Shows the car secretary menu, a screen of four image buttons whose clicks all go to one handler
 * that dispatches by view id to the insurance, inspection/maintenance, driving licence and
 * feedback screens. The title bar's back button only finishes this activity, and Umeng analytics
 * is told of each resume and pause.
 */
package com.ew.carlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.iflytek.mscv5plusdemo.R;
import com.ew.carlife.ui.WhiteTitleView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

/**
 * 汽车秘书
 */
public class CarSecretaryActivity extends Activity implements View.OnClickListener {

	WhiteTitleView mTitleView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_secretary);
		// Must run after setContentView, because findViewById only finds views in the layout
		// inflated there.
		findView();
	}
	
	@Override
	public void onClick(View v) {
		
		// Every view wired up in findView has a case here; a click from any other id is ignored.
		switch(v.getId()) {
		case R.id.iv_driving_license: // 行驶证件
			startDrvingLisenceActivity();
			break;
		case R.id.iv_insurance: // 保险理赔
			startInsuranceActivity();
			break;
		case R.id.iv_car_test: // 年检/保养
			startCarTestActivity();
			break;
		case R.id.iv_feedback: // 使用反馈
			startFeedBackActivity();
			break;
		}
	}
	
	private void findView() {
		mTitleView = (WhiteTitleView) findViewById(R.id.uitv_title);
		// mBackListener is a field initializer, so it is already set when onCreate calls findView
		// and is never passed as null.
		mTitleView.setTitleHasBack(getString(R.string.secretary), mBackListener);
		
		findViewById(R.id.iv_insurance).setOnClickListener(this);
		findViewById(R.id.iv_car_test).setOnClickListener(this);
		findViewById(R.id.iv_driving_license).setOnClickListener(this);
		findViewById(R.id.iv_feedback).setOnClickListener(this);
	}
	
	private View.OnClickListener mBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Pairs with MobclickAgent.onPause so Umeng analytics can measure the time spent on this
		// screen.
		MobclickAgent.onResume(this);
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}	
	
	/**
	 * 跳转到保险理赔模块
	 */
	private void startInsuranceActivity() {
		
		Intent intent = new Intent(this, InsuranceActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 跳转到车辆检测模块
	 */
	private void startCarTestActivity() {
		
		Intent intent = new Intent(this, CarCheckActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 跳转到行驶证件模块
	 */
	private void startDrvingLisenceActivity() {
		
		Intent intent = new Intent(this, DrivingLisenceActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 跳转到使用反馈界面
	 */
	private void startFeedBackActivity() {
		
		// The feedback screen comes from the Umeng feedback library, not from an activity declared
		// in this package.
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.startFeedbackActivity();

	}
	
}
