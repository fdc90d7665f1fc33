/*
 * Plays short prompt clips bundled in the app's assets. Each call uses a fresh MediaPlayer that is
 * prepared synchronously, started, and released when playback ends or when setup throws. The named
 * helpers only choose which asset file name to pass to play.
 */
package com.ew.carlife.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

public class Mp3TtsUtil {

    public static void play(Context context, String mp3) {
        MediaPlayer mp = null;
        try
        {
            mp = new MediaPlayer();
            mp.reset();
            // The name is an asset path relative to the assets root; openFd needs that asset
            // stored uncompressed in the package, and any failure lands in the catch below.
            AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(mp3);
            mp.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mp.prepare();

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                           @Override
                                           public void onCompletion(MediaPlayer mp) {
                                               // Nothing else keeps a reference to the player after
                                               // play returns, so this release is what frees it
                                               // once the clip finishes.
                                               mp.release();
                                           }
                                       }
            );

            mp.start();

            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("rocmp3", "what=" + what);
                    // Returning false makes MediaPlayer call the completion listener next, which
                    // releases the player.
                    return false;
                }
            });
        }
        catch (Exception e)
        {
            Log.d("rocmp3", "e=" + e);
            // mp is null only if the constructor itself threw; otherwise the partly set-up player
            // is released here.
            if (mp != null) {
                mp.release();
            }
        }
    }

    public static void playWelcome(Context context) {
        play(context, "welcome.mp3");
    }

    public static void playByeBye(Context context) {
        play(context, "byebye.mp3");
    }

    public static void playNoPeople(Context context) {
        play(context, "nopeople.mp3");
    }

    public static void playSomePeople(Context context) {
        play(context, "somepeople.mp3");
    }

    public static void playNoAddr(Context context) {
        play(context, "noaddr.mp3");
    }

    public static void playSomeAddr(Context context) {
        play(context, "someaddr.mp3");
    }

}
