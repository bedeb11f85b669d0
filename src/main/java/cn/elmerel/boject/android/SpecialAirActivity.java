/*
 * Lists charter offers for the category id given in the "cateid" extra, reusing the
 * skysee_activity layout under a different title. onCreate shows the progress dialog, attaches an
 * empty adapter and calls getData. getData fetches the formatted BUSINESS_HOME_ONEKEY URL; on
 * success it parses the "datas" array into HelicopterCitylineData models, stores them in cityList
 * and refreshes the adapter. MyAdapter binds each model's route, price and aircraft description
 * into a special_listview_item row. Each row's booking button opens BusinessAirDetailActivity for
 * that row's id.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.HelicopterCitylineData;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 特惠空舱
 */
public class SpecialAirActivity extends Activity {
	private ImageView iv_back;
	private ListView lv_skysee;
	private MyAdapter myAdapter;// 适配器
	/**
	 * Null until a successful response; getCount reports zero rows while it is null, so nothing is
	 * drawn before the data arrives.
	 */
	private List<SuperModel> cityList;
	private TextView tv_title;
	private String id;
	private ProgressDialog progressDialog;// 显示正在加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skysee_activity);
		// Must be read before getData runs, because getData formats it into the request URL.
		id = getIntent().getStringExtra("cateid");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_skysee = (ListView) findViewById(R.id.lv_skysee);
		myAdapter = new MyAdapter();
		lv_skysee.setAdapter(myAdapter);
		tv_title.setText("特惠空舱");
		//点击返回
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getData();
	}

	
	//网络请求数据
	public void getData() {
		// The dialog shown in onCreate is dismissed in onSuccess and in each of the three
		// onFailure overloads, so it closes whether an error comes with a string, a JSON object or
		// a JSON array body.
		HttpClient.getUrl(String.format(Urls.BUSINESS_HOME_ONEKEY, id),
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						progressDialog.dismiss();
						// A missing or non-array "datas" gives null from optJSONArray instead of
						// an exception, and the parsed list replaces any earlier one rather than
						// adding to it.
						JSONArray jsonArray2 = response.optJSONArray("datas");
						cityList = JsonTool.getInstance().handle(jsonArray2,
								HelicopterCitylineData.class);
						myAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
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
	 * 特惠空舱
	 * 
	 */
	static class ViewHolder {
		public TextView tv_from;
		public TextView tv_arr; 
		public TextView tv_type;
		public TextView tv_price;
		public TextView tv_originalprice;
		public Button btn_charter;
	}
	
	
	
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cityList == null ? 0 : cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// All rows report id 0; items are addressed only by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a fresh row is inflated and has its views looked up; a recycled row gets its
			// holder back from the tag set below.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(SpecialAirActivity.this,
						R.layout.special_listview_item, null);
				holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);//始发地
				holder.tv_arr = (TextView) convertView.findViewById(R.id.tv_arr);//目的地
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);//包机机种
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);//包机价
				holder.tv_originalprice = (TextView) convertView.findViewById(R.id.tv_originalprice);//包机原价
				holder.btn_charter = (Button) convertView
						.findViewById(R.id.btn_charter);//包机预定
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final HelicopterCitylineData helicopterCitylineData = (HelicopterCitylineData) cityList
					.get(position);
			holder.tv_from.setText(helicopterCitylineData.getStart_place());
			holder.tv_arr.setText(helicopterCitylineData.getEnd_place());
			// The price is shown exactly as returned, with no currency sign, while the original
			// price is given a 原价： label on the next line.
			holder.tv_price.setText(helicopterCitylineData.getAircraft_price());
			holder.tv_originalprice.setText("原价："+helicopterCitylineData.getAircraft_originalprice());
			// The aircraft type is cut at its first 华 and then 华 is added back, so type "abc华def"
			// becomes "abc华". The parts are joined with |, giving for example "M|abc华|N|6座".
			holder.tv_type.setText(helicopterCitylineData.getAircraft_model()+"|"+helicopterCitylineData.getAircraft_type().split("华")[0]+"华|"+helicopterCitylineData.getSome_new()+"|"+helicopterCitylineData.getAircraft_seat()+"座");
			// 进入特惠空舱详细
			holder.btn_charter.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(SpecialAirActivity.this,
							BusinessAirDetailActivity.class);
					// Sends the row's id, the two title strings and decide "4" to
					// BusinessAirDetailActivity. The listener captures this bind's final item, so
					// a recycled button opens the row it currently shows.
					intent.putExtra("id", helicopterCitylineData.getId());
					intent.putExtra("Tname", "特惠空舱详细页面");
					intent.putExtra("Tname_A", "特惠空舱");
					intent.putExtra("decide", "4");
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
