/*
 * Backs a ListView of professor entries from an in-memory list of News objects that callers fill
 * with addData and empty with clearAdapter, each of which asks the list to redraw. getView
 * inflates professor_item only for new rows, caches their views in a Holder tag, then binds the
 * News at that position: image, title, ID, doctor, description and referral URL. Tapping the image
 * opens PhotoViewActivity with the image source, and tapping the address block opens
 * Online_ConsultationAvtivity with the referral URL, both started from the stored Context.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.activity.Online_ConsultationAvtivity;
import com.sollevik.shenyanzhiliao.activity.PhotoViewActivity;
import com.sollevik.shenyanzhiliao.bean.News;
import com.sollevik.shenyanzhiliao.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ProfessorAdapter extends BaseAdapter {

	/**
	 * Set to the item being bound on each getView call, so afterwards it holds the last row drawn,
	 * not any selected row.
	 */
	News news;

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
	public ProfessorAdapter(Context context) {
		this.mContext = context;
		// Built once and shared by every image load in this adapter; images are cached both in
		// memory and on disc.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/** 添加数据并刷新列表 */

	public void addData(ArrayList<News> list) {
		// Appends rather than replaces; call clearAdapter first to reload from scratch.
		this.list.addAll(list);
		this.notifyDataSetChanged();

	}

	/** 清空Adapter数据 */

	public void clearAdapter() {
		list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	/** 获取innerList中的item总数 */
	public int getCount() {
		return list.size();
	}

	@Override
	/** 通过index获取单项item对象*/
	public News getItem(int position) {
		// Throws IndexOutOfBoundsException when position is outside 0 to getCount()-1.
		return list.get(position);
	}

	@Override
	/** 获得item的id值*/
	public long getItemId(int position) {
		// 获得item的id值
		return position;
	}

	@Override
	/** 获得item的view对象*/
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		// 获取view的item布局
		if (convertView == null) {
			holder = new Holder();

			// Inflated without a parent, hence the InflateParams suppression on the class.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.professor_item, null);
			holder.professor_img = (ImageView) convertView
					.findViewById(R.id.professor_item_img);

			holder.professor_name = (TextView) convertView
					.findViewById(R.id.professor_item_name);

			holder.professor_yiyuan = (TextView) convertView
					.findViewById(R.id.professor_item_yiyuan);
			holder.professor_id = (TextView) convertView
					.findViewById(R.id.professor_item_yisheng);
			holder.professor_miaoshu = (TextView) convertView
					.findViewById(R.id.professor_item_miaoshu);
			holder.addressnet = (TextView) convertView
					.findViewById(R.id.addressnet);
			holder.addressnetrl = (RelativeLayout) convertView
					.findViewById(R.id.addressnetrl);
			convertView.setTag(holder);

		} else {
			// A recycled row keeps its old listeners and text until the lines below overwrite
			// them.
			holder = (Holder) convertView.getTag();
		}

		news = getItem(position);
		String photo = news.get_Source();
		// An empty source hides the image; otherwise it is shown, loaded and made tappable.
		if (StringUtil.isEmpty(photo)) {
			holder.professor_img.setVisibility(View.GONE);
		} else {
			holder.professor_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(photo,
					holder.professor_img, options);

			holder.professor_img.setOnClickListener(new MyOnclickListener(
					photo));

		}

		ImageLoader.getInstance().displayImage(news.get_Source(),
				holder.professor_img, options);
		holder.addressnetrl.setOnClickListener(new MyzixunOnclickListener(news
				.get_ReferUrl()));
		// Concatenating with an empty string turns a null title into the text "null".
		holder.professor_name.setText(news.get_Title() + "");

		// The numeric ID is turned into text the same way before setText.
		holder.professor_id.setText(news.get_ID() + "");
		holder.professor_yiyuan.setText(news.get_Doctor());
		holder.professor_miaoshu.setText(news.get_Description());
		holder.addressnet.setText(news.get_ReferUrl());

		return convertView;

	}

	/** 打开在线咨询页面 */
	class MyzixunOnclickListener implements View.OnClickListener {
		/**
		 * Referral URL captured when the row is bound, passed as the webaddress extra.
		 */
		private String content;

		public MyzixunOnclickListener(String content) {
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext, Online_ConsultationAvtivity.class);
			intent.putExtra("webaddress", content);
			mContext.startActivity(intent);
		}
	}

	/** 放大浏览图片 */
	class MyOnclickListener implements View.OnClickListener {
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
}
