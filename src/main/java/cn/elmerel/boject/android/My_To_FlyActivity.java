/*
 * Shows the signed-in user's list of flight invitations from the server and lets the user act on
 * single rows. onCreate reads the stored key and the id passed in the intent, shows a progress
 * dialog, and calls getData. getData's success handler parses the datas.my_inlist array into
 * Query_bin records and installs a fresh MyAdapter. Each row's look and buttons depend on its
 * state code. Row clicks store the chosen id in orderId, and the cancel popup stores reason,
 * before one of getData1, getData2 or getData3 sends its request; each of these reloads the list
 * when the reply's code is 200.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.utils.XListView;
import cn.elmerel.boject.utils.XListView.IXListViewListener;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀飞信息
 */
public class My_To_FlyActivity extends Activity implements OnClickListener, IXListViewListener{
	private ImageView iv_back;
	private TextView tv_title;
	private View view;
	private PopupWindow window;
	private LayoutInflater inflater;
	private XListView lv_ticket;
	/**
	 * Records from the latest list response. It is null until the first success handler runs and
	 * is replaced by a new list on each success, so an adapter installed earlier keeps its own
	 * list.
	 */
	private ArrayList<Query_bin> jso;
	/**
	 * key is the stored login value, an empty string when none is saved, and goes into every
	 * request. name_id comes with the starting intent and is sent as id by getData. state is only
	 * scratch space for getView.
	 */
	private String state,key,name_id;
	private ProgressDialog progressDialog;
	/**
	 * orderId and reason are written by click handlers just before getData1, getData2 or getData3
	 * reads them, so each request carries the id of the row clicked last.
	 */
	private String orderId,reason,time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		name_id=this.getIntent().getStringExtra("name_id");
		SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
		key = sp.getString("key", "");
		// The dialog is shown before the layout is set, and it is dismissed in getData's success
		// and failure handlers.
		progressDialog= new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		setContentView(R.layout.my_to_fly);
		lv_ticket=(XListView) findViewById(R.id.lv_ticket);
		lv_ticket.setXListViewListener(this);
		// Only pull-to-refresh is on; onLoadMore would refetch the same full list rather than
		// append a page.
		lv_ticket.setPullLoadEnable(false);
		lv_ticket.setPullRefreshEnable(true);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的邀飞");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		getData();
	}	

	@Override
	public void onClick(View view) {
		Intent intenta8;
		switch (view.getId()) {
		case R.id.iv_back:
			// Opens MainActivity with onekey 8 but, unlike the back-key path, does not finish this
			// activity.
			intenta8 = new Intent(this, MainActivity.class);
			intenta8.putExtra("onekey", "8");
			startActivity(intenta8);
			break;
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens MainActivity, closes this screen and returns false without calling
		// super, so the default back handling does not run.
		if (keyCode == event.KEYCODE_BACK){
			 Intent intenta8 = new Intent(this, MainActivity.class);
			 intenta8.putExtra("onekey", "8");
			 startActivity(intenta8);
			 this.finish();
		     return false;
		 }
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 我的邀飞
	 */
	public void getData() {
		RequestParams params = new RequestParams();
		params.add("key", key);
		params.add("id", name_id);
		HttpClient.getUrl(Urls.MY_INLIST, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				progressDialog.dismiss();
				try {
					JSONObject jso1;
					JSONArray json=null;
					// datas is read as text and then parsed a second time to reach the my_inlist
					// array.
					String json_array = response.getString("datas");
					JSONObject jsObj = new JSONObject(json_array);
					json = jsObj.getJSONArray("my_inlist");
					jso = new ArrayList<Query_bin>();
					if (json != null && !json.equals("[]")) {
						for (int i = 0; i < json.length(); i++) {
							jso1 = json.getJSONObject(i);
							Query_bin car = new Query_bin();
							car.setPurchases_name(jso1.optString("purchases_name"));
							car.setPurchases_departure(jso1.optString("purchases_departure"));
							car.setPurchases_come(jso1.optString("purchases_come"));
							car.setPurchases_title(jso1.optString("purchases_title"));
							car.setPurchases_position(jso1.optString("purchases_position"));
							car.setPurchases_pice(jso1.optString("purchases_pice"));
							// The list time is taken from purchases_times, while times is stored
							// separately. optString gives an empty string for any missing field.
							car.setOrdel_time(jso1.optString("purchases_times"));
							car.setState(jso1.optString("state"));
							car.setId(jso1.optString("id"));
							car.setEnd_times(jso1.optString("end_times"));
							car.setTimes(jso1.optString("times"));
							jso.add(car);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// If datas or my_inlist is missing, jso may still be null when no success has
					// happened yet. An empty list here keeps the size check below from failing.
					if (jso == null) {
						jso = new ArrayList<Query_bin>();
					}
				}
				
				// An empty stored key, for example "" with length 0, shows the empty message and
				// installs no adapter. Otherwise even an empty result installs an adapter, which
				// clears the old rows.
				if ("0".equals(""+key.length())) {
					Toast.makeText(My_To_FlyActivity.this, "你暂时还没有邀飞记录", Toast.LENGTH_SHORT).show();
				} else {
					if ("0".equals(""+jso.size())) {
						Toast.makeText(My_To_FlyActivity.this, "你暂时还没有邀飞记录", Toast.LENGTH_SHORT).show();			
					}
					MyAdapter adapter=new MyAdapter(jso);
					lv_ticket.setAdapter(adapter);
				}
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				progressDialog.dismiss();
				Toast.makeText(My_To_FlyActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				progressDialog.dismiss();
				Toast.makeText(My_To_FlyActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
		// This runs as soon as the request has been issued, so it stops the pull indicators
		// without waiting for either handler.
		onLoad();
	}
	
	/**
	 * 我的空姐申请取消
	 */
	public void getData1() {
		RequestParams params = new RequestParams();
		params.add("key", key);
		params.add("order_id", orderId);
		params.add("reason", reason);
		// Sends the cancel request for the row in orderId with the reason typed in the popup. A
		// body code of 200 reloads the whole list so the row shows its new state. Transport
		// failures only reach the base handler and show no message.
		HttpClient.getUrl(Urls.MY_STEWAR, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			    try {
					if (200==response.getInt("code")) {
						Toast.makeText(My_To_FlyActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
						getData();
					}else{
						Toast.makeText(My_To_FlyActivity.this, "申请失败", Toast.LENGTH_SHORT).show();	
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
	
	/**
	 * 结束行程打卡
	 */
	public void getData2() {
		RequestParams params = new RequestParams();
		params.add("key", key);
		// The same stored row id is sent here under end_id, not order_id.
		params.add("end_id", orderId);
		HttpClient.getUrl(Urls.PUNCH_CLOCK, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			    try {
					if (200==response.getInt("code")) {
						Toast.makeText(My_To_FlyActivity.this, "结束行程成功", Toast.LENGTH_SHORT).show();
						getData();
					}else{
						Toast.makeText(My_To_FlyActivity.this, "结束行程失败", Toast.LENGTH_SHORT).show();	
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
	
	public void getData3() {
		RequestParams params = new RequestParams();
		params.add("key", key);
		params.add("order_id", orderId);
		// Claims the order in orderId; on code 200 the list is reloaded.
		HttpClient.getUrl(Urls.AIRLINE_ACCEPT, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			    try {
					if (200==response.getInt("code")) {
						Toast.makeText(My_To_FlyActivity.this, "抢单成功", Toast.LENGTH_SHORT).show();
						getData();
					}else{
						Toast.makeText(My_To_FlyActivity.this, "抢单失败", Toast.LENGTH_SHORT).show();	
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
	
	private void onLoad() {
		lv_ticket.stopRefresh();
		lv_ticket.stopLoadMore();
	}
	
	@Override
	public void onRefresh() {
		// Replaced, not cleared: the current adapter keeps its rows until the next response
		// installs a new adapter.
		if (jso != null) {
			jso = new ArrayList<Query_bin>();
		}
		getData();
	}

	@Override
	public void onLoadMore() {
		// Refetches the whole list and replaces the adapter instead of appending rows.
		getData();
	}
	
	class MyAdapter extends BaseAdapter {
		ArrayList<Query_bin> findworks;
		private Query_bin query;
		/**
		 * query holds the record of the row being built. querya is set inside the click handlers,
		 * so it names the row that was actually clicked.
		 */
		private Query_bin querya;
		
		public MyAdapter(ArrayList<Query_bin> findworks) {
			this.findworks = findworks;	
		}

		public int getCount() {
			return this.findworks.size();
		}

		public Object getItem(int position) {
			return findworks.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view and holder are built on every call and convertView is ignored, so
			// styles set for one state never carry over to another row. The holder is final so the
			// click handlers below can reach its views.
			final HolderView holder=new HolderView();
			query = findworks.get(position);
			View view  = LayoutInflater.from(My_To_FlyActivity.this).inflate(R.layout.my_to_fly_list, null);	
			holder.tv1=(TextView)view.findViewById(R.id.name);
			holder.tv2=(TextView)view.findViewById(R.id.purchases_come);
			holder.tv3=(TextView)view.findViewById(R.id.purchases_departure);
			holder.tv4=(TextView)view.findViewById(R.id.purchases_title);
			holder.tv5=(TextView)view.findViewById(R.id.time);
			holder.tv6=(TextView)view.findViewById(R.id.text6);
			holder.tv7=(TextView)view.findViewById(R.id.to_fly_cancel);
			holder.my_to=(LinearLayout)view.findViewById(R.id.my_to);
			holder.image=(ImageView)view.findViewById(R.id.jiant);
			holder.button=(Button)view.findViewById(R.id.button);
			holder.integral=(Button)view.findViewById(R.id.integral);
			holder.linear=(LinearLayout)view.findViewById(R.id.to_fly_linear);
			
			holder.tv1.setText(query.getPurchases_name());
			holder.tv2.setText(query.getPurchases_come());
			holder.tv3.setText(query.getPurchases_departure());
			holder.tv4.setText(query.getPurchases_title()+" "+query.getPurchases_position()+"座 "+query.getPurchases_pice());
			holder.tv5.setText(query.getOrdel_time());
			
			// State 6 hides the button and shows the layout's note. State 4 also reveals the
			// to_fly_linear block with an accepted note. State 5 relabels the button to end the
			// trip. States 3 and 2 grey the row under a red cancelled or refused note. State 1
			// depends on the end time. Any other code keeps the layout defaults.
			state=query.getState();
			if ("6".equals(state)) {
				holder.button.setVisibility(View.GONE);
				holder.tv6.setVisibility(View.VISIBLE);
				
			}else if ("4".equals(state)) {
				holder.button.setVisibility(View.GONE);
				holder.linear.setVisibility(View.VISIBLE);
				holder.tv6.setVisibility(View.VISIBLE);
				holder.tv6.setText("已接受此次邀飞");
			
			}else if ("5".equals(state)) {		
				holder.button.setText("结束行程");
				Resources resource1 =getResources();
				Drawable btnDrawable1 = resource1.getDrawable(R.drawable.biankuang6);
				holder.button.setBackgroundDrawable(btnDrawable1);

			}else if ("3".equals(state)) {
				holder.button.setVisibility(View.GONE);
				holder.tv6.setText("用户已取消此次邀飞");
				holder.tv6.setVisibility(View.VISIBLE);
				holder.tv6.setTextColor(Color.rgb(190,0,12));
				holder.tv1.setTextColor(Color.rgb(255, 255, 255)); 
				holder.tv2.setTextColor(Color.rgb(255, 255, 255));    
				holder.tv3.setTextColor(Color.rgb(255, 255, 255));
				holder.tv4.setTextColor(Color.rgb(255, 255, 255));
				holder.tv5.setTextColor(Color.rgb(255, 255, 255));
				holder.integral.setTextColor(Color.rgb(180, 180, 180));
				Resources resource1 =getResources();
				Drawable btnDrawable1 = resource1.getDrawable(R.drawable.bltb);
				holder.image.setBackgroundDrawable(btnDrawable1);
				Resources resource2 =getResources();
				Drawable btnDrawable2 = resource2.getDrawable(R.drawable.biankuang5);
				holder.integral.setBackgroundDrawable(btnDrawable2);	
				Resources resource3 =getResources();
				Drawable btnDrawable3 = resource3.getDrawable(R.drawable.biankuang4b);
				holder.my_to.setBackgroundDrawable(btnDrawable3);
				
			}else if ("2".equals(state)) {
				holder.button.setVisibility(View.GONE);
				holder.tv6.setText("已拒绝邀飞");	
				holder.tv6.setVisibility(View.VISIBLE);
				holder.tv6.setTextColor(Color.rgb(190,0,12));
				holder.tv1.setTextColor(Color.rgb(255, 255, 255));
				holder.tv2.setTextColor(Color.rgb(255, 255, 255)); 
				holder.tv3.setTextColor(Color.rgb(255, 255, 255));
				holder.tv4.setTextColor(Color.rgb(255, 255, 255));
				holder.tv5.setTextColor(Color.rgb(255, 255, 255));
				holder.integral.setTextColor(Color.rgb(180, 180, 180));
				Resources resource1 =getResources();
				Drawable btnDrawable1 = resource1.getDrawable(R.drawable.bltb);
				holder.image.setBackgroundDrawable(btnDrawable1);
				Resources resource2 =getResources();
				Drawable btnDrawable2 = resource2.getDrawable(R.drawable.biankuang5);
				holder.integral.setBackgroundDrawable(btnDrawable2);	
				Resources resource3 =getResources();
				Drawable btnDrawable3 = resource3.getDrawable(R.drawable.biankuang4b);
				holder.my_to.setBackgroundDrawable(btnDrawable3);
				
			}else if ("1".equals(state)) {
				 // Both the end time and the current time are cut to minute precision with the
				 // same pattern. A row whose end time falls in this very minute compares equal and
				 // stays active, while one a minute earlier compares below zero and is greyed as
				 // expired.
				 String date_a=query.getEnd_times();//结束时间 
				 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			     Date curDate = new Date(System.currentTimeMillis());
			     String str = formatter.format(curDate);     //当前时间
				 DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				 java.util.Calendar c1 = java.util.Calendar.getInstance();
				 java.util.Calendar c2 = java.util.Calendar.getInstance();
				 try{
					c1.setTime(df.parse(date_a));
					c2.setTime(df.parse(str));
				 }catch(ParseException e){
					System.err.println("格式不正确");
				 }
				 int result = c1.compareTo(c2);
				 if(result==0) {
					 System.out.println("c1相等c2");    
				 }else if(result<0){
					 holder.button.setVisibility(View.GONE);
						holder.tv6.setText("有效时间过了");	
						holder.tv6.setVisibility(View.VISIBLE);
						holder.tv6.setTextColor(Color.rgb(190,0,12));
						holder.tv1.setTextColor(Color.rgb(255, 255, 255));
						holder.tv2.setTextColor(Color.rgb(255, 255, 255)); 
						holder.tv3.setTextColor(Color.rgb(255, 255, 255));
						holder.tv4.setTextColor(Color.rgb(255, 255, 255));
						holder.tv5.setTextColor(Color.rgb(255, 255, 255));
						holder.integral.setTextColor(Color.rgb(180, 180, 180));
						Resources resource1 =getResources();
						Drawable btnDrawable1 = resource1.getDrawable(R.drawable.bltb);
						holder.image.setBackgroundDrawable(btnDrawable1);
						Resources resource2 =getResources();
						Drawable btnDrawable2 = resource2.getDrawable(R.drawable.biankuang5);
						holder.integral.setBackgroundDrawable(btnDrawable2);	
						Resources resource3 =getResources();
						Drawable btnDrawable3 = resource3.getDrawable(R.drawable.biankuang4b);
						holder.my_to.setBackgroundDrawable(btnDrawable3);
					 System.out.println("c1小于c2");
				 }else{
					 System.out.println("c1大于c2");
				 }
			}
		
			holder.button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action is chosen by the button's current label. getView sets 结束行程 for
					// state 5, a label of 我要抢单 claims the order, and any other label does nothing.
					// The id is read from findworks at click time into the shared orderId.
					if ("结束行程".equals(holder.button.getText().toString())) {
						querya=findworks.get(position);
						orderId=querya.getId();
						getData2();
					}else if ("我要抢单".equals(holder.button.getText().toString())) {
						querya=findworks.get(position);
						orderId=querya.getId();
						getData3();
					}
				}
			});
			
			holder.tv7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					querya=findworks.get(position);
					orderId=querya.getId();
					// dialog() builds a new popup window on each call, so it must run before
					// window is read on the next line.
					dialog();
					if(!window.isShowing()){
						  show(holder.tv7);
					}else {
						holder.tv7.setClickable(true);
						window.dismiss();	
					}
			    }
			});
			query=findworks.get(position);
			return view;
		}
		
		private void show(TextView textView) {
			// Centers the full-screen cancel popup in the activity's window, using the clicked
			// text view only as the anchor.
			window.showAtLocation(textView, Gravity.CENTER, 0, 0);
		}
		
		/**
		 * 空姐申请取消
		 */
		public void dialog() {
			// Writes the activity's inflater and view fields, so the popup's root replaces
			// whatever view that field held before.
			inflater = (LayoutInflater) My_To_FlyActivity.this.getSystemService(My_To_FlyActivity.this.LAYOUT_INFLATER_SERVICE);
		    view = inflater.inflate(R.layout.my_to_fly_dialog, null);
			window = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// A focusable popup lets the reason EditText take keyboard input.
			window.setFocusable(true);
			final EditText edt_reason = (EditText) view.findViewById(R.id.edt_reason);
			Button qx=(Button)view.findViewById(R.id.qx);
			Button but1=(Button)view.findViewById(R.id.but1);
			but1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reason=edt_reason.getText().toString();
					// An empty reason is refused with a message and the popup stays open.
					// Otherwise the request goes out with this reason and the orderId set before
					// dialog() ran, and the popup closes without waiting for the reply.
					if (reason.length()<=0) {
						Toast.makeText(My_To_FlyActivity.this, "请输入申请原因", Toast.LENGTH_SHORT).show();
					}else{
						getData1();
						window.dismiss();
					}
				}
			});
			qx.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					window.dismiss();
				}
			});
		}
	
	  /**
	   * Holds the views of one row; it is created anew for each row and recycles nothing.
	   */
	  class HolderView{
		TextView  tv1,tv2,tv3,tv4,tv5,tv6,tv7;
		LinearLayout my_to,linear;
		ImageView image;
		Button button,integral;
	  }
	}
}
