/*
 * Lists the aircraft offered between two cities, loaded from a server, and sends the user on to a
 * detail screen or a date picker. onCreate reads the route, date and order extras from the
 * launching intent, builds the view and starts one of two queries. getData filters by DaDe_Date
 * and getData1 by DaDe_Date1, both on the same endpoint. On success each parses "datas" →
 * "indextype_list" into jso and a parallel image-name array URLS, then installs a new MyAdapter
 * that reads both by position. Item taps and the date area forward the same extras to the next
 * screen.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.utils.XListView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Da_Fei_DeActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener {
	private ImageView iv_back;
	private XListView lv_dafeide;
	/**
	 * Rows from the last successful response; each success replaces the whole list before a new
	 * adapter is built on it.
	 */
	private ArrayList<Query_bin> jso;
	private JSONObject object;
	private String DaDe_Date;
	private TextView name_sz;
	/**
	 * Image file names indexed like jso, so URLS[i] belongs to the row at position i.
	 */
	private String[]URLS; 
	private String url;
	private TextView name_bj;
	/**
	 * Tap counter shared by the two sort labels; only its parity is used, and it starts at 1, so
	 * the first tap makes it even.
	 */
	private int PDPX=1;
	private TextView pxxz;
	private TextView pxp;
	private String DaDe_Date1;
	private LinearLayout airtyp_lin;
	private TextView query_data;
	private String city1;
	private String city2;
	private String airdrome_name1;
	private String airdrome_name2;
	/**
	 * is_return and PD_RETURN together decide which query runs, both here and on refresh.
	 */
	private String is_return;
	private String PD_RETURN;
	private String order_id;
	private ProgressDialog progressDialog;
	private String ticjet_name1;
	private String SP_MS1;
	private String wzposition1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		// The dialog is shown before any view exists and is dismissed in the success and
		// failure callbacks of getData and getData1.
		progressDialog.show();
		// getStringExtra returns null for any extra the caller did not set, and the value is
		// passed on unchanged to the request or the next screen.
		city1 = getIntent().getStringExtra("city1");
		city2 = getIntent().getStringExtra("city2");
		order_id = getIntent().getStringExtra("order_id");
		DaDe_Date = getIntent().getStringExtra("DaDe_Date");
		DaDe_Date1 = getIntent().getStringExtra("DaDe_Date1");
		airdrome_name1 = getIntent().getStringExtra("airdrome_name1");
		airdrome_name2 = getIntent().getStringExtra("airdrome_name2");
		is_return = getIntent().getStringExtra("is_return");
		PD_RETURN = getIntent().getStringExtra("PD_RETURN");
		ticjet_name1 = getIntent().getStringExtra("ticjet_name1");
		SP_MS1 = getIntent().getStringExtra("SP_MS1");
		wzposition1 = getIntent().getStringExtra("wzposition1");
		setContentView(R.layout.activity_da_fei_de);
		name_sz=(TextView) findViewById(R.id.name_sz);
		name_bj=(TextView) findViewById(R.id.name_bj);
		airtyp_lin=(LinearLayout) findViewById(R.id.airtyp_lin);
		airtyp_lin.setOnClickListener(this);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		query_data=(TextView) findViewById(R.id.query_data);
		query_data.setText(DaDe_Date);
		pxxz=(TextView) findViewById(R.id.pxxz);
		pxp=(TextView) findViewById(R.id.pxp);
		name_sz.setText(city1);
		name_bj.setText(city2);
		lv_dafeide=(XListView) findViewById(R.id.lv_dafeide);
		lv_dafeide.setOnItemClickListener(this);
		lv_dafeide.setXListViewListener(this);
		// Only pull-down refresh is active, so onLoadMore is reached only if load-more is enabled
		// elsewhere.
		lv_dafeide.setPullLoadEnable(false);
		lv_dafeide.setPullRefreshEnable(true);
		iv_back.setOnClickListener(this);	
		// is_return "0" always uses getData; otherwise PD_RETURN "2" selects getData1. For
		// example, is_return "1" with PD_RETURN "2" goes to getData1, and is_return "1" with
		// PD_RETURN "1" falls back to getData.
		if ("0".equals(is_return)) {
			getData();
		} 
		else if ("2".equals(PD_RETURN)) {
			getData1();
		} 
		else {
			getData();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.airtyp_lin:
			// The calendar gets every extra this screen received, plus the flags PD "2" and
			// PD_DA_FEI_DE "1". date1 is copied straight from the launching intent.
			Intent intent = new Intent(Da_Fei_DeActivity.this,CalendardayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("PD", "2");
			bundle.putString("PD_DA_FEI_DE", "1");
			bundle.putString("city1", city1);
			bundle.putString("city2", city2);
			bundle.putString("DaDe_Date", DaDe_Date);
			bundle.putString("DaDe_Date1", DaDe_Date1);
			bundle.putString("airdrome_name1", airdrome_name1);
			bundle.putString("airdrome_name2", airdrome_name2);
			bundle.putString("is_return", is_return);
			bundle.putString("PD_RETURN", PD_RETURN);
		    bundle.putString("order_id", order_id);
		    bundle.putString("ticjet_name1", ticjet_name1);
		    bundle.putString("SP_MS1", SP_MS1);
		    bundle.putString("wzposition1", wzposition1);
		    bundle.putString("date1",getIntent().getStringExtra("date1"));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.pxzw:
			// Both sort cases bump the same counter, so a tap on one label flips the parity seen
			// by the other. From the initial 1, a tap here gives 2 (even) and greys both labels; a
			// second tap gives 3 (odd) and turns pxxz red.
			PDPX++;
			if (PDPX % 2 == 0) {
				pxxz.setTextColor(Color.rgb(666, 666, 666));
				pxp.setTextColor(Color.rgb(666, 666, 666));
			} else {
				pxxz.setTextColor(Color.rgb(192, 0, 12));
				pxp.setTextColor(Color.rgb(666, 666, 666));
			}
			break;
		case R.id.baopxp:
			// Even parity highlights pxp in red; odd parity greys both labels.
			PDPX++;
			if (PDPX % 2 == 0) {
				pxp.setTextColor(Color.rgb(192, 0, 12));
				pxxz.setTextColor(Color.rgb(666, 666, 666));
			} else {
				pxp.setTextColor(Color.rgb(666, 666, 666));
				pxxz.setTextColor(Color.rgb(666, 666, 666));
			}
			break;
		default:
			break;
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row comes from the adapter that is installed at tap time, so the position matches
		// the list last loaded.
		Query_bin que=(Query_bin) parent.getAdapter().getItem(position);
		String Da_id=que.getId();
		Intent intent=new Intent(Da_Fei_DeActivity.this,Da_Fei_detailsActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("Da_id",Da_id);
		bundle.putString("order_id", order_id);
		bundle.putString("DaDe_Date", DaDe_Date);
		bundle.putString("is_return", is_return);
		bundle.putString("PD_RETURN", PD_RETURN);
		bundle.putString("DaDe_Date1", DaDe_Date1);
		bundle.putString("airdrome_name1", airdrome_name1);
		bundle.putString("airdrome_name2", airdrome_name2);
	    bundle.putString("ticjet_name1", ticjet_name1);
	    bundle.putString("SP_MS1", SP_MS1);
	    bundle.putString("wzposition1", wzposition1);
	    bundle.putString("date1",getIntent().getStringExtra("date1"));
		intent.putExtras(bundle);
        startActivity(intent);		
	}
	
	
	
	/***********接受数据*/
	
			public void getData() {
				// Sends the departure date as "thedate". getData1 sends "end_date" instead.
				RequestParams params = new RequestParams();
				params.add("start_city", city1);
				params.add("end_city", city2);
				params.add("thedate", DaDe_Date);
				Log.v("demo", "params=" + params);
				HttpClient.getUrl(Urls.HELOCOP, params,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, JSONObject response) {
								Log.v("demo", "response= " + response);
								super.onSuccess(statusCode, headers, response);
								progressDialog.dismiss();
								try {
									// "datas" is read as a string and parsed a second time as an
									// object. If it is missing or not valid JSON, the catch below
									// runs: the dialog is already gone, the previous adapter
									// stays, and onLoad is skipped.
									String json_array = response.getString("datas");
									object = new JSONObject(json_array);
									JSONArray array = object.getJSONArray("indextype_list");
									// Sized from the array before the loop, so each URLS[j] lines
									// up with the row added at index j of jso.
									URLS=new String[array.length()];
									// 创建装车辆的数组
									jso = new ArrayList<Query_bin>();
									if (array != null && !array.equals("[]")) {
										for (int j = 0; j < array.length(); j++) {
											Query_bin car = new Query_bin();// 实体类，为下面的集合数组服务
											// optString yields an empty string for a missing key,
											// so a partial row is still added with blank fields.
											JSONObject object = array.getJSONObject(j);
											car.setId(object.optString("id"));
											car.setAircraft_model(object.optString("aircraft_model"));
											car.setAircraft_seat(object.optString("aircraft_seat"));
											car.setAircraft_price(object.optString("aircraft_price"));
											URLS[j]=object.optString("aircraft_image");
											jso.add(car);
										}
									}
									// 将集合数组中的数据装到适配器中，和我们上面自定义的适配器联系在一起
									MyAdapter adapter = new MyAdapter(jso);

									// 再将适配器和ListView联系在一起
									lv_dafeide.setAdapter(adapter);
									// Stops the pull indicators only after the new adapter is set,
									// and only when parsing succeeds; the failure callbacks stop them too.
									onLoad();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers,
									String responseString, Throwable throwable) {
								super.onFailure(statusCode, headers, responseString,
										throwable);
								progressDialog.dismiss();
								onLoad();
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									Throwable throwable, JSONObject errorResponse) {
								super.onFailure(statusCode, headers, throwable, errorResponse);
								progressDialog.dismiss();
								onLoad();
							}
						});	
			}
						
						
						
			/**
			 * Same parsing as getData but filtered by the end date in DaDe_Date1, and without the
			 * params log line.
			 */
			public void getData1() {
				RequestParams params = new RequestParams();
				params.add("start_city", city1);  
				params.add("end_city", city2);
				params.add("end_date", DaDe_Date1);
				HttpClient.getUrl(Urls.HELOCOP, params,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, JSONObject response) {
								Log.v("demo", "response= " + response);
								super.onSuccess(statusCode, headers, response);
								progressDialog.dismiss();
								try {
									String json_array = response.getString("datas");
									object = new JSONObject(json_array);
									JSONArray array = object.getJSONArray("indextype_list");
									URLS=new String[array.length()];
									// 创建装车辆的数组
									jso = new ArrayList<Query_bin>();
									if (array != null && !array.equals("[]")) {
										for (int j = 0; j < array.length(); j++) {
											Query_bin car = new Query_bin();// 实体类，为下面的集合数组服务
											JSONObject object = array.getJSONObject(j);
											car.setId(object.optString("id"));
											car.setAircraft_model(object.optString("aircraft_model"));
											car.setAircraft_seat(object.optString("aircraft_seat"));
											car.setAircraft_price(object.optString("aircraft_price"));
											URLS[j]=object.optString("aircraft_image");
											jso.add(car);
										}
									} 
									// 将集合数组中的数据装到适配器中，和我们上面自定义的适配器联系在一起
									MyAdapter adapter = new MyAdapter(jso);
									// 再将适配器和ListView联系在一起
									lv_dafeide.setAdapter(adapter);
									onLoad();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers,
									String responseString, Throwable throwable) {
								super.onFailure(statusCode, headers, responseString,
										throwable);
								progressDialog.dismiss();
								onLoad();
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									Throwable throwable, JSONObject errorResponse) {
								super.onFailure(statusCode, headers, throwable, errorResponse);
								progressDialog.dismiss();
								onLoad();
							}
						});	
			}
			
			
			
	
	
	
	
	
	
	
	
	
	/**********适配器*/
	class MyAdapter extends BaseAdapter {
		
		/**
		 * 另一种方式，将能够在方法中传递的值，传递在有参数的构造方法中
		 */
		ArrayList<Query_bin> findworks;
		private Query_bin query;
		private Query_bin querya;
		/**
		 * Keeps the caller's list itself. getCount and getItem read from it on every call.
		 */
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
			// The row id is just the position; onItemClick reads the Query_bin through getItem
			// instead.
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated and bound on every call, and convertView is not used. The
			// holder tagged below is never read back in this class.
			HolderView holder;
			 holder=new HolderView();
			 query = findworks.get(position);
			 View view = LayoutInflater.from(Da_Fei_DeActivity.this).inflate(R.layout.da_fei_de_listview, null);
			 holder.tv1=(TextView) view.findViewById(R.id.da_type);
			 holder.tv2=(TextView) view.findViewById(R.id.da_zw);
			 holder.tv3=(TextView) view.findViewById(R.id.da_money);
			 holder.mImageView=(ImageView) view.findViewById(R.id.iv_image);
			 holder.tv1.setText(query.getAircraft_model());
			 // The seat count and price are shown as given, with a 座 suffix and a ￥ prefix; for
			 // example seat "6" shows "6座" and price "1200" shows "￥1200".
			 holder.tv2.setText(query.getAircraft_seat()+"座");
			 holder.tv3.setText("￥"+query.getAircraft_price());
				 // The image name at the same position is appended to a fixed base path. This
				 // depends on URLS having been rebuilt in the same success callback as the list
				 // this adapter holds.
				 url = "http://images.example//data/upload/plane/banner/1/"+URLS[position];
				 Glide.with(Da_Fei_DeActivity.this)
				 .load(url)
				 .into(holder.mImageView);
				 view.setTag(holder);
				 query = findworks.get(position);
				return view;
		}
		class HolderView{
			TextView tv1;
			TextView tv2;
			TextView tv3;
			ImageView mImageView;
		}		
	}	
		/**
		 * Clears both the refresh and the load-more indicators of the list; every callback that
		 * reaches it calls it after the dialog is dismissed.
		 */
		private void onLoad() {
			lv_dafeide.stopRefresh();
			lv_dafeide.stopLoadMore();
		}
		
		
		/**
		 * Refresh reloads with the same query that onCreate chose, getData or getData1.
		 */
		@Override
		public void onRefresh() {
			// 要清除数据，因为添加的时候，要实现累加，而后面的数据又是通过重新加载网络数据实现的，所以前面的旧数据要清除
			if (jso != null) {
				// Only the field is replaced. The installed adapter still holds the old list, so
				// the old rows stay on screen until the response installs a new adapter.
				jso = new ArrayList<Query_bin>();
			}
			if (!"0".equals(is_return) && "2".equals(PD_RETURN)) {
				getData1();
			} else {
				getData();
			}
		}
	
		@Override
		public void onLoadMore() {
			// Always runs the departure-date query, whatever query onCreate chose.
			getData();	
		}
}
