/*
 * Lists candidate phone contacts from the static mTelList, announces the count by speech and dials
 * the entry the user taps. The list must be filled before this activity starts, since the adapter
 * is built from it once in onCreate. A posted mFinishRunnable closes the screen after 20 seconds
 * of idling, and each scroll state change restarts that countdown. Tapping an entry, pressing back
 * or the timeout all end the activity, and onDestroy cancels the pending timeout.
 */
package com.ew.carlife.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.iflytek.mscv5plusdemo.R;
import com.ew.carlife.ui.WhiteTitleView;
import com.ew.carlife.util.IntentUtils;
import com.ew.carlife.util.TtsUtils;
import com.ew.carlife.util.UiThreadHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TelToActivity extends ListActivity {
    WhiteTitleView mTitleView;

    /**
     * Shared input filled outside this class. Each entry must have a hyphen with the phone number
     * after it, for example "name - 5551234".
     */
    public static List<String> mTelList = new ArrayList<String>();

    /**
     * Holds the last tapped position; it is read only within onListItemClick.
     */
    private int currentListItem = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tel_to);

        findView();

        ArrayAdapter<String> telAdapter = new ArrayAdapter<String>(this,
                R.layout.tel_to_list_item, mTelList);
        setListAdapter(telAdapter);

        // Speaks a Chinese prompt saying that N contacts were found and asking the user to pick
        // one by hand. N is the list size at creation.
        TtsUtils.play("为你找到" + mTelList.size() + "个联系人，请手动选择", null);

        // Auto-close timeout of 20 000 ms; the scroll listener below resets it.
        UiThreadHandler.postDelayed(mFinishRunnable, 20 * 1000);

        if (getListView() != null) {
            getListView().setOnScrollListener(mOnScrollListener);
        }
    }

    void findView() {
        mTitleView = (WhiteTitleView) findViewById(R.id.uitv_title);
        mTitleView.setTitleHasBack(getString(R.string.tel_to_tip), mBackListener);
    }

    private View.OnClickListener mBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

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

    /**
     * Splits the entry on "-" and uses the second piece, trimmed, as the number. For "name -
     * 5551234" the pieces are "name " and " 5551234", so "5551234" is dialled. An entry with no
     * hyphen has no second piece and throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        currentListItem = position;

        String[] value = mTelList.get(currentListItem).split("-");
        // Uses the application context rather than this activity, which is finished right after
        // the call.
        IntentUtils.telTo(BaseApplication.getAppContext(), value[1].trim());

        finish();
    }

    private Runnable mFinishRunnable = new Runnable() {

        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Each scroll state change cancels the pending close and posts a new one 20 s out, so the
     * screen stays open while the user browses. Scroll position changes alone (onScroll) do not
     * reset the timer.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            UiThreadHandler.removeCallbacks(mFinishRunnable);
            UiThreadHandler.postDelayed(mFinishRunnable, 20 * 1000);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

    };

}
