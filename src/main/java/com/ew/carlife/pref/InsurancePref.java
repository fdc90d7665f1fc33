/*
 * Field-by-field getters and setters over the "InsurancePreferences" file, shared through one
 * lazily created instance. It keeps a begin date and an end date as separate year, month and day
 * keys, plus strings for a car id prefix and number, city, remind time, insurer name and phone,
 * and an alert flag. Each setter commits synchronously. Unset strings return null.
 */
package com.ew.carlife.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.ew.carlife.activity.BaseApplication;

public class InsurancePref {
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;
	private static InsurancePref instance = null;

	private InsurancePref(Context context) {
		mPref = context.getSharedPreferences(
				"InsurancePreferences", Context.MODE_PRIVATE);
		mEditor = mPref.edit();
	}

	/**
	 * Builds on BaseApplication's context, so that context must exist by the first call.
	 */
	public static synchronized InsurancePref getInstance() {
		if (instance == null) {
			instance = new InsurancePref(BaseApplication.getAppContext());
		}
		return instance;
	}

	public void setBeginTimeYear(int year) {
		mEditor.putInt("BeginTimeYear", year);
		mEditor.commit();
	}

	public int getBeginTimeYear() {
		// -1 marks that no begin year has been saved.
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


	public void setEndTimeYear(int year) {
		mEditor.putInt("EndTimeYear", year);
		mEditor.commit();
	}

	public int getEndTimeYear() {
		// -1 marks that no end year has been saved, as with the begin year.
		return mPref.getInt("EndTimeYear", -1);
	}
	
	public void setEndTimeMonth(int month) {
		mEditor.putInt("EndTimeMonth", month);
		mEditor.commit();
	}
	
	public int getEndTimeMonth() {
		return mPref.getInt("EndTimeMonth", 5);
	}

	public void setEndTimeDay(int day) {
		mEditor.putInt("EndTimeDay", day);
		mEditor.commit();
	}

	public int getEndTimeDay() {
		// The day default here is 20, unlike 29 for the begin day and for the day getters in the
		// other preference classes.
		return mPref.getInt("EndTimeDay", 20);
	}

	/**
	 * The prefix and the rest of the car id are stored under separate keys, CarIdPre and CarId.
	 */
	public void setCarIdPre(String carIdPre) {
		mEditor.putString("CarIdPre", carIdPre);
		mEditor.commit();
	}
	public String getCarIdPre() {
		return mPref.getString("CarIdPre", null);
	}
	
	public void setCarId(String carId) {
		mEditor.putString("CarId", carId);
		mEditor.commit();
	}
	public String getCarId() {
		return mPref.getString("CarId", null);
	}
	
	public void setRemindTime(String remindTime) {
		mEditor.putString("RemindTime", remindTime);
		mEditor.commit();
	}
	
	public String getRemindTime() {
		return mPref.getString("RemindTime", null);
	}
	
	public void setCity(String city) {
		mEditor.putString("City", city);
		mEditor.commit();
	}
	
	public String getCity() {
		return mPref.getString("City", null);
	}
	
	/**
	 * The insurer's name and phone number are each kept as plain strings under their own keys.
	 */
	public void setInsureceName(String insureceName) {
		mEditor.putString("InsureceName", insureceName);
		mEditor.commit();
	}
	
	public String getInsureceName() {
		return mPref.getString("InsureceName", null);
	}
	
	public void setInsureceTel(String insureceTel) {
		mEditor.putString("InsureceTel", insureceTel);
		mEditor.commit();
	}
	
	public String getInsureceTel() {
		return mPref.getString("InsureceTel", null);
	}
	
	public void setAlert(boolean alert) {
		mEditor.putBoolean("Alert", alert);
		mEditor.commit();
	}

	public boolean getAlert() {
		// Alerts are on until they are set to false.
		return mPref.getBoolean("Alert", true);
	}
}
