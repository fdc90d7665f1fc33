/*
 * White title bar: every constructor inflates its layout and caches the title text and back icon,
 * and setTitleHasBack is the only method here that shows the back icon and attaches a click
 * listener to it.
 */
package com.ew.carlife.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.mscv5plusdemo.R;

public class WhiteTitleView extends RelativeLayout {
	private TextView mTvTitleName;
	private ImageView mIvBack;

	public void setTitleName(String argTitle) {
		mTvTitleName.setText(argTitle);
	}

	public void setTitleHasBack(String titleName, OnClickListener listener) {
		mTvTitleName.setVisibility(View.VISIBLE);
		mTvTitleName.setText(titleName);
		mIvBack.setVisibility(View.VISIBLE);
		mIvBack.setOnClickListener(listener);
	}

	public WhiteTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WhiteTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WhiteTitleView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// This runs in each constructor, before either setter can be called, because both setters
		// use the cached fields.
		View view = inflate(getContext(), R.layout.white_title_view, this);
		mTvTitleName = (TextView) view.findViewById(R.id.title_name);
		mIvBack = (ImageView) view.findViewById(R.id.title_ic_back);
	}
}
