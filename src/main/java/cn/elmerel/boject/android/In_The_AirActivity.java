/*
 * Shows a sightseeing-flight page built from one JSON request. getData fetches Urls.XTOUR, parses
 * the "datas" string into three arrays, and fills a ListView, a GridView and a single featured
 * block. The featured entry's route_date and IN_ID are kept in fields so the "see" link can pass
 * them to the details screen, while item taps pass the same two values taken from the tapped
 * Query_bin. Most bottom-bar taps and the back key start MainActivity with an "onekey" extra. The
 * aircraft button builds and shows a full-screen popup that links to other flight screens.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back icon, bottom bar, aircraft button and "see" link,
 * and as the item-click listener shared by the list and the grid.
 */
public class In_The_AirActivity extends Activity implements OnClickListener,OnItemClickListener{
	private TextView frist_class_date;
	private TextView recommended;
	private TextView introduction;
	private TextView frist_class_see;
	private ImageView iv_back;
	private ListView major_list;
	private GridView gridview;
	/**
	 * Id of the featured helicopter entry, set while parsing indextype_helicopter and sent as
	 * "ID_XX"; it stays null until a successful response fills it.
	 */
	private String IN_ID;
	private ArrayList<Query_bin> limitItems;//声明一个ListView集合
	private ArrayList<Query_bin> listItems;// 声明一个GridView集合
	private LayoutInflater inflater;
	/**
	 * Object parsed from the "datas" string; it is replaced on each successful response.
	 */
	private JSONObject dataObject;
	private Button aircraft;
	private LinearLayout my_class,btn_huan;
	/**
	 * Date of the featured entry, sent as "DaDe_Date" together with IN_ID.
	 */
	private String route_date;
	/**
	 * Popup built by dialoga; it stays null until the aircraft button is first tapped.
	 */
	private PopupWindow window;
	private View view;
	private LinearLayout btn_activity;
	private LinearLayout btn_hd;
	private LinearLayout btn_message;
	private TextView tv_title;
	private ProgressDialog progressDialog;
	private ScrollView scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is shown before the layout is set, and the request callbacks close it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		setContentView(R.layout.activity_in_the_air);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("空中观光");
		iv_back=(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		frist_class_date = (TextView) findViewById(R.id.frist_class_date);
		recommended = (TextView) findViewById(R.id.recommended);
		introduction = (TextView) findViewById(R.id.introduction);
		frist_class_see = (TextView) findViewById(R.id.frist_class_see);
		frist_class_see.setOnClickListener(this);
		major_list = (ListView) findViewById(R.id.major_list);
		major_list.setOnItemClickListener(this);
		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(this);
		btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
		btn_activity.setOnClickListener(this);
		btn_hd = (LinearLayout) findViewById(R.id.btn_hd);
		btn_hd.setOnClickListener(this);
		btn_message = (LinearLayout) findViewById(R.id.btn_message);
		btn_message.setOnClickListener(this);
		my_class=(LinearLayout) findViewById(R.id.my_class);
		my_class.setOnClickListener(this);
		aircraft=(Button) findViewById(R.id.aircraft);
		aircraft.setOnClickListener(this);
		btn_huan=(LinearLayout) findViewById(R.id.btn_huan);
		btn_huan.setOnClickListener(this);
		scrollView=(ScrollView) findViewById(R.id.sv);
		// Called last, so every view the response callback writes to has already been looked up.
		getData();
	}
	@Override
	  public void onClick(View v) {
	    // Ids with no matching case are ignored.
	    switch (v.getId()) {
	    case  R.id.iv_back:
	    	Intent intentac = new Intent(this, MainActivity.class);
	    	// The "onekey" value tells MainActivity which page to open; the back key sends the
	    	// same "4".
	    	intentac.putExtra("onekey", "4");
			startActivity(intentac);
	    	break;
	    case R.id.frist_class_see:
	    	//跳转到详情
            Intent intent = new Intent(this, XHelicopter_detailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("decide", "11");
            // route_date and IN_ID are still null if the request has not succeeded yet or the
            // helicopter array was empty.
            bundle.putString("DaDe_Date", route_date);
            bundle.putString("ID_XX", IN_ID);
            intent.putExtras(bundle);
            startActivity(intent);
	      break;
	    case R.id.btn_activity:
	    	Intent intent9 = new Intent(this, MainActivity.class);
			startActivity(intent9);
			// Only this case finishes the activity after starting MainActivity.
			finish();
	    	break;
	    case  R.id.btn_hd:
	      Intent intent6 = new Intent(this,MainActivity.class);
	      intent6.putExtra("onekey","123");
	      startActivity(intent6);
	      break;
	    case R.id.btn_message:
	    	 // btn_message falls through to R.id.more, so both send onekey "2".
	    	 case R.id.more:
				Intent intent8 = new Intent(this,MainActivity.class);
				intent8.putExtra("onekey","2");
				startActivity(intent8);
				break;
			case R.id.my_class:
				Intent intent10 = new Intent(this,MainActivity.class);
						intent10.putExtra("onekey", "5");
						startActivity(intent10);
				break;
	     case R.id.aircraft:
				// dialoga runs first, so window is assigned before the check below; each tap
				// builds a new popup.
				dialoga();
				if (!window.isShowing()) {
					showa();
				} else {
					aircraft.setClickable(true);
					window.dismiss();
				}
				break;
	     case R.id.btn_huan:
				Intent intent11 = new Intent(this, Da_Fei_De.class);
				startActivity(intent11);
				break;
	    }
	  }
	public void getData() {
		// The request runs asynchronously; each callback below runs later and closes the progress
		// dialog.
		HttpClient.getUrl(Urls.XTOUR, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// The lists are created fresh on each success, so the adapters set below never
				// hold items from an earlier response.
				limitItems = new ArrayList<>();// 实例化ListView集合对象
				listItems = new ArrayList<>();// 实例化GridView集合对象
				// The dialog is closed before parsing, so a JSONException further down still
				// leaves it closed.
				progressDialog.dismiss();
				try {
					 // "datas" holds JSON as a string, so it is parsed a second time into an
					 // object. getString and getJSONArray throw JSONException when a key is
					 // missing, which skips the rest of the try block, including the adapter
					 // setup.
					 String json_array = response.getString("datas");
					 dataObject = new JSONObject(json_array);
					 Query_bin car = null;
					    JSONObject jsonDate;
					    // indextype_limit fills limitItems for the ListView; optString returns an
					    // empty string for a missing field, so each element still yields a
					    // Query_bin.
					    JSONArray array = dataObject.getJSONArray("indextype_limit");
					    if(array!=null&&!array.equals("[]")){
					    	 for (int j = 0; j < array.length(); j++) {
									car = new Query_bin();
									jsonDate = array.getJSONObject(j);
									// 标题
									car.setTitle(jsonDate.optString("title"));
									car.setAircraft_model(jsonDate.optString("aircraft_model"));
									// 日期
									car.setRoute_dates(jsonDate.optString("route_date"));
									// 方案行程ID
									car.setId(jsonDate.optString("id"));
									// 飞机名字
									car.setAircraft_name(jsonDate.optString("aircraft_name"));
									// 飞机座位
									car.setAircraft_seat(jsonDate.optString("aircraft_seat"));
									// 价格
									car.setAircraft_originalprice(jsonDate.optString("aircraft_originalprice"));
									// 价格
									car.setAircraft_price(jsonDate.optString("aircraft_price"));
									//获取图片
									car.setAircraft_image(jsonDate.optString("aircraft_images"));
									limitItems.add(car);
								}
					    }
					   
					    // Same field mapping as above, feeding listItems for the GridView.
					    JSONArray array1 = dataObject.getJSONArray("indextype_list");
					    if(array1!=null&&!array1.equals("[]")){
					    	 for (int j = 0; j < array1.length(); j++) {
								car = new Query_bin();
								jsonDate = array1.getJSONObject(j);
								// 标题
								car.setTitle(jsonDate.optString("title"));
								car.setAircraft_model(jsonDate.optString("aircraft_model"));
								// 日期
								car.setRoute_dates(jsonDate.optString("route_date"));
								// 方案行程ID
								car.setId(jsonDate.optString("id"));
								// 飞机名字
								car.setAircraft_name(jsonDate.optString("aircraft_name"));
								// 飞机座位
								car.setAircraft_seat(jsonDate.optString("aircraft_seat"));
								// 价格
								car.setAircraft_originalprice(jsonDate.optString("aircraft_originalprice"));
								// 价格
								car.setAircraft_price(jsonDate.optString("aircraft_price"));
								//获取图片
								car.setAircraft_image(jsonDate.optString("aircraft_images"));
								listItems.add(car);
							}
					    }
					  
					    // Each element overwrites the featured texts and the route_date and IN_ID
					    // fields, so with several entries only the last one is shown and passed
					    // on; the Query_bin created in this loop is not stored.
					    JSONArray array2 = dataObject.getJSONArray("indextype_helicopter");
					    if(array2!=null&&!array2.equals("[]")){
					    	for (int j = 0; j < array2.length(); j++) {
								car = new Query_bin();
								jsonDate = array2.getJSONObject(j);
								//日期
								 frist_class_date.setText(jsonDate.optString("route_date"));
								//飞机名字
								recommended.setText(jsonDate.optString("aircraft_name"));
								//坐位价格
								introduction.setText(jsonDate.optString("aircraft_model") + " " + jsonDate.optString("aircraft_seat")+"席  "+jsonDate.optString("aircraft_price")+"/人");
								//传值
								route_date = jsonDate.optString("route_date");
								//传值
								IN_ID = jsonDate.optString("id");
							}	
					    }
					 // Adapters are set only after all three arrays parse; the list gets
					 // limitItems and the grid gets listItems.
					 MyAdapter adapter = new MyAdapter(limitItems);
			    	 major_list.setAdapter(adapter);
			    	 MyAdapter1 adapter1 = new MyAdapter1(listItems);
			    	 gridview.setAdapter(adapter1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even when parsing failed, returning the scroll view to the top after the
				// list and grid change the content height.
				scrollView.smoothScrollTo(0, 0);
			}

			// All three failure overloads only close the dialog; the featured texts keep their
			// layout defaults, and route_date and IN_ID stay null.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				progressDialog.dismiss();
			}
		});
	}
	  /** 显示 popupWindow */
	private void showa() {
		// The popup is centred in the window; aircraft serves only as the anchor that supplies the
		// window token.
		window.showAtLocation(aircraft, Gravity.CENTER, 0, 0);
	}

