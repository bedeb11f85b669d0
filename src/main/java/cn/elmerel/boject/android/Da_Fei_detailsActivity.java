/*
 * Shows one aircraft's detail page and creates or updates a booking for it. onCreate reads the
 * dates, aircraft id and leg flags from the launching intent and starts Get_detail. Get_detail,
 * Get_Preserve and update_order each call the FristInterface on a worker thread and post the JSON
 * result to handleMessage with what 1, 2 or 3. Case 1 parses the reply through getServices, which
 * fills the price fields, image URLs and the two lists behind the gift ListView and the
 * recommendation Gallery. The gift adapter writes the chosen gift into ticjet_id and ticjet_name,
 * which the order calls send when the pay button is tapped.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

/***
 * 飞机详细画面
 ***/
public class Da_Fei_detailsActivity extends Activity implements Handler.Callback,
		View.OnClickListener  ,AdapterView.OnItemClickListener{
	private TextView tv_title;
	private ImageView iv_back;
	private TextView baoversion;
	private TextView daprice;
	private ListView lv_gift;
	private TextView baodetails_money;
	private ImageView bao_tu;
	private Gallery gallery;
	/**
	 * Login token read from the "lanbj" preferences, defaulting to ""; both order calls send it,
	 * and a 700 reply removes it.
	 */
	private String key;
	private Button baodetails_pay;
	private FristInterface frist = new FristInterface();
	private Handler handler = new Handler(this);
	private TextView baojidetails_data;
	private TextView baojidetails_data1;
	/**
	 * Gift rows parsed from "gift_list" in getServices; they back lv_gift through BaoDetaildapter.
	 */
	private ArrayList<Query_bin> jso;
	/**
	 * Recommended aircraft from "recommend_list"; getServices assigns this only inside its gift
	 * branch, and handleMessage passes it to the Gallery afterwards.
	 */
	private ArrayList<Query_bin> jsoa;
	private ImageView baoji_img;
	private TextView prive_basic;
	private TextView prive_art;
	private TextView prive_jka;
	private TextView prive_within;
	private TextView prive_ministry;
	/**
	 * Holds the last gift_image read in the loop; each value is also stored in URLS.
	 */
	private String person_url;
	private String technical_parameters;
	private String external_img;
	private String interior_img;
	private String analyse;
	private RelativeLayout prive_relati;
	private RelativeLayout prive_relatia;
	private RelativeLayout prive_relatib;
	private RelativeLayout prive_relatic;
	private RelativeLayout prive_rel;
	private LinearLayout baojilinear;
	private TextView baojitext;
	private String go_time;
	private ProgressDialog progressDialog;
	/**
	 * Departure date from the intent; it is shown in baojidetails_data, which the user can change
	 * through the calendar.
	 */
	private String DaDe_Date;
	/**
	 * Return date from the intent, copied into baodate2 for the second date field.
	 */
	private String DaDe_Date1;
	private String baodate2;
	private ScrollView sv;
	private String order_id;
	private String route_date;
	private String Da_id;
	/**
	 * Compared with "0" and "2"; "0" hides the return-date row and, after an order succeeds, goes
	 * straight to the ticket screen.
	 */
	private String is_return;
	/**
	 * "2" marks a screen opened for the return leg, so pay calls update_order rather than
	 * Get_Preserve.
	 */
	private String PD_RETURN;
	private MyAdapter myAdapter;
	/**
	 * Gift image names, same index as the gift list, so row n of the adapter reads URLS[n].
	 */
	private String[] URLS;
	/**
	 * Full recommendation image URLs, same index as jsoa, read by MyAdapter.getView.
	 */
	private String[] URLSA;
	private String urla;
	private String urlb;
	private String SP_MS;
	private String wzposition;
	private String ft_advance;
	private String aircraft_price_html;
	private String url;
	/**
	 * Shows the progress dialog, reads the prefs and intent extras, binds views and listeners,
	 * then requests the detail. Every handleMessage case dismisses the dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(this);

		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		
		SharedPreferences sharedPreferences = getSharedPreferences("lanbj",
				MODE_PRIVATE);
		key = sharedPreferences.getString("key", "");
		
		// Some extras may be absent, as when onItemClick starts this activity with only DaDe_Date,
		// is_return and Da_id. In that case these fields stay null.
		DaDe_Date = getIntent().getStringExtra("DaDe_Date");
		DaDe_Date1 = getIntent().getStringExtra("DaDe_Date1");
		// baodate2 keeps its own copy of the return date only for display; later edits go to
		// baojidetails_data1's text.
		baodate2 = DaDe_Date1;
		Da_id = getIntent().getStringExtra("Da_id");
		is_return = getIntent().getStringExtra("is_return");
		PD_RETURN = getIntent().getStringExtra("PD_RETURN");
		order_id = getIntent().getStringExtra("order_id");

		setContentView(R.layout.activity_de_fei_de_details);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("飞机详细");
		baoversion = (TextView) findViewById(R.id.baoversion);
		daprice = (TextView) findViewById(R.id.daprice);
		lv_gift = (ListView) findViewById(R.id.lv_gift);
		baodetails_money = (TextView) findViewById(R.id.baodetails_money);
		bao_tu = (ImageView) findViewById(R.id.bao_tu);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		baoji_img = (ImageView) findViewById(R.id.baoji_img);
		baodetails_pay = (Button) findViewById(R.id.baodetails_pay);
		prive_basic = (TextView) findViewById(R.id.prive_basic);
		prive_art = (TextView) findViewById(R.id.prive_art);
		prive_jka = (TextView) findViewById(R.id.prive_jka);
		prive_within = (TextView) findViewById(R.id.prive_within);
		prive_ministry = (TextView) findViewById(R.id.prive_ministry);
		baojitext = (TextView) findViewById(R.id.baojitext);

		prive_rel = (RelativeLayout) findViewById(R.id.prive_rel);
		prive_relati = (RelativeLayout) findViewById(R.id.prive_relati);
		prive_relatia = (RelativeLayout) findViewById(R.id.prive_relatia);
		prive_relatib = (RelativeLayout) findViewById(R.id.prive_relatib);
		prive_relatic = (RelativeLayout) findViewById(R.id.prive_relatic);

		baojilinear = (LinearLayout) findViewById(R.id.baojilinear);

		// Scrolls back to the top after the layout is set.
		sv = (ScrollView) findViewById(R.id.act_solution_sv);
		sv.smoothScrollTo(0, 0);

		baodetails_pay.setOnClickListener(this);
		prive_basic.setOnClickListener(this);
		prive_art.setOnClickListener(this);
		prive_jka.setOnClickListener(this);
		prive_within.setOnClickListener(this);
		prive_ministry.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setOnItemClickListener(this);
		baojidetails_data = (TextView) findViewById(R.id.baojidetails_data);
		baojidetails_data1 = (TextView) findViewById(R.id.baojidetails_data1);
		baojidetails_data1.setOnClickListener(this);
		baojidetails_data.setOnClickListener(this);
		baojidetails_data1.setText(baodate2);
		baojidetails_data.setText(DaDe_Date);



		// is_return must be in the intent, because equals is called on it directly. Any value
		// other than "0" keeps the return-date row visible.
		if (is_return.equals("0")) {
			baojilinear.setVisibility(View.GONE);
			baojitext.setVisibility(View.GONE);
		}
		// Runs last, after every view is bound, because handleMessage case 1 writes into these
		// views.
		Get_detail();
	}


	/**
	 * Handles taps on back, the two date fields, the five picture tabs and pay.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Request code 3 sends the calendar result to the departure field, and 4 to the return
		// field. onActivityResult tells them apart by these codes.
		case R.id.baojidetails_data:
			Intent intent2 = new Intent(Da_Fei_detailsActivity.this,
					CalendardayActivity.class);
			startActivityForResult(intent2, 3);
			break;
		case R.id.baojidetails_data1:
			Intent intent3 = new Intent(Da_Fei_detailsActivity.this,
					CalendardayActivity.class);
			startActivityForResult(intent3, 4);
			break;
		// Each tab case works the same way. It loads its picture into bao_tu, colours its own
		// label (0,62,90) and the others grey (125,125,125), and shows only its matching indicator
		// layout. The URLs are set in getServices, so they are null until the detail reply
		// arrives.
		case R.id.prive_basic:
			Glide.with(Da_Fei_detailsActivity.this).load(urla).into(bao_tu);
			prive_basic.setTextColor(Color.rgb(0, 62, 90));
			prive_art.setTextColor(Color.rgb(125, 125, 125));
			prive_jka.setTextColor(Color.rgb(125, 125, 125));
			prive_within.setTextColor(Color.rgb(125, 125, 125));
			prive_ministry.setTextColor(Color.rgb(125, 125, 125));

			prive_relati.setVisibility(View.VISIBLE);
			prive_relatia.setVisibility(View.INVISIBLE);
			prive_relatib.setVisibility(View.INVISIBLE);
			prive_relatic.setVisibility(View.INVISIBLE);
			prive_rel.setVisibility(View.INVISIBLE);
			break;
		case R.id.prive_art:
			//技术参数图
			prive_art.setTextColor(Color.rgb(0, 62, 90));
			prive_basic.setTextColor(Color.rgb(125, 125, 125));
			prive_jka.setTextColor(Color.rgb(125, 125, 125));
			prive_within.setTextColor(Color.rgb(125, 125, 125));
			prive_ministry.setTextColor(Color.rgb(125, 125, 125));
			prive_relatia.setVisibility(View.VISIBLE);
			prive_relati.setVisibility(View.INVISIBLE);
			prive_relatib.setVisibility(View.INVISIBLE);
			prive_relatic.setVisibility(View.INVISIBLE);
			prive_rel.setVisibility(View.INVISIBLE);
			Glide.with(Da_Fei_detailsActivity.this).load(technical_parameters).into(bao_tu);
			break;
		case R.id.prive_jka:
			//外观
			Glide.with(Da_Fei_detailsActivity.this).load(external_img).into(bao_tu);
			prive_jka.setTextColor(Color.rgb(0, 62, 90));
			prive_art.setTextColor(Color.rgb(125, 125, 125));
			prive_basic.setTextColor(Color.rgb(125, 125, 125));
			prive_within.setTextColor(Color.rgb(125, 125, 125));
			prive_ministry.setTextColor(Color.rgb(125, 125, 125));
			prive_relatib.setVisibility(View.VISIBLE);
			prive_relatia.setVisibility(View.INVISIBLE);
			prive_relati.setVisibility(View.INVISIBLE);
			prive_relatic.setVisibility(View.INVISIBLE);
			prive_rel.setVisibility(View.INVISIBLE);
			break;
		case R.id.prive_within:
			//内饰 
			Glide.with(Da_Fei_detailsActivity.this).load(interior_img).into(bao_tu);
			prive_within.setTextColor(Color.rgb(0, 62, 90));
			prive_art.setTextColor(Color.rgb(125, 125, 125));
			prive_jka.setTextColor(Color.rgb(125, 125, 125));
			prive_basic.setTextColor(Color.rgb(125, 125, 125));
			prive_ministry.setTextColor(Color.rgb(125, 125, 125));
			prive_relatic.setVisibility(View.VISIBLE);
			prive_relatia.setVisibility(View.INVISIBLE);
			prive_relatib.setVisibility(View.INVISIBLE);
			prive_relati.setVisibility(View.INVISIBLE);
			prive_rel.setVisibility(View.INVISIBLE);
			break;
		case R.id.prive_ministry:
			//分析说明图
			Glide.with(Da_Fei_detailsActivity.this).load(analyse).into(bao_tu);
			prive_ministry.setTextColor(Color.rgb(0, 62, 90));
			prive_art.setTextColor(Color.rgb(125, 125, 125));
			prive_jka.setTextColor(Color.rgb(125, 125, 125));
			prive_within.setTextColor(Color.rgb(125, 125, 125));
			prive_basic.setTextColor(Color.rgb(125, 125, 125));
			prive_rel.setVisibility(View.VISIBLE);
			prive_relatia.setVisibility(View.INVISIBLE);
			prive_relatib.setVisibility(View.INVISIBLE);
			prive_relatic.setVisibility(View.INVISIBLE);
			prive_relati.setVisibility(View.INVISIBLE);

			break;
		// If PD_RETURN is null or not "2", a new order is created.
		case R.id.baodetails_pay:
			if ("2".equals(PD_RETURN)) {
				update_order();
			} else {
				Get_Preserve();

			}
			break;

		default:
			break;
		}

	}

	/**
	 * Opens a fresh copy of this screen for the tapped recommendation. It carries the current
	 * departure text, is_return and the item's id. It passes no PD_RETURN, so pay there creates a
	 * new order.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads from the adapter; for the Gallery that is MyAdapter, whose items hold only id and
		// version.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		String id_priv = que.getId();
		String baodatea = baojidetails_data.getText().toString();
		Intent intent = new Intent(Da_Fei_detailsActivity.this,
				Da_Fei_detailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("DaDe_Date", baodatea);
		bundle.putString("is_return", is_return);
		bundle.putString("Da_id", id_priv);

		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Applies a date picked in CalendardayActivity. resultCode is not checked, so any non-null
	 * data is used.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			Bundle bundle = data.getExtras();

			int day = bundle.getInt("day");
			int month = bundle.getInt("month");
			int year = bundle.getInt("year");
			// These three values are read and then discarded.
			bundle.getString("city");
			bundle.getString("wxm");
			bundle.getString("airdrome_name");
			String PD_Months = "";
			String PD_Day = "";
			// The month is incremented before formatting, so a received 8 is shown as "09".
			month++;
			// Months 1–9 get a leading zero and 10–12 do not. For example, 3 becomes "03" and 11
			// stays "11".
			if (month != 10 && month != 11 && month != 12) {
				PD_Months = "0" + month;
			} else {
				PD_Months = month + "";
			}
			// Days 1–9 are zero-padded, so 5 becomes "05" and 23 stays "23". The full string for
			// year Y would be Y + "-09-05".
			if (day != 1 && day != 2 && day != 3 && day != 4 && day != 5
					&& day != 6 && day != 7 && day != 8 && day != 9) {
				PD_Day = day + "";
			} else {
				PD_Day = "0" + day;
			}
			// Other request codes compute the string but display nothing.
			switch (requestCode) {
			case 3:
				baojidetails_data.setText(year + "-" + PD_Months + "-" + PD_Day);
				break;
			case 4:
				baojidetails_data1.setText(year + "-" + PD_Months + "-"
						+ PD_Day);
				break;
			}
		}
	}

	/**
	 * Creates an order for the current aircraft, gift and departure text, and posts the reply as
	 * what 2. ticjet_id comes from the gift adapter, which sets it to the first gift while no
	 * radio button has been tapped.
	 */
	public void Get_Preserve() {
		new Thread() {
			public void run() {
				super.run();
				route_date = baojidetails_data.getText().toString();
				 // The constant "1" is passed through unchanged to FristInterface.orde.
				 JSONObject jsonObject = frist.orde(  
				Da_id,ticjet_id,  key,"1",route_date);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
				Log.v("demo", "jsonObject=" + jsonObject);
			}
		}.start();

	}

	/**
	 * Updates the existing order from the intent with this aircraft, gift and date, and posts the
	 * reply as what 3.
	 */
	public void update_order() {
		new Thread() {
			public void run() {
				super.run();
				route_date = baojidetails_data.getText().toString();
				JSONObject jsonObject = frist.update_order( Da_id, key,order_id,ticjet_id,route_date);
				Message msg = new Message();
				msg.what = 3;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
				Log.v("demo", "jsonObject=" + jsonObject);
			}
		}.start();

	}

	/**
	 * Fetches the detail for Da_id and posts it as what 1. A null reply only dismisses the dialog
	 * in handleMessage.
	 */
	public void Get_detail() {
		new Thread() {
			public void run() {
				super.run();

				JSONObject jsonObject = frist.detail(Da_id);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * Stays "3" until a gift radio button is clicked, then becomes "4". Only while it is "3" does
	 * getView force the first gift as the selection.
	 */
	private String PD = "3";
	/**
	 * Id and name of the selected gift, written by BaoDetaildapter.getView and sent with the order
	 * or put in the next screen's extras.
	 */
	private String ticjet_id;
	private String ticjet_name;
	private String scity;
	private String ecity;

	/**
	 * Runs on the thread that built the handler when the activity was constructed. It turns each
	 * posted reply into UI updates or navigation. Returning false lets the Handler's own
	 * handleMessage run as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			JSONObject Js = (JSONObject) msg.obj;
			progressDialog.dismiss();
			if (Js != null) {
				try {
					// Any code other than 200 shows a toast and leaves the lists empty. A
					// JSONException is only printed.
					if (Js.getInt("code") == 200) {

						String json_array = Js.getString("datas");

						// getServices also fills the text fields, images and jsoa. It must run
						// before the Gallery adapter is made from jsoa.
						jso = getServices(json_array);

						BaoDetaildapter adapter = new BaoDetaildapter(jso);
						lv_gift.setAdapter(adapter);
						myAdapter = new MyAdapter(jsoa);
						gallery.setAdapter(myAdapter);
						gallery.setSelection(0);

					} else {
						Toast.makeText(Da_Fei_detailsActivity.this, "该航线查询空", 0)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 2:
			JSONObject Jsa = (JSONObject) msg.obj;
			progressDialog.dismiss();
			if (Jsa != null) {

				try {
					if (Jsa.getInt("code") == 200) {
						// On "0" the order id goes straight to the ticket screen. Otherwise it
						// starts the detail flow for the return leg.
						if ("0".equals(is_return)) {
							String order_id = Jsa.getJSONObject("datas")
									.getString("order_id");
							go_time = baojidetails_data.getText().toString();
							Intent intent = new Intent(
									Da_Fei_detailsActivity.this,
									Da_Fei_DeTicketActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("date", go_time);
							bundle.putString("ticjet_name", ticjet_name);
							bundle.putString("order_id", order_id);
							bundle.putString("scity", scity);
							bundle.putString("ecity", ecity);
							bundle.putString("ft_advance", ft_advance);
							bundle.putString("aircraft_price_html",
									aircraft_price_html);
							bundle.putString("is_return", is_return);
							bundle.putString("SP_MS", SP_MS);
							bundle.putString("wzposition", wzposition);

							intent.putExtras(bundle);
							startActivity(intent);
						} else {

							// The return leg is opened with the return date as its departure date.
							// The cities and airport names are swapped, PD_RETURN is "2", and this
							// leg's gift, type, seat and date are stored under the "1"-suffixed
							// keys.
							String order_ida = Jsa.getJSONObject("datas")
									.getString("order_id");

							Intent intent = new Intent(
									Da_Fei_detailsActivity.this,
									Da_Fei_DeActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("DaDe_Date", DaDe_Date1);
							bundle.putString("DaDe_Date1", DaDe_Date1);
							bundle.putString("date1", DaDe_Date);						
							bundle.putString("ticjet_name1", ticjet_name);
							bundle.putString("SP_MS1", SP_MS);
							bundle.putString("wzposition1", wzposition);
							bundle.putString("order_id", order_ida);
							bundle.putString("city1", ecity);
							bundle.putString("city2", scity);
							bundle.putString("is_return", is_return);
							bundle.putString("PD_RETURN", "2");
							bundle.putString("airdrome_name2", 
									getIntent().getStringExtra("airdrome_name1"));
							bundle.putString("airdrome_name1", 
									getIntent().getStringExtra("airdrome_name2"));
							

							intent.putExtras(bundle);
							startActivity(intent);
						}

					}else if(Jsa.getInt("code") == 700) {						
						Toast.makeText(this,"请登录", 0).show();
						SharedPreferences sharedPreferences = getSharedPreferences(
								"lanbj", Activity.MODE_PRIVATE);
						sharedPreferences.edit().remove("key")
								.commit();
						sharedPreferences.edit()
								.remove("password").commit();
						Intent intent1=new Intent(this,LoginUserActivity.class);
						startActivity(intent1);	  						
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
		case 3:
			JSONObject Js3 = (JSONObject) msg.obj;
			progressDialog.dismiss();
			if (Js3 != null) {

				try {
					// The return-leg order was updated. The ticket screen gets this leg's data
					// with start and end places swapped back, plus the outbound values forwarded
					// from this activity's own intent.
					if (Js3.getInt("code") == 200) {
						String order_id = Js3.getJSONObject("datas").getString(
								"order_id");
						go_time = baojidetails_data.getText().toString();

						Intent intent = new Intent(Da_Fei_detailsActivity.this,
								Da_Fei_DeTicketActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("date", go_time);						
						bundle.putString("ticjet_name", ticjet_name);
						bundle.putString("order_id", order_id);
						bundle.putString("ft_advance", ft_advance);
						bundle.putString("aircraft_price_html",
								aircraft_price_html);
						bundle.putString("scity", ecity);
						bundle.putString("ecity", scity);
						bundle.putString("is_return", is_return);
						bundle.putString("SP_MS", SP_MS);
						bundle.putString("wzposition", wzposition);
						
						bundle.putString("ticjet_name1",
								getIntent().getStringExtra("ticjet_name1"));
						bundle.putString("wzposition1",
								getIntent().getStringExtra("wzposition1"));
						bundle.putString("SP_MS1",
								getIntent().getStringExtra("SP_MS1"));		
						
						bundle.putString("date1",
								getIntent().getStringExtra("date1"));
						

						intent.putExtras(bundle);
						startActivity(intent);

					}else if(Js3.getInt("code") == 700) {
						Toast.makeText(this,"请登录", 0).show();
						SharedPreferences sharedPreferences = getSharedPreferences(
								"lanbj", Activity.MODE_PRIVATE);
						sharedPreferences.edit().remove("key")
								.commit();
						sharedPreferences.edit()
								.remove("password").commit();
						Intent intent1=new Intent(this,LoginUserActivity.class);
						startActivity(intent1);
						
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;

		}

		return false;
	}

	private JSONObject object;
	private String the_price;
	private JSONObject objecta;

	/**
	 * Parses the "datas" string into fields, views and lists, and returns the gift list. Missing
	 * "helic_lsit", "gift_list" or "recommend_list" throws JSONException, which handleMessage
	 * catches. "helic_lsit" is read as a string and parsed a second time.
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {

		ArrayList<Query_bin> citys = null;
		object = new JSONObject(res);

		String resa = object.getString("helic_lsit");
		objecta = new JSONObject(resa);
		// Both branches read "aircraft_price", so the_price is the same for every is_return value.
		if (is_return.equals("2")) {
			the_price = objecta.optString("aircraft_price");
		} else {
			the_price = objecta.optString("aircraft_price");
		}

		// ft_advance gets the same current price, and aircraft_price_html gets the
		// "aircraft_originalprice" field. Both are forwarded to the ticket screen.
		ft_advance = objecta.optString("aircraft_price");
		aircraft_price_html = objecta.optString("aircraft_originalprice");
		scity = objecta.optString("start_place");
		ecity = objecta.optString("end_place");
		SP_MS = objecta.optString("aircraft_type");
		wzposition = objecta.optString("aircraft_seat");
		// Each picture URL is a fixed upload prefix followed by the file name from the reply. The
		// tab clicks load them into bao_tu.
		technical_parameters = "http://img.example//data/upload/plane/banner/1/"
				+ objecta.optString("technical_parameter");
		external_img = "http://img.example//data/upload/plane/banner/1/"
				+ objecta.optString("outside_img");
		interior_img = "http://img.example//data/upload/plane/banner/1/"
				+ objecta.optString("interior_img");
		analyse = "http://img.example//data/upload/plane/banner/1/"
				+ objecta.optString("analyse");
		baoversion.setText(objecta.optString("aircraft_name"));
		daprice.setText("￥" + the_price);
		baodetails_money.setText("总计:￥" + the_price);

		// urla is the default picture for bao_tu and also the picture for the basic tab.
		urla = "http://img.example//data/upload/plane/banner/1/"
				+ objecta.optString("parameter");
		String urlc = "http://img.example//data/upload/plane/banner/1/"
				+ objecta.optString("aircraft_image");
		Glide.with(this).load(urlc).centerCrop().into(baoji_img);
		Glide.with(this).load(urla).into(bao_tu);

		JSONArray array = object.getJSONArray("gift_list");
		// URLS is sized to the gift count so that index i matches citys index i.
		URLS = new String[array.length()];
		if (array != null && !array.equals("[]")) {
			citys = new ArrayList<Query_bin>();
			for (int i = 0; i < array.length(); i++) {
				Query_bin que = new Query_bin();
				// This local shadows the field object only inside the loop.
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
			// Here object is again the field holding the whole reply, because the loop's local of
			// the same name is out of scope.
			JSONArray array_4 = object.getJSONArray("recommend_list");
			jsoa = new ArrayList<Query_bin>();
			// Sized to the recommendation count; entry j is the full image URL for jsoa entry j.
			URLSA = new String[array_4.length()];
			if (array_4 != null && !array_4.equals("[]")) {
				for (int j = 0; j < array_4.length(); j++) {
					Query_bin car1 = new Query_bin();
					JSONObject object1 = array_4.getJSONObject(j);
					car1.setId(object1.optString("id"));
					car1.setVersion(object1.optString("aircraft_model"));
					URLSA[j] = "http://img.example//data/upload/plane/banner/1/"
							+ object1.optString("aircraft_image");

					jsoa.add(car1);
				}
			}
		}
		return citys;

	}

	/**
	 * Single-choice gift list. The states map holds the checked flag for each row, keyed by the
	 * row position as a string. The chosen row's id and name are copied into ticjet_id and
	 * ticjet_name.
	 */
	class BaoDetaildapter extends BaseAdapter {
		private Query_bin query;
		/**
		 * Declared here but not read anywhere in this adapter.
		 */
		Boolean flag = true;
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		ArrayList<Query_bin> findworks;

		public BaoDetaildapter(ArrayList<Query_bin> findworks) {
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

		class HolderView {

			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
			TextView tv6;
			ImageView mImageView;
			RadioButton rdBtn;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// convertView is ignored, so every call inflates a new row and a new holder.
			HolderView holder = new HolderView();
			query = findworks.get(position);
			final View view = LayoutInflater.from(Da_Fei_detailsActivity.this)
					.inflate(R.layout.ticketdetail_listview, null);
			holder.tv1 = (TextView) view.findViewById(R.id.detail_name);
			holder.tv2 = (TextView) view.findViewById(R.id.detail_num);
			holder.tv3 = (TextView) view.findViewById(R.id.detail_price);

			holder.mImageView = (ImageView) view.findViewById(R.id.iv_gift);

			holder.tv1.setText(query.getGift_name());
			holder.tv2.setText("数量:" + query.getGift_num() + "份");
			holder.tv3.setText(query.getGift_price());

			// The shared url field is overwritten for each row drawn.
			url = "http://img.example/data/upload/plane/gift/1/"
					+ URLS[position];
			Glide.with(Da_Fei_detailsActivity.this).load(url).centerCrop()
					.into(holder.mImageView);

			final RadioButton radio = (RadioButton) view
					.findViewById(R.id.sltrue_btn);

			holder.rdBtn = radio;

			// A click first marks every known row unchecked and sets PD to "4". Then it stores
			// this row's checked state and redraws. The redraw makes getView copy the chosen gift
			// into the activity fields.
			holder.rdBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// PD changes only when states already has keys, which getView adds for each
					// unchecked row it draws.
					for (String key : states.keySet()) {
						states.put(key, false);
						PD = "4";
					}
					states.put(String.valueOf(position), radio.isChecked());
					notifyDataSetChanged();
				}
			});

			// A missing or false entry is stored as false, so every drawn row gets a key. A true
			// entry selects this row's gift.
			boolean res = false;
			if (states.get(String.valueOf(position)) == null
					|| states.get(String.valueOf(position)) == false) {
				res = false;
				states.put(String.valueOf(position), false);

			} else {
				res = true;
				ticjet_id = query.getId();
				ticjet_name = query.getGift_name();
			}
			holder.rdBtn.setChecked(res);

			// until a radio button is clicked, the first gift is selected by default
			if (PD.equals("3")) {
				int selectedPosition = 0;
				if (selectedPosition == position) {
					holder.rdBtn.setChecked(true);
				}
				// Runs on every row drawn while PD is "3", whichever row that is, and points the
				// selection at gift 0.
				query = findworks.get(0);
				ticjet_id = query.getId();
				ticjet_name = query.getGift_name();
			}

			view.setTag(holder);
			// Resets query to this row's item after the default-selection step may have pointed it
			// at gift 0.
			query = findworks.get(position);
			return view;

		}

	}

	/**
	 * Backs the Gallery with recommended aircraft. Each tile shows the model name over a darkened
	 * image from URLSA.
	 */
	private class MyAdapter extends BaseAdapter {
		private Query_bin query;
		ArrayList<Query_bin> findworks;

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder = new HolderView();
			query = findworks.get(position);
			final View view = View.inflate(Da_Fei_detailsActivity.this,
					R.layout.baoji_details_item, null);

			holder.tv1 = (TextView) view.findViewById(R.id.baodetails_name);
			holder.mImageView = (ImageView) view.findViewById(R.id.iv_image);

			holder.tv1.setText(query.getVersion());

			// darken the image
			int brightness = -40;
			ColorMatrix matrix = new ColorMatrix();
			matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
					brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
			ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
			holder.mImageView.setColorFilter(cmcf);

			// position indexes URLSA and findworks alike, since getServices fills both in the same
			// loop.
			urlb = URLSA[position];
			Glide.with(Da_Fei_detailsActivity.this).load(urlb).centerCrop()
					.into(holder.mImageView);
			return view;
		}

		class HolderView {

			TextView tv1;
			ImageView mImageView;
		}
	}

}
