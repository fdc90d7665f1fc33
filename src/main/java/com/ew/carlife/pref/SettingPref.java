/*
 * Stores app switches as booleans in a private SharedPreferences file named "SettingPref", reached
 * through one lazily created instance built on the application context. Each setter writes its key
 * and commits at once, and each getter returns true when its key was never written.
 */
package com.ew.carlife.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.ew.carlife.activity.BaseApplication;

public class SettingPref {
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;
	private static SettingPref instance = null;

	private SettingPref(Context context) {
		mPref = context.getSharedPreferences("SettingPref", Context.MODE_PRIVATE);
		// One editor is created here and reused by every setter, so each commit also writes
		// anything still pending on it.
		mEditor = mPref.edit();
	}

	/**
	 * Synchronized so two threads calling this for the first time cannot build two instances over
	 * the same file.
	 */
	public synchronized static SettingPref getInstance() {
		if (instance == null) {
			instance = new SettingPref(BaseApplication.getAppContext());
		}
		return instance;
	}

	public void setFirstUse(boolean alert) {
		mEditor.putBoolean("setFirstUse", alert);
		mEditor.commit();
	}

	public boolean getFirstUse() {
		// The key strings are the names stored on disk, so renaming one loses values already
		// saved.
		return mPref.getBoolean("setFirstUse", true);
	}

	public void setWelcomeAlert(boolean alert) {
		mEditor.putBoolean("setWelcomeAlert", alert);
		mEditor.commit();
	}

	public boolean getWelcomeAlert() {
		return mPref.getBoolean("setWelcomeAlert", true);
	}

	public void setPhoneSpeaker(boolean alert) {
		mEditor.putBoolean("setPhoneSpeaker", alert);
		mEditor.commit();
	}

	public boolean getPhoneSpeaker() {
		return mPref.getBoolean("setPhoneSpeaker", true);
	}

	public void setForgetAlert(boolean alert) {
		mEditor.putBoolean("setForgetAlert", alert);
		mEditor.commit();
	}

	public boolean getForgetAlert() {
		return mPref.getBoolean("setForgetAlert", true);
	}

	public void setSimAlert(boolean alert) {
		mEditor.putBoolean("setSimAlert", alert);
		mEditor.commit();
	}

	public boolean getSimAlert() {
		return mPref.getBoolean("setSimAlert", true);
	}
}