	/**
	 * Inflates a new popup view on each call and replaces window; the popup is focusable, so it
	 * takes key and touch input while shown.
	 */
	public void dialoga() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.xhelicoptera_dialog, null);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		LinearLayout tv_tehui = (LinearLayout) view.findViewById(R.id.in_the_air);
		LinearLayout btn_fristclass = (LinearLayout) view.findViewById(R.id.wedding);
		// For these three views, the anonymous listeners set further down replace the activity
		// listener set here.
		btn_fristclass.setOnClickListener(this);
		LinearLayout btn_business_air = (LinearLayout) view.findViewById(R.id.golf);
		btn_business_air.setOnClickListener(this);
		LinearLayout btn_member = (LinearLayout) view.findViewById(R.id.a_dedicated_line);
		btn_member.setOnClickListener(this);
		// Each popup action re-enables the aircraft button and dismisses the popup.
		qq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				aircraft.setClickable(true);
				window.dismiss();
			}

		});
		
		tv_tehui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts another instance of this same activity.
				Intent intent3 = new Intent(In_The_AirActivity.this,In_The_AirActivity.class);
				startActivity(intent3);
				aircraft.setClickable(true);
				window.dismiss();
			}

		});
		btn_fristclass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(In_The_AirActivity.this,XHelicopterCitylineActivity.class);
				startActivity(intent1);
				aircraft.setClickable(true);
				window.dismiss();
			}
		});
		btn_business_air.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(
						In_The_AirActivity.this,
						XHelicopterCitylineActivityActivity.class);
				startActivity(intent1);
				aircraft.setClickable(true);
				window.dismiss();
			}
		});
		btn_member.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(
						In_The_AirActivity.this,
						City_HelicopterActivity.class);
				startActivity(intent2);
				aircraft.setClickable(true);
				window.dismiss();
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final String DaDe_Date;
		final String ID_XX;
		//跳转到详情
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		DaDe_Date = que.getRoute_dates();
		ID_XX = que.getId();
		Intent intent = new Intent(this, XHelicopter_detailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("decide", "11");
		bundle.putString("ID_XX", ID_XX);
		bundle.putString("DaDe_Date", DaDe_Date);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intentac = new Intent(this, MainActivity.class);
	    	intentac.putExtra("onekey", "4");
			startActivity(intentac);
			// super.onKeyDown is not called for the back key, so its default handling is skipped
			// after MainActivity starts.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}  
	/**
	 * Binds limitItems to the ListView; getItem returns the Query_bin that onItemClick casts back.
	 */
	class MyAdapter extends BaseAdapter {
		ArrayList<Query_bin> findworks;
		Boolean flag = true;// 定义一个布尔类型的变量flag，初始为true;
		private Query_bin query;
		private Query_bin querya;
	
		// 这边定义了adapter的构造器
		public MyAdapter(ArrayList<Query_bin> findworks) {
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
			// The position doubles as the row id.
			return position;
		}
		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) 
		{
			// Inflates a fresh row for the position and fills it from the Query_bin stored there.
			HolderView holder = new HolderView();
			query = findworks.get(position);
			final View view = LayoutInflater.from(In_The_AirActivity
					.this).inflate(R.layout.xhelicoptercityline_list, null);
			holder.tv1 = (TextView) view.findViewById(R.id.end_place);
			holder.tv2 = (TextView) view.findViewById(R.id.tv_yera);
			holder.tv3 = (TextView) view.findViewById(R.id.tv_contact);
			holder.tv4 = (TextView) view.findViewById(R.id.aircraft_model);
			holder.tv5 = (TextView) view.findViewById(R.id.aircraft_price);
			holder.tv6 = (TextView) view.findViewById(R.id.aircraft_originalprice);
			holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
			holder.tv1.setText(query.getAircraft_name());
			holder.tv2.setText(query.getRoute_dates());
			holder.tv3.setText(query.getTitle());
			// For example, model "R44" and seat "3" give "R44 3 席".
			holder.tv4.setText(query.getAircraft_model() + " " + query.getAircraft_seat() + " 席");
			holder.tv5.setText(query.getAircraft_price());
			holder.tv6.setText(query.getAircraft_originalprice());
			/** 中划线 **/
			holder.tv6.getPaint().setFlags(holder.tv6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// Glide loads the aircraft_images string as the image source, asynchronously, into
			// this row's image view.
			Glide.with(In_The_AirActivity.this)
					.load(query.getAircraft_image())
					.into(holder.iv_image);
			view.setTag(holder);
			return view;
		}

		class HolderView {
			TextView tv1, tv2, tv3, tv4, tv5, tv6;
			ImageView iv_image;
		}

	}
	/**
	 * Binds listItems to the GridView with its own cell layout; getItem is position-based, as in
	 * MyAdapter.
	 */
	private class MyAdapter1 extends BaseAdapter
	 {
    	ArrayList<Query_bin> findworks;//声明一个ArrayList集合
    	private Query_bin query;
    	
         //这边定义了adapter的构造器
        public MyAdapter1(ArrayList<Query_bin> findworks){
        	this.findworks=findworks;
        }
         @Override
         public int getCount() {
             return findworks.size();
         }
         @Override
         public Object getItem(int position) {
             return  findworks.get(position);
         }
         @Override
         public long getItemId(int position) {
             return position;
         }
         @SuppressLint("NewApi")
		@Override
         public View getView(final int position, View convertView, ViewGroup parent) {
         	HolderView holder = new HolderView();
         	query = findworks.get(position);
             View view = View.inflate(In_The_AirActivity.this,R.layout.xhelicoptercitylinea_list, null);
     		holder.tv1 = (TextView) view.findViewById(R.id.bao_position);
     		holder.tv2 = (TextView) view.findViewById(R.id.tha_date);
     		holder.tv3 = (TextView) view.findViewById(R.id.wedding_price);
     		holder.tv4 = (TextView) view.findViewById(R.id.wedding_price_a);
     		holder.tv5 = (TextView) view.findViewById(R.id.name);
     		holder.mImageView  = (ImageView) view.findViewById(R.id.wedding_img);
     		holder.tv1.setText(query.getAircraft_name());
     		holder.tv2.setText(query.getRoute_dates());
     		// The price is framed as "￥" + price + "/人", so "1200" becomes "￥1200/人".
     		holder.tv3.setText("￥"+query.getAircraft_price()+"/人");
     		holder.tv4.setText(query.getAircraft_originalprice());
     		// The strike-through is added to the paint's other flags.
     		holder.tv4.getPaint().setFlags(holder.tv4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
     		holder.tv5.setText(query.getAircraft_model() + " " + query.getAircraft_seat() + " 席");
     		// centerCrop scales the image to fill the cell and crops whatever overflows.
     		Glide.with(In_The_AirActivity.this).load(query.getAircraft_image()).centerCrop().into(holder.mImageView);
     		return view;
         }
 		class HolderView {
 			 TextView tv1, tv2,tv3,tv4,tv5;  
 			 ImageView mImageView;
 		}
	 }

}
