/*
 * Saves a list of app launch entries in the "AppsPref" preferences file as indexed keys. A count
 * is kept under "setSize", and each entry's package, class and label are stored under a key prefix
 * plus the index. setApps rewrites the count and entries from a list without labels. addApp
 * appends one labelled entry at the current count. getClss reads the class names back, and each
 * setter commits immediately.
 */
package com.ew.carlife.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.ew.carlife.activity.BaseApplication;

import java.util.List;

public class AppsPref {

    private SharedPreferences mPref;
    /**
     * A single editor is reused for every write.
     */
    private SharedPreferences.Editor mEditor;
    private static AppsPref instance = null;

    private AppsPref(Context context) {
        mPref = context.getSharedPreferences("AppsPref", Context.MODE_PRIVATE);
		mEditor = mPref.edit();
    }

    public static synchronized AppsPref getInstance() {
        if (instance == null) {
            instance = new AppsPref(BaseApplication.getAppContext());
        }
        return instance;
    }
    
    private void setSize(int size) {
    	mEditor.putInt("setSize",size);
		mEditor.commit();
    }
    
    /**
     * Returns 0 when nothing has been saved.
     */
    public int getSize() {
        return mPref.getInt("setSize", 0);
    }
    
    private void setPkg(int i,String pkg) {
    	mEditor.putString("setPkg" + i,pkg);
		mEditor.commit();
    }
    
	/**
	 * The array length equals the saved count, and any index with no stored class gives null. With
	 * a count of 2, it reads setCls0 and setCls1.
	 */
	public String[] getClss() {
	    int size = getSize();
	    String[] clss = new String[size];
	    for(int i=0; i<clss.length; i++) {
	    	clss[i] = getCls(i);
	    }
	    return clss;
	}
	
	private void setCls(int i,String cls) {
    	mEditor.putString("setCls" + i,cls);
		mEditor.commit();
    }
    
	private String getCls(int i) {
        return mPref.getString("setCls" + i, null);
    }
	
	private void setLoadLabel(int i,String loadLabel) {
    	mEditor.putString("setLoadLabel" + i,loadLabel);
		mEditor.commit();
    }
    
	private String getLoadLabel(int i) {
        return mPref.getString("setLoadLabel" + i, null);
    }
	
	/**
	 * Writes the count first, then overwrites indices from 0, with one commit per field. Entries
	 * at or beyond the new count stay in the file but getClss no longer reads them, and labels
	 * from earlier addApp calls stay at their indices.
	 */
	public void setApps(List<ResolveInfo> myApps) {
		setSize(myApps.size());
		for (int i = 0; i < myApps.size(); i++) {
			ResolveInfo appInfo = myApps.get(i);

			String pkg = appInfo.activityInfo.packageName;
			setPkg(i, pkg);

			String cls = appInfo.activityInfo.name;
			setCls(i, cls);
		}
	}

	public void addApp(String loadLabel,ResolveInfo appInfo) {
		// Appends at the current count. With a count of 3, it writes setPkg3, setCls3 and
		// setLoadLabel3, then stores 4.
		int i = getSize();
		
		String pkg = appInfo.activityInfo.packageName;
		setPkg(i, pkg);

		String cls = appInfo.activityInfo.name;
		setCls(i, cls);
		
		setLoadLabel(i, loadLabel);

		// The count is raised last, so getClss only reaches the new slot after its fields are
		// written.
		setSize(i+1);
	}
}
