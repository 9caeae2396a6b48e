/*
 * Declares the calls a channel login provider offers for login display, login state and user name.
 */
package com.obtalor.PaymentSdkV2.channelLogin;

import com.obtalor.sdk.inf.GAction;

public interface IChannelLogin {

	public String getPlatName() ;
	
	public void showChannelLogin(GAction<ChannelLoginResult> cb);

	public boolean hasLogin();

	public String getChannelUserName();

	public boolean isloginSuc();
	
	
}
