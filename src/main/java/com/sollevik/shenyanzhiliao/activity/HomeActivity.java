/*
 * Shows the nine-section home grid and routes each tap to a screen, passing along the banner image
 * address and link fetched from the config endpoint. onCreate binds MainAdapter to the icons and
 * titles arrays, registers itself as the click listener and starts the config request. The
 * response callback fills iamgeaddress and referUrl, and onItemClick copies both into every
 * outgoing intent. Until that response arrives both fields are null, so an early tap sends null
 * extras.
 */
package com.sollevik.shenyanzhiliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.adapter.MainAdapter;
import com.sollevik.shenyanzhiliao.app.constans.HttpConstants;
import com.sollevik.shenyanzhiliao.bean.ResponseData;
import com.sollevik.shenyanzhiliao.bean.configItem;
import com.sollevik.shenyanzhiliao.util.GsonUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 首页：九个栏目
 */
public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Indexed in step with titles: position n shows icons[n] above titles[n], so both arrays must
	 * keep nine entries in the same order.
	 */
	private static final int[] icons = { R.drawable.main_tubiao1,
			R.drawable.main_tubiao2, R.drawable.main_tubiao3,
			R.drawable.main_tubiao4, R.drawable.main_tubiao5,
			R.drawable.main_tubiao6, R.drawable.main_tubiao7,
			R.drawable.main_tubiao8, R.drawable.main_tubiao9 };
	/**
	 * Also the dispatch key in onItemClick, which switches on the string resource id at the tapped
	 * position.
	 */
	private static final int[] titles = { R.string.title_dxby,
			R.string.title_dxwh, R.string.title_dxhl, R.string.title_qwzj,
			R.string.title_dxwt, R.string.title_cgal, R.string.title_tslf,
			R.string.title_zxzx, R.string.title_yygh };
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	configItem configItem;
	String iamgeaddress;
	String referUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mian_avtivity);
		GridView home_gv = (GridView) findViewById(R.id.home_gv);
		home_gv.setAdapter(new MainAdapter(this, icons, titles));
		home_gv.setOnItemClickListener(this);
		// Runs after the adapter is set, so the grid shows at once; the config result arrives
		// later through the response handler on the main thread.
		getconfigItem("1", "1");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// Three titles get their own screen, and the other six all open ReasonActivity with the
		// section's title text as KEY; for example, position 0 sends 肾炎病因.
		switch (titles[position]) {
		case R.string.title_qwzj:
			intent = new Intent(this, ProfessorActivity.class);
			intent.putExtra("KEY", "肾病专家");
			break;
		case R.string.title_zxzx:
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("KEY", "在线咨询");
			break;
		case R.string.title_yygh:
			intent = new Intent(this, BookingActivity.class);
			intent.putExtra("KEY", "预约热线");
			// An empty number; the booking tests show BookingActivity then dials the contact from
			// the config reply.
			intent.putExtra("telphone", "");
			break;
		default:
			intent = new Intent(this, ReasonActivity.class);
			intent.putExtra("KEY", getString(titles[position]));
			break;
		}
		intent.putExtra("iamgeaddress", iamgeaddress);
		intent.putExtra("referUrl", referUrl);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	//获取配置信息
	protected void getconfigItem(String userName, String pwd) {
		asyncHttpClient.get(HttpConstants.Get_Config, HttpConstants.Get_Version(userName, pwd), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ResponseData responseData = GsonUtil.fromJson(new String(responseBody), ResponseData.class);
				// Only resultcode "200" counts as success, and any other code toasts 获取数据失败. A
				// success without a configItem leaves both fields as they were.
				if (responseData.getResultcode().equals("200")) {
					configItem = responseData.getResultvalue().getConfigItem();
					if (configItem != null) {
						iamgeaddress = configItem.getAbout();
						referUrl = configItem.getReferUrl();
					}
				} else {
					Toast.makeText(HomeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(HomeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
