/*
 * Account-type platform login named lt. doPlatLogin suppresses Unity reports for its failed server
 * logins. The callback is handed on only when checkHasChannelLogin is true.
 */
package com.obtalor.gamecenter.sdk.p50011.acc.plat;

import com.obtalor.gamecenter.sdk.p50011.AccUser;

public class LTPlatLogin implements IPlatLogin {

	@Override
	public void onPlatLogin(IPlatLoginResult callback) {
		if(checkHasChannelLogin()){
			showChannelLogin(callback);
		}
	}

	private static boolean checkHasChannelLogin(){
		return false;
	}
	
	private static void showChannelLogin(IPlatLoginResult callback){
		
	}
	
	@Override
	public String getPlatName() {
		return "lt";
	}

	@Override
	public int getUserType() {
		return AccUser.USER_ACCOUNT;
	}


}
