/*
 * Activity that exists only to run QQ login. On creation it starts the Tencent login with scope
 * all. It finishes itself once the SDK reports complete, error or cancel. Each outcome goes to
 * QQUtil.mQQLoginResultCallback, so QQUtil.loginQQ must set that callback before starting this
 * activity.
 */
package com.obtalor.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQloginActivity extends Activity{
	/**
	 * Separate from QQUtil.mTencent, so this class creates its own instance, using the same app
	 * id.
	 */
	public static Tencent mTencent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mTencent == null)
		{
			mTencent = Tencent.createInstance(QQUtil.getQQAppId(), this);
		}
		mTencent.login(this, "all", new IUiListener()
			{
				@Override
				public void onComplete(final Object result)
				{
					// the login response carries access tokens, so only the event is logged
					Logger.e("loginQQ2 onComplete");

					// Success is delivered on a new background thread, so the callback must not
					// touch views directly; finish runs at once without waiting for it.
					new Thread(new Runnable()
						{
							public void run()
							{
								QQUtil.mQQLoginResultCallback.OnSuccess(result.toString());
							}
						}).start();
						finish();
				}

				@Override
				public void onError(UiError uiError)
				{
					Logger.e("loginQQ2 onError=" + uiError.errorMessage);
					// Error and cancel call onFail on the listener's own thread, unlike success.
					QQUtil.mQQLoginResultCallback.onFail(null);
					finish();
				}

				@Override
				public void onCancel()
				{
					Logger.e("loginQQ2 onCancel");
					QQUtil.mQQLoginResultCallback.onFail(null);
					finish();
				}
			});
	}
	
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Log.i("Payment", "2onCancel");
		}

		@Override
		public void onComplete(Object response) {
			Log.i("Payment", "2onComplete" + response.toString());

		}

		@Override
		public void onError(UiError e) {
			Log.i("Payment", "2onError" + e.errorCode);
		}
	};
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Request codes 10103 and 11101 are forwarded to the Tencent SDK with the logging
			// listener; for code 0, the code only checks for a data URI.
			if (requestCode == 10103) {
				Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
			} else {
				if (requestCode == 0) {
					if (resultCode == RESULT_OK) {
						if (data == null || data.getData() == null) {
							return;
						}
						data.getData();
						
					}
				} else if (requestCode == 11101) {
					Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
				}
			}
	}
	
}
