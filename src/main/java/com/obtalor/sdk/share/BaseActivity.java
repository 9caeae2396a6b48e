/*
 * Provides a base screen that shows a vertical list of full-width buttons inside a scroll view and
 * lets subclasses fill it. onCreate stores the activity as mContext and then builds the view tree
 * in init. The subclass hook dealAddButtons runs after the content layout exists but before it is
 * attached and shown.
 */
package com.obtalor.sdk.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public abstract class BaseActivity extends Activity {
	/**
	 * Shared by every added button, giving each one full width and its own height.
	 */
	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

	protected Activity mContext = null;
	private ScrollView root = null;
	protected LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		init();

	}

	private void init() {

		LinearLayout viewRoot = new LinearLayout(mContext);
		viewRoot.setOrientation(LinearLayout.VERTICAL);
		root = new ScrollView(mContext);
		LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the scroll view take the remaining height of the vertical root.
		rootParam.weight = 1.0f;
		root.setLayoutParams(rootParam);

		ScrollView.LayoutParams contentParam = new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.MATCH_PARENT);
		content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(contentParam);

		// Must come after content is created, because addButton adds to content; before this point
		// content is null.
		dealAddButtons();

		root.addView(content);
		viewRoot.addView(root);
		setContentView(viewRoot);
	}

	protected Button addButton(String title, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(title);
		button.setLayoutParams(param);
		button.setOnClickListener(listener);
		content.addView(button);
		return button;
	}

	protected abstract void dealAddButtons();
}
