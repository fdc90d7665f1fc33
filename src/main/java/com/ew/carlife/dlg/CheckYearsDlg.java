/*
 * Offers four period buttons and cancel. A tap sends the button's label text, or null for cancel,
 * to the DlgListener and then closes the dialog. The listener must be set before any click,
 * because it is called without a null check.
 */
package com.ew.carlife.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.iflytek.mscv5plusdemo.R;

public class CheckYearsDlg extends Dialog implements View.OnClickListener
{

	private DlgListener mListener;

	public CheckYearsDlg(Context context)
	{
		super(context, R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_check_years);
		initView();
	}

	public void setDlgListener(DlgListener listener)
	{
		this.mListener = listener;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// The four ids fall through to one branch, so the listener gets the label exactly as
			// shown, not a number parsed from it.
			case R.id.valid_1:
			case R.id.valid_3:
			case R.id.valid_6:
			case R.id.valid_10:
				mListener.onClicked(((Button) v).getText().toString());
				break;
			case R.id.cancel:
				mListener.onClicked(null);
				break;
		}
		// dismiss runs after the listener call for every handled click.
		dismiss();
	}

	private void initView()
	{
		findViewById(R.id.valid_1).setOnClickListener(this);
		findViewById(R.id.valid_3).setOnClickListener(this);
		findViewById(R.id.valid_6).setOnClickListener(this);
		findViewById(R.id.valid_10).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

}
