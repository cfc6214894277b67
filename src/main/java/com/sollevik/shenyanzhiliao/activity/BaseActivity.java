/*
 * Registers each activity with AppManager when it is created and finishes it there when it is
 * destroyed. It also builds image display options that cache in memory and on disc, for subclasses
 * to use.
 */
package com.sollevik.shenyanzhiliao.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sollevik.shenyanzhiliao.app.AppManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BaseActivity extends Activity {
	public DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)  
		.cacheOnDisc(true)  
         		.build();
		initView();
	}

	/**
	 * 初始化View视图
	 */
	private void initView() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

}
