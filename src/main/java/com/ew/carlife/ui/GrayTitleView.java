/*
 * Gray title bar: every constructor inflates the same layout into this view and caches the title
 * text and back icon, which the two setters then update.
 */
package com.ew.carlife.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.mscv5plusdemo.R;

/**
 * Gray title bar inflated from gray_title_view. The back icon becomes visible and clickable only
 * through setTitleHasBack.
 */
public class GrayTitleView extends RelativeLayout {
	private TextView mTvTitleName;
	private ImageView mIvBack;

	/**
	 * Changes only the text; the visibility of the title and the back icon stays as the layout
	 * sets it.
	 */
	public void setTitleName(String argTitle) {
		mTvTitleName.setText(argTitle);
	}

	public void setTitleHasBack(String titleName, OnClickListener listener) {
		mTvTitleName.setVisibility(View.VISIBLE);
		mTvTitleName.setText(titleName);
		mIvBack.setVisibility(View.VISIBLE);
		mIvBack.setOnClickListener(listener);
	}

	public GrayTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GrayTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GrayTitleView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Passing this as the root attaches the layout's children here, so the returned view is
		// this and the lookups below find them.
		View view = inflate(getContext(), R.layout.gray_title_view, this);
		mTvTitleName = (TextView) view.findViewById(R.id.title_name);
		mIvBack = (ImageView) view.findViewById(R.id.title_ic_back);
	}
}
