/*
 * Callback that receives a single result of type T through onResult.
 */
package com.obtalor.sdk.inf;

public interface GAction<T> {
	public void onResult(T value);
}
