/*
 * Wraps a speech synthesis engine in a single shared player that reads text aloud. getInstance
 * creates the player and keeps the first context it is given. The engine is not built then: the
 * first play call loads the native libraries, copies a bundled license to external storage,
 * configures keys and offline model files, and starts the engine. Each play first converts the
 * text with filterWords. Later play calls cancel whatever is speaking before they speak the new
 * text. The listener from the latest play or stop(listener) call is kept in mListener, and the
 * engine's finish callback passes null to its onCompleted.
 */
package com.ew.carlife.player;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.iflytek.mscv5plusdemo.R;
import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;
import com.baidu.speechsynthesizer.publicutility.DataInfoUtils;
import com.baidu.speechsynthesizer.publicutility.SpeechLogger;
import com.ew.carlife.activity.BaseApplication;
import com.ew.carlife.pref.Constants;
import com.ew.carlife.util.ToastHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TtsPlayer {
	private int mTaskId = -1;
	/**
	 * The one shared player. getInstance creates it on demand and finalize clears it.
	 */
	private static TtsPlayer sInstance;
	/**
	 * Null until the first play builds the engine. It also serves as the lock object around speak
	 * and the stop(int) cancel.
	 */
	private SpeechSynthesizer speechSynthesizer;
    /**
     * Replaced on every play and stop(listener) call, so only the most recent caller receives
     * onCompleted.
     */
    private SynthesizerListener mListener;
    /**
     * Path on external storage where createPlayer writes its copy of the bundled license resource.
     */
    private static final String LICENCE_FILE_NAME = Environment.getExternalStorageDirectory()
            + "/temp_license_2015-08-07";
    private static final String VOICE_NAME = "xiaoyan";
	/**
	 * play only checks that this is non-null; the engine itself is given the application context
	 * from BaseApplication.
	 */
	private Context mContext;

    /**
     * Most engine callbacks are ignored here; only onError and onSpeechFinish act.
     */
    private SpeechSynthesizerListener mSynthesizerListener = new SpeechSynthesizerListener() {

        @Override
        public void onStartWorking(SpeechSynthesizer synthesizer) {}
        @Override
        public void onSpeechStart(SpeechSynthesizer synthesizer) {}
        @Override
        public void onSpeechProgressChanged(SpeechSynthesizer synthesizer, int currentTextIndex) {}
        @Override
        public void onSpeechResume(SpeechSynthesizer synthesizer) {}
        @Override
        public void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] audioData,
                boolean isLastData) {}
        @Override
        public void onBufferProgressChanged(SpeechSynthesizer synthesizer, int bufferLength) {}
        @Override
        public void onCancel(SpeechSynthesizer synthesizer) {}
        @Override
        public void onSynthesizeFinish(SpeechSynthesizer synthesizer) {}
        @Override
        public void onSpeechPause(SpeechSynthesizer synthesizer) {}
        
        @Override
        public void onError(SpeechSynthesizer synthesizer,
                com.baidu.speechsynthesizer.publicutility.SpeechError error) {
        	// Shows the engine's error text in a long toast and does nothing else, so the current
        	// listener gets no completion for that utterance.
        	ToastHelper.getInstance().showLong("语音播报发生错误:" + error + ",请联网自动修复");
        }
        
        @Override
        public void onSpeechFinish(SpeechSynthesizer synthesizer) {
        	// mListener is null when play was given a null listener.
        	if (mListener != null) {
        		mListener.onCompleted(null);
        	}
        }
    };
	
	private TtsPlayer(Context c) {
        mContext = c;
	}

    /**
     * Cancels any speech and clears the singleton, so a later getInstance builds a fresh player.
     */
    @Override
    protected void finalize() throws Throwable {
        stop();
        sInstance = null;
        super.finalize();
    }

    private Context getApplicationContext() {
        return BaseApplication.getAppContext();
    }

	/**
	 * Steps run in a fixed order: native libraries first, then the license copy, then engine
	 * creation and parameters, with initEngine last. A missing required library throws
	 * UnsatisfiedLinkError out to play.
	 */
	private void createPlayer() {
        System.loadLibrary("gnustl_shared");
        // Only the decoder library may be absent; its load failure is logged and setup goes on.
        try {
            System.loadLibrary("BDSpeechDecoder_V1");
        } catch (UnsatisfiedLinkError e) {
            SpeechLogger.logD("load BDSpeechDecoder_V1 failed, ignore");
        }
        System.loadLibrary("bd_etts");
        System.loadLibrary("bds");
        
        // Creates the parent folders so that the FileOutputStream below can open the file.
        if (!new File(LICENCE_FILE_NAME).getParentFile().exists()) {
            new File(LICENCE_FILE_NAME).getParentFile().mkdirs();
        }
        InputStream licenseInputStream = BaseApplication.getAppContext().getResources().openRawResource(R.raw.temp_license_2015_07_03);
        FileOutputStream fos = null;
        // Copy failures are only printed, and engine setup below continues whether or not the
        // license file was written.
        try {
            fos = new FileOutputStream(LICENCE_FILE_NAME);
                    byte[] buffer = new byte[1024];
                    int size = 0;
                    // read returns -1 at the end of the stream and up to 1024 bytes otherwise, so
                    // each chunk is written with its actual size.
                    while ((size = licenseInputStream.read(buffer, 0, 1024)) >= 0) {
                        SpeechLogger.logD("size written: " + size);
                        fos.write(buffer, 0, size);
        	}
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The resource stream is closed in finally even when opening or writing the output
            // failed.
            try {
            	licenseInputStream.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        }
        // Passing mSynthesizerListener here routes the engine's error and finish callbacks to the
        // handlers above.
        speechSynthesizer = SpeechSynthesizer.newInstance(
                2, BaseApplication.getAppContext(), "holder", mSynthesizerListener);


        // The key pair comes from Constants.
        speechSynthesizer.setApiKey(Constants.API_KEY, Constants.SECRET_KEY);
        speechSynthesizer.setAppId("YOUR_APP_ID");

        // 设置离线模式的文本前端、声学模型数据的文件的路径。
        final String ttsTextModelFilePath = getApplicationContext().getApplicationInfo().dataDir +
                "/lib/libbd_etts_text.dat.so";
        // Both model files are expected under the app's data directory in its lib folder.
        final String ttsSpeechModelFilePath = getApplicationContext().getApplicationInfo().dataDir +
                "/lib/libbd_etts_speech_female.dat.so";
        // The model paths must be set before initEngine runs at the end of this method.
        speechSynthesizer.setParam("tts_text_model_file", ttsTextModelFilePath);
        speechSynthesizer.setParam("tts_speech_model_file", ttsSpeechModelFilePath);

        // 检验签名文件(授权证书)信息
        DataInfoUtils.verifyDataFile(ttsTextModelFilePath);
        // 获取前端模型信息
        DataInfoUtils.getDataFileParam(ttsTextModelFilePath, 0);
        // The returned values are not stored.
        DataInfoUtils.getDataFileParam(ttsTextModelFilePath, 1);
        DataInfoUtils.getDataFileParam(ttsTextModelFilePath, 2);
        DataInfoUtils.getDataFileParam(ttsTextModelFilePath, 3);
        DataInfoUtils.getDataFileParam(ttsTextModelFilePath, 4);

        // 初始化
        speechSynthesizer.initEngine();
	}

	/**
	 * Does nothing before the first play; the current listener is left in place.
	 */
	public void stop() {
		if (speechSynthesizer != null) {
			speechSynthesizer.cancel();
		}
	}
	
	/**
	 * Swaps the listener before cancelling, so any callback that follows goes to the new listener.
	 */
	public void stop(SynthesizerListener listener) {
		mListener = listener;
        if (speechSynthesizer != null) {
            speechSynthesizer.cancel();
        }
    }

	/**
	 * Synchronized so that concurrent first calls create only one player. Later calls ignore their
	 * context argument.
	 */
	public static synchronized TtsPlayer getInstance(Context c) {
		if (sInstance == null) {
			sInstance = new TtsPlayer(c);
		}
		return sInstance;
	}

    /**
     * Synchronized on the player, so two play calls cannot interleave the engine setup and cancel
     * steps.
     */
    public synchronized void play(String words, SynthesizerListener listener) {
    	// TextUtils.isEmpty covers both null and "", so such text is dropped silently and the
    	// listener is left unchanged.
    	if (mContext == null || TextUtils.isEmpty(words)) {
    		return;
    	}
        words = filterWords(words);

        // The listener is stored before the engine is built, so a finish from this utterance
        // reaches it.
        mListener = listener;
        if (speechSynthesizer == null) {
        	createPlayer();
        } else {
        	// Cuts off the current utterance so that the new text replaces it instead of queuing
        	// after it.
        	speechSynthesizer.cancel();
        }

        // Checked again because createPlayer may leave the field null.
        if (speechSynthesizer != null) {
	        synchronized (speechSynthesizer) {
	        	// speechSynthesizer.speak(text)能够进行合成与播放。
	        	speechSynthesizer.speak(words);
	        }
        }
    }
    
    public synchronized void stop(int id) {
    	// Passes when id equals a positive mTaskId, or when id is negative. Nothing in this class
    	// raises mTaskId above -1, so stop(3) does nothing and stop(-1) cancels.
    	if ((id > 0 && mTaskId > 0 && id == mTaskId) || id < 0) {
            if (speechSynthesizer != null) {
            	synchronized (speechSynthesizer) {
            		stop();
                }
        	}
    	}
    }
    
    /**
     * Lowercases the text, replaces each digit with a Chinese numeral and removes 【 and 】. For
     * example "【A1B0】" becomes "【a1b0】", then "【a幺b零】", then "a幺b零".
     */
    private String filterWords(String words) {
    	return words.toLowerCase().replace("1", "幺").replace("2", "二").replace("3", "三").replace("4", "四")
    			.replace("5", "五").replace("6", "六").replace("7", "七").replace("8", "八").replace("9", "九")
    			.replace("0", "零").replace("【", "").replace("】", "");
    }
}
