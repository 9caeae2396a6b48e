/*
 * Demo screen that fills the BaseActivity button list with actions for clipboard copy, QQ share
 * and login, and WeChat text, image and login calls through QQUtil and WXUtil. Share results come
 * back through onActivityResult, which hands request code 10103 to the Tencent SDK together with
 * this activity's logging listener.
 */
package com.obtalor.sdk.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.obtalor.gamecenter.sdk.offline.IRetCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void dealAddButtons() {
		addButton("复制内容", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QQUtil.copy(MainActivity.this,"复制的内容");
			}
		});
		
		addButton("QQ分享(好友/空间)", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QQUtil.shareQQ(MainActivity.this,"YOUR_QQ_TEST_APP_ID", "测试标题", "http://apk.sharehost.example/342/ATMAction-VIP.apk", "描述文字", "http://img3.cache.netease.com/photo/0005/2013-03-07/8PBKS8G400BV0005.jpg");
			}
		});
		addButton("微信分享文字-好友", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WXUtil.shareTextToFirend(mContext,"测试分享","分享界面简短描述");
			}
		});
		addButton("微信分享文字-收藏", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WXUtil.shareTextToFavorite(mContext,"测试分享","分享界面简短描述");
			}
		});
		addButton("微信分享文字-朋友圈", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WXUtil.shareTextToTimeline(mContext,"测试分享","http://image.sharehost.example/danji/download.php?id=342");
			}
		});
		addButton("微信分享图片", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares a file named 1.png at the root of external storage; the path is built at
				// click time.
				WXUtil.shareImage(mContext, Environment.getExternalStorageDirectory().getAbsolutePath()+"/1.png");
			}
		});
		addButton("微信登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both login callbacks are empty, so success and failure have no visible effect on
				// this screen.
				WXUtil.loginWX(mContext, new IRetCallback() {
					@Override
					public void onFail(Object result) {
						
					}
					
					@Override
					public void OnSuccess(Object result) {
						
					}
				});
			}
		});
		
		addButton("QQ登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QQUtil.loginQQ(MainActivity.this, new IRetCallback() {
					@Override
					public void onFail(Object result) {
					}
					
					@Override
					public void OnSuccess(Object result) {
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10103 is forwarded to Tencent. For code 0 with RESULT_OK, the code
		// only checks that the data carries a URI and does nothing further with it.
		if (requestCode == 10103) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
		} else {
			if (requestCode == 0) {
				if (resultCode == RESULT_OK) {
					if (data == null || data.getData() == null) {
						return;
					}
					data.getData();
					
				}
			}
		}
	}
	/**
	 * Logs each outcome under the tag Payment with the prefix 2, which sets these entries apart
	 * from QQUtil's listener, whose entries start with 1.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Log.i("Payment", "2onCancel");
		}

		@Override
		public void onComplete(Object response) {
			Log.i("Payment", "2onComplete" + response.toString());

		}

		@Override
		public void onError(UiError e) {
			Log.i("Payment", "2onError" + e.errorCode);
		}
	};
}
