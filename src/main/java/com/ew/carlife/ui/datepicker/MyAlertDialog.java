/*
 * Wraps a Dialog built from the toast_view_alertdialog layout. builder() must run first, because
 * it inflates the layout and fills the view fields that setTitle, setView and the button setters
 * use. Each setter returns this, so a dialog is made with a chain such as new
 * MyAlertDialog(ctx).builder().setTitle(..).setPositiveButton(..).show(). A button press first
 * runs the caller's listener and only then checks mAutoDismiss.
 */
package com.ew.carlife.ui.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.mscv5plusdemo.R;

/**
 * A dialog with a title, a content view and two buttons, set up in builder style. A button runs
 * its listener and then dismisses the dialog, unless auto-dismiss has been turned off.
 */
public class MyAlertDialog {
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTxtTitle;
    private LinearLayout mDialogGroup;
    private Button mBtnNeg;
    private Button mBtnPos;
    /**
     * Read when a button is pressed, not when the button is set, so setAutoDismiss(false) can come
     * before or after the button setters.
     */
    private boolean mAutoDismiss = true;

    public MyAlertDialog(Context context) {
        mContext = context;
    }

    public MyAlertDialog builder() {
        // There is no parent at inflate time; the dialog becomes the view's parent through
        // setContentView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.toast_view_alertdialog, null);
        mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
        mDialogGroup = (LinearLayout) view.findViewById(R.id.dialog_Group);
        mBtnNeg = (Button) view.findViewById(R.id.btn_neg);
        mBtnPos = (Button) view.findViewById(R.id.btn_pos);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(view);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        mTxtTitle.setText(title);
        return this;
    }

    public MyAlertDialog setView(View view) {
        // Adds to what is already in the group, so each setView call adds one more view below the
        // earlier ones.
        mDialogGroup.addView(view);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(mBtnNeg, text, listener);
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(mBtnPos, text, listener);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
    }

    private MyAlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                if (mAutoDismiss) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
