/*
 * Stand-in for the ZrcListView library's pull-to-refresh header, which no package registry serves:
 * a line of text that shows the list's state or the message given, with a circle of the given
 * colour while the list is busy, and that takes no room while hidden.
 */
package zrc.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleHeader extends TextView {
	private final ShapeDrawable circle = new ShapeDrawable(new OvalShape());

	public SimpleHeader(Context context) {
		super(context);
		int size = (int) (16 * getResources().getDisplayMetrics().density);
		circle.setIntrinsicWidth(size);
		circle.setIntrinsicHeight(size);
		setGravity(Gravity.CENTER);
		setPadding(size, size / 2, size, size / 2);
		setCompoundDrawablePadding(size / 2);
		setVisibility(GONE);
	}

	public void setCircleColor(int color) {
		circle.getPaint().setColor(color);
	}

	void show(String text, boolean busy) {
		setText(text);
		setCompoundDrawablesWithIntrinsicBounds(busy ? circle : null, null, null, null);
		setVisibility(VISIBLE);
	}

	void hide() {
		setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A list lays out a hidden header or footer all the same: it gets no height instead.
		if (getVisibility() == GONE) {
			setMeasuredDimension(0, 0);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
