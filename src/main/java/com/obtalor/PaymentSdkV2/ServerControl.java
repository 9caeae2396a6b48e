package com.obtalor.PaymentSdkV2;

import com.obtalor.sdk.base.GLog;

import org.json.JSONObject;

public class ServerControl {

	public static String tomOperator = "CM";
	public static String loginControl = "1";

	
	public static void parse(String resultData){
		try{
			JSONObject obj = new JSONObject(resultData);
			GLog.i("server resp: " + obj);
			// A missing field takes its default ("CM", "1"), but invalid JSON leaves both fields as
			// they were.
			tomOperator = obj.optString("toOperatorName", "CM");
			loginControl = obj.optString("loginControl", "1");
		}catch (Exception e) {
			GLog.i("loadServerConfig > e > "+e.getMessage());
			e.printStackTrace();
		}
	}
	
}
