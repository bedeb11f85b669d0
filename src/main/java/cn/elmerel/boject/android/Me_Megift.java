/*
 * Shows the logged-in member's coupons. onCreate reads member_id from the "lanbj" preferences,
 * shows a progress dialog, sets up a pull-to-refresh XListView and calls getData. getData requests
 * Urls.ME_LIST with member_id, appends each parsed row of datas.result to jso as a Query_bin, and
 * binds a new Me_Megiftdapter over jso; a failed request dismisses the dialog and shows a toast.
 * The back button and the back key both start MainActivity with onekey "5", which MainActivity
 * maps to fragment index 2.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.utils.XListView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  @Description  <p>我的优惠卷</p> 
*/
public class Me_Megift extends Activity implements View.OnClickListener,XListView.IXListViewListener{
 
	private ImageView iv_back;
	private TextView tv_title;
	private XListView lv_listview;
	 private String member_id;
	 private ProgressDialog progressDialog;
	 /**
	  * Every successful response appends to this list; only onRefresh replaces it, so any other
	  * call to getData adds rows after the existing ones.
	  */
	 private ArrayList<Query_bin> jso = new ArrayList<Query_bin>();
	private LinearLayout coupon ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = getSharedPreferences("lanbj",
				Context.MODE_PRIVATE);
		member_id = sp.getString("member_id", "");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		// Dismissed either in onSuccess or in onRequestFailed, whichever path the request takes.
		progressDialog.show();
		
		setContentView(R.layout.me_megift);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("优惠券");
		lv_listview = (XListView) findViewById(R.id.lv_me_megift);
		lv_listview.setXListViewListener(this);
		// Load-more is disabled in the list while pull-to-refresh is enabled.
		lv_listview.setPullLoadEnable(false);
		lv_listview.setPullRefreshEnable(true);
		coupon = (LinearLayout) findViewById(R.id.coupon);
		coupon.setOnClickListener(this);
		getData();
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Starts a new MainActivity rather than finishing this one; no finish call is made.
			Intent intent=new Intent(Me_Megift.this,MainActivity.class);
			intent.putExtra("onekey", "5");
			startActivity(intent);
			break;
		case R.id.coupon:
			Intent intent1=new Intent(Me_Megift.this,Me_MegiftActivity.class);
			startActivity(intent1);
			break;
		}
	}
	/**
	 * Holds the list reference it is given, so it shows whatever jso contained when it was built.
	 */
	class Me_Megiftdapter extends BaseAdapter {
		ArrayList<Query_bin> findworks;

		public Me_Megiftdapter(ArrayList<Query_bin> findworks) {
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

		private Query_bin query;

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position and convertView is not reused; the holder
			// is only stored as the tag.
			HolderView holder = new HolderView();
			query = findworks.get(position);
			View view = LayoutInflater.from(Me_Megift.this).inflate(R.layout.me_megift_list,
					null);
			
			holder.tv1 = (TextView) view.findViewById(R.id.coupon_name);
			holder.tv2 = (TextView) view.findViewById(R.id.coupon_end_time);
			holder.tv3 = (TextView) view.findViewById(R.id.coupon_discount);
			holder.tv4 = (TextView) view.findViewById(R.id.use_type);
			
			holder.tv1.setText(query.getCoupon_name());
			holder.tv2.setText("有效期至"+query.getCoupon_end_time());
			holder.tv3.setText(query.getCoupon_discount());
			holder.tv4.setText("适用于"+query.getUse_type());
			view.setTag(holder);
			query = findworks.get(position);
			return view;

		}

		@SuppressLint("NewApi")
		class HolderView {
			TextView tv1,tv2,tv3,tv4;
			
		}
	}

	 
	public void getData() {
		RequestParams params= new RequestParams();
	    // An empty member_id, as when nothing is stored, is still sent as the parameter.
	    params.add("member_id",member_id);
	    HttpClient.getUrl(Urls.ME_LIST, params, new JsonHttpResponseHandler() {
	    	@Override
			public void onSuccess(int statusCode, Header[] headers,org.json.JSONObject response) {
				Log.v("demo","responseA= " +response);
				super.onSuccess(statusCode, headers, response);
				progressDialog.dismiss();
				try {
					if (response.getInt("code") == 200) {
			            //strr是字符串
						String strr = response.getString("datas");
						JSONObject jsonr = new JSONObject(strr);
						JSONArray array1 = jsonr.getJSONArray("result");
						if (array1 != null
								&& !array1.equals("[]")) {
							for (int j = 0; j < array1.length(); j++) {
								Query_bin query = new Query_bin();

								JSONObject jso2 = array1
										.getJSONObject(j);
								query.setUse_type(jso2
										.getString("use_type"));
								query.setCoupon_name(jso2.getString("coupon_name"));
								// optString gives "" when the end time or discount is missing.
								// getString for use_type and coupon_name throws instead, which
								// ends the loop early.
								query.setCoupon_end_time(jso2.optString("coupon_end_time"));
								query.setCoupon_discount(jso2.optString("coupon_discount"));
								jso.add(query);
							}
						}
					}else if(response.getInt("code") == 400){
						// For code 400 the error text also sits inside the datas string.
						String str = response.getString("datas");
						JSONObject json = new JSONObject(str);
						Toast.makeText(Me_Megift.this, json.optString("error"), Toast.LENGTH_SHORT).show();
					}
					// Reached for every response code, so the list is rebound even when nothing
					// was added.
					Me_Megiftdapter adapter = new Me_Megiftdapter(jso);
					lv_listview.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
					// Rows parsed before the exception stay in jso and are shown.
					lv_listview.setAdapter(new Me_Megiftdapter(jso));
					Toast.makeText(Me_Megift.this, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
				onLoad();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				onRequestFailed();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				onRequestFailed();
			}
		});
	}
	private void onLoad() {
		// Ends both list indicators so a pull gesture does not stay in its loading state.
		lv_listview.stopRefresh();
		lv_listview.stopLoadMore();
	}

	private void onRequestFailed() {
		// Does the same cleanup as the success path, dismissing the dialog and ending the
		// indicators, then shows a toast.
		progressDialog.dismiss();
		onLoad();
		Toast.makeText(Me_Megift.this, "网络请求失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRefresh() {
		// Replaced first so the refreshed list does not repeat the old rows.
		jso = new ArrayList<Query_bin>();
		getData();
	}

	@Override
	public void onLoadMore() {
		// Refetches without clearing jso, so the returned rows are appended after the ones already
		// shown.
		getData();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key does the same as the back button, reopening MainActivity on its index 2
		// fragment, and returns false without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK )) {
			Intent intent=new Intent(Me_Megift.this,MainActivity.class);
			intent.putExtra("onekey", "5");
			startActivity(intent);
			return false;
		}

		return super.onKeyDown(keyCode, event);

	}
}
