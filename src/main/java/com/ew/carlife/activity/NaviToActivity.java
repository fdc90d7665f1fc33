/*
 * Shows a list of candidate destinations held in three static parallel lists (names, longitudes,
 * latitudes), starts the Baidu navigation engine, and launches navigation to one entry after a
 * spoken announcement. With exactly one address it picks index 0 at once; otherwise it announces
 * the count and waits for a tap, closing itself after 20 seconds unless scrolling restarts that
 * timer. Navigation needs two asynchronous events, the announcement finishing and the engine
 * reporting success, and whichever arrives second triggers the launch through the speech
 * listener's onCompleted, with mNaviPending carrying the case where speech ends first. The start
 * point comes from stored preferences.
 */
package com.ew.carlife.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.iflytek.mscv5plusdemo.R;
import com.ew.carlife.player.SpeechError;
import com.ew.carlife.player.SynthesizerListener;
import com.ew.carlife.pref.Preferences;
import com.ew.carlife.ui.WhiteTitleView;
import com.ew.carlife.util.ToastHelper;
import com.ew.carlife.util.TtsUtils;
import com.ew.carlife.util.UiThreadHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NaviToActivity extends ListActivity {

	
	public final static String LOC_LNG="LOC_LNG";
	public final static String LOC_LAT="LOC_LAT";
	public final static String LOC_NAME="LOC_NAME";
	
	/**
	 * The three lists must stay the same length, because one index reads all of them. The adapter
	 * displays mAddrToList, while onCreate decides single versus multiple from mAddrToLatList's
	 * size.
	 */
	public static List<String> mAddrToList=new ArrayList<String>();
	public static List<String> mAddrToLngList=new ArrayList<String>();
	public static List<String> mAddrToLatList=new ArrayList<String>();
	/**
	 * Written by startNaviActivity before speech starts, then read later by the listener's
	 * onCompleted, so it must be set before the announcement can end.
	 */
	private int mIndex;
	
	//导航引擎是否初始化完毕
	private boolean mIsEngineInitSuccess = false;
	// Set when the announcement ends before the engine is ready; engineInitSuccess then launches.
	private boolean mNaviPending = false;
	WhiteTitleView mTitleView;
	
	
	/**
	 * 播报完毕后启动导航的监听
	 */
	private SynthesizerListener mNaviToListener=new SynthesizerListener(){
		
		//开始播报
		@Override
		public void onSpeakBegin() {
			
		}

		//在播放完毕的时候启动导航
		@Override
		public void onCompleted(SpeechError error) {
			// Runs after the announcement ends, or from engineInitSuccess when the announcement
			// ended first. It reads the index stored by startNaviActivity, launches navigation and
			// closes this screen.
			if (!mIsEngineInitSuccess) {
				// The announcement finished before the engine was ready, so the launch is
				// deferred; engineInitSuccess sees this flag and calls onCompleted again with a
				// null error.
				mNaviPending = true;
				return;
			}
			String addr=mAddrToList.get(mIndex);
			String lng=mAddrToLngList.get(mIndex);
			String lat=mAddrToLatList.get(mIndex);
			// The coordinates are stored as strings and parsed here, longitude first and then
			// latitude, matching launchNavigator's parameter order.
			launchNavigator(Double.valueOf(lng),Double.valueOf(lat),addr);
			finish();			
			
		}

		@Override
		public void onSpeakPaused() {
			
			
		}

		@Override
		public void onSpeakResumed() {
			
			
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {	
			
		}
		
	};
		
	private View.OnClickListener mBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tel_to);
        findView();
        ArrayAdapter<String> addrAdapter = new ArrayAdapter<String>(this, 
                R.layout.tel_to_list_item, 
                mAddrToList);
        setListAdapter(addrAdapter);
        
        // Engine start-up is asynchronous and reports through mNaviEngineInitListener. The
        // directory argument is null when external storage is not mounted.
        BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener, new LBSAuthManagerListener() {
			
			@Override
			public void onAuthResult(int status, String msg) {
                if (0 != status) {
                    String str = "key校验失败, " + msg;
                }										
			}
		});
        
        //如果很多地址，就提醒用户选择
        if(mAddrToLatList.size()==1){
        	// A single match skips the list and goes straight to the announcement. An empty list
        	// falls into the else branch and announces a count of 0.
        	startNaviActivity(0);
        }else{        	
        	TtsUtils.play("为你找到"+mAddrToLatList.size()+"个地址，请手动选择",null);
        	// Auto-close after 20000 ms; the scroll listener reposts it and onDestroy removes it
        	// so finish() does not run on a destroyed screen.
        	UiThreadHandler.postDelayed(mFinishRunnable, 20000);
        	if(this.getListView()!=null)
        		this.getListView().setOnScrollListener(mOnScrollListener);
        }       
    }
    
    void findView(){
    	mTitleView=(WhiteTitleView)findViewById(R.id.uitv_title);
    	mTitleView.setTitleHasBack(getString(R.string.title_navi_to), mBackListener);
    }
    
    @Override
	protected void onDestroy() {
		if (mFinishRunnable != null) {
			UiThreadHandler.removeCallbacks(mFinishRunnable);
		}
		super.onDestroy();
	}
    
    @Override  
    protected void onResume() {  
    	MobclickAgent.onResume(this);
		super.onResume();  
    }  
    
    @Override  
    protected void onPause() {  
    	MobclickAgent.onPause(this);
		super.onPause();  
    }  
    
    //启动导航
    private void startNaviActivity(int index){
    	String addr=mAddrToList.get(index);
    	// A second tap before speech ends overwrites this index and starts a new announcement, so
    	// the launch uses whichever index was stored most recently.
    	mIndex=index;
    	//播放完了地址，再启动导航
    	TtsUtils.play("开始导航去" + addr, mNaviToListener);
    }
    
    /**
     * Returns the external storage root only in the MEDIA_MOUNTED state; any other state, such as
     * removed or shared, yields null.
     */
    private String getSdcardDir() {
    	String sDcardStatus=Environment.getExternalStorageState();
        if (sDcardStatus.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	Log.i("rocnavi","position="+position);
    	startNaviActivity(position);
    }  
    
    /**
     * The start point uses the float coordinates from Preferences, widened to double, and both
     * points are tagged BD09_MC, so the stored list values must already be in that coordinate
     * system.
     */
    private void launchNavigator(double toLng,double toLat,String locName) {
    	Log.i("rocnavi", "toLng="+toLng);
    	Log.i("rocnavi", "toLat="+toLat);
    	Log.i("rocnavi", "locName="+locName);
    	float sLng=Preferences.getInstance().getLongitude();
    	float sLat=Preferences.getInstance().getLatitude();
        BNaviPoint startPoint = new BNaviPoint(sLng, sLat, "本地", BNaviPoint.CoordinateType.BD09_MC);
        BNaviPoint endPoint = new BNaviPoint(toLng, toLat, locName, BNaviPoint.CoordinateType.BD09_MC);
        
        int nsdkNaviLandscape=2;
        BaiduNaviManager.getInstance().launchNavigator(this,
                startPoint,                        // 起点（必填）
                endPoint,                            // 终点（必填）
                nsdkNaviLandscape,                    // 算路方式（必填）
                true,                                 // 真实导航（必填）
                1,              // 导航引擎类型（必填）
                new BaiduNaviManager.OnStartNavigationListener() {        // 跳转监听

            @Override
            public void onJumpToNavigator(Bundle configParams) {
                // The engine supplies the configuration bundle, which is forwarded unchanged as
                // extras to BNavigatorActivity.
                Intent intent = new Intent(NaviToActivity.this, BNavigatorActivity.class);
                intent.putExtras(configParams);
                startActivity(intent);

            }

            @Override
            public void onJumpToDownloader() {
            }
        });
    }

    //导航引擎初始化成功或失败
    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
    	
        public void engineInitSuccess() {        	
        	mIsEngineInitSuccess = true;
        	// Covers the order where speech completed first; if the engine finishes first,
        	// onCompleted launches directly when speech later ends.
        	if (mNaviPending) {
        		mNaviToListener.onCompleted(null);
        	}
        } 

        public void engineInitStart() {            
        }
        
        public void engineInitFail() {            
        	ToastHelper.getInstance().showLong("导航引擎初始化失败");
        	// Closing here also drops any pending launch, because onCompleted will never see the
        	// engine flag set.
        	finish();
        }
    };
    
    /**
	 * 如果20秒钟没有操作，回到上一个界面
	 */
	private Runnable mFinishRunnable = new Runnable() {

		@Override
		public void run() {
			finish();
		}
	};
	
	private AbsListView.OnScrollListener mOnScrollListener=new AbsListView.OnScrollListener(){

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Removing before reposting keeps exactly one pending close, so each scroll state
			// change restarts the full 20 second wait rather than adding a second timer.
			UiThreadHandler.removeCallbacks(mFinishRunnable);
			UiThreadHandler.postDelayed(mFinishRunnable, 20*1000);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
		
	};
}
