/*
 * Static slots for a set of playback buttons and one rotating image view, so any class can reach
 * these views without having them passed in.
 */
package com.ew.carlife.music;

import android.widget.Button;
import android.widget.ImageView;

public class viewHolder {

	public static Button last;              // 上一首按钮
	public static Button next;              // 下一首按钮
	public static Button play;              // 播放按钮
	public static Button stop;              // 停止按钮
	public static Button pause;             // 暂停按钮
	public static Button search;            // 扫描添加到播放列表按钮
    public static ImageView ivCd;           // 旋转图片
  
}
