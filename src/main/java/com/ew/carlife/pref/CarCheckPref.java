/*
 * Field-by-field getters and setters over the "CarCheckPreferences" file, shared through one
 * lazily created instance. Every setter writes a single key and commits it synchronously. A date
 * is kept as separate year, month and day keys. Strings default to null when unset, and the alert
 * flag defaults to true.
 */
package com.ew.carlife.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.ew.carlife.activity.BaseApplication;

public class CarCheckPref {
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;
	private static CarCheckPref instance = null;

	private CarCheckPref(Context context) {
		mPref = context.getSharedPreferences(
				"CarCheckPreferences", Context.MODE_PRIVATE);
		mEditor = mPref.edit();
	}

	/**
	 * Builds on the application context from BaseApplication, so that context must exist by the
	 * first call.
	 */
	public static synchronized CarCheckPref getInstance() {
		if (instance == null) {
			instance = new CarCheckPref(BaseApplication.getAppContext());
		}
		return instance;
	}

	public void setBeginTimeYear(int year) {
		// commit writes to disk before returning, and its success result is not checked.
		mEditor.putInt("BeginTimeYear", year);
		mEditor.commit();
	}

	public int getBeginTimeYear() {
		// Returns -1 until a year is saved, while month and day fall back to 5 and 29, so only the
		// year shows whether a date was ever stored.
		return mPref.getInt("BeginTimeYear", -1);
	}
	
	public void setBeginTimeMonth(int month) {
		mEditor.putInt("BeginTimeMonth", month);
		mEditor.commit();
	}

	public int getBeginTimeMonth() {
		return mPref.getInt("BeginTimeMonth", 5);
	}
	
	public void setBeginTimeDay(int day) {
		mEditor.putInt("BeginTimeDay", day);
		mEditor.commit();
	}

	public int getBeginTimeDay() {
		return mPref.getInt("BeginTimeDay", 29);
	}
	
	public void setRemindTime(String remindTime) {
		mEditor.putString("RemindTime", remindTime);
		mEditor.commit();
	}
	
	public String getRemindTime() {
		return mPref.getString("RemindTime", null);
	}
	
	public void setCarType(String type) {
		mEditor.putString("CarType", type);
		mEditor.commit();
	}
	
	public String getCarType() {
		return mPref.getString("CarType", null);
	}
	
	public void setValiYears(String valiYears) {
		mEditor.putString("ValiYears", valiYears);
		mEditor.commit();
	}
	
	public String getValiYears() {
		return mPref.getString("ValiYears", null);
	}
	
	public void setAlert(boolean alert) {
		mEditor.putBoolean("Alert", alert);
		mEditor.commit();
	}

	public boolean getAlert() {
		return mPref.getBoolean("Alert", true);
	}
}
