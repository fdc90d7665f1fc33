/*
 * Offers four type buttons plus cancel. A tap sends the tapped button's own text to the
 * DlgListener, or null for cancel, and then dismisses the dialog.
 */
package com.ew.carlife.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.iflytek.mscv5plusdemo.R;

public class CarTypeDlg extends Dialog implements View.OnClickListener
{

	private DlgListener mListener;
	/**
	 * Only the ids in this array get a click handler, so a new button in the layout needs its id
	 * added here.
	 */
	private int[] mRid = new int[] { R.id.car_1, R.id.car_2, R.id.car_3,
			R.id.car_4 };

	public CarTypeDlg(Context context)
	{
		super(context, R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_car_type);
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
			case R.id.cancel:
				mListener.onClicked(null);
				break;
			// Every id except cancel is cast to Button, so each view in mRid must be a Button or
			// the cast fails.
			default:
				mListener.onClicked(((Button) v).getText().toString());
				break;
		}
		dismiss();
	}

	private void initView()
	{
		findViewById(R.id.cancel).setOnClickListener(this);

		for (int id : mRid)
		{
			findViewById(id).setOnClickListener(this);
		}
	}

}
