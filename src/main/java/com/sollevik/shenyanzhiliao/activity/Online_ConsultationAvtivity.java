/*
 * Opens the address from the webaddress extra in a WebView with JavaScript enabled; the plain
 * WebViewClient keeps followed links inside this view instead of handing them to a browser.
 */
package com.sollevik.shenyanzhiliao.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollevik.shenyanzhiliao.R;

/**
 * 按网址打开网页：网址在extra "webaddress"中
 */
public class Online_ConsultationAvtivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_consultation);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页面中打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getExtras().getString("webaddress"));
	}
}
