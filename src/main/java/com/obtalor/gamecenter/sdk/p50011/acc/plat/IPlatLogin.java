/*
 * Contract for one platform login: user type, platform name and trigger.
 */
package com.obtalor.gamecenter.sdk.p50011.acc.plat;

public interface IPlatLogin {
	public int getUserType();
	public String getPlatName();
	public void onPlatLogin(IPlatLoginResult callback);
}
