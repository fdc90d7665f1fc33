/*
 * Shows eight help images one after another in full screen, advancing on each tap of the image.
 * After the last image, on the first use it opens the main screen and clears the first-use flag;
 * it then finishes either way.
 */
package com.ew.carlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.iflytek.mscv5plusdemo.R;
import com.ew.carlife.pref.SettingPref;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends Activity implements View.OnClickListener {

	private ImageView mImageView;
	/**
	 * Index of the next image to show: onCreate shows image 0 and sets it to 1.
	 */
	private int mIndex = 0;
	
	private int[] mBgPic = new int[] {
			R.drawable.help_01,
			R.drawable.help_02,
			R.drawable.help_03,
			R.drawable.help_04,
			R.drawable.help_05,
			R.drawable.help_06,
			R.drawable.help_07,
			R.drawable.help_08
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// no title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_start);
		mImageView = (ImageView) findViewById(R.id.iv_bg);
		mImageView.setOnClickListener(this);
		mImageView.setBackgroundResource(mBgPic[mIndex]);
		mIndex++;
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		
		if(R.id.iv_bg == v.getId()) {
			// After seven taps images 1 to 7 have been shown and mIndex is 8, so the eighth tap
			// fails this check and leaves the screen.
			if(mIndex < mBgPic.length) {
				mImageView.setBackgroundResource(mBgPic[mIndex]);
			} else {
				// On first use the help screen comes before the main screen, so this launch opens
				// it; a later visit just finishes and returns to the caller.
				if(SettingPref.getInstance().getFirstUse()) {
					Intent i = new Intent(this, MainActivity.class);  
		            startActivity(i);
		            SettingPref.getInstance().setFirstUse(false);
				}
	            finish();
			}
			
			mIndex++;
		}
		
	}
}
