package com.sollevik.shenyanzhiliao.activity;

import static com.sollevik.shenyanzhiliao.StubApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.StubApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubApi.start();
	}

	private static WebViewActivity open(Intent intent) {
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	@Test
	public void loadsTheConsultationAddressFromTheServer() {
		WebViewActivity activity = open(new Intent().putExtra("KEY", "在线咨询"));
		waitFor(() -> "加载成功".equals(ShadowToast.getTextOfLatestToast()));
		WebView web = activity.findViewById(R.id.wb_content);
		assertEquals(StubApi.base() + "consult.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("在线咨询", ((TextView) activity.findViewById(R.id.title_tv_center)).getText().toString());

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());
	}

	@Test
	public void unknownTitleOrStoppedServerFails() throws Exception {
		open(new Intent().putExtra("KEY", "没有这一栏"));
		waitFor(() -> "加载数据失败".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		StubApi.down(() -> {
			open(new Intent().putExtra("KEY", "在线咨询"));
			waitFor(() -> "加载数据失败".equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	@Test
	public void loadsTheGivenUrlAsLatestNews() {
		WebViewActivity activity = open(new Intent().putExtra("url", "http://127.0.0.1/news.html"));
		WebView web = activity.findViewById(R.id.wb_content);
		assertEquals("http://127.0.0.1/news.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("最新消息", ((TextView) activity.findViewById(R.id.title_tv_center)).getText().toString());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/news.html");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pageByAddressLoadsIt() {
		Intent intent = new Intent().putExtra("webaddress", StubApi.base() + "about.html");
		Online_ConsultationAvtivity activity = Robolectric.buildActivity(Online_ConsultationAvtivity.class, intent).setup().get();
		assertEquals(StubApi.base() + "about.html", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
