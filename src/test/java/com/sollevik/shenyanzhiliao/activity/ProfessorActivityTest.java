/*
 * Checks the expert list opened from the home grid. Three experts load from the server, and a row
 * shows name, number, title, description and consult address. Tapping the address opens it in
 * Online_ConsultationAvtivity, and the bottom tabs switch both icon and screen. A title with no
 * entries shows the no-data layout.
 */
package com.sollevik.shenyanzhiliao.activity;

import static com.sollevik.shenyanzhiliao.StubApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.StubApi;
import com.sollevik.shenyanzhiliao.adapter.ProfessorAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zrc.widget.ZrcListView;

@RunWith(RobolectricTestRunner.class)
public class ProfessorActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubApi.start();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsExpertsAndOpensTheReferAddress() {
		Intent intent = new Intent().putExtra("KEY", "肾病专家");
		ProfessorActivity activity = Robolectric.buildActivity(ProfessorActivity.class, intent).setup().get();
		ImageView tab = activity.findViewById(R.id.img_professor_page);
		assertEquals(R.drawable.professor_bottom_blue, shadowOf(tab.getDrawable()).getCreatedFromResId());
		ZrcListView list = activity.findViewById(R.id.listview);
		// The list wraps the adapter with its header and footer, so the test unwraps it to count
		// only the experts.
		ProfessorAdapter adapter = (ProfessorAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> adapter.getCount() == 3);

		View row = adapter.getView(1, null, list);
		assertEquals("李医生", text(row, R.id.professor_item_name));
		// The professor_item_yisheng view shows the doctor number, here 501.
		assertEquals("501", text(row, R.id.professor_item_yisheng));
		assertEquals("副主任医师", text(row, R.id.professor_item_yiyuan));
		assertEquals("擅长肾病综合征、IgA肾病的诊治。", text(row, R.id.professor_item_miaoshu));
		String refer = StubApi.base() + "consult.html?doctor=501";
		assertEquals(refer, text(row, R.id.addressnet));

		row.findViewById(R.id.addressnetrl).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Online_ConsultationAvtivity.class.getName(), next.getComponent().getClassName());
		assertEquals(refer, next.getStringExtra("webaddress"));

		activity.findViewById(R.id.professor_page).performClick();
		// Tapping the tab already shown starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.home_page).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.drawable.home_bottom_blue, shadowOf(((ImageView) activity.findViewById(R.id.img_home_page)).getDrawable()).getCreatedFromResId());
		// Switching to home turns the home icon blue and the expert icon back to plain.
		assertEquals(R.drawable.professor_bottom, shadowOf(tab.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void emptyListEndsTheRefresh() {
		Intent intent = new Intent().putExtra("KEY", "特色疗法");
		ProfessorActivity activity = Robolectric.buildActivity(ProfessorActivity.class, intent).setup().get();
		waitFor(() -> activity.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
		ZrcListView list = activity.findViewById(R.id.listview);
		// Position 0 of the wrapping adapter is the refresh header, which reads 加载成功 once the
		// empty load ends.
		assertEquals("加载成功", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
	}
}
