// Stand-in for QQ's SDK (no registry serves it): QQ itself is not here, so each request goes out as
// an activity intent for QQ, started for result, and QQ's reply comes back through
// onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
	private static final int REQUEST_LOGIN = 11101;
	private static final int REQUEST_SHARE = 10103;
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private static final String KEY_RESPONSE = "key_response";
	private static final Map<Integer, IUiListener> listeners = new HashMap<>();

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		Intent intent = request("login");
		intent.putExtra("scope", scope);
		start(activity, intent, REQUEST_LOGIN, listener);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Intent intent = request("share");
		intent.putExtras(params);
		start(activity, intent, REQUEST_SHARE, listener);
	}

	private Intent request(String action) {
		Intent intent = new Intent(QQ_PACKAGE + ".action." + action);
		intent.setPackage(QQ_PACKAGE);
		intent.putExtra("appid", appId);
		return intent;
	}

	private static void start(Activity activity, Intent intent, int requestCode, IUiListener listener) {
		listeners.put(requestCode, listener);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Hands QQ's reply to the listener kept for requestCode, or to the given one when none is kept.
	 */
	public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		IUiListener kept = listeners.remove(requestCode);
		if (kept != null) {
			listener = kept;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			listener.onError(new UiError(resultCode, "QQ replied with result code " + resultCode));
			return;
		}
		JSONObject response;
		try {
			response = new JSONObject(data.getStringExtra(KEY_RESPONSE));
		} catch (Exception e) {
			listener.onError(new UiError(-1, "QQ's reply carries no JSON: " + e.getMessage()));
			return;
		}
		listener.onComplete(response);
	}
}
