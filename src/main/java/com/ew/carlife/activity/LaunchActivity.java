/*
 * Lets the user pick an installed app to add to a list kept in AppsPref. onCreate queries every
 * launcher activity and drops this app and those already in the list. It then shows the rest in a
 * grid through AppsAdapter, which reads the shared mApps list directly. Tapping an item adds it
 * and closes the screen, unless the list already holds eight entries.
 */
package com.ew.carlife.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.mscv5plusdemo.R;
import com.ew.carlife.pref.AppsPref;
import com.ew.carlife.ui.WhiteTitleView;

import java.util.LinkedList;
import java.util.List;

public class LaunchActivity extends Activity {

	GridView mGvApps;

	/**
	 * Filled by loadApps and trimmed by delAppSelf before the adapter is set; grid positions index
	 * straight into it.
	 */
	private List<ResolveInfo> mApps; // 应用程序

	/**
	 * 应用程序列表GridView的监听器
	 */
	private AdapterView.OnItemClickListener mGvAppsListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ResolveInfo info = mApps.get(position);
			// 获取应用程序名字
			String name = info.loadLabel(getPackageManager()).toString();

			AppsPref appsPref = AppsPref.getInstance();
			// Eight is the cap: at that size the tap is ignored and the screen stays open with no
			// message.
			if (appsPref.getSize() >= 8) {
				return;
			} else {
				appsPref.addApp(name, info);
				finish();
			}
		}
	};

	/**
	 * 标题返回按钮，监听器
	 */
	private View.OnClickListener mBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the list must be loaded and filtered before AppsAdapter reads its size.
		loadApps();
		delAppSelf();
		setContentView(R.layout.activity_launch);
		WhiteTitleView titleView = (WhiteTitleView) findViewById(R.id.uitv_title);
		titleView.setTitleHasBack(getString(R.string.title_launch),
				mBackListener);
		mGvApps = (GridView) findViewById(R.id.gv_apps);
		mGvApps.setAdapter(new AppsAdapter(this));
		mGvApps.setOnItemClickListener(mGvAppsListener);
	}

	/**
	 * 加载所有应用程序
	 */
	private void loadApps() {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mApps = getPackageManager().queryIntentActivities(mainIntent, 0);
	}

	/**
	 * 移除自己以及首页已添加过的应用
	 */
	private void delAppSelf() {

		// Activity class names already added to the list; a match on activityInfo.name removes
		// that app from the choices.
		String[] myAppsClss = AppsPref.getInstance().getClss();
		// 应用移除列表
		List<ResolveInfo> appsDel = new LinkedList<ResolveInfo>();

		// 遍历所有应用列表
		for (ResolveInfo i : mApps) {
			// 如果是自己的App
			// 将应用装入移除列表
			if (i.loadLabel(getPackageManager()).equals(
					getString(R.string.app_name))) {
				appsDel.add(i);
			}else {
				// 如果是首页添加过的，也要移除
				for (String myAppsCls : myAppsClss) {
					if (myAppsCls.equals(i.activityInfo.name)) {
						appsDel.add(i);
						break;
					}
				}
			}
		}

		Log.i("rocapp", "size=" + appsDel.size());
		// Removal happens after the scan, because removing from mApps inside the for-each loop
		// could throw ConcurrentModificationException.
		for (ResolveInfo resolveInfo : appsDel) {
			Log.i("rocapp", "resolveInfo=" + resolveInfo);
			mApps.remove(resolveInfo);
		}
	}

	public class AppsAdapter extends BaseAdapter {

		private Context mContext;

		public AppsAdapter(Context context) {
			super();
			mContext = context;
		}

		@Override
		public final int getCount() {
			return mApps.size();
		}

		@Override
		public final Object getItem(int position) {
			return mApps.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled cells through the Holder tag, so findViewById runs only when a cell is
		 * first inflated; the icon and label are reloaded from the PackageManager each time.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.grid_view_apps_item, null);
				holder.mIvApp = (ImageView) convertView.findViewById(R.id.iv_app);
				holder.mTvApp = (TextView) convertView.findViewById(R.id.tv_app);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			ResolveInfo info = mApps.get(position);
			holder.mIvApp.setBackgroundDrawable(info.activityInfo
					.loadIcon(getPackageManager()));
			holder.mTvApp.setText(info.loadLabel(getPackageManager()));
			return convertView;
		}
	}

	class Holder {
		public ImageView mIvApp;
		public TextView mTvApp;
	}
}
