// Stand-in for QQ's SDK (no registry serves it): the outcome of a QQ request.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
