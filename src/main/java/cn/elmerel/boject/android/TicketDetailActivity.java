/*
 * Shows one flight leg, loads the gifts offered with the ticket, lets the user pick one and then
 * places an order through the server. onCreate binds the views and calls init, which copies the
 * launch extras into fields, fills the header and calls checkGiveTicketCard. That callback sums
 * the taxes and installs the gift adapter, whose getView writes the chosen gift into the ticjet_*
 * fields. The confirm button runs the one-way/outbound order or the return order on a worker
 * thread, and the Handler passes the result to handleMessage on the main thread, which opens
 * booking, a return-flight search or login. PD_RETURN equal to "2" marks the return-leg pass and
 * changes the header, the pricing and which order call is made.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener and Handler callback, so the handler field below delivers
 * worker-thread results to handleMessage.
 */
public class TicketDetailActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener, Handler.Callback {
	private Button btn_set;
	private TextView ticket_hb;// 航班
	private TextView tv_time;// 时间
	private TextView ticket_data;// 时间
	private TextView ticket_qdata;// 时间
	private TextView tv_money;// 金额
	private TextView tv_send;// 送
	private String wxm1, wxm2, date;
	private String flightno;// 航班代码
	private String aircn;// 航线名称
	private String aircn_a;// 返程航线名称
	private String airLine;
	private String ticjet_store;
	private String ticjet_id;
	private String Stime;// 出发时间
	private String Etime;// 结束时间
	private String key;
	private String person_url;
	private String edate;// 返程日期
	private String eairdrome;// 目的地机场
	private String sairdrome;// 始发机场
	private String is_return;
	private String FlightIndex;// 航班唯一查询参数
	private String SeatIndex;// 仓位代号查询参数
	/**
	 * Airport tax plus fuel tax of this leg; set only when the gift request succeeds and stays 0
	 * until then.
	 */
	private int audlettax;
	private String audletAirportTax;
	private String ticjet_name;
	private String ticjet_price;
	private String ticjet_num;
	private String ticjet_grade;
	/**
	 * P is this leg's price from the intent; PA is the outbound price, copied from P before the
	 * return search and read back from the intent on the return pass.
	 */
	private String P;
	private String PA;
	/**
	 * Set only on the return pass as PA + P, e.g. 800 + 600 = 1400, and sent to booking as the
	 * total price.
	 */
	private int SUM;
	/**
	 * Outbound flight and seat indexes, joined as "flight,seat" before the return search and read
	 * from the intent on the return pass.
	 */
	private String F_FlightIndex;
	private String F_SeatIndex;
	/**
	 * audlettax_a is the outbound tax from the intent; audlettax_c is the tax of both legs
	 * together.
	 */
	private int audlettax_a;
	private int audlettax_c;
	private String order_id;
	private String return_changeAmount;
	private String return_changeWay;
	private String go_changeAmount;
	private String go_changeWay;
	private ArrayList<Query_bin> jso;
	/**
	 * Gift list, rebuilt on each successful gift response.
	 */
	private ArrayList<Query_bin> jso4;
	private String frist_type;// 一等舱还是经济舱
	private String PD_RETURN;
	private ImageView iv_back;
	private ImageView isreturn;
	private ListView lv_detail;
	private String url;
	/**
	 * While "3", the adapter forces the first gift as the selection on every render; the first
	 * radio click sets "4" so the user's choice takes over.
	 */
	private String PD = "3";
	/**
	 * Image URLs in the same order as the gift list; getView reads URLS[position], so both must
	 * have the same length and order.
	 */
	private String[] URLS;
	private FristInterface frist = new FristInterface();
	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch
	 * views and start activities.
	 */
	private Handler handler = new Handler(this);
	private TextView name_bj;
	private TextView name_sz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_detail_actiivty);
		btn_set = (Button) findViewById(R.id.btn_set);
		ticket_hb = (TextView) findViewById(R.id.ticket_hb);
		tv_time = (TextView) findViewById(R.id.tv_time);
		ticket_data = (TextView) findViewById(R.id.ticket_data);
		ticket_qdata = (TextView) findViewById(R.id.ticket_qdata);
		ticket_cf = (TextView) findViewById(R.id.ticket_cf);
		ticket_dda = (TextView) findViewById(R.id.ticket_dda);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		isreturn = (ImageView) findViewById(R.id.isreturn);
		lv_detail = (ListView) findViewById(R.id.lv_detail);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_send = (TextView) findViewById(R.id.tv_send);
		name_sz = (TextView) findViewById(R.id.name_sz);
		name_bj = (TextView) findViewById(R.id.name_bj);
		lv_detail.setOnItemClickListener(this);
		btn_set.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		// Runs after every view is bound, since it writes into them and its request later sets the
		// lv_detail adapter.
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_set:
			// On the return pass the outbound order id comes from the isorderid extra and is kept
			// in order_id before the return order is made.
			if ("2".equals(PD_RETURN)) {
				order_id = getIntent().getStringExtra("isorderid");
				GetIs_return();
			} else {
				// One-way or outbound order; it sends ticjet_id, which only getView sets, so it
				// stays null if no gift row was rendered.
				GetGenerate();
			}
			break;

		}
	}

	/**
	 * The "datas" value is a JSON string whose "result" is another JSON string, so each level is
	 * parsed again before the taxes are read; list_git then fills jso4 and URLS. A JSONException
	 * shows a toast and disables the confirm button, so no order can be placed without this data.
	 */
	public void checkGiveTicketCard() {
		RequestParams params = new RequestParams();
		params.add("start_city", wxm1);
		params.add("end_city", wxm2);
		params.add("date", date);
		params.add("cabin", frist_type);
		params.add("flightIndex", FlightIndex);
		params.add("cabinIndex", SeatIndex);
		HttpClient.getUrl(Urls.LPDETAIL, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					String json_array = response.getString("datas");
					JSONObject object = new JSONObject(json_array);
					String json = object.getString("result");
					JSONObject jsonobject = new JSONObject(json);
					// This local shadows the field, so the field keeps the intent value that the
					// booking bundles pass on.
					String audletAirportTax = jsonobject
							.optString("audletAirportTax");
					String audletFuelTax = jsonobject
							.optString("audletFuelTax");
					// E.g. "50" and "60" give 110. An empty or non-numeric value makes
					// Integer.valueOf throw NumberFormatException, which the JSONException handler
					// does not catch.
					audlettax = Integer.valueOf(audletAirportTax)
							+ Integer.valueOf(audletFuelTax);
					// On the return pass the outbound tax from the intent is added, e.g. 120 + 110
					// = 230 in audlettax_c.
					if ("2".equals(PD_RETURN)) {
						audlettax_a = Integer.valueOf(getIntent()
								.getStringExtra("audlettax_a"));
						audlettax_c = audlettax_a + audlettax;
					}
					JSONArray array = object.getJSONArray("list_git");
					// Sized before the loop and filled by index with the long image URL, so row i
					// of the adapter loads URLS[i].
					URLS = new String[array.length()];
					jso4 = new ArrayList<Query_bin>();
					if (array != null && !array.equals("[]")) {
						for (int i = 0; i < array.length(); i++) {
							Query_bin gift = new Query_bin();
							JSONObject giftObject = array.getJSONObject(i);
							gift.setId(giftObject.optString("id"));
							gift.setStore_id(giftObject.optString("store_id"));
							gift.setGift_name(giftObject.optString("gift_name"));
							gift.setGift_image(giftObject
									.optString("gift_image"));
							gift.setGift_price(giftObject
									.optString("gift_price"));
							gift.setGift_num(giftObject.optString("gift_num"));
							gift.setGift_grade(giftObject
									.optString("gift_grade"));
							person_url = giftObject
									.optString("gift_image_long");
							URLS[i] = person_url;
							jso4.add(gift);
						}

					}
					// A new adapter starts with an empty states map, so no row is marked until a
					// render or click records one.
					TicletDetaildapter adapter = new TicletDetaildapter(jso4);
					lv_detail.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(TicketDetailActivity.this, "数据加载失败,请重试",
							Toast.LENGTH_SHORT).show();
					btn_set.setEnabled(false);
				}
			}

			// A failed request gives no feedback; the list stays empty and the button stays
			// enabled.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}

		});
	}

	/**
	 * order_html runs on a worker thread, and its result, possibly null, is posted as what 2 for
	 * handleMessage.
	 */
	public void GetGenerate() {// 下单
		new Thread() {
			public void run() {
				super.run();
				JSONObject jsonObject = frist.order_html(key, wxm1, wxm2, date,
						frist_type, FlightIndex, SeatIndex, ticjet_id);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Passes wxm2 before wxm1, the reverse of GetGenerate, plus the date1 extra and date and the
	 * F_ indexes; the result is posted as what 3.
	 */
	public void GetIs_return() {// 下单
		new Thread() {
			public void run() {
				super.run();
				JSONObject jsonObject = frist.return_order_html(key, wxm2, wxm1,
						getIntent().getStringExtra("date1"), date, frist_type,
						F_FlightIndex, F_SeatIndex, ticjet_id);
				Message msg = new Message();
				msg.what = 3;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Returning false lets the Handler's own handleMessage run after this one; for a plain Handler
	 * that does nothing. A null result is ignored with no message.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			JSONObject js = (JSONObject) msg.obj;
			if (js != null) {

				try {
					// A missing code throws JSONException and ends in the failure toast.
					if (js.getInt("code") == 200) {
						JSONObject temp = js.getJSONObject("datas");
						order_id = temp.optString("order_id");
						go_changeAmount = temp.optString("changeAmount");
						go_changeWay = temp.optString("changeWay");
						// "0" means one way, so booking opens with this leg only; any other value
						// carries the outbound order id and price into a search for the return
						// flight.
						if ("0".equals(is_return)) {
							Intent intent = new Intent(this,
									BookTicketActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("go_changeAmount",
									go_changeAmount);
							bundle.putString("go_changeWay", go_changeWay);
							bundle.putString("cabin", frist_type);
							bundle.putString("first", FlightIndex);
							bundle.putString("audlettax", "" + audlettax);
							bundle.putString("second", SeatIndex);
							bundle.putString("id", getIntent()
									.getStringExtra("id"));
							bundle.putString("scity", scity);
							bundle.putString("ecity", ecity);
							bundle.putString("decide", "3");
							bundle.putString("audletAirportTax",
									audletAirportTax);
							bundle.putString("P", P);
							bundle.putString("go_price", P);
							bundle.putString("fees", getIntent()
									.getStringExtra("fees"));
							bundle.putString("ticket_name", getIntent()
									.getStringExtra("ticket_name"));
							bundle.putString("ticjet_name", ticjet_name);
							bundle.putString("date", date);
							bundle.putString("date1", date);
							bundle.putString("Stime", Stime);
							bundle.putString("eairdrome", eairdrome);
							bundle.putString("sairdrome", sairdrome);
							bundle.putString("PD_TIAO", "2");
							bundle.putString("order_id", order_id);
							bundle.putString("ticjet_id", ticjet_id);
							bundle.putString("is_return", is_return);
							bundle.putString("wxm1", wxm1);
							bundle.putString("wxm2", wxm2);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							// E.g. FlightIndex "A1" and SeatIndex "Y" give "A1,Y". The return
							// search also gets the cities swapped and edate as its date.
							F_FlightIndex = FlightIndex + "," + SeatIndex;
							PA = P;
							Intent intent = new Intent(this,
									QueryTicketActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("wxm1", wxm2);
							bundle.putString("wxm2", wxm1);
							bundle.putString("scity", ecity);
							bundle.putString("ecity", scity);
							bundle.putString("date", edate);
							bundle.putString("date1", date);
							// PD_RETURN "2" and isorderid are the extras that onClick and init of
							// this class read on the return pass.
							bundle.putString("PD_RETURN", "2");
							bundle.putString("isorderid", order_id);
							bundle.putString("is_return", is_return);
							bundle.putString("F_FlightIndex", F_FlightIndex);
							bundle.putString("frist_type", frist_type);
							bundle.putString("PA", PA);
							bundle.putString("go_changeAmount", go_changeAmount);
							bundle.putString("go_changeWay", go_changeWay);
							bundle.putString("audlettax", "" + audlettax);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} else if (js.getInt("code") == 700) {
						Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
						SharedPreferences sharedPreferences = getSharedPreferences(
								"lanbj", Context.MODE_PRIVATE);
						sharedPreferences.edit().remove("key").commit();
						sharedPreferences.edit().remove("password").commit();
						Intent intent = new Intent(this, LoginUserActivity.class);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "下单失败,请重试", Toast.LENGTH_SHORT).show();
				}

			}
			break;
		// The return order's data sits under datas.back as a JSON string and is parsed again.
		case 3:// 往返
			JSONObject Jsa = (JSONObject) msg.obj;
			if (Jsa != null) {
				try {
					if (Jsa.getInt("code") == 200) {
						String json_array = Jsa.getJSONObject("datas")
								.getString("back");
						JSONObject object = new JSONObject(json_array);
						order_id = object.optString("order_id");
						return_changeAmount = object.optString("changeAmount");
						return_changeWay = object.optString("changeWay");
						Intent intent = new Intent(this,
								BookTicketActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("audletAirportTax", audletAirportTax);
						bundle.putString("id", getIntent()
								.getStringExtra("id"));
						bundle.putString("scity", scity);
						bundle.putString("ecity", ecity);
						bundle.putString("decide", "3");
						// P carries SUM for both legs, while go_price and return_price hold each
						// leg; audlettax carries the tax of both legs.
						bundle.putString("P", "" + SUM);
						bundle.putString("go_price", PA);
						bundle.putString("return_price", P);
						bundle.putString("fees", getIntent().getStringExtra(
								"fees"));
						bundle.putString("ticket_name", getIntent()
								.getStringExtra("ticket_name"));
						bundle.putString("ticjet_name", ticjet_name);
						bundle.putString("date", date);
						bundle.putString("date1",
								getIntent().getStringExtra("date1"));
						bundle.putString("Stime", Stime);
						bundle.putString("eairdrome", eairdrome);
						bundle.putString("sairdrome", sairdrome);
						bundle.putString("PD_TIAO", "2");
						bundle.putString("order_id", order_id);
						bundle.putString("is_return", is_return);
						bundle.putString("ticjet_id", ticjet_id);
						bundle.putString("return_changeAmount",
								return_changeAmount);
						bundle.putString("return_changeWay", return_changeWay);
						bundle.putString("go_changeAmount",
								getIntent().getStringExtra("go_changeAmount"));
						bundle.putString("go_changeWay",
								getIntent().getStringExtra("go_changeWay"));
						bundle.putString("audlettax", "" + audlettax_c);
						// On this pass first and second hold the F_ indexes taken from the intent.
						bundle.putString("first", F_FlightIndex);
						bundle.putString("second", F_SeatIndex);
						// The cities are swapped back before booking.
						bundle.putString("wxm1", wxm2);
						bundle.putString("wxm2", wxm1);
						bundle.putString("cabin", frist_type);
						intent.putExtras(bundle);
						startActivity(intent);
					} else if (Jsa.getInt("code") == 400) {
						SharedPreferences sharedPreferences = getSharedPreferences(
								"lanbj", Context.MODE_PRIVATE);
						sharedPreferences.edit().remove("key").commit();
						sharedPreferences.edit().remove("password").commit();
						Intent intent = new Intent(this, LoginUserActivity.class);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "下单失败,请重试", Toast.LENGTH_SHORT).show();
				}

			}
			break;
		}
		return false;

	}

	/**
	 * Parses a JSON string with list_git into a new list and refills URLS with the short
	 * gift_image URL. A missing list_git makes getJSONArray throw JSONException. Calling it while
	 * a gift adapter is shown changes which image each row loads.
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		ArrayList<Query_bin> citys = null;
		JSONObject jsobj = new JSONObject(res);
		JSONArray array = jsobj.getJSONArray("list_git");
		URLS = new String[array.length()];
		if (array != null && !array.equals("[]")) {
			citys = new ArrayList<Query_bin>();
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
				person_url = object.optString("gift_image");
				URLS[i] = person_url;
				citys.add(que);
			}
		}
		return citys;
	}

	/**
	 * Row clicks do nothing; selection is handled by the radio buttons built in getView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	// 从航班查询界面得到并赋值
	private String CabinType;// 机舱级别
	private String Num;// 机舱可用人数
	private TextView ticket_dda;
	private TextView ticket_cf;
	private String scity;
	private String ecity;
	private String flighttype;

	/**
	 * key is "" when none is stored; any absent extra leaves its field null.
	 */
	public void init() {
		SharedPreferences sharedPreferences = getSharedPreferences("lanbj",
				Context.MODE_PRIVATE);
		key = sharedPreferences.getString("key", "");
		aircn = getIntent().getStringExtra("Aircn");
		aircn_a = getIntent().getStringExtra("Aircn_a");
		airLine = getIntent().getStringExtra("airLine");
		flightno = getIntent().getStringExtra("flightno");
		wxm1 = getIntent().getStringExtra("wxm1");
		wxm2 = getIntent().getStringExtra("wxm2");
		date = getIntent().getStringExtra("date");
		edate = getIntent().getStringExtra("edate");
		scity = getIntent().getStringExtra("scity");
		ecity = getIntent().getStringExtra("ecity");
		flighttype = getIntent().getStringExtra("flighttype");
		eairdrome = getIntent().getStringExtra("eairdrome");
		sairdrome = getIntent().getStringExtra("sairdrome");
		Stime = getIntent().getStringExtra("Stime");
		Etime = getIntent().getStringExtra("Etime");
		P = getIntent().getStringExtra("P");
		is_return = getIntent().getStringExtra("is_return");
		PD_RETURN = getIntent().getStringExtra("PD_RETURN");
		audletAirportTax = getIntent().getStringExtra("audletAirportTax");
		CabinType = getIntent().getStringExtra("CabinType");
		Num = getIntent().getStringExtra("Num");
		FlightIndex = getIntent().getStringExtra("FlightIndex");
		SeatIndex = getIntent().getStringExtra("SeatIndex");
		F_FlightIndex = getIntent().getStringExtra("F_FlightIndex");
		F_SeatIndex = getIntent().getStringExtra("F_SeatIndex");
		frist_type = getIntent().getStringExtra("frist_type");

		ticket_hb.setText(aircn);
		tv_time.setText(date);
		ticket_data.setText(Stime);
		ticket_qdata.setText(Etime);
		ticket_cf.setText(sairdrome);
		ticket_dda.setText(eairdrome);
		// On the return pass PA and P must be numeric strings, or Integer.valueOf throws here;
		// e.g. "800" and "600" give SUM 1400.
		if ("2".equals(PD_RETURN)) {
			lv_detail.setVisibility(View.VISIBLE);
			PA = getIntent().getStringExtra("PA");
			int QC = Integer.valueOf(PA);
			int FC = Integer.valueOf(P);
			SUM = QC + FC;
			name_sz.setText("返程:" + scity);
			isreturn.setVisibility(View.VISIBLE);
			Drawable btnDrawable = getResources().getDrawable(R.mipmap.sreturn);
			isreturn.setBackgroundDrawable(btnDrawable);
		} else {
			// "1" hides the gift list on the outbound pass, while the gift request below still
			// runs.
			if ("1".equals(is_return)) {
				lv_detail.setVisibility(View.GONE);
			}
			isreturn.setVisibility(View.VISIBLE);
			Drawable btnDrawable = getResources().getDrawable(R.mipmap.ireturn);
			isreturn.setBackgroundDrawable(btnDrawable);
			name_sz.setText("去程:" + scity);
		}
		name_bj.setText(ecity);
		tv_money.setText(P);
		// The same P is shown as the price and as the amount of flying cash.
		tv_send.setText("送 " + P + " 飞行现金");
		checkGiveTicketCard();
	}

	/**
	 * One radio-button row per gift; rendering the selected row copies its gift into the
	 * activity's ticjet_* fields, which the order calls send.
	 */
	class TicletDetaildapter extends BaseAdapter {

		private Query_bin query;
		Boolean flag = true;// false=未点击
		/**
		 * Position, as a string, to checked state; getView adds an entry for each row it renders.
		 */
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		ArrayList<Query_bin> findworks;

		public TicletDetaildapter(ArrayList<Query_bin> findworks) {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so checked state
			// lives only in states.
			final HolderView holder = new HolderView();
			query = findworks.get(position);
			final View view = LayoutInflater.from(TicketDetailActivity.this)
					.inflate(R.layout.ticketdetail_listview, null);
			holder.tv1 = (TextView) view.findViewById(R.id.detail_name);
			holder.tv2 = (TextView) view.findViewById(R.id.detail_num);
			holder.tv3 = (TextView) view.findViewById(R.id.detail_price);
			holder.mImageView = (ImageView) view.findViewById(R.id.iv_gift);
			holder.tv1.setText(query.getGift_name());
			holder.tv2.setText("数量:" + query.getGift_num() + "份");
			holder.tv3.setText(query.getGift_price());
			url = URLS[position];
			Glide.with(TicketDetailActivity.this).load(url).centerCrop()
					.into(holder.mImageView);
			final RadioButton radio = (RadioButton) view
					.findViewById(R.id.sltrue_btn);
			holder.rdBtn = radio;
			// Clears every recorded state, sets PD to "4" when states has entries (each rendered
			// row adds one), records this row and re-renders, so only the clicked row shows
			// checked.
			holder.rdBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (String key : states.keySet()) {
						states.put(key, false);
						PD = "4";
					}
					states.put(String.valueOf(position), radio.isChecked());
					notifyDataSetChanged();
				}
			});
			boolean res = false;
			// An unknown or false state shows unchecked and is stored as false, so a later click's
			// loop can reset it.
			if (states.get(String.valueOf(position)) == null
					|| states.get(String.valueOf(position)) == false) {
				res = false;
				states.put(String.valueOf(position), false);

			} else {
				res = true;
				// The checked row's gift becomes the one ordered.
				ticjet_id = query.getId();
				ticjet_store = query.getStore_id();
				ticjet_name = query.getGift_name();
				ticjet_price = query.getGift_price();
				ticjet_num = query.getGift_num();
				ticjet_grade = query.getGift_grade();
			}
			holder.rdBtn.setChecked(res);
			// While PD is "3", row 0 shows checked and every call overwrites ticjet_* with gift 0,
			// whatever row is drawn; rendering row 2 still leaves gift 0 selected.
			if (PD.equals("3")) {
				int selectedPosition = 0;
				if (selectedPosition == position) {
					holder.rdBtn.setChecked(true);
				}
				query = findworks.get(0);
				ticjet_id = query.getId();
				ticjet_store = query.getStore_id();
				ticjet_name = query.getGift_name();
				ticjet_price = query.getGift_price();
				ticjet_num = query.getGift_num();
				ticjet_grade = query.getGift_grade();
			}
			view.setTag(holder);
			// query goes back to this row's item after the PD "3" branch moved it to item 0.
			query = findworks.get(position);
			return view;

		}

		class HolderView {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			RadioButton rdBtn;
			ImageView mImageView;
			TextView tv4;
			TextView tv5;
			TextView tv6;

		}
	}

}
