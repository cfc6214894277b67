/*
 * Shows a web page in the screen's WebView, either the address given in a url extra or one fetched
 * from the server for the KEY extra. initView checks the network, shows a spinner dialog, enables
 * JavaScript, file access and zoom, then loads or requests the address and installs a
 * WebViewClient. The dialog is closed when a page finishes, when a link is followed, or when the
 * address request ends. onDestroy dismisses it and cancels any request still running.
 */
package com.sollevik.shenyanzhiliao.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.app.constans.HttpConstants;
import com.sollevik.shenyanzhiliao.application.MyApplication;
import com.sollevik.shenyanzhiliao.bean.ResponseData;
import com.sollevik.shenyanzhiliao.util.GsonUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 在线咨询
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Used only to check network connectivity in initView.
	 */
	private MyApplication appContext;
	String webaddress;//网址
	private ProgressDialog m_pDialog;   
	private WebView webView;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private ImageView title_mv;
    LinearLayout title;
    WebChromeClient client = new WebChromeClient(); 
    TextView tvnet;
    TextView title_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		initView();
	}
	
	public void initView(){
		appContext=(MyApplication)getApplication();
		tvnet = (TextView)findViewById(R.id.netid);
		webView = (WebView)findViewById(R.id.wb_content);
		// Without a connection the page area is hidden and a notice is shown, but the loading
		// steps below still run.
		if(!appContext.isNetworkConnected()){
			tvnet.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
		title = (LinearLayout)findViewById(R.id.titlebottomll);
		title.setVisibility(View.GONE);
		title_mv = (ImageView)findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		m_pDialog = new ProgressDialog(WebViewActivity.this);   
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在加载数据，请稍等……");
		m_pDialog.setIndeterminate(false);
		// Cancelable, so the user can close the spinner with the back key before loading ends.
		m_pDialog.setCancelable(true);
		m_pDialog.show();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// A url extra is loaded directly under a fixed title; otherwise the address is requested
		// using the KEY extra, which also becomes the title.
		if(getIntent().getExtras().getString("url") != null){
			 webaddress =getIntent().getExtras().getString("url");
			 title_tv = (TextView)findViewById(R.id.title_tv_center);
			 title_tv.setText("最新消息");
			 webView.loadUrl(webaddress);
		}else{
			postinfo("1","1", getIntent().getExtras().getString("KEY"));
			title_tv = (TextView)findViewById(R.id.title_tv_center);
			title_tv.setText(getIntent().getExtras().getString("KEY"));
		}
		webView.setWebViewClient(new WebViewClient(){
			 @Override
			 public void onPageStarted(WebView view, String url, Bitmap favicon) {
			     super.onPageStarted(view, url, favicon);
			 }
			 @Override
			 public void onPageFinished(WebView view, String url) {
			     super.onPageFinished(view, url);
			     m_pDialog.cancel();
			 }
			 
			 // Every navigation is handled here and returns true: tel: links open the dialer, and all
			 // other links are loaded in this same view.
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 if(url.startsWith("tel:")){
					 Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					 startActivity(intent);
				 }else{
					 view.loadUrl(url);
				 }
			         	// The dialog also closes on a link the user follows before the page finishes.
			         	m_pDialog.cancel();
			         return true;
			 }
		});
	}
	/**
	 * The back key closes the activity; other keys keep their usual handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		// The dialog is dismissed so it does not outlive the activity, and pending requests are
		// cancelled, interrupting any that are running.
		m_pDialog.dismiss();
		asyncHttpClient.cancelAllRequests(true);
		super.onDestroy();
	};
	@Override
	protected void onStart() {
		super.onStart();
	}
	//获取在线咨询的网址
	protected void postinfo(String userName, String pwd,String nTitle) {
        // Asks the server for the page address of topic nTitle; on result code "200" the address
        // is read from the job item's content and loaded into the WebView, otherwise only a
        // message is shown.
        asyncHttpClient.get(HttpConstants.Get_SingJob, 
        		HttpConstants.Get_SingJob
        		(userName, pwd, nTitle), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The spinner is shown for the length of the request.
                m_pDialog.show();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
            	String result = new String(responseBody);
            	ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
				if (responseData.getResultcode().equals("200")) {
					Toast.makeText(WebViewActivity.this, "加载成功", Toast.LENGTH_SHORT).show();
					webaddress = responseData.getResultvalue().getJobItem().getContent();
					WebViewActivity.this.webView.loadUrl(webaddress);
				}else{
					Toast.makeText(WebViewActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
				}
            }
            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the dialog closes once the
                // request ends, even while the page it started is still loading.
                super.onFinish();
                if (m_pDialog != null)    
        			m_pDialog.cancel();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
            	// Only a message is shown here; closing the dialog is left to onFinish.
            	Toast.makeText(WebViewActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			// The title bar's back image closes this screen.
			WebViewActivity.this.finish();
			break;
		default:
			break;
		}
		
	}
}
