/*
 * Passes each intent that creates or reaches this activity to a fresh IWXAPI's handleIntent, which
 * calls back onReq or onResp. Both paths end in finish, so the screen closes after handling one
 * reply.
 */
package com.obtalor.sdk.share.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtalor.sdk.share.WXUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this screen with its reply; a login reply goes to WXUtil's login callback, then
 * the screen finishes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXUtil.getApi(this).handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, a later getIntent would still return the intent that first created
		// the activity, not the newest reply.
		setIntent(intent);
		WXUtil.getApi(this).handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only login replies reach the callback; any other reply just closes the screen.
		if (resp instanceof SendAuth.Resp) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				WXUtil.mWXLoginResultCallback.OnSuccess(((SendAuth.Resp) resp).code);
			} else {
				// The failure result is errStr, or errCode as text when errStr is empty. A denied
				// login with no errStr therefore gives the code of ERR_AUTH_DENIED.
				WXUtil.mWXLoginResultCallback.onFail(TextUtils.isEmpty(resp.errStr) ? String.valueOf(resp.errCode) : resp.errStr);
			}
		}
		finish();
	}
}
