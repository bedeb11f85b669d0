/*
 * Shows the user's promotion records: the stored key is formatted into the Urls.MY_PROMOTED
 * request, and the "datas" array of the response is mapped by JsonTool into MyPromotedData items
 * for the list. The adapter reads myPromotedData directly, so the list stays empty until the
 * response arrives and notifyDataSetChanged redraws it. Tapping a row opens UserDetailsActivity
 * with that record's history_id. Tapping the header area opens HouseKeeperActivitty and passes on
 * the usernameid extra. The header image comes from the "img" extra.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.MyPromotedData;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的推广
 *
 */
public class MyCampaignActivity extends Activity implements View.OnClickListener {
	
	private ListView lv_listview;
	/**
	 * Null until the first successful response; getCount reports 0 while it is null, so the
	 * adapter can be bound in onCreate before any data exists.
	 */
	private List<SuperModel> myPromotedData;
	private MyListViewAdapter myListViewAdapter;
	/**
	 * Read once in onCreate from private preferences, so a later change to the stored value is not
	 * seen by this instance.
	 */
	private String key;
	private TextView tv_title;
	private ImageView iv_back;
	private LinearLayout ll_full_stroke;
	private ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_campaign_activity);
		
		key = getSharedPreferences("lanbj",Activity.MODE_PRIVATE).getString("key","");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的推广");
		ll_full_stroke = (LinearLayout) findViewById(R.id.ll_full_stroke);
		ll_full_stroke.setOnClickListener(this);
		image = (ImageView) findViewById(R.id.image);
		String url = getIntent().getStringExtra("img");
		 Glide.with(MyCampaignActivity.this).load(url).into(image);
		lv_listview = (ListView) findViewById(R.id.lv_listview);
		myListViewAdapter = new MyListViewAdapter();
		lv_listview.setAdapter(myListViewAdapter);
		
		
		iv_back.setOnClickListener( this);
		
		lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are cast to MyPromotedData, the class passed to JsonTool when the list was
				// filled.
				MyPromotedData promotedData = (MyPromotedData) myPromotedData.get(position);
				Intent intent = new Intent(MyCampaignActivity.this,UserDetailsActivity.class);
				intent.putExtra("id", promotedData.getHistory_id());
				startActivity(intent);
			}
		});
		
		getMyData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

			case R.id.ll_full_stroke:
				Intent i = new Intent(MyCampaignActivity.this,HouseKeeperActivitty.class);
				// Passes on the usernameid extra this activity received, unchanged.
				i.putExtra("usernameid", getIntent().getStringExtra("usernameid"));
				startActivity(i);
				break;
		}
	}

	/**
	 * 请求服务器,获取我的推广页面所需要的数据
	 */
	public void getMyData(){
		// String.format puts key into Urls.MY_PROMOTED to build the request address.
		HttpClient.getUrl(String.format(Urls.MY_PROMOTED,key), new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Replaces the whole list, then notifies the adapter so every visible row is
				// rebuilt from the new items.
				myPromotedData = JsonTool.getInstance().handle(response.optJSONArray("datas"), MyPromotedData.class);
				myListViewAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// A failure leaves the previous list in place, which on the first load means the
				// list stays empty.
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			
		});
	}
	
	/**
	 * 绑定数据的适配器
	 *
	 */
	private class MyListViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return myPromotedData == null ? 0 : myPromotedData.size();
		}

		@Override
		public Object getItem(int position) {
			return myPromotedData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0; the row click handler uses position instead, so nothing
			// here depends on ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHodler hodler ;
			// Rows are recycled: a holder is made and tagged once per inflated view and fetched
			// from the tag afterwards, so every field below must be set on each call to replace
			// the old row's values.
			if (convertView == null) {
				hodler = new MyViewHodler() ;
				convertView = View.inflate(MyCampaignActivity.this,R.layout.housekeeper_listview_item,null);
				hodler.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
				hodler.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
				hodler.tv_not_travel = (TextView) convertView.findViewById(R.id.tv_not_travel);
				hodler.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
				hodler.tv_times = (TextView) convertView.findViewById(R.id.tv_times);
				hodler.tv_price1 = (TextView) convertView.findViewById(R.id.tv_price1);
				hodler.tv_times1 = (TextView) convertView.findViewById(R.id.tv_times1);
				hodler.tv_commission = (TextView) convertView.findViewById(R.id.tv_commission);
				convertView.setTag(hodler);
			}else{
				hodler = (MyViewHodler) convertView.getTag();
			}
			MyPromotedData promotedData = (MyPromotedData) myPromotedData.get(position);
			// The loader is fetched and the options rebuilt for every row; images are cached in
			// memory and on disk.
			ImageLoader imageLoader = HBApplication.initImageLoader(MyCampaignActivity.this);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)//缓存
					.cacheOnDisk(true)
					.considerExifParams(true)//图片进行解码
					.build();
			// The image address is a fixed base path followed by the record's small_image file
			// name.
			imageLoader.displayImage("http://images.example/data/upload/plane/keeper/1/"+promotedData.getSmall_image(),hodler.iv_pic,options);
			hodler.tv_add.setText(promotedData.getPlane_startcity()+"-"+promotedData.getPlane_endcity());
			hodler.tv_not_travel.setText(promotedData.getExtension_title());
			hodler.tv_sendtime.setText("推送时间："+promotedData.getData_sendtime());
			hodler.tv_times.setText("报名次数："+promotedData.getAll_people());
			hodler.tv_price1.setText("产品价格：¥"+promotedData.getPlane_price());
			// Shows pay_people as raw text, with no label, unlike the neighbouring fields.
			hodler.tv_times1.setText(promotedData.getPay_people());
			hodler.tv_commission.setText("¥"+promotedData.getCommission());
			return convertView;
		}
	}

	static class MyViewHodler{
		public ImageView iv_pic;
		public TextView tv_add;
		public TextView tv_not_travel;
		public TextView tv_sendtime;
		public TextView tv_price1;
		public TextView tv_commission;
		public TextView tv_times;
		public TextView tv_times1;
	}
}
