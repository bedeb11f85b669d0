/*
 * Builds a helicopter golf screen from one JSON request. onCreate shows a progress dialog, wires
 * the listeners and calls getData. Its success callback parses the "datas" payload into three
 * arrays. "indextype_limit" fills the ListView through MyAdapter, "indextype_list" fills the
 * GridView through MyAdapter1, and "indextype_helicopter" fills the featured header and stores
 * route_date and IN_ID. Taps on list rows, grid cells or the featured "see" text open
 * XHelicopter_detailsActivity with a bundle of decide "13", a route date and an id. The bottom
 * buttons, back icon and Back key open MainActivity with an "onekey" extra, and the aircraft
 * button opens a full-screen popup menu of other helicopter screens.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and item-click listener, so the ListView and the GridView share
 * one onItemClick.
 */
public class XHelicopterCitylineActivityActivity extends Activity implements
		OnClickListener, OnItemClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private TextView frist_class_see;
	private TextView frist_class_date;
	private TextView recommended;
	private TextView introduction;
	private ListView major_list;
	private GridView gridview;
	/**
	 * Grid items parsed from "indextype_list"; null until the first successful response.
	 */
	private ArrayList<Query_bin> indexListItems;
	/**
	 * List items parsed from "indextype_limit"; null until the first successful response.
	 */
	private ArrayList<Query_bin> indexLimitItems;
	private ProgressDialog progressDialog;
	private Button aircraft;
	/**
	 * Parsed "datas" object from the latest successful response.
	 */
	private JSONObject object;
	private LinearLayout btn_activity;
	private LinearLayout btn_hd;
	private LinearLayout btn_huan;
	private LinearLayout btn_message;
	private LinearLayout my_class;

	private LayoutInflater inflater;
	/**
	 * The inflated popup view and its PopupWindow, both replaced on every dialoga call.
	 */
	private View view;
	private PopupWindow window;
	private ScrollView sv;
	/**
	 * Route date and id of the featured entry; both stay null until a response arrives, so tapping
	 * frist_class_see earlier passes null extras.
	 */
	private String route_date;
	private String IN_ID;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xhelicopter_cityline);

		// Shown before the request starts; the success handler and each failure override dismiss
		// it.
		progressDialog = new ProgressDialog(XHelicopterCitylineActivityActivity.this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("直升机高尔夫");

		frist_class_date = (TextView) findViewById(R.id.frist_class_date);
		recommended = (TextView) findViewById(R.id.recommended);
		introduction = (TextView) findViewById(R.id.introduction);

		frist_class_see = (TextView) findViewById(R.id.frist_class_see);
		frist_class_see.setOnClickListener(this);

		major_list = (ListView) findViewById(R.id.major_list);
		major_list.setOnItemClickListener(this);

		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(this);

		btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
		btn_activity.setOnClickListener(this);

		btn_hd = (LinearLayout) findViewById(R.id.btn_hd);
		btn_hd.setOnClickListener(this);

		btn_message = (LinearLayout) findViewById(R.id.btn_message);
		btn_message.setOnClickListener(this);

		my_class = (LinearLayout) findViewById(R.id.my_class);
		my_class.setOnClickListener(this);

		aircraft = (Button) findViewById(R.id.aircraft);
		aircraft.setOnClickListener(this);

		btn_huan = (LinearLayout) findViewById(R.id.btn_huan);
		btn_huan.setOnClickListener(this);

		sv = (ScrollView) findViewById(R.id.sv);

		// The request is asynchronous, so every view it writes to must already be looked up above.
		getData();

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches on the clicked view's id; the popup entries registered with this are later
		// given their own listeners in dialoga, so they never reach here.
		switch (v.getId()) {
		case R.id.iv_back:

			// The back icon opens MainActivity with onekey "4" without finishing this activity,
			// the same as the Back key in onKeyDown.
			Intent intentac = new Intent(this, MainActivity.class);
			intentac.putExtra("onekey", "4");
			startActivity(intentac);

			break;
		case R.id.frist_class_see:

			// Opens details for the featured entry with the date and id saved by the last
			// "indextype_helicopter" element.
			intent = new Intent(this, XHelicopter_detailsActivity.class);

			Bundle bundle = new Bundle();
            bundle.putString("decide", "13");
            bundle.putString("DaDe_Date", route_date);
            bundle.putString("ID_XX", IN_ID);


			intent.putExtras(bundle);
			startActivity(intent);

			break;
		case R.id.aircraft:

			// dialoga builds a new PopupWindow each time, so window here always refers to the one
			// just created.
			dialoga();
			if (!window.isShowing()) {
				showa();
			} else {
				aircraft.setClickable(true);
				window.dismiss();

			}
			break;

		case R.id.btn_activity:

			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			// The only branch that finishes this activity after starting MainActivity.
			this.finish();

			break;
		case R.id.btn_hd:

			intent = new Intent(this, MainActivity.class);
			intent.putExtra("onekey", "123");

			startActivity(intent);

			break;
		case R.id.btn_message:
		// Shares the btn_message branch, opening MainActivity with onekey "2".
		case R.id.more:

			intent = new Intent(this, MainActivity.class);
			intent.putExtra("onekey", "2");

			startActivity(intent);

			break;
		case R.id.my_class:

			intent = new Intent(this, MainActivity.class);
			intent.putExtra("onekey", "5");

			startActivity(intent);

			break;
		case R.id.btn_huan:

			// Opens Da_Fei_De without extras.
			intent = new Intent(this, Da_Fei_De.class);

			startActivity(intent);
			break;
		}
	}

	// popwindow显示的位置
	private void showa() {
		// Centres the popup in the window that holds aircraft; the anchor supplies the window
		// token and both offsets are zero.
		window.showAtLocation(aircraft, Gravity.CENTER, 0,
				0); // 设置layout在PopupWindow中显示的位置
	}

	// popwindow显示
	public void dialoga() {
		// Inflates xhelicoptera_dialog into a full-screen popup and binds five targets; each one
		// dismisses the popup and makes aircraft clickable again.
		inflater = (LayoutInflater) XHelicopterCitylineActivityActivity.this
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(R.layout.xhelicoptera_dialog, null);

		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// A focusable popup takes input focus while shown.
		window.setFocusable(true);

		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		LinearLayout tv_tehui = (LinearLayout) view.findViewById(R.id.in_the_air);

		LinearLayout btn_fristclass = (LinearLayout) view.findViewById(R.id.wedding);
		// A view keeps one click listener, so the anonymous listener set further down replaces
		// this one; the same holds for golf and a_dedicated_line.
		btn_fristclass.setOnClickListener(this);

		LinearLayout btn_business_air = (LinearLayout) view.findViewById(R.id.golf);
		btn_business_air.setOnClickListener(this);

		LinearLayout btn_member = (LinearLayout) view.findViewById(R.id.a_dedicated_line);
		btn_member.setOnClickListener(this);

		// The close icon only dismisses the popup and starts nothing.
		qq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				aircraft.setClickable(true);
				window.dismiss();
			}
		});

		tv_tehui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				intent = new Intent(XHelicopterCitylineActivityActivity.this,
						In_The_AirActivity.class);
				startActivity(intent);

				aircraft.setClickable(true);
				window.dismiss();
			}
		});

		// The wedding entry opens XHelicopterCitylineActivity, a different class from this one.
		btn_fristclass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;

				intent = new Intent(XHelicopterCitylineActivityActivity.this,
						XHelicopterCitylineActivity.class);
				startActivity(intent);

				aircraft.setClickable(true);
				window.dismiss();
			}
		});

		// The golf entry starts a new instance of this same activity, which shows its own dialog
		// and fetches the data again.
		btn_business_air.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;

				intent = new Intent(XHelicopterCitylineActivityActivity.this,
						XHelicopterCitylineActivityActivity.class);
				startActivity(intent);

				aircraft.setClickable(true);
				window.dismiss();
			}
		});

		btn_member.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				intent = new Intent(XHelicopterCitylineActivityActivity.this,
						City_HelicopterActivity.class);
				startActivity(intent);

				aircraft.setClickable(true);
				window.dismiss();

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// The cast holds for both views because MyAdapter and MyAdapter1 each return a Query_bin
		// from getItem.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		// The keys and decide value match those sent by frist_class_see, so the details screen
		// receives one format from every entry point.
		String DaDe_Date = que.getRoute_dates();
		String ID_XX = que.getId();
		intent = new Intent(this, XHelicopter_detailsActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("decide", "13");
		bundle.putString("ID_XX", ID_XX);
		bundle.putString("DaDe_Date", DaDe_Date);

		intent.putExtras(bundle);
		startActivity(intent);

	}

	public void getData() {

		// The handler methods below update views directly when the response arrives.
		HttpClient.getUrl(Urls.HELICOPER_GOLFING, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				// The lists are rebuilt on every success, so a repeated response replaces earlier
				// items rather than appending to them.
				indexLimitItems = new ArrayList<Query_bin>();
				indexListItems = new ArrayList<Query_bin>();

				// Dismissed before parsing, so a JSONException below cannot leave the dialog on
				// screen.
				progressDialog.dismiss();
				try {

					// Reading "datas" as a string and parsing it again handles a nested object and
					// a JSON-encoded string alike.
					String json_array = response.getString("datas");

					object = new JSONObject(json_array);

					// getJSONArray throws if the key is missing or not an array; the catch then
					// skips everything after it, including setting both adapters.
					JSONArray array = object.getJSONArray("indextype_limit");

					if (array != null) {
						{
							if (!array.equals("[]")) {
								for (int j = 0; j < array.length(); j++) {
									// 利用for循环所取出的每个JSONObject转成bean
									Query_bin car = new Query_bin();
									JSONObject object = array
											.getJSONObject(j);
									// optString returns an empty string for an absent key, so a
									// missing field shows as blank text rather than failing.
									car.setTitle(object.optString("title"));
									car.setAircraft_model(object
											.optString("aircraft_model"));
									// The "route_date" key feeds setRoute_dates.
									car.setRoute_dates(object
											.optString("route_date"));
									car.setId(object.optString("id"));
									car.setAircraft_name(object
											.optString("aircraft_name"));
									car.setAircraft_seat(object
											.optString("aircraft_seat"));
									car.setAircraft_originalprice(object
											.optString("aircraft_originalprice"));

									car.setAircraft_price(object
											.optString("aircraft_price"));
									// The plural "aircraft_images" key feeds setAircraft_image,
									// which the adapters hand to Glide.
									car.setAircraft_image(object
											.optString("aircraft_images"));

									indexLimitItems.add(car);
								}
							}
						}
					}
					// Same field mapping as the limit array; these items go to the GridView.
					JSONArray array1 = object.getJSONArray("indextype_list");
					if (array1 != null) {
						{
							if (!array1.equals("[]")) {
								for (int j = 0; j < array1.length(); j++) {
									// 利用for循环所取出的每个JSONObject转成bean
									Query_bin car = new Query_bin();
									JSONObject object = array1
											.getJSONObject(j);

									car.setTitle(object.optString("title"));
									car.setAircraft_model(object
											.optString("aircraft_model"));
									car.setRoute_dates(object
											.optString("route_date"));
									car.setId(object.optString("id"));
									car.setAircraft_name(object
											.optString("aircraft_name"));
									car.setAircraft_seat(object
											.optString("aircraft_seat"));
									car.setAircraft_originalprice(object
											.optString("aircraft_originalprice"));

									car.setAircraft_price(object
											.optString("aircraft_price"));
									car.setAircraft_image(object
											.optString("aircraft_images"));

									indexListItems.add(car);
								}
							}
						}
					}
					// Every featured element overwrites the header and the saved date and id, so
					// only the last element stays shown and linked.
					JSONArray array2 = object.getJSONArray("indextype_helicopter");
					if (array2 != null) {

						{
							if (!array2.equals("[]")) {
								for (int j = 0; j < array2.length(); j++) {
									Query_bin car = new Query_bin();
									JSONObject object = array2
											.getJSONObject(j);
									frist_class_date.setText(object
											.optString("route_date"));
									recommended.setText(object
											.optString("aircraft_name"));
									// For model "A", seat "5" and price "100" the text becomes "A
									// 5席  100/人".
									introduction.setText(object
											.optString("aircraft_model")
											+ " "
											+ object.optString("aircraft_seat")
											+ "席  "
											+ object.optString("aircraft_price")
											+ "/人");
									route_date = object.optString("route_date");

									IN_ID = object.optString("id");
								}
							}
						}
					}

					// The adapters are attached only after all three arrays parse without error.
					MyAdapter adapter = new MyAdapter(indexLimitItems);
					major_list.setAdapter(adapter);

					MyAdapter1 adapter1 = new MyAdapter1(indexListItems);
					gridview.setAdapter(adapter1);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Outside the try, so the scroll back to the top also runs when parsing fails.
				sv.smoothScrollTo(0, 0);
			}

			// Each of the three failure overloads covers a different error-body type (string, JSON
			// object, JSON array) and only dismisses the progress dialog.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * Binds the limit items to the list rows, inflating a fresh row on every call without reusing
	 * convertView.
	 */
	class MyAdapter extends BaseAdapter {
		ArrayList<Query_bin> findworks;
		private Query_bin query;
		private Query_bin querya;
		Boolean flag = true;

		public MyAdapter(ArrayList<Query_bin> findWorks) {
			this.findworks = findWorks;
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
			// The position doubles as the row id.
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is filled and stored as the row tag on every call.
			final HolderView holder = new HolderView();
			query = findworks.get(position);


			View view = LayoutInflater.from(
					XHelicopterCitylineActivityActivity.this).inflate(
					R.layout.xhelicoptercityline_list, null);

			holder.tv1 = (TextView) view.findViewById(R.id.end_place);
			holder.tv2 = (TextView) view.findViewById(R.id.tv_yera);
			holder.tv3 = (TextView) view.findViewById(R.id.tv_contact);
			holder.tv4 = (TextView) view.findViewById(R.id.aircraft_model);
			holder.tv5 = (TextView) view.findViewById(R.id.aircraft_price);
			holder.tv6 = (TextView) view.findViewById(R.id.aircraft_originalprice);
			holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);

			holder.tv1.setText(query.getAircraft_name());
			holder.tv2.setText(query.getRoute_dates());
			holder.tv3.setText(query.getTitle());
			// For model "A" and seat "5" the row shows "A 5 席".
			holder.tv4.setText(query.getAircraft_model() + " " + query.getAircraft_seat() + " 席");

			holder.tv5.setText(query.getAircraft_price());
			// The original price is prefixed with "原价:".
			holder.tv6.setText("原价:" + query.getAircraft_originalprice());

			// Glide loads the image from the aircraft_images value into the row's ImageView
			// asynchronously.
			Glide.with(XHelicopterCitylineActivityActivity.this).load(
					query.getAircraft_image()).into(holder.iv_image);
			view.setTag(holder);

			return view;
		}

		class HolderView {
			ImageView iv_image;
			TextView tv1, tv2, tv3, tv4, tv5, tv6;
		}
	}

	/**
	 * Binds the list items to the grid cells, again inflating a new cell on every call.
	 */
	private class MyAdapter1 extends BaseAdapter {
		ArrayList<Query_bin> findworks;
		private Query_bin query;

		public MyAdapter1(ArrayList<Query_bin> findWorks) {
			this.findworks = findWorks;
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

			View view = View.inflate(XHelicopterCitylineActivityActivity.this,
					R.layout.xhelicoptercitylinea_list, null);

			holder.tv1 = (TextView) view.findViewById(R.id.bao_position);
			holder.tv2 = (TextView) view.findViewById(R.id.tha_date);
			holder.tv3 = (TextView) view.findViewById(R.id.wedding_price);
			holder.tv4 = (TextView) view.findViewById(R.id.wedding_price_a);
			holder.tv5 = (TextView) view.findViewById(R.id.name);

			holder.mImageView = (ImageView) view.findViewById(R.id.wedding_img);

			holder.tv1.setText(query.getAircraft_name());
			holder.tv2.setText(query.getRoute_dates());

			// A price of "100" is shown as "￥100/人".
			holder.tv3.setText("￥" + query.getAircraft_price() + "/人");

			holder.tv4.setText(query.getAircraft_originalprice());
			// Strike-through is added to the paint's existing flags.
			holder.tv4.getPaint().setFlags(holder.tv4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
			holder.tv5.setText(query.getAircraft_model() + " " + query.getAircraft_seat() + " 席");
			// centerCrop scales the image to fill the cell and trims the overflow.
			Glide.with(XHelicopterCitylineActivityActivity.this).load(
					query.getAircraft_image()).centerCrop()
					.into(holder.mImageView);

			return view;
		}

		class HolderView {
			ImageView mImageView;
			TextView tv1, tv2, tv3, tv4, tv5;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity with onekey "4" and returns without calling super, so the
		// default Back handling in onKeyDown is skipped and the activity is not finished here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intentac = new Intent(this, MainActivity.class);
			intentac.putExtra("onekey", "4");
			startActivity(intentac);
			return false;
		} else {
			// Every other key keeps the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}
}
