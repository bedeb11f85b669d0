/*
 * Shows the business-jet golf page: on create it shows a progress dialog and fetches listings on a
 * background thread, then handleMessage parses the reply on the UI thread through getServices. The
 * featured "tj_top" entry fills the header text views and the fields that frist_class_see sends
 * on. The first two "plane_list" entries fill lv_frist through MyAdapter, and any further entries
 * fill gridview through MyAdapterTHA. Clicks in both lists go to onItemClick, which opens
 * Preferential_Activity. The other buttons, and a popup of more aircraft types, start other
 * activities.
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
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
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

/*
 *商务包机 -> 公务机高尔夫
 */
public class BusinessGolfActivity extends Activity implements View.OnClickListener,
		Handler.Callback, AdapterView.OnItemClickListener {
	private ImageView iv_back;
	private LinearLayout btn_activity;
	private LinearLayout my_class;
	private LinearLayout btn_huan;
	private LinearLayout btn_hd;
	private LinearLayout btn_message;
	/**
	 * Popup of more aircraft types; null until dialoga() first runs, so dialoga must run before
	 * any use of it.
	 */
	private PopupWindow window;
	private LayoutInflater inflater;
	private View view;
	private ProgressDialog progressDialog;
	/**
	 * Source of the listing JSON; it is only called from the worker thread in Get_plain_by_type.
	 */
	private FristInterface frist = new FristInterface();
	private ArrayList<Query_bin> services;
	private MyAdapter myAdapter;
	/**
	 * Built with this activity as its callback, so messages posted from the worker thread reach
	 * handleMessage on the thread that created the activity.
	 */
	private Handler handler = new Handler(this);
	private ListView lv_frist;
	private TextView frist_class_date;
	private TextView recommended;
	private TextView introduction;
	private TextView frist_class_see;
	private Button aircraft;
	/**
	 * These three are filled from the "tj_top" object in getServices and stay null until the first
	 * successful load, so an earlier tap on frist_class_see sends nulls.
	 */
	private String id_frist_see;
	private String datetime_see;
	private String price_see;

	private TextView tv_title;
	private ArrayList<Query_bin> thaServices;
	private GridView gridview;
	/**
	 * Starts at "100" and becomes "2" once plane_list has a third entry; only then does
	 * getServices set a grid adapter.
	 */
	private String PD_THA = "100";
	private ScrollView sv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_wedding_activity);
		progressDialog = new ProgressDialog(BusinessGolfActivity.this);
		progressDialog.setMessage("加载中请稍等...");
		// Shown before the request starts; handleMessage or onDestroy dismisses it.
		progressDialog.show();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("公务机高球");
		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(this);
		btn_huan = (LinearLayout) findViewById(R.id.btn_huan);
		btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
		btn_activity.setOnClickListener(this);
		btn_message = (LinearLayout) findViewById(R.id.btn_message);
		btn_message.setOnClickListener(this);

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
		/*
		 * 获取首等详情
		 */
		frist_class_date = (TextView) findViewById(R.id.frist_class_date);
		recommended = (TextView) findViewById(R.id.recommended);
		introduction = (TextView) findViewById(R.id.introduction);
		frist_class_see = (TextView) findViewById(R.id.frist_class_see);
		frist_class_see.setOnClickListener(this);

		aircraft = (Button) findViewById(R.id.aircraft);
		aircraft.setOnClickListener(this);

		sv = (ScrollView) findViewById(R.id.sv);
		// Started last, so every view that handleMessage and getServices write to is already
		// bound.
		Get_plain_by_type();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Drops a reply still queued from the worker thread, so handleMessage cannot touch views
		// after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown;
		// Back does not call super, so the default back handling in onKeyDown is skipped; it opens
		// MainActivity with onekey "3" and does not finish this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intentac = new Intent(BusinessGolfActivity.this,
					MainActivity.class);
			intentac.putExtra("onekey", "3");
			startActivity(intentac);
			onKeyDown = false;
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}

	@Override
	public void onClick(View v) {
		// Besides this page's own views, this switch serves the popup rows whose listeners dialoga
		// sets.
		switch (v.getId()) {
		case R.id.iv_back:
			Intent intentac = new Intent(BusinessGolfActivity.this,
					MainActivity.class);
			intentac.putExtra("onekey", "3");
			startActivity(intentac);
			break;
		/*
		 * 查看首等详情
		 */
		case R.id.frist_class_see:
			Intent intenta = new Intent(BusinessGolfActivity.this,
					Preferential_Activity.class); // 查看详情
			// decide is "2" for the featured entry and "1" for list or grid items in onItemClick,
			// so Preferential_Activity can tell the two sources apart.
			Bundle bundle7 = new Bundle();
			bundle7.putString("id_frist", id_frist_see);
			bundle7.putString("datetime", datetime_see);
			bundle7.putString("price", price_see);
			bundle7.putString("decide", "2");
			intenta.putExtras(bundle7);
			startActivity(intenta);
			break;
		case R.id.btn_activity:
			Intent intent9 = new Intent(BusinessGolfActivity.this,
					MainActivity.class);
			startActivity(intent9);
			// Only this tab finishes the current activity; the other buttons leave it on the back
			// stack.
			finish();
			break;
		case R.id.btn_hd:
			Intent intent6 = new Intent(BusinessGolfActivity.this,
					MainActivity.class);
			intent6.putExtra("onekey", "123");
			startActivity(intent6);
			break;
		case R.id.btn_huan:
			Intent intent7 = new Intent(BusinessGolfActivity.this,
					OneKeyCharterActivity.class);
			startActivity(intent7);
			break;
		case R.id.btn_message:
			Intent intent8 = new Intent(BusinessGolfActivity.this,
					MainActivity.class);
			intent8.putExtra("onekey", "2");
			startActivity(intent8);
			break;
		case R.id.my_class:
			Intent intent10 = new Intent(BusinessGolfActivity.this,
					MainActivity.class);
			intent10.putExtra("onekey", "5");
			startActivity(intent10);
			break;
		case R.id.aircraft: // 更多机型
			// dialoga builds a fresh PopupWindow on every tap and assigns it to window before the
			// isShowing check.
			dialoga();
			if (!window.isShowing()) {
				showa();
			} else {
				aircraft.setClickable(true);
				window.dismiss();
			}
			break;

		case R.id.btn_business_air:
			Intent intentf = new Intent(BusinessGolfActivity.this,
					BusinessSpespaActivity.class);
			startActivity(intentf);
			break;
		case R.id.btn_fristclass:
			Intent intentg = new Intent(BusinessGolfActivity.this,
					BusinessMedplaActivity.class);
			startActivity(intentg);
			break;
		case R.id.btn_private:
			// Starts a new copy of this same activity on top of the current one.
			Intent intentd = new Intent(BusinessGolfActivity.this,
					BusinessGolfActivity.class);
			startActivity(intentd);
			break;
		case R.id.btn_member:
			Intent intente = new Intent(BusinessGolfActivity.this,
					BusinessTravelActivity.class);
			startActivity(intente);
			break;
		case R.id.tv_tehui:
			Intent intentb = new Intent(BusinessGolfActivity.this,
					BusinessSpemacActivity.class);
			startActivity(intentb);
			break;
		case R.id.ll_jet_wedding:
			Intent intentc = new Intent(BusinessGolfActivity.this,
					BusinessWeddingActivity.class);
			startActivity(intentc);
			break;
		}
	}

	// 显示更多机型弹窗
	private void showa() {
		// Centred over the whole screen; the aircraft button serves only as the anchor that
		// supplies a window token.
		window.showAtLocation(aircraft, Gravity.CENTER, 0, 0);
	}

	// 初始化更多机型PopupWindow
	public void dialoga() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the popup's own full-screen size sets the layout.
		view = inflater.inflate(R.layout.aircraft_dialog, null);
		window = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Focusable so the popup takes touches and key events, including back, while shown.
		window.setFocusable(true);
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		LinearLayout tv_tehui = (LinearLayout) view.findViewById(R.id.tv_tehui);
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
		// This image only closes the popup; the other rows go through onClick.
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aircraft.setClickable(true);
				window.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reading the item from parent's adapter lets one handler serve both lv_frist (MyAdapter)
		// and gridview (MyAdapterTHA).
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		String id_frist = que.getId();
		String datetime = que.getFlight_date();
		// For the first two plane_list entries getServices stored aircraft_price_html here, and
		// for later entries aircraft_price, so the price passed on depends on which view was
		// tapped.
		String price = que.getAircraft_price();

		Intent intent = new Intent(BusinessGolfActivity.this,
				Preferential_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id_frist", id_frist);
		bundle.putString("datetime", datetime);
		bundle.putString("decide", "1");
		bundle.putString("price", price);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/*
	 * 获取公务机高球数据
	 */
	public void Get_plain_by_type() {
		// The request runs off the UI thread, and the result goes back through handler rather than
		// touching views here.
		new Thread() {
			@Override
			public void run() {
				super.run();
				JSONObject jsonObject = frist.list("8");
				Message msg = new Message();
				// what is 1 even when list returned null; handleMessage checks obj for null.
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Parses the "datas" string, writes the featured entry into the header views, and returns the
	 * list rows; it also sets the grid adapter, so it must run on the UI thread.
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		ArrayList<Query_bin> citys = null;
		JSONObject object1 = new JSONObject(res);
		// "tj_top" is read as a string and parsed again; a missing key throws JSONException, which
		// handleMessage catches.
		String json_array1 = object1.getString("tj_top");
		JSONObject object2 = new JSONObject(json_array1);
		// optString gives "" for absent keys, so missing fields show as blank text instead of
		// failing.
		frist_class_date.setText(object2.optString("flight_date"));
		recommended.setText(object2.optString("aircraft_name"));
		introduction.setText(object2.optString("introduction"));
		id_frist_see = object2.optString("id");
		datetime_see = object2.optString("flight_date");
		price_see = object2.optString("aircraft_price_html");

		// 获取热点推荐
		JSONArray array = object1.getJSONArray("plane_list");
		if (array != null && !array.equals("[]")) {
			citys = new ArrayList<Query_bin>();
			thaServices = new ArrayList<Query_bin>();
			for (int i = 0; i < array.length(); i++) {
				Query_bin que = new Query_bin();
				JSONObject object = array.getJSONObject(i);
				// Split by position: with 5 entries, indexes 0 and 1 go to citys for the list and
				// 2, 3 and 4 go to thaServices for the grid. With only 2 entries the grid gets no
				// new adapter.
				if (i == 0 || i == 1) {
					que.setId(object.optString("id"));
					que.setStart_place(object.optString("start_place"));
					que.setEnd_place(object.optString("end_place"));
					// The list row stores the html price as aircraft_price, unlike the grid branch
					// below.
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
					thaServices.add(que);
				}
			}
		}
		if ("2".equals(PD_THA)) {
			// MyAdapterTHA keeps this list as given, so the grid shows exactly the entries
			// gathered above.
			MyAdapterTHA adapter = new MyAdapterTHA(thaServices);
			gridview.setAdapter(adapter);
		}
		return citys;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Dismissed first so the dialog closes even when obj is null and nothing else runs.
			progressDialog.dismiss();
			JSONObject Js = (JSONObject) msg.obj;
			if (Js != null) {
				progressDialog.dismiss();
				try {
					// Any other code shows the server's "msg". A missing "code" or "msg" throws
					// JSONException, which is printed and toasted.
					if (Js.getInt("code") == 200) {
						String json_array = Js.getString("datas");
						// getServices must run before the list adapter is built because it returns
						// the rows and fills the header and grid.
						services = getServices(json_array);
						myAdapter = new MyAdapter(services);
						lv_frist.setAdapter(myAdapter);
					} else {
						Toast.makeText(this, Js.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			// Runs on every reply, so the page returns to the top after the lists are filled.
			sv.smoothScrollTo(0, 0);
			break;
		}

		// The return value tells Handler whether this callback handled the message; false also
		// lets the Handler's own handleMessage run.
		return false;
	}

	/*
	 * 适配器
	 */
	class MyAdapter extends BaseAdapter {

		Boolean flag = true;
		ArrayList<Query_bin> findworks;

		private Query_bin query;
		private Query_bin querya;

		public MyAdapter(ArrayList<Query_bin> findworks) {
			// The adapter keeps the caller's list, so getCount and getItem follow that list as it
			// is.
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
			// A new row is inflated on every call and convertView is not reused; the holder is
			// only kept as the view's tag.
			HolderView holder = new HolderView();
			query = findworks.get(position);
			View view = LayoutInflater.from(BusinessGolfActivity.this)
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
			// Original price shown with a "原价:" prefix; the strike-through is only used in the
			// grid adapter.
			holder.tv1.setText("原价:" + query.getAircraft_originalprice_html());
			holder.tv6.setText(query.getFlight_date());
			holder.tv7.setText(query.getAircraft_name());
			// Glide loads the image URL asynchronously and crops it to fill the row's image view.
			Glide.with(BusinessGolfActivity.this)
					.load(query.getAircraft_image()).centerCrop()
					.into(holder.iv_image);
			view.setTag(holder);
			query = findworks.get(position);
			return view;
		}

		class HolderView {
			TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
			ImageView iv_image;
		}
	}

	/*
	 * 热点推荐适配器
	 */
	private class MyAdapterTHA extends BaseAdapter {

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
			HolderView holder = new HolderView();
			query = findworks.get(position);
			// As in MyAdapter, each grid cell is inflated fresh and convertView is ignored.
			View view = View.inflate(BusinessGolfActivity.this,
					R.layout.myadaptertspemac, null);
			holder.tv1 = (TextView) view.findViewById(R.id.bao_position);
			holder.tv2 = (TextView) view.findViewById(R.id.tha_date);
			holder.tv3 = (TextView) view.findViewById(R.id.wedding_price);
			holder.tv4 = (TextView) view.findViewById(R.id.wedding_price_a);
			holder.tv5 = (TextView) view.findViewById(R.id.name);
			holder.mImageView = (ImageView) view.findViewById(R.id.wedding_img);

			// Route shown as "start-end", e.g. "A-B" for start_place A and end_place B.
			holder.tv1.setText(query.getStart_place() + "-"
					+ query.getEnd_place());
			holder.tv2.setText(query.getFlight_date());
			// The html price is prefixed with a full-width yuan sign.
			holder.tv3.setText("￥" + query.getAircraft_price_html());
			holder.tv4.setText(query.getAircraft_originalprice_html());
			// The strike-through is added to the paint's other flags.
			holder.tv4.getPaint().setFlags(holder.tv4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv5.setText(query.getAircraft_model());
			// A blank aircraft_image from optString still goes to Glide, which then loads no
			// picture.
			Glide.with(BusinessGolfActivity.this)
					.load(query.getAircraft_image()).centerCrop()
					.into(holder.mImageView);
			return view;
		}

		class HolderView {
			ImageView mImageView;
			TextView tv2, tv3, tv5, tv1, tv4;
		}
	}
}
