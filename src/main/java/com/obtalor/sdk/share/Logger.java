/*
 * Writes info and error messages to the Android log under the tag Unity.
 */
package com.obtalor.sdk.share;

import android.util.Log;

public class Logger {
	public static void i(String str) {
		Log.i("Unity", str);
	}

	public static void e(String str) {
		Log.e("Unity", str);
	}

}
