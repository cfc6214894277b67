/*
 * Exercises ReasonActivity, the article list behind most home sections. Pages load from the test
 * server until an empty page hides the footer, and a pull from the top reloads the first page.
 * Failures and empty titles show the no-data layout, while rows, images, the banner and the tabs
 * open their screens with the expected extras. Each test opens a fresh activity with KEY and an
 * optional referUrl.
 */
package com.sollevik.shenyanzhiliao.activity;

import static com.sollevik.shenyanzhiliao.StubApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.StubApi;
import com.sollevik.shenyanzhiliao.adapter.StatusListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zrc.widget.ZrcListView;

@RunWith(RobolectricTestRunner.class)
public class ReasonActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubApi.start();
	}

	/**
	 * Mimics the intent HomeActivity sends; a null referUrl leaves the banner without a link of
	 * its own.
	 */
	static ReasonActivity open(String key, String referUrl) {
		Intent intent = new Intent().putExtra("KEY", key).putExtra("referUrl", referUrl);
		return Robolectric.buildActivity(ReasonActivity.class, intent).setup().get();
	}

	/**
	 * Unwraps the header-and-footer wrapper so that counts cover only article rows.
	 */
	static StatusListAdapter adapter(ZrcListView list) {
		return (StatusListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Shows the last row, as a user scrolling to the end does, and gives the footer. */
	static View scrollToEnd(ZrcListView list) {
		// The footer is the last position of the wrapping adapter. Selecting the row before it
		// brings the end of the list into view, as a scrolling user would.
		int footer = list.getCount() - 1;
		list.setSelection(footer - 1);
		waitFor(() -> list.getLastVisiblePosition() >= footer - 1);
		return list.getAdapter().getView(footer, null, list);
	}

	@Test
	public void listsPageByPageUntilAnEmptyPageAndReloadsOnPull() {
		ReasonActivity activity = open("肾炎病因", null);
		ZrcListView list = activity.findViewById(R.id.listview);
		StatusListAdapter adapter = adapter(list);
		// The first page holds ten articles.
		waitFor(() -> adapter.getCount() == 10);
		assertEquals("肾炎病因", ((TextView) activity.findViewById(R.id.title_tv_center)).getText().toString());
		View row = adapter.getView(0, null, list);
		// Long titles are cut and given a "..." suffix; the third text view shows the article id,
		// 100.
		assertEquals("肾炎病因之感染后免疫反应：为什么一次普通的感冒之后也会出现血...",
				((TextView) row.findViewById(R.id.reason_item_text1)).getText().toString());
		assertEquals("100", ((TextView) row.findViewById(R.id.reason_item_text3)).getText().toString());

		scrollToEnd(list);
		// The second page adds two more articles: 10 + 2 = 12.
		waitFor(() -> adapter.getCount() == 12);
		scrollToEnd(list);
		// The third request returns nothing, leaving news empty.
		waitFor(() -> activity.news.isEmpty());
		View footer = scrollToEnd(list);
		// Once a page comes back empty, the footer is hidden and further scrolling adds no rows.
		assertEquals(View.GONE, footer.getVisibility());
		assertEquals(12, adapter.getCount());

		list.setSelection(0);
		// A pull only counts from the top of the list, so the test returns there first.
		waitFor(() -> list.getFirstVisiblePosition() <= list.getHeaderViewsCount());
		long now = SystemClock.uptimeMillis();
		// A drag down from y 10 to y 250, 240 pixels in one gesture, starts the pull-to-refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 250, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 250, 0));
		// The refresh empties the adapter at once, before the reloaded first page arrives.
		assertEquals(0, adapter.getCount());
		waitFor(() -> adapter.getCount() == 10);
	}

	@Test
	public void titleWithoutArticlesShowsNoData() {
		ReasonActivity activity = open("特色疗法", null);
		waitFor(() -> activity.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
		ZrcListView list = activity.findViewById(R.id.listview);
		// The header reads 加载成功 even when nothing was found.
		assertEquals("加载成功", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
	}

	@Test
	public void failedRequestToasts() throws Exception {
		StubApi.down(() -> {
			ReasonActivity activity = open("肾炎病因", null);
			// With the server down, the list ends empty and the failure toast appears.
			waitFor(() -> activity.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
			assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void rowImageAndBannerOpenTheirScreens() {
		ReasonActivity activity = open("肾炎病因", "http://127.0.0.1/refer.html");
		ZrcListView list = activity.findViewById(R.id.listview);
		StatusListAdapter adapter = adapter(list);
		waitFor(() -> adapter.getCount() == 10);

		// Headers come first in list positions, so position headerViewsCount is the first article.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("100", next.getStringExtra("id"));
		assertEquals("肾炎病因", next.getStringExtra("KEY"));
		assertTrue(next.getStringExtra("desc").startsWith("感染后免疫反应是"));
		assertEquals(StubApi.base() + "article.png", next.getStringExtra("photo"));

		// The row image opens the picture in PhotoViewActivity rather than the detail screen.
		adapter.getView(0, null, list).findViewById(R.id.reason_item_img).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(StubApi.base() + "article.png", next.getStringExtra("photo"));

		// With a referUrl the banner opens that address; the plain activity below shows the
		// fallback to online consultation.
		activity.findViewById(R.id.reason_bannerid).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Online_ConsultationAvtivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://127.0.0.1/refer.html", next.getStringExtra("webaddress"));

		ReasonActivity plain = open("肾炎病因", null);
		plain.findViewById(R.id.reason_bannerid).performClick();
		next = shadowOf(plain).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("在线咨询", next.getStringExtra("KEY"));
	}

	@Test
	public void tabsOpenTheirScreensAndTurnBlue() {
		ReasonActivity activity = open("肾炎病因", null);
		// The config reply must arrive first, since the expert tab forwards its banner address and
		// link.
		waitFor(() -> activity.referUrl != null);
		// Each row lists the tab view, its icon view, the expected blue drawable, the target
		// screen and the expected KEY, which is null for home.
		Object[][] tabs = {
				{ R.id.home_page, R.id.img_home_page, R.drawable.home_bottom_blue, HomeActivity.class, null },
				{ R.id.professor_page, R.id.img_professor_page, R.drawable.professor_bottom_blue, ProfessorActivity.class, "肾病专家" },
				{ R.id.ask_page, R.id.img_ask_page, R.drawable.ask_bottom_blue, WebViewActivity.class, "在线咨询" },
				{ R.id.my_page, R.id.img_my_page, R.drawable.my_bottom_blue, BookingActivity.class, "预约热线" } };
		for (Object[] tab : tabs) {
			activity.findViewById((Integer) tab[0]).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(((Class<?>) tab[3]).getName(), next.getComponent().getClassName());
			assertEquals(tab[4], next.getStringExtra("KEY"));
			ImageView icon = activity.findViewById((Integer) tab[1]);
			assertEquals(tab[2], shadowOf(icon.getDrawable()).getCreatedFromResId());
			if (tab[3] == ProfessorActivity.class) {
				assertEquals(StubApi.base() + "banner.png", next.getStringExtra("iamgeaddress"));
				assertEquals(StubApi.base() + "about.html", next.getStringExtra("referUrl"));
			}
		}
		// The title bar's back view closes the list.
		activity.findViewById(R.id.title_mv).performClick();
		assertTrue(activity.isFinishing());
	}
}
