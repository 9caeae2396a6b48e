/*
 * Callback that receives two results, of types A and B, in one call.
 */
package com.obtalor.sdk.inf;

public interface GAction2<A, B> {
	public void onResult(A first, B second);
}
