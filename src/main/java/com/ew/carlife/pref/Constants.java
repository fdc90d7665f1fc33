/*
 * String constants used by other classes, such as the key pair that TtsPlayer passes to the speech
 * engine's setApiKey.
 */
package com.ew.carlife.pref;

public class Constants {

	public static final String API_KEY = "YOUR_API_KEY";
	public static final String SECRET_KEY = "YOUR_SECRET_KEY";
	 public static final String CODE = "07:0F:E6:B2:6E:4F:C0:28:6C:85:A3:FB:25:D1:B4:08:4C:01:9F:E5";

	public static final String PKG = "com.iflytek.mscv5plusdemo";
}
