/*
 * Shows a list of sightseeing flights for the category id passed in the "cateid" extra. onCreate
 * shows the progress dialog, attaches an empty adapter to the list view and then calls getData.
 * getData requests the formatted HELICOPTER_SKYSEE URL. On success it parses the "datas" array
 * into HelicopterCitylineData models, stores them in cityLineList and tells the adapter to redraw.
 * MyAdapter reads that shared list for each row, loads the row's image through ImageLoader and
 * wires the booking button to open BusinessAirDetailActivity for that row's id.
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
import cn.elmerel.boject.library.FilletImageView;
import cn.elmerel.boject.model.HelicopterCitylineData;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkyseeActivity extends Activity {
	private TextView tv_title;
	private ImageView iv_back;
	private ListView lv_skysee;
	private MyAdapter myAdapter;
	/**
	 * Null until the first successful response; getCount treats null as zero rows, so the list
	 * stays empty while loading or after a failed request.
	 */
	private List<SuperModel> cityLineList;
	private String id;
	ProgressDialog progressDialog;//提示正在加载数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skysee_activity);
		// The dialog is shown before the request starts. It is dismissed in onSuccess or onFailure.
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		// Read before getData runs, because the request URL is formatted with it.
		id=getIntent().getStringExtra("cateid");
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("空中观光");
		iv_back=(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_skysee=(ListView) findViewById(R.id.lv_skysee);
		myAdapter=new MyAdapter();
		lv_skysee.setAdapter(myAdapter);
		// Called last so the adapter is already attached when the response arrives and
		// notifyDataSetChanged has a list view to refresh.
		getData();
	}
	
	public void getData() {
		HttpClient.getUrl(String.format(Urls.HELICOPTER_SKYSEE,id), new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				progressDialog.dismiss();
				// optJSONArray returns null rather than throwing when "datas" is missing or not an
				// array, and the parsed result replaces the previous list instead of being
				// appended to it.
				JSONArray jsonArray2=response.optJSONArray("datas");
				cityLineList=JsonTool.getInstance().handle(jsonArray2, HelicopterCitylineData.class);
				myAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				progressDialog.dismiss();
			}
		});
	}
	
	/**
	 * 缓存类
	 * 
	 */
	static class ViewHolder {
		public FilletImageView iv_image;
		private TextView tv_name;
		private TextView tv_price;
		private TextView tv_originalprice;
		private TextView tv_type;
		private Button btn_charter;
	}
	
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cityLineList == null ? 0 : cityLineList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityLineList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows are identified only by position, as getView does.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a new row is inflated and has its child views looked up; a recycled row gets
			// the same holder back from its tag, which avoids repeated findViewById calls while
			// scrolling.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(SkyseeActivity.this,R.layout.skysee_listview_item, null);
				holder.iv_image = (FilletImageView) convertView.findViewById(R.id.skysee_img);
				holder.tv_name = (TextView) convertView.findViewById(R.id.skysee_name);
				holder.tv_price = (TextView) convertView.findViewById(R.id.aircraft_p);//价格
				holder.tv_type = (TextView) convertView.findViewById(R.id.model);//机型
				holder.tv_originalprice=(TextView) convertView.findViewById(R.id.originalprice);//原价
				holder.btn_charter = (Button) convertView.findViewById(R.id.skysee_san);//包机预订
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Fetched by position and kept final so the booking listener below captures this row's
			// item; because the listener is replaced on every bind, a recycled button opens the
			// detail for the row it now shows.
			final HelicopterCitylineData helicopterCitylineData = (HelicopterCitylineData) cityLineList.get(position);
			// The loader and display options are obtained again for each bound row; images are
			// cached in memory and on disk, so scrolling back to a row can reuse the already
			// loaded bitmap.
			ImageLoader imageLoader = HBApplication.initImageLoader(SkyseeActivity.this);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.build();
			// The stored aircraft_image value is appended to the HELICOPTER_SKYSEE_PUBLIC prefix
			// to form the full image address.
			imageLoader.displayImage(Urls.HELICOPTER_SKYSEE_PUBLIC+helicopterCitylineData.getAircraft_image(), holder.iv_image, options);
			holder.tv_name.setText(helicopterCitylineData.getAircraft_name());
			holder.tv_price.setText("¥"+helicopterCitylineData.getAircraft_price());
			holder.tv_originalprice.setText("原价："+helicopterCitylineData.getAircraft_originalprice());
			// Joins model, type, some_new and seat count with spaces; for example, model "A", type
			// "B", some_new "C" and seat 5 give "A B C 5座".
			holder.tv_type.setText(helicopterCitylineData.getAircraft_model()+" "+helicopterCitylineData.getAircraft_type()+" "+helicopterCitylineData.getSome_new()+" "+helicopterCitylineData.getAircraft_seat()+"座");
			//单击包机预订，进入空中观光详细
			holder.btn_charter.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the item id plus fixed Tname, PD_Type and decide strings to
					// BusinessAirDetailActivity.
					Intent intent = new Intent(SkyseeActivity.this,BusinessAirDetailActivity.class);
					intent.putExtra("id", helicopterCitylineData.getId());
					intent.putExtra("Tname", "空中观光");
					intent.putExtra("PD_Type", "2");
					intent.putExtra("decide", "6");
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
