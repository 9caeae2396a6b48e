/*
 * Sends WeChat share and login requests through an IWXAPI that getApi creates and registers again
 * on every call. Text shares put the text in a text object and in the description, and go to the
 * scene the public wrapper picks. Image shares need an existing file and always go to the chat
 * scene. A login parks its callback in a static field before sending a SendAuth request, so that
 * WXEntryActivity can later pass WeChat's reply to it.
 */
package com.obtalor.sdk.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obtalor.gamecenter.sdk.offline.IRetCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Static WeChat share and login helpers; the login callback waits in a static field for
 * wxapi.WXEntryActivity, which receives WeChat's reply.
 */
public class WXUtil
{
	/**
	 * Edge in pixels of the square thumbnail. A 300×200 image is scaled to 150×150 without keeping
	 * its aspect ratio.
	 */
	private static final int THUMB_SIZE = 150;
	/**
	 * There is only one slot for all callers: a second loginWX before the reply replaces the first
	 * callback, so only the latest one hears the reply.
	 */
	public static IRetCallback mWXLoginResultCallback = null;

	public static String getWXAppId()
	{
		return "YOUR_WX_APP_ID";
	}

	/**
	 * Nothing is cached, so every share or login builds a new IWXAPI and registers the id from
	 * getWXAppId again.
	 */
	public static IWXAPI getApi(Context context)
	{
		IWXAPI api = WXAPIFactory.createWXAPI(context, getWXAppId(), false);
		api.registerApp(getWXAppId());
		return api;
	}

	public static void shareTextToFirend(Context context, String title, String text)
	{
		shareText(context, title, text, SendMessageToWX.Req.WXSceneSession);
	}

	public static void shareTextToFavorite(Context context, String title, String text)
	{
		shareText(context, title, text, SendMessageToWX.Req.WXSceneFavorite);
	}

	public static void shareTextToTimeline(Context context, String title, String text)
	{
		shareText(context, title, text, SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * The same text goes both into the WXTextObject and into the description, while the title is
	 * set only on the message.
	 */
	private static void shareText(Context context, String title, String text, int scene)
	{
		WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
		msg.title = title;
		msg.description = text;
		send(context, msg, scene);
	}

	public static void shareImage(Context context, String path)
	{
		// A missing file ends the share before anything goes out, and the caller gets no result
		// back.
		if (!new File(path).exists())
		{
			Logger.e("shareImage: no file at " + path);
			return;
		}
		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(path);
		WXMediaMessage msg = new WXMediaMessage(imgObj);
		// decodeFile yields null for a file it cannot decode as an image; the share then goes out
		// with the image path but no thumbnail.
		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp != null)
		{
			msg.setThumbImage(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true));
		}
		send(context, msg, SendMessageToWX.Req.WXSceneSession);
	}

	private static void send(Context context, WXMediaMessage msg, int scene)
	{
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds, as text, tags the request's transaction.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		// A refused share is only logged here, because the share methods return nothing to their
		// callers.
		if (!getApi(context).sendReq(req))
		{
			Logger.e("WeChat did not take the share request");
		}
	}

	public static void loginWX(Context context, IRetCallback callback)
	{
		// Stored before the request goes out, because wxapi.WXEntryActivity reports WeChat's reply
		// through this field.
		mWXLoginResultCallback = callback;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// A refusal fails the callback at once with a message; otherwise the result comes later
		// through WXEntryActivity. The static field stays set in both cases.
		if (!getApi(context).sendReq(req))
		{
			callback.onFail("WeChat did not take the login request");
		}
	}

}
