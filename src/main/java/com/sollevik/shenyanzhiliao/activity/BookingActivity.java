/*
 * Shows a booking form with name, age, date and phone fields, highlights the field whose focus
 * changed, and submits the filled form over HTTP through postinfo. A config request sent at start
 * supplies a contact number. The consult button dials that number when the launching intent
 * carried no "telphone" extra. Both requests share one AsyncHttpClient and report their outcome by
 * toast, and the progress dialog covers only the submission. The title-bar icon finishes the
 * screen, and the phone_number view opens WebViewActivity for online consultation.
 */
package com.sollevik.shenyanzhiliao.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.app.constans.HttpConstants;
import com.sollevik.shenyanzhiliao.application.MyApplication;
import com.sollevik.shenyanzhiliao.bean.ResponseData;
import com.sollevik.shenyanzhiliao.bean.configItem;
import com.sollevik.shenyanzhiliao.util.GsonUtil;
import com.sollevik.shenyanzhiliao.util.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("InflateParams")
public class BookingActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_name, et_age, et_time, et_phone_number;
	private Button btn_refer, btn_consult;
	private ImageView title_mv;
	private TextView title_tv;
	/**
	 * Holds the four form fields so resetOtherTabs can clear every highlight before the changed
	 * field is highlighted again.
	 */
	private List<EditText> mTabIndicator = new ArrayList<EditText>();
    TextView phone_number;
	Resources resources;
	private ProgressDialog m_pDialog;
	private MyApplication appContext;
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	configItem configItem;
	String phone;
	String telphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking_register);
		init();
	}

	private void init() {
		// The request is asynchronous, so telphone is still null when the fallback below reads it;
		// the config response sets phone when the intent brought no number.
		getconfigItem("1", "1");
		if (!StringUtil
				.isEmpty(getIntent().getExtras().getString("telphone"))) {
			phone = getIntent().getExtras().getString("telphone");
		} else {
			// Used when the caller passed no number, until the config's contact number arrives.
			phone = telphone;
		}
		// Views are looked up here, after setContentView in onCreate; findViewById before that
		// would return null.
		phone_number=(TextView) findViewById(R.id.phone_number);
		phone_number.setOnClickListener(this);
		// The dialog is only configured here; postinfo shows it in onStart and cancels it in
		// onFinish.
		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在递交数据，请稍等……");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		resources = this.getResources();
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		// The screen title comes from the caller's "KEY" extra.
		title_tv.setText(getIntent().getExtras().getString("KEY"));
		et_name = (EditText) findViewById(R.id.booking_name_et);
		mTabIndicator.add(et_name);
		// The listener ignores hasFocus, so it runs both when a field gains focus and when it
		// loses focus. Whichever call comes last decides which field stays highlighted.
		et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				et_name.setBackgroundDrawable(resources
						.getDrawable(R.drawable.book_name_back));
			}
		});
		et_age = (EditText) findViewById(R.id.booking_age_et);
		mTabIndicator.add(et_age);
		et_age.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				// The numeric input type is applied only once the field's focus first changes, not
				// at creation.
				et_age.setInputType(InputType.TYPE_CLASS_NUMBER);// 设为数字类型
				et_age.setBackgroundDrawable(resources
						.getDrawable(R.drawable.book_name_back));
			}
		});
		et_time = (EditText) findViewById(R.id.booking_time_et);
		mTabIndicator.add(et_time);
		et_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				et_time.setInputType(InputType.TYPE_CLASS_DATETIME);// 设为日期时间类型
				et_time.setBackgroundDrawable(resources
						.getDrawable(R.drawable.book_name_back));
			}
		});
		et_phone_number = (EditText) findViewById(R.id.booking_phone_number_et);
		mTabIndicator.add(et_phone_number);
		et_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				et_phone_number.setInputType(InputType.TYPE_CLASS_PHONE);// 拨打电话的字符合法性控制
				et_phone_number
						.setBackgroundDrawable(resources
								.getDrawable(R.drawable.book_name_back));
			}
		});
		btn_refer = (Button) findViewById(R.id.book_refer_button);
		btn_refer.setOnClickListener(this);
		btn_consult = (Button) findViewById(R.id.book_consult_button);
		btn_consult.setOnClickListener(this);
		// Prefills the date field with today's date as a four-digit year, month and day joined by
		// hyphens, so the time check in onClick passes unless the user clears it.
		Date d = new Date();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
		String time = df.format(d);
		et_time.setText(time);
		TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		tm.getLine1Number();
	}

	/**
	 * Resets all four fields, including the one about to be highlighted; each focus listener sets
	 * its own highlight after this call.
	 */
	private void resetOtherTabs() {
		for (int i = 0; i < mTabIndicator.size(); i++) {
			mTabIndicator.get(i).setBackgroundDrawable(
					resources.getDrawable(R.drawable.book_age_back));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;
		case R.id.book_refer_button:
			// Fields are checked in the order name, age, phone, time. The first field that is
			// empty after trim shows its own toast and stops the submit, and whitespace-only input
			// counts as empty. The values passed on are the untrimmed texts.
			if (!et_name.getText().toString().trim().equals("")) {
				if (!et_age.getText().toString().trim().equals("")) {
					if (!et_phone_number.getText().toString().trim().equals("")) {
						if (!et_time.getText().toString().trim().equals("")) {
							// The literals "1", "1" fill postinfo's name and pwd parameters; the
							// form values follow as clientName, age, phone and datatime.
							postinfo("1", "1", et_name.getText().toString(), et_age.getText().toString(),et_phone_number.getText()
									.toString(), et_time.getText().toString());
						} else {
							Toast.makeText(BookingActivity.this, "时间不能为空", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(BookingActivity.this,
								R.string.phone_numbre, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(BookingActivity.this, R.string.age, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(BookingActivity.this, R.string.name, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.book_consult_button:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.DIAL");
			// Dials whatever phone holds at click time. That is the intent's number, or the config
			// contact once its response has arrived and phone was still empty.
			intent.setData(Uri.parse("tel:" + phone));
			startActivity(intent);
			break;
			case R.id.phone_number:
              // Opens the online consultation page with the title "在线咨询" and a push-left
              // transition.
              Intent intent1= new Intent(BookingActivity.this,WebViewActivity.class);
              intent1.putExtra("KEY", "在线咨询");
              startActivity(intent1);
              overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
              break;
		default:
			break;
		}
	}

	/**
	 * Sends the form as a GET to HttpConstants.Add_Client, with the query built by
	 * HttpConstants.Add_Client from all six arguments. Success is judged from the JSON body's
	 * resultcode.
	 */
	protected void postinfo(String name, String pwd, String clientName,
			String age, String phone, String datatime) {
		asyncHttpClient.get(HttpConstants.Add_Client, HttpConstants
				.Add_Client(name, pwd, clientName, age, phone, datatime),
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						m_pDialog.show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The body is decoded with the platform default charset. A resultcode of
						// "200" inside the JSON body, not the HTTP status code, decides which
						// toast is shown.
						String result = new String(responseBody);
						ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
						if (responseData.getResultcode().equals("200")) {
							Toast.makeText(BookingActivity.this, "递交成功", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(BookingActivity.this, "递交数据失败", Toast.LENGTH_SHORT)
									.show();
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after success and after failure, so the dialog is closed
						// in both cases.
						if (m_pDialog != null) {
							m_pDialog.cancel();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(BookingActivity.this, "递交数据失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Sends a GET to HttpConstants.Get_Config with the query from HttpConstants.Get_Version("1",
	 * "1"); the name and pwd arguments do not reach the request. No dialog is shown for this
	 * request.
	 */
	protected void getconfigItem(String name, String pwd) {
		asyncHttpClient.get(HttpConstants.Get_Config,
				HttpConstants.Get_Version("1", "1"),
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
						if (responseData.getResultcode().equals("200")) {
							// The contact number is dialled when the intent brought none.
							configItem = responseData.getResultvalue()
									.getConfigItem();
							// When the response carries no config item, telphone and phone keep
							// their current values.
							if (configItem != null) {
								telphone = configItem.getContact();
								// Fills phone only while it is still empty, so a number passed in
								// the intent takes precedence over the config contact.
								if (StringUtil.isEmpty(phone)) phone = telphone;
							}
						} else {
							Toast.makeText(BookingActivity.this, "获取数据失败", Toast.LENGTH_SHORT)
									.show();
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// On a network failure phone stays as the intent's value, or null when the
						// intent had none.
						Toast.makeText(BookingActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

}
