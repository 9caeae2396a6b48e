/*
 * Shows a modal prompt with a title, a tip message and a labelled start button, plus a close
 * button that is visible only when closing is allowed. The view is built and wired on each show()
 * call, never in the constructor. A click on either button dismisses the dialog and then passes
 * true to the optional callback.
 */
package com.obtalor.sdk.splashlogo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtalor.sdk.base.utils.Utils;
import com.obtalor.sdk.inf.GAction;

public class ConfirmDialog extends Dialog {

	private GAction<Boolean> listener  = null;
	private Button button_close = null;
	private Button button_startgame = null;
	private String mTitle = "";
	private String mTipMessage = "";
	private String mBtnMessage = "";
	private boolean mCanClose = false;
	
	
	public ConfirmDialog(Context context, String title,String tipMessage,String btnMessage,boolean canClose,GAction<Boolean> action) {
		super(context, android.R.style.Theme_Panel);
		listener = action;
		mTitle = title;
		mTipMessage = tipMessage;
		mBtnMessage = btnMessage;
		mCanClose = canClose;
	}

	@Override
	public void show() {
		super.show();
		// Building the view after super.show() means each show() inflates a fresh layout and
		// attaches new click handlers.
		initView();
		setFunction();
	}
	
	private void initView(){
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// The layout and view ids are looked up by name at runtime, and the views found are used
		// without null checks, so each named view must exist in that layout.
		View linear = getLayoutInflater().inflate(Utils.getLayout(getContext(), "showtips"), null);
		TextView textmessage = (TextView) linear.findViewById(Utils.getId(getContext(), "tips_body"));
		textmessage.setText(mTipMessage);

		button_close = (Button) linear.findViewById(Utils.getId(getContext(), "tips_colse"));
		button_startgame = (Button) linear.findViewById(Utils.getId(getContext(), "tips_button"));
		TextView titletext = (TextView) linear.findViewById(Utils.getId(getContext(), "ltpay_title"));
		titletext.setText(mTitle);
		button_startgame.setText(mBtnMessage);
		// With canClose false and cancelling disabled above, the start button is the only way to
		// leave the dialog.
		button_close.setVisibility(mCanClose?View.VISIBLE:View.GONE);
		setContentView(linear);
	}
	
	private void setFunction (){
		button_startgame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing first means the dialog is already closing when the callback runs; a
				// null listener just closes it.
				dismiss();
				if (listener !=null) listener.onResult(true);
			}
		});
		
		button_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener !=null) listener.onResult(true);
			}
		});
	}

}
