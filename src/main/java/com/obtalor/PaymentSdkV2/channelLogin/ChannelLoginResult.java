package com.obtalor.PaymentSdkV2.channelLogin;

/**
 * What a channel login hands to IChannelLogin.showChannelLogin's callback.
 */
public class ChannelLoginResult {
}
