/*
 * Drives MainActivity under Robolectric by clicking its buttons by title, then checks what leaves
 * the app: the clipboard, the intents started for WeChat and QQ, and what login callbacks receive.
 * QQ replies are fed back with receiveResult. WeChat replies are handed straight to
 * WXEntryActivity.onResp. Login outcomes pass through a queue, so a test can wait for a callback
 * instead of assuming it already ran.
 */
package com.obtalor.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import com.obtalor.gamecenter.sdk.offline.IRetCallback;
import com.obtalor.sdk.share.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	/** What a login callback was handed: "ok:" or "fail:" and the result. */
	private final BlockingQueue<String> outcomes = new ArrayBlockingQueue<>(4);
	/**
	 * Turns each outcome into "ok:" or "fail:" plus the result's text. A null result gives
	 * "fail:null".
	 */
	private final IRetCallback recorder = new IRetCallback() {
		@Override
		public void onFail(Object result) {
			outcomes.add("fail:" + result);
		}

		@Override
		public void OnSuccess(Object result) {
			outcomes.add("ok:" + result);
		}
	};

	@Before
	public void start() {
		// Each test gets a fresh, resumed activity, so intents started in one test cannot be read
		// in another.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void click(String title) {
		// Only direct children of content are searched, and each one is cast to Button, so a child
		// of any other type would fail the cast.
		for (int i = 0; i < activity.content.getChildCount(); i++) {
			Button button = (Button) activity.content.getChildAt(i);
			if (title.contentEquals(button.getText())) {
				button.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + title);
	}

	private Bundle sentToWeChat() {
		// Takes the oldest started intent not yet read and requires it to target WeChat's package.
		// Its extras hold the request as the WeChat SDK wrote it, which is why the tests read keys
		// such as _wxapi_sendmessagetowx_req_scene.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
		return intent.getExtras();
	}

	private static Intent reply(String json) {
		// key_response is the extra from which Tencent.onActivityResultData parses the reply's
		// JSON.
		return new Intent().putExtra("key_response", json);
	}

	@Test
	public void copyPutsTheTextOnTheClipboard() {
		click("复制内容");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("复制的内容", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void qqShareHandsTheParamsToQQOnTheMainThreadAndItsReplyReachesAShareListener() {
		click("QQ分享(好友/空间)");
		// The share request is posted to the main looper, so nothing starts until idle runs the
		// queued work.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
		// 10103 is the request code Tencent uses for shares, and 11101 the one it uses for logins.
		assertEquals(10103, sent.requestCode);
		Bundle params = sent.intent.getExtras();
		assertEquals("测试标题", params.getString(QQShare.SHARE_TO_QQ_TITLE));
		assertEquals("http://apk.sharehost.example/342/ATMAction-VIP.apk", params.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
		assertEquals("描述文字", params.getString(QQShare.SHARE_TO_QQ_SUMMARY));
		assertEquals("奥特曼之格斗超人", params.getString(QQShare.SHARE_TO_QQ_APP_NAME));
		assertEquals(QQShare.SHARE_TO_QQ_TYPE_DEFAULT, params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE));
		assertEquals("http://img3.cache.netease.com/photo/0005/2013-03-07/8PBKS8G400BV0005.jpg", params.getString(QQShare.SHARE_TO_QQ_IMAGE_URL));

		// RESULT_OK with JSON under key_response is the only path through onActivityResultData
		// that reaches onComplete with the parsed object.
		shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, reply("{\"ret\":0}"));
		assertEquals("1onComplete{\"ret\":0}", ShadowLog.getLogsForTag("Payment").get(0).msg);
	}

	@Test
	public void qqLoginReplyReachesTheLoginCallbackAndTheScreenFinishes() throws Exception {
		assertEquals("ok:{\"openid\":\"o1\"}", loginQQ(Activity.RESULT_OK, reply("{\"openid\":\"o1\"}")));
		// RESULT_CANCELED with no data takes the onCancel path, and the test expects the login
		// callback to fail with a null result.
		assertEquals("fail:null", loginQQ(Activity.RESULT_CANCELED, null));
	}

	private String loginQQ(int resultCode, Intent data) throws Exception {
		click("QQ登录");
		// The callback is replaced after the click but before any reply is fed, so the reply
		// reaches the recorder.
		QQUtil.mQQLoginResultCallback = recorder;
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(QQloginActivity.class.getName(), started.getComponent().getClassName());
		// Robolectric does not run a started activity by itself, so the test builds
		// QQloginActivity from that intent; creating it must send the QQ login request.
		QQloginActivity login = Robolectric.buildActivity(QQloginActivity.class, started).create().get();
		ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(11101, asked.requestCode);
		assertEquals("all", asked.intent.getStringExtra("scope"));

		shadowOf(login).receiveResult(asked.intent, resultCode, data);
		// Waits up to five seconds; if nothing arrives, the result is null and the caller's
		// comparison fails.
		String outcome = outcomes.poll(5, TimeUnit.SECONDS);
		assertTrue(login.isFinishing());
		return outcome;
	}

	@Test
	public void weChatTextSharesReachEachScene() {
		// Each row gives a button title, the expected scene as text, and the expected text. The
		// rows are clicked in order, and each click must start exactly one intent; otherwise later
		// rows would read the wrong request.
		String[][] buttons = {
				{"微信分享文字-好友", "" + SendMessageToWX.Req.WXSceneSession, "分享界面简短描述"},
				{"微信分享文字-收藏", "" + SendMessageToWX.Req.WXSceneFavorite, "分享界面简短描述"},
				{"微信分享文字-朋友圈", "" + SendMessageToWX.Req.WXSceneTimeline, "http://image.sharehost.example/danji/download.php?id=342"}};
		for (String[] button : buttons) {
			click(button[0]);
			Bundle req = sentToWeChat();
			// The button title is the assertion message, so a failure names its row.
			assertEquals(button[0], Integer.parseInt(button[1]), req.getInt("_wxapi_sendmessagetowx_req_scene"));
			assertEquals("测试分享", req.getString("_wxobject_title"));
			assertEquals(button[2], req.getString("_wxtextobject_text"));
		}
	}

	@Test
	public void weChatImageShareSendsTheFileOnlyWhenItExists() throws Exception {
		click("微信分享图片");
		// Before the file exists, shareImage returns early and starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A real 300×300 PNG lets decodeFile succeed, so the share also takes the path that scales
		// a thumbnail to 150×150.
		File png = new File(Environment.getExternalStorageDirectory(), "1.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click("微信分享图片");
		Bundle req = sentToWeChat();
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.getInt("_wxapi_sendmessagetowx_req_scene"));
		assertEquals(png.getAbsolutePath(), req.getString("_wximageobject_imagePath"));
	}

	@Test
	public void weChatLoginReplyReachesTheLoginCallback() {
		click("微信登录");
		assertEquals("snsapi_userinfo", sentToWeChat().getString("_wxapi_sendauth_req_scope"));
		WXUtil.mWXLoginResultCallback = recorder;

		// The activity is built without a WeChat intent; onResp is called directly, skipping
		// handleIntent.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
		SendAuth.Resp granted = new SendAuth.Resp();
		granted.errCode = BaseResp.ErrCode.ERR_OK;
		granted.code = "code1";
		entry.onResp(granted);
		assertEquals("ok:code1", outcomes.poll());
		assertTrue(entry.isFinishing());

		SendAuth.Resp denied = new SendAuth.Resp();
		denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
		entry.onResp(denied);
		// The denied reply has no errStr, so the failure result is errCode as text.
		assertEquals("fail:" + BaseResp.ErrCode.ERR_AUTH_DENIED, outcomes.poll());
	}
}
