/*
 * Modal tip dialog with a title, a message, one action button and an optional close icon, built
 * from the showtips layout. The constructor only stores the texts and dims the background; show()
 * inflates the view and wires the clicks, so the views exist only after show. The button reports
 * true without dismissing, while the close icon dismisses and reports false. The static show
 * helpers build the dialog on the main thread over SDKConfig's activity. The static setters act on
 * the views of the most recently shown dialog.
 */
package com.obtalor.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.utils.Utils;
import com.obtalor.sdk.inf.GAction;

public class TipsDialog2 extends Dialog {
	/**
	 * These two are static, so every show() overwrites them. setDialogMsg and isShowButton reach
	 * only the last shown dialog and must be called after a show.
	 */
	private static Button button_startgame = null;
	private static TextView tvMessage;
	private GAction<Boolean> listener = null;
	private ImageView button_close = null;
	private String mTitle = "";
	private String mTipMessage = "";
	private String mBtnMessage = "";
	private boolean mCanClose = false;
	public TipsDialog2(Context context, String title,String message ,String buttonMessage,boolean canClose,GAction<Boolean> listener) {
		// Theme_Panel with FLAG_DIM_BEHIND at 0.5 dims whatever is behind the dialog to half.
		super(context, android.R.style.Theme_Panel);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.getWindow().setDimAmount(0.5f);
		
		this.listener = listener;
		this.mTitle = title;
		this.mTipMessage = message;
		this.mBtnMessage = buttonMessage;
		this.mCanClose = canClose;
	}
	public static void setDialogMsg(String msg){
		tvMessage.setText(msg);
	}
	public static void isShowButton(boolean isshowbutton){
		button_startgame.setVisibility(isshowbutton ? View.VISIBLE : View.GONE);
	}
	public void show() {
		super.show();
		initView();
		setFunction();
	}

	private void initView() {

		// The back key and outside touches cannot close the dialog, so only the click handlers
		// can.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		
		View view = this.getLayoutInflater().inflate(Utils.getLayout(getContext(), "showtips"), null);
		tvMessage = (TextView) view.findViewById(Utils.getId(getContext(), "tips_body"));
		tvMessage.setText(mTipMessage);
		button_close = (ImageView) view.findViewById(Utils.getId(getContext(), "tips_colse"));
		button_startgame = (Button) view.findViewById(Utils.getId(getContext(), "tips_button"));
		TextView title = (TextView) view.findViewById(Utils.getId(getContext(), "tips_title"));
		title.setText(mTitle);
		
		button_startgame.setText(mBtnMessage);
		
		// With mCanClose false the icon is gone, and the button is the only control left.
		button_close.setVisibility(mCanClose ? View.VISIBLE : View.GONE);
		this.setContentView(view);
	}

	private void setFunction() {
		button_startgame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button does not dismiss the dialog; the listener must do that if it is
				// wanted.
				if (listener != null)
				{
					listener.onResult(true);				
				}
			}
		});
		button_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TipsDialog2.this.dismiss();
				if(listener!=null)
					listener.onResult(false);
			}
		});
	}

	/**
	 * Shows the network-retry tip with no close icon, so only retry can fire. Retry dismisses the
	 * tip, and the caller always receives true.
	 */
	public static void show(final GAction<Boolean> call) {
		GHandler.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// A one-element array lets the anonymous listener reach the dialog it is passed
				// to, which a plain local still being initialized could not.
				final TipsDialog2[] tip = new TipsDialog2[1];
				tip[0] = new TipsDialog2(SDKConfig.getActivity(), "提 示", "您的网络状况较差，请检查网络后重试", "重新尝试", false, new GAction<Boolean>() {
					@Override
					public void onResult(Boolean value) {
						tip[0].dismiss();
						call.onResult(true);
					}
				});
				tip[0].show();
			}
		});
	}
	public static void show(final String title,final String message ,final String button,final boolean canClose,final GAction<Boolean> call) {
		GHandler.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The value is passed through unchanged. A close click arrives as false after the
				// dismiss; a button click arrives as true while the dialog is still shown.
				new TipsDialog2(SDKConfig.getActivity(), title, message, button, canClose, new GAction<Boolean>() {
					@Override
					public void onResult(Boolean value) {
						call.onResult(value);
					}
				}).show();
			}
		});
	}
}
