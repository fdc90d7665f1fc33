/*
 * Lets the user pick a code from a fixed grid of buttons and passes it to a DlgListener. initView
 * makes this dialog the click handler for sixteen buttons. onClick maps each button id to a fixed
 * string, from "A1" through "P", or to null for cancel, then dismisses. A listener must be set
 * before any click, because onClick calls it without a null check.
 */
package com.ew.carlife.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.iflytek.mscv5plusdemo.R;

public class CarDlg extends Dialog implements android.view.View.OnClickListener
{

	private DlgListener mListener;

	public CarDlg(Context context)
	{
		super(context, R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_car);
		initView();
	}

	public void setCarDlgListener(DlgListener listener)
	{
		this.mListener = listener;
	}

	@Override
	public void onClick(View v)
	{
		// The string is fixed per id and not read from the button, so relabelling a button in the
		// layout does not change what is sent; tapping car_c3 always sends "C3".
		switch (v.getId())
		{
			case R.id.car_a1:
				mListener.onClicked("A1");
				break;
			case R.id.car_a2:
				mListener.onClicked("A2");
				break;
			case R.id.car_a3:
				mListener.onClicked("A3");
				break;
			case R.id.car_b1:
				mListener.onClicked("B1");
				break;
			case R.id.car_b2:
				mListener.onClicked("B2");
				break;
			case R.id.car_c1:
				mListener.onClicked("C1");
				break;
			case R.id.car_c2:
				mListener.onClicked("C2");
				break;
			case R.id.car_c3:
				mListener.onClicked("C3");
				break;
			case R.id.car_c4:
				mListener.onClicked("C4");
				break;
			case R.id.car_d:
				mListener.onClicked("D");
				break;
			case R.id.car_e:
				mListener.onClicked("E");
				break;
			case R.id.car_f:
				mListener.onClicked("F");
				break;
			case R.id.car_m:
				mListener.onClicked("M");
				break;
			case R.id.car_n:
				mListener.onClicked("N");
				break;
			case R.id.car_p:
				mListener.onClicked("P");
				break;
			// Cancel sends null so the listener can tell it apart from a real choice.
			case R.id.car_cancel:
				mListener.onClicked(null);
				break;
		}
		// The listener call comes first, so the listener runs while the dialog is still showing.
		dismiss();
	}

	/**
	 * Each id must exist in dlg_car, or findViewById returns null and this throws during
	 * construction.
	 */
	private void initView()
	{
		findViewById(R.id.car_a1).setOnClickListener(this);
		findViewById(R.id.car_a2).setOnClickListener(this);
		findViewById(R.id.car_a3).setOnClickListener(this);
		findViewById(R.id.car_b1).setOnClickListener(this);
		findViewById(R.id.car_b2).setOnClickListener(this);
		findViewById(R.id.car_c1).setOnClickListener(this);
		findViewById(R.id.car_c2).setOnClickListener(this);
		findViewById(R.id.car_c3).setOnClickListener(this);
		findViewById(R.id.car_c4).setOnClickListener(this);
		findViewById(R.id.car_d).setOnClickListener(this);
		findViewById(R.id.car_e).setOnClickListener(this);
		findViewById(R.id.car_f).setOnClickListener(this);
		findViewById(R.id.car_m).setOnClickListener(this);
		findViewById(R.id.car_n).setOnClickListener(this);
		findViewById(R.id.car_p).setOnClickListener(this);
		findViewById(R.id.car_cancel).setOnClickListener(this);
	}

}
