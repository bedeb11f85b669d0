/*
 * Builds a trip search screen. Departure and arrival cities are picked in CityActivity, dates in
 * CalendardayActivity, and the results come back through onActivityResult under request codes 1 to
 * 4. A one-way or round-trip toggle sets is_return. The query button sends the cities, both dates
 * and is_return to Da_Fei_DeActivity. getData loads Urls.HIT_FLY into a featured-aircraft panel
 * and stores route_date, IN_ID and PDZSJTIAO; the panel's details click forwards these to
 * XHelicopter_detailsActivity. Both the back icon and the back key open MainActivity with onekey
 * "4".
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Da_Fei_De extends Activity implements OnClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private LinearLayout btn_huan, btn_activity, my_class, btn_message,btn_query,
			 btn_hd;
	private TextView tv_city_address,tv_city_address1,tv_city_address2,tv_city_address3,frist_class_see,
			   frist_class_date, recommended, introduction;
	private LinearLayout ll_back_data;
	private ImageView  iv_jiantou;
	private TextView btn_one_way, btn_back_way;
	/**
	 * route_date and PDZSJTIAO come from the last entry of the response; until getData succeeds
	 * they are null, and the details click then starts nothing.
	 */
	private String route_date,PDZSJTIAO;
	/**
	 * "0" means one way and "2" means round trip; the value is sent unchanged with the query.
	 */
	private String is_return = "0",IN_ID;// 单程
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.da_fei_de);
		btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
		btn_activity.setOnClickListener(this);
		btn_hd = (LinearLayout) findViewById(R.id.btn_hd);
		btn_hd.setOnClickListener(this);
		btn_message = (LinearLayout) findViewById(R.id.btn_message);
		btn_message.setOnClickListener(this);
		my_class = (LinearLayout) findViewById(R.id.my_class);
		my_class.setOnClickListener(this);
		tv_city_address = (TextView) findViewById(R.id.tv_city_address);
		tv_city_address.setOnClickListener(this);
		tv_city_address1 = (TextView) findViewById(R.id.tv_city_address1);
		tv_city_address1.setOnClickListener(this);
		tv_city_address2 = (TextView) findViewById(R.id.tv_city_address2);
		tv_city_address2.setOnClickListener(this);
		tv_city_address3 = (TextView) findViewById(R.id.tv_city_address3);
		tv_city_address3.setOnClickListener(this);
		ll_back_data = (LinearLayout) findViewById(R.id.ll_back_data);
		iv_jiantou = (ImageView) findViewById(R.id.iv_jiantou);
		btn_one_way = (TextView) findViewById(R.id.btn_one_way);
		btn_one_way.setOnClickListener(this);
		btn_back_way = (TextView) findViewById(R.id.btn_back_way);
		btn_back_way.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("打飞的");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		btn_query = (LinearLayout) findViewById(R.id.btn_query);
		btn_query.setOnClickListener(this);
		frist_class_date = (TextView) findViewById(R.id.frist_class_date);
		recommended = (TextView) findViewById(R.id.recommended);
		frist_class_see = (TextView) findViewById(R.id.frist_class_see);
		frist_class_see.setOnClickListener(this);
		introduction = (TextView) findViewById(R.id.introduction);
		// Both date fields start at today in yyyy-MM-dd, the same format onActivityResult writes
		// back.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		tv_city_address2.setText(date);
		tv_city_address3.setText(date);
		getData();
	}

	@Override
	public void onClick(View v) {
		String DaDe_Date,DaDe_Date1;
		String city1, city2;
		Bundle mBundle ;
		switch (v.getId()) {
		case R.id.iv_back:// 返回键
			Intent intentac = new Intent(Da_Fei_De.this, MainActivity.class);
			intentac.putExtra("onekey", "4");
			startActivity(intentac);
			break;
		// Maps aircraft_cate to the decide extra: "10" gives "12", "9" gives "11", "11" or "12"
		// gives "13"; any other category opens nothing.
		case R.id.frist_class_see://包机详情
			if ("10".equals(PDZSJTIAO)) {
				Intent intent14 = new Intent(Da_Fei_De.this, XHelicopter_detailsActivity.class);
				mBundle = new Bundle();
				mBundle.putString("decide", "12");
				mBundle.putString("ID_XX", IN_ID);// id
				mBundle.putString("DaDe_Date", route_date);// route_date
				intent14.putExtras(mBundle);
				startActivity(intent14);
			} else if ("9".equals(PDZSJTIAO)) {
				Intent intent14 = new Intent(Da_Fei_De.this, XHelicopter_detailsActivity.class);
				mBundle = new Bundle();
				mBundle.putString("decide", "11");
				mBundle.putString("ID_XX", IN_ID);// id
				mBundle.putString("DaDe_Date", route_date);// route_date
				intent14.putExtras(mBundle);
				startActivity(intent14);
			}else if ("11".equals(PDZSJTIAO)|| "12".equals(PDZSJTIAO)) {
				Intent intent14 = new Intent(Da_Fei_De.this, XHelicopter_detailsActivity.class);
				mBundle = new Bundle();
				mBundle.putString("decide", "13");
				mBundle.putString("ID_XX", IN_ID);// id
				mBundle.putString("DaDe_Date", route_date);// route_date
				intent14.putExtras(mBundle);
				startActivity(intent14);
			}
			break;
			// Only this branch finishes the screen; the other MainActivity launches leave it in
			// the back stack.
			case R.id.btn_activity:// 活动
				Intent intent9 = new Intent(Da_Fei_De.this, MainActivity.class);
				startActivity(intent9);
				finish();
				break;
				case R.id.btn_hd:// 活动
				Intent intent6 = new Intent(Da_Fei_De.this, MainActivity.class);
				 intent6.putExtra("onekey", "123");
				startActivity(intent6);
				break;
			// R.id.more falls through to the message branch and opens MainActivity with onekey
			// "2".
			case R.id.more: // 跟多
			case R.id.btn_message: // 消息
			Intent intent8 = new Intent(Da_Fei_De.this,MainActivity.class);
			 intent8.putExtra("onekey", "2");
			startActivity(intent8);
			break;
			case R.id.my_class://邀约
				Intent intent10 = new Intent(Da_Fei_De.this,MainActivity.class);
				 intent10.putExtra("onekey", "5");
				startActivity(intent10);
				break;
		case R.id.tv_city_address:// 出发地点
			Intent intent = new Intent(Da_Fei_De.this,CityActivity.class);// CityActivity
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_city_address1:// 目的地点
			Intent intent11 = new Intent(Da_Fei_De.this,CityActivity.class);// CityActivity
			startActivityForResult(intent11, 2);
			break;
		case R.id.tv_city_address2:// 出发时间
			Intent intent2 = new Intent(Da_Fei_De.this,CalendardayActivity.class);
			startActivityForResult(intent2, 3);
			break;
			// Reads all four fields at click time. The return date is sent even in one-way mode,
			// so the receiver must check is_return.
			case R.id.btn_query://查询
				DaDe_Date1 = tv_city_address3.getText().toString();
				city1 = tv_city_address.getText().toString();
				city2 = tv_city_address1.getText().toString();
				DaDe_Date = tv_city_address2.getText().toString();
				Intent intent13 = new Intent(Da_Fei_De.this, Da_Fei_DeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("city1", city1);
				bundle.putString("city2", city2);
				bundle.putString("DaDe_Date", DaDe_Date);
				bundle.putString("DaDe_Date1", DaDe_Date1);
				bundle.putString("is_return", is_return);
				intent13.putExtras(bundle);
				startActivity(intent13);
				break;
			// One-way mode hides the return-date row and swaps the toggle and arrow images.
			case R.id.btn_one_way://单程
				is_return = "0";
				btn_one_way.setBackgroundResource(R.mipmap.shangshi);
				btn_back_way.setBackgroundResource(R.mipmap.xia_tm);
				ll_back_data.setVisibility(View.GONE);
				iv_jiantou.setBackgroundResource(R.mipmap.frist_classtac_dc);
				break;
			// Round-trip mode shows the return-date row so a return date can be picked with
			// request code 4.
			case R.id.btn_back_way://往返
				is_return = "2";
				btn_one_way.setBackgroundResource(R.mipmap.shang_tm);
				btn_back_way.setBackgroundResource(R.mipmap.xiashi);
				ll_back_data.setVisibility(View.VISIBLE);
				iv_jiantou.setBackgroundResource(R.mipmap.frist_classtac_wf);
				break;
		case R.id.tv_city_address3:// 返回时间
			Intent intent5 = new Intent(Da_Fei_De.this,CalendardayActivity.class);
			startActivityForResult(intent5, 4);
			break;
		default:
			break;
		}

	}

	/**
	 * Fills the featured panel from datas.indextype_helicopter. Each entry overwrites the same
	 * views and fields, so the last entry wins. An empty array leaves the defaults, and a failure
	 * only logs through the superclass.
	 */
	public void getData() {
		String url = String.format(Urls.HIT_FLY);
		HttpClient.getUrl(url, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject responseA) {
				Log.v("demo", "responseA= " + responseA);
				super.onSuccess(statusCode, headers, responseA);
				try {
					String json_array = responseA.getString("datas");
					JSONArray array = new JSONObject(json_array)
							.getJSONArray("indextype_helicopter");
					if (array != null && !array.equals("[]")) {
						for (int j = 0; j < array.length(); j++) {
							JSONObject object = array.getJSONObject(j);
							frist_class_date.setText(object
									.optString("route_date"));
							recommended.setText(object
									.optString("aircraft_name"));
							introduction.setText(object
									.optString("aircraft_model")
									+ " "
									+ object.optString("aircraft_seat")
									+ "座  "
									+ object.optString("aircraft_price")
									+ "/人");
							route_date=object.optString("route_date");
							IN_ID= object.optString("id");
							PDZSJTIAO=object.optString("aircraft_cate");//类型
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
	/**
	 * resultCode is not checked; any result with data is applied. Request codes 1 and 2 set the
	 * departure and destination cities, and codes 3 and 4 set the departure and return dates. The
	 * date keys are read even for city results, where they default to 0 and go unused.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String PD_Months,PD_Day;
		if (data != null) {
			Bundle bundle = data.getExtras();
			int day = bundle.getInt("day");// //天
			int month = bundle.getInt("month");//月
			int year = bundle.getInt("year");//年
			String city = bundle.getString("city");
			String name = bundle.getString("wxm");
			String address = bundle.getString("airdrome_name");
			// month is treated as zero-based: month 0 and day 5 give "01" and "05", so the field
			// reads year-01-05; months 10 to 12 and days 10 and above are written without padding.
			int Months=month+1;
			if (Months == 10||Months == 11||Months == 12){
				PD_Months=Months+"";
			}else{
				PD_Months = "0" + Months;
			}
			if (  day == 1||day == 2||day == 3||day == 4||day == 5||day == 6||day == 7||day == 8||day == 9){
				PD_Day="0" + day;
			}else{
				PD_Day = day + "";
			}
			switch (requestCode) {
				case 1: // 出发地点
					tv_city_address.setText(city);
					break;
				case 2: // 目的地点
					tv_city_address1.setText(city);
					break;
				case 3: // 时间
					tv_city_address2.setText(year + "-" + PD_Months + "-" + PD_Day);
					break;
				case 4: // 时间返回
					tv_city_address3.setText(year + "-" + PD_Months + "-" + PD_Day);
					break;
			}
		}
	}
	/**
	 * The back key opens MainActivity with onekey "4" and returns false without calling the
	 * superclass, so the default back handling that would close this screen does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode , KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intentac = new Intent(Da_Fei_De.this, MainActivity.class);
				intentac.putExtra("onekey", "4");
			startActivity(intentac);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
