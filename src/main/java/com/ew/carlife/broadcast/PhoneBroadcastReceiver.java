/*
 * Turns the speakerphone on or off as the phone's call state changes. An outgoing-call broadcast
 * turns the speaker on and clears the incoming flag. Any other broadcast reads the current call
 * state from TelephonyManager: the speaker goes on while ringing or off-hook, and off when idle.
 * Static fields hold the incoming flag and number between broadcasts, so the RINGING, OFFHOOK and
 * IDLE calls can share them.
 */
package com.ew.carlife.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ew.carlife.util.SpeakerUtil;

public class PhoneBroadcastReceiver extends BroadcastReceiver
{

	private static final String TAG = "message";
	private static String mIncomingNumber = null;
	private static boolean mIncomingFlag = false;
	private static int currVolume;

	@Override
	public void onReceive(Context context, Intent intent)
	{

		// 如果是拨打电话
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL))
		{
			// An outgoing call clears the flag, so the IDLE that follows it is not logged as the
			// end of an incoming call.
			mIncomingFlag = false;
			String phoneNumber = intent
					.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			Log.i(TAG, "call OUT:" + phoneNumber);
			SpeakerUtil.setSpeaker(context, true);
		}
		else
		{
			// 如果是来电
			TelephonyManager tManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The state comes from TelephonyManager at the time of the broadcast, not from an
			// extra in the intent.
			switch (tManager.getCallState()){ 
				case TelephonyManager.CALL_STATE_RINGING: 
					// CALL_STATE_RINGING 响铃状态 下的操作
					SpeakerUtil.setSpeaker(context, true);
					mIncomingFlag = true;
					// The number is kept in the static field so the later OFFHOOK broadcast can
					// log it.
					mIncomingNumber = intent.getStringExtra("incoming_number");
					Log.i(TAG, "RINGING :" + mIncomingNumber);
					break; 
				case TelephonyManager.CALL_STATE_OFFHOOK: 
					// 通话中状态 下的操作
					SpeakerUtil.setSpeaker(context, true);
					if (mIncomingFlag)
					{
						Log.i(TAG, "incoming ACCEPT :" + mIncomingNumber);
					}
					break; 

				case TelephonyManager.CALL_STATE_IDLE: 
					// 正常状态 或者  挂机后 下的操作
					SpeakerUtil.setSpeaker(context, false);
					// The flag is not reset here, so it stays true until the next outgoing call
					// clears it.
					if (mIncomingFlag)
					{
						Log.i(TAG, "incoming IDLE");
					}
					break; 
			}
		}
	}

}
