/*
 * Keeps one longitude and one latitude as floats in the "appconfig" preferences file, shared
 * through one lazily created instance. Each setter commits right away, and each getter returns a
 * fixed default pair until a value is saved.
 */
package com.ew.carlife.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.ew.carlife.activity.BaseApplication;

public class Preferences {
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;
	private static Preferences instance = null;

	private Preferences(Context context) {
		mPref = context.getSharedPreferences(
				"appconfig", Context.MODE_PRIVATE);
		mEditor = mPref.edit();
	}

	public static synchronized Preferences getInstance() {
		if (instance == null) {
			instance = new Preferences(BaseApplication.getAppContext());
		}
		return instance;
	}

	/**
	 * commit writes synchronously before returning.
	 */
	public void setLongitude(float longitude) {
		mEditor.putFloat("longitude", longitude);
		mEditor.commit();
	}

	public float getLongitude() {
		// Values are floats, whose spacing near 116 is about 0.0000076, so the last decimal of a
		// saved or default value may change slightly.
		return mPref.getFloat("longitude", (float) 116.305145);
	}
	
	public void setLatitude(float latitude) {
		mEditor.putFloat("latitude", latitude);
		mEditor.commit();
	}

	public float getLatitude() {
		return mPref.getFloat("latitude",(float) 39.982371);
	}
}
