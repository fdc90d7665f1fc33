/*
 * Plays local MP3 tracks from a list and lets the user pick one by voice. onCreate fills the list
 * view from the static name list, plays the first track and creates a speech recognizer. The
 * buttons, list clicks and the completion callback all move the shared currentListItem index and
 * pass the path at that index to playMusic. A voice search pauses playback and starts listening;
 * the recognition listener then either matches the best result against the track paths and plays
 * that track, or resumes the paused one. A phone-state listener pauses playback during calls and
 * resumes it when the line goes idle, and onDestroy releases the player, the recognizer and that
 * listener.
 */
package com.ew.carlife.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.speech.VoiceRecognitionService;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.ew.carlife.dlg.AlertDlg;
import com.ew.carlife.dlg.DlgListener;
import com.ew.carlife.music.viewHolder;
import com.ew.carlife.ui.WhiteTitleView;
import com.ew.carlife.util.ToastHelper;
import com.ew.carlife.util.TtsUtils;
import com.iflytek.mscv5plusdemo.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * The path and name lists are read in parallel: every change of currentListItem reads the same
 * position from both, so they must hold the same number of entries in the same order.
 */
public class MusicActivity extends ListActivity{

	/** 语音识别状态：空闲 */
    public final static int STATUS_None = 0;
    /** 语音识别状态：等待就绪 */
    public final static int STATUS_WaitingReady = 2;
    /** 语音识别状态：准备就绪，可以开始说话 */
    public final static int STATUS_Ready = 3;
    /** 语音识别状态：用户正在说话 */
    public final static int STATUS_Speaking = 4;
    /** 语音识别状态：说话结束，正在识别 */
    public final static int STATUS_Recognition = 5;
    
/**	调用手机语音识别相关参数  @baidu ASR****************************/
    
	/**百度语音识别引擎对象*/
	private SpeechRecognizer speechRecognizer;
	private BaiduASRDigitalDialog mDialog = null;
	/**
	 * True only while a voice search has paused music that was playing; error, no match and match
	 * each clear it, so the pause is undone at most once.
	 */
	private boolean mfromPlayingFlag=false;
    /**
     * Holds one of the STATUS_ values; the listener moves it through Ready, Speaking and
     * Recognition and back to None on a result or error.
     */
    private int status = 0;
    /**
     * Stays -1 until end of speech is reported; start resets it so a time left from an earlier
     * search is not used in onResults.
     */
    private long speechEndTime = -1;
    
