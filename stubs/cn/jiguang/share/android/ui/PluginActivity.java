/*
 * Stand-in for the JShare sharing SDK's plugin screen: an Activity that shows createView() and
 * calls onBackPress on the back key.
 */
package cn.jiguang.share.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class PluginActivity extends Activity {
	protected abstract View createView();

	protected Context getContext() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(createView());
	}

	@Override
	public void onBackPressed() {
		onBackPress();
	}

	public void onBackPress() {
		finish();
	}
}
