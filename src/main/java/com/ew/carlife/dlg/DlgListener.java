/*
 * Callback through which each dialog here reports a choice, or null for cancel.
 */
package com.ew.carlife.dlg;

/**
 * 对话框事件监听
 */
public interface DlgListener
{

	public void onClicked(String msg);
}
