/*
 * Charter-booking form: departure city, arrival city and flight date are chosen in other screens
 * through startActivityForResult, and the query button submits a booking. Network calls run on
 * plain background threads and post their JSON to handler on the main thread. what 1 carries the
 * jet lookup and what 2 the booking, and handleMessage turns each into UI. A successful booking
 * opens PrivBookTicketActivity with the form values, the airport names and the returned order_id.
 * Code 700 clears the stored login and opens the login screen.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Priv_BaoJiActivity extends Activity implements View.OnClickListener, Handler.Callback, AdapterView.OnItemClickListener {
	private ImageView iv_back;
	/**
	 * key comes from the "lanbj" preferences and is empty when nothing is stored. privid and
	 * ticjet_id come from the launching Intent, and baodate holds the date text at submit time.
	 */
	private String key, privid, baodate, ticjet_id;
	private ProgressDialog progressDialog;
	private RelativeLayout rl_start_city, rl_end_city, rl_start_time;
	private Button btn_query;
	private TextView tv_city_address, tv_city_address1, tv_city_address2,
			tv_title;
	private String city1, city2,ticjet_name;
	private ListView lv_charter;
	private FristInterface frist = new FristInterface();
	private Handler handler = new Handler(this);
	private JSONObject object;
	private ArrayList<Query_bin> jso;
	/**
	 * Defaults used until a city is picked. onActivityResult overwrites the pair for the matching
	 * end, and the airport names are forwarded to the ticket screen.
	 */
	private String wxm1="SZX", wxm2="PEK", airdrome_name1="宝安国际机场", airdrome_name2="首都国际机场";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown before the layout is set and dismissed when message 1 arrives, whatever its
		// content.
		progressDialog = new ProgressDialog(Priv_BaoJiActivity.this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
		key = sp.getString("key", "");
		Intent intent = getIntent();
		privid = intent.getStringExtra("privid");
		ticjet_id = intent.getStringExtra("ticjet_id");
		ticjet_name = intent.getStringExtra("ticjet_name");
		setContentView(R.layout.activity_priv_bao_ji);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("一键包机");
		btn_query = (Button) findViewById(R.id.btn_query);
		btn_query.setOnClickListener(this);

		tv_city_address = (TextView) findViewById(R.id.tv_city_address);
		rl_start_city = (RelativeLayout) findViewById(R.id.rl_start_city);
		tv_city_address1 = (TextView) findViewById(R.id.tv_city_address1);
		rl_end_city = (RelativeLayout) findViewById(R.id.rl_end_city);

		tv_city_address2 = (TextView) findViewById(R.id.tv_city_address2);
		rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
		// Today's date fills the date field, so the form can be submitted without opening the
		// calendar.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String current = sdf.format(date);//将当前时间转换为yyyy-MM-dd格式
		tv_city_address2.setText(current);
		lv_charter = (ListView) findViewById(R.id.lv_charter);
		iv_back.setOnClickListener(this);
		rl_start_city.setOnClickListener(this);
		rl_end_city.setOnClickListener(this);
		rl_start_time.setOnClickListener(this);
		lv_charter.setOnItemClickListener(this);

		Get_Business_Jet();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_start_city:
			Intent intent = new Intent(Priv_BaoJiActivity.this,
					CityActivity.class);
			// Request codes 1, 2 and 3 tell onActivityResult whether a result is the start city,
			// the end city or the date.
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_end_city:
			Intent intent1 = new Intent(Priv_BaoJiActivity.this,
					CityActivity.class);
			startActivityForResult(intent1, 2);
			break;
		case R.id.rl_start_time:
			Intent intent2 = new Intent(Priv_BaoJiActivity.this,
					CalendardayActivity.class);
			startActivityForResult(intent2, 3);
			break;
		case R.id.btn_query:
			Get_Preserve();
			break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String city,wxm,airdrome_name;
		int year, month, day;
		// Any result carrying a data Intent is applied regardless of resultCode; a result without
		// data changes nothing.
		if (data != null) {
			// All six extras are read for every result, with missing ints as 0 and missing strings
			// as null. Only the ones matching the request code are used.
			Bundle bundle = data.getExtras();
			day = bundle.getInt("day");
			month = bundle.getInt("month");
			year = bundle.getInt("year");
			city = bundle.getString("city");
			wxm=bundle.getString("wxm");
			airdrome_name=bundle.getString("airdrome_name");
			// The month extra is treated as zero-based, hence the +1. The text is not zero-padded,
			// so month 0 and day 5 end in "-1-5", unlike the yyyy-MM-dd default.
			int months = month + 1;
			switch (requestCode) {
			case 1:
				tv_city_address.setText(city);
				wxm1=wxm;
				airdrome_name1=airdrome_name;
				break;
			case 2:
				tv_city_address1.setText(city);
				wxm2=wxm;
				airdrome_name2=airdrome_name;
				break;
			case 3:
				tv_city_address2.setText(year + "-" + months + "-" + day);
				break;
			}
		}
	}

	public void Get_Preserve() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Copies the three displayed fields into shared fields just before the request, so
				// the booking uses whatever is shown when the thread runs.
				baodate = tv_city_address2.getText().toString();
				city1 = tv_city_address.getText().toString();
				city2 = tv_city_address1.getText().toString();
				// The result may be null; handleMessage checks for that before reading it.
				JSONObject js = frist.get_preserve(key, privid, baodate, "",
						ticjet_id, city1, city2);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = js;
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void Get_Business_Jet() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Looks up the business jet for privid. The result is delivered as message 1,
				// which also closes the progress dialog.
				JSONObject js = frist.business_jet(privid);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = js;
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			progressDialog.dismiss();
			JSONObject Js = (JSONObject) msg.obj;
			if (Js != null) {
				progressDialog.dismiss();
				try {
					// On code 200, the "datas" string is passed to getServices; any other code
					// shows the server's "msg". A missing key raises JSONException, which is only
					// printed.
					if (Js.getInt("code") == 200) {
						String json_array = Js.getString("datas");
						getServices(json_array);
					} else {
						Toast.makeText(Priv_BaoJiActivity.this, Js.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 2:
			// 一键包机
			JSONObject Jsa = (JSONObject) msg.obj;
			progressDialog.dismiss();
			if (Jsa != null) {
				try {
					// On success, the form is re-read on the main thread so the forwarded extras
					// match what the screen shows.
					if (Jsa.getInt("code") == 200) {
						String order_id = Jsa.getJSONObject("datas").getString("order_id");
						baodate = tv_city_address2.getText().toString();
						city1 = tv_city_address.getText().toString();
						city2 = tv_city_address1.getText().toString();
						Intent intenta = new Intent(Priv_BaoJiActivity.this,PrivBookTicketActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("ticjet_id", ticjet_id);
						bundle.putString("ticjet_name", ticjet_name);
						bundle.putString("privid", privid);
						bundle.putString("order_id", order_id);
						bundle.putString("city1", city1);
						bundle.putString("city2", city2);
						bundle.putString("go_time", baodate);//飞行日期
						bundle.putString("airdrome_name1",airdrome_name1);
						bundle.putString("airdrome_name2",airdrome_name2);
						// Passed through unchanged from the Intent that opened this screen.
						bundle.putString("SP_MS", getIntent().getStringExtra("SP_MS"));
						intenta.putExtras(bundle);
						startActivity(intenta);
					}else if(Jsa.getInt("code") == 700){
						Toast.makeText(Priv_BaoJiActivity.this,"请登录",Toast.LENGTH_SHORT).show();
						SharedPreferences sp=getSharedPreferences("lanbj",MODE_PRIVATE);
						sp.edit().remove("key").commit();
						sp.edit().remove("password").commit();
						Intent intent=new Intent(Priv_BaoJiActivity.this,LoginUserActivity.class);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		// Returning false lets Handler run its own handleMessage as well; the Handler here was
		// built with only this callback, so that step does nothing.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row's Query_bin comes from the list's adapter. Its id, datetime and price are
		// forwarded with decide "4".
		Query_bin que = (Query_bin) (parent.getAdapter()).getItem(position);
		String id_frist = que.getId();
		String datetime = que.getDatetime();
		String price = que.getAircraft_price();
		Intent intent = new Intent(Priv_BaoJiActivity.this,Preferential_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id_frist", id_frist);
		bundle.putString("datetime", datetime);
		bundle.putString("price", price);
		bundle.putString("decide", "4");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Parses res into the object field and throws JSONException when res is not a JSON object.
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		ArrayList<Query_bin> citys = null;
		object = new JSONObject(res);
		return citys;
	}

	/**
	 * Row adapter over a Query_bin list. getView inflates a fresh business_charter_list row on
	 * every call without using convertView, fills in places, price, date and seat count, and tags
	 * the row with its holder.
	 */
	class MyAdapter extends BaseAdapter {
		ArrayList<Query_bin> findworks;
		private Query_bin query;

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
			View v = LayoutInflater.from(Priv_BaoJiActivity.this).inflate(R.layout.business_charter_list, null);
			holder.tv1 = (TextView) v.findViewById(R.id.frist_from);
			holder.tv2 = (TextView) v.findViewById(R.id.tv_arr);
			holder.tv3 = (TextView) v.findViewById(R.id.frist_money);
			holder.tv4 = (TextView) v.findViewById(R.id.frist_data);

			holder.tv1.setText(query.getStart_place());
			holder.tv2.setText(query.getEnd_place());
			holder.tv3.setText(query.getAircraft_price() + "/人");
			holder.tv4.setText(query.getDatetime() + "|座位数:" + query.getAircraft_seat());
			v.setTag(holder);
			query = findworks.get(position);
			return v;
		}

		class HolderView {

			TextView tv1, tv2, tv3, tv4;
		}
	}
}
