/*
 * Maps a type to a new platform login: 0 Guest, 1 QQ, 2 WX, 3 LT. Any other type gives null.
 */
package com.obtalor.gamecenter.sdk.p50011.acc.plat;

public class PlatLoginMgr {
	public static IPlatLogin getPlatImpl(int type){
		switch (type) {
			case 0:
				return new GuestPlatLogin();
			case 1:
				return new QQPlatLogin();
			case 2:
				return new WXPlatLogin();
			case 3:
				return new LTPlatLogin();
			default:
				return null;
		}
	}
}
