/*
 * Asks for free text in a dialog. Yes sends the EditText's current text to the DlgListener, No
 * sends null, and either button closes the dialog.
 */
package com.ew.carlife.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.iflytek.mscv5plusdemo.R;

public class InputDlg extends Dialog implements View.OnClickListener
{

	private DlgListener mListener;
	private EditText mEtInput;

	public InputDlg(Context context)
	{
		super(context, R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_input);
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
			case R.id.btn_yes:
				// The text is passed as typed, with no trim or empty check, so a blank field sends
				// "".
				mListener.onClicked(mEtInput.getText().toString());
				break;
			case R.id.btn_no:
				mListener.onClicked(null);
				break;
		}
		dismiss();
	}

	private void initView()
	{
		findViewById(R.id.btn_yes).setOnClickListener(this);
		findViewById(R.id.btn_no).setOnClickListener(this);
		// The field is looked up once here and read only when Yes is clicked.
		mEtInput = (EditText) findViewById(R.id.et_input);
	}

}
