/*
 * Displays the page named by the launching intent's "url" extra; it is loaded once in onCreate,
 * and the four buttons then act on that same WebView or finish the activity.
 */
package com.obvifen.x3dgame.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvifen.x3dgame.R;

/**
 * Shows the page of the "url" extra, with back, forward, refresh and close.
 */
public class WebViewHelper extends Activity implements View.OnClickListener {
	private WebView mWebView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x3dgame_webview);
		mWebView = (WebView) findViewById(R.id.webView);
		// WebView has JavaScript off by default, so pages that need scripts would not run without
		// this.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to
		// another app.
		mWebView.setWebViewClient(new WebViewClient());
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.forward).setOnClickListener(this);
		findViewById(R.id.refresh).setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Back or forward with no history to move through does nothing, since the later branches
		// test other ids.
		if (id == R.id.back && mWebView.canGoBack())
			mWebView.goBack();
		else if (id == R.id.forward && mWebView.canGoForward())
			mWebView.goForward();
		else if (id == R.id.refresh)
			mWebView.reload();
		else if (id == R.id.close)
			finish();
	}
}
