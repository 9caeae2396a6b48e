package com.obtalor.sdk.base;

import android.util.Log;

/**
 * Writes to the Android log under the tag GLog.
 */
public class GLog {
	public static void i(String str) {
		Log.i("GLog", str);
	}
}
