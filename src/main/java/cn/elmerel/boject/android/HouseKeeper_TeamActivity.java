/*
 * Shows the signed-in user's team: it loads a member count, a header image and a list of
 * subordinates from MY_TEAMX, using a sort key, and binds the list to the XListView through
 * MyAdapter. Tapping either sort header changes the paixu field and reloads through getData.
 * Tapping a row stores that member's id, fetches its details from KEEPDETAIL with getData1, and
 * shows them in a full-screen PopupWindow built by dialog(). Each row's button opens SaleActivity
 * for that member. The request handlers and click callbacks share the key, paixu, jso, team_id and
 * the detail string fields.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.utils.XListView;
import cn.elmerel.boject.utils.XListView.IXListViewListener;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseKeeper_TeamActivity extends Activity implements
		OnClickListener, IXListViewListener, OnItemClickListener {
	/**
	 * Holds the "subordinatenum" text from the latest team reply, shown in people with a 人 suffix.
	 */
	private String PDSJ;
	private ImageView iv_back;
	private XListView lv_ticket;
	private TextView tv_title;
	// 定义数组
	private ArrayList<Query_bin> jso;
	private PopupWindow window;
	private TextView people;
	private String key;// 用于携带登录标识
	// 添加滚动动画窗体
	private ProgressDialog progressDialog;
	/**
	 * Sent as the "paixu" parameter on every team request; onClick switches it among addtime_desc,
	 * addtime_asc, commission_desc and commission_asc.
	 */
	private String paixu = "addtime_desc";

	private TextView pxxz;
	private TextView pxp;
	private LinearLayout pxzw;
	private LinearLayout baopxp;
	/**
	 * One counter shared by both sort headers, so its parity alone picks the direction. Starting
	 * at 1, a tap on pxzw makes it 2 (addtime_asc), and a following tap on baopxp makes it 3
	 * (commission_asc).
	 */
	private int PDPX = 1;
	private ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取当前联系人的key
		SharedPreferences sharedPreferences = getSharedPreferences("lanbj",
				MODE_PRIVATE);
		// The key from the "lanbj" preferences defaults to "" when none is stored, and it is sent
		// with every request.
		key = sharedPreferences.getString("key", "");

		// 打开时添加滚动动画
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		// Shown before the layout is set; only getData's success handler or showLoadError
		// dismisses it, so it stays up until the first reply.
		progressDialog.show();
		setContentView(R.layout.house_keeper_team_activity);
		image = (ImageView) findViewById(R.id.image);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的团队");
		// 获得listview的控件
		lv_ticket = (XListView) findViewById(R.id.lv_ticket);
		lv_ticket.setOnItemClickListener(this);
		lv_ticket.setXListViewListener(this);
		// Only pull-to-refresh is enabled, and onRefresh reloads the whole list through getData.
		lv_ticket.setPullLoadEnable(false);
		lv_ticket.setPullRefreshEnable(true);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		// 团队
		people = (TextView) findViewById(R.id.people);
		people.setOnClickListener(this);
		pxzw = (LinearLayout) findViewById(R.id.pxzw);
		pxzw.setOnClickListener(this);
		pxxz = (TextView) findViewById(R.id.pxxz);
		baopxp = (LinearLayout) findViewById(R.id.baopxp);
		baopxp.setOnClickListener(this);
		pxp = (TextView) findViewById(R.id.pxp);
		// The first request uses the initial sort, addtime_desc.
		getData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.pxzw:
			// The counter is incremented before the test, so an even value selects ascending add
			// time and an odd value selects descending, which also turns pxxz red.
			PDPX++;
			if (PDPX % 2 == 0) {
				paixu = "addtime_asc";
				pxxz.setTextColor(Color.rgb(666, 666, 666));
				pxp.setTextColor(Color.rgb(666, 666, 666));
			} else {
				paixu = "addtime_desc";
				pxxz.setTextColor(Color.rgb(192, 0, 12));
				pxp.setTextColor(Color.rgb(666, 666, 666));
			}

			getData();

			break;
		case R.id.baopxp:
			// An even value selects commission_desc and turns pxp red; an odd value selects
			// commission_asc.
			PDPX++;
			if (PDPX % 2 == 0) {
				paixu = "commission_desc";
				pxp.setTextColor(Color.rgb(192, 0, 12));
				pxxz.setTextColor(Color.rgb(666, 666, 666));
			} else {
				paixu = "commission_asc";
				pxp.setTextColor(Color.rgb(666, 666, 666));
				pxxz.setTextColor(Color.rgb(666, 666, 666));
			}
			getData();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends key and the current paixu, then rebuilds the whole list from the reply. Each success
	 * sets a new adapter instead of appending, so refresh, load-more and sort changes all reload
	 * the full list.
	 */
	public void getData() {
		RequestParams params = new RequestParams();
		params.add("key", key);
		params.add("paixu", paixu);
		HttpClient.getUrl(Urls.MY_TEAMX, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// The dialog and the refresh indicators are cleared before parsing, so
						// they also clear when the body fails to parse.
						progressDialog.dismiss();
						onLoad();
						try {
							// getString returns the text form of "datas", which is then parsed
							// again as an object. If "datas" or "subordinate" is missing, a
							// JSONException is thrown, parsing stops, and the catch below reports
							// it and stops.
							String json_array = response.getString("datas");
							JSONObject object = null;
							object = new JSONObject(json_array);
							// optString does not throw on a missing key, unlike getString, so only
							// "datas" and "subordinate" must be present.
							PDSJ = object.optString("subordinatenum");
							Glide.with(HouseKeeper_TeamActivity.this)
									.load(object.optString("top_img"))
									.into(image);

							people.setText(PDSJ + "人");
							JSONArray array;
							array = object.getJSONArray("subordinate");
							ArrayList<Query_bin> findwork = new ArrayList<Query_bin>();
							jso = findwork;
							if (array != null && !array.equals("[]")) {
								// Each outer pass rebuilds jso from scratch with every entry, so
								// after the loop jso holds each subordinate once, in server order.
								// With an empty array jso stays an empty list.
								for (int j = 0; j < array.length(); j++) {
									// 定义一个数组
									jso = new ArrayList<Query_bin>();

									if (array != null && !array.equals("[]")) {

										for (int i = 0; i < array.length(); i++) {

											// 创建数组相对应的Model类
											Query_bin car1 = new Query_bin();
											// 从0开始取数据
											JSONObject object1 = array
													.getJSONObject(i);

											// Each member field is read with optString, so a
											// member with missing fields is still added instead of
											// aborting the list.
											car1.setAvator(object1
													.optString("avator"));
											car1.setPhone(object1
													.optString("phone"));
											car1.setName(object1
													.optString("name"));
											car1.setAdd_time(object1
													.optString("add_time"));

											car1.setCommission(object1
													.optString("commission"));
											car1.setContribution(object1
													.optString("contribution"));
											car1.setId(object1.optString("id"));

											jso.add(car1);
										}

									}
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
							showLoadError();
							return;
						}

						// The adapter is replaced with the list that was read, even when it is
						// empty.
						if (jso != null) {
							MyAdapter adapter = new MyAdapter(jso);// 自定义的Adapter
							lv_ticket.setAdapter(adapter);// 传入listview
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Both failure overloads, for a text body or a JSON error body, end in
						// showLoadError, which closes the dialog, stops the refresh and shows a
						// toast.
						super.onFailure(statusCode, headers, responseString,
								throwable);
						showLoadError();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						showLoadError();
					}

				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked row's model supplies the id that getData1 sends as keeper_id.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		team_id = que.getId();
		getData1();

	}

	/**
	 * team_id is set by onItemClick. The strings ending in 1 and avator are filled by getData1's
	 * success handler and then copied into the popup by dialog(). The TextViews below are rebound
	 * each time dialog() inflates a new layout.
	 */
	private String team_id;
	private TextView mobile_phone;
	private TextView mailbox;
	private TextView address;
	private TextView industry;
	private TextView position;
	private ImageView iv_avatar_dialog;

	private LayoutInflater inflater;

	private View view;

	private String mobile_phone1;
	private String mailbox1;
	private String address1;
	private String industry1;
	private String position1;
	private String avator;

	/**
	 * Needs team_id to be set first. On success it stores the member's phone, email, address,
	 * industry, position and avatar, then opens the popup.
	 */
	public void getData1() {
		RequestParams params = new RequestParams();
		params.add("key", key);
		params.add("keeper_id", team_id);
		HttpClient.getUrl(Urls.KEEPDETAIL, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						progressDialog.dismiss();
						try {
							String json_array = response.getString("datas");
							JSONObject object = null;
							object = new JSONObject(json_array);
							mobile_phone1 = object.optString("phone");
							mailbox1 = object.optString("email");
							address1 = object.optString("address");
							industry1 = object.optString("industry");
							position1 = object.optString("position");
							avator = object.optString("avator");

						} catch (JSONException e) {
							e.printStackTrace();
							showLoadError();
							return;
						}
						// dialog() has to run first because it creates window. That new window has
						// not been shown yet, so isShowing() returns false here and show()
						// displays it.
						dialog();
						if (!window.isShowing()) {
							show();

						} else {
							lv_ticket.setClickable(true);
							window.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// For a text failure body nothing follows: no toast is shown and the popup
						// is not opened.
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

				});
	}

	/**
	 * Each call inflates a new layout and PopupWindow and replaces window, so it must run after
	 * getData1 has filled the detail strings. Being focusable, the popup takes input while shown,
	 * and the qiang_qq image closes it.
	 */
	public void dialog() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.housekeeper_team_dialog, null);
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		window.setFocusable(true);

		mobile_phone = (TextView) view.findViewById(R.id.mobile_phone);
		mailbox = (TextView) view.findViewById(R.id.mailbox);
		address = (TextView) view.findViewById(R.id.address);
		industry = (TextView) view.findViewById(R.id.industry);
		position = (TextView) view.findViewById(R.id.position);
		iv_avatar_dialog = (ImageView) view.findViewById(R.id.iv_avatar_dialog);
		mobile_phone.setText(mobile_phone1);
		mailbox.setText(mailbox1);
		address.setText(address1);
		industry.setText(industry1);
		position.setText(position1);
		Glide.with(this).load(avator).into(iv_avatar_dialog);
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lv_ticket.setClickable(true);
				window.dismiss();
			}
		});

	}

	private void show() {
		// Centres the popup over the list; lv_ticket only serves as the anchor view.
		window.showAtLocation(lv_ticket, Gravity.CENTER, 0, 0);
	}

	// 关闭刷新
	private void onLoad() {
		// Stops both the header and the footer indicators; it is called on success and through
		// showLoadError.
		lv_ticket.stopRefresh();
		lv_ticket.stopLoadMore();
	}

	private void showLoadError() {
		// Shared error path for the team request and for detail parse failures.
		progressDialog.dismiss();
		onLoad();
		Toast.makeText(this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
	}

	// 下拉刷新执行
	@Override
	public void onRefresh() {
		// 团队为空时列表尚未创建
		if (jso != null) {
			// This only replaces the activity's list reference; the visible adapter keeps its old
			// list until getData's reply sets a new adapter.
			jso = new ArrayList<Query_bin>();
		}
		getData();
	}

	// 加载执行
	@Override
	public void onLoadMore() {
		// Repeats the same request with the same parameters, so it reloads the list rather than
		// adding a page.
		getData();
	}

	/**
	 * 适配器
	 * 
	 */
	class MyAdapter extends BaseAdapter {

		/**
		 * Overwritten on each getView call and each button click, so they refer only to the most
		 * recently bound or clicked row.
		 */
		private Query_bin query;
		private Query_bin querya;
		ArrayList<Query_bin> findworks;

		/**
		 * Keeps the list reference passed in; getCount and getItem read it directly.
		 */
		public MyAdapter(ArrayList<Query_bin> findworks) {

			this.findworks = findworks;
		}

		@Override
		public int getCount() {
			return findworks.size();
		}

		@Override
		public Object getItem(int position) {

			return findworks.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// 创建布局
			MyAdapter.HolderView holder = new MyAdapter.HolderView();
			// 获取当前item项的model类的实例
			query = findworks.get(position);

			// 赋值
			View view = LayoutInflater.from(HouseKeeper_TeamActivity.this)
					.inflate(R.layout.housekeeper_team_list, null);
			// A new row is inflated on every call, convertView is not reused, and the holder is
			// only stored as the view's tag.
			holder.team_image = (ImageView) view.findViewById(R.id.team_image);
			holder.tv1 = (TextView) view.findViewById(R.id.team_name);
			holder.tv2 = (TextView) view.findViewById(R.id.team_hma);
			holder.tv3 = (TextView) view.findViewById(R.id.team_date);
			holder.tv4 = (TextView) view.findViewById(R.id.team_moneya);
			holder.tv5 = (TextView) view.findViewById(R.id.team_moneya_gx);
			holder.but = (Button) view.findViewById(R.id.but);
			holder.tv1.setText(query.getName());
			holder.tv2.setText("(" + query.getPhone() + ")");
			holder.tv3.setText(query.getAdd_time());
			holder.tv4.setText("￥" + query.getCommission());
			holder.tv5.setText("￥" + query.getContribution());

			Glide.with(HouseKeeper_TeamActivity.this)
					.load(query.getAvator()).into(holder.team_image);
			holder.but.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The member is looked up again at click time through the captured position.
					querya = findworks.get(position);
					String id_frist = querya.getId();
					Intent intent = new Intent(
							HouseKeeper_TeamActivity.this,SaleActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("usernameid", id_frist);
					// Passes the clicked member's id, the usernameid extra this activity was
					// started with (null when that extra is absent), and PDFH set to "2".
					bundle.putString("usernameid1", getIntent()
							.getStringExtra("usernameid"));
					bundle.putString("PDFH", "2");
					
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			view.setTag(holder);
			query = findworks.get(position);

			return view;
		}

		/**
		 * 内部类
		 * 
		 */
		class HolderView {

			/**
			 * tv1 to tv5 show the name, the phone in parentheses, the add time, and the commission
			 * and contribution with a ￥ prefix.
			 */
			ImageView team_image;

			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;

			Button but;
		}

	}

}
