/*
 * Holds the views of one professor_item row, found once in ProfessorAdapter.getView and kept as
 * the row's tag for reuse.
 */
package com.sollevik.shenyanzhiliao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class Holder {
	public ImageView professor_img;
	public TextView professor_name;
	public TextView professor_yiyuan;
	public TextView professor_id;
	public TextView professor_miaoshu;
	public TextView addressnet;
	public RelativeLayout addressnetrl;
}
