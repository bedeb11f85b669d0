/*
 * Shows helicopter offerings loaded by one HTTP request. onCreate binds the views and listeners,
 * then getData fetches a JSON payload whose "datas" value holds three arrays. "indextype_limit"
 * entries fill the ListView through MyAdapter, "indextype_list" entries fill the GridView through
 * MyAdapter1, and "indextype_helicopter" entries fill a featured header and set route_date and
 * IN_ID. Tapping a list or grid item, or the featured "see" view, opens
 * XHelicopter_detailsActivity with "decide" "13", a route date and an id. The aircraft button
 * shows a full-screen popup from dialoga whose rows start other activities; bottom-bar buttons and
 * Back open MainActivity with an "onekey" extra.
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

public class XHelicopterCitylineActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tv_title, frist_class_date, recommended, introduction,
			frist_class_see;
	private ImageView iv_back;
	/**
	 * Parsed "indextype_limit" entries. getData builds a new list on each successful response and
	 * hands it to MyAdapter, which keeps that same list reference.
	 */
	private ArrayList<Query_bin> indexLimitItems;
	/**
	 * Parsed "indextype_list" entries, built the same way and backing the GridView through
	 * MyAdapter1.
	 */
	private ArrayList<Query_bin> indexListItems;
	private ListView major_list;
	private GridView gridview;
	private Button aircraft;
	private ProgressDialog progressDialog;
	private JSONObject object;
	private LinearLayout btn_activity, btn_hd, btn_message, my_class, btn_huan;
	/**
	 * getData doesn't create this popup: dialoga builds a new one on each call. The aircraft
	 * branch of onClick and the popup's own handlers read it, so dialoga must run before it is
	 * used.
	 */
	private PopupWindow window;
	private View view;
	private LayoutInflater inflater;
	/**
	 * Both come from the last "indextype_helicopter" entry. They stay null until a response with
	 * that array arrives, so a "see" tap before then puts null extras into the intent.
	 */
	private String route_date, IN_ID;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xhelicopter_cityline);
		// The dialog shows before the request starts, and every success or failure callback in
		// getData dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("直升机婚礼");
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
		scrollView = (ScrollView) findViewById(R.id.sv);
		// getData runs last, so every view its callback writes to, including scrollView, is
		// already bound.
		getData();

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches on the clicked view's id. dialoga first sets this listener on the popup rows,
		// then gives each row its own handler, so those ids never reach this switch.
		switch (v.getId()) {
		// Opens MainActivity with "onekey" "4", the same intent the Back key sends, but without
		// finishing this screen.
		case R.id.iv_back:
			Intent intentac = new Intent(this, MainActivity.class);
			intentac.putExtra("onekey", "4");
			startActivity(intentac);
			break;
		case R.id.frist_class_see:
			intent = new Intent(this, XHelicopter_detailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("decide", "13");
			bundle.putString("DaDe_Date", route_date);
			bundle.putString("ID_XX", IN_ID);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// Only this branch calls finish(), taking this screen off the back stack; the other
		// MainActivity branches leave it underneath.
		case R.id.btn_activity:
			Intent intent9 = new Intent(this, MainActivity.class);
			startActivity(intent9);
			finish();
			break;
		case R.id.btn_hd:
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("onekey", "123");
			startActivity(intent);
			break;
		case R.id.btn_huan:
			Intent intent11 = new Intent(this, Da_Fei_De.class);
			startActivity(intent11);
			break;
		case R.id.more:
		case R.id.btn_message:
			Intent intent8 = new Intent(this, MainActivity.class);
			intent8.putExtra("onekey", "2");
			startActivity(intent8);
			break;
		case R.id.my_class:
			Intent intent10 = new Intent(this, MainActivity.class);
			intent10.putExtra("onekey", "5");
			startActivity(intent10);
			break;
		// dialoga runs first on every press and replaces window with a newly built popup, so the
		// check reads that new instance before showa displays it.
		case R.id.aircraft:
			dialoga();
			if (!window.isShowing()) {
				showa();
			} else {
				aircraft.setClickable(true);
				window.dismiss();

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the adapter of whichever view was tapped, so one handler serves the ListView and
		// the GridView; both adapters return a Query_bin from getItem.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		String DaDe_Date = que.getRoute_dates();
		String ID_XX = que.getId();
		Intent intent = new Intent(this, XHelicopter_detailsActivity.class);
		Bundle bundle = new Bundle();
		// Same extras as the featured "see" tap, but taken from the tapped entry instead of
		// route_date and IN_ID.
		bundle.putString("decide", "13");
		bundle.putString("ID_XX", ID_XX);
		bundle.putString("DaDe_Date", DaDe_Date);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 获取列表数据json
	 */
	public void getData() {
		HttpClient.getUrl(Urls.HELICOPER_WEDDING,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// Both lists are replaced before parsing. If parsing later throws, the
						// adapters still show the previous lists while these fields hold the new,
						// partly filled ones.
						indexLimitItems = new ArrayList<Query_bin>();
						indexListItems = new ArrayList<Query_bin>();
						progressDialog.dismiss();
						try {
							// The "datas" value is read as a string and parsed again into a
							// JSONObject; getString throws if the key is absent, which jumps to
							// the catch.
							String json_array = response.getString("datas");
							object = new JSONObject(json_array);
							// getJSONArray throws JSONException when the key is missing or isn't
							// an array, skipping everything up to the catch, including both
							// setAdapter calls.
							JSONArray array = object
									.getJSONArray("indextype_limit");
							if (array != null && !array.equals("[]")) {
								// Each element becomes one Query_bin. optString gives "" for
								// absent keys, so missing fields show as empty text. The image URL
								// is read from the "aircraft_images" key.
								for (int j = 0; j < array.length(); j++) {
									Query_bin car = new Query_bin();
									JSONObject object1 = array.getJSONObject(j);
									car.setTitle(object1.optString("title"));
									car.setAircraft_model(object1
											.optString("aircraft_model"));
									car.setRoute_dates(object1
											.optString("route_date"));
									car.setId(object1.optString("id"));
									car.setAircraft_name(object1
											.optString("aircraft_name"));
									car.setAircraft_seat(object1
											.optString("aircraft_seat"));
									car.setAircraft_originalprice(object1
											.optString("aircraft_originalprice"));
									car.setAircraft_price(object1
											.optString("aircraft_price"));
									car.setAircraft_image(object1
											.optString("aircraft_images"));
									indexLimitItems.add(car);
								}
							}
							JSONArray array1 = object
									.getJSONArray("indextype_list");
							if (array1 != null && !array1.equals("[]")) {
								for (int j = 0; j < array1.length(); j++) {
									Query_bin car = new Query_bin();
									JSONObject object1 = array1
											.getJSONObject(j);
									car.setTitle(object1.optString("title"));
									car.setAircraft_model(object1
											.optString("aircraft_model"));
									car.setRoute_dates(object1
											.optString("route_date"));
									car.setId(object1.optString("id"));
									car.setAircraft_name(object1
											.optString("aircraft_name"));
									car.setAircraft_seat(object1
											.optString("aircraft_seat"));
									car.setAircraft_originalprice(object1
											.optString("aircraft_originalprice"));
									car.setAircraft_price(object1
											.optString("aircraft_price"));
									car.setAircraft_image(object1
											.optString("aircraft_images"));
									indexListItems.add(car);
								}
							}
							JSONArray array2 = object
									.getJSONArray("indextype_helicopter");
							// Every element overwrites the header texts, route_date and IN_ID, so
							// with several entries the last one wins. An empty array leaves them
							// as they were.
							if (array2 != null && !array2.equals("[]")) {
								for (int j = 0; j < array2.length(); j++) {
									new Query_bin();
									JSONObject object1 = array2
											.getJSONObject(j);
									frist_class_date.setText(object1
											.optString("route_date"));
									recommended.setText(object1
											.optString("aircraft_name"));
									// Example: model "X", seat "6" and price "100" give "X 6席
									// 100/人".
									introduction.setText(object1
											.optString("aircraft_model")
											+ " "
											+ object1
													.optString("aircraft_seat")
											+ "席  "
											+ object1
													.optString("aircraft_price")
											+ "/人");
									route_date = object1
											.optString("route_date");
									IN_ID = object1.optString("id");
								}
							}
							// Both adapters are set only after all three arrays parse without an
							// exception.
							MyAdapter adapter = new MyAdapter(indexLimitItems);
							major_list.setAdapter(adapter);
							MyAdapter1 adapter1 = new MyAdapter1(indexListItems);
							gridview.setAdapter(adapter1);

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after every successful response, whether or not parsing threw,
						// returning the page to its top.
						scrollView.smoothScrollTo(0, 0);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						// Each failure variant only dismisses the dialog. The lists and the header
						// keep whatever they showed before.
						progressDialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						progressDialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * Centres the popup in the window; aircraft only supplies the window the popup attaches to.
	 */
	private void showa() {
		window.showAtLocation(aircraft, Gravity.CENTER, 0, 0);
	}

	/**
	 * Builds a full-screen, focusable popup from xhelicoptera_dialog on each call, overwriting
	 * inflater, view and window every time.
	 */
	public void dialoga() {
		inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.xhelicoptera_dialog, null);
		window = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		window.setFocusable(true);
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		LinearLayout tv_tehui = (LinearLayout) view
				.findViewById(R.id.in_the_air);
		LinearLayout btn_fristclass = (LinearLayout) view
				.findViewById(R.id.wedding);
		btn_fristclass.setOnClickListener(this);
		LinearLayout btn_business_air = (LinearLayout) view
				.findViewById(R.id.golf);
		btn_business_air.setOnClickListener(this);
		LinearLayout btn_member = (LinearLayout) view
				.findViewById(R.id.a_dedicated_line);
		btn_member.setOnClickListener(this);
		// The close icon only dismisses the popup. Like every popup handler here, it also sets
		// aircraft clickable again.
		qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				aircraft.setClickable(true);
				window.dismiss();
			}
		});
		tv_tehui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XHelicopterCitylineActivity.this,
						In_The_AirActivity.class);
				startActivity(intent);
				aircraft.setClickable(true);
				window.dismiss();
			}
		});
		// Replaces the listener set just above and starts another instance of this same activity.
		btn_fristclass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XHelicopterCitylineActivity.this,
						XHelicopterCitylineActivity.class);
				startActivity(intent);
				aircraft.setClickable(true);
				window.dismiss();
			}
		});
		// Replaces the earlier listener on the golf row and opens
		// XHelicopterCitylineActivityActivity.
		btn_business_air.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XHelicopterCitylineActivity.this,
						XHelicopterCitylineActivityActivity.class);
				startActivity(intent);
				aircraft.setClickable(true);
				window.dismiss();
			}
		});
		btn_member.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XHelicopterCitylineActivity.this,
						City_HelicopterActivity.class);
				startActivity(intent);
				aircraft.setClickable(true);
				window.dismiss();
			}
		});
	}

	/**
	 * Backs the ListView. getView inflates a new row for every position without reusing
	 * convertView. The holder is stored with setTag, but nothing here reads it back.
	 */
	class MyAdapter extends BaseAdapter {
		private Query_bin query;
		private Query_bin querya;
		Boolean flag = true;
		ArrayList<Query_bin> findworks;

		public MyAdapter(ArrayList<Query_bin> findworks) {
			super();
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
			// query holds only the entry being bound; it's reassigned on every getView call.
			query = findworks.get(position);
			View view = LayoutInflater.from(XHelicopterCitylineActivity.this)
					.inflate(R.layout.xhelicoptercityline_list, null);
			holder.tv1 = (TextView) view.findViewById(R.id.end_place);
			holder.tv2 = (TextView) view.findViewById(R.id.tv_yera);
			holder.tv3 = (TextView) view.findViewById(R.id.tv_contact);
			holder.tv4 = (TextView) view.findViewById(R.id.aircraft_model);
			holder.tv5 = (TextView) view.findViewById(R.id.aircraft_price);
			holder.tv6 = (TextView) view
					.findViewById(R.id.aircraft_originalprice);
			holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
			holder.tv1.setText(query.getAircraft_name());
			holder.tv2.setText(query.getRoute_dates());
			holder.tv3.setText(query.getTitle());
			// Example: model "X" and seat "6" give "X 6 席".
			holder.tv4.setText(query.getAircraft_model() + " " + query.getAircraft_seat() + " 席");
			holder.tv5.setText(query.getAircraft_price());
			holder.tv6.setText(query.getAircraft_originalprice());
			// Strike-through is added to the paint's existing flags on the original-price text.
			holder.tv6.getPaint().setFlags(
					holder.tv6.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// Glide loads the stored image URL into the row image asynchronously, tied to this
			// activity's lifecycle.
			Glide.with(XHelicopterCitylineActivity.this)
					.load(query.getAircraft_image()).into(holder.iv_image);
			view.setTag(holder);
			return view;
		}

		class HolderView {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
			TextView tv6;
			ImageView iv_image;
		}
	}

	/**
	 * Backs the GridView. Like MyAdapter it inflates a new cell on every call, but it sets no tag
	 * on the view.
	 */
	private class MyAdapter1 extends BaseAdapter {
		private Query_bin query;
		ArrayList<Query_bin> findworks;

		public MyAdapter1(ArrayList<Query_bin> findworks) {
			super();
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
			View view = View.inflate(XHelicopterCitylineActivity.this,
					R.layout.xhelicoptercitylinea_list, null);
			holder.tv1 = (TextView) view.findViewById(R.id.bao_position);
			holder.tv2 = (TextView) view.findViewById(R.id.tha_date);
			holder.tv3 = (TextView) view.findViewById(R.id.wedding_price);
			holder.tv4 = (TextView) view.findViewById(R.id.wedding_price_a);
			holder.tv5 = (TextView) view.findViewById(R.id.name);
			holder.mImageView = (ImageView) view.findViewById(R.id.wedding_img);
			holder.tv1.setText(query.getAircraft_name());
			holder.tv2.setText(query.getRoute_dates());
			// Example: price "100" gives "￥100/人". The next line puts the "市场价：" label in front of
			// the original price.
			holder.tv3.setText("￥" + query.getAircraft_price() + "/人");
			holder.tv4.setText("市场价：" + query.getAircraft_originalprice());
			holder.tv5.setText(query.getAircraft_model() + " " + query.getAircraft_seat() + " 席");
			// centerCrop scales the image to fill the cell and trims the overflow; the list rows
			// load without it.
			Glide.with(XHelicopterCitylineActivity.this)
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
	 * The Back key is handled here instead of by super: it opens MainActivity with "onekey" "4",
	 * like the back icon, and returns false. Every other key goes to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intentac = new Intent(this, MainActivity.class);
			intentac.putExtra("onekey", "4");
			startActivity(intentac);
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
