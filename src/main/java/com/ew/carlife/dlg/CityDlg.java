/*
 * Shows thirty-one choice buttons and a cancel button. Tapping a choice sends its label text to
 * the DlgListener, cancel sends null, and the dialog then closes. The listener must be set before
 * the first click.
 */
package com.ew.carlife.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.iflytek.mscv5plusdemo.R;

public class CityDlg extends Dialog implements View.OnClickListener
{

	private DlgListener mListener;
	/**
	 * The order does not matter. Each id listed here gets this dialog as its click handler in
	 * initView, and an id left out never reaches onClick.
	 */
	private int[] mRid = new int[] { R.id.car_1, R.id.car_2, R.id.car_3,
			R.id.car_4, R.id.car_5, R.id.car_6, R.id.car_7, R.id.car_8,
			R.id.car_9, R.id.car_10, R.id.car_11, R.id.car_12, R.id.car_13,
			R.id.car_14, R.id.car_15, R.id.car_16, R.id.car_17, R.id.car_18,
			R.id.car_19, R.id.car_20, R.id.car_21, R.id.car_22, R.id.car_23,
			R.id.car_24, R.id.car_25, R.id.car_26, R.id.car_27, R.id.car_28,
			R.id.car_29, R.id.car_30, R.id.car_31 };

	public CityDlg(Context context)
	{
		super(context, R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_city);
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
			// Every wired id except cancel lands here, so each entry in mRid must be a Button for
			// the cast to work.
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
