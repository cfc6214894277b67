/*
 * Shows one enlarged image, loaded asynchronously from the address in the photo extra. The shared
 * ImageLoader is given a default configuration before displayImage is called, and the picture
 * appears in iv_photo once loading completes.
 */
package com.sollevik.shenyanzhiliao.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.sollevik.shenyanzhiliao.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 放大浏览图片：图片地址在extra "photo"中
 */
public class PhotoViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		ImageView iv_photo = (ImageView) findViewById(R.id.iv_photo);
		ImageLoader.getInstance().displayImage(
				getIntent().getExtras().getString("photo"), iv_photo, options);
	}
}
