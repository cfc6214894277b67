/*
 * Shows a paged, pull-to-refresh list of News items for the category named by the KEY intent
 * extra, with a banner image and a four-tab bottom bar. init sets up the ZrcListView so that its
 * refresh listener calls refresh, which clears the adapter and asks for page 1, and its load-more
 * listener calls loadMore, which asks for the next page; both go through getAllStatusList. The
 * asynchronous callbacks read the refresh flag set by those two methods to know which list
 * operation to complete. The news field carries the last page from onSuccess to onFinish.
 * initTabIndicator must have run before any tab click, since onClick and resetOtherTabs use the
 * four tab icons it looks up.
 */
package com.sollevik.shenyanzhiliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.shenyanzhiliao.R;
import com.sollevik.shenyanzhiliao.adapter.ProfessorAdapter;
import com.sollevik.shenyanzhiliao.app.constans.HttpConstants;
import com.sollevik.shenyanzhiliao.bean.News;
import com.sollevik.shenyanzhiliao.bean.Reason;
import com.sollevik.shenyanzhiliao.bean.ResponseData;
import com.sollevik.shenyanzhiliao.bean.configItem;
import com.sollevik.shenyanzhiliao.util.GsonUtil;
import com.sollevik.shenyanzhiliao.util.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ProfessorActivity extends BaseActivity implements
		View.OnClickListener {

	private List<Reason> reasonList;
	private RelativeLayout layout_no_data;

	private TextView title_tv;
	private ImageView title_mv;
	ImageView oneiv, twoiv, threeiv, fouriv;
	ImageView reason_bannerid;

	/**
	 * Last page parsed in getAllStatusList's onSuccess; onFinish reads it to decide whether
	 * load-more should stop, and after a failed request it still holds the previous page.
	 */
	ArrayList<News> news;
	configItem configItem;
	/**
	 * Banner image address and consult link taken from getconfigItem's response; init falls back
	 * to iamgeaddress only when the intent has no iamgeaddress extra.
	 */
	String iamgeaddress, referUrl;
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	private ProfessorAdapter adapter;
	ZrcListView listView;
	/**
	 * 1-based page index sent with each list request; refresh resets it to 1 and loadMore
	 * increments it before asking, so after one refresh and two load-mores it is 3.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * True when the latest request came from refresh, false when it came from loadMore; the
	 * response callbacks use it to choose between setRefreshSuccess/setRefreshFail and
	 * setLoadMoreSuccess/stopLoadMore.
	 */
	boolean refresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reason_activity);

		// init builds the list and starts its first refresh; the tab icons are looked up only
		// afterwards by initTabIndicator.
		init();

		initTabIndicator();

	}

	public void init() {
		// Sets up the shared ImageLoader with default settings before displayImage is used below
		// for the banner.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));

		layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);

		title_tv = (TextView) findViewById(R.id.title_tv_center);
		// getExtras() is dereferenced directly, so this activity must be started with an extras
		// bundle carrying KEY; the same extra is read again for every request and detail page.
		title_tv.setText(this.getIntent().getExtras().getString("KEY"));
		reason_bannerid = (ImageView) findViewById(R.id.reason_bannerid);
		// Prefer the banner address passed in the intent; otherwise use the iamgeaddress field,
		// which getconfigItem fills.
		if (!StringUtil.isEmpty(this.getIntent().getExtras()
				.getString("iamgeaddress")))
			ImageLoader.getInstance().displayImage(
					this.getIntent().getExtras().getString("iamgeaddress"),
					reason_bannerid, options);
		else
			ImageLoader.getInstance().displayImage(iamgeaddress, reason_bannerid, options);
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		reason_bannerid.setOnClickListener(this);

		listView = (ZrcListView) findViewById(R.id.listview);

		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）刷新头的初始化
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listView.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		listView.setFootable(footer);

		// 设置列表项出现动画（可选）
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);

		// 下拉刷新事件回调（可选）
		listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		// 加载更多事件回调（可选）
		listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});

		adapter = new ProfessorAdapter(this);
		listView.setAdapter(adapter);
		// Starts a pull-down refresh from code, so the first page loads without the user pulling.
		listView.refresh(); // 主动下拉刷新

		listView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view,
									int position, long id) {
				// Passes the tapped item's fields and the category KEY to DetailActivity as
				// strings; the photo extra is filled from the item's source value.
				News news = adapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(ProfessorActivity.this,
						DetailActivity.class);
				intent.putExtra("id",
						String.valueOf(news.get_ID()));
				intent.putExtra(
						"title",
						String.valueOf(news.get_Title()));
				intent.putExtra(
						"desc",
						String.valueOf(news.get_Description()));
				intent.putExtra("photo",
						String.valueOf(news.get_Source()));
				intent.putExtra("KEY", ProfessorActivity.this.getIntent()
						.getExtras().getString("KEY"));
				ProfessorActivity.this.startActivity(intent);
			}

			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			}
		});
	}

	private void refresh() {
		refresh = true;// 标记此时是刷新操作，便于刷新失败时做恢复处理

		pageNo = 1;// 页码重置为1

		adapter.clearAdapter();// 先清空一下原有数据
		// Asks for page 1 with pageSize items, 10, for the KEY category.
		getAllStatusList("1", "1",
				getIntent().getExtras().getString("KEY"), pageNo, pageSize);// 再加载1页数据
	}

	private void loadMore() {
		refresh = false;// 标记此时是加载操作，便于刷新失败时做恢复处理

		// There is no upper bound here; load-more stops only when a page comes back empty or a
		// request fails.
		pageNo++;// 页码+1

		getAllStatusList("1", "1",
				getIntent().getExtras().getString("KEY"), pageNo, pageSize);// 加载下一页数据
	}

	@Override
	public void onClick(View v) {
		// Each tab case clears all four icons through resetOtherTabs and highlights its own. Every
		// tab except the professor tab, which is this screen, then opens another activity with a
		// slide-in animation.
		switch (v.getId()) {
			case R.id.home_page:
				resetOtherTabs();
				oneiv.setImageResource(R.drawable.home_bottom_blue);
				Intent intent = new Intent(this, HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case R.id.professor_page:
				resetOtherTabs();
				twoiv.setImageResource(R.drawable.professor_bottom_blue);
				break;
			case R.id.ask_page:
				resetOtherTabs();
				threeiv.setImageResource(R.drawable.ask_bottom_blue);
				Intent intent7 = new Intent(this, WebViewActivity.class);
				intent7.putExtra("KEY", "在线咨询");
				startActivity(intent7);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case R.id.my_page:
				resetOtherTabs();
				fouriv.setImageResource(R.drawable.my_bottom_blue);
				Intent intent8 = new Intent(this, BookingActivity.class);
				intent8.putExtra("KEY", "预约热线");
				intent8.putExtra("telphone", "");
				startActivity(intent8);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			// The banner opens the referUrl extra in Online_ConsultationAvtivity when that extra
			// is present, otherwise the generic WebViewActivity consultation page.
			case R.id.reason_bannerid:
				if (!StringUtil.isEmpty(this.getIntent().getExtras()
						.getString("referUrl"))) {
					Intent intent9 = new Intent(this,
							Online_ConsultationAvtivity.class);
					intent9.putExtra("webaddress", this.getIntent().getExtras()
							.getString("referUrl"));
					startActivity(intent9);
				} else {
					Intent intent81 = new Intent(this, WebViewActivity.class);
					intent81.putExtra("KEY", "在线咨询");
					startActivity(intent81);
				}
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case R.id.title_mv:
				finish();
				break;
		}

	}

	/**
	 * Puts all four tab icons in their unselected state; callers then highlight the chosen one.
	 */
	private void resetOtherTabs() {
		oneiv.setImageResource(R.drawable.home_bottom);
		twoiv.setImageResource(R.drawable.professor_bottom);
		threeiv.setImageResource(R.drawable.ask_bottom);
		fouriv.setImageResource(R.drawable.my_bottom);
	}

	private void initTabIndicator() {
		LinearLayout one = (LinearLayout) findViewById(R.id.home_page);
		LinearLayout two = (LinearLayout) findViewById(R.id.professor_page);
		LinearLayout three = (LinearLayout) findViewById(R.id.ask_page);
		LinearLayout four = (LinearLayout) findViewById(R.id.my_page);
		oneiv = (ImageView) findViewById(R.id.img_home_page);
		twoiv = (ImageView) findViewById(R.id.img_professor_page);
		threeiv = (ImageView) findViewById(R.id.img_ask_page);
		fouriv = (ImageView) findViewById(R.id.img_my_page);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		// This screen is the second tab, so its icon starts highlighted.
		twoiv.setImageResource(R.drawable.professor_bottom_blue);
	}

	protected void getAllStatusList(String name, String pwd, String title,
									int pageNo, int pageSize) {
		// When the adapter is empty the request always asks for page 1. Only this parameter
		// changes, so the pageNo field keeps its value: a loadMore on an empty list leaves the
		// field at 2 but sends page 1.
		if (adapter.getCount() == 0) {
			pageNo = 1;
		}

		// The query is built from fixed "1" values, the KEY extra, and this method's pageNo and
		// pageSize, so the name, pwd and title arguments do not reach the request.
		asyncHttpClient.get(HttpConstants.NewsList, HttpConstants.NewsList("1",
				"1", getIntent().getExtras().getString("KEY"),
				String.valueOf(pageNo), String.valueOf(pageSize)),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						// The body is decoded with the platform default charset and parsed by Gson
						// into ResponseData. The server's result code, compared as the string
						// "200", decides success apart from the HTTP status.
						String result = new String(responseBody);
						ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
						if (responseData.getResultcode().equals("200")) {

							news = responseData.getResultvalue().getNews();
							// An empty page ends a refresh here; an empty load-more is ended by
							// onFinish.
							if (news != null && news.size() > 0) {
								adapter.addData(news);
								adapter.notifyDataSetChanged();

								if (refresh) {// 刷新操作
									listView.setRefreshSuccess("加载成功"); // 通知加载成功
									// After a successful refresh, load-more is turned back on,
									// since an earlier empty page or failure may have stopped it.
									listView.startLoadMore(); // 开启LoadingMore功能
								} else {// 加载更多操作
									listView.setLoadMoreSuccess(); // 通知加载成功
								}
							} else if (refresh) {
								listView.setRefreshSuccess("加载成功"); // 无数据也结束刷新
							}
						} else {
							Toast.makeText(ProfessorActivity.this, "获取数据失败",
									Toast.LENGTH_SHORT).show();

							if (refresh) {// 刷新操作
								listView.setRefreshFail("加载失败");
							} else {// 加载更多操作
								listView.stopLoadMore();
							}
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after both onSuccess and onFailure, so the empty-state
						// view follows the adapter whatever the outcome.
						if (adapter.getCount() == 0) {
							layout_no_data.setVisibility(View.VISIBLE);
						} else {
							layout_no_data.setVisibility(View.GONE);
						}

						if (!refresh && (news == null || news.size() == 0)) {// 当是加载更多操作时，如果返回为空，说明数据加载完毕，listView不再允许触发加载更多
							// After a failed load-more, news still holds the previous page, so
							// this check does not fire; onFailure has already stopped load-more in
							// that case.
							listView.stopLoadMore();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						Toast.makeText(ProfessorActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();

						if (refresh) {// 刷新操作
							listView.setRefreshFail("加载失败");
						} else {// 加载更多操作
							listView.stopLoadMore();
						}
					}

				});

	}

	/**
	 * Fetches the configuration item and keeps its about image address and refer URL in the fields
	 * used for the banner; a failure only shows a toast and leaves those fields unchanged.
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
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						String result = new String(responseBody);
						ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
						// A non-200 result code or a null config item leaves iamgeaddress and
						// referUrl as they were.
						if (responseData.getResultcode().equals("200")) {
							configItem = responseData.getResultvalue()
									.getConfigItem();
							if (configItem != null) {
								iamgeaddress = configItem.getAbout();
								referUrl = configItem.getReferUrl();
							}
						} else {
							Toast.makeText(ProfessorActivity.this, "获取数据失败",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						Toast.makeText(ProfessorActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}

				});

	}

}
