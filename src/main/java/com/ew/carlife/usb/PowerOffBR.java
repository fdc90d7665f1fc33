/*
 * Plays a goodbye sound three times when a broadcast arrives after PowerOnBR has set its shared
 * flag and the forget alert setting is on. In either case the flag is then cleared.
 */
package com.ew.carlife.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ew.carlife.activity.BaseApplication;
import com.ew.carlife.pref.SettingPref;
import com.ew.carlife.util.Mp3TtsUtil;
import com.ew.carlife.util.UiThreadHandler;

public class PowerOffBR extends BroadcastReceiver {

	private int delayMillis = 1;
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			Mp3TtsUtil.playByeBye(BaseApplication.getAppContext());
			// delayMillis steps through 1, 4000, 6000 and 0: the sound plays after about 1 ms,
			// again 4 s later, and again 6 s after that, then the chain stops.
			if (1 == delayMillis) {
				delayMillis = 4000;
				UiThreadHandler.postDelayed(mRunnable, delayMillis);
			} else if (4000 == delayMillis) {
				delayMillis = 6000;
				UiThreadHandler.postDelayed(mRunnable, delayMillis);
			} else if (6000 == delayMillis) {
				delayMillis = 0;
			}
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PowerOnBR.mIsForgetAlert) {
			if (SettingPref.getInstance().getForgetAlert()) {
				delayMillis = 1;
				UiThreadHandler.postDelayed(mRunnable, delayMillis);
			}
			PowerOnBR.mIsForgetAlert = false;
		}
	}

}
