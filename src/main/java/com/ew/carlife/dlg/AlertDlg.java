/*
 * Shows a message in an untitled dialog with a No button and an optional Yes button, and reports
 * the choice to a DlgListener. The constructor binds the views, so setYesBtnText can be called
 * right after construction. Yes sends "yes", No sends null, and both dismiss the dialog.
 */
package com.ew.carlife.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.iflytek.mscv5plusdemo.R;

public class AlertDlg extends Dialog implements View.OnClickListener
{

	private Button mBtnYes;
	private Button mBtnNo;
	private TextView mTvAlert;
	private String mAlertMsg;

	private boolean mShowYesBtn = false;

	private DlgListener mListener;

	public AlertDlg(Context context, String alertMsg, boolean showYesBtn)
	{
		super(context, R.style.dialog);
		mAlertMsg = alertMsg;
		mShowYesBtn = showYesBtn;
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_alert);
		initView();
	}

	public void setYesBtnText(String text)
	{
		mBtnYes.setText(text);
	}

	public void setDlgListener(DlgListener listener)
	{
		this.mListener = listener;
	}

	@Override
	public void onClick(View v)
	{

		// With no listener set, clicks do nothing and the dialog stays open.
		if (mListener != null)
		{
			switch (v.getId())
			{
				case R.id.btn_yes:
					mListener.onClicked("yes");
					dismiss();
					break;
				case R.id.btn_no:
					mListener.onClicked(null);
					dismiss();
					break;
			}
		}
	}

	private void initView()
	{
		mBtnYes = (Button) findViewById(R.id.btn_yes);
		mBtnYes.setOnClickListener(this);
		// When mShowYesBtn is false the button is GONE, so it takes no space in the layout.
		if (mShowYesBtn)
		{
			mBtnYes.setVisibility(View.VISIBLE);
		}
		else
		{
			mBtnYes.setVisibility(View.GONE);
		}
		mBtnNo = (Button) findViewById(R.id.btn_no);
		mBtnNo.setOnClickListener(this);
		mTvAlert = (TextView) findViewById(R.id.tv_alert);
		mTvAlert.setText(mAlertMsg);

	}

}
