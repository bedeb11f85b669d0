/*
 * Drives the flight-ticket booking form. onCreate copies the fare and flight details from the
 * launching Intent, binds the views and then calls Definition, which sets the per-passenger base
 * price `sum`, prefills the labels and installs the add-on checkbox listeners. Picking passengers
 * or a contact opens another activity, and onActivityResult writes the reply back into `list`,
 * `sb` and the contact labels. The running total `sumc` changes with every passenger or add-on
 * change; each change also copies the total into `price_yhq`, clears `jso` and calls getData to
 * reload the coupons for that price. Submitting runs FristInterface on a worker thread and passes
 * the JSON reply through `handler` to handleMessage, which opens PayWayActivity.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.Person;
import cn.elmerel.boject.utils.IMMListenerRelativeLayout;
import cn.elmerel.boject.utils.InputWindowListener;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, its own item-click listener for the coupon list and its
 * own Handler.Callback. Worker threads therefore reach the UI only through `handler`.
 */
public class BookTicketActivity extends Activity  implements View.OnClickListener ,Handler.Callback, AdapterView.OnItemClickListener{

	private ImageView iv_back,jianwf;
	private TextView air_money,flight, ticket_name,jiname,book_money,book_moneya;
	/**
	 * Fare, rebooking and route values copied from the Intent in onCreate and passed unchanged to
	 * the order request in financial1.
	 */
	private String go_price,return_price,go_changeAmount,go_changeWay,return_changeAmount,cabin,first,second,start_date,end_date;
	private String return_changeWay,is_return,order_id,decide,name,phone,invoice_header,send_name,send_phone,address,adress_id;
	/**
	 * The two insurance flags start as accident insurance "1" and refund insurance "0". The
	 * checkbox listeners flip them, and both the totals and the order requests read them.
	 */
	private String audlettax,accident_insurance = "1", delay_insurance = "0",key,voucher,provincial_city,ticjet_id,wxm1,wxm2,type_cabin;
	private TextView ticketzh, ticket_namewf ,isreturn,yiw,coupon_name,coupon_discount,name_sz,name_bj,sending,sreturn;
	private Button btn_pay,btn_paya,btn_slperson;
	/**
	 * The passengers returned by ChoosePersonActivity. The field stays null until the first pick,
	 * so the checkbox listeners and MyAdapter.getCount test for null before using it.
	 */
	private List list;
	private EditText book_name,book_dh, fp_name,addressee_name, book_number,book_di, book_xdi;
	private  MyAdapter myAdapter;
	private String Week="";
	private ListView lv_listview;
	private TextView tv_accin, tv_retic,tv_accin_a ;
	private RelativeLayout reimbursement,book_sdi,build;
	private Dialog dialog_xx;
	private LinearLayout book_lin,book_wf,linear_yhq,linear_fixed,linear_fixeda;
	private SystemBarTintManager tintManager;
	private String people_id,chose_id;
    private ImageView book_baox,book_baox_a,book_baox_c;
	private CheckBox book_btn,book_btn_yi,book_btnt;
	// 对话框信息内容变量
	private LayoutInflater inflater;
	private View view;
	private PopupWindow window;
    /**
     * The chosen passenger ids joined with commas. The submit check turns it into a string and
     * rejects both "null", when nothing was ever picked, and "", when every passenger was deleted.
     */
    private StringBuffer sb;
	/**
	 * `price_yhq` is the total, as text, that getData sends as "price" to the coupon query. Every
	 * change to `sumc` also refreshes it.
	 */
	private String listid,id,price_yhq;
    private int listleng;
	private String user_coupon_id;
	private String SF_IS_RETURN;
	/**
	 * `sum` is the base price of one passenger, truncated to an int. `sumc` is the total shown on
	 * screen for all passengers plus the chosen add-ons.
	 */
	private int sum,sumc;
	//常量 返回值
	public final int LOGIN_JUDGE = 1;
	/**
	 * The handler is built with this activity as its callback, so messages posted by the worker
	 * threads in financial1 and financial2 run in handleMessage on the thread that created the
	 * activity.
	 */
	private Handler handler = new Handler(this);
	/**
	 * Holds the coupons from the last getData reply. Callers clear it before each request, and
	 * MyAdapter_A is handed this same list.
	 */
	private ArrayList<Query_bin> jso;
	private ListView list_mr;
	/**
	 * `PD_D` equal to "2" makes dialog() show the refund-insurance text. Any other value shows the
	 * accident-insurance text.
	 */
	private String PD_TIAO,PD_D;
	private IMMListenerRelativeLayout mainlayout;
    private String member_id;
	private	TextView goods_name,goods_hma,goods_di,goods_xdi;
   public BookTicketActivity() {
		super();
		jso = new ArrayList<Query_bin>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_air_ticket_activity);
		// 根据版本更改状态条颜色及透明度
		initWindow();
		//判断是否是往返程
		is_return = getIntent().getStringExtra("is_return");
		ticjet_id = getIntent().getStringExtra("ticjet_id");
		go_price = getIntent().getStringExtra("go_price");
		return_price =getIntent().getStringExtra("return_price");
		go_changeAmount = getIntent().getStringExtra("go_changeAmount");
		go_changeWay = getIntent().getStringExtra("go_changeWay");
		return_changeAmount = getIntent().getStringExtra("return_changeAmount");
		return_changeWay = getIntent().getStringExtra("return_changeWay");
		audlettax = getIntent().getStringExtra("audlettax");
		wxm1 = getIntent().getStringExtra("wxm1");
		wxm2 = getIntent().getStringExtra("wxm2");
		cabin = getIntent().getStringExtra("cabin");
		first= getIntent().getStringExtra("first");
		second = getIntent().getStringExtra("second");
		start_date= getIntent().getStringExtra("date1");
		// A return date exists only for a round trip. For any other `is_return` value, `end_date`
		// stays null when it is sent in the order.
		if("1".equals(is_return)){
			end_date = getIntent().getStringExtra("date");
		}
		// `type_cabin` is sent as "type" in the coupon query. Cabin "Y" gives "30", and every
		// other cabin, null included, gives "20".
		if("Y".equals(cabin)){
			type_cabin = "30";
		}else {
			type_cabin = "20";
		}
		//连接本地数据
		SharedPreferences prefs = getSharedPreferences("lanbj", 0);
		// The session key and the member id come from the "lanbj" preferences. Both are empty when
		// missing, and they go into every server call.
		key = prefs.getString("key", "");
		member_id = prefs.getString("member_id","");
		//活动注册
		mainlayout = (IMMListenerRelativeLayout) findViewById(R.id.mainlayout);
		btn_slperson = (Button) findViewById(R.id.btn_slperson);
		btn_pay =  (Button) findViewById(R.id.btn_pay);
		btn_paya = (Button) findViewById(R.id.btn_paya) ;
		iv_back = (ImageView) findViewById(R.id.iv_back);
		jianwf = (ImageView) findViewById(R.id.jianwf);
		air_money = (TextView) findViewById(R.id.air_money);
		flight = (TextView) findViewById(R.id.flight);
		sending = (TextView) findViewById(R.id.sending);
		ticket_name = (TextView) findViewById(R.id.ticket_name);
		ticketzh = (TextView) findViewById(R.id.ticketzh);
		jiname = (TextView) findViewById(R.id.jiname);
		book_money = (TextView) findViewById(R.id.book_money);
		book_moneya = (TextView) findViewById(R.id.book_moneya);
		//报销人信息
		goods_name = (TextView) findViewById(R.id.goods_name);
	    goods_hma = (TextView) findViewById(R.id.goods_hma);
	    goods_di = (TextView) findViewById(R.id.goods_di);
	    goods_xdi = (TextView) findViewById(R.id.goods_xdi);
		sreturn = (TextView) findViewById(R.id.sreturn);
		//增值服务
		book_btn = (CheckBox) findViewById(R.id.book_btn);
		book_baox_c = (ImageView) findViewById(R.id.book_baox_c);
		book_btn_yi = (CheckBox) findViewById(R.id.book_btn_yi);
		book_btnt = (CheckBox) findViewById(R.id.book_btnt);
		//发票信息控件
		book_lin = (LinearLayout) findViewById(R.id.book_lin);
		book_sdi = (RelativeLayout) findViewById(R.id.book_sdi);
		name_sz = (TextView) findViewById(R.id.name_sz);
		name_bj = (TextView) findViewById(R.id.name_bj);
		ticket_namewf = (TextView) findViewById(R.id.ticket_namewf);
		// 输入框
		book_name = (EditText) findViewById(R.id.book_name);
		book_dh = (EditText) findViewById(R.id.book_dh);
		fp_name = (EditText) findViewById(R.id.fp_name);
		addressee_name = (EditText) findViewById(R.id.addressee_name);
		book_number = (EditText) findViewById(R.id.book_number);
		book_di = (EditText) findViewById(R.id.book_di);
		book_xdi = (EditText) findViewById(R.id.book_xdi);
		//服务 弹框布局
		book_baox = (ImageView) findViewById(R.id.book_baox);
		book_baox_a = (ImageView) findViewById(R.id.book_baox_a);
		// list 列表
		lv_listview = (ListView) findViewById(R.id.lv_listview);
		// 保险项目
		tv_accin = (TextView) findViewById(R.id.tv_accin);
		tv_retic  = (TextView) findViewById(R.id.tv_retic);
		tv_accin_a = (TextView) findViewById(R.id.tv_accin_a);
		// 民航基金
		reimbursement = (RelativeLayout) findViewById(R.id.reimbursement);
		build = (RelativeLayout) findViewById(R.id.build);
		// 保险固底定高
		linear_fixed = (LinearLayout) findViewById(R.id.linear_fixed);
		linear_fixeda = (LinearLayout) findViewById(R.id.linear_fixeda);
		//意外险  以及优惠卷
		yiw = (TextView) findViewById(R.id.yiw);
		yiw.setOnClickListener(this);
		isreturn = (TextView) findViewById(R.id.isreturn);
		book_wf = (LinearLayout) findViewById(R.id.book_wf);
		//优惠卷
		coupon_name = (TextView) findViewById(R.id.coupon_name);
		coupon_discount =  (TextView) findViewById(R.id.coupon_discount);
		linear_yhq = (LinearLayout) findViewById(R.id.linear_yhq);
		linear_yhq.setOnClickListener(this);
		// 注册点击事件
		book_baox_a.setOnClickListener(this);
		book_baox.setOnClickListener(this);
		book_baox_c.setOnClickListener(this);
		book_sdi.setOnClickListener(this);
		book_btn.setOnClickListener(this);
		book_btn_yi.setOnClickListener(this);
		book_btnt.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_slperson.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		btn_paya.setOnClickListener(this);
		book_lin.setOnClickListener(this);
		//初始化界面
		Definition();
	}
	/**
	 * based on the system version for different treatment
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {
		// Below KitKat neither translucent flag is set and `tintManager` stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
			tintManager.setStatusBarTintEnabled(true);// 状态栏自定义着色使能
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		//报销人信息
		case R.id.book_sdi:
			// Opens the contact picker with request code 2 and passes along the current passenger
			// name and phone plus the flight extras. onActivityResult case 2 writes the returned
			// contact into the goods_* labels.
			String name_b = book_name.getText().toString();
			String phone_b = book_dh.getText().toString();
			Intent intent2 = new Intent(BookTicketActivity.this, CommonInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("name_b", name_b  );
			bundle.putString("phone_b",phone_b);
			// "PD" is set to "3" for this caller, as opposed to the passenger picker, which sends
			// no "PD".
			bundle.putString("PD","3");
			bundle.putString("PD_TIAO",getIntent().getStringExtra("PD_TIAO"));
			bundle.putString("jiname",getIntent().getStringExtra("jiname"));
			bundle.putString("Certificate_num",getIntent().getStringExtra("Certificate_num"));
			bundle.putString("DB",getIntent().getStringExtra("DB"));
			bundle.putString("Numtype",getIntent().getStringExtra("Numtype"));
			bundle.putString("date",getIntent().getStringExtra("date"));
			bundle.putString("ticjet_id",getIntent().getStringExtra("ticjet_id"));
			bundle.putString("ticjet_name",getIntent().getStringExtra("ticjet_name"));
			bundle.putString("P",getIntent().getStringExtra("P"));
			bundle.putString("fees",getIntent().getStringExtra("fees"));
			bundle.putString("ticket_name",getIntent().getStringExtra("ticket_name"));
			bundle.putString("date",getIntent().getStringExtra("date"));
			bundle.putString("Stime",getIntent().getStringExtra("Stime"));
			bundle.putString("eairdrome",getIntent().getStringExtra("eairdrome"));
			bundle.putString("sairdrome",getIntent().getStringExtra("sairdrome"));
			bundle.putString("scity",getIntent().getStringExtra("scity"));
			bundle.putString("ecity",getIntent().getStringExtra("ecity"));
			bundle.putString("chose_id",getIntent().getStringExtra("chose_id"));
			bundle.putString("id",getIntent().getStringExtra("id"));
			bundle.putString("order_id",getIntent().getStringExtra("order_id"));
			bundle.putString("decide",decide);
			bundle.putString("aircraft_name",getIntent().getStringExtra("aircraft_name"));
			bundle.putString("ft_advance",getIntent().getStringExtra("ft_advance"));
			intent2.putExtras(bundle);
			startActivityForResult(intent2, 2);
			break;
		//点击弹框弹出状态
		case R.id.book_baox:
			// dialog() replaces `window` with a new PopupWindow that has not been shown yet, so
			// the isShowing test sees that new window and show() runs. The popup is closed by its
			// own close image.
			PD_D = "";
			dialog();
			if (window.isShowing()) {
				book_baox.setClickable(true);
				window.dismiss();
			} else {
				show();
			}
			break;
			//退票险说明弹框
          case R.id.book_baox_a:
			// "2" switches dialog() to the refund-insurance text. The same show or dismiss step
			// follows.
			PD_D = "2";
			dialog();
			if (window.isShowing()) {
				book_baox.setClickable(true);
				window.dismiss();
			} else {
				show();
			}
		   break ;
			//意外险弹框
		case R.id.yiw:
			// dialoga() builds the accident-insurance popup from its own layout, and showa()
			// anchors it to `yiw`.
			dialoga();
			if (window.isShowing()) {
				yiw.setClickable(true);
				window.dismiss();
			} else {
				showa();
			}
			break;
			//提交订单界面
		case R.id.btn_paya:
			// Both pay buttons share one submit path. The second one sits in the bar that appears
			// while the soft keyboard is open.
			case R.id.btn_pay:
			//乘机人姓名
			name = book_name.getText().toString();
			//乘机人手机号
			phone = book_dh.getText().toString();
			// The order id, passenger id and chosen id are read again from the Intent on each
			// submit. financial2 uses `order_id` to edit the existing order.
			order_id = getIntent().getStringExtra("order_id");
			people_id = getIntent().getStringExtra("people_id");
			chose_id = getIntent().getStringExtra("chose_id");
			//送礼人名称
				String namelian = book_name.getText().toString();
				//送礼人号码
				String hma = book_dh.getText().toString();
				//获取送礼地址
				String di = goods_di.getText().toString();
			//赋值内容
			if("1".equals(voucher)){
				// While the invoice box is checked, the invoice fields are read fresh from the
				// form. Otherwise they keep the empty strings set by the unchecked listener, or
				// stay null if the box was never touched.
				invoice_header = fp_name.getText().toString();
				send_name = addressee_name.getText().toString();
				send_phone = book_number.getText().toString();
				provincial_city = book_di.getText().toString();
				address = book_xdi.getText().toString();
			}
			//乘机人 信息
				String PDS = ""+sb ;
				//判断输入信息完整性
			if(namelian.equals("")||hma.equals("")|| di.length()<=3|| "null".equals(PDS)|| "".equals(PDS)){
				Toast.makeText(BookTicketActivity.this, "乘机人和礼品地址联系人联系手机不能为空", Toast.LENGTH_SHORT) .show();

			}else {
			  // "3" creates a new order through financial1. "1", "2", "4", "5", "6", "7" and "8"
			  // edit the existing order through financial2. "9", and any other value, sends
			  // nothing.
			  if(decide.equals("3")) {
				  financial1();
			  }else if(decide.equals("4")||decide.equals("6")) {
				  financial2();
			  }else if (decide.equals("5")){
				  financial2();
			  }else if (decide.equals("2")){
				  financial2();
			  }else if (decide.equals("1")) {
				  financial2();
			  }else if (decide.equals("7")){
				  financial2();
			  }else if (decide.equals("8")){
				  financial2();
			  }else if (decide.equals("9")) {
			  }
			}
			break;
			//选择乘机人
		case R.id.btn_slperson:
			// Opens the passenger picker with request code 1 and forwards the flight, invoice and
			// contact extras, so the picker can send them back when it reopens this screen.
			String name_a = book_name.getText().toString();
			String phone_a = book_dh.getText().toString();
			Intent intent = new Intent(BookTicketActivity.this,ChoosePersonActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("name_a",name_a);
			bundle1.putString("phone_a",phone_a);
			bundle1.putString("PD_TIAO",getIntent().getStringExtra("PD_TIAO"));
			//发票信息
			bundle1.putString("phone",getIntent().getStringExtra("phone"));
			bundle1.putString("name",getIntent().getStringExtra("name"));
			bundle1.putString("info",getIntent().getStringExtra("info"));
			bundle1.putString("ress",getIntent().getStringExtra("ress"));
			//航班 信息
			bundle1.putString("date",getIntent().getStringExtra("date"));
			bundle1.putString("ticjet_id",getIntent().getStringExtra("ticjet_id"));
			bundle1.putString("ticjet_name",getIntent().getStringExtra("ticjet_name"));
			bundle1.putString("P",getIntent().getStringExtra("P"));
			bundle1.putString("fees",getIntent().getStringExtra("fees"));
			bundle1.putString("ticket_name",getIntent().getStringExtra("ticket_name"));
			bundle1.putString("date",getIntent().getStringExtra("date"));
			bundle1.putString("Stime",getIntent().getStringExtra("Stime"));
			bundle1.putString("eairdrome",getIntent().getStringExtra("eairdrome"));
			bundle1.putString("sairdrome",getIntent().getStringExtra("sairdrome"));
			bundle1.putString("scity",getIntent().getStringExtra("scity"));
			bundle1.putString("ecity",getIntent().getStringExtra("ecity"));
			bundle1.putString("id",getIntent().getStringExtra("id"));
			bundle1.putString("adress_id",adress_id);
			bundle1.putString("order_id",getIntent().getStringExtra("order_id"));
			bundle1.putString("aircraft_name",getIntent().getStringExtra("aircraft_name"));
			bundle1.putString("ft_advance",getIntent().getStringExtra("ft_advance"));
			bundle1.putString("decide",decide);
			intent.putExtras(bundle1);
			startActivityForResult(intent, 1);
			break;
			//优惠卷点击事件
			case R.id.linear_yhq:
				//1.得到LayoutInflater对象
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				//2.调用inflate方法加载布局
				View layout = inflater.inflate(R.layout.discount_dialog, null);
				// The close text dismisses the coupon dialog through the `dialog_xx` field, which
				// is assigned a few lines below, before the dialog can be shown.
				TextView xx = (TextView) layout.findViewById(R.id.xx);
				xx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_xx.dismiss();
					}
				});
				// Tapping a coupon in this list goes to this activity's onItemClick.
				list_mr = (ListView) layout.findViewById(R.id.list_mr);
				list_mr.setOnItemClickListener(this);
				// The adapter is given `jso` itself, so the dialog lists whatever the last getData
				// reply loaded. The dialog is built again on every tap.
				MyAdapter_A adapter = new MyAdapter_A(jso);
				list_mr.setAdapter(adapter);
				dialog_xx = new Dialog(this,R.style.dialog);
				dialog_xx.setContentView(layout);
				//4.获取Dialog所在的窗体
				Window dialogWindow = dialog_xx.getWindow();
				//5.设置Dialog的pgarm的属性等
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// The dialog is pinned to the bottom with no vertical offset and stretched to the
				// full display width.
				lp.y=0;
				lp.width=getWindowManager().getDefaultDisplay().getWidth()*1; //设置宽度
				dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				dialogWindow.setAttributes(lp);
				dialog_xx.show();
				break;
		// This icon opens the same popup as `book_baox` but keeps the current `PD_D`, so it shows
		// whichever text was chosen last.
		case R.id.book_baox_c:
			dialog();
			if (window.isShowing()) {
				book_baox.setClickable(true);
				window.dismiss();
			} else {
				show();
			}
			break;
		}
	}

	//选择优惠卷
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped coupon becomes the current one. Its id is what financial2 sends, and the two
		// labels show its name and description.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		String coupon_name_a = que.getCoupon_name();
		String coupon_desc = que.getCoupon_desc();
		user_coupon_id = que.getUser_coupon_id();
	     coupon_discount.setText(coupon_desc);
		coupon_name.setText(coupon_name_a);
		dialog_xx.dismiss();
	}


    //传值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child that returns without data changes nothing. The shared extras are read before the
		// switch because both request codes use them.
		if(data!=null) {
			Bundle bundle =data.getExtras(); //data为B中回传的Intent
			String name = bundle.getString("name");
			String phone = bundle.getString("phone");
			String info = bundle.getString("info");
			String ress = bundle.getString("ress");
			adress_id = bundle.getString("adress_id");

			// 1 is the reply from the passenger picker and 2 is the reply from the contact picker,
			// matching the codes used in onClick.
			switch (requestCode) {
				case 1:
					// Replaces the passenger list. `sb` is then rebuilt so it holds exactly the
					// ids of the new list, in order, with no trailing comma.
					list = bundle.getParcelableArrayList("list");
					int i;
					   sb = new StringBuffer();
					for( i = 0 ; i < list.size() ; i++){
						// 获得实体类
						Person person = (Person) list.get(i);
						id = person.getId();
						sb.append(id);
						if( i!= list.size()-1 ){
							sb.append(",");
						}
					}
					// Rebuilds the total from scratch for the new passenger count. Example for one
					// way: sum=800, 2 passengers, accident insurance on, refund insurance off,
					// invoice on and decide "3" gives 1600 + 80 + 10 + 100 = 1790.
					if("1".equals(is_return)){
						tv_accin.setText("航空意外险 ¥80/人X"+ list.size());
						sumc = sum *list.size() ;
						if("1".equals(accident_insurance)){
							sumc = sumc + list.size()* 80 ;
						}
						if("1".equals(delay_insurance)){
							sumc = sumc + list.size()* 110 ;
						}
						if("1".equals(voucher)){
							sumc = sumc+ 10 ;
						}
						if("3".equals(decide)){
							tv_accin_a.setText("民航建设基金 ¥100/人X"+ list.size());
							sumc = sumc + list.size()* 100 ;
						}else {
							build.setVisibility(View.GONE);
						}

					}else {
						// For one way the rates are 40 for accident insurance, 55 for refund
						// insurance and 50 for the fund. The invoice adds a flat 10.
						tv_accin.setText("航空意外险 ¥40/人X"+ list.size());
						sumc = sum *list.size() ;
						if("1".equals(accident_insurance)){
							sumc = sumc + list.size()* 40 ;
						}
						if("1".equals(delay_insurance)){
							sumc = sumc + list.size()* 55 ;
						}
						if("1".equals(voucher)){
							sumc = sumc+ 10 ;
						}
						if("3".equals(decide)){
							tv_accin_a.setText("民航建设基金 ¥50/人X"+ list.size());
							sumc = sumc + list.size()* 50 ;
						}else {
							build.setVisibility(View.GONE);
						}
					}
					// The passenger count is saved, then a new MyAdapter shows the new list.
					listleng = list.size();
					book_money.setText("￥ " + sumc);
					book_moneya.setText("￥ " + sumc);
					myAdapter = new MyAdapter();
					lv_listview.setAdapter(myAdapter);
					myAdapter.notifyDataSetChanged();
					// The coupon list is cleared and reloaded so the coupons match the new total.
					price_yhq = ""+sumc ;
					jso.clear();
					getData();
					break;
				// Fills the contact labels from the picker's reply. The submit check later reads
				// `goods_di`.
				case 2:
					goods_name.setText(name);
					goods_hma.setText(phone);
					goods_di.setText(info);
					goods_xdi.setText(ress);
					break;
			}
		}
    }
	
	
	/**
	 * 打开dialog
	 */
	private void show() {
		// Shows the popup centred in the window of `book_baox`. The popup fills the whole parent.
		window.showAtLocation(book_baox, Gravity.CENTER, 0, 0);
	}
	/**
	 * 打开dialog
	 */
	private void showa() {
		// Does the same as show() but anchors to `yiw`.
		window.showAtLocation(yiw, Gravity.CENTER, 0, 0);
	}
	/**
	 * dialog对话框
	 */
	public void dialog() {
		// 获得自定义的布局文件
		inflater = (LayoutInflater) BookTicketActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new view and replaces `window`. Any popup built earlier is no
		// longer reachable through the field.
		view = inflater.inflate(R.layout.book_dialog, null);
		window = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		window.setFocusable(true);

		// Only `PD_D` "2" picks the refund-insurance title and text. Every other value, including
		// null, picks the accident-insurance text.
		if("2".equals(PD_D)){
			// 根据布局文件获得控件
			TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
			TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
			tv.setText("云途退票险");
			tv1.setText("保险费55.00元/份。\n"+"保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人退票产生损失的80%。退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）-机票实退金额。退票险由太平财产保险公司深圳分公司承保。"+"\n2."+"保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。"+"\n3."+"退票险支持成人票且证件类型为身份证的用户购买。") ;
		}else {
			// 根据布局文件获得控件
			TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
			TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
			tv.setText("航意险说明");
			tv1.setText("保险费：¥40/份。\n"+"保险金额及保险责任：¥260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。"+"\n2."+"保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。"+"\n") ;
		}
		// 获得控件
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		// The close image re-enables `book_baox` and dismisses whatever popup `window` currently
		// holds.
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				book_baox.setClickable(true);
				window.dismiss();
			}
		});
	}
	/**
	 * dialog对话框
	 */
	public void dialoga() {
		// 获得自定义的布局文件
		inflater = (LayoutInflater) BookTicketActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// Same build as dialog(), but with its own layout and always the accident-insurance text.
		view = inflater.inflate(R.layout.book_yiwdialog, null);
		window = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		window.setFocusable(true);

		// 根据布局文件获得控件
		TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
		TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
		tv.setText("航意险说明");
		tv1.setText("保险费：¥40/份。\n"+"保险金额及保险责任：¥260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。"+"\n2."+"保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。"+"\n") ;
		// 获得控件
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		// Closing this popup re-enables `yiw` instead of `book_baox`.
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yiw.setClickable(true);
				window.dismiss();
			}
		});

	}
	/**
	 * Asks the server for the coupons that apply to this member, the current total `price_yhq` and
	 * the cabin type. The reply fills `jso` and preselects the current coupon.
	 */
	public void getData(){
		RequestParams params = new RequestParams();
		params.add("member_id",member_id);
		params.add("price",price_yhq);
		params.add("type",type_cabin);
		Log.v("demo","params="+params);
		// Every caller clears `jso` first, because this callback only appends to it.
		HttpClient.getUrl(Urls.ME_LIST, params , new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject responseA)
			{					Log.v("demo","responseA= "+responseA);
				super.onSuccess(statusCode, headers, responseA);
				try {
					// Code 200 means `datas` is a JSON string holding a "result" array. Each
					// element becomes a Query_bin, and element 0 becomes the coupon shown and sent
					// with the order until the user picks another one.
					if(responseA.getInt("code") == 200 ){
					String datas = responseA.getString("datas");
						JSONObject jStr = new JSONObject(datas);
						JSONArray result = jStr.getJSONArray("result");
						if(result != null&&!result.equals("[]")){
						for(int j =0; j< result.length();j++){
							Query_bin car1 = new Query_bin();
							JSONObject obj = result.getJSONObject(j);
							car1.setUse_type(obj.getString("use_type"));
							car1.setCoupon_name(obj.getString("coupon_name"));
							car1.setCoupon_end_time(obj.optString("coupon_end_time"));
							car1.setCoupon_discount(obj.optString("coupon_discount"));
							car1.setUser_coupon_id(obj.optString("user_coupon_id"));
							car1.setCoupon_desc(obj.optString("coupon_desc"));
							car1.setCoupon_state(obj.optString("coupon_state"));
							jso.add(car1);
								// The first coupon is applied at once, so an order sent without
								// opening the coupon dialog uses it.
								if(j ==0){
									coupon_name.setText(obj.optString("coupon_name"));
									user_coupon_id = obj.optString("user_coupon_id");
									coupon_discount.setText(obj.optString("coupon_desc"));
								}
							}
						}}else if (responseA.getInt("code") == 400){
						String datas = responseA.getString("datas");
						JSONObject jStr = new JSONObject(datas);
						coupon_name.setText("没有适用优惠券");
						coupon_discount.setText("没有适用优惠券");
						// With a null `user_coupon_id`, financial2 sends the edit without a
						// coupon.
						user_coupon_id = null;
						Toast.makeText(BookTicketActivity.this, jStr.optString("error"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// A failed request leaves the coupon labels and `jso` as they were.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);

			}
		});
	}
	// 生成订单
	public void financial1()
	{
		// The server's round-trip flag is the reverse of the Intent flag: `is_return` "0" sends
		// "1", and anything else, null included, sends "2".
		if ("0".equals(is_return)){
			SF_IS_RETURN = "1";
		}else {
			SF_IS_RETURN = "2";
		}
		// The order call blocks, so it runs on its own thread. Its reply reaches handleMessage as
		// message 1 through `handler`, because views may only be touched on the main thread.
		new Thread(){
			@Override
			public void run() {
				super.run();
				FristInterface frisi = new FristInterface();
				// The arguments go by position in the order FristInterface.ORDER declares them.
				// `sb + ""` sends the comma-joined passenger ids, or "null" if none were picked.
				JSONObject jsonObject = frisi.ORDER(key,SF_IS_RETURN ,ticjet_id, go_price,
						return_price, go_changeAmount,go_changeWay,return_changeAmount,return_changeWay,voucher, invoice_header,
						send_name, send_phone,  provincial_city,  address,
						sb +"", name, phone, adress_id,accident_insurance,delay_insurance,audlettax,wxm1,wxm2,	"" ,cabin ,first,second,start_date,end_date);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}
		}.start();

	}
	// 修改订单
	public void financial2()
	{
		// Edits the order given by `order_id` with the current passengers, insurance flags,
		// invoice data and coupon. Its reply comes back as message 2.
		new Thread(){
			@Override
			public void run() {
				super.run();
				FristInterface frisi = new FristInterface();
				// `user_coupon_id` may be null here, either when no coupon applied or when the 400
				// reply cleared it.
				JSONObject jsonObject = frisi.editorder(key, order_id, name, phone,
						sb +"", adress_id,accident_insurance,delay_insurance, voucher, invoice_header,
						send_name, send_phone,  provincial_city,  address, user_coupon_id);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}
		}.start();

	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			//网络请求
			case 1:
				// Reply from financial1. A new order leads to payment only when the code is 200
				// and `decide` is "3". Any other reply is ignored.
				JSONObject js = (JSONObject) msg.obj;
				try {
					if (js.getInt("code") == 200) {
						JSONObject temp = js.getJSONObject("datas");
						String total_amount = temp.getString("total_amount");
						String pay_sn = temp.getString("pay_sn");
						// This local `order_id` is the id the server just created, and it hides
						// the field of the same name for this block.
						String order_id = temp.getString("order_id");
						if (decide.equals("3")){
							Intent intent_pay = new Intent(this, PayWayActivity.class);
							Bundle bundle2 = new Bundle();
							bundle2.putString("P", getIntent().getStringExtra("P"));
							bundle2.putString("date", getIntent().getStringExtra("date"));
							bundle2.putString("key", key);
							bundle2.putString("Week", Week);
							bundle2.putString("decide", decide);
							bundle2.putString("order_id", order_id);
							bundle2.putString("total_amount",total_amount);
							bundle2.putString("pay_sn",pay_sn);
							bundle2.putString("Stime", getIntent().getStringExtra("Stime"));
							bundle2.putString("scity", getIntent().getStringExtra("scity"));
							bundle2.putString("ecity", getIntent().getStringExtra("ecity"));
							bundle2.putString("Tname_A", getIntent().getStringExtra("Tname_A"));
							bundle2.putString("id", getIntent().getStringExtra("id"));
							intent_pay.putExtras(bundle2);
							startActivity(intent_pay);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				JSONObject js1 = (JSONObject) msg.obj;
				try {
					JSONObject temp = js1.getJSONObject("datas");
					// For an edited order, the amount passed as "total_amount" is the server's
					// "aircraft_advance". `datas` is read before the code is checked, so a reply
					// without it throws and only the stack trace is printed.
					String total_amount = temp.getString("aircraft_advance");
					String pay_sn = temp.getString("pay_sn");
					if (js1.getInt("code") == 200) {
						Intent intent_pay = new Intent(this, PayWayActivity.class);
						Bundle bundle2 = new Bundle();
						bundle2.putString("P", getIntent().getStringExtra("P"));
						bundle2.putString("date", getIntent().getStringExtra("date"));
						bundle2.putString("key", key);
						bundle2.putString("Week", Week);
						bundle2.putString("decide", decide);
						bundle2.putString("pay_sn", pay_sn);
						// This is the field value read from the Intent on submit, because an edit
						// keeps its order id.
						bundle2.putString("order_id", order_id);
						bundle2.putString("total_amount",total_amount);
						bundle2.putString("Stime", getIntent().getStringExtra("Stime"));
						bundle2.putString("scity", getIntent().getStringExtra("scity"));
						bundle2.putString("ecity", getIntent().getStringExtra("ecity"));
						bundle2.putString("Tname_A", getIntent().getStringExtra("Tname_A"));
						bundle2.putString("id", getIntent().getStringExtra("id"));
						intent_pay.putExtras(bundle2);
						startActivity(intent_pay);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
		// Returning false means the message is not marked as handled, which Handler.Callback uses
		// to decide whether to also call the handler's own handleMessage.
		return false;
	}


	//初始化程序
	public  void Definition(){
		// decide picks the base price: "3", "6" and "5" use the "P" extra, and all others use
		// "ft_advance". A price such as "1200.00" counts as 1200.
		decide = getIntent().getStringExtra("decide");
		//反馈信息
		if ("3".equals(decide) || "6".equals(decide)|| "5".equals(decide) ){
			// The chosen extra must be present and numeric. Parsing a missing or non-numeric value
			// throws, and onCreate then fails.
			sum =  (int) Double.parseDouble(getIntent().getStringExtra("P"));
		}else {
			sum =  (int) Double.parseDouble(getIntent().getStringExtra("ft_advance"));
		}
		// Before any passenger is chosen, the total is one base price.
		sumc = sum  ;
		//判断时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			String d = ""+ getIntent().getStringExtra("date");
			if(!d.equals("null")) {
				date = format.parse(getIntent().getStringExtra("date"));
				c.setTime(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar.DAY_OF_WEEK runs from 1, Sunday, to 7, Saturday, and each value sets the
		// matching Chinese character in `Week`. For example, 2, Monday, gives "一".
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week = "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week = "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week = "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week = "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week = "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week = "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week = "六";
		}
		
		// 民航建设基金栏的显示
		
		if("3".equals(decide)) {
			// The civil-aviation fund row is shown only for "3". For every other decide value its
			// amount row is hidden.
			reimbursement.setVisibility(View.VISIBLE);
		}else {
			build.setVisibility(View.GONE);
		}
		// 设置显示发票信息栏
		book_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the invoice box adds the flat 10, shows the invoice form and copies its
				// current text. Unchecking removes the 10 and blanks the fields. Either way the
				// coupons are reloaded for the new total.
				if (isChecked) {
					sumc = sumc + 10 ;
					book_money.setText("￥ " + sumc);
					book_moneya.setText("￥ " + sumc);
					book_lin.setVisibility(View.VISIBLE);
					voucher = "1";
					// These copies reflect the form at the moment of checking. The submit path
					// reads the form again while `voucher` is "1".
					invoice_header = fp_name.getText().toString();
					send_name = addressee_name.getText().toString();
					send_phone = book_number.getText().toString();
					provincial_city = book_di.getText().toString();
					address = book_xdi.getText().toString();
					price_yhq = ""+sumc ;
					jso.clear();
					getData();
				} else {
					sumc = sumc -10 ;
					book_money.setText("￥ " + sumc);
					book_moneya.setText("￥ " + sumc);
					book_lin.setVisibility(View.GONE);
					voucher = "0";
					invoice_header = "";
					send_name = "";
					send_phone = "";
					provincial_city = "";
					address = "";
					price_yhq = ""+sumc ;
					jso.clear();
					getData();
				}
			}
		});
		// `mainlayout` reports when the soft keyboard opens or closes. The two bottom bars, each
		// holding a pay button, swap visibility so one stays in view.
		mainlayout.setListener(new InputWindowListener() {
			//软键盘弹出
			@Override
			public void show() {
				linear_fixed.setVisibility(View.INVISIBLE);
				linear_fixeda.setVisibility(View.VISIBLE);
			}
			//软键盘收起
			@Override
			public void hidden() {
			linear_fixeda.setVisibility(View.INVISIBLE);
				linear_fixed.setVisibility(View.VISIBLE);
			}
		});
		//意外险
		book_btn_yi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// The accident-insurance rate per passenger is 80 for a round trip and 40 one way.
			// Example: 3 passengers on a round trip, unchecked, lowers the total by 240.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// With no passengers yet only the flag changes. onActivityResult later counts
					// the insurance from the flag.
					if ( list != null) {
						if("1".equals(is_return)){
							sumc = sumc  + list.size() * 80 ;
							book_money.setText("￥ " + sumc);
							book_moneya.setText("￥ " + sumc);
							price_yhq = ""+sumc ;
							jso.clear();
							getData();
						}else {
							sumc = sumc  + list.size() * 40 ;
							book_money.setText("￥ " + sumc);
							book_moneya.setText("￥ " + sumc);
							price_yhq = ""+sumc ;
							jso.clear();
							getData();
						}
					}
					accident_insurance = "1";
				} else {
					if ( list != null) {
						if("1".equals(is_return)){
							sumc = sumc  - list.size() * 80 ;
							book_money.setText("￥ " + sumc);
							book_moneya.setText("￥ " + sumc);
							price_yhq = ""+sumc ;
							jso.clear();
							getData();
						}else {
							sumc = sumc  - list.size() * 40 ;
							book_money.setText("￥ " + sumc);
							book_moneya.setText("￥ " + sumc);
							price_yhq = ""+sumc ;
							jso.clear();
							getData();
						}
					}
					accident_insurance = "0";
				}
			}
		});
		//退票险: 110 per passenger for a round trip, 55 one way, as the passenger delete handler counts it
		book_btnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag is set even before any passenger is chosen. The total changes only when
				// `list` exists. Example: one way, 2 passengers, checking adds 2*55 = 110.
				delay_insurance = isChecked ? "1" : "0";
				if (list != null) {
					sumc = sumc + (isChecked ? 1 : -1) * list.size() * ("1".equals(is_return) ? 110 : 55);
					book_money.setText("￥ " + sumc);
					book_moneya.setText("￥ " + sumc);
					price_yhq = ""+sumc ;
					jso.clear();
					getData();
				}
			}
		});

		// 初始化上个界面请求过来的信息
		// 报销人姓名
		if ("3".equals(getIntent().getStringExtra("PD_A"))) {
			// "PD_A" "3" means the Intent carries a contact to restore. The `""+` concatenation
			// turns a missing extra into "null", so a missing name or "DB" extra leaves its labels
			// untouched.
			String PD_K = "" + getIntent().getStringExtra("name");
			String PD_DBK = "" + getIntent().getStringExtra("DB");
			//如果不为空的情况下显示
			if (!"null".equals(PD_K)) {
				goods_name.setText(getIntent().getStringExtra("name"));
				goods_hma.setText(getIntent().getStringExtra("phone"));
				goods_di.setText(getIntent().getStringExtra("info"));
				goods_xdi.setText(getIntent().getStringExtra("ress"));
			}
			if (!"null".equals(PD_DBK)) {
				jiname.setText(getIntent().getStringExtra("jiname"));
			}
		}

		// `PD_TIAO` decides below which name labels the one-way flight.
		PD_TIAO = getIntent().getStringExtra("PD_TIAO");
		book_name.setText(getIntent().getStringExtra("name_a"));
		book_dh.setText(getIntent().getStringExtra("phone_a"));
		name_sz.setText(getIntent().getStringExtra("scity"));
		name_bj.setText(getIntent().getStringExtra("ecity"));
		// The label shows the raw "P" text, while the totals use the int `sum`, so "1200.50" is
		// shown here but counted as 1200.
		flight.setText("机票价￥"+ getIntent().getStringExtra("P") + " 燃油￥0");
		//选择的什么状态
		if ("3".equals(decide)|| "6".equals(decide)|| "5".equals(decide)){
			// The first total shown is the untruncated extra, and `price_yhq` starts from the same
			// text for the first coupon query.
			air_money.setText("￥ " + getIntent().getStringExtra("P"));
			book_money.setText("￥ " + getIntent().getStringExtra("P"));
			book_moneya.setText("￥ " + getIntent().getStringExtra("P"));
			price_yhq = getIntent().getStringExtra("P") ;
		}else {
			air_money.setText("￥ " + getIntent().getStringExtra("ft_advance") );
			book_money.setText("￥ " + getIntent().getStringExtra("ft_advance"));
			book_moneya.setText("￥ " + getIntent().getStringExtra("ft_advance"));
			price_yhq = getIntent().getStringExtra("ft_advance");
		}
		sending.setText("赠送：" + getIntent().getStringExtra("ticjet_name"));
		// `str` is "null" when the Intent has no "date" extra. The one-way header uses it to pick
		// its layout.
		String str = "" + getIntent().getStringExtra("date");
		// For a round trip, `ticket_name` shows "ecity" and `ticket_namewf` shows "scity". The
		// "date" leg uses `Week`, while the "date1" leg gets its weekday from Query_bin.Data_Week.
		if("1".equals(is_return)){
			ticket_name.setText(getIntent().getStringExtra("ecity"));
			ticket_namewf.setText(getIntent().getStringExtra("scity"));
			Query_bin que = new Query_bin();
			ticketzh.setVisibility(View.GONE);
			sreturn.setText(getIntent().getStringExtra("date") +"星期"+Week);
			isreturn.setText(getIntent().getStringExtra("date1") +"星期"+que.Data_Week(getIntent().getStringExtra("date1")));
			// The add-on labels start with a count of 0 and are refreshed with the real passenger
			// count once passengers are chosen.
			tv_accin .setText("航空意外险 ¥80/人X" + 0);
			tv_retic .setText("云途退票险 ¥110/人X" + 0);
			tv_accin_a .setText("民航建设基金 ¥100/人X" + 0);
		}else {
		// One way: "1" labels the flight with "aircraft_name" and "2" with "ticket_name". Any
		// other value leaves the layout text.
		if ("1".equals(PD_TIAO)) {
			ticket_name.setText(getIntent().getStringExtra("aircraft_name"));
		} else if ("2".equals(PD_TIAO)) {
			ticket_name.setText(getIntent().getStringExtra("ticket_name"));
		}
		// The return-leg arrow, name and block are hidden for a one-way trip.
		jianwf.setVisibility(View.GONE);
		ticket_namewf.setVisibility(View.GONE);
		book_wf.setVisibility(View.GONE);
		// With a date, the header reads date, weekday, departure time and airports. Without one,
		// it shows only the two airports, with "eairdrome" first.
		if(!str.equals("null")) {
			ticketzh.setText("" + getIntent().getStringExtra("date") + "星期" + Week + "" + getIntent().getStringExtra("Stime") + "" + getIntent().getStringExtra("sairdrome") + "-" + getIntent().getStringExtra("eairdrome"));
		}else {
			ticketzh.setText(getIntent().getStringExtra("eairdrome")+ "-" + getIntent().getStringExtra("sairdrome"));
		}
		}
		// The first coupon query uses the base price set above, before any add-on.
		getData();
	}
	/**
	 * Lists the chosen passengers straight from the activity's `list` field. Each row's delete
	 * icon removes that passenger and rebuilds the total, the add-on labels and `sb`.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// A null `list` counts as empty, so the list can be attached before any passenger is
			// picked.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0. Rows are addressed by position.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder hodler;
			// Recycled rows reuse their ViewHolder, so the three child views are looked up only
			// once per inflated row.
			if (convertView == null) {
				// 避免item重复重新创建
				hodler = new ViewHolder();
				// 1.1把布局文件转换成View对象
				convertView = View.inflate(BookTicketActivity.this, R.layout.book_air_ticket_listview_item, null);
				hodler.jiname = (TextView) convertView.findViewById(R.id.jiname);
				hodler.jinum = (TextView) convertView.findViewById(R.id.jinum);
				hodler.iv_perdel = (ImageView) convertView.findViewById(R.id.iv_perdel);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHolder) convertView.getTag();
			}
			// 3.获取数据
			Person person = (Person) list.get(position);
			// 4.设置内容
			hodler.jiname.setText(person.getName());
			// The second line shows the certificate type and number joined by a colon.
			hodler.jinum.setText(person.getNumtyp()+":"+person.getCert() );
			// Deleting a passenger rebuilds the total from sum times the remaining count, as
			// choosing them does. Example: a round trip with P=500, two passengers left, accident
			// insurance on, delay insurance off and decide "3" gives 1000 + 2*80 + 2*100 = 1360.
			// The one-way rates are 40, 55 and 50.
			hodler.iv_perdel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// `sb` is emptied first and refilled from the remaining passengers at the end
					// of this handler, so it never keeps the deleted id.
					sb = new StringBuffer();
					// `position` is fixed when the row is bound. notifyDataSetChanged rebinds
					// every row, so the handlers match the shortened list.
					list.remove(position);
					myAdapter.notifyDataSetChanged();
					if("1".equals(is_return)){
						tv_accin.setText("航空意外险 ¥80/人X" + list.size());
						tv_retic .setText("云途退票险 ¥110/人X" + list.size());
						// The base is `sum` times the passengers left. Each add-on whose flag is
						// "1" is then added per passenger.
						int sums = sum;
						sums = sums * list.size() ;
						sumc = sums;
						if("1".equals(accident_insurance)){
							sumc = list.size()* 80 + sums;
						}
						// When accident insurance is off, `sumc` still equals `sums`, so both
						// branches give the same result.
						if("1".equals(delay_insurance)){
							if("1".equals(accident_insurance)){
								sumc = sumc  + list.size() * 110 ;

							}else {
								sumc = list.size() * 110 +sums;
							}
						}
						// Only decide "3" adds the fund per passenger. Both inner branches add the
						// same amount.
						if("3".equals(decide)){
							if("1".equals(accident_insurance)){
								sumc = sumc  + list.size()* 100 ;
							}else {
								sumc = sumc + list.size()*100;
							}
							tv_accin_a.setText("民航建设基金 ¥100/人X"+ list.size());
						}else {
							build.setVisibility(View.GONE);
						}
					}else {
					tv_accin.setText("航空意外险 ¥40/人X" + list.size());
					int sums = sum;
					sums = sums * list.size();
					sumc = sums;
					if("1".equals(accident_insurance)){
						sumc = list.size()* 40 + sums;
					}
					if("1".equals(delay_insurance)){
						if("1".equals(accident_insurance)){
							sumc = sumc  + list.size() * 55 ;

						}else {
							sumc = list.size() * 55 +sums;
						}
					}
						if("3".equals(decide)){
							if("1".equals(accident_insurance)){
								sumc = sumc  + list.size() * 50 ;
							}else {
								sumc = sumc + list.size()* 50;
							}
							tv_accin_a.setText("民航建设基金 ¥50/人X"+ list.size());
						}else {
							build.setVisibility(View.GONE);
						}
					}
					// The invoice fee is a flat 10 per order, not per passenger.
					if("1".equals(voucher)){
						sumc = sumc + 10 ;
					}
					book_money.setText("¥  " + sumc);
					book_moneya.setText("¥  " + sumc);
					// The coupon list is cleared and reloaded for the new total.
					price_yhq = ""+sumc ;
					jso.clear();
					getData();
					// When the last passenger is deleted, `sb` stays empty and the submit check
					// rejects the order.
					int i;
					for( i = 0 ; i < list.size() ; i++){
						// 获得实体类
						Person person = (Person) list.get(i);
						id = person.getId();
						sb.append(id);
						if( i!= list.size()-1 ){
							sb.append(",");
						}
					}
				}
			});
			// 5.返回View给系统展示
			listid = person.getId();
			return convertView;
		}
	}

	/**
	 * Caches one passenger row's name, certificate and delete views.
	 */
	static class ViewHolder {
		public TextView jiname;
		public TextView jinum;
		public ImageView iv_perdel;
	}

	/**
	 * Shows each coupon with its name, its discount as "-N元", its description and a state label.
	 * The list is the one passed to the constructor.
	 */
	class MyAdapter_A extends BaseAdapter {
		/*
		 *
		 * 底部弹出 优惠卷列表
		 * */
		private Query_bin que;
		/**
		 * This field holds the same ArrayList as the activity's `jso`, so clearing or filling
		 * `jso` changes what this adapter sees.
		 */
		ArrayList<Query_bin> findworks;

		public MyAdapter_A(ArrayList<Query_bin> findworks) {
			super();
			this.findworks = findworks;
		}

		@Override
		public int getCount() {
			// The count is read live from the shared list.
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
			// Every call inflates a fresh row and ignores `convertView`. The holder is stored as
			// the tag but never read back.
			HolderView holder = new HolderView();
			que = findworks.get(position);
			View v = LayoutInflater.from(BookTicketActivity.this).inflate(R.layout.discodunt_dialog_listview, null);
			holder.tv1 = (TextView) v.findViewById(R.id.coupon_name_list);
			holder.tv2 = (TextView) v.findViewById(R.id.coupon_discount_list);
			holder.tv3 = (TextView) v.findViewById(R.id.coupon_desc_list);
			holder.tv4 = (TextView) v.findViewById(R.id.coupon_state_list);
			holder.tv1.setText(que.getCoupon_name());
			holder.tv2.setText("-"+que.getCoupon_discount()+"元");
			holder.tv3.setText(que.getCoupon_desc());
			// State "1" is labelled normal, "2" about to expire, "3" used and "4" expired. Any
			// other value leaves the layout's own text.
			if("1".equals(que.getCoupon_state())) {
				holder.tv4.setText("正常状态");
			}else  if("2".equals(que.getCoupon_state()) ) {
				holder.tv4.setText("即将过期");
			}else  if( "3".equals(que.getCoupon_state())) {
				holder.tv4.setText("已使用");
			}else  if("4".equals(que.getCoupon_state())) {
				holder.tv4.setText("已过期");
			}
			v.setTag(holder);
			return v;
		}

		class HolderView{
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
		}
	}
}
