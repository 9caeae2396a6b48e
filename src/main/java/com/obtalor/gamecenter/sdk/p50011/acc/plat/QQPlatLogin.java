/*
 * Platform login through QQUtil.loginQQ on the SDK activity, with user type USER_THIRD and name
 * qq. Both outcomes turn the result into a string, empty for null, log it and pass it on as
 * platUserJson with an empty password and no action. On success doPlatLogin sends that string to
 * AcmBiz.doLogin.
 */
package com.obtalor.gamecenter.sdk.p50011.acc.plat;

import com.obtalor.gamecenter.sdk.offline.IRetCallback;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.p50011.AccUser;
import com.obtalor.sdk.share.QQUtil;

public class QQPlatLogin implements IPlatLogin {

	@Override
	public void onPlatLogin(final IPlatLoginResult callback) {
		QQUtil.loginQQ(SdkAPI.getActivity(), new IRetCallback() {

			@Override
			public void onFail(Object result) {
				String msg = "";
				if(result != null){
					msg = result.toString();
				}
				Log.e("payment", "QQPlatLogin onFail msg= "+msg);
				// The failure message is passed along, but doPlatLogin ignores it and sends its
				// own "plat login fail".
				callback.onResult(false, msg, "", null);
			}

			@Override
			public void OnSuccess(Object result) {
				String msg = "";
				if(result != null){
					msg = result.toString();
				}
				Log.e("payment", "QQPlatLogin OnSuccess msg="+msg);
				callback.onResult(true, msg, "", null);
			}

		});
	}

	@Override
	public String getPlatName() {
		return "qq";
	}

	@Override
	public int getUserType() {
		return AccUser.USER_THIRD;
	}

}
