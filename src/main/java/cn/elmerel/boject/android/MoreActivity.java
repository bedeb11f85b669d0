/*
 * Fetches a list from Urls.STEWARDESS_INDEX, keeps only the entries marked as recommended, and
 * shows them in a pull-to-refresh list with name, details, avatar and a star rating. getData sends
 * the request and is called from onCreate and from both list callbacks. Each successful response
 * builds a new list and a new adapter. A row's button opens Attendant_DetailActivity with that
 * entry's name_id and the order_id this activity was started with. The progress dialog is shown
 * once in onCreate and dismissed by the response callbacks.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.library.CircleImageView;
import cn.elmerel.boject.utils.XListView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener{

	private XListView lv_ticket;
	private TextView tv_title;
	private ImageView iv_back;//返回
	/**
	 * Holds only the recommended entries of the latest parsed response; each success replaces it
	 * with a fresh list that the new adapter then wraps.
	 */
	private ArrayList<Query_bin> stewardessList;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The dialog is shown before the layout is set and is dismissed when the request finishes.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		
		setContentView(R.layout.activity_more);
		lv_ticket = (XListView) findViewById(R.id.lv_ticket);
		lv_ticket .setXListViewListener(this);
		// With pull-to-load disabled, only pull-to-refresh triggers a reload through onRefresh;
		// onLoadMore is reached only if the list itself calls it.
		lv_ticket .setPullLoadEnable(false);
		lv_ticket .setPullRefreshEnable(true);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("热门推荐");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		
		getData();
		
		
	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		}
	}
	 public void getData() {
		 HttpClient.getUrl(Urls.STEWARDESS_INDEX, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					// Dismissed here before parsing and again in onFinish, so the dialog also
					// closes when the request fails.
					progressDialog.dismiss();
	            	try {
						// "datas" is read as a string and parsed a second time as an object; if it
						// is missing or not object text, a JSONException skips the rest and the
						// previous adapter stays in place.
						String json_array = response.getString("datas"); 
						JSONObject json = new JSONObject(json_array);
						JSONArray array = json.getJSONArray("index_list");
	            		stewardessList = new ArrayList<Query_bin>();
	            		if (array!=null && !array.equals("[]")) {
	            			       
	            			for (int j=0;j<array.length(); j++) {
	        					Query_bin car1 = new Query_bin();
	        					JSONObject object1 = array.getJSONObject(j);
	        					// Only entries whose recommend field is exactly the text "1"
	        					// become rows, so recommend values "1", "0", "1" give two rows; a
	        					// missing field reads as empty text and drops the entry.
	        					if (("1").equals(object1.optString("recommend"))) {
	        						car1.setName(object1.optString("name"));
	            					car1.setConstellation(object1.optString("constellation"));
	            					car1.setAge(object1.optString("age"));
	            					car1.setStewardess_imgs(object1.optString("stewardess_imgs"));
	            					car1.setName_id(object1.optString("name_id"));
	            					car1.setStature(object1.optString("stature"));
	            					car1.setObode(object1.optString("obode"));
	            					car1.setGrade(object1.optString("grade"));
	            					
	                            	stewardessList.add(car1); 
	        					}
	            			}
	            		}
	            		// A new adapter is set on every success, so the whole list redraws after
	            		// each refresh.
	            		MyAdapter_List adapter = new MyAdapter_List(stewardessList);
	         			lv_ticket.setAdapter(adapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString,
							throwable);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					progressDialog.dismiss();
					// The refresh header stops once the response or failure has arrived.
					onLoad();
				}
			});
	}
	 private void onLoad() {
			lv_ticket.stopRefresh();
			lv_ticket.stopLoadMore();
	}
	 
		@Override
		public void onRefresh() {
			
				// Drops the activity's list before requesting again; the adapter on screen keeps
				// its own reference to the old list until the next success sets a new adapter.
				if (stewardessList != null) {
					stewardessList = new ArrayList<Query_bin>();
				}
				getData();
		}

		@Override
		public void onLoadMore() {
			
				getData();
		}
	 

		    
	private class MyAdapter_List extends BaseAdapter{

		/**
		 * Shared by all rows and overwritten by each getView or click, so each use reads the value
		 * right after assigning it.
		 */
		private Query_bin query;
		private Query_bin querya;
		ArrayList<Query_bin> findworks;
		public MyAdapter_List(ArrayList<Query_bin> findworks){
    		this.findworks=findworks;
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

		@Override
		@SuppressLint("NewApi")
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// convertView is ignored and every call inflates a new row, so the holder only groups
			// this call's view lookups.
			HolderView holder = new HolderView();
			 query = findworks.get(position); 

			
			View view = View.inflate(MoreActivity.this, R.layout.more_list, null);

			
			holder.tv1 = (TextView) view.findViewById(R.id.stewardess_name);
			holder.tv2 = (TextView) view.findViewById(R.id.stewardess_specialty);
			holder.tv3 = (TextView) view.findViewById(R.id.stewardess_age);
			holder.tv4 = (TextView) view.findViewById(R.id.dizhi);
			holder.but = (Button) view.findViewById(R.id.but);
			holder.mImageView = (CircleImageView) view.findViewById(R.id.iv_avatar);
			holder.ratin = (RatingBar) view.findViewById(R.id.evalution_rb);
			// The grade is parsed as an int, so the rating only ever shows whole stars. A grade
			// that is not plain integer text shows none.
			int star = 0;
			try {
				star = Integer.parseInt(query.getGrade());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			holder.ratin.setRating(star);

			holder.tv1.setText(query.getName());
			// Constellation and stature share one line, joined by a space.
			holder.tv2.setText(query.getConstellation()+" "+ query.getStature());
			holder.tv3.setText(query.getAge()+"岁");
			holder.tv4.setText(query.getObode());
			String url = query.getStewardess_imgs();
			Glide.with(MoreActivity.this).load(url).centerCrop().into(holder.mImageView);
	        
			
			// The final position is captured, so a click looks up the entry at that index in
			// findworks at click time.
			holder.but.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					querya = findworks.get(position); 
					name_id_a = querya.getName_id();
					Intent intent = new Intent(MoreActivity.this, Attendant_DetailActivity.class);
					intent.putExtra("name_id", name_id_a);
					// Passes on the order_id extra this activity received, unchanged and null if
					// it was never set.
					intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
					startActivity(intent);
				}
			});
			
			return view;
		}
		
		class HolderView {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			Button but;
			CircleImageView mImageView;
			RatingBar ratin;
		}
	}
	/**
	 * Last name_id chosen through a row button, written just before the detail screen is started.
	 */
	private String name_id_a;
}
