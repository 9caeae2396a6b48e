package com.obtalor.gamecenter.sdk.p50011;

/**
 * User types that an IPlatLogin reports.
 */
public class AccUser {
	public static final int USER_GUEST = 0;
	public static final int USER_ACCOUNT = 1;
}
