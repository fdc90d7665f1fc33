/*
 * Field-by-field getters and setters over the "DrivingLisencePreferences" file, shared through one
 * lazily created instance. It keeps two dates, start and valid, each split into year, month and
 * day keys, plus strings for the valid year, remind time and car, and an alert flag. Each setter
 * commits synchronously. Because the file name is distinct, its "RemindTime" and "Alert" keys do
 * not clash with the same keys in the other preference classes.
 */
package com.ew.carlife.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.ew.carlife.activity.BaseApplication;

public class DrivingLisencePref {
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;
	private static DrivingLisencePref instance = null;

	private DrivingLisencePref(Context context) {
		mPref = context.getSharedPreferences(
				"DrivingLisencePreferences", Context.MODE_PRIVATE);
		mEditor = mPref.edit();
	}

	/**
	 * Needs BaseApplication's context to be available on the first call.
	 */
	public static synchronized DrivingLisencePref getInstance() {
		if (instance == null) {
			instance = new DrivingLisencePref(BaseApplication.getAppContext());
		}
		return instance;
	}

	public void setStartTimeYear(int year) {
		mEditor.putInt("StartTimeYear", year);
		mEditor.commit();
	}

	public int getStartTimeYear() {
		// -1 means no start year has been saved. Month and day always return a value, 5 and 29 by
		// default.
		return mPref.getInt("StartTimeYear", -1);
	}
	
	public void setStartTimeMonth(int month) {
		mEditor.putInt("StartTimeMonth", month);
		mEditor.commit();
	}

	public int getStartTimeMonth() {
		return mPref.getInt("StartTimeMonth", 5);
	}
	
	public void setStartTimeDay(int day) {
		mEditor.putInt("StartTimeDay", day);
		mEditor.commit();
	}

	public int getStartTimeDay() {
		return mPref.getInt("StartTimeDay", 29);
	}


	public void setValidTimeYear(int year) {
		mEditor.putInt("ValidTimeYear", year);
		mEditor.commit();
	}

	public int getValidTimeYear() {
		// Like the start date, -1 marks that no valid-until year has been saved.
		return mPref.getInt("ValidTimeYear", -1);
	}
	
	public void setValidTimeMonth(int month) {
		mEditor.putInt("ValidTimeMonth", month);
		mEditor.commit();
	}
	
	public int getValidTimeMonth() {
		return mPref.getInt("ValidTimeMonth", 5);
	}

	public void setValidTimeDay(int day) {
		mEditor.putInt("ValidTimeDay", day);
		mEditor.commit();
	}

	public int getValidTimeDay() {
		return mPref.getInt("ValidTimeDay", 29);
	}

	/**
	 * Stored as a string, separately from the integer date keys above.
	 */
	public void setValidYear(String validYear) {
		mEditor.putString("ValidYear", validYear);
		mEditor.commit();
	}
	public String getValidYear() {
		return mPref.getString("ValidYear", null);
	}
	
	public void setRemindTime(String remindTime) {
		mEditor.putString("RemindTime", remindTime);
		mEditor.commit();
	}
	
	public String getRemindTime() {
		return mPref.getString("RemindTime", null);
	}
	
	public void setCar(String car) {
		mEditor.putString("Car", car);
		mEditor.commit();
	}
	
	public String getCar() {
		return mPref.getString("Car", null);
	}
	
	public void setAlert(boolean alert) {
		mEditor.putBoolean("Alert", alert);
		mEditor.commit();
	}

	/**
	 * Alerts are on until they are set to false.
	 */
	public boolean getAlert() {
		return mPref.getBoolean("Alert", true);
	}
}
