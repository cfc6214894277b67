/*
 * Loads an article page into a WebView from a fixed base address plus the intent's "id" extra,
 * with JavaScript on and caching off, and shows a spinner until a page finishes. Links inside the
 * page stay in the same WebView, except tel: links, which open the dialer. A share label joins the
 * intent's title and desc with the article link and hands that text and the "photo" extra to
 * SharedUtil. The back key clears the WebView's cache, history, SSL choices and databases before
 * finishing.
 */
package com.sollevik.shenyanzhiliao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.application.MyApplication;
import com.sollevik.shenyanzhiliao.util.SharedUtil;

public class DetailActivity extends Activity implements View.OnClickListener {
	TextView tvnet;// 网络连接
	private TextView detail_title, detail_author, detail_updatetime,
			detail_html;
	private MyApplication appContext;// 全局变量
	private ProgressDialog m_pDialog;
	private ImageView title_mv;
	WebView wb_content;
	private TextView title_tv;
	private TextView phone_number;
	/**
	 * The base address is joined with id both for loading the page and for the link in the share
	 * text.
	 */
	String address = "http://app.example/Appsyzl/article.aspx?id=";
	String id;
	Intent intent;
	private long exitTime = 0;
	TextView show_type_shared;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		init();

	}

	private void init() {
		tvnet = (TextView) findViewById(R.id.netid);
		appContext = (MyApplication) getApplication();
		wb_content = (WebView) findViewById(R.id.wb_content);
		// When offline, a notice is shown and the WebView hidden, but the dialog and page load
		// below still run.
		if (!appContext.isNetworkConnected()) {
			tvnet.setVisibility(View.VISIBLE);
			wb_content.setVisibility(View.GONE);
		}
		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在加载数据，请稍等……");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		m_pDialog.show();
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		title_tv.setText(getIntent().getExtras().getString("KEY"));
		title_mv = (ImageView) findViewById(R.id.title_mv);
		phone_number=(TextView) findViewById(R.id.phone_number);
		title_mv.setOnClickListener(this);
		phone_number.setOnClickListener(this);
		detail_title = (TextView) findViewById(R.id.detail_title);
		detail_author = (TextView) findViewById(R.id.author);
		detail_updatetime = (TextView) findViewById(R.id.updatetime);
		detail_html = (TextView) findViewById(R.id.text_html);
		// setControl clears cache and history before setWebStyle starts the load. setWebStyle also
		// sets the intent and id fields that the share listener reads.
		setControl();
		setWebStyle();
		show_type_shared = (TextView) findViewById(R.id.show_tv);
		show_type_shared.setVisibility(View.VISIBLE);
		show_type_shared.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// intent is assigned in setWebStyle, which init calls before this listener is
				// attached.
				if (intent != null) {
					String title = intent.getStringExtra("title");
					String desc = intent.getStringExtra("desc");
					// The shared text has the form title, "-", desc, then the fixed phrase with
					// the article link; a missing extra appears as "null".
					String str = "...小伙伴们赶紧来看看吧.." +address + id;
					SharedUtil.doShare(DetailActivity.this, title + "-" + desc
							+ str, intent.getStringExtra("photo"), false, null);
				}
			}
		});
	}

	private void setControl() {
		wb_content.clearCache(true);
		wb_content.clearHistory();
		wb_content.clearSslPreferences();
	}

	private void setWebStyle() {
		wb_content.getSettings().setJavaScriptEnabled(true);
		wb_content.getSettings().setSupportZoom(true);
		wb_content.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wb_content.requestFocus();
		// LOAD_NO_CACHE makes each load fetch from the network instead of using cached copies.
		wb_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		intent = getIntent();
		id = intent.getStringExtra("id");
		wb_content.loadUrl(address + id);
		wb_content.setWebViewClient(new MyWebViewClient());
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returns true in both branches so the WebView never handles the URL on its own;
			// non-tel URLs are loaded explicitly in the same view.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse(url));
				startActivity(intent);
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for every finished page, including later link navigations, and each time
			// cancels the same dialog.
			m_pDialog.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * 按键控制
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; every other key gets the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// 返回键：清除缓存和历史记录
		wb_content.clearCache(true);
		wb_content.clearHistory();
		wb_content.clearSslPreferences();
		// Removes the WebView's database files by these names as part of the cleanup on back.
		deleteDatabase("webview.db");

		deleteDatabase("webviewCache.db");
		finish();// 关闭页面
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;
		case R.id.phone_number:
          // Opens the online consultation page with the title "在线咨询" and a push-left transition,
          // as in the booking screen.
          Intent intent= new Intent(DetailActivity.this,WebViewActivity.class);
          intent.putExtra("KEY", "在线咨询");
          startActivity(intent);
          overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
          break;
		default:
			break;
		}
	}
}
