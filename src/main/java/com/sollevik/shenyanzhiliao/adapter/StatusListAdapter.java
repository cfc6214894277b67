/*
 * Backs a ListView of News items drawn with the reason_item layout, using the same add, clear and
 * view-recycling pattern as ProfessorAdapter but with a nested ViewHolder. getView shows the image
 * when a source exists and opens PhotoViewActivity on tap, sets the ID, and shortens long titles
 * and descriptions with StringUtil.getConvert3gpString.
 */
package com.sollevik.shenyanzhiliao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.activity.PhotoViewActivity;
import com.sollevik.shenyanzhiliao.bean.News;
import com.sollevik.shenyanzhiliao.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class StatusListAdapter extends BaseAdapter {
	/** 上下文对象 */
	private Context mContext;
	/** listview 中的子项存放列表 */
	private ArrayList<News> list = new ArrayList<News>();
	private DisplayImageOptions options;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文对象
	 */
	public StatusListAdapter(Context context) {
		mContext = context;
		// Shared by every image load in this adapter; images are cached both in memory and on
		// disc.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/** 添加数据并刷新列表 */

	public void addData(ArrayList<News> list) {
		// Appends, so repeated calls grow the list; clearAdapter empties it.
		this.list.addAll(list);
		this.notifyDataSetChanged();

	}

	/** 清空Adapter数据 */

	public void clearAdapter() {
		list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	/** 返回item对象个数 */
	public int getCount() {
		return list.size();
	}

	@Override
	/** 通过index获取单项item对象 */
	public News getItem(int position) {
		return list.get(position);
	}

	@Override
	/** 获得item的id值 */
	public long getItemId(int position) {
		// 获得item的id值
		return position;
	}

	@Override
	/** 获得item的view对象 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.reason_item, null);
			holder.reason_imag = (ImageView) convertView
					.findViewById(R.id.reason_item_img);
			holder.reason_title = (TextView) convertView
					.findViewById(R.id.reason_item_text1);
			holder.reason_desc = (TextView) convertView
					.findViewById(R.id.reason_item_text2);
			holder.reason_id = (TextView) convertView
					.findViewById(R.id.reason_item_text3);
			convertView.setTag(holder);

		} else {
			// Reuse the views found when this row was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		News news = getItem(position);
		String photo = news.get_Source();
		// With no source the image is set GONE, removed from layout rather than just hidden;
		// otherwise a tap opens the full image.
		if (StringUtil.isEmpty(photo)) {
			holder.reason_imag.setVisibility(View.GONE);
		} else {
			holder.reason_imag.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(photo, holder.reason_imag,
					options);

			holder.reason_imag.setOnClickListener(new MyOnclickListener(photo));
		}
		ImageLoader.getInstance().displayImage(news.get_Source(),
				holder.reason_imag, options);
		// The ID is shown as text; a value of 7 becomes "7".
		String id = news.get_ID() + "";
		holder.reason_id.setText(id);
		String title = news.get_Title();
		// Titles under 30 characters show as is; a title of 30 or more goes to getConvert3gpString
		// with limit 30 and suffix "...". The title must be non-null, since length() is called on
		// it.
		if (title.length() < 30) {
			holder.reason_title.setText(title);
		} else {
			holder.reason_title.setText(StringUtil.getConvert3gpString(title,
					30, "..."));
		}
		String content = news.get_Description();
		if (StringUtil.isEmpty(content)) {
			// 复用的item不保留上一项的描述
			holder.reason_desc.setText("");
		} else {
			// Descriptions under 80 characters show as is; longer ones are passed with limit 160,
			// so a 100-character text is handed to getConvert3gpString with 160.
			if (content.length() < 80) {
				holder.reason_desc.setText(content);
			} else {
				holder.reason_desc.setText(StringUtil.getConvert3gpString(
						content, 160, "..."));
			}
		}

		return convertView;

	}

	/** 放大浏览图片 */
	class MyOnclickListener implements View.OnClickListener {
		/**
		 * Image source captured at bind time and sent as the photo extra.
		 */
		private String photo;

		public MyOnclickListener(String photo) {
			this.photo = photo;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext, PhotoViewActivity.class);
			intent.putExtra("photo", photo);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Static, so it holds no reference to the adapter; one instance is stored as each row's tag.
	 */
	static class ViewHolder {

		public ImageView reason_imag;

		public TextView reason_title;

		public TextView reason_desc;

		public TextView reason_id;

	}

}
