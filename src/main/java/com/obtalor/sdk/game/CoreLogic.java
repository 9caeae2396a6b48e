/*
 * Wraps two SDK login flows behind callbacks that each deliver one string. The account login
 * dialog yields a username, and the user login wait yields a user id. A null callback is skipped
 * in both methods. An empty result is reported differently: null from doAccountLogin, an empty
 * string from doUserLogin.
 */
package com.obtalor.sdk.game;

import android.text.TextUtils;

import com.obtalor.sdk.account.AccountAPI;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;
import com.obtalor.sdk.user.UserAPI;
import com.obtalor.sdk.user.model.UserModel;

import org.json.JSONObject;

class CoreLogic {
	public static void doAccountLogin(final GAction<String> callback) {
		AccountAPI.showLogin(SDKConfig.getActivity(), new GAction2<String, JSONObject>() {
			@Override
			public void onResult(String username, JSONObject extra) {
				// A null or empty username is reported as null, so callers only need a null check.
				if (!TextUtils.isEmpty(username))  {
					if (callback != null) callback.onResult(username);
				} else {
					if (callback != null) callback.onResult(null);
				}
			}
		});
	}
	
	public static void doUserLogin(final GAction<String> callback) {
		UserAPI.waitForLoginResult(true, -1, new GAction<UserModel>() {
			@Override
			public void onResult(UserModel model) {
				if (callback !=null) {
					// A missing model becomes an empty string, not null, so callers of this method
					// must test for emptiness.
					if (model==null) {
						callback.onResult("");	
					} else {
						callback.onResult(model.getUserId());	
					}
				}
			} 
		});
	}
}
