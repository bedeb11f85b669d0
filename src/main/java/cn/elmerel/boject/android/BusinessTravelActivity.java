/*
 * Shows a screen of business-jet travel offers: one highlighted recommendation, a short list and a
 * grid of further flights, plus a bottom tab bar and a full-screen popup menu that leads to other
 * business-jet screens. onCreate wires the views, shows a progress dialog and calls
 * Get_plain_by_type. That method fetches list "14" on a worker thread and posts the JSON to
 * handler. handleMessage then runs on the main thread and hands the "datas" text to getServices.
 * getServices fills the recommendation views and the id/date/price fields that the see button
 * forwards. It splits plane_list so entries 0 and 1 go to lv_frist through MyAdapter and the rest
 * go to gridview through MyAdapterTHA.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessTravelActivity extends Activity implements View.OnClickListener,Handler.Callback,AdapterView.OnItemClickListener{

private String[] URLS;
/**
 * Its list call runs only on the worker thread started by Get_plain_by_type, never on the main
 * thread.
 */
private FristInterface frist=new FristInterface();
private ListView lv_frist;
/**
 * Holds the first two plane_list entries returned by getServices; lv_frist's adapter wraps this
 * same list.
 */
private ArrayList<Query_bin> queryResults;
/**
 * Passing this as the callback routes posted messages to handleMessage; the handler is created
 * during field setup, so it belongs to the thread that builds the activity.
 */
private Handler handler=new Handler(this);

private ImageView iv_back;
private TextView tv_title;
private GridView gridview;
private ProgressDialog progressDialog;
private LinearLayout btn_activity;
private LinearLayout btn_huan;
private LinearLayout btn_hd;
private LinearLayout btn_message;
private LinearLayout my_class;

private String wedding_id;
private String url;
private String person_url;
private ArrayList<Query_bin> gridQueryResults;
private String wedding_data;
private String wedding_price;
private TextView frist_class_date;
private TextView recommended;
private TextView introduction;
//推荐条目的查看按钮及其ID、日期、价格
private TextView frist_class_see;
/**
 * These stay null until a successful response has been parsed, so tapping the see button before
 * that sends null extras.
 */
private String id_frist_see;
private String datetime_see;
private String price_see;

/**
 * A new PopupWindow is built by dialoga on every tap of the aircraft button; this field holds only
 * the latest one.
 */
private PopupWindow window;
private View view;
private LayoutInflater inflater;
private Button aircraft;
private MyAdapter myAdapter;
private String hot;
//列表中有第三条及以后的数据时变为"2"
private String PD_THA="100";

/**
 * Scrolled back to the top after every fetch result in handleMessage.
 */