    /**使用百度语音识别监听器*/
    private RecognitionListener mBaiDuAsrListener = new RecognitionListener(){
		
		@Override
		public void onRmsChanged(float rmsdB) {
		}
		
		@Override
		public void onReadyForSpeech(Bundle params) {
			status = STATUS_Ready;
			 print("准备就绪，可以开始说话");
			
		}

		@Override
		public void onBeginningOfSpeech() {
			status = STATUS_Speaking;
			print("检测到用户的已经开始说话");
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
		}
		
		@Override
		public void onPartialResults(Bundle partialResults) {
			// Partial results are only logged; nothing acts on them until onResults.
			ArrayList<String> nbest = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (nbest.size() > 0){
            	print("~临时识别结果：" + Arrays.toString(nbest.toArray(new String[0])));
            }
		}
		
		@Override
		public void onEvent(int eventType, Bundle params) {
			
			 switch (eventType) {
	           
	            // EVENT_ERROR is the outer class constant 11.
	            case EVENT_ERROR:
	                String reason = params.get("reason") + "";
	                print("EVENT_ERROR, " + reason);
	                break;
	            
	            // 引擎切换
	            case 12:
	                // An engine_type of 0 is logged as online, and any other value as offline.
	                int type = params.getInt("engine_type");
	                print("*引擎切换至" + (type == 0 ? "在线" : "离线"));
	                break;
	           
    		
	            default:
	            	
	                break;
	        }

			
		}
		
		@Override
		public void onEndOfSpeech() {
			// Marks when speech stopped, so onResults can log how long recognition took after it.
			speechEndTime = System.currentTimeMillis();
			status = STATUS_Recognition;
			print("检测到用户的已经停止说话");
		}
		
		@Override
		public void onError(int error) {
			
			status = STATUS_None;
            StringBuilder sb = new StringBuilder();
            // An error code not listed here leaves the builder empty, so the toast shows an empty
            // message.
            switch (error) {
                case SpeechRecognizer.ERROR_AUDIO:
                    sb.append(getString(R.string.recognizer_error_audio));
                    break;
                case SpeechRecognizer.ERROR_CLIENT:
                    sb.append(getString(R.string.recognizer_error_client));
                    break;
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    sb.append(getString(R.string.recognizer_error_insufficient_permissions));
                    break;
                case SpeechRecognizer.ERROR_NETWORK:
                    sb.append(getString(R.string.recognizer_error_network));
                    break;
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    sb.append(getString(R.string.recognizer_error_network_timeout));
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    sb.append(getString(R.string.recognizer_error_no_match));
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    sb.append(getString(R.string.recognizer_error_recognizer_busy));
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    sb.append(getString(R.string.recognizer_error_server));
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    sb.append(getString(R.string.recognizer_error_speech_timeout));
                    break;
            }
            // Says why the search failed and resumes the music that startAsr paused for it.
            toast(sb.toString());
            if (mfromPlayingFlag) {
            	mfromPlayingFlag = false;
            	myMediaPlayer.start();
            }
		}

		private void toast(String msg) {
			
			ToastHelper.getInstance().showLong(msg);
			
		}
	
		/**
		 * 语音识别结束返回的结果，
		 */
		@Override
		public void onResults(Bundle results) {
			// Example: speech ended at 10000 ms and results arrive at 10850 ms, giving 850 and the
			// suffix "(waited 850ms)".
			long end2finish = System.currentTimeMillis() - speechEndTime;
            status = STATUS_None;
            ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            print("识别成功："+Arrays.toString(nbest.toArray(new String[nbest.size()])));
            String json_res = results.getString("origin_result");
            try {
                print("origin_result=\n" + new JSONObject(json_res).toString(4));
            } catch (Exception e) {
                print("origin_result=[warning: bad json]\n" + json_res);
            }

            String strEnd2Finish = "";
            // If speechEndTime is still -1, end2finish is the current epoch time plus one, which
            // is far over a minute, so no wait time is shown.
            if (end2finish < 60 * 1000) {
                strEnd2Finish = "(waited " + end2finish + "ms)";
            }
            print("good="+(nbest.size() > 0 ? nbest.get(0) : "") + strEnd2Finish);
            // Only the first, best candidate is acted on; an empty candidate list gets a spoken
            // request to repeat instead.
            if (nbest!=null&&nbest.size() > 0) {
                doAsrAction(nbest.get(0));
            }
            if (nbest!=null&&nbest.size()<1) {
            	TtsUtils.play("我没听清楚，请再讲一次", null);
            }
           
			
		}
		

		
	};
	
	
	private void initBaiDuAsr(){
		//初始化
		speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this,new ComponentName(this,VoiceRecognitionService.class));
		speechRecognizer.setRecognitionListener(mBaiDuAsrListener);
	}
	
	 /**
	  * Adds the start, end, success, error and cancel sound cues only when the "tips_sound"
	  * preference is true, which is also the default.
	  */
	 public void bindParams(Intent intent) {
	        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
	        if (sp.getBoolean("tips_sound", true)) {
	            intent.putExtra("sound_start", R.raw.bdspeech_recognition_start);
	            intent.putExtra("sound_end", R.raw.bdspeech_speech_end);
	            intent.putExtra("sound_success", R.raw.bdspeech_recognition_success);
	            intent.putExtra("sound_error", R.raw.bdspeech_recognition_error);
	            intent.putExtra("sound_cancel", R.raw.bdspeech_recognition_cancel);
	        }
	        // 设置自定义语法文件路径
	        intent.putExtra("asr-base-file-path", "/sdcard/s_1");
	        // 设置采样率
	        intent.putExtra("sample", 16000);
	        // 设置输入语言
	        intent.putExtra("language", "cmn-Hans-CN");
	        
	        // 识别模式，按模式选择对应的资源文件
	        int isCustomGram = 20000;
	        // isCustomGram is fixed at 20000 just above, so only the second branch below runs and
	        // sets the input-method model path.
	        intent.putExtra("prop", isCustomGram);

	        if (isCustomGram == 10060) {
	            intent.putExtra("lm-res-file-path", "/sdcard/s_2_Navi");
	        } else if (isCustomGram == 20000) {
	            intent.putExtra("lm-res-file-path", "/sdcard/s_2_InputMethod");
	        }

	    }
	
	/**
	 * 在log中打印语音识别相关调试信息
	 * @param msg 日志
	 */
	private void print(String msg){
		Log.d("BaiDuAsr", msg);
	}
	
	private void start() {
        print("点击了“开始”");
        Intent intent = new Intent();
        bindParams(intent);        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored "args" string is forwarded to the recognizer as-is.
        String json = sp.getString("args", "");
        if (null != json) {
            print("参数集：" + json);
            intent.putExtra("args", json);
        }
        speechEndTime = -1;
        
        // Results arrive later, through mBaiDuAsrListener, not as a return value.
        speechRecognizer.startListening(intent);
        
    }
	
	private void stop() {        
        // The recognizer exists only when onCreate found tracks, and onDestroy calls this in
        // either case, so the null check is needed.
        if(speechRecognizer!=null){
        	  speechRecognizer.stopListening();
        }
    }







