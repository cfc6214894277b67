/*
 * Launches the app's launcher activity and checks the nine grid titles in order. It then taps one
 * cell per branch of onItemClick to check the target screen and its extras.
 */
package com.sollevik.shenyanzhiliao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.StubApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubApi.start();
	}

	@Test
	public void launcherShowsNineSectionsAndOpensEach() throws Exception {
		// Starting from the launch intent also proves HomeActivity is the launcher screen, since
		// the result is cast to it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.sollevik.shenyanzhiliao");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		HomeActivity home = (HomeActivity) Robolectric.buildActivity(cls, launch).setup().get();
		// Waits for the config reply so the extras below carry the server's banner address and
		// link rather than null.
		StubApi.waitFor(() -> home.referUrl != null);

		GridView grid = home.findViewById(R.id.home_gv);
		String[] titles = { "肾炎病因", "肾炎危害", "肾炎护理", "权威专家", "肾炎问答", "成功案例", "特色疗法", "在线咨询", "预约挂号" };
		assertEquals(9, grid.getChildCount());
		for (int i = 0; i < 9; i++) {
			assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.main_gv_text)).getText().toString());
		}

		// Position 0 takes the default branch: ReasonActivity, with the section title as KEY.
		Intent next = tap(home, grid, 0);
		assertEquals(ReasonActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("肾炎病因", next.getStringExtra("KEY"));
		// These come from the config's about and referUrl fields.
		assertEquals(StubApi.base() + "banner.png", next.getStringExtra("iamgeaddress"));
		assertEquals(StubApi.base() + "about.html", next.getStringExtra("referUrl"));

		next = tap(home, grid, 3);
		assertEquals(ProfessorActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("肾病专家", next.getStringExtra("KEY"));

		next = tap(home, grid, 7);
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("在线咨询", next.getStringExtra("KEY"));

		next = tap(home, grid, 8);
		assertEquals(BookingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("预约热线", next.getStringExtra("KEY"));
		assertEquals("", next.getStringExtra("telphone"));
	}

	/**
	 * Clicks the cell as the grid itself would, and returns the intent the activity then started.
	 */
	private static Intent tap(HomeActivity home, GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		return shadowOf(home).getNextStartedActivity();
	}
}
