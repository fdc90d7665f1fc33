/*
 * Switches the phone's speakerphone on or off, but only while MainActivity reports it is running
 * and the phone-speaker setting is enabled; otherwise the call does nothing.
 */
package com.ew.carlife.util;

import android.content.Context;
import android.media.AudioManager;

import com.ew.carlife.activity.MainActivity;
import com.ew.carlife.pref.SettingPref;

public class SpeakerUtil {

    public static void setSpeaker(Context context , boolean isOn) {
        if (MainActivity.mIsRunning && SettingPref.getInstance().getPhoneSpeaker()) {
            try {
                AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setSpeakerphoneOn(isOn);
                }
            } catch (Exception e) {
                // Failures are only printed; callers get no result.
                e.printStackTrace();
            }
        }
    }
}
