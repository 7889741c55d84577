/*
 * Builds a WebView as the whole content view and loads into it the URL string carried by the
 * launching intent's extra.
 */
package com.zalrezo.ad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 在 WebView 中显示 extra "url_extra_key" 指定的页面
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url_extra_key"));
	}
}
