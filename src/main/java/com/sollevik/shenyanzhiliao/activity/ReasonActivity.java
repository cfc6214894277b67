/*
 * Shows a paged, pull-to-refresh list of news items for the category named by the KEY extra, with
 * a banner image above it and a four-tab footer below. onCreate builds the views, asks the server
 * for the configuration (banner image address and refer link) and starts a refresh. refresh() and
 * loadMore() move the page counter and call getAllStatusList, whose callbacks append rows to the
 * adapter and end the list's refresh or load-more state. The shared refresh flag tells those
 * callbacks which of the two to end, and they read whatever value it holds when the response
 * arrives. Tapping a row opens the detail screen, and tapping the banner or a tab opens another
 * screen.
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
import com.sollevik.shenyanzhiliao.adapter.StatusListAdapter;
import com.sollevik.shenyanzhiliao.app.constans.HttpConstants;
import com.sollevik.shenyanzhiliao.bean.News;
import com.sollevik.shenyanzhiliao.bean.ResponseData;
import com.sollevik.shenyanzhiliao.bean.configItem;
import com.sollevik.shenyanzhiliao.util.GsonUtil;
import com.sollevik.shenyanzhiliao.util.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.apache.http.Header;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ReasonActivity extends BaseActivity implements View.OnClickListener{
	//footer menue
	ImageView oneiv;
	/**
	 * The four tab icons are set by initTabIndicator, which onCreate calls after init;
	 * resetOtherTabs and the tab cases of onClick need them set first.
	 */
	ImageView twoiv;
	ImageView threeiv;
	ImageView fouriv;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	/**
	 * Items from the latest successful list response; onFinish reads it to detect an empty
	 * load-more page, and it keeps its previous value when a request fails or returns a non-200
	 * code.
	 */
	ArrayList<News> news;
	/**
	 * Banner image address and refer link from the configuration response; both stay null until
	 * that response arrives, and the professor tab passes on whatever they hold at that moment.
	 */
	String iamgeaddress;
	String referUrl;
	configItem configItem;
	private RelativeLayout layout_no_data;
	ImageView reason_bannerid;
	ZrcListView listView;
	private StatusListAdapter adapter;
	private ImageView title_mv;
	private TextView title_tv;
	/**
	 * pageNo is the 1-based page last requested, and each request asks for pageSize rows.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * True while the pending list request comes from refresh() and false for loadMore(); the
	 * response callbacks use it to choose between ending a refresh and ending a load-more.
	 */
	boolean refresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reason_activity);
		init();
		initTabIndicator();//底部menu
	}
	public void init(){
		//加载图片
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ReasonActivity.this));
		reason_bannerid = (ImageView)findViewById(R.id.reason_bannerid);
		// The config request is asynchronous, so without the extra the banner is shown when the
		// config response brings iamgeaddress.
		getconfigItem("1", "1");
		// An iamgeaddress extra from the caller takes precedence over the configured banner; the
		// config callback makes the same check so that it does not overwrite this image.
		if(!StringUtil.isEmpty(getIntent().getExtras().getString("iamgeaddress"))){
			ImageLoader.getInstance().displayImage(getIntent().getExtras().getString("iamgeaddress"),reason_bannerid);
		}else{
			ImageLoader.getInstance().displayImage(iamgeaddress,reason_bannerid);
		}
		layout_no_data = (RelativeLayout)findViewById(R.id.layout_no_data);
		title_tv = (TextView)findViewById(R.id.title_tv_center);
		// The KEY extra is both the screen title and the news category sent with every list
		// request.
		title_tv.setText(getIntent().getExtras().getString("KEY"));
		title_mv = (ImageView)findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		reason_bannerid.setOnClickListener(this);
		listView = (ZrcListView) findViewById(R.id.listview);
	    // 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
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
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        adapter = new StatusListAdapter(this);
        listView.setAdapter(adapter);
        // Triggers the first pull-to-refresh, so page 1 is requested through refresh() with an
        // empty adapter.
        listView.refresh();
        listView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView listview, View view,int position, long id) {
                // Each value is joined with "" so that a null field becomes the text "null" in the
                // extra rather than a missing string.
                News news = adapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(ReasonActivity.this, DetailActivity.class);
                intent.putExtra("id", news.get_ID()+"");
                intent.putExtra("title", news.get_Title()+"");
                intent.putExtra("desc", news.get_Description()+"");
                intent.putExtra("photo", news.get_Source()+"");
                intent.putExtra("KEY", getIntent().getExtras().getString("KEY"));
                startActivity(intent);
			}
			public void onItemClick(AdapterView<?> listview, View view,
					int poisition, long id) {
			}
		});
	}
	/**
	 * Starts over from page 1; the adapter is emptied before the request so the new rows replace
	 * the old ones, and the list stays empty if the request fails.
	 */
	private void refresh() {
		refresh = true;
        pageNo = 1;
        adapter.clearAdapter();
        getAllStatusList("1", "1", getIntent().getExtras().getString("KEY"), pageNo, pageSize);
    }

    /**
     * Requests the next page; pageNo is advanced before the request (from 1 to 2 after the first
     * page) and is not stepped back when the request fails or returns nothing.
     */
    private void loadMore() {
        refresh = false;
        pageNo++;
        getAllStatusList("1", "1", getIntent().getExtras().getString("KEY"), pageNo, pageSize);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_page:
			// Each tab first sets all four icons back to their plain images, then highlights its
			// own icon before opening its screen.
			resetOtherTabs();
			oneiv.setImageResource(R.drawable.home_bottom_blue);
			Intent intent = new Intent(ReasonActivity.this,HomeActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.professor_page:
			resetOtherTabs();
			twoiv.setImageResource(R.drawable.professor_bottom_blue);
			Intent two = new Intent(ReasonActivity.this, ProfessorActivity.class);
			two.putExtra("KEY", "肾病专家");
			// These come from the config response and are null if it has not arrived yet.
			two.putExtra("iamgeaddress", iamgeaddress);
			two.putExtra("referUrl", referUrl);
			startActivity(two);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.ask_page:
			resetOtherTabs();
			threeiv.setImageResource(R.drawable.ask_bottom_blue);
			Intent three = new Intent(ReasonActivity.this,WebViewActivity.class);
			three.putExtra("KEY", "在线咨询");
			startActivity(three);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.my_page:
			resetOtherTabs();
			fouriv.setImageResource(R.drawable.my_bottom_blue);
			Intent four = new Intent(ReasonActivity.this,BookingActivity.class);
			four.putExtra("KEY", "预约热线");
			four.putExtra("telphone","");
			startActivity(four);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.title_mv:
			finish();
			break;
		case R.id.reason_bannerid:
			// The banner reads the referUrl extra from the intent, not the referUrl field loaded
			// from the config; when the extra is empty it opens the online-consultation web page
			// instead.
			if(!StringUtil.isEmpty(getIntent().getExtras().getString("referUrl"))){
				Intent refer = new Intent(ReasonActivity.this,Online_ConsultationAvtivity.class);
				refer.putExtra("webaddress", getIntent().getExtras().getString("referUrl"));
				startActivity(refer);
			}else{
				Intent refer = new Intent(ReasonActivity.this,WebViewActivity.class);
				refer.putExtra("KEY", "在线咨询");
				startActivity(refer);
			}
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}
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
	}
	/**
	 * Fetches one page of news for the category in the KEY extra and feeds it to the adapter; only
	 * pageNo and pageSize change between calls.
	 */
	protected void getAllStatusList(final String userName, final String pwd, String title, int pageNo, int pageSize) {
		// With an empty adapter the request is forced to page 1 even if pageNo was advanced: a
		// load-more on an empty list that moved the field to 2 still asks for page 1. Only this
		// local copy changes, not the field.
		if(adapter.getCount() == 0){
			pageNo = 1;
		}
        asyncHttpClient.get(HttpConstants.NewsList, HttpConstants.NewsList
        		("1","1",getIntent().getExtras().getString("KEY"),pageNo+"",pageSize+""), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
            	String result = new String(responseBody);
            	ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
				// The body is parsed as JSON into ResponseData; only result code "200" counts as
				// success, and any other code is handled like a network failure.
				if (responseData.getResultcode().equals("200")) {
					news = responseData.getResultvalue().getNews();
					//判断查询有无值
					if(news != null && news.size() > 0){
	                    adapter.addData(news);
						adapter.notifyDataSetChanged();
						// After a refresh that brings rows, load-more is switched on; a refresh
						// with no rows is only ended, so load-more stays off.
						if (refresh) {
		                    listView.setRefreshSuccess("加载成功"); // 通知加载成功
		                    listView.startLoadMore(); // 开启LoadingMore功能
		                    
		                } else {
		                    listView.setLoadMoreSuccess();
		                }

					}else if (refresh) {
						listView.setRefreshSuccess("加载成功"); // 无数据也结束刷新
					}
				}else{
					Toast.makeText(ReasonActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                	if (refresh) {
                		listView.setRefreshFail("加载失败");
                    } else {
                        listView.stopLoadMore();
                    }
				}
            }
            @Override
            public void onFinish() {
                super.onFinish();
            	// onFinish runs after both success and failure, so the no-data layout is shown
            	// exactly when the adapter holds no rows.
            	if(adapter.getCount() == 0){
        			layout_no_data.setVisibility(View.VISIBLE);
        		}else{
        			layout_no_data.setVisibility(View.GONE);
        		}
				// When a load-more leaves news null or empty, no further pages are assumed and
				// load-more is stopped.
				if (!refresh && (news == null || news.size() == 0)) { // 数据全部加载完毕
					listView.stopLoadMore();
				}
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
            	// A network failure ends whichever state the refresh flag names, matching the
            	// non-200 branch above.
            	Toast.makeText(ReasonActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            	if (refresh) {
            		listView.setRefreshFail("加载失败");
                } else {
                    listView.stopLoadMore();
                }
            }
        });
    }
	//获取配置信息
	protected void getconfigItem(String userName, String pwd) {
        // Loads the configuration with fixed arguments; on success it stores the banner address
        // (read from the about field) and the refer link, and shows the banner only if no
        // iamgeaddress extra already supplied one.
        asyncHttpClient.get(HttpConstants.Get_Config, HttpConstants.Get_Version("1","1"), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
            	String result = new String(responseBody);
            	ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
				if (responseData.getResultcode().equals("200")) {
					configItem = responseData.getResultvalue().getConfigItem();
					if(configItem != null){
						iamgeaddress = configItem.getAbout();
						referUrl = configItem.getReferUrl();
						if(StringUtil.isEmpty(getIntent().getExtras().getString("iamgeaddress"))){
							ImageLoader.getInstance().displayImage(iamgeaddress,reason_bannerid);
						}
					}
				}else{
					Toast.makeText(ReasonActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
            	Toast.makeText(ReasonActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
