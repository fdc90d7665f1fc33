/*
 * Plays a short splash sequence, then opens either the help screen or the main screen, depending
 * on whether this is a first use. onCreate shows the app version, starts the music file service
 * and posts mRunGoMainActivity. That runnable then reposts itself, once per background image,
 * until the images are used up. onDestroy removes any pending run, so the sequence never opens a
 * screen after the activity is gone.
 */
package com.ew.carlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.mscv5plusdemo.R;
import com.ew.carlife.pref.SettingPref;
import com.ew.carlife.usb.service.FindMusicFileService;
import com.ew.carlife.util.PkgUtil;
import com.ew.carlife.util.UiThreadHandler;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends Activity {
    /**
     * Set to true on every creation of this activity; it is public and static, so other classes
     * can read it.
     */
    public static boolean mFirstFlag = false;

    private ImageView mImageView;
    private TextView mTvAppVersion;

    /**
     * Delay in milliseconds before each step of the splash sequence.
     */
    private final int TIME = 600;
    /**
     * Counts the steps run so far; it indexes mBgPic after being incremented.
     */
    private int mCnt = 0;
    private int[] mBgPic = new int[] { R.drawable.start_activity_1,
            R.drawable.start_activity_2 };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirstFlag = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);

        mImageView = (ImageView) findViewById(R.id.iv_bg);
        mTvAppVersion = (TextView) findViewById(R.id.tv_app_version);

        String version = PkgUtil.getVersion(getApplicationContext());
        if (!TextUtils.isEmpty(version)) {
            mTvAppVersion.setText(version);
        }

        Intent startService = new Intent(FindMusicFileService.ACTION);
        // Limited to this package, so the action also resolves where implicit service intents are
        // refused.
        startService.setPackage(getPackageName());
        startService(startService);

        // The first step comes after TIME, so the layout's own background shows for the first 600
        // ms.
        UiThreadHandler.postDelayed(mRunGoMainActivity, TIME);

        MobclickAgent.setSessionContinueMillis(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        UiThreadHandler.removeCallbacks(mRunGoMainActivity);
        super.onDestroy();
    }

    /**
     * With two images, the runs go like this. Run 1 sets mCnt to 1 and shows mBgPic[0]. Run 2 sets
     * mCnt to 2 and shows mBgPic[1]. Run 3 sets mCnt to 3, which exceeds 2, so it navigates. That
     * makes about 1800 ms in all.
     */
    private Runnable mRunGoMainActivity = new Runnable() {
        @Override
        public void run() {
            mCnt++;
            if (mCnt > mBgPic.length) {
                Intent intent = null;
                // getFirstUse decides the destination: HelpActivity when it returns true,
                // MainActivity otherwise.
                if (SettingPref.getInstance().getFirstUse()) {
                    intent = new Intent(StartActivity.this, HelpActivity.class);
                } else {
                    intent = new Intent(StartActivity.this, MainActivity.class);
                }
                startActivity(intent);

                // Finishing removes the splash screen from the back stack, so back does not return
                // to it.
                finish();
            } else {
                mImageView.setBackgroundResource(mBgPic[mCnt - 1]);
                UiThreadHandler.postDelayed(mRunGoMainActivity, TIME);
            }
        }
    };
}
