/*
 * Drives DetailActivity as an article-list row opens it. The page is loaded for id 100, tel: links
 * start a dialer while other links stay in the WebView, and the back arrow and back key close the
 * screen. Offline, a notice replaces the page, and sharing sends the title, description and
 * address.
 */
package com.sollevik.shenyanzhiliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollevik.shenyanzhiliao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	/**
	 * Address the page is expected to load for the id "100" extra.
	 */
	private static final String ARTICLE = "http://app.example/Appsyzl/article.aspx?id=100";

	/** Opened as a row of the article list opens it. */
	private static DetailActivity open() {
		Intent intent = new Intent().putExtra("id", "100").putExtra("title", "肾炎的病因")
				.putExtra("desc", "感染是常见原因").putExtra("photo", "p.png").putExtra("KEY", "肾炎病因");
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	@Test
	public void loadsTheArticleAndFollowsLinks() {
		DetailActivity activity = open();
		WebView web = activity.findViewById(R.id.wb_content);
		assertEquals(ARTICLE, shadowOf(web).getLastLoadedUrl());
		assertEquals("肾炎病因", ((TextView) activity.findViewById(R.id.title_tv_center)).getText().toString());
		// The no-network notice stays hidden while online.
		assertEquals(View.GONE, activity.findViewById(R.id.netid).getVisibility());

		// Returning true means the WebView does not load the tel: link itself; the activity starts
		// ACTION_DIAL with it instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());
		// An ordinary link is loaded into the same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next.html");
		assertEquals("http://127.0.0.1/next.html", shadowOf(web).getLastLoadedUrl());

		activity.findViewById(R.id.phone_number).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("在线咨询", next.getStringExtra("KEY"));

		activity.findViewById(R.id.title_mv).performClick();
		assertTrue(activity.isFinishing());
		DetailActivity other = open();
		// A key other than back leaves the screen open.
		other.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(other.isFinishing());
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
	}

	@Test
	public void offlineShowsTheNoticeInsteadOfThePage() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the activity open in its offline state.
		shadowOf(cm).setActiveNetworkInfo(null);
		DetailActivity activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.netid).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.wb_content).getVisibility());
	}

	@Test
	public void sharesTitleDescriptionAndAddress() {
		DetailActivity activity = open();
		activity.findViewById(R.id.show_tv).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text is the title, a dash, the description, a fixed invitation and then the
		// article address.
		assertEquals("肾炎的病因-感染是常见原因...小伙伴们赶紧来看看吧.." + ARTICLE,
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
