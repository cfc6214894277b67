/*
 * Checks that PhotoViewActivity shows the image the test server serves at the given address.
 */
package com.sollevik.shenyanzhiliao.activity;

import static com.sollevik.shenyanzhiliao.StubApi.waitFor;

import android.content.Intent;
import android.widget.ImageView;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.StubApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubApi.start();
	}

	@Test
	public void showsTheImageServedAtTheAddress() {
		Intent intent = new Intent().putExtra("photo", StubApi.base() + "expert.png");
		PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
		ImageView photo = activity.findViewById(R.id.iv_photo);
		// Loading happens off the main thread, so the test polls until the drawable appears with
		// the served image's 40-pixel width.
		waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 40);
	}
}
