/*
 * Checks BookingActivity against the test server. A full form is posted with the entered fields,
 * and blank fields are reported one at a time. A stopped server gives a failure toast, and the
 * consult button dials either the passed number or the config contact.
 */
package com.sollevik.shenyanzhiliao.activity;

import static com.sollevik.shenyanzhiliao.StubApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.StubApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubApi.start();
	}

	/**
	 * Builds the same intent HomeActivity sends for the booking section, with telphone as given.
	 */
	private static BookingActivity open(String telphone) {
		Intent intent = new Intent().putExtra("KEY", "预约热线").putExtra("telphone", telphone);
		return Robolectric.buildActivity(BookingActivity.class, intent).setup().get();
	}

	private static void fill(BookingActivity activity, int field, String text) {
		((EditText) activity.findViewById(field)).setText(text);
	}

	/**
	 * Returns the latest toast right after the click, which is enough for validation messages that
	 * appear synchronously.
	 */
	private static String submit(BookingActivity activity) {
		activity.findViewById(R.id.book_refer_button).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void submitsTheBookingToTheServer() {
		BookingActivity activity = open("");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, ((EditText) activity.findViewById(R.id.booking_time_et)).getText().toString());
		fill(activity, R.id.booking_name_et, "张三");
		fill(activity, R.id.booking_age_et, "45");
		fill(activity, R.id.booking_phone_number_et, "13800001111");
		// Cleared first so that an older toast cannot satisfy the wait below.
		ShadowToast.reset();
		submit(activity);
		waitFor(() -> "递交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server keeps every booking posted during the run, so the last entry belongs to this
		// test.
		Map<String, String> booking = StubApi.server.bookings.get(StubApi.server.bookings.size() - 1);
		assertEquals("张三", booking.get("clientName"));
		assertEquals("45", booking.get("age"));
		assertEquals("13800001111", booking.get("phone"));
		assertEquals(today, booking.get("datatime"));
	}

	@Test
	public void reportsTheFirstEmptyFieldInOrder() {
		BookingActivity activity = open("");
		// The time field starts filled with today's date, so it is cleared here to make its
		// message the last one. Each later fill then moves the report on to the next empty field.
		fill(activity, R.id.booking_time_et, "");
		assertEquals("姓名不能为空", submit(activity));
		fill(activity, R.id.booking_name_et, "张三");
		assertEquals("年龄不能为空", submit(activity));
		fill(activity, R.id.booking_age_et, "45");
		assertEquals("手机号码不能为空", submit(activity));
		fill(activity, R.id.booking_phone_number_et, "13800001111");
		assertEquals("时间不能为空", submit(activity));
	}

	@Test
	public void stoppedServerFails() throws Exception {
		// With no server the post fails, and the activity toasts 递交数据失败.
		StubApi.down(() -> {
			BookingActivity activity = open("");
			fill(activity, R.id.booking_name_et, "张三");
			fill(activity, R.id.booking_age_et, "45");
			fill(activity, R.id.booking_phone_number_et, "13800001111");
			submit(activity);
			waitFor(() -> "递交数据失败".equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	@Test
	public void consultDialsTheGivenNumberOrElseTheConfigContactAndTheLinkOpensConsultation() {
		BookingActivity activity = open("");
		// With an empty telphone extra, the number comes from the config reply, so the test waits
		// for it before clicking.
		waitFor(() -> activity.telphone != null);
		activity.findViewById(R.id.book_consult_button).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());

		// A non-empty extra is dialled as given, whatever the config holds.
		BookingActivity given = open("02012345678");
		waitFor(() -> given.telphone != null);
		given.findViewById(R.id.book_consult_button).performClick();
		assertEquals("tel:02012345678", shadowOf(given).getNextStartedActivity().getDataString());

		given.findViewById(R.id.phone_number).performClick();
		Intent consult = shadowOf(given).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), consult.getComponent().getClassName());
		assertEquals("在线咨询", consult.getStringExtra("KEY"));
	}
}
