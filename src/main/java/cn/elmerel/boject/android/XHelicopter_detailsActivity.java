/*
 * Loads and shows one helicopter product, lets the user pick a gift and a departure date, and then
 * places an order. onCreate starts a worker thread that calls frist.detail and posts the result as
 * message 1; the order button starts another thread that calls frist.orde and posts message 2.
 * handleMessage runs on the main thread and sends each result down its branch. getServices fills
 * the header views and builds the two adapter lists. The gift adapter records the selected gift in
 * ticjet_id and ticjet_name, which the order request later reads.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直升机详情
 *
 */
public class XHelicopter_detailsActivity extends Activity implements View.OnClickListener,Handler.Callback {

	private TextView tv_title;
	private ImageView iv_back;
	private ImageView iv_image;
	private TextView tv_addressh;
	private TextView aircraft_model;
	private TextView aircraft_seat;
	private	TextView tv_price1,tv_price;
	private ListView lv_gift;
	private Button businee_dd;
	/**
	 * jsonObj holds the raw detail response, object and objecta are set by getServices, and obj
	 * holds the parsed order data.
	 */
	private JSONObject jsonObj,object,objecta,obj;
	private FristInterface frist=new FristInterface();
	/**
	 * jso holds gift rows for lv_gift, and jso4 holds the comma-separated desc entries for
	 * lv_frist.
	 */
	private ArrayList<Query_bin> jso,jso4;
	private TextView tv_originalprice;
	private LinearLayout ll_imageview;
	/**
	 * Gift image file names, in the same order as jso, so BusinessAirdapter can index it by row
	 * position.
	 */
	private String[] URLS; 
	private String desc;
	private ListView lv_frist;
	private ImageView imag_frist;
	private String person_url;
	private ImageView tv_imag;
	private TextView details_data,tv_addressha;
	/**
	 * ticjet_id and ticjet_name are written by BusinessAirdapter.getView and sent with the order.
	 */
	private String ticjet_id,ticjet_name,DaDe_Date,key,route_date,ID_XX,decide;
	private ProgressDialog progressDialog;
	/**
	 * Aircraft price string from the detail response, shown in the price labels and forwarded to
	 * the ticket screen.
	 */
	private String P;
	/**
	 * "3" means no radio button has been clicked yet, so the gift adapter keeps selecting the
	 * first gift; a click switches it to "4" once states has any key.
	 */
	private String PD="3";
	private String url;
	/**
	 * Created while the activity is constructed, so it uses the main thread's Looper, and messages
	 * posted from worker threads reach handleMessage on the UI thread.
	 */
	private Handler handler = new Handler(this);//创建handler对象重写handleMessage方法

	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		// Shown before the detail request; case 1 of handleMessage dismisses it.
		progressDialog.show();
		SharedPreferences preferences = getSharedPreferences("lanbj", MODE_PRIVATE);
		key=preferences.getString("key", "");
		setContentView(R.layout.activity_xhelicopter_details);
		//直升机ID
		ID_XX=getIntent().getStringExtra("ID_XX");
		//出发日期
		DaDe_Date=getIntent().getStringExtra("DaDe_Date");
		//类型标识
		decide=getIntent().getStringExtra("decide");

		tv_title=(TextView) findViewById(R.id.tv_title);//标题

		iv_back=(ImageView) findViewById(R.id.iv_back);//返回

		iv_image=(ImageView) findViewById(R.id.iv_image);//飞机图片

		tv_addressh=(TextView) findViewById(R.id.tv_addressh);//出发地

		aircraft_model=(TextView) findViewById(R.id.aircraft_model);//型号

		aircraft_seat=(TextView) findViewById(R.id.aircraft_seat);//座位

		tv_price1=(TextView) findViewById(R.id.tv_price1);//单价

		tv_price=(TextView) findViewById(R.id.tv_price);//价格

		lv_gift=(ListView) findViewById(R.id.lv_gift);//下列表

		businee_dd=(Button) findViewById(R.id.businee_dd);//预定

		tv_originalprice=(TextView) findViewById(R.id.tv_originalprice);//原价钱

		ll_imageview=(LinearLayout) findViewById(R.id.ll_imageview);

		lv_frist=(ListView) findViewById(R.id.lv_frist);//特价机票内图片

		imag_frist=(ImageView) findViewById(R.id.imag_frist);//特价机票图片

		tv_imag=(ImageView) findViewById(R.id.tv_imag);//判断是一内还是二回的图片

		details_data=(TextView) findViewById(R.id.details_data);//出发时间

