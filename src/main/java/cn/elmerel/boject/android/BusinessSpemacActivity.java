/*
 * Shows a page of discounted shared flights: a top recommendation, a short list and a grid, filled
 * from one server response. On create it shows a progress dialog and starts a background thread
 * that calls FristInterface.list("5"). It posts the JSON result as message 1 to this activity's
 * Handler, and handleMessage then parses it on the main thread. getServices fills the
 * recommendation views and the detail fields, gives the first two plane_list entries to the
 * ListView and the rest to the GridView. Tapping an item or the detail link opens
 * Preferential_Activity, while the bottom tabs and the popup built by dialoga open other screens,
 * several through MainActivity with an "onekey" extra.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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

public class BusinessSpemacActivity extends Activity implements View.OnClickListener,Handler.Callback,AdapterView.OnItemClickListener {
	
	private ImageView iv_back;
	private TextView tv_title;
	private Button aircraft;
	private LinearLayout my_class;
	private LinearLayout btn_message;
	private LinearLayout btn_huan;
	private LinearLayout btn_hd;
	private LinearLayout btn_activity;
	/**
	 * Used only from the worker thread in Get_plain_by_type to fetch the listing JSON.
	 */
	private FristInterface frist = new FristInterface();
	private TextView frist_class_see;
	private GridView gridview;
	private TextView frist_class_date;
	private TextView recommended;
	private TextView introduction;
	/**
	 * Built while the activity is constructed on the main thread, so messages sent from the worker
	 * thread are handled there by this class's handleMessage.
	 */
	private Handler handler = new Handler(this);
	private LayoutInflater inflater;
	private View view;
	private PopupWindow window;
	private MyAdapter myAdapter;// 自定义Adapter
	private ListView lv_frist;
	private ProgressDialog progressDialog;
	private ArrayList<Query_bin> services;
	private ScrollView sv;
	/**
	 * These three detail values come from the tj_top object in getServices. They stay null until
	 * the response is parsed, so tapping frist_class_see before then passes null extras.
	 */
	private String id_frist_see;
	private String datetime_see;
	private String price_see;
	/**
	 * Starts as "100" and is set to "2" by getServices when plane_list has a third entry; the grid
	 * adapter is set only in that case. Example: with 2 entries the value stays "100" and the grid
	 * is left empty.
	 */
	private String PD_THA = "100";
	/**
	 * Holds plane_list entries from index 2 onward, for the GridView.
	 */
	private ArrayList<Query_bin> gridServices;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_spemac_activity);
		// The dialog is shown before the fetch starts and is dismissed in handleMessage when
		// message 1 arrives.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("特惠拼机");
		frist_class_date = (TextView) findViewById(R.id.frist_class_date);
		recommended = (TextView) findViewById(R.id.recommended);
		introduction = (TextView) findViewById(R.id.introduction);
		frist_class_see = (TextView) findViewById(R.id.frist_class_see);
		frist_class_see.setOnClickListener(this);
		aircraft = (Button) findViewById(R.id.aircraft);
		aircraft.setOnClickListener(this);
		findViewById(R.id.btn_charter).setOnClickListener(this);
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
		gridview =  (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(this);
		lv_frist = (ListView) findViewById(R.id.lv_frist);//特惠拼机 
		// Both lists send taps to onItemClick, which reads the item from whichever adapter the
		// tapped view holds.
		lv_frist.setOnItemClickListener(this);
		frist_class_see = (TextView) findViewById(R.id.frist_class_see);
		frist_class_see.setOnClickListener(this);
		// sv is assigned after the fetch starts, but the reply is handled on the main thread only
		// after onCreate returns, so sv is set by the time handleMessage uses it.
		Get_plain_by_type();
		sv = (ScrollView) findViewById(R.id.sv);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both adapters hold Query_bin items, so the cast works for either list.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		
		String id_frist =que.getId();
		String datetime =que.getFlight_date();
		// This passes the plain aircraft_price, while the detail link passes aircraft_price_html
		// from tj_top.
		String price =que.getAircraft_price();
		Intent intent = new Intent(this, Preferential_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id_frist", id_frist);
		bundle.putString("datetime", datetime);
		bundle.putString("price", price);
		// "decide" is "2" on both paths into Preferential_Activity from this screen.
		bundle.putString("decide", "2");
		
		intent.putExtras(bundle);
		startActivity(intent);
	}


	/**
	 * 按返回键返回主页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key it opens MainActivity with onekey "3" and returns false without calling
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean isExit = false;
			Intent intentac = new Intent(BusinessSpemacActivity.this, MainActivity.class);
			intentac.putExtra("onekey", "3");
			startActivity(intentac);
			return isExit;
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		// Serves the views in this layout and also those in the popup, because dialoga registers
		// this activity as their listener.
		switch (v.getId()) {
		case R.id.iv_back :
			Intent intentac = new Intent(BusinessSpemacActivity.this,MainActivity.class);
			intentac.putExtra("onekey", "3");
			startActivity(intentac);
		break;
		/**
		 * 查看详情
		 */
		case R.id.frist_class_see :
			Intent intenta = new Intent(this,Preferential_Activity.class);
			Bundle bundle7 = new Bundle();
			bundle7.putString("id_frist", id_frist_see);
			bundle7.putString("datetime", datetime_see);
			bundle7.putString("price", price_see);
			bundle7.putString("decide", "2");
			intenta.putExtras(bundle7);
			startActivity(intenta);
			break;
		// The only bottom tab here that also finishes this activity, so it leaves the back stack.
		case R.id.btn_activity:   //返回首页
			Intent intent9 = new Intent(BusinessSpemacActivity.this, MainActivity.class);
			startActivity(intent9);
			finish();
			break;
		case R.id.btn_hd:
			Intent intent6 = new Intent(BusinessSpemacActivity.this, MainActivity.class);
			intent6.putExtra("onekey", "123");
			startActivity(intent6);
			break;
		case R.id.btn_huan:   //一键包机
			Intent intent7 = new Intent(BusinessSpemacActivity.this, OneKeyCharterActivity.class);
			startActivity(intent7);
			break;
		case R.id.btn_message:
			Intent intent8 = new Intent(BusinessSpemacActivity.this, MainActivity.class);
			intent8.putExtra("onekey", "2");
			startActivity(intent8);
			break;
		case R.id.my_class:
			Intent intent10 = new Intent(BusinessSpemacActivity.this, MainActivity.class);
			intent10.putExtra("onekey", "5");
			startActivity(intent10);
			break;
		// dialoga builds a new, unshown PopupWindow on each tap and replaces window, so the
		// isShowing check reads that new popup.
		case R.id.aircraft:
			dialoga();
			if (!window.isShowing()) {
				showa();
			} else {
				aircraft.setClickable(true);
				window.dismiss();
			}
			break;
		case R.id.btn_business_air : //商务专机
			Intent intentf = new Intent(this,BusinessSpespaActivity.class);
			startActivity(intentf);
			break;
		case R.id.btn_fristclass ://医疗医院
			Intent intentg = new Intent(this,BusinessMedplaActivity.class);
			startActivity(intentg);
			break;
		case R.id.btn_private ://私人高尔夫
			Intent intentd = new Intent(this,BusinessGolfActivity.class);
			startActivity(intentd);
			break;
		case R.id.btn_member ://商务旅游
			Intent intente = new Intent(this,BusinessTravelActivity.class);
			startActivity(intente);
			break;
		// Starts another instance of this same activity on top of the current one.
		case R.id.tv_tehui ://特惠拼机
			Intent intentb = new Intent(this,BusinessSpemacActivity.class);
			startActivity(intentb);
			break;
		case R.id.ll_jet_wedding://喷气婚礼
			Intent intentc = new Intent(this,BusinessWeddingActivity.class);
			startActivity(intentc);
			break;
		// Opens the charter screen and finishes this one.
		case R.id.btn_charter ://一键包机
			Intent intent = new Intent(this,OneKeyCharterActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	/**
	 * Centers the popup over the whole window, using aircraft only as the anchor for the window
	 * token.
	 */
	private void showa() {
		window.showAtLocation(aircraft, Gravity.CENTER, 0, 0);
	}

	public void dialoga() {
		
		// Inflated with a null parent, so the popup's size comes from the PopupWindow arguments
		// rather than from the layout root.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.aircraft_dialog, null);
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// Setting the popup focusable lets it take input focus away from the activity while it is
		// shown.
		window.setFocusable(true);
		ImageView qq = (ImageView) view
				.findViewById(R.id.qiang_qq);
		// Each menu entry in the popup routes to onClick, where its id picks the target activity.
		LinearLayout tv_tehui = (LinearLayout) view.findViewById(R.id.tv_tehui);
		tv_tehui.setOnClickListener(this);
		LinearLayout btn_fristclass = (LinearLayout) view.findViewById(R.id.btn_fristclass);
		btn_fristclass.setOnClickListener(this);
		LinearLayout btn_business_air = (LinearLayout) view.findViewById(R.id.btn_business_air);
		btn_business_air.setOnClickListener(this);
		LinearLayout btn_member = (LinearLayout) view.findViewById(R.id.btn_member);
		btn_member.setOnClickListener(this);
		LinearLayout ll_jet_wedding = (LinearLayout) view.findViewById(R.id.ll_jet_wedding);
		ll_jet_wedding.setOnClickListener(this);
		LinearLayout btn_private = (LinearLayout) view.findViewById(R.id.btn_private);
		btn_private.setOnClickListener(this);
		
		// The close icon dismisses the popup and makes aircraft clickable again.
		qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				aircraft.setClickable(true);
				window.dismiss();
			}
		});

	}
	//特惠拼机
	public void Get_plain_by_type() {
		// The network call runs off the main thread. The result, which may be null, is handed back
		// as message 1 because views can only be changed on the main thread.
		new Thread() {
			public void run() {
				super.run();
				JSONObject jsonObject = frist.list("5");
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// 实现handler接口
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The dialog is dismissed before the null check, so it closes even when the fetch
			// returned nothing; in that case no views change.
			progressDialog.dismiss();
			JSONObject Js = (JSONObject) msg.obj;
			if (Js != null) {
				progressDialog.dismiss();
			
					try {
						// A code of 200 means "datas" holds the listing. Any other code shows the
						// server's "msg" text. A missing key throws JSONException, which shows the
						// load-failure toast instead.
						if (Js.getInt("code") == 200) {
							String json_array = Js.getString("datas");
							// getServices also writes to views and fields, which is allowed only
							// because this runs on the main thread.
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
				// Scrolls back to the top after a response arrives, whether or not parsing
				// succeeded.
				sv.smoothScrollTo(0, 0);
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	/**
	 * 特惠拼机 获取推荐
	 */
	
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		// Stays null unless plane_list was parsed, and is returned for the ListView adapter.
		ArrayList<Query_bin> citys = null;
		// "datas" is read as a string and parsed again here, and "tj_top" below is handled the
		// same way.
		JSONObject object1 = new JSONObject(res);
		String json_array1 = object1.getString("tj_top");
		JSONObject object2 = new JSONObject(json_array1);
		//行程时间
		frist_class_date.setText(object2.optString("flight_date"));
		//飞机名称
		recommended.setText(object2.optString("aircraft_name"));
		//行程介绍
		introduction.setText(object2.optString("introduction"));
		id_frist_see = object2.optString("id");
		datetime_see = object2.optString("flight_date");
		// The price shown through the detail link is the html form, unlike the list-item path.
		price_see = object2.optString("aircraft_price_html");
		JSONArray array = object1.getJSONArray("plane_list");
		if (array == null || array.equals("[]")) {
		} else {
			citys = new ArrayList<Query_bin>();
			gridServices = new ArrayList<Query_bin>();
			// Example: with five entries, indices 0 and 1 go to citys for the list, and indices 2,
			// 3 and 4 go to gridServices with PD_THA set to "2", so the grid shows three items.
			for (int i = 0; i < array.length(); i++) {
				Query_bin que = new Query_bin();
				JSONObject object = array.getJSONObject(i);
				// Both branches copy the same fields; only the target collection differs, and the
				// else branch also sets PD_THA.
				if (i==0||i==1) {
					que.setId(object.optString("id"));
					que.setStart_place(object.optString("start_place"));
					que.setEnd_place(object.optString("end_place"));
					que.setAircraft_price(object.optString("aircraft_price"));
					que.setAircraft_seat(object.optString("aircraft_seat"));
					que.setAircraft_model(object.optString("aircraft_model"));
					que.setFlight_date(object.optString("flight_date"));
					que.setAircraft_originalprice(object.optString("aircraft_originalprice"));
					que.setAircraft_price_html(object.optString("aircraft_price_html"));
					que.setUnit(object.optString("unit"));
					que.setAircraft_originalprice_html(object.optString("aircraft_originalprice_html"));
					que.setAircraft_name(object.optString("aircraft_name"));
					que.setAircraft_image(object.optString("aircraft_image"));
					citys.add(que);
				}else {
					PD_THA = "2";
					que.setId(object.optString("id"));
					que.setStart_place(object.optString("start_place"));
					que.setEnd_place(object.optString("end_place"));
					que.setAircraft_price(object.optString("aircraft_price"));
					que.setAircraft_seat(object.optString("aircraft_seat"));
					que.setAircraft_model(object.optString("aircraft_model"));
					que.setFlight_date(object.optString("flight_date"));
					que.setAircraft_originalprice(object.optString("aircraft_originalprice"));
					que.setAircraft_price_html(object.optString("aircraft_price_html"));
					que.setUnit(object.optString("unit"));
					que.setAircraft_originalprice_html(object.optString("aircraft_originalprice_html"));
					que.setAircraft_name(object.optString("aircraft_name"));
					que.setAircraft_image(object.optString("aircraft_image"));
					gridServices.add(que);
				}
			}
		}
		// The grid is filled only when a third entry was seen. Because PD_THA is never reset, a
		// later response would still take this branch.
		if ("2".equals(PD_THA)) {
			MyAdapterTHA adapter = new MyAdapterTHA(gridServices);
			gridview.setAdapter(adapter);
		}
		// Returns the first two entries for the ListView; the grid has already been filled by this
		// method.
		return citys;
	}
	
	/*
	 * 添加Adapter 
	 */
	class MyAdapter extends BaseAdapter {
		Boolean flag = true;
		private Query_bin query;
		private Query_bin querya;
		ArrayList<Query_bin> findworks;

		public MyAdapter(ArrayList<Query_bin> findworks) {
			this.findworks = findworks;

		}

		@Override
		public int getCount() {
			// Expects a non-null list; handleMessage passes whatever getServices returned.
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
			// Each call inflates a fresh row and ignores convertView, so the holder is stored as a
			// tag but never read back.
			HolderView holder = new HolderView();
			query = findworks.get(position);
			View view = LayoutInflater.from(BusinessSpemacActivity.this).inflate(
					R.layout.business_spemac_lisetview_item, null);
			holder.tv2 = (TextView) view.findViewById(R.id.start_place);
			holder.tv3 = (TextView) view.findViewById(R.id.end_place);
			holder.tv4 = (TextView) view.findViewById(R.id.aircraft_model);
			holder.tv5 = (TextView) view.findViewById(R.id.aircraft_price); 
			holder.tv1 = (TextView) view.findViewById(R.id.aircraft_originalprice);
			holder.tv6 = (TextView) view.findViewById(R.id.tv_yera);
			holder.tv7 = (TextView) view.findViewById(R.id.tv_contact);
			holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
				holder.tv2.setText(query.getStart_place());
				holder.tv3.setText(query.getEnd_place());
				holder.tv4.setText(query.getAircraft_model());
				// Price and unit are joined with no separator, and the original price gets a "原价:"
				// label.
				holder.tv5.setText(query.getAircraft_price_html()+query.getUnit());
				holder.tv1.setText("原价:"+query.getAircraft_originalprice_html()+query.getUnit());
				
				holder.tv6.setText(query.getFlight_date());
				holder.tv7.setText(query.getAircraft_name());
				// Glide loads the image from the item's URL, center-cropped, into this row's
				// ImageView.
				Glide.with(BusinessSpemacActivity.this).load(query.getAircraft_image()).centerCrop().into(holder.iv_image);
				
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
	//自定义适配器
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

		@SuppressLint("NewApi") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder = new HolderView();
			query = findworks.get(position);
			// Like MyAdapter, it inflates a new cell on every call without reusing convertView.
			View view = View.inflate(BusinessSpemacActivity.this,R.layout.myadaptertspemac, null);
			holder.tv1 = (TextView) view.findViewById(R.id.bao_position);
			holder.tv2 = (TextView) view.findViewById(R.id.tha_date);
			holder.tv3 = (TextView) view.findViewById(R.id.wedding_price);
			holder.tv4 = (TextView) view.findViewById(R.id.wedding_price_a);
			holder.tv5 = (TextView) view.findViewById(R.id.name);
			holder.mImageView=(ImageView) view.findViewById(R.id.wedding_img);
			// The route is shown as start and end place joined by a hyphen.
			holder.tv1.setText(query.getStart_place()+"-"+query.getEnd_place());
			holder.tv2.setText(query.getFlight_date());
			// The sale price is prefixed with the yuan sign, and the original price below is shown
			// without it.
			holder.tv3.setText("￥"+query.getAircraft_price_html());
			holder.tv4.setText(query.getAircraft_originalprice_html());
			// Adds the strike-through flag to the paint's existing flags by bitwise OR, crossing
			// out the original price and keeping its other text flags.
			holder.tv4.getPaint().setFlags(holder.tv4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv5.setText(query.getAircraft_model());
			// Images load through Glide with center crop, as in the list rows.
			Glide.with(BusinessSpemacActivity.this).load(query.getAircraft_image()).centerCrop().into(holder.mImageView);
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
}
