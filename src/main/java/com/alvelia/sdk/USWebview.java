package com.alvelia.sdk;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A full-screen page of the customer service, with close and, as asked, back, forward and reload.
 */
class USWebview {
	/**
	 * word, when not empty, goes to the page as its "word" parameter.
	 */
	static void start(Context context, String url, String word, boolean navigable, boolean reloadable) {
		if (word != null && word.length() > 0)
			url = Uri.parse(url).buildUpon().appendQueryParameter("word", word).build().toString();
		final Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		final WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		LinearLayout bar = new LinearLayout(context);
		addButton(bar, "关闭", true, new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		addButton(bar, "后退", navigable, new View.OnClickListener() {
			public void onClick(View v) {
				if (webView.canGoBack())
					webView.goBack();
			}
		});
		addButton(bar, "前进", navigable, new View.OnClickListener() {
			public void onClick(View v) {
				if (webView.canGoForward())
					webView.goForward();
			}
		});
		addButton(bar, "刷新", reloadable, new View.OnClickListener() {
			public void onClick(View v) {
				webView.reload();
			}
		});
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		page.addView(bar);
		page.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setContentView(page);
		webView.loadUrl(url);
		dialog.show();
	}

	private static void addButton(LinearLayout bar, String text, boolean shown, View.OnClickListener listener) {
		if (!shown)
			return;
		Button button = new Button(bar.getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		bar.addView(button);
	}
}
