/*
 * Feeds the home grid: each cell shows icons[i] over titles[i], and the cell count comes from
 * titles.
 */
package com.sollevik.shenyanzhiliao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.shenyanzhiliao.R;

/**
 * 首页九宫格：每格一个图标和一个标题
 */
@SuppressLint("InflateParams")
public class MainAdapter extends BaseAdapter {
	private Context mContext;
	private int[] icons;
	private int[] titles;

	/**
	 * Keeps the arrays as given; icons must be at least as long as titles, or getView reads past
	 * its end.
	 */
	public MainAdapter(Context context, int[] icons, int[] titles) {
		this.mContext = context;
		this.icons = icons;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Integer getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImgTextWrapper wrapper;
		// A new cell is inflated once and its two views are cached in the tag. Recycled cells
		// reuse that wrapper, so findViewById runs only when a cell is created.
		if (convertView == null) {
			wrapper = new ImgTextWrapper();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.main_item, null);
			wrapper.imageView = (ImageView) convertView
					.findViewById(R.id.main_gv_img);
			wrapper.textView = (TextView) convertView
					.findViewById(R.id.main_gv_text);
			convertView.setTag(wrapper);
		} else {
			wrapper = (ImgTextWrapper) convertView.getTag();
		}
		wrapper.imageView.setImageResource(icons[position]);
		wrapper.textView.setText(titles[position]);
		return convertView;
	}
}
