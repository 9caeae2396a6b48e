/*
 * Guest login that reports success at once on the caller's thread, with empty user data, an empty
 * password and no result action.
 */
package com.obtalor.gamecenter.sdk.p50011.acc.plat;

import com.obtalor.gamecenter.sdk.p50011.AccUser;

public class GuestPlatLogin implements IPlatLogin {

	@Override
	public void onPlatLogin(IPlatLoginResult callback) {
		callback.onResult(true, "", "", null);
	}

	@Override
	public String getPlatName() {
		return "";
	}

	@Override
	public int getUserType() {
		return AccUser.USER_GUEST;
	}

}
