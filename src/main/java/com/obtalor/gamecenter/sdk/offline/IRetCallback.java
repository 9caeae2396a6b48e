package com.obtalor.gamecenter.sdk.offline;

/**
 * Outcome of a login helper: OnSuccess with its result, or onFail.
 */
public interface IRetCallback {
	public void onFail(Object result);

	public void OnSuccess(Object result);
}
