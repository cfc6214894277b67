/*
 * Stand-in for the ZrcListView library's load-more footer, which no package registry serves: it
 * shows the state as SimpleHeader does, below the last row.
 */
package zrc.widget;

import android.content.Context;

public class SimpleFooter extends SimpleHeader {

	public SimpleFooter(Context context) {
		super(context);
	}
}
