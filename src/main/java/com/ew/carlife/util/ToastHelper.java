/*
 * Shows custom toasts built from toast_layout, with an optional icon and optional text, through
 * one lazily created singleton that reuses a single Toast object. The string and resource-id
 * methods all center the toast, pass no icon and differ only in duration, delegating to
 * showIconAndText, which inflates a new layout on every call and swaps it into the shared Toast.
 */
package com.ew.carlife.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ew.carlife.activity.BaseApplication;
import com.iflytek.mscv5plusdemo.R;

/**
 * 
 * @note 使用自定义的Toast，相对于普通的Toast来说，它的显示格式可以多变样式，更加美观。
 * 
 */

public class ToastHelper {

    private static ToastHelper mInstance = null;
    /**
     * Created once with the application context and reused for every message, so each show
     * replaces the gravity, duration and view set by the previous call.
     */
    private Toast mToast = null;

    @SuppressLint("ShowToast")
	private ToastHelper() {
        mToast = Toast.makeText(BaseApplication.getAppContext(), "", Toast.LENGTH_SHORT);
    }

    /**
     * Synchronized so two threads calling it first at the same moment cannot create two instances.
     */
    public static synchronized ToastHelper getInstance() {
        if(mInstance == null) {
            mInstance = new ToastHelper();
        }

        return mInstance;
    }

    /**
     * 显示短时间的文本弹框
     * @param str
     *        要显示的文本
     */
    public void showShort(String str) {
        showIconAndText(0, str, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短时间的文本弹框
     * @param stringId
     *        要显示的文本资源Id
     */
    public void showShort(int stringId) {
        // Resolves the id against the application context; an unknown id makes getString throw.
        Context context =  BaseApplication.getAppContext();
        String str = context.getString(stringId);
        showIconAndText(0, str, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    /**
     * 显示长时间的文本弹框
     * @param str
     *        要显示的文本
     */
    public void showLong(String str) {
        showIconAndText(0, str, Gravity.CENTER, Toast.LENGTH_LONG);
    }

    /**
     * 显示长时间的文本弹框
     * @param stringId
     *        要显示的文本资源Id
     */
    public void showLong(int stringId) {
        Context context =  BaseApplication.getAppContext();
        String str = context.getString(stringId);
        showIconAndText(0, str, Gravity.CENTER, Toast.LENGTH_LONG);
    }
    
    /**
     * 显示一个带图标和文本的弹框
     * @param argResId
     *          弹框图标资源Id
     * @param argText
     *          要显示的文本
     * @param argGravity
     *          对齐方式
     * @param argDuration
     *          显示时长, 取值为Toast.LENGTH_SHORT/Toast.LENGTH_LONG
     */
    public void showIconAndText(int argResId, String argText, int argGravity, int argDuration) {
        View layout = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.toast_layout, null);
        
        ImageView image = (ImageView) layout.findViewById(R.id.iv_icon);
        // Any id of zero or below means no icon, which is how the text-only methods hide it.
        if(argResId <= 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setBackgroundResource(argResId);
        }

        TextView text = (TextView) layout.findViewById(R.id.txt_value);
        // Null or empty text hides the text view, so an icon-only toast is possible.
        if(TextUtils.isEmpty(argText)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(argText);
        }
        
        // Offsets are fixed at zero in both directions.
        mToast.setGravity(argGravity, 0, 0);
        mToast.setDuration(argDuration);
        mToast.setView(layout);
        mToast.show();
    }
}
