/*
 * Shows one keeper's sales details for a chosen year and month as a pull-to-refresh list. onCreate
 * reads the keeper id, period and PDFH from the intent, plus the saved "key", and getData posts
 * them to Urls.ONEDETAIL. The success callback turns datas.product_list into Query_bin rows held
 * in jso and hands them to MyAdapter. Picking a month in the sale_date dialog starts a new
 * SaleActivity with the new year and month instead of reloading this one. Back, by button or
 * hardware key, opens Housekeeper_HomeActivity with an id chosen by PDFH and then finishes.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//查看销售明细界面
public class SaleActivity extends Activity implements OnClickListener,IXListViewListener
{
	/**
	 * Rows from the latest successful response. It is null until a response with products arrives,
	 * which is the case the success callback tests before showing the "no data" toast.
	 */
	private ArrayList<Query_bin> jso;
	private TextView tv_title;
	private ImageView iv_back;
	private XListView lv_ticket;
	/**
	 * keeper_id, year, month and PDFH come from the launching intent, and key is the login token
	 * from the "lanbj" preferences. date holds the label last picked in the month dialog.
	 */
	private String keeper_id,key,date,PDFH,year,month;
	private TextView sale_name;
	private TextView sale_date;
	private ProgressDialog progressDialog;
	/**
	 * Labels offered by the month dialog. Index 0 means all periods and maps to an empty year and
	 * month; every other entry maps to 2016 and a two-digit month.
	 */
	private static final String[] strs = new String[] { "全部", "2016年1月", "2016年2月", "2016年3月", "2016年4月", "2016年5月", "2016年6月", "2016年7月", "2016年8月", "2016年9月", "2016年10月", "2016年11月", "2016年12月" };  
	/**
	 * The progress dialog is shown before the layout is set and stays up until one of getData's
	 * callbacks dismisses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		keeper_id = getIntent().getStringExtra("usernameid");
		year = getIntent().getStringExtra("year");
		month = getIntent().getStringExtra("month");
		PDFH = getIntent().getStringExtra("PDFH");
		progressDialog = new ProgressDialog(SaleActivity.this);
		progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
		// key falls back to "" when absent, for example after SetUpActivity's logout removes it;
		// the empty value is still sent with the request.
		SharedPreferences sd = getSharedPreferences("lanbj", MODE_PRIVATE);//取登录的属性
		key= sd.getString("key", "");
		setContentView(R.layout.sale_activity);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("销售明细");
		sale_name = (TextView) findViewById(R.id.sale_name);
		sale_date = (TextView) findViewById(R.id.sale_date);
		sale_date.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		lv_ticket = (XListView) findViewById(R.id.lv_ticket);
		lv_ticket.setXListViewListener(this);
		// Only pull-down refresh is turned on here, and it reaches getData again through
		// onRefresh.
		lv_ticket.setPullLoadEnable(false);
		lv_ticket.setPullRefreshEnable(true);
		getData();
		
	}
	
	/**************** 销售明细获取方法 ****************/
	public void getData() {
		// Sends key, keeper_id, year and month. The response is handled in the callbacks below, so
		// code after getUrl runs before the data is shown.
		RequestParams params = new RequestParams();
		params.add("key", key);
		params.add("keeper_id", keeper_id);
		params.add("year", year);
		params.add("month", month);
		Log.v("demo", "params="+params);
		HttpClient.getUrl(Urls.ONEDETAIL, params,
				new JsonHttpResponseHandler() {
			//返回的Json数组
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						Log.v("demo", "responseA="+response);
						super.onSuccess(statusCode, headers, response);
						// The success path and the failure callbacks dismiss the progress dialog.
						progressDialog.dismiss();
						try {
							// getString returns the text of datas, which is parsed again into a
							// JSONObject. A missing or non-object datas or product_list throws
							// JSONException, which is logged and leaves jso as it was; the check
							// after the catch still runs.
							String json_array = response.getString("datas");
							JSONObject object = new JSONObject(json_array);//通过datas拿到所有数据
							sale_name.setText(object.optString("keeper_name")+"  销售情况");//显示管家名字
							JSONArray array = object.getJSONArray("product_list");//获取数据中的产品数组
							ArrayList<Query_bin> list = new ArrayList<Query_bin>();
							// An empty product_list skips both loops. jso then stays null on first
							// load, or stays the empty list onRefresh made.
							if (array != null && !array.equals("[]")) {
								// The outer loop repeats once per product, and each pass replaces
								// jso with a new list filled by the inner loop. The result holds
								// one Query_bin per product in server order; for example, three
								// products give three rows.
								for (int j = 0; j < array.length(); j++) {
									jso = new ArrayList<Query_bin>();
									if (array != null && !array.equals("[]")) {
										for (int i = 0; i < array.length(); i++) {
											Query_bin product = new Query_bin();//新建一个类用于引用它的方法，然后获取当前对象数组
											JSONObject productObject = array.getJSONObject(i);//获取数组
											// optString yields "" for a missing field, so that row
											// shows blank text rather than failing.
											product.setProduct_name(productObject.optString("product_name"));//获取数组中的产品名
											product.setContribution(productObject.optString("contribution"));//获取数组中的contribution
											product.setTime(productObject.optString("time"));//获取数组中的时间
											product.setCommission(productObject.optString("commission"));//获取数组中的commission
											product.setProduct_price(productObject.optString("product_price"));//获取数组中的价格
											jso.add(product);
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// String.valueOf(null) gives "null", so this is true only while jso has
						// never been assigned. An empty list prints as "[]" and gets an empty
						// adapter instead.
						if("null".equals(""+String.valueOf(jso))){
							Toast.makeText(SaleActivity.this,"没有相应的数据", Toast.LENGTH_SHORT).show();
						}else {
							// A new adapter per response replaces the old rows wholesale.
							MyAdapter adapter = new MyAdapter(jso);
							lv_ticket.setAdapter(adapter);
						}
					}
					//未能获取的Json数组
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						// Both failure overloads end here: this one handles plain-text bodies and
						// the next handles JSON error bodies.
						onLoadFailed();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						onLoadFailed();
					}

				});
		// Called straight after the request is handed to HttpClient, not from the callbacks, so
		// the refresh header stops without waiting for the response.
		onLoad();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// PDFH "2" or "3" returns to the home page with the usernameid1 extra. Any other
			// value, including null, uses this screen's keeper_id.
			if ("2".equals(PDFH)) {
				Intent it = new Intent(SaleActivity.this,Housekeeper_HomeActivity.class);//管家页面
				it.putExtra("usernameid", getIntent().getStringExtra("usernameid1"));//获取复盟ID值推向下一个界面
				startActivity(it);
			} else if ("3".equals(PDFH)) {
				Intent it = new Intent(SaleActivity.this,Housekeeper_HomeActivity.class);//管家页面
				it.putExtra("usernameid", getIntent().getStringExtra("usernameid1"));//获取复盟ID值推向下一个界面
				startActivity(it);
			} else {
				Intent it1 = new Intent(SaleActivity.this,Housekeeper_HomeActivity.class);//管家页面
				it1.putExtra("usernameid", keeper_id);//获取复盟ID值推向下一个界面
				startActivity(it1);
			}
			// Finishing after starting the home page takes this screen off the back stack.
			finish();
			break;
		case R.id.sale_date:
			AlertDialog.Builder dialog = new AlertDialog.Builder(SaleActivity.this);//创建对话框
			dialog.setTitle("选择日期");// 设置标题
			// 设置要显示的选项
			dialog.setItems(strs, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which indexes strs, so the label and the mapping below always agree. For
					// example, which 3 gives "2016年3月", year "2016" and month "03".
					date = strs[which];
					sale_date.setText(date);
					if("2016年1月".equals(date)){
						year = "2016";
						month = "01";
					}else if ("2016年2月".equals(date)) {
						year = "2016";
						month = "02";
					}else if ("2016年3月".equals(date)) {
						year = "2016";
						month = "03";
					}else if ("2016年4月".equals(date)) {
						year = "2016";
						month = "04";
					}else if ("2016年5月".equals(date)) {
						year = "2016";
						month = "05";
					}else if ("2016年6月".equals(date)) {
						year = "2016";
						month = "06";
					}else if ("2016年7月".equals(date)) {
						year = "2016";
						month = "07";
					}else if ("2016年8月".equals(date)) {
						year = "2016";
						month = "08";
					}else if ("2016年9月".equals(date)) {
						year = "2016";
						month = "09";
					}else if ("2016年10月".equals(date)) {
						year = "2016";
						month = "10";
					}else if ("2016年11月".equals(date)) {
						year = "2016";
						month = "11";
					}else if ("2016年12月".equals(date)) {
						year = "2016";
						month = "12";
					}else if ("全部".equals(date)) {
						year = "";
						month = "";
					}
					// The new SaleActivity gets the same extras with the new period. This instance
					// is not finished, so both stay on the back stack.
					Intent it = new Intent(SaleActivity.this,SaleActivity.class);
					it.putExtra("usernameid", keeper_id);//获取复盟ID值推向下一个界面
					it.putExtra("usernameid1", getIntent().getStringExtra("usernameid1"));
					it.putExtra("year", year);
					it.putExtra("month", month);
					it.putExtra("PDFH", PDFH);
					startActivity(it);
				}
			});
			dialog.show();//显示对话框
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * Mirrors the iv_back branch so the hardware back key lands on the same home page; other keys
	 * get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {   
		case KeyEvent.KEYCODE_BACK://处理返回事件
			if ("2".equals(PDFH)) {
				Intent it = new Intent(SaleActivity.this,Housekeeper_HomeActivity.class);//管家页面
				it.putExtra("usernameid", getIntent().getStringExtra("usernameid1"));//获取复盟ID值推向下一个界面
				startActivity(it);
			} else if ("3".equals(PDFH)) {
				Intent it = new Intent(SaleActivity.this,Housekeeper_HomeActivity.class);//管家页面
				it.putExtra("usernameid", getIntent().getStringExtra("usernameid1"));//获取复盟ID值推向下一个界面
				startActivity(it);
			} else {
				Intent it1 = new Intent(SaleActivity.this,Housekeeper_HomeActivity.class);//管家页面
				it1.putExtra("usernameid", keeper_id);//获取复盟ID值推向下一个界面
				startActivity(it1);
			}
			finish();
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}
	
	/**
	 * Dismisses the dialog opened in onCreate and tells the user the request failed; rows already
	 * shown stay in the list.
	 */
	private void onLoadFailed() {
		progressDialog.dismiss();
		Toast.makeText(SaleActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
	}

	/** 停止刷新和加载 **/
	private void onLoad() {
		lv_ticket.stopRefresh();
		lv_ticket.stopLoadMore();
	}

	/** 下拉刷新执行的方法 **/
	@Override
	public void onRefresh() {
		// Replaced, not cleared: the current adapter keeps its rows until the new response sets a
		// new adapter.
		if (jso != null) {
			jso = new ArrayList<Query_bin>();
		}
		getData();
	}

	/** 加载更多执行的方法 **/
	@Override
	public void onLoadMore() {
		// Repeats the same request with the current year and month. Each response rebuilds the
		// whole list, so nothing is appended.
		getData();
	}
	
	//适配器
	class MyAdapter extends BaseAdapter{

		/**
		 * The list passed in, read by position; the adapter never changes it.
		 */
		ArrayList<Query_bin> findworks;//存放销售明细列表
		private Query_bin query;
		
		 public MyAdapter(ArrayList<Query_bin> findworks){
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
			// Each call inflates a fresh sale_list row instead of reusing convertView.
			HolderView holder = new  HolderView();
			query = findworks.get(position);
			convertView = LayoutInflater.from(SaleActivity.this).inflate(R.layout.sale_list,null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.sale_cp);//获取产品名字的节点
			holder.tv2 = (TextView) convertView.findViewById(R.id.sale_money);//获取金额
			holder.tv3 = (TextView) convertView.findViewById(R.id.sale_moneya);//获取提成比例
			holder.tv4 = (TextView) convertView.findViewById(R.id.sale_tc);//获取提成金额
			holder.tv5 = (TextView) convertView.findViewById(R.id.sale_date);//获取时间
			holder.tv1.setText("卖出产品："+query.getProduct_name());//赋值产品名
			holder.tv2.setText("卖出价格："+query.getProduct_price());//赋值金额
			// commission and contribution are shown as the raw strings, with no label prefix,
			// unlike the first two fields.
			holder.tv3.setText(query.getCommission());//赋值提成比例
			holder.tv4.setText(query.getContribution());//赋值提成金额
			holder.tv5.setText(query.getTime());//赋值时间
			convertView.setTag(holder);
			query= findworks.get(position);
			return convertView;
		}
		
		  /**
		   * Groups the five text views of one row.
		   */
		  class HolderView{// 存放列表项中的控件
			TextView tv1,tv2,tv3,tv4,tv5;
		}
	}
	
}
