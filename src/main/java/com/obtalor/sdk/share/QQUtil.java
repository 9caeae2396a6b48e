/*
 * Static helpers for the clipboard and the Tencent QQ SDK: copying text, starting QQ login, and
 * sharing a link to QQ. State lives in static fields shared with QQloginActivity. loginQQ stores
 * the caller's callback in mQQLoginResultCallback before launching that activity, which reports
 * the login result through it. The Tencent instance is created lazily and then reused, so
 * whichever of loginQQ or shareQQ runs first fixes the app id it carries.
 */
package com.obtalor.sdk.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obtalor.gamecenter.sdk.offline.IRetCallback;
import com.tencent.connect.share.QQShare;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQUtil
{
	
	public static Activity mactivity = null;
	public static Tencent mTencent;
	private static int shareType = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
	/**
	 * Set by loginQQ and read by QQloginActivity; it must be set before that activity gets a login
	 * outcome, or its callback calls would throw a NullPointerException.
	 */
	public static IRetCallback mQQLoginResultCallback = null;

	public static String getQQAppId()
	{
		return "YOUR_QQ_APP_ID";
	}

	/**
	 * Any failure, such as a missing clipboard service, is caught and only printed.
	 */
	public static void copy(Activity context,String content){
		try {
			ClipboardManager myClipboard = (ClipboardManager)context.getSystemService(Activity.CLIPBOARD_SERVICE);
			ClipData myClip = ClipData.newPlainText("text",content);
			myClipboard.setPrimaryClip(myClip);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public static void loginQQ(final Activity activity,final IRetCallback callback){
		mQQLoginResultCallback=callback;
		mactivity = activity;
		if (mTencent == null)
		{
			mTencent = Tencent.createInstance(QQUtil.getQQAppId(), mactivity);
		}
		// The login itself runs in QQloginActivity, which reports back through
		// mQQLoginResultCallback.
		Intent intent = new Intent(mactivity,QQloginActivity.class);
		mactivity.startActivity(intent);
	}

	public static void shareQQ(final Activity activity,String appid, final String title, final String targetUrl, final String summary, final String imageUrl)
	{
		final Bundle params = new Bundle();
		mactivity = activity;
		if (mTencent == null)
		{
			// The appid argument only matters when no instance exists yet; otherwise the earlier
			// instance and its app id are used.
			mTencent = Tencent.createInstance(appid, mactivity);
		}
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "奥特曼之格斗超人");
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, shareType);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
		// The share is posted to the main thread; mTencent and mactivity are read from the static
		// fields when the runnable runs, not when it is posted.
		ThreadManager.getMainHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					if(mTencent != null) {
						mTencent.shareToQQ(mactivity, params, qqShareListener);
					}
				}
			});
	}
	
	/**
	 * Only logs each share outcome under the tag Payment, with the prefix 1.
	 */
	static IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Log.i("Payment", "1onCancel");
        }
        @Override
        public void onComplete(Object response) {
            Log.i("Payment", "1onComplete"+response.toString());

        }
        @Override
        public void onError(UiError e) {
            Log.i("Payment", "1onError"+e.errorCode);
        }
    };
}
