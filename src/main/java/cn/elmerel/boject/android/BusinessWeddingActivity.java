/*
 * Shows a screen of wedding charter offers. onCreate binds the header, bottom bar and featured
 * views to this activity's single click handler, shows a progress dialog and starts a worker
 * thread that fetches list type "7". The worker posts the JSON result to handleMessage on the main
 * thread, which hands the "datas" payload to getServices. getServices fills the featured header
 * and sends the first two "plane_list" entries to the ListView and the rest to the GridView. Taps
 * on items or on the featured "see" text open Preferential_Activity with an id, date, price and
 * "decide" code, and other buttons open sibling screens or MainActivity with an "onekey" extra.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 婚礼（公务机婚礼）
 * 
 */
public class BusinessWeddingActivity extends Activity implements
		OnClickListener, Callback, OnItemClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private LinearLayout btn_huan, btn_activity, btn_hd, btn_message;
	private ProgressDialog progressDialog;
	/**
	 * Performs the network request; here it is called only from the worker thread in
	 * Get_plain_by_type.
	 */
	private FristInterface frist = new FristInterface();
	private ListView lv_frist;
	private ArrayList<Query_bin> services;
	private MyAdapter myAdapter;
	/**
	 * Built with this activity as its Callback on the thread that creates the activity, so
	 * messages sent from the worker thread run handleMessage on the UI thread.
	 */
	private Handler handler = new Handler(this);
	private TextView frist_class_date;// 日期
	private TextView recommended;// 名称
	private TextView introduction;// 介绍
	/**
	 * Set by getServices from the "tj_top" object and read when frist_class_see is tapped; null
	 * until a load succeeds.
	 */
	private String id_frist_see;
	private String datetime_see;
	private String price_see;
	private TextView frist_class_see;
	private GridView gridview;// 宫格
	/**
	 * Filled by getServices with every plane_list entry after index 1 and bound to the GridView.
	 */
	private ArrayList<Query_bin> gridItems; // 宫格数据
	private ScrollView sv;// scrollView
	private LinearLayout my_class;// 预定记录
	private Button aircraft;
	private LayoutInflater inflater;
	private View view;
	/**
	 * Replaced by a new popup each time dialoga runs, so it is null until the aircraft button is
	 * first tapped.
	 */
	private PopupWindow window;
	/**
	 * Switches to "2" once any grid entry is parsed and is never reset, so after one such load,
	 * later loads also attach the grid adapter.
	 */
	private String PD_THA = "100";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_wedding_activity);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		// Stays visible until handleMessage receives message 1, which dismisses it whether or not
		// the response is null.
		progressDialog.show();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("公务机婚礼");
		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(this);
		btn_huan = (LinearLayout) findViewById(R.id.btn_huan);
		btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
		btn_message = (LinearLayout) findViewById(R.id.btn_message);
		iv_back.setOnClickListener(this);
		btn_message.setOnClickListener(this);
		btn_activity.setOnClickListener(this);
		lv_frist = (ListView) findViewById(R.id.lv_frist);
		lv_frist.setOnItemClickListener(this);

		btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
		btn_activity.setOnClickListener(this);
		btn_huan = (LinearLayout) findViewById(R.id.btn_huan);
		btn_huan.setOnClickListener(this);
		btn_hd = (LinearLayout) findViewById(R.id.btn_hd);
		btn_hd.setOnClickListener(this);
		btn_message = (LinearLayout) findViewById(R.id.btn_message);
		btn_message.setOnClickListener(this);
		my_class = (LinearLayout) findViewById(R.id.my_class);
		my_class.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		frist_class_date = (TextView) findViewById(R.id.frist_class_date);
		recommended = (TextView) findViewById(R.id.recommended);
		introduction = (TextView) findViewById(R.id.introduction);
		frist_class_see = (TextView) findViewById(R.id.frist_class_see);
		frist_class_see.setOnClickListener(this);
		aircraft = (Button) findViewById(R.id.aircraft);
		aircraft.setOnClickListener(this);
		sv = (ScrollView) findViewById(R.id.sv);
		// Must run after the view lookups above, because getServices writes into those TextViews
		// and the GridView.
		Get_plain_by_type();
	}

	/**
	 * KEY返回键点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity with onekey "3" instead of calling super, so this method does
		// not finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intentac = new Intent(BusinessWeddingActivity.this,
					MainActivity.class);
			intentac.putExtra("onekey", "3");
			startActivity(intentac);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Clicks from the main layout and from the popup built in dialoga both arrive here, so ids
		// from both layouts share this switch.
		switch (v.getId()) {
		// Starts a new instance of this same wedding screen.
		case R.id.ll_jet_wedding:
			Intent intentc = new Intent(BusinessWeddingActivity.this,
					BusinessWeddingActivity.class);
			startActivity(intentc);
			break;
		case R.id.tv_tehui:
			Intent intentb = new Intent(BusinessWeddingActivity.this,
					BusinessSpemacActivity.class);
			startActivity(intentb);
			break;
		case R.id.btn_member:
			Intent intente = new Intent(BusinessWeddingActivity.this,
					BusinessTravelActivity.class);
			startActivity(intente);
			break;
		case R.id.btn_private:
			Intent intentd = new Intent(BusinessWeddingActivity.this,
					BusinessGolfActivity.class);
			startActivity(intentd);
			break;
		case R.id.btn_fristclass:
			Intent intentg = new Intent(BusinessWeddingActivity.this,
					BusinessMedplaActivity.class);
			startActivity(intentg);
			break;
		case R.id.btn_business_air:
			Intent intentf = new Intent(BusinessWeddingActivity.this,
					BusinessSpespaActivity.class);
			startActivity(intentf);
			break;
		// dialoga must run before window is used, because it creates the popup that the check
		// below reads.
		case R.id.aircraft:
			dialoga();
			if (!window.isShowing()) {
				showa();
			} else {
				aircraft.setClickable(true);
				window.dismiss();
			}
			break;
		// Sends the featured item's values saved by the last getServices, with decide "2", whereas
		// list and grid taps send "7".
		case R.id.frist_class_see:
			Intent intenta = new Intent(BusinessWeddingActivity.this,
					Preferential_Activity.class);
			Bundle bundle7 = new Bundle();
			bundle7.putString("id_frist", id_frist_see);
			bundle7.putString("datetime", datetime_see);
			bundle7.putString("price", price_see);
			bundle7.putString("decide", "2");
			intenta.putExtras(bundle7);
			startActivity(intenta);
			break;
		case R.id.iv_back:
			Intent intentac = new Intent(BusinessWeddingActivity.this,
					MainActivity.class);
			intentac.putExtra("onekey", "3");
			startActivity(intentac);

			break;
		// The only case that also finishes this activity after starting MainActivity.
		case R.id.btn_activity:
			Intent intent9 = new Intent(BusinessWeddingActivity.this,
					MainActivity.class);
			startActivity(intent9);
			finish();
			break;
		case R.id.btn_hd:
			Intent intent6 = new Intent(BusinessWeddingActivity.this,
					MainActivity.class);
			intent6.putExtra("onekey", "123");
			startActivity(intent6);
			break;
		case R.id.my_class:
			Intent intent10 = new Intent(BusinessWeddingActivity.this,
					MainActivity.class);
			intent10.putExtra("onekey", "5");
			startActivity(intent10);
			break;
		case R.id.btn_huan:
			Intent intent7 = new Intent(BusinessWeddingActivity.this,
					OneKeyCharterActivity.class);
			startActivity(intent7);
			break;
		case R.id.btn_message:
			Intent intent8 = new Intent(BusinessWeddingActivity.this,
					MainActivity.class);
			intent8.putExtra("onekey", "2");
			startActivity(intent8);

			break;
		}
	}

	// 显示
	private void showa() {
		// Centers the popup in the window; aircraft supplies only the window token to attach to.
		window.showAtLocation(aircraft, Gravity.CENTER, 0, 0);
	}

	// 飞机发送和点击事件window
	public void dialoga() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root means the dialog layout's root layout_* attributes are
		// ignored, and the PopupWindow gets full-screen size instead.
		view = inflater.inflate(R.layout.aircraft_dialog, null);
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Focusable, so the popup takes input focus while shown.
		window.setFocusable(true);
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		LinearLayout tv_tehui = (LinearLayout) view.findViewById(R.id.tv_tehui);
		// The popup's menu entries reuse this activity's onClick, which matches them by id.
		tv_tehui.setOnClickListener(this);
		LinearLayout btn_fristclass = (LinearLayout) view
				.findViewById(R.id.btn_fristclass);
		btn_fristclass.setOnClickListener(this);
		LinearLayout btn_business_air = (LinearLayout) view
				.findViewById(R.id.btn_business_air);
		btn_business_air.setOnClickListener(this);
		LinearLayout btn_member = (LinearLayout) view
				.findViewById(R.id.btn_member);
		btn_member.setOnClickListener(this);
		LinearLayout ll_jet_wedding = (LinearLayout) view
				.findViewById(R.id.ll_jet_wedding);
		ll_jet_wedding.setOnClickListener(this);
		LinearLayout btn_private = (LinearLayout) view
				.findViewById(R.id.btn_private);
		btn_private.setOnClickListener(this);
		// The qiang_qq image only closes the popup and restores the aircraft button's
		// clickability.
		qq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				aircraft.setClickable(true);
				window.dismiss();
			}
		});
	}

	/**
	 * 商品接口
	 */
	public void Get_plain_by_type() {
		// Runs the request off the main thread; the result, which may be null, is posted back as
		// message 1.
		new Thread() {
			public void run() {
				super.run();
				JSONObject jsonObject = frist.list("7");
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Dismissed before the null check, so the spinner closes even when the request
			// returned nothing.
			progressDialog.dismiss();
			JSONObject Js = (JSONObject) msg.obj;
			// A null response leaves every view untouched, but the scroll view still jumps to the
			// top.
			if (Js != null) {
				progressDialog.dismiss();
				try {
					// A code other than 200 shows the server's msg; a missing key throws and is
					// logged and toasted, leaving the views as they were.
					if (Js.getInt("code") == 200) {
						String json_array = Js.getString("datas");
						// Besides building the list data, getServices fills the featured header
						// and may attach the grid adapter as side effects.
						services = getServices(json_array);
						myAdapter = new MyAdapter(services);
						lv_frist.setAdapter(myAdapter);
					} else {
						Toast.makeText(BusinessWeddingActivity.this,
								Js.getString("msg"), 0).show();
					}
				} catch (JSONException e) {

					e.printStackTrace();
					Toast.makeText(BusinessWeddingActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			// Scrolls back to the top after the adapters change the content height.
			sv.smoothScrollTo(0, 0);
			break;
		}
		return false;
	}

	/**
	 * 公务机优惠接口历史记录
	 * 
	 * @param res
	 * @throws JSONException
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		// The "datas" string holds "tj_top" (a JSON string parsed again below) and the
		// "plane_list" array.
		ArrayList<Query_bin> citys = null;
		JSONObject object1 = new JSONObject(res);
		String json_array1 = object1.getString("tj_top");
		JSONObject object2 = new JSONObject(json_array1);
		// Header fields use optString, so a missing key shows empty text; a missing "tj_top" or
		// "plane_list" throws JSONException, which handleMessage catches.
		frist_class_date.setText(object2.optString("flight_date"));
		recommended.setText(object2.optString("aircraft_name"));
		introduction.setText(object2.optString("introduction"));
		id_frist_see = object2.optString("id");
		datetime_see = object2.optString("flight_date");
		price_see = object2.optString("aircraft_price_html");
		JSONArray array = object1.getJSONArray("plane_list");

		if (null != array && !array.equals("[]")) {
			citys = new ArrayList<Query_bin>();
			gridItems = new ArrayList<Query_bin>();
			for (int i = 0; i < array.length(); i++) {
				Query_bin que = new Query_bin();
				JSONObject object = array.getJSONObject(i);
				// For example, a plane_list of five entries puts indexes 0 and 1 in the list and
				// 2, 3 and 4 in the grid; with two or fewer entries the new gridItems stays empty
				// and PD_THA is left unchanged.
				if (i == 0 || i == 1) {
					// 列表数据
					que.setId(object.optString("id"));
					que.setStart_place(object.optString("start_place"));
					que.setEnd_place(object.optString("end_place"));
					// List entries store aircraft_price_html as their price, while grid entries
					// store aircraft_price, so onItemClick passes a different field depending on
					// which view was tapped.
					que.setAircraft_price(object
							.optString("aircraft_price_html"));
					que.setAircraft_seat(object.optString("aircraft_seat"));
					que.setAircraft_model(object.optString("aircraft_model"));
					que.setFlight_date(object.optString("flight_date"));
					que.setAircraft_originalprice(object
							.optString("aircraft_originalprice"));
					que.setAircraft_originalprice_html(object
							.optString("aircraft_originalprice_html"));
					que.setUnit(object.optString("unit"));
					que.setAircraft_name(object.optString("aircraft_name"));
					que.setAircraft_image(object.optString("aircraft_image"));
					que.setAircraft_price_html(object
							.optString("aircraft_price_html"));

					citys.add(que);
				} else {
					// 宫格数据
					PD_THA = "2";
					que.setId(object.optString("id"));
					que.setStart_place(object.optString("start_place"));
					que.setEnd_place(object.optString("end_place"));
					que.setAircraft_price(object.optString("aircraft_price"));
					que.setAircraft_seat(object.optString("aircraft_seat"));
					que.setAircraft_model(object.optString("aircraft_model"));
					que.setFlight_date(object.optString("flight_date"));
					que.setAircraft_originalprice(object
							.optString("aircraft_originalprice"));
					que.setAircraft_price_html(object
							.optString("aircraft_price_html"));
					que.setUnit(object.optString("unit"));
					que.setAircraft_originalprice_html(object
							.optString("aircraft_originalprice_html"));
					que.setAircraft_name(object.optString("aircraft_name"));
					que.setAircraft_image(object.optString("aircraft_image"));
					gridItems.add(que);
				}
			}

		}
		// The grid adapter is set only when PD_THA is "2", meaning this load or an earlier one
		// produced at least one grid entry.
		if ("2".equals(PD_THA)) {
			MyAdapterTHA adapter = new MyAdapterTHA(gridItems);
			gridview.setAdapter(adapter);
		}
		return citys;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Shared by the ListView and the GridView; parent.getAdapter() returns whichever adapter
		// backs the view that was tapped.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		String id_frist = que.getId();// 商品ID
		String datetime = que.getFlight_date();// 时间
		String price = que.getAircraft_price();
		Intent intent = new Intent(BusinessWeddingActivity.this,
				Preferential_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id_frist", id_frist);
		bundle.putString("datetime", datetime);
		// Decide "7" marks a list or grid item, unlike "2" for the featured item.
		bundle.putString("decide", "7");
		bundle.putString("price", price);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 宫格Adapter
	 * 
	 */
	private class MyAdapterTHA extends BaseAdapter {
		/**
		 * Overwritten with the row being bound on each getView call.
		 */
		private Query_bin query;
		ArrayList<Query_bin> findworks;

		public MyAdapterTHA(ArrayList<Query_bin> findworks) {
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
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row and ignores convertView, so rows are not recycled
			// while scrolling.
			HolderView holder = new HolderView();
			query = findworks.get(position);

			View view = View.inflate(BusinessWeddingActivity.this,
					R.layout.myadaptertspemac, null);
			holder.tv1 = (TextView) view
					.findViewById(R.id.bao_position);
			holder.tv2 = (TextView) view.findViewById(R.id.tha_date);
			holder.tv3 = (TextView) view.findViewById(R.id.wedding_price);
			holder.tv4 = (TextView) view.findViewById(R.id.wedding_price_a);
			holder.tv5 = (TextView) view.findViewById(R.id.name);
			holder.mImageView = (ImageView) view.findViewById(R.id.wedding_img);
			holder.tv1.setText(query.getStart_place() + "-"
					+ query.getEnd_place());
			holder.tv2.setText(query.getFlight_date());
			// Prefixes the current price with a yuan sign; the original price below is struck
			// through by OR-ing the flag into its existing paint flags, which keeps the other
			// flags set.
			holder.tv3.setText("￥" + query.getAircraft_price_html());
			holder.tv4.setText(query.getAircraft_originalprice_html());
			holder.tv4.getPaint().setFlags(holder.tv4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			holder.tv5.setText(query.getAircraft_model());
			// Glide loads the image URL in the background, center-crops it and binds the request
			// to this activity's lifecycle.
			Glide.with(BusinessWeddingActivity.this)
					.load(query.getAircraft_image()).centerCrop()
					.into(holder.mImageView);
			return view;
		}

		class HolderView {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
			ImageView mImageView;
		}
	}

	/**
	 * Backs the top ListView with the first two plane_list entries from getServices.
	 */
	class MyAdapter extends BaseAdapter {
		private Query_bin query;
		private Query_bin querya;
		ArrayList<Query_bin> findworks;
		Boolean flag = true;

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
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder = new HolderView();
			query = findworks.get(position);

			// Inflates a new row with a null root on every call, so convertView is never reused
			// and the item root's layout_* attributes are ignored.
			View view = LayoutInflater.from(BusinessWeddingActivity.this)
					.inflate(R.layout.business_spemac_lisetview_item, null);
			holder.tv2 = (TextView) view.findViewById(R.id.start_place);
			holder.tv3 = (TextView) view.findViewById(R.id.end_place);
			holder.tv4 = (TextView) view.findViewById(R.id.aircraft_model);
			holder.tv5 = (TextView) view.findViewById(R.id.aircraft_price);
			holder.tv1 = (TextView) view
					.findViewById(R.id.aircraft_originalprice);
			holder.tv6 = (TextView) view.findViewById(R.id.tv_yera);
			holder.tv7 = (TextView) view.findViewById(R.id.tv_contact);
			holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
			holder.tv2.setText(query.getStart_place());
			holder.tv3.setText(query.getEnd_place());
			holder.tv4.setText(query.getAircraft_model());
			holder.tv5.setText(query.getAircraft_price_html());
			// Labels the original price with the 原价 prefix.
			holder.tv1.setText("原价:" + query.getAircraft_originalprice_html());
			holder.tv6.setText(query.getFlight_date());
			holder.tv7.setText(query.getAircraft_name());
			Glide.with(BusinessWeddingActivity.this)
					.load(query.getAircraft_image()).centerCrop()
					.into(holder.iv_image);
			// The holder is attached as the tag, but nothing reads it back, because rows are not
			// recycled.
			view.setTag(holder);
			query = findworks.get(position);
			return view;
		}

		class HolderView {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
			TextView tv6;
			TextView tv7;
			ImageView iv_image;
		}
	}
}