		tv_addressha=(TextView) findViewById(R.id.tv_addressha);//到达地
		// Listeners are attached and the request is started only after every view is bound,
		// because handleMessage and getServices write into these views.
		details_data.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		businee_dd.setOnClickListener(this);
		GetPlaneinfo();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			case R.id.businee_dd:
			    // Replaces the field so that case 2 of handleMessage dismisses this dialog.
			    progressDialog = new ProgressDialog(this);
			    progressDialog.setMessage("加载中请稍等...");
			    progressDialog.show();
				Get_Preserve();
				break;
			case R.id.details_data:
			    Intent intent2=new Intent(XHelicopter_detailsActivity.this,CalendardayActivity.class); 
			    // Request code 3 is the only code onActivityResult handles.
			    startActivityForResult(intent2,3);
				break;
		default:
			break;
		}
	}

	/**
	 * 飞机创建订单
	 */
	
	public void Get_Preserve(){
		// The order call runs off the main thread and hands its result back through handler as
		// message 2.
		new Thread(){
			@Override
			public void run() {
				super.run();
				route_date=details_data.getText().toString();
				// The key is read again here so that a login made after onCreate is picked up.
				key=getSharedPreferences("lanbj", MODE_PRIVATE).getString("key", "");
				// ticjet_id is the gift currently selected in BusinessAirdapter, and route_date is
				// the date text shown on screen.
				JSONObject jsonArray=frist.orde( ID_XX,ticjet_id,key,"1",route_date);
				Message msg=new Message();
				msg.what=2;
				msg.obj=jsonArray;
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void GetPlaneinfo(){
		new Thread(){
			@Override
			public void run() {
				super.run();
				// The response may be null; handleMessage then dismisses the dialog and shows
				// nothing.
				jsonObj=frist.detail( ID_XX);
				Message msg=new Message();
				msg.what=1;
				msg.obj=jsonObj;
				handler.sendMessage(msg);
			}
		}.start();

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		//详情
		case 1:
			JSONObject Js= (JSONObject) msg.obj;
			// The dialog is dismissed before the null check, so it closes even when the request
			// returned nothing.
			progressDialog.dismiss();
			if (Js != null) {
				try {
					String json_array=Js.getString("datas");
					// getServices also fills the header views and rebuilds jso4, so it must run
					// before MyAdapter is built from jso4 below.
					jso=getServices(json_array);
					BusinessAirdapter adapter1 = new BusinessAirdapter(jso);
					lv_gift.setAdapter(adapter1);
					MyAdapter adapter=new MyAdapter(jso4);
					lv_frist.setAdapter(adapter);

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(XHelicopter_detailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}
			}	
			break;
			//创建订单
		case 2:
			JSONObject Js2= (JSONObject) msg.obj;
			progressDialog.dismiss();
			if (Js2 != null) {
				try {
					// A code of 200 opens the ticket screen, and 700 forces a new login; any other
					// code does nothing.
					if(Js2.getInt("code")==200){
						String json_array=Js2.getString("datas");
						// "datas" holds a JSON string that has to be parsed a second time to read
						// order_id.
						obj=new JSONObject(json_array);
						String order_id=obj.optString("order_id");
						//出发地点
						String aircraft_name=tv_addressh.getText().toString();
						//到达地点
						String aircraft_namea=tv_addressha.getText().toString();
						//过滤数据
						String	flight=aircraft_model.getText().toString()+"  "+aircraft_seat.getText().toString();
						// The displayed date may come from the calendar or from the route_date in
						// the detail response.
						DaDe_Date=details_data.getText().toString();
						Intent intent=new Intent(XHelicopter_detailsActivity.this, In_The_Air_TicketActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("decide", decide);
						bundle.putString("order_id",order_id);//订单号
						bundle.putString("date", DaDe_Date);//出发时间
						bundle.putString("flight", flight);//经过过滤的飞机型号
						bundle.putString("aircraft_name", aircraft_name);//出发地点
						bundle.putString("aircraft_namea", aircraft_namea);//到达地点
						bundle.putString("ticjet_name", ticjet_name);//赠品名称
						bundle.putString("P", P);
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(Js2.getInt("code")==700){
						Toast.makeText(XHelicopter_detailsActivity.this, "请登录", Toast.LENGTH_SHORT).show();
						SharedPreferences sharedPreferences=getSharedPreferences("lanbj", MODE_PRIVATE);
						// Removing both key and password means the next request has no key until
						// the user logs in again.
						sharedPreferences.edit().remove("key").commit();
						sharedPreferences.edit().remove("password").commit();
						Intent intent=new Intent(XHelicopter_detailsActivity.this, LoginUserActivity.class);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(XHelicopter_detailsActivity.this, "预定失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
		// Returning false tells the Handler the message was not consumed.
		return false;
	}

	/** 
	 * 赠品适配器 
	 *
	 */
	class BusinessAirdapter extends BaseAdapter {  

		private ArrayList<Query_bin> findworks;
		private Query_bin query;


		public BusinessAirdapter(ArrayList<Query_bin> findworks){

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
		/**
		 * 添加单选按钮的单选功能
		 */
		Boolean flag=true;//不单击默认什么也不选
		/**
		 * Maps a row position, as a string, to its checked state; together with the click handler
		 * it keeps at most one gift checked.
		 */
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();

		@SuppressLint("NewApi") 
		@Override  
		public View getView(final int position, View convertView, ViewGroup parent) { 
			final HolderView holder;     

			holder = new HolderView(); 

			query = findworks.get(position);
			// Each call inflates a fresh row, so every row rebinds its listener and checked state
			// from states.
			convertView = LayoutInflater.from(XHelicopter_detailsActivity.this).inflate(R.layout.ticketdetail_listview, null);
			/*初始化*/
			holder.tv1 = (TextView)convertView.findViewById(R.id.detail_name);
			holder.tv2 = (TextView)convertView.findViewById(R.id.detail_num);
			holder.tv3 = (TextView)convertView.findViewById(R.id.detail_price);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_gift);

			holder.tv1.setText(query.getGift_name());
			holder.tv2.setText("数量:"+query.getGift_num()+"份");
			holder.tv3.setText(query.getGift_price());

			//获取图片
			url="http://images.example/data/upload/plane/gift/1/"+URLS[position];

			Glide.with(XHelicopter_detailsActivity.this).load(url).centerCrop().into(holder.mImageView);

			holder.rdBtn = (RadioButton) convertView.findViewById(R.id.sltrue_btn);//设置单选按钮；
			holder.rdBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clearing every entry and then storing the clicked row gives single choice:
					// for example, clicking row 2 leaves only "2" true.
					for(String key:states.keySet()){
						states.put(key, false);
						PD="4";
					}
					states.put(String.valueOf(position), holder.rdBtn.isChecked());
					// The redraw calls getView for each row, and the row now marked true writes
					// its gift into ticjet_id and ticjet_name.
					BusinessAirdapter.this.notifyDataSetChanged();            
				} 

			});  
			boolean res= false;
			// Unseen positions are stored as false, so the click loop above has keys to clear and
			// can set PD.
			if(states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false){  
				res = false;  
				states.put(String.valueOf(position), false);
			}else{
				res = true;
				ticjet_id=query.getId();
				ticjet_name=query.getGift_name();
			}


			holder.rdBtn.setChecked(res);
			// Until a click happens, every row drawn resets the selection to gift 0 and checks row
			// 0. For example, with three gifts and no click, ticjet_id ends as gift 0's id.
			if(PD.equals("3")){
				//未点击时默认选中第一个赠品
				int selectedPosition = 0;
				if (selectedPosition == position) {  
					holder.rdBtn.setChecked(true);  
				}
				query = findworks.get(selectedPosition);
				ticjet_id=query.getId();
				ticjet_name=query.getGift_name();
			}
			convertView.setTag(holder);
			// Puts query back on this row's item after the default-selection block may have
			// pointed it at item 0.
			query = findworks.get(position);    
			return convertView;
		}     

		class HolderView {
			ImageView mImageView;
			TextView tv1,tv2,tv3,tv4,tv5,tv6;
			RadioButton rdBtn;//单选按钮    
		}  
	}
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);  
		String PD_Months,PD_Day;  
		// A null result, for example when the calendar is left without a choice, keeps the current
		// date text.
		if(data!=null){  
			Bundle bundle = data.getExtras();  
			//获取年月日
			int day=bundle.getInt("day");
			int month=bundle.getInt("month");
			int year=bundle.getInt("year");
			String city=bundle.getString("city");
			String wxm=bundle.getString("wxm");
			String airdrome_name=bundle.getString("airdrome_name");
			// The month is incremented by one before formatting; single-digit values get a leading
			// zero, so 8 becomes 9 and then "09", and day 15 stays "15".
			month++;
			if (month!=10&&month!=11&&month!=12) {

				PD_Months="0"+month;
			}else {
				PD_Months=month+"";
			}

			if (day==1||day==2||day==3||day==4||day==5||day==6||day==7||day==8||day==9){
				PD_Day="0"+day;
			}else {
				PD_Day=day+"";
			}

			switch(requestCode){
			//出发日期
			case 3:
				// Builds a year-month-day text that Get_Preserve later sends as route_date.
				details_data.setText(year+"-"+PD_Months+"-"+PD_Day);
				break;  
		
		}  
		}  
	} 
	// 返回json数据    

	public ArrayList<Query_bin> getServices(String res) throws JSONException {  
		ArrayList<Query_bin> citys = null;  
		object = new JSONObject(res);
		// "helic_lsit" is itself a JSON string, so it is parsed again into objecta.
		String resa = object.getString("helic_lsit");
		objecta = new JSONObject(resa);
		aircraft_model.setText(objecta.optString("aircraft_model"));
		aircraft_seat.setText(objecta.optString("aircraft_seat")+"席位");
		P=objecta.optString("aircraft_price");
		details_data.setText(objecta.optString("route_date"));
		tv_price1.setText("¥"+P+"/人");
		tv_originalprice.setText("原价：¥"+objecta.optString("aircraft_originalprice"));
		tv_price.setText("¥"+P);
		tv_title.setText("产品详情");
		// Only decide "12" shows both start and end places; otherwise the arrival line and its
		// icon are hidden.
		if ("12".equals(decide)) {
			tv_addressh.setText(objecta.optString("start_place"));
			tv_addressha.setText(objecta.optString("end_place"));
		}else {
			tv_addressh.setText(objecta.optString("aircraft_name"));
			tv_imag.setVisibility(View.GONE);
			tv_addressha.setVisibility(View.GONE);
		}
		desc=objecta.optString("desc");
		Glide.with(this).load("http://images.example//data/upload/plane/banner/1/"+objecta.optString("aircraft_image")).into(iv_image);

		// desc is split on commas into one MyAdapter row per entry, so "a.jpg,b.jpg" gives two
		// rows.
		String[] strarray=desc.split("[,]");
		ll_imageview.removeAllViews();
		jso4=new ArrayList<Query_bin>();
		for (int i = 0; i < strarray.length; i++) {  
			Query_bin car1=new Query_bin();
			car1.setDesc(strarray[i]);
			jso4.add(car1);
		}  
		// getJSONArray throws JSONException when "gift_list" is missing, which handleMessage turns
		// into the load-failed toast.
		JSONArray array = object.getJSONArray("gift_list");  
		// Sized to the gift count so it lines up index for index with citys.
		URLS = new String[array.length()];
		if(array != null && !array.equals("[]")){  
			citys = new ArrayList<Query_bin>();  
			for (int i = 0; i < array.length(); i++) {  
				Query_bin que =new Query_bin();   
				// This local object shadows the field, so the field still holds the outer detail
				// object.
				JSONObject object = array.getJSONObject(i);
				que.setId(object.optString("id"));
				que.setStore_id(object.optString("store_id"));
				que.setGift_name(object.optString("gift_name"));
				que.setGift_image(object.optString("gift_image"));
				que.setGift_price(object.optString("gift_price"));
				que.setGift_num(object.optString("gift_num"));
				que.setGift_grade(object.optString("gift_grade"));
				person_url=object.optString("gift_image");

				URLS[i]=person_url;
				citys.add(que); 
			}
		}  
		return citys;  
	}  

	/**
	 * 订单信息内图片适配器
	 * */
	class MyAdapter extends BaseAdapter {  

		private ArrayList<Query_bin> findworks;
		private Query_bin query;

		public MyAdapter(ArrayList<Query_bin> findworks){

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
		@SuppressLint("NewApi") 
		@Override  
		public View getView(final int position, View convertView, ViewGroup parent) { 
			final HolderView holder;     
			holder = new HolderView(); 
			query = findworks.get(position);
			convertView = LayoutInflater.from(XHelicopter_detailsActivity.this).inflate(R.layout.preferential_list, null);
			/*初始化*/
			holder.iv_imagedb=(ImageView) convertView.findViewById(R.id.iv_imagedb);
			// With exactly one desc entry, the image goes into imag_frist instead of the list row.
			if (findworks.size()==1) {
				Glide.with(XHelicopter_detailsActivity.this).load(query.getDesc()).into(imag_frist);
			}else{
				Glide.with(XHelicopter_detailsActivity.this).load(query.getDesc()).into(holder.iv_imagedb);
			}	
			convertView.setTag(holder);
			query = findworks.get(position);    
			return convertView;
		}     

		class HolderView {
			ImageView iv_imagedb;
		}  
	}

}
