/*
 * Runs the two-step account login that reports to Unity. doPlatLogin picks a platform login from
 * PlatLoginMgr by type and stores its user type and name in AccUserLoginData. On platform success
 * it calls AcmBiz.doLogin on the thread pool, then reports to the optional result action, the
 * real-name hook and Unity's OnResult. doGameServerLogin later reads the stored login plat type,
 * calls AcmBiz.doGameServerLogin on the pool and sends Unity the user JSON or the bare status.
 * Each of the two entries has its own timestamp and drops a call that comes within 1000 ms of its
 * last accepted call.
 */
package com.obtalor.gamecenter.sdk.p50011.acc;

import com.obtalor.gamecenter.sdk.offline.IUserRetCallback;
import com.obtalor.gamecenter.sdk.offline.inner.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;
import com.obtalor.gamecenter.sdk.p50011.AccReturnInfo;
import com.obtalor.gamecenter.sdk.p50011.AccUserLoginData;
import com.obtalor.gamecenter.sdk.p50011.acc.plat.IPlatLogin;
import com.obtalor.gamecenter.sdk.p50011.acc.plat.IPlatLoginResult;
import com.obtalor.gamecenter.sdk.p50011.acc.plat.LTPlatLogin;
import com.obtalor.gamecenter.sdk.p50011.acc.plat.PlatLoginMgr;
import com.obtalor.sdk.certification.item.LoginResult;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;

import org.json.JSONObject;

public class AccInterface {
	/**
	 * When set, gets a LoginResult after every server login attempt that follows a successful
	 * platform login. On success it carries the platform user name.
	 */
	public static GAction<LoginResult> mLoginCBForRealName;
	/**
	 * Time in ms of the last accepted doPlatLogin call. The initial -1 lets the first call
	 * through, because now minus -1 is far above 1000.
	 */
	private static long lastPlatLoginTime = -1;
	private static long lastGameLoginTime = -1;
	/**
	 * Changes only when the server login returns status 1, so it holds the last type that
	 * completed, not the one in progress.
	 */
	public static int curLoginType = 0;
	public static void doPlatLogin(final int loginType, final String callbackObjectName) {
		long curTime = System.currentTimeMillis();
		// Example: calls at 5000 and 5800 ms give 800 <= 1000, so the second shows a toast and
		// returns with no Unity callback. A dropped call leaves the timestamp unchanged, so the
		// window counts from the last accepted call.
		if(curTime - lastPlatLoginTime <= 1000){
			Utils.tryShowToast("doPlatLogin接口连续调用");
			return;
		}
		lastPlatLoginTime = curTime;
		
		// An unknown type gives null, and Unity gets status 0 with "not impl".
		final IPlatLogin impl = PlatLoginMgr.getPlatImpl(loginType);
		if (impl == null) {
			SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", sendJson(0, "not impl"));
			return;
		}
		// These are stored before the platform login runs and stay set even if it fails.
		// doGameServerLogin later reads the user type back.
		AccUserLoginData.Instance().setLoginPlatType(impl.getUserType());
		AccUserLoginData.Instance().setmPlatType(impl.getPlatName());
		impl.onPlatLogin(new IPlatLoginResult() 
		{
			@Override
			public void onResult(
								 final boolean loginResult,
								 final String platUserJson,
								 final String pwd,
								 final GAction2<Boolean, String> action) {

				if (loginResult) {
					ThreadPool.getThreadPool().execute(new Runnable() {

						public void run() {
							// Server login runs on the pool, not on the platform SDK's callback
							// thread. Status 1 means success in every check below.
							final AccReturnInfo ret = AcmBiz.doLogin(platUserJson, pwd);
							// The guest, QQ and WX logins in this document pass a null action, so
							// this branch needs a platform that supplies one.
							if (action != null) {
								action.onResult(ret.status == 1, ret.message);
							}
              
							LoginResult lr = new LoginResult();
							if (ret.status == 1) {
								curLoginType = loginType;
								lr.isSuccess = true;
								lr.username = AccUserLoginData.Instance().getPlatUserName();
							} else {
								lr.isSuccess = false;
							}

							if (mLoginCBForRealName != null) {
								mLoginCBForRealName.onResult(lr);
							}
              // a failed LT login is not reported to Unity
              if(!(impl instanceof LTPlatLogin && ret.status != 1))
              {
                // serverinfo is sent as-is, whereas the failure paths send JSON from sendJson.
                SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", ret.serverinfo);
              }
						}
					});
				} else {
					// A failed platform login never reaches the server, and the real-name hook is
					// not called.
					SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", sendJson(0, "plat login fail"));
				}
			}
		});
	}

	/**
	 * serverId and guid are stored after the 1000 ms check, so a dropped call leaves them as the
	 * login in flight set them.
	 */
	public static void doGameServerLogin(final String serverId, final String guid, final String callbackObjectName){
		long curTime = System.currentTimeMillis();
		if(curTime - lastGameLoginTime <= 1000){
			Utils.tryShowToast("doGameServerLogin接口连续调用");
			return;
		}
		lastGameLoginTime = curTime;
		AccUserLoginData.Instance().setServerID(serverId);
		AccUserLoginData.Instance().setGuid(guid);
		ThreadPool.getThreadPool().execute(new Runnable() {
		
			@Override
			public void run() {
				IUserRetCallback callback = new IUserRetCallback() {
					@Override
					public void onFail(int status, String message) {
						// Failure sends only the status number as text, not JSON, so Unity's
						// OnResult must handle both shapes.
						SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", "" + status);
					}
					@Override
					public void OnSuccess(Object obj) {
						SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", obj.toString());
					}
				};
				AccReturnInfo ret = AcmBiz.doGameServerLogin(AccUserLoginData.Instance().getLoginPlatType());
				// Success is decided by a non-null muser, not by ret.status.
				if(ret.muser != null) {
					callback.OnSuccess(ret.muser.toJson());
				}
				else {
					callback.onFail(ret.status, ret.message);
				}
			}
		});
	}
	
	/**
	 * Builds {"status":..,"msg":..}. If building throws, the error is printed and an empty string
	 * is returned.
	 */
	private static String sendJson(int status, String msg) {
		String backinfo = "";
		try {
			JSONObject mjson = new JSONObject();
			mjson.put("status", status);
			mjson.put("msg", msg);
			backinfo = mjson.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return backinfo;
	}
	
}
