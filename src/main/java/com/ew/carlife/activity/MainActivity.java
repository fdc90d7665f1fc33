/*
 * Home screen: onCreate wires the tiles to their activities, shows the saved launcher apps in a
 * grid, and prepares a speech recognizer and a geocoder. The two voice buttons record a mode in
 * mAsrMode and start listening. onResults sends the best result either to telToName, which matches
 * it in pinyin against the phone contacts, or to naviToPlace, which geocodes it. Matches are
 * handed to TelToActivity or NaviToActivity through their static lists, which are cleared and
 * refilled just before that activity starts. mMyApps is shared by the grid adapter and both item
 * listeners, and it is rebuilt in each onResume.
 */
package com.ew.carlife.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.speech.VoiceRecognitionService;
import com.ew.carlife.pref.AppsPref;
import com.ew.carlife.pref.SettingPref;
import com.ew.carlife.usb.alg.AsrNameAlg;
import com.ew.carlife.util.IntentUtils;
import com.ew.carlife.util.Mp3TtsUtil;
import com.ew.carlife.util.TtsUtils;
import com.ew.carlife.util.UiThreadHandler;
import com.iflytek.mscv5plusdemo.R;
import com.umeng.analytics.MobclickAgent;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Home screen. It opens every other screen, shows the apps added through LaunchActivity, and
 * starts the voice call and voice navigation.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /** True from onCreate until onDestroy; SpeakerUtil acts only while it is set. */
    public static boolean mIsRunning = false;

    /**
     * Tells onResults where the best result goes; any mode other than ASR_TEL is treated as
     * navigation.
     */
    private static final int ASR_TEL = 1;
    private static final int ASR_NAVI = 2;
    /**
     * The most addresses the geocoder is asked for, and so the most rows NaviToActivity can get.
     */
    private static final int MAX_ADDRESSES = 5;

    /**
     * Written by startAsr and read only when results arrive, so a second button press before the
     * first result replaces the first request's mode.
     */
    private int mAsrMode;
    private SpeechRecognizer mSpeechRecognizer;
    private Geocoder mGeocoder;
    /**
     * This same list is the adapter's backing array, so changes show after notifyDataSetChanged,
     * and grid positions index straight into it.
     */
    private final List<ResolveInfo> mMyApps = new ArrayList<ResolveInfo>();
    private AppsAdapter mAppsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else in onCreate, so SpeakerUtil sees the home screen as running
        // even while the views are still being built.
        mIsRunning = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        findViewById(R.id.iv_music).setOnClickListener(this);
        findViewById(R.id.iv_secretary).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.ib_help).setOnClickListener(this);
        findViewById(R.id.iv_user_add_1st).setOnClickListener(this);
        findViewById(R.id.ib_direct_tel).setOnClickListener(this);
        findViewById(R.id.iv_navi).setOnClickListener(this);

        GridView gvApps = (GridView) findViewById(R.id.gv_apps);
        mAppsAdapter = new AppsAdapter(this);
        gvApps.setAdapter(mAppsAdapter);
        gvApps.setOnItemClickListener(mAppClickListener);
        gvApps.setOnItemLongClickListener(mAppLongClickListener);

        // Binds to the Baidu recognition service component by name rather than to the device
        // default recognizer; it is released in onDestroy.
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this,
                new ComponentName(this, VoiceRecognitionService.class));
        mSpeechRecognizer.setRecognitionListener(mAsrListener);
        mGeocoder = new Geocoder(this);

        if (SettingPref.getInstance().getWelcomeAlert()) {
            Mp3TtsUtil.playWelcome(this);
        }
    }

    @Override
    protected void onResume() {
        // Analytics session calls, paired with the one in onPause.
        MobclickAgent.onResume(this);
        super.onResume();
        // Read again each time, so apps added in LaunchActivity show on return.
        loadMyApps();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mIsRunning = false;
        // Releases the recognizer's service connection; after this, startAsr must not be called on
        // it.
        mSpeechRecognizer.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_music:
                startActivity(new Intent(this, MusicActivity.class));
                break;
            case R.id.iv_secretary:
                startActivity(new Intent(this, CarSecretaryActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.ib_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.iv_user_add_1st:
                startActivity(new Intent(this, LaunchActivity.class));
                break;
            case R.id.ib_direct_tel:
                startAsr(ASR_TEL);
                break;
            case R.id.iv_navi:
                startAsr(ASR_NAVI);
                break;
        }
    }

    /**
     * The added apps, in the order they were added, matched against the launcher apps by class.
     */
    private void loadMyApps() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Every activity that can appear in a launcher, from every installed package.
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(mainIntent, 0);
        mMyApps.clear();
        // The outer loop runs over the saved class names, so the grid keeps their saved order. A
        // saved class that is no longer installed is skipped without notice, and a name saved
        // twice shows twice.
        for (String cls : AppsPref.getInstance().getClss()) {
            for (ResolveInfo info : apps) {
                // Only the activity class name is compared, not the package, so the first launcher
                // entry with that class name wins.
                if (info.activityInfo.name.equals(cls)) {
                    mMyApps.add(info);
                    break;
                }
            }
        }
        mAppsAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener mAppClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ResolveInfo info = mMyApps.get(position);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // NEW_TASK starts the other app in its own task instead of on top of this screen's
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    private AdapterView.OnItemLongClickListener mAppLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // A long press removes the app at once, with no confirmation, and saves the shortened
            // list. It returns true so the press does not also count as a click.
            mMyApps.remove(position);
            AppsPref.getInstance().setApps(mMyApps);
            mAppsAdapter.notifyDataSetChanged();
            return true;
        }
    };

    private class AppsAdapter extends ArrayAdapter<ResolveInfo> {

        AppsAdapter(Context context) {
            // Passing mMyApps hands the adapter the shared list itself, so the adapter and the
            // listeners always see the same items.
            super(context, R.layout.grid_view_apps_item, mMyApps);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is. The icon and label below are always set again, so
            // no stale values remain.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.grid_view_apps_item, parent, false);
            }
            ResolveInfo info = getItem(position);
            ((ImageView) convertView.findViewById(R.id.iv_app))
                    .setImageDrawable(info.loadIcon(getPackageManager()));
            ((TextView) convertView.findViewById(R.id.tv_app)).setText(info.loadLabel(getPackageManager()));
            return convertView;
        }
    }

    private void startAsr(int mode) {
        mAsrMode = mode;
        // Cancelling first stops any session still running, so each press starts a fresh session
        // in the new mode.
        mSpeechRecognizer.cancel();
        // An empty intent: no language or model extras, so the service's defaults apply.
        mSpeechRecognizer.startListening(new Intent());
    }

    private RecognitionListener mAsrListener = new RecognitionListener() {
        @Override
        public void onResults(Bundle results) {
            ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // No candidates are treated the same as a recognition error: the same spoken message
            // plays.
            if (nbest == null || nbest.isEmpty()) {
                TtsUtils.play(R.string.tts_unable_recg, null);
            } else if (mAsrMode == ASR_TEL) {
                // Only the first (best) candidate is used; the others are ignored.
                telToName(nbest.get(0));
            } else {
                naviToPlace(nbest.get(0));
            }
        }

        @Override
        public void onError(int error) {
            // Every error code, including a no-match or a timeout, plays the same message.
            TtsUtils.play(R.string.tts_unable_recg, null);
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    };

    /**
     * The pinyin of each character, tone digits dropped; a character with no reading stays as it
     * is.
     */
    private static String toPinyin(String text) {
        StringBuilder pinyin = new StringBuilder();
        for (char ch : text.toCharArray()) {
            // pinyin4j returns null for characters that are not Chinese, such as 'A' or '3'. A
            // polyphonic character takes only its first reading, so "张三" becomes "zhang1san1"
            // before the filter, and "Li四" becomes "li" followed by "si4".
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch);
            pinyin.append(readings != null && readings.length > 0 ? readings[0]
                    : String.valueOf(ch).toLowerCase());
        }
        return AsrNameAlg.filter(pinyin.toString());
    }

    /**
     * Calls the one contact whose name sounds like the spoken one, or lets the user pick among
     * several.
     */
    private void telToName(String spokenName) {
        // The spoken name is converted once. Each contact name is converted the same way, so
        // homophones written with other characters still match.
        String spoken = toPinyin(spokenName);
        List<String> entries = new ArrayList<String>();
        List<String> numbers = new ArrayList<String>();
        // Rows come from the phone-number table, one per number, so a contact with two numbers can
        // give two candidates.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // AsrNameAlg.str1ContainStr2 takes the contact's pinyin first and the spoken
                // pinyin second. Rows that have no name or no number are skipped.
                if (name != null && number != null && AsrNameAlg.str1ContainStr2(toPinyin(name), spoken)) {
                    // entries holds the "name-number" text for the picker, and numbers holds the
                    // bare number at the same index.
                    entries.add(name + "-" + number);
                    numbers.add(number);
                }
            }
            cursor.close();
        }
        if (numbers.isEmpty()) {
            TtsUtils.play(R.string.tts_no_this_people, null);
        } else if (numbers.size() == 1) {
            IntentUtils.telTo(this, numbers.get(0));
        } else {
            // The static list is cleared first so no rows are left from an earlier search;
            // TelToActivity reads it after it starts.
            TelToActivity.mTelList.clear();
            TelToActivity.mTelList.addAll(entries);
            startActivity(new Intent(this, TelToActivity.class));
        }
    }

    private void naviToPlace(String place) {
        mGeocoder.getFromLocationName(place, MAX_ADDRESSES, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(final List<Address> addresses) {
                // The geocode callback may run off the UI thread, so showAddresses is posted to
                // the UI thread, where it starts an activity and plays speech.
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAddresses(addresses);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                // A geocoding failure is treated as an empty result, so the user hears the "no
                // address" message.
                onGeocode(Collections.<Address> emptyList());
            }
        });
    }

    /**
     * Hands the addresses to NaviToActivity, which starts at once when there is only one.
     */
    private void showAddresses(List<Address> addresses) {
        if (addresses.isEmpty()) {
            TtsUtils.play(R.string.tts_no_addr_sug, null);
            return;
        }
        // Three parallel lists: index i holds the first address line, longitude and latitude of
        // the same address, as decimal strings.
        NaviToActivity.mAddrToList.clear();
        NaviToActivity.mAddrToLngList.clear();
        NaviToActivity.mAddrToLatList.clear();
        for (Address address : addresses) {
            NaviToActivity.mAddrToList.add(address.getAddressLine(0));
            NaviToActivity.mAddrToLngList.add(String.valueOf(address.getLongitude()));
            NaviToActivity.mAddrToLatList.add(String.valueOf(address.getLatitude()));
        }
        startActivity(new Intent(this, NaviToActivity.class));
    }
}
