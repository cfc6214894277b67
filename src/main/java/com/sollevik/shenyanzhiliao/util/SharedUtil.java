/*
 * Shares plain text through the system chooser, titled with the share_to string; only the text
 * argument goes into the ACTION_SEND intent.
 */
package com.sollevik.shenyanzhiliao.util;

import android.content.Context;
import android.content.Intent;

import com.sollevik.shenyanzhiliao.R;

public class SharedUtil {

	/** 通过系统的分享界面分享文字 */
	public static void doShare(Context context, String text, String photo,
			boolean silent, String platform) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent,
				context.getString(R.string.share_to)));
	}
}
