/*
 * Shows one product fetched by id_frist, lists the gifts offered at its price, and submits an
 * order with the selected gift. onCreate shows a progress dialog and starts the product request.
 * Its reply fills the views and starts the gift request with the returned price. The gift adapter
 * records the chosen gift in ticjet_id and ticjet_name. The order button sends those with the
 * stored login key, and the reply opens one of two ticket screens according to plane_type, or the
 * login screen when the server answers code 700.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product details screen for id_frist. It also lists the gifts for the plane's price and submits
 * an order with the chosen gift. Three worker threads post results as what 1 (product info), 2
 * (gift list) and 3 (order result). The Handler is built on the main thread with this class as its
 * callback, so handleMessage can touch views.
 */
public class House_detailsActivity extends Activity implements
		View.OnClickListener, Handler.Callback {
	private TextView tv_title;
	private ListView lv_frist;
	private ImageView iv_back, iv_image;
	private Button businee_dd;
	/**
	 * Shared request helper; all three calls to it in this class run on their own worker thread,
	 * not on the main thread.
	 */
	private FristInterface frist = new FristInterface();
	private ArrayList<Query_bin> jso;
	/**
	 * Rows for lv_frist, one per comma-separated entry of desc.
	 */
	private ArrayList<Query_bin> jso4;
	private JSONObject jsonObj;
	private Handler handler = new Handler(this);
	private TextView baojidetails_data,tv_originalprice;
	private String id_frist,price;
	private ProgressDialog progressDialog;
	/**
	 * Id of the selected gift sent with the order; only BusinessAirdapter.getView assigns it, so
	 * it stays null until the gift list has drawn a row.
	 */
	private String ticjet_id;
	private String ticjet_name;
	private String key;
	/**
	 * Gift-selection mode: "3" means no radio button has been tapped yet, so BusinessAirdapter
	 * keeps the first gift as the default; a tap on a gift's radio button sets it to "4".
	 */
	private String PD = "3";
	private ListView lv_gift;
	private TextView aircraft_model, aircraft_seat, flightdate, tv_price1,
			tv_price;
	private LinearLayout ll_imageview;
	private String decide,desc;
	private String scity, ecity, P, ft_advance, end_airport, eairdrome,
			sairdrome, plane_type,aircraft_type,aircraft_price_html,aircraft_seata,date;
	/**
	 * Gift image file names, index-aligned with the list getServices returns; rebuilt on every
	 * parse.
	 */
	private String[] URLS;
	private TextView tv_addressq, tv_addressh;
	private String person_url,url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		// Dismissed in handleMessage as soon as the product reply (what 1) arrives, whether or not
		// that reply is null.
		progressDialog.show();
		SharedPreferences sp = this.getSharedPreferences("lanbj",
				Context.MODE_PRIVATE);
		// Login key sent with each order; empty when none is stored, and removed again when an
		// order reply reports code 700.
		key = sp.getString("key", "");
		setContentView(R.layout.activity_house_details);
		Intent intent = getIntent();
		id_frist = intent.getStringExtra("id_frist");
		decide = intent.getStringExtra("decide");
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_addressq = (TextView) findViewById(R.id.tv_addressq);
		tv_addressh = (TextView) findViewById(R.id.tv_addressh);
		aircraft_model = (TextView) findViewById(R.id.aircraft_model);
		aircraft_seat = (TextView) findViewById(R.id.aircraft_seat);
		flightdate = (TextView) findViewById(R.id.flightdate);
		tv_price1 = (TextView) findViewById(R.id.tv_price1);
		tv_price = (TextView) findViewById(R.id.tv_price);
		lv_gift = (ListView) findViewById(R.id.lv_gift);
		businee_dd = (Button) findViewById(R.id.businee_dd);
		lv_frist = (ListView) findViewById(R.id.lv_frist);
		tv_originalprice = (TextView) findViewById(R.id.tv_originalprice);
		ll_imageview = (LinearLayout) findViewById(R.id.ll_imageview);
		iv_back.setOnClickListener(this);
		businee_dd.setOnClickListener(this);
		baojidetails_data = (TextView) findViewById(R.id.baojidetails_data);
		baojidetails_data.setOnClickListener(this);
		// Started only after the views are bound, because the reply's handler writes straight into
		// them.
		GetPlaneinfo();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.businee_dd: // 提交订单
			getorder();
			break;
		default:
			break;
		}
	}

	/**
	 * The reply comes back as what 3; ticjet_id is whatever the gift adapter last published, so an
	 * order sent before the gift list draws carries a null gift id.
	 */
	public void getorder() {
		new Thread() { // 新建线程 在线程里面执行 http请求
			public void run() {
				super.run();
				JSONObject jsonObject = frist.order(key, ticjet_id, id_frist,
						"1");// 获取数据
				Message msg = new Message();
				msg.what = 3;
				msg.obj = jsonObject;
				handler.sendMessage(msg); // 发送msg到handler来处理
			};
		}.start(); // 启动线程
	}

	public void GetPlaneinfo() {
		new Thread() { // 新建线程 在线程里面执行 http请求
			public void run() {
				super.run();
				jsonObj = frist.planeinfo(id_frist);// 获取数据
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObj;
				handler.sendMessage(msg); // 发送msg到handler来处理
			};
		}.start(); // 启动线程
	}

	public void checkGiveTicketCard() {
		new Thread() {
			public void run() {
				super.run();
				// This local jso is the raw reply and is separate from the field of the same name,
				// which handleMessage fills later.
				JSONObject jso = frist.Gift_A(price);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = jso;
				handler.sendMessage(msg); // 发送msg到handler来处理
			};
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 获取接口1
			JSONObject Js = (JSONObject) msg.obj;
			progressDialog.dismiss();
			if (Js != null) {
				try {
					// getJSONObject throws when datas is missing, which lands in the catch and
					// shows the load-failed toast; optString returns an empty string for any
					// absent field below, so those lines do not throw.
					JSONObject datas = Js.getJSONObject("datas");
					scity = datas.optString("start_place"); // 出发城市
					ecity = datas.optString("end_place"); // 抵达城市
					P = datas.optString("aircraft_price"); // 价格
					// The gifts a price earns are asked for once the plane's price is known.
					price = P;
					checkGiveTicketCard();
					ft_advance = datas.optString("aircraft_advance"); // 定金
					end_airport = datas.optString("aircraft_name"); // 飞机名称
					// eairdrome takes the start airport and sairdrome the end airport; both are
					// passed on under these names in the order bundles.
					eairdrome = datas.optString("start_airport"); // 出发机场
					sairdrome = datas.optString("end_airport"); // 降落机场
					desc = datas.optString("desc");
					plane_type = datas.optString("plane_type"); // 标识飞机分类
					aircraft_type = datas.optString("aircraft_type");
					aircraft_price_html = datas.optString("aircraft_price_html");
					aircraft_seata = datas.optString("aircraft_seat"); // 席位数
					tv_addressq.setText(scity);
					tv_addressh.setText(ecity);
					tv_title.setText("产品详情");
					baojidetails_data.setText(datas.optString("flightdate")
							+ "  " + datas.optString("start_time"));
					aircraft_model.setText(datas.optString("aircraft_type"));
					aircraft_seat.setText(aircraft_seata + "席位");
					flightdate.setText(datas.optString("flightdate"));
					tv_price1.setText("¥" + aircraft_price_html);
					tv_price.setText("¥" + aircraft_price_html);
					businee_dd.setText("支付订金:" + ft_advance);
					tv_originalprice.setText("原价：¥"+datas.optString("aircraft_originalprice"));
					date = datas.optString("flightdate");
					Glide.with(this)
							.load(datas.optString("aircraft_image"))
							.into(iv_image);
					jso4 = new ArrayList<Query_bin>();
					// Splits desc on commas into one row each; for example "a.jpg,b.jpg" gives two
					// rows, and MyAdapter loads each piece as an image. An empty desc still yields
					// one row holding an empty string.
					String[] strarray = desc.split("[,]");
					ll_imageview.removeAllViews();
					for (int i = 0; i < strarray.length; i++) {
						Query_bin que1 = new Query_bin();
						que1.setDesc(strarray[i]);
						jso4.add(que1);
					}
					MyAdapter adapter = new MyAdapter(jso4);
					lv_frist.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 2: // 获取接口2
			JSONObject js = (JSONObject) msg.obj;
			if (js != null) { // 消息不为空
				// Serialized back to text because getServices parses from a String.
				String json_array = js.toString();
				try {
					jso = getServices(json_array); // 即解析
					BusinessAirdapter businessAirdapter = new BusinessAirdapter(
							jso);
					lv_gift.setAdapter(businessAirdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		case 3: // 获取接口3
			JSONObject js3 = (JSONObject) msg.obj;
			if (js3 != null) { // 消息不为空
				String json4 = js3.toString();
				try {
					// getInt throws if code is absent, so such a reply is only logged by the catch
					// and nothing opens.
					if (js3.getInt("code") == 200) { // 订单提交成功
						// plane_type "1" goes to Fight_TicketActivity with decide "2"; any other
						// value, including an empty one, goes to GwJiThcTicketActivity with decide
						// "4" plus the aircraft type, price text and seat count.
						if ("1".equals(plane_type)) {
							Log.v("demo", "decide="+decide);
								// getString throws when datas or order_id is missing, so no screen
								// opens in that case.
								String order_id = js3.getJSONObject("datas")
										.getString("order_id");
								//新建Activity和Bundle用于跳转，可传值，值为上述提交订单成功的返回值
								Intent intent = new Intent(
										House_detailsActivity.this,
										Fight_TicketActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("ticjet_id", ticjet_id);
								bundle.putString("ticjet_name", ticjet_name);
								bundle.putString("fees", "0");
								bundle.putString("Stime", "");
								bundle.putString("PD_TIAO", "1");
								bundle.putString("decide", "2");
								bundle.putString("order_id", order_id);
								bundle.putString("scity", scity);// 出发城市
								bundle.putString("ecity", ecity);// 抵达城市
								bundle.putString("eairdrome", eairdrome);
								bundle.putString("sairdrome", sairdrome);
								bundle.putString("P", P);
								bundle.putString("date", date);
								// end_airport holds the reply's aircraft_name, so it is sent under
								// that key.
								bundle.putString("aircraft_name", end_airport);
								bundle.putString("ft_advance", ft_advance);
								intent.putExtras(bundle);
								startActivity(intent);
						}  else {
								String order_id = js3.getJSONObject("datas")
										.getString("order_id");
								Intent intent = new Intent(
										House_detailsActivity.this,
										GwJiThcTicketActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("ticjet_id", ticjet_id);
								bundle.putString("ticjet_name", ticjet_name);
								bundle.putString("fees", "0");
								bundle.putString("Stime", "");
								bundle.putString("PD_TIAO", "1");
								bundle.putString("decide", "4");
								bundle.putString("order_id", order_id);
								bundle.putString("airplane_type",aircraft_type);
								bundle.putString("aircraft_price_html",aircraft_price_html);
								// The seat count travels under the key wzposition.
								bundle.putString("wzposition",aircraft_seata);
								bundle.putString("scity", scity);// 出发城市
								bundle.putString("ecity", ecity);// 抵达城市
								bundle.putString("eairdrome", eairdrome);
								bundle.putString("sairdrome", sairdrome);
								bundle.putString("P", P);
								bundle.putString("date", date);
								bundle.putString("aircraft_name", end_airport);
								bundle.putString("ft_advance", ft_advance);
								intent.putExtras(bundle);
								startActivity(intent);
						}
					} else if (js3.getInt("code") == 700) {  //登陆过期
						// The stored key and password are removed so later orders do not reuse
						// them, then the login screen opens while this screen stays on the back
						// stack.
						SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
						sp.edit().remove("key").commit();
						sp.edit().remove("password").commit();
						Intent intent=new Intent(this,LoginUserActivity.class);
						startActivity(intent);
					} else {
						// A duration of 0 is the value of Toast.LENGTH_SHORT.
						Toast.makeText(this, js3.getString("msg"), 0).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				return false;
			}
			break;

		}
		// Returning false lets the Handler fall through to its own handleMessage, which does
		// nothing for a plain Handler.
		return false;
	}

	// json解析数据
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		// 最外层解析
		// 得到全部数据
		JSONObject ret = new JSONObject(res);
		// 从ret中获取json数组
		JSONArray array = ret.getJSONArray("datas");
		// Sized from the array before the loop so URLS[i] lines up with the i-th gift added to
		// citys.
		URLS = new String[array.length()];
		// 记录json数组中所有的值
		if (array == null || array.equals("[]")) {
			return null;
		}
		ArrayList<Query_bin> citys = new ArrayList<Query_bin>();
		for (int i = 0; i < array.length(); i++) {
			Query_bin que = new Query_bin();
			JSONObject object = array.getJSONObject(i);
			que.setId(object.optString("id"));
			que.setStore_id(object.optString("store_id"));
			que.setGift_name(object.optString("gift_name"));
			que.setGift_image(object.optString("gift_image"));
			que.setGift_price(object.optString("gift_price"));
			que.setGift_num(object.optString("gift_num"));
			que.setGift_grade(object.optString("gift_grade"));
			// Only the file name is kept here; getView prefixes the image host path.
			person_url = object.optString("gift_image");
			URLS[i] = person_url;
			citys.add(que);
		}
		return citys;
	}

	// 自定义内部类 在类里面定义继承Adapter

	// 实例传遍数据、重写Adpter，baseadpter的所有方法
	class BusinessAirdapter extends BaseAdapter {
		/**
		 * Gifts to choose from, one radio row each.
		 */
		ArrayList<Query_bin> findworks;
		private Query_bin query;
		Boolean flag = true;
		/**
		 * Checked state per row, keyed by position as a String; a missing key counts as unchecked.
		 */
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();

		// 创建构造函数
		public BusinessAirdapter(ArrayList<Query_bin> findworks) {

			this.findworks = findworks;
		}

		// 得到数据个数
		public int getCount() {

			return findworks.size();
		}

		// 拿到数组的数据
		public Object getItem(int position) {

			return findworks.get(position);
		}

		// 拿到数据的position
		public long getItemId(int position) {

			return position;
		}

		@SuppressLint("NewApi")
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// convertView is ignored: each call inflates a fresh row, so a row's checked state
			// comes only from states and PD.
			final HolderView holder = new HolderView();
			query = findworks.get(position);
			final RadioButton rdBtn;
			View view = LayoutInflater.from(House_detailsActivity.this).inflate(
					R.layout.ticketdetail_listview, null);

			holder.tv1 = (TextView) view.findViewById(R.id.detail_name);
			holder.tv2 = (TextView) view.findViewById(R.id.detail_num);
			holder.tv3 = (TextView) view.findViewById(R.id.detail_price);
			holder.mImageView = (ImageView) view.findViewById(R.id.iv_gift);
			holder.tv1.setText(query.getGift_name());
			holder.tv2.setText("数量:" + query.getGift_num() + "份");
			holder.tv3.setText(query.getGift_price());
			// Fixed gift path plus URLS[position], the name getServices stored for this row.
			url = "http://images.example/data/upload/plane/gift/1/"+URLS[position];
			Glide
					.with(House_detailsActivity.this)
					.load(url).centerCrop()
					.into(holder.mImageView);
			
			
			holder.rdBtn = rdBtn = (RadioButton) view
					.findViewById(R.id.sltrue_btn);
			holder.rdBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// keySet：包含map中所有key的Set。
					for (String key : states.keySet()) {
						states.put(key, false);
						PD = "4";
						// 调用keySet得到map集合，然后遍历集合
					}
					states.put(String.valueOf(position), rdBtn.isChecked());
					// 通知适配器进行更新。
					notifyDataSetChanged();
					// 返回的position是一个基本数据类型，Map的key是一个对象，所以把position转换成String.
				}
			});
			// 如果存在key
			if (states.get(String.valueOf(position)) == null
					|| states.get(String.valueOf(position)) == false) {
				// 调用HashMap的put(key,value)，把key-value设置到HashMap中。
				states.put(String.valueOf(position), false);
				rdBtn.setChecked(false);
			} else {
				rdBtn.setChecked(true);

				// The checked row publishes its gift as the one the order will use.
				ticjet_id = query.getId();
				ticjet_name = query.getGift_name();
			}
			// Until a tap, position 0 is shown checked and the first gift is kept as the selection
			// whichever row is drawn; for example, drawing row 2 still leaves ticjet_id at the id
			// of findworks.get(0).
			if (PD.equals("3")) {
				int selectedPosition = 0;
				if (selectedPosition == position) {
					rdBtn.setChecked(true);
				}
				query = findworks.get(0);
				ticjet_id = query.getId();
				ticjet_name = query.getGift_name();
			}
			view.setTag(holder);
			query = findworks.get(position);
			return view;
		}

		class HolderView {
			ImageView mImageView;
			TextView tv1, tv2, tv3, tv4, tv5, tv6;
			RadioButton rdBtn;

		}

	}

	/**
	 * Shows one image per desc entry in lv_frist.
	 */
	class MyAdapter extends BaseAdapter {
		ArrayList<Query_bin> findworks;
		private Query_bin query;

		// 创建构造函数
		public MyAdapter(ArrayList<Query_bin> findworks) {
			this.findworks = findworks;
		}

		// 得到数据个数
		public int getCount() {

			return findworks.size();
		}

		// 拿到数组的数据
		public Object getItem(int position) {

			return findworks.get(position);
		}

		// 拿到数据的position
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final HolderView holder = new HolderView();
			query = findworks.get(position);
			View view = LayoutInflater.from(House_detailsActivity.this).inflate(
					R.layout.preferential_list, null);
			holder.iv_imagedb = (ImageView) view.findViewById(R.id.iv_imagedb);
			// Each desc piece is given to Glide as it stands, with no host prefix, unlike the gift
			// images.
			Glide.with(House_detailsActivity.this).load(query.getDesc())
			.into(holder.iv_imagedb);

			view.setTag(holder);
			query = findworks.get(position);
			return view;
		}

		class HolderView {
			ImageView iv_imagedb;

		}

	}

}
