/*
 * Scans storage for MP3 files on a background thread each time the service is started, filling the
 * static path and name lists of MusicActivity. Each run waits 8 seconds, copies two asset files to
 * /sdcard if they are absent, clears both lists and refills them through FindFileUtil. An atomic
 * flag lets only one scan run at a time.
 */
package com.ew.carlife.usb.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ew.carlife.activity.MusicActivity;
import com.ew.carlife.util.AssertHelper;
import com.ew.carlife.util.FindFileUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class FindMusicFileService extends Service {
	private static final String TAG = "FindMusicFileService";
	public static final String ACTION = "com.ew.carlife.ewusb.service.FindMusicFileService";
	private final AtomicBoolean mFinding = new AtomicBoolean(false);

	@Override
	public IBinder onBind(Intent intent) {
		Log.v(TAG, "ServiceDemo onBind");
		// Returning null means the service cannot be bound and works only through start requests.
		return null;
	}

	@Override
	public void onCreate() {
		Log.v(TAG, "ServiceDemo onCreate");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.v(TAG, "ServiceDemo onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A new thread is made for each start; a thread that finds a scan already running ends
		// without doing any work.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Skips a start while a scan runs. The check and the set are one step, so two
					// close starts cannot both scan; a failed scan clears it as a full one does.
					if (mFinding.compareAndSet(false, true)) {

						// 延迟 8000ms 后开始
						Thread.sleep(8000);

						File file_1 = new File("/sdcard/s_1");
						if (!file_1.exists()){
							AssertHelper.copyFileFromAssets(getApplicationContext(), "s_1", "/sdcard/s_1");
						}
						File file_2 = new File("/sdcard/s_2_InputMethod");
						if (!file_2.exists()){
							AssertHelper.copyFileFromAssets(getApplicationContext(), "s_2_InputMethod", "/sdcard/s_2_InputMethod");
						}

						// Both lists are cleared before the search, so readers can see them empty
						// or partly filled while it runs.
						MusicActivity.myMusicPathList.clear();
						MusicActivity.myMusicNameList.clear();
						FindFileUtil.findMp3FileList(MusicActivity.SD_PATH, MusicActivity.FILE_MP3_TYPE,MusicActivity.myMusicPathList,MusicActivity.myMusicNameList);
						mFinding.set(false);
					}


				} catch (Exception e) {
					Log.e(TAG, "music scan failed", e);
					mFinding.set(false);
				}

			}
		});
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
		// Returns the Service default restart mode.
		return super.onStartCommand(intent, flags, startId);
	}

}
