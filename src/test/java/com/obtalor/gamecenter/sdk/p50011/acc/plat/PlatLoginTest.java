/*
 * Checks both IPlatLogin kinds against a recorder that flattens each callback into a list. The
 * guest login calls back at once with success, empty strings and a null action; the lt login never
 * calls back.
 */
package com.obtalor.gamecenter.sdk.p50011.acc.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtalor.gamecenter.sdk.p50011.AccUser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatLoginTest {
	private final List<Object> results = new ArrayList<>();
	/**
	 * Each callback adds four entries, so a second call would show up as eight, and the exact-list
	 * check would fail.
	 */
	private final IPlatLoginResult recorder = (ok, json, pwd, action) -> results.addAll(Arrays.asList(ok, json, pwd, action));

	@Test
	public void guestLoginSucceedsAtOnce() {
		IPlatLogin guest = new GuestPlatLogin();
		guest.onPlatLogin(recorder);
		assertEquals(Arrays.asList(true, "", "", null), results);
		assertEquals("", guest.getPlatName());
		assertEquals(AccUser.USER_GUEST, guest.getUserType());
	}

	@Test
	public void ltLoginNeverCallsBack() {
		IPlatLogin lt = new LTPlatLogin();
		lt.onPlatLogin(recorder);
		assertTrue(results.isEmpty());
		assertEquals("lt", lt.getPlatName());
		assertEquals(AccUser.USER_ACCOUNT, lt.getUserType());
	}
}
