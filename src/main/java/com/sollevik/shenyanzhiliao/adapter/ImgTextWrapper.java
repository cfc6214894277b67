/*
 * Groups one TextView and one ImageView in package-private fields.
 */
package com.sollevik.shenyanzhiliao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImgTextWrapper {

	TextView textView;

	ImageView imageView;

	}