/**********百度语音识别**********/

	
	
	
	/*标题栏*/
	WhiteTitleView mTitleView;
	

	
	private ProgressDialog mPrgDlgFindMusic;

	public static final String SD_PATH = "/sdcard/";

	private static final String MUSIC_PATH = "";

	private static final String MP3_DIR = "tumamp3";

	public static final String FILE_MP3_TYPE = ".mp3";

	/**
	 * Shared static lists that this activity only reads; they must be filled before onCreate runs,
	 * or the activity finishes at once.
	 */
	public static List<String> myMusicPathList = new LinkedList<String>(); 
	
	public static List<String> myMusicNameList = new LinkedList<String>();

	private MediaPlayer myMediaPlayer;

	private Animation mAnimationRotate;

	/**
	 * Index into both lists of the track now loaded; nextMusic, lastMusic, list clicks and voice
	 * matches all move it.
	 */
	private int currentListItem=0;

	private static final int EVENT_ERROR = 11;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registered before the track check, so it is active even when the activity finishes at
		// once; onDestroy unregisters it in both cases.
		initTelListener();
		this.setContentView(R.layout.activity_music);
		myMediaPlayer = new MediaPlayer();
		findView();
		
		// On an empty list musicList has already called finish, and the dialog's button calls
		// finish again.
		boolean isMp3FileOK = musicList();
		if (!isMp3FileOK) {			
			AlertDlg alertDlg = new AlertDlg(this,
					"你SD卡中无任何可用MP3资源可供播放，请你先下载音乐到本地", false);
			alertDlg.setDlgListener(mMp3DirErrAlertDlgListener);
			alertDlg.show();
			
		} else {
			listener();
			mAnimationRotate = AnimationUtils.loadAnimation(this,
					R.anim.bg_rotation);

			mTitleView.setTitleName(myMusicNameList.get(currentListItem));
			playMusic(myMusicPathList.get(currentListItem));
			
			// Created only on this branch, which is why stop and onDestroy check the recognizer
			// for null.
			initBaiDuAsr();
		}
	}
	
	/**
	 * ivCd is set in findView; the null check keeps this safe to call if that view was not found.
	 */
	private void startRotateAnimation() {
		if (viewHolder.ivCd != null) {
			viewHolder.ivCd.startAnimation(mAnimationRotate);
		}
	}

	private void stopRotateAnimation() {
		if (viewHolder.ivCd != null) {
			viewHolder.ivCd.clearAnimation();
		}
		if (mAnimationRotate != null) {
			mAnimationRotate.cancel();
		}
	}
	
	/**
	 * 加入音乐列表
	 * 
	 * @return 是否有可用MP3
	 */
	boolean musicList() {
		boolean bOk=true;
		// Only the name list is checked; the path list is assumed to match it in size.
		if (myMusicNameList.size()<1) {
			finish();
			bOk=false;
		}
		else{
			ArrayAdapter<String> musicList = new ArrayAdapter<String>(this,
					R.layout.music_list_item,myMusicNameList);
			setListAdapter(musicList);
		}
		return bOk;
	}

	

	/**
	 * Stores the views in viewHolder's fields, which the listeners and the animation helpers read
	 * later.
	 */
	void findView() {
		viewHolder.play = (Button) findViewById(R.id.start);
		viewHolder.next = (Button) findViewById(R.id.next);
		viewHolder.last = (Button) findViewById(R.id.last);
		viewHolder.search = (Button) findViewById(R.id.search);
		viewHolder.ivCd = (ImageView) findViewById(R.id.iv_cd);
		mTitleView = (WhiteTitleView) findViewById(R.id.uitv_title);
		mTitleView.setTitleHasBack("音乐", mBackListener);
	}
	
	private View.OnClickListener mBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}

	};


	@Override
	protected void onDestroy() {
		// Frees the player, ends any listening session, destroys the recognizer and stops
		// call-state updates before the base teardown.
		if (myMediaPlayer!= null) {
			myMediaPlayer.release();
		}
		stop();
		if (speechRecognizer != null) {
			speechRecognizer.destroy();
		}
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The analytics session calls are paired, one in onResume and one in onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * 按钮监听
	 */
	void listener() {
		viewHolder.search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			        // Shows a hint toast, then pauses playback and starts listening through
			        // startAsr.
			        ToastHelper.getInstance().showLong(R.string.tip_music_search);
                    startAsr();

			}
		});

		viewHolder.play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles playback, keeping the disc animation and the button image in step with
				// the player state.
				if (myMediaPlayer.isPlaying()) {
					myMediaPlayer.pause();
					stopRotateAnimation();
					viewHolder.play.setBackgroundResource(R.drawable.btn_music_pause);
				} else {
					myMediaPlayer.start();
					startRotateAnimation();
					viewHolder.play.setBackgroundResource(R.drawable.btn_music_playing);
				}
			}
		});

		viewHolder.next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextMusic();

			}
		});
		viewHolder.last.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lastMusic();

			}
		});

	}

	/**
	 * 播放音乐
	 * 
	 * @param path
	 *            音乐文件路径
	 */
	void playMusic(String path) {

		// Rotation starts before loading, so the catch block below can stop it if the track fails.
		startRotateAnimation();
		try {
			// reset returns the player to its idle state so setDataSource is accepted even while a
			// track is loaded or playing. If any step throws, that track does not play: the disc
			// stops, the button shows the paused state and the user is told.
			myMediaPlayer.reset();
			myMediaPlayer.setDataSource(path);
			myMediaPlayer.prepare();
			myMediaPlayer.start();
			// Set again on every call; chaining to nextMusic makes the list play through and wrap
			// back to the first track.
			myMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					
				nextMusic();	
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			stopRotateAnimation();
			viewHolder.play.setBackgroundResource(R.drawable.btn_music_pause);
			ToastHelper.getInstance().showLong("无法播放此歌曲");
		}

	}

	/**
	 * 下一首
	 */
	void nextMusic() {
		// Wraps forward: with 3 tracks, index 2 becomes 3, which is not below 3, so it resets to
		// 0.
		currentListItem++;
		if (currentListItem < myMusicPathList.size()) {

		} else {
			currentListItem = 0;
		}
		mTitleView.setTitleName(myMusicNameList.get(currentListItem));
		playMusic(myMusicPathList.get(currentListItem));
	}

	/**
	 * 上一首
	 */
	void lastMusic() {
		// Wraps backward: with 3 tracks, index 0 becomes -1, so it is set to 3 - 1 = 2.
		currentListItem--;
		if (currentListItem >= 0) {
			
		} else {
			currentListItem = myMusicPathList.size() - 1;
		}
		mTitleView.setTitleName(myMusicNameList.get(currentListItem));
		playMusic(myMusicPathList.get(currentListItem));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back stops and releases the player before finishing, and returning true keeps the
			// default back handling from also running.
			myMediaPlayer.stop();
			myMediaPlayer.release();
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 点击列表播放选择的音乐
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The list position matches the index in the name list used by the adapter, so the same
		// index selects the path.
		currentListItem = position;
		mTitleView.setTitleName(myMusicNameList.get(currentListItem));
		playMusic(myMusicPathList.get(currentListItem));
	}
	
	
	/*@baidu Asr 语音识别操作**********/
	
	private void startAsr() {
		/** 识别之前把音乐暂停 先 */
		if (myMediaPlayer.isPlaying()) {
			// The flag is set only when music was actually playing, so a search started while
			// paused does not restart playback afterwards.
			mfromPlayingFlag = true;
			myMediaPlayer.pause();

		}
		//识别之前,先停止之前语音识别
		stop();
		// Stopping first ends any session still listening before the new one starts.
		start();
		
	}
	
	private void doAsrAction(String asrCmd){
		/** 未识别到 */
		if (TextUtils.isEmpty(asrCmd)) {
			// An empty command gets a spoken "unable to recognise" message, and the music stays
			// paused.
			TtsUtils.play(R.string.tts_unable_recg, null);
		} else {
			//播放对应mp3
			String mp3Name =findSpellMp3Name(asrCmd);
			Log.i("rocmps3", "find mp3Name="+mp3Name);
			/** 如果没有找到想要播放的歌曲 */
			if (TextUtils.isEmpty(mp3Name)) {
				// With no match and no paused music, nothing is spoken or resumed.
				if (mfromPlayingFlag) {
					mfromPlayingFlag = false;
					TtsUtils.play("没有找到此歌曲", null);
					myMediaPlayer.start();
				}
			} else {
				// Relies on findSpellMp3Name having already moved currentListItem to the matched
				// track. That track plays now, so the search has no paused music left to resume.
				mfromPlayingFlag = false;
				ToastHelper.getInstance().showLong(myMusicNameList.get(currentListItem));
				mTitleView.setTitleName(myMusicNameList.get(currentListItem));
				playMusic(myMusicPathList.get(currentListItem));
			}
			
		}
	}
	
	/**
	 * 与需要找的MP3名称匹配，找到时把当前曲目设为匹配项
	 * 
	 * @param keyStr 识别结果，末位字符不参与匹配
	 * @return 匹配到的MP3路径，未找到返回null
	 */
	private String findSpellMp3Name(String keyStr) {

		Log.i("rocmps3", "keyStr=" + keyStr);

		// Drops the last character of the result. Example: "hello." becomes the key "hello". A
		// one-character result leaves an empty key, which every path contains, so the first track
		// matches.
		String key = keyStr.substring(0, keyStr.length() -1);
		
		Log.i("rocmps3", "key=" + key);

		/** Mp3根据 匹配目标查找 */
		String mp3Name = null;
		// Matches against the full path with ".mp3" removed, in list order, and the first hit
		// wins, so a key found in a folder name also matches.
		for (int i=0;i<myMusicPathList.size();i++) {
			mp3Name = myMusicPathList.get(i);
			String mp3NameTmp=mp3Name.replace(".mp3", "");

			Log.i("rocmps3", "for mp3Name=" + mp3Name);
			Log.i("rocmps3", "for mp3NameTmp=" +mp3NameTmp);
			if (mp3NameTmp.contains(key)) {
				// This side effect is what doAsrAction relies on to pick the track it plays.
				currentListItem=i;
				return mp3Name;
			}
		}
		

		/** 未找到 */
		return null;
	}

	
	/**
	 * 电话监听,暂停与恢复 
	 */
	private class MobliePhoneStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Ringing and off-hook are handled alike; the idle state undoes the pause.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				try {
					// Resumes only if this listener paused the music, so a track the user paused
					// stays paused after the call.
					if (mResumeAfterCall) {
						mResumeAfterCall = false;
						myMediaPlayer.start();
						startRotateAnimation();
						viewHolder.play.setBackgroundResource(R.drawable.btn_music_playing);
					}
				} catch (Exception e) {

				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
			case TelephonyManager.CALL_STATE_OFFHOOK:
				try {
					// Records the pause only when music was playing, which keeps the idle branch
					// from starting a stopped player.
					if (myMediaPlayer.isPlaying()) {
						mResumeAfterCall = true;
						myMediaPlayer.pause();
					}
				} catch (Exception e) {
				} finally {
					// The disc and button are set to paused whether or not the pause itself
					// succeeded.
					try {
						stopRotateAnimation();
						viewHolder.play.setBackgroundResource(R.drawable.btn_music_pause);
					} catch (Exception e) {

					}
				}
				break;

			}
		}
	}
	
	/**
	 * 音乐播放电话监听
	 * */
	private void initTelListener() {
		TelephonyManager tpm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		mPhoneStateListener = new MobliePhoneStateListener();
		// Call-state updates run until onDestroy passes LISTEN_NONE for the same listener.
		tpm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/** Registered in onCreate and removed in onDestroy. */
	private PhoneStateListener mPhoneStateListener;
	

	/**
	 * Set only when a call paused playing music, and cleared when the idle state resumes it.
	 */
	private boolean mResumeAfterCall = false;
	
	private DlgListener mMp3DirErrAlertDlgListener = new DlgListener() {
		
		@Override
		public void onClicked(String text) {
		
				// Any button on the no-MP3 dialog closes the activity.
				finish();
			
			
		}
	};

  
}
