/*
 * Speaks text or a string resource through the TtsPlayer singleton, first echoing it as a long
 * centered toast.
 */
package com.ew.carlife.util;

import android.content.Context;
import android.text.TextUtils;

import com.ew.carlife.activity.BaseApplication;
import com.ew.carlife.player.SynthesizerListener;
import com.ew.carlife.player.TtsPlayer;

public class TtsUtils {
	public static void play(int id, SynthesizerListener listener) {
		Context context =  BaseApplication.getAppContext();
        String word = context.getString(id);
		play(word, listener);
	}
	
	public static void play(String word, SynthesizerListener listener) {
        // The toast is shown even for empty text, in which case its text view is hidden.
        ToastHelper.getInstance().showLong(word);
        if (!TextUtils.isEmpty(word)) {
            try {
            	// Any exception from getting or driving the player is swallowed, so speech
            	// failures are silent.
            	TtsPlayer player = TtsPlayer.getInstance(BaseApplication.getAppContext());
            	player.play(word, listener);
            } catch (Exception e) {
            }
        }
	}

    public static void stop() {
        TtsPlayer player = TtsPlayer.getInstance(BaseApplication.getAppContext());
        player.stop(null);
    }
}