private ScrollView sv;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.business_wedding_activity);
	//初始化控件，弹出PD
	
	progressDialog=new ProgressDialog(this);
	progressDialog.setMessage("加载中请稍等...");
	// Shown before the fetch starts; the only dismiss calls are in handleMessage, so the dialog
	// stays up until the worker thread posts its message.
	progressDialog.show();
	
	
	iv_back=(ImageView)findViewById(R.id.iv_back);
	iv_back.setOnClickListener(this);
	
	tv_title=(TextView)findViewById(R.id.tv_title);
	tv_title.setText("公务机旅游");
	
	gridview=(GridView)findViewById(R.id.gridview);
	gridview.setOnItemClickListener(this);
	

	lv_frist=(ListView)findViewById(R.id.lv_frist);
	lv_frist.setOnItemClickListener(this);
	
	//底部导航
	btn_activity=(LinearLayout) findViewById(R.id.btn_activity);
	btn_activity.setOnClickListener(this);
	
	btn_huan=(LinearLayout) findViewById(R.id.btn_huan);
	btn_huan.setOnClickListener(this);
	
	btn_hd=(LinearLayout) findViewById(R.id.btn_hd);
	btn_hd.setOnClickListener(this);
	
	btn_message=(LinearLayout) findViewById(R.id.btn_message);
	btn_message.setOnClickListener(this);
	
	my_class=(LinearLayout) findViewById(R.id.my_class);
	my_class.setOnClickListener(this);
	
	iv_back.setOnClickListener(this);
	
	frist_class_date=(TextView)findViewById(R.id.frist_class_date);
	recommended=(TextView) findViewById(R.id.recommended);
	introduction=(TextView) findViewById(R.id.introduction);
	frist_class_see=(TextView) findViewById(R.id.frist_class_see);
	frist_class_see.setOnClickListener(this);
	
	aircraft=(Button)findViewById(R.id.aircraft);
	aircraft.setOnClickListener(this);
	
	sv=(ScrollView)findViewById(R.id.sv);
	
	// The fetch starts last because handleMessage and getServices write into the views looked up
	// above.
	Get_plain_by_type();
}
	// 按键响应，在按下手机返回键后触发以下代码
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// 按下的如果是BACK
				if (keyCode == KeyEvent.KEYCODE_BACK) {
						// BACK does the same as iv_back, opening MainActivity with onekey "3", and
						// skips super.onKeyDown for this key.
						Intent intentac = new Intent(this, MainActivity.class);
						intentac.putExtra("onekey", "3");
						startActivity(intentac);
						return false;
				}else{
						return super.onKeyDown(keyCode, event);
						}

	}
	
	@Override
	public void onClick(View v) {
		// Also receives clicks from the popup entries, because dialoga registers this activity as
		// their listener.
		switch(v.getId()){
		
		case R.id.iv_back:
			Intent intentac=new Intent(this,MainActivity.class);
	    	intentac.putExtra("onekey","3");
	    	startActivity(intentac);
			break;
			// 查看详情
		case R.id.frist_class_see:
			// The "decide" value tells the target where the request came from: "2" here for the
			// recommendation, "8" in onItemClick for list and grid rows.
			Intent intenta=new Intent(this,Preferential_Activity.class);
			Bundle bundle7=new Bundle();
			bundle7.putString("id_frist", id_frist_see);
			bundle7.putString("datetime", datetime_see);
			bundle7.putString("price", price_see);
			bundle7.putString("decide", "2");
			intenta.putExtras(bundle7);
			startActivity(intenta);
			break;
		// Of the bottom tabs, only btn_activity finishes this activity after starting
		// MainActivity.
		case R.id.btn_activity:
	    	Intent intent9=new Intent(this,MainActivity.class);
	    	startActivity(intent9);
			finish();
			break;
			case R.id.btn_hd:
				Intent intent6=new Intent(this,MainActivity.class);
				intent6.putExtra("onekey", "123");
				startActivity(intent6);
				break;
			case R.id.btn_huan:
				Intent intent7=new Intent(this,OneKeyCharterActivity.class);
				startActivity(intent7);
				break;
			case R.id.btn_message:
				 Intent intent8=new Intent(this,MainActivity.class);
				 intent8.putExtra("onekey", "2");
				 startActivity(intent8);
				break;
			case R.id.my_class:
				 Intent intent10=new Intent(this,MainActivity.class);
				 intent10.putExtra("onekey", "5");
				 startActivity(intent10);
				break;
			case R.id.aircraft:
				// dialoga builds a fresh popup before the isShowing check runs.
				dialoga();
				if(!window.isShowing()){
					showa();
	        	}else{
	        		aircraft.setClickable(true);
	        		window.dismiss();
	        	}
				break;
	    case R.id.btn_business_air:
		   			//BusinessSpespaActivity
		 			Intent intentf=new Intent(this,BusinessSpespaActivity.class);
					startActivity(intentf);
	  			break;
	    case R.id.btn_fristclass:
			    	//BusinessMedplaActivity
					Intent intentg=new Intent(this,BusinessMedplaActivity.class);
					startActivity(intentg);
					break;
		case R.id.btn_private:
			//BusinessGolfActivity
			Intent intentd=new Intent(this,BusinessGolfActivity.class);
			startActivity(intentd);
			break;
		// Starts another instance of this same screen, which runs its own fetch.
		case R.id.btn_member:
			//BusinessTravelActivity
			Intent intente=new Intent(this,BusinessTravelActivity.class);
			startActivity(intente);
			break;
		//公务机特惠
		case R.id.tv_tehui:
			//BusinessSpemacActivity
			 Intent intentb=new Intent(this,BusinessSpemacActivity.class);
			startActivity(intentb);
				break;
		//公务机婚礼
		case R.id.ll_jet_wedding:
			//BusinessWeddingActivity
			 Intent intentc=new Intent(this,BusinessWeddingActivity.class);
			startActivity(intentc);
			break;
		}
	}
	private void showa() {
	// The popup is centered over the whole window; aircraft serves only as the anchor that
	// supplies the window.
	window.showAtLocation(aircraft, Gravity.CENTER, 0, 0);
}
		//弹出框的类目
		@SuppressWarnings("deprecation")
	    public void dialoga(){
			// The layout is inflated with no parent. Its size is FILL_PARENT in both directions,
			// so the popup covers the screen. Making it focusable lets the popup take input focus.
			inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view=inflater.inflate(R.layout.aircraft_dialog,null);
			window=new PopupWindow(view,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			window.setFocusable(true);
	        ImageView qq=(ImageView) view.findViewById(R.id.qiang_qq);
	        LinearLayout tv_tehui=(LinearLayout) view.findViewById(R.id.tv_tehui);
	        tv_tehui.setOnClickListener(this);
		    LinearLayout btn_fristclass=(LinearLayout)view.findViewById(R.id.btn_fristclass);
		    btn_fristclass.setOnClickListener(this);
			LinearLayout btn_business_air=(LinearLayout)view.findViewById(R.id.btn_business_air);
			btn_business_air.setOnClickListener(this);
			LinearLayout btn_member=(LinearLayout)view.findViewById(R.id.btn_member);
			btn_member.setOnClickListener(this);
			LinearLayout ll_jet_wedding=(LinearLayout)view.findViewById(R.id.ll_jet_wedding);
			ll_jet_wedding.setOnClickListener(this);
			LinearLayout btn_private=(LinearLayout)view.findViewById(R.id.btn_private);
			btn_private.setOnClickListener(this);

	        // The qiang_qq image is the popup's close control; every other entry above goes
	        // through onClick.
	        qq.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
	        		aircraft.setClickable(true);
					window.dismiss();
				}
			});
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reading the row through parent's adapter lets one handler serve both lv_frist
			// (MyAdapter) and gridview (MyAdapterTHA), since both hold Query_bin.
			// getAircraft_price holds aircraft_price_html for list rows but aircraft_price for
			// grid rows.
			Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
			String id_frist=que.getId();
			String datetime=que.getFlight_date();
			String price=que.getAircraft_price();
			Intent intent=new Intent(this,Preferential_Activity.class);
			Bundle bundle=new Bundle();
			bundle.putString("id_frist", id_frist);
			bundle.putString("datetime", datetime);
			bundle.putString("decide", "8");
			bundle.putString("price", price);
			intent.putExtras(bundle);
			startActivity(intent);
			
		}
		/*
		 * 在后台线程请求列表数据，结果交给handler处理
		 * */
		public void Get_plain_by_type() {
			// A plain thread does the network call. Its result is sent as what=1 even when it is
			// null; handleMessage skips parsing in that case.
			new Thread(){
				@Override
				public void run() {
					super.run();
					JSONObject jsonObject = frist.list("14");
					Message msg=new Message();
					msg.what=1;
					msg.obj=jsonObject;
					handler.sendMessage(msg);
				}
			}.start();
		}
		/**
		 * Must run on the main thread because it writes to views. It needs a JSON object with
		 * "tj_top" and a "plane_list" array. If either is missing, a JSONException is thrown and
		 * caught in handleMessage. The returned list holds at most the first two entries.
		 */
		public ArrayList<Query_bin> getServices(String res)throws JSONException{
			ArrayList<Query_bin> citys =null;		
			//第一层
			JSONObject object1=new JSONObject(res);
			// getString returns the value as text, whether the server sent an object or a string.
			// The next line parses that text back into an object.
			String json_array1=object1.getString("tj_top");
			
			JSONObject object2=new JSONObject(json_array1);
			//第一条推荐
			frist_class_date.setText(object2.optString("flight_date"));
			recommended.setText(object2.optString("aircraft_name"));
			introduction.setText(object2.optString("introduction"));
			id_frist_see=object2.optString("id");
			datetime_see=object2.optString("flight_date");
			price_see=object2.optString("aircraft_price_html");
			
			JSONArray array=object1.getJSONArray("plane_list");
			//第二层
			if(array!=null&&!array.equals("[]")){
				citys = new ArrayList<Query_bin>();
				gridQueryResults = new ArrayList<Query_bin>();
				// Example: with five entries, indices 0 and 1 go to citys, while 2, 3 and 4 go to
				// gridQueryResults and set PD_THA to "2". With two or fewer entries, the grid gets
				// no adapter.
				for (int i = 0; i < array.length(); i++) {// 遍历json数组

	                Query_bin que = new Query_bin();
					JSONObject object = array.getJSONObject(i);
					//前两条添加到列表
					if(i==0||i==1){
						que.setId(object.optString("id"));
						que.setStart_place(object.optString("start_place"));
						que.setEnd_place(object.optString("end_place"));
						// List rows store aircraft_price_html in both price fields, while grid
						// rows take aircraft_price from its own key.
						que.setAircraft_price(object.optString("aircraft_price_html"));
						que.setAircraft_seat(object.optString("aircraft_seat"));
						que.setAircraft_model(object.optString("aircraft_model"));
						que.setFlight_date(object.optString("flight_date"));
						que.setAircraft_originalprice(object.optString("aircraft_originalprice"));
						que.setAircraft_price_html(object.optString("aircraft_price_html"));
						que.setUnit(object.optString("unit"));
						que.setAircraft_originalprice_html(object.optString("aircraft_originalprice_html"));
						que.setAircraft_name(object.optString("aircraft_name"));
						que.setAircraft_image(object.optString("aircraft_image"));
						citys.add(que);
					}
					//其他添加到另外的ArrayList里面
					else{
						PD_THA="2";
						que.setId(object.optString("id"));
						que.setStart_place(object.optString("start_place"));
						que.setEnd_place(object.optString("end_place"));
						que.setAircraft_price(object.optString("aircraft_price"));
						que.setAircraft_seat(object.optString("aircraft_seat"));
						que.setAircraft_model(object.optString("aircraft_model"));
						que.setFlight_date(object.optString("flight_date"));
						que.setAircraft_originalprice(object.optString("aircraft_originalprice"));
						que.setAircraft_originalprice_html(object.optString("aircraft_originalprice_html"));
						que.setUnit(object.optString("unit"));
						que.setAircraft_name(object.optString("aircraft_name"));
						que.setAircraft_image(object.optString("aircraft_image"));
						que.setAircraft_price_html(object.optString("aircraft_price_html"));
						
						gridQueryResults.add(que);
					}
				}
			  }
			//通过判断原先PDA数据是否改变，改变则添加相应布局
			  if("2".equals(PD_THA)){
				  MyAdapterTHA adapter=new MyAdapterTHA(gridQueryResults);
				  gridview.setAdapter(adapter);   
			  }
			    // Becomes the data of lv_frist through MyAdapter in handleMessage.
			    return citys;
			}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			//进行解包
			progressDialog.dismiss();
			JSONObject Js=(JSONObject)msg.obj;
			if(Js!=null){
				progressDialog.dismiss();
				try {
					// getInt throws if "code" is missing or not numeric, which ends in the failure
					// toast. Only 200 leads to parsing "datas", which is read as text.
					if(Js.getInt("code")==200){
						String json_array=Js.getString("datas");
						queryResults=getServices(json_array);
						myAdapter=new MyAdapter(queryResults);
						lv_frist.setAdapter(myAdapter);
					}else{
						// Any other code shows the server's "msg" text. If "msg" is absent, the
						// throw also lands in the catch below.
						Toast.makeText(this, Js.getString("msg"), Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			// Runs for every what=1 message, null or not, bringing the scroll view back to its
			// top.
			sv.smoothScrollTo(0,0);
			
			break;
		default:
			break;
		}
		// Returning false makes the Handler also call its own handleMessage, which does nothing by
		// default.
		return false;
	}
	/**
	 * Grid adapter for plane_list entries from index 2 on. It keeps the list it is given and reads
	 * it on each call.
	 */
	private class MyAdapterTHA extends BaseAdapter{
		private Query_bin query;
		//公务机机型，可销售
		ArrayList<Query_bin> findworks;
	    public MyAdapterTHA(ArrayList<Query_bin> findworks) {
	          super();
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
			// Every call inflates a new view and ignores convertView; the holder only groups this
			// call's lookups.
			HolderView holder=new HolderView();
			query = findworks.get(position);
			View view=View.inflate(BusinessTravelActivity.this, R.layout.myadaptertspemac,null);
			holder.tv1=(TextView)view.findViewById(R.id.bao_position);
			holder.tv2=(TextView)view.findViewById(R.id.tha_date);
			holder.tv3=(TextView)view.findViewById(R.id.wedding_price);
			holder.tv4=(TextView)view.findViewById(R.id.wedding_price_a);
			holder.tv5=(TextView)view.findViewById(R.id.name);
			holder.mImageView=(ImageView)view.findViewById(R.id.wedding_img);

			// The route shows as start_place and end_place joined by "-".
			holder.tv1.setText(query.getStart_place()+"-"+query.getEnd_place());
			holder.tv2.setText(query.getFlight_date());
			// The current price gets a "￥" prefix here, while the list rows show it without one.
			holder.tv3.setText("￥"+query.getAircraft_price_html());
			holder.tv4.setText(query.getAircraft_originalprice_html());
			//设置中划线样式
			holder.tv4.getPaint().setFlags(holder.tv4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			
			holder.tv5.setText(query.getAircraft_model());
			
			//设置真实的图片
			Glide.with(BusinessTravelActivity.this).load(query.getAircraft_image()).centerCrop().into(holder.mImageView);
			
			return view;
		}
		class HolderView{
			//公务机机型
			ImageView mImageView;
			//标题
			TextView tv5;
			//起落点
	 		TextView tv1;
	 		//可销售日期
			TextView tv2;
			//现价
			TextView tv3;
		  	//原价
			TextView tv4;
		}
	}
	/**
	 * List adapter for the first two plane_list entries that getServices returns.
	 */
	class MyAdapter extends BaseAdapter {
		//存储文字列表
		ArrayList<Query_bin> findworks;
		private Query_bin query;
		private Query_bin querya;
		Boolean flag=true;
		public MyAdapter(ArrayList<Query_bin> findworks) {
			super();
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
			 HolderView holder=new HolderView();
	         query = findworks.get(position);
			 // Inflated fresh on each call with no parent, like the grid rows.
			 View view=LayoutInflater.from(BusinessTravelActivity.this).inflate(R.layout.business_spemac_lisetview_item,null);
			 holder.tv2=(TextView)view.findViewById(R.id.start_place);
	 		 holder.tv3=(TextView)view.findViewById(R.id.end_place);
	 		 holder.tv4=(TextView)view.findViewById(R.id.aircraft_model);
	 		 holder.tv5=(TextView)view.findViewById(R.id.aircraft_price);
	 		 holder.tv1=(TextView)view.findViewById(R.id.aircraft_originalprice);
	 		 
	 		 holder.tv6=(TextView)view.findViewById(R.id.tv_yera);
	 		 holder.tv7=(TextView)view.findViewById(R.id.tv_contact);
	 		 holder.iv_image=(ImageView)view.findViewById(R.id.iv_image);
	 		 
	 		 
	 		 
	 	     holder.tv2.setText(query.getStart_place());
	 	     holder.tv3.setText(query.getEnd_place());
	 	     holder.tv4.setText(query.getAircraft_model());
	 	     holder.tv5.setText(query.getAircraft_price_html());
	 	     // The original price is labelled "原价:" in front of the html price text.
	 	     holder.tv1.setText("原价:"+query.getAircraft_originalprice_html());
		 	
		 	 holder.tv6.setText(query.getFlight_date());
		 	 holder.tv7.setText(query.getAircraft_name());
		 	 
		 	 //设置真实的图片
			Glide.with(BusinessTravelActivity.this).load(query.getAircraft_image()).centerCrop().into(holder.iv_image);
			
	 		
	 		// The holder is tagged onto the row, but getView never reads convertView back.
	 		view.setTag(holder);
	 		
	 		 
	 		 
	 		 
			query = findworks.get(position);
			return view;
		}

	class HolderView{
		//文字
		TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
		//图片
		ImageView iv_image;
	}}
}
