/*
 * Checks on each broadcast whether it arrived within a time window of the previous one. If it did,
 * it brings the app forward, either reopening this app's top activity or starting StartActivity.
 * Only the StartActivity case sets the shared flag that PowerOffBR reads.
 */
package com.ew.carlife.usb;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ew.carlife.activity.StartActivity;

import java.util.List;

public class PowerOnBR extends BroadcastReceiver {
	private static final long MIN_TIME = 200;
	private static final long MAX_TIME = 3200;
	private static long mLastTime = 0;
	public static boolean mIsForgetAlert = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Math.abs keeps a clock set backwards from giving a negative gap; the first broadcast,
		// with mLastTime still 0, falls outside the window.
		long chTime = Math.abs(System.currentTimeMillis() - mLastTime);
		// Both bounds are exclusive: a gap of 1500 ms enters the branch, a gap of 200 or 3200 ms
		// does not.
		if (chTime > MIN_TIME && chTime < MAX_TIME) {
			ActivityManager am = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE));
			List<RunningTaskInfo> taskInfos = am.getRunningTasks(100);
			for (RunningTaskInfo rti : taskInfos) {
				if (rti.topActivity.getPackageName().equals(
						context.getPackageName())) {
					try {
						Intent resultIntent = new Intent(context,
								Class.forName(rti.topActivity.getClassName()));
						resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(resultIntent);
						// Returning here skips the mLastTime update at the end and leaves
						// mIsForgetAlert unchanged.
						return;
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						return;
					}
				}
			}
			Intent resultIntent = new Intent(context, StartActivity.class);
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(resultIntent);
			mIsForgetAlert = true;
			Log.i("roc","al=true");
		} else {
			mIsForgetAlert = false;
			Log.i("roc","al=false");
		}
		mLastTime = System.currentTimeMillis();
	}
}
