/*
 * Shows flight search results for the cities, date and codes passed in the launching Intent, and
 * lets the user re-sort, step back a day, refresh, or open a flight's detail. Every fetch goes
 * through checkGiveTicketCard, which calls FristInterface.GetFlights on a background thread with
 * the current date and sort_type and posts the JSON to a Handler built on this activity.
 * handleMessage then runs on the main thread, parses the rows with getServices, binds them through
 * MyAdapter and ends the list's refresh state. The sort and previous-day clicks change the shared
 * date or sort_type fields before refetching, so later fetches and forwarded Intents see the new
 * values.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.utils.XListView;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryTicketActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		Handler.Callback, XListView.IXListViewListener {
	private String scity;
	private String ecity;
	private String date;
	private ImageView iv_back;
	private LinearLayout airtyp_lin;
	private TextView name_sz;
	private TextView name_bj;
	private String edate;
	private String is_return;
	private LinearLayout pxzw;
	private TextView pxxz;
	private TextView sort_date;
	private LinearLayout baopxp;
	private TextView pxp;
	private TextView sort_price;
	private ArrayList<Query_bin> jso4;
	private FristInterface frist = new FristInterface();
	/**
	 * Current result list. MyAdapter receives this same instance, so clearing it in onRefresh
	 * empties the displayed rows. It stays null until a response with code 200 arrives.
	 */
	private ArrayList<Query_bin> jso;
	private MyAdapter myAdapter;
	private XListView lv_ticket;
	private ProgressDialog progressDialog;
	private JSONObject object;
	/**
	 * Created on the main thread, so messages posted from the fetch thread are handled on the UI
	 * thread, where views may be touched.
	 */
	private Handler handler = new Handler(this);
	private String wxm1;
	private String wxm2;
	private String isorderid;
	/**
	 * Click counters for the time and price sort headers; only their parity matters. Both start at
	 * 1 and are incremented before the test, so the first time click gives 2 (time_asc) and the
	 * first price click gives 2 (price_desc).
	 */
	private int PDPX = 1;
	private int PDPX_A = 1;
	private String F_FlightIndex;
	/**
	 * Set in onItemClick to FlightIndex + "," + SeatIndex of the last tapped row and also
	 * forwarded to CalendardayActivity; null until a row is tapped.
	 */
	private String F_SeatIndex;
	private String frist_type;
	/**
	 * Sent with every fetch; it starts as price_asc and is replaced by the sort-header clicks.
	 */
	private String sort_type = "price_asc";
	private TextView query_datayi;
	private TextView query_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		// Shown before the first fetch and dismissed in handleMessage when message 1 arrives,
		// whatever the response holds.
		progressDialog.show();
		setContentView(R.layout.airticket_query_actiivty);
		lv_ticket = (XListView) findViewById(R.id.lv_ticket);
		lv_ticket.setOnItemClickListener(this);
		// 设置加载更多
		lv_ticket.setXListViewListener(this);
		// With load-more off, results come only from the first fetch, pull-to-refresh and the
		// header or date clicks.
		lv_ticket.setPullLoadEnable(false);
		lv_ticket.setPullRefreshEnable(true);
		query_data = (TextView) findViewById(R.id.query_data);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		airtyp_lin = (LinearLayout) findViewById(R.id.airtyp_lin);
		airtyp_lin.setOnClickListener(this);
		name_sz = (TextView) findViewById(R.id.name_sz);
		name_bj = (TextView) findViewById(R.id.name_bj);
		query_datayi = (TextView) findViewById(R.id.query_datayi);
		query_datayi.setOnClickListener(this);
		pxzw = (LinearLayout) findViewById(R.id.pxzw);
		pxxz = (TextView) findViewById(R.id.pxxz);// 排序时间
		sort_date = (TextView) findViewById(R.id.sort_date);// 从早到晚
		pxzw.setOnClickListener(this);
		baopxp = (LinearLayout) findViewById(R.id.baopxp);
		pxp = (TextView) findViewById(R.id.pxp);// 排序价格
		sort_price = (TextView) findViewById(R.id.sort_price);// 从低到高
		baopxp.setOnClickListener(this);
		// Route, date and order values all come from the launching Intent; an extra that was not
		// supplied is null and is passed on as null to the fetch and to the next screens.
		scity = getIntent().getStringExtra("scity");
		ecity = getIntent().getStringExtra("ecity");
		date = getIntent().getStringExtra("date");
		edate = getIntent().getStringExtra("edate");
		wxm1 = getIntent().getStringExtra("wxm1");
		wxm2 = getIntent().getStringExtra("wxm2");
		frist_type = getIntent().getStringExtra("frist_type");
		is_return = getIntent().getStringExtra("is_return");
		isorderid = getIntent().getStringExtra("isorderid");
		name_sz.setText(getIntent().getStringExtra("scity"));
		name_bj.setText(getIntent().getStringExtra("ecity"));
		F_FlightIndex = getIntent().getStringExtra("F_FlightIndex");
		query_data.setText(date);
		// First fetch, using the default price_asc order.
		checkGiveTicketCard();
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	/**
	 * 首次进入的数据
	 */
	public void checkGiveTicketCard() {
		// Each call starts a new thread and nothing cancels an earlier one, so overlapping
		// requests each post their own message and the last one handled sets the list.
		new Thread() {
			public void run() {
				super.run();
				JSONObject jsonObject = frist.GetFlights(wxm1, wxm2, date, frist_type, sort_type);
				Message msg = new Message();
				// 1 is the only what value handleMessage acts on.
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			};
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			JSONObject Js = (JSONObject) msg.obj;
			progressDialog.dismiss();
			// A null response skips parsing but still reaches onLoad below.
			if (Js != null) {
				String json_array = Js.toString();
				try {
					// Any code other than 200 leaves the previous list and adapter in place and
					// only shows a toast. getInt throws JSONException when code is missing; that
					// is caught and logged.
					if (Js.getInt("code") == 200) {
						// A new adapter is built on each success rather than refilling the old
						// one.
						jso = getServices(json_array);
						myAdapter = new MyAdapter(jso);
						lv_ticket.setAdapter(myAdapter);
					} else {
						Toast.makeText(this, "该航线查询空", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Runs for every message 1, so a pull-to-refresh always ends, even when the request
			// failed.
			onLoad();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 返回需要的数据
	 * 
	 * @throws JSONException
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		// Returns one Query_bin per element of result, in server order. getJSONArray throws if
		// result is missing or not an array. optString gives an empty string for a missing key,
		// but CabinType and Num use getString, so a row missing either key throws and the whole
		// parse fails into handleMessage's catch.
		ArrayList<Query_bin> citys = null;
		JSONObject object = new JSONObject(res);
		JSONArray array = object.getJSONArray("result");
		if (array != null && !array.equals("[]")) {
			citys = new ArrayList<Query_bin>();
			for (int i = 0; i < array.length(); i++) {
				Query_bin que = new Query_bin();
				que = new Query_bin();
				JSONObject object2 = array.getJSONObject(i);
				String Sairdrome = object2.optString("Sairdrome");// 乘机地
				String Eairdrome = object2.optString("Eairdrome");
				String Etime = object2.optString("Etime");// 结束时间
				String Stime = object2.optString("Stime");// 开始时间
				String FlightType = object2.optString("FlightType");
				String Stop = object2.optString("Stop");
				String Sdate = object2.optString("Sdate");
				String audletAirportTax = object2.optString("audletAirportTax");// 机建费
				String AirTerminal_s = object2.optString("AirTerminal_s");// 起飞航站楼
				String AirTerminal_e = object2.optString("AirTerminal_e");// 落地航站楼
				String FlightIndex = object2.optString("FlightIndex");
				que.setSairdrome(Sairdrome);
				que.setEairdrome(Eairdrome);
				que.setEtime(Etime);
				que.setStime(Stime);
				que.setStop(Stop);
				que.setFlighttype(FlightType);
				que.setAirTerminal_e(AirTerminal_e);
				que.setAirTerminal_s(AirTerminal_s);
				que.setFlightno(object2.optString("FlightNo"));
				que.setCabinType(object2.getString("CabinType"));
				que.setNum(object2.getString("Num"));
				que.setAircn(object2.optString("Aircn"));
				que.setFlightno(object2.optString("FlightNo"));
				// Stored as P; MyAdapter shows it in tv_money and onItemClick forwards it under
				// the key P.
				que.setP(object2.optString("parPrice"));// 面价
				que.setFees(object2.optString("Fees"));
				que.setAirLine(object2.optString("AirLine"));
				que.setSeatIndex(object2.optString("SeatIndex"));
				que.setAudletAirportTax(audletAirportTax);
				que.setFlightIndex(FlightIndex);
				citys.add(que);
			}
		}
		return citys;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row comes from the adapter, so it belongs to the list currently bound.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		String eairdrome = que.getEairdrome();
		String sairdrome = que.getSairdrome();
		String Stime = que.getStime();
		String Etime = que.getEtime();
		// Combined label: Aircn "A", FlightNo "1" and FlightType "B" give "A 1|B". The plain Aircn
		// is also sent as Aircn_a and ticket_name.
		String Aircn = que.getAircn() + " " + que.getFlightno() + "|" + que.getFlighttype();
		String audletAirportTax = que.getAudletAirportTax();
		String CabinType = que.getCabinType();
		String Num = que.getNum();
		String FlightIndex = que.getFlightIndex();
		String SeatIndex = que.getSeatIndex();
		// Also kept in the field, so a later tap on the calendar bar forwards this selection.
		F_SeatIndex = FlightIndex + "," + SeatIndex;
		Intent intent = new Intent(this, TicketDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("audletAirportTax", audletAirportTax);
		bundle.putString("CabinType", CabinType);
		bundle.putString("Num", Num);
		bundle.putString("FlightIndex", FlightIndex);
		bundle.putString("SeatIndex", SeatIndex);
		bundle.putString("F_FlightIndex", F_FlightIndex);
		bundle.putString("F_SeatIndex", F_SeatIndex);
		bundle.putString("scity", scity);
		bundle.putString("ecity", ecity);
		bundle.putString("date", date);
		bundle.putString("edate", edate);
		bundle.putString("eairdrome", eairdrome);
		bundle.putString("sairdrome", sairdrome);
		bundle.putString("Stime", Stime);
		bundle.putString("Etime", Etime);
		bundle.putString("Aircn", Aircn);
		bundle.putString("Aircn_a", que.getAircn());
		bundle.putString("is_return", is_return);
		bundle.putString("P", que.getP());
		bundle.putString("flightno", que.getFlightno());
		bundle.putString("flighttype", que.getFlighttype());
		bundle.putString("wxm1", wxm1);
		bundle.putString("wxm2", wxm2);
		bundle.putString("fees", que.getFees());
		bundle.putString("ticket_name", que.getAircn());
		bundle.putString("airLine", que.getAirLine());
		bundle.putString("isorderid", isorderid);
		bundle.putString("frist_type", frist_type);
		// These extras pass through unchanged from the incoming Intent; only audlettax is renamed,
		// to audlettax_a.
		bundle.putString("PD_RETURN", getIntent().getStringExtra("PD_RETURN"));
		bundle.putString("date1", getIntent().getStringExtra("date1"));
		bundle.putString("PA", getIntent().getStringExtra("PA"));
		bundle.putString("go_changeAmount", getIntent().getStringExtra("go_changeAmount"));
		bundle.putString("go_changeWay", getIntent().getStringExtra("go_changeWay"));
		bundle.putString("audlettax_a", getIntent().getStringExtra("audlettax"));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.airtyp_lin:
			Intent intent = new Intent(this, CalendardayActivity.class);
			Bundle bundle = new Bundle();
			// The calendar screen receives the whole current search state so it can start a new
			// query; from here PD is always 2.
			bundle.putString("PD", "2");
			bundle.putString("scity", scity);
			bundle.putString("ecity", ecity);
			bundle.putString("date", date);
			bundle.putString("wxm1", wxm1);
			bundle.putString("wxm2", wxm2);
			bundle.putString("frist_type", frist_type);
			bundle.putString("edate", edate);
			bundle.putString("is_return", is_return);
			bundle.putString("PD_RETURN", getIntent().getStringExtra("PD_RETURN"));
			bundle.putString("PA", getIntent().getStringExtra("PA"));
			bundle.putString("isorderid", isorderid);
			bundle.putString("date1", getIntent().getStringExtra("date1"));
			bundle.putString("F_FlightIndex", F_FlightIndex);
			bundle.putString("F_SeatIndex", F_SeatIndex);
			bundle.putString("go_changeAmount", getIntent().getStringExtra("go_changeAmount"));
			bundle.putString("go_changeWay", getIntent().getStringExtra("go_changeWay"));
			bundle.putString("frist_type", frist_type);
			bundle.putString("audlettax", getIntent().getStringExtra("audlettax"));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.pxzw:
			// Each click switches between time_asc and time_desc and refetches. The price header
			// keeps its last label; only its colour changes.
			PDPX += 1;
			if (PDPX % 2 == 0) {
				sort_date.setText("从早到晚");
				sort_type = "time_asc";
				pxxz.setTextColor(Color.rgb(192, 0, 12));
				pxp.setTextColor(Color.rgb(666, 666, 666));
			} else {
				sort_date.setText("从晚到早");
				sort_type = "time_desc";
				pxxz.setTextColor(Color.rgb(192, 0, 12));
				pxp.setTextColor(Color.rgb(666, 666, 666));
			}
			checkGiveTicketCard();
			break;
		case R.id.baopxp:
			// An odd count gives price_asc and an even count gives price_desc. The first click
			// makes the count 2, which moves away from the default price_asc.
			PDPX_A += 1;
			if (PDPX_A % 2 == 1) {
				sort_price.setText("从低到高");
				sort_type = "price_asc";
				pxp.setTextColor(Color.rgb(192, 0, 12));
				pxxz.setTextColor(Color.rgb(666, 666, 666));
			} else {
				sort_price.setText("从高到低");
				sort_type = "price_desc";
				pxp.setTextColor(Color.rgb(192, 0, 12));
				pxxz.setTextColor(Color.rgb(666, 666, 666));
			}
			checkGiveTicketCard();
			break;
		case R.id.query_datayi:
			try {
				// Steps the search date back one day and refetches. Calendar is lenient by
				// default, so setting DATE to 0 on the first of a month rolls to the last day of
				// the previous month, or into the previous year in January. A date not in
				// yyyy-MM-dd form throws ParseException, which is logged and leaves date and the
				// list unchanged.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date data = sdf.parse(date);
				int day_a;
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(data);
				int day = (calendar.get(Calendar.DATE)) - 1;
				calendar.set(Calendar.DATE, day);
				day_a = calendar.get(Calendar.DATE);
				// date is overwritten, so later row taps and calendar clicks forward the earlier
				// day.
				date = sdf.format(calendar.getTime());
				query_data.setText(date);
				checkGiveTicketCard();
				int mYear = calendar.get(Calendar.YEAR);
				int mMonth = calendar.get(Calendar.MONTH);
				int mDay = calendar.get(Calendar.DAY_OF_MONTH);
				if ((mMonth + 1) < 10) {
					new StringBuilder().append(mYear).append("-0").append(mMonth + 1);
				} else {
					new StringBuilder().append(mYear).append(mMonth + 1);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	private void onLoad() {
		// Called after every message 1, so the list's refresh header and load-more footer are both
		// reset.
		lv_ticket.stopRefresh();
		lv_ticket.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// jso is set only together with myAdapter on a code-200 response. Clearing the shared list
		// therefore empties the view before the new fetch arrives.
		if (jso != null) {
			jso.clear();
			myAdapter.notifyDataSetChanged();
		}
		checkGiveTicketCard();
	}

	@Override
	public void onLoadMore() {
		// Refetches the whole list with the current date and sort_type; no page position is kept
		// here.
		checkGiveTicketCard();
	}

	class MyAdapter extends BaseAdapter {
		/**
		 * Same list reference as passed in, so changes to jso appear after notifyDataSetChanged.
		 */
		ArrayList<Query_bin> findworks;
		private Query_bin query;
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
			// A fresh row is inflated on every call; convertView is not reused.
			HolderView holder = new HolderView();
			query = findworks.get(position);
			View view = LayoutInflater.from(QueryTicketActivity.this).inflate(R.layout.query_ticket_item, null);
			holder.tv1 = (TextView) view.findViewById(R.id.text_getout);
			holder.tv2 = (TextView) view.findViewById(R.id.text_arrive);
			holder.tv3 = (TextView) view.findViewById(R.id.query_tv3);
			holder.tv4 = (TextView) view.findViewById(R.id.query_tv4);
			holder.tv5 = (TextView) view.findViewById(R.id.query_tv5);
			holder.tv6 = (TextView) view.findViewById(R.id.tv_money);
			holder.tv7 = (TextView) view.findViewById(R.id.n);
			holder.tv8 = (TextView) view.findViewById(R.id.cabintype);
			// Airport name and terminal are joined with no separator.
			holder.tv1.setText(query.getSairdrome() + query.getAirTerminal_s());
			holder.tv2.setText(query.getEairdrome() + query.getAirTerminal_e());
			holder.tv3.setText(query.getAircn() + query.getFlightno());
			holder.tv4.setText(query.getStime());
			holder.tv5.setText(query.getEtime());
			holder.tv6.setText(query.getP());
			holder.tv7.setText(query.getStop());
			holder.tv8.setText(query.getCabinType());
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
			TextView tv8;
		}

	}

	private GoogleApiClient client;
}
