/*
 * Holds one process-wide stack of Activity references behind a lazily created instance;
 * addActivity pushes onto the stack, and finishActivity drops an entry and finishes it.
 */
package com.sollevik.shenyanzhiliao.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序Activity管理类：记录当前存活的Activity
 */
public class AppManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	/** 单一实例 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 添加Activity到堆栈 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 结束指定的Activity并移出堆栈 */
	public void finishActivity(Activity activity) {
		// A null argument is ignored; remove drops only the first matching entry.
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}
}
