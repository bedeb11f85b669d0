/*
 * Shows a flight ticket order confirmation screen filled from Intent extras, collects contact,
 * gift-delivery address, invoice, insurance and coupon choices, and submits them as an order.
 * onCreate reads the stored key and member_id, binds the views and calls Definition, which works
 * out the weekday, fills the trip labels and calls getData to load coupons into the shared coupons
 * list. Checkbox listeners write "1" or "0" into voucher, accident_insurance and delay_insurance,
 * and the address picker result sets address_id; financial reads all of these when it posts the
 * order on a worker thread. The reply comes back through handler to handleMessage, which on code
 * 200 opens PayWayActivity with the payment and trip details.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class GwJiThcTicketActivity extends Activity implements View.OnClickListener, Handler.Callback,AdapterView.OnItemClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private TextView ticketzh;
	private TextView ticket_city;
	private TextView ticket_citya;
	private TextView sending;
	private ImageView book_baox_a;
	private TextView type;
	private TextView book_money;
	private TextView air_money;
	private TextView air_price;

	private ImageView book_baox;
	private TextView book_moneya;
	// 发票
	private EditText fp_name;
	private EditText addressee_name;
	private EditText book_number;
	private EditText book_di;
	private EditText book_xdi;
	// 联系人信息
	private EditText book_name;
	private EditText book_dh;
	private RelativeLayout book_sdi;
	private TextView goods_name;
	private TextView goods_hma;
	private TextView goods_di;
	private TextView goods_xdi;

	private CheckBox book_btn_yi;	//意外险
	private CheckBox book_btnt;		//延误险：

	private TextView yiw;		//意外险查看

	private Button btn_pay;
	private Button btn_paya;//支付
	private SystemBarTintManager tintManager;
	/**
	 * Replaced with a new popup by each call to dialog() or dialoga(), so onClick must call one of
	 * them before it reads window.
	 */
	private PopupWindow window;
	private LinearLayout linear_fixed;
	private LinearLayout linear_fixeda;
	private IMMListenerRelativeLayout mainlayout;

	/**
	 * Shared by dialog() and dialoga(); each call overwrites both with a freshly inflated popup
	 * layout.
	 */
	private View view;
	private LayoutInflater inflater;

	/**
	 * Read from the "lanbj" preferences in onCreate; an empty string when nothing is stored.
	 */
	private String key;
	private String member_id;
	/**
	 * "1" after the invoice checkbox is checked, "0" after it is unchecked, and null until it
	 * first changes; financial sends it as it stands.
	 */
	private String voucher;
	/**
	 * Like delay_insurance, set only by its checkbox listener to "1" or "0" and null until the box
	 * is first toggled.
	 */
	private String accident_insurance;   //意外险
	private String delay_insurance;//延误险
	private String order_id,contacts_phone,contacts_name,invoice_header,send_name,send_phone,provincial_city,address;
	private String gift_ids,front_money;
	/**
	 * Filled from the "adress_id" extra of any result that carries data, and passed to editorder
	 * on submit.
	 */
	private String address_id;
	/**
	 * "2" makes dialog() show the refund insurance text; any other value shows the accident
	 * insurance text.
	 */
	private String insuranceType;// 弹窗类型
	/**
	 * Taken from the order reply and forwarded to the payment screen as "total_amount".
	 */
	private String aircraftAdvance;

	private LinearLayout linear_yhq;
	private LinearLayout book_lin;
	private CheckBox book_btn;
	private Dialog dialog_xx;//优惠券弹框
	private ListView list_mr;
	/**
	 * Preset to the first coupon by getData, replaced by onItemClick, and null if no coupon has
	 * loaded when the order is sent.
	 */
	private String user_coupon_id;
	private TextView coupon_name;
	private TextView coupon_discount;
	/**
	 * The "ft_advance" extra, sent as the price to the coupon query.
	 */
	private String price_yhq;
	/**
	 * Appended to by getData and read by MyAdapter_A; the adapter built when the coupon dialog
	 * opens wraps this same list.
	 */
	private ArrayList<Query_bin> coupons = new ArrayList<Query_bin>();

	/** 数据变量  **/
	private String Week = ""; //星期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Credentials come from private preferences before any view work, because getData and
		// financial both depend on them.
		SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
		key = sp.getString("key", "");
		member_id = sp.getString("member_id", "");
		setContentView(R.layout.activity_gw_ji_th);

		// Runs right after setContentView so the status bar tint is in place once the views are
		// bound.
		initWindow();

		mainlayout = (IMMListenerRelativeLayout) findViewById(R.id.mainlayout);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详细");

		ticketzh = (TextView) findViewById(R.id.ticketzh);
		ticket_city = (TextView) findViewById(R.id.ticket_city);
		ticket_citya = (TextView) findViewById(R.id.ticket_citya);
		sending = (TextView) findViewById(R.id.sending);
		book_baox_a = (ImageView) findViewById(R.id.book_baox_a);
		type = (TextView) findViewById(R.id.type);
		book_money = (TextView) findViewById(R.id.book_money);
		air_money = (TextView) findViewById(R.id.air_money);
		air_price = (TextView) findViewById(R.id.air_price);

		book_baox = (ImageView) findViewById(R.id.book_baox);
		book_btn = (CheckBox) findViewById(R.id.book_btn);//发票抬头：
		book_lin = (LinearLayout) findViewById(R.id.book_lin);

		fp_name = (EditText) findViewById(R.id.fp_name);
		addressee_name = (EditText) findViewById(R.id.addressee_name);
		book_number = (EditText) findViewById(R.id.book_number);
		book_di = (EditText) findViewById(R.id.book_di);
		book_xdi = (EditText) findViewById(R.id.book_xdi);

		book_name = (EditText) findViewById(R.id.book_name);
		book_dh = (EditText) findViewById(R.id.book_dh);
		book_sdi = (RelativeLayout) findViewById(R.id.book_sdi);
		goods_name = (TextView) findViewById(R.id.goods_name);
		goods_hma = (TextView) findViewById(R.id.goods_hma);
		goods_di = (TextView) findViewById(R.id.goods_di);
		goods_xdi = (TextView) findViewById(R.id.goods_xdi);


		book_btn_yi = (CheckBox) findViewById(R.id.book_btn_yi);
		book_btnt = (CheckBox) findViewById(R.id.book_btnt);

		btn_pay = (Button) findViewById(R.id.btn_pay);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		linear_fixed = (LinearLayout) findViewById(R.id.linear_fixed);
		linear_fixeda = (LinearLayout) findViewById(R.id.linear_fixeda);

		book_moneya = (TextView) findViewById(R.id.book_moneya);
		btn_paya = (Button) findViewById(R.id.btn_paya);


		yiw = (TextView) findViewById(R.id.yiw);
		yiw.setOnClickListener(this);

		linear_yhq = (LinearLayout) findViewById(R.id.linear_yhq);//优惠券
		linear_yhq.setOnClickListener(this);

		coupon_name = (TextView) findViewById(R.id.coupon_name);
		coupon_discount = (TextView) findViewById(R.id.coupon_discount);

		btn_paya.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		book_btn_yi.setOnClickListener(this);
		book_btnt.setOnClickListener(this);
		book_sdi.setOnClickListener(this);
		book_baox.setOnClickListener(this);
		book_baox_a.setOnClickListener(this);
		book_btn.setOnClickListener(this);
		book_lin.setOnClickListener(this);
		// Must come after every findViewById above, since Definition writes to these views and
		// registers the invoice checkbox listener.
		Definition();

		/** 输入法的监听窗口 **/
		mainlayout.setListener(new InputWindowListener() {

			@Override
			public void show() {
				Log.v("demo", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
				// While the soft keyboard is up, the fixed bottom bar is swapped for
				// linear_fixeda, which holds the second submit button btn_paya, and hidden() swaps
				// them back.
				linear_fixed.setVisibility(View.INVISIBLE);
				linear_fixeda.setVisibility(View.VISIBLE);
			}

			@Override
			public void hidden() {
				Log.v("demo", "BBBBBBBBBBBBBBB");
				linear_fixeda.setVisibility(View.INVISIBLE);
				linear_fixed.setVisibility(View.VISIBLE);
			}

		});

		//延误险
		book_btnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					delay_insurance = "1";		//购买延误险
				} else {
					//不购买延误险
					delay_insurance = "0";
				}
			}
		});

		// 意外险
		book_btn_yi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					accident_insurance = "1";		//购买意外险
				} else {
					//不购买意外险
					accident_insurance = "0";
				}
			}
		});
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

			case R.id.book_sdi://商品寄送地点
				// Opens the address picker with "PD" set to "3" and request code 2, the only code
				// onActivityResult copies into the gift address labels.
				Intent intent2 = new Intent(this, CommonInfoActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("PD", "3");
				intent2.putExtras(bundle2);
				startActivityForResult(intent2, 2);
				break;
			case R.id.book_baox:
				insuranceType = "";// 保险弹窗

				dialog();
				// dialog() has just set window to a new popup, so this check runs against that new
				// instance.
				if (window.isShowing()){
					book_baox.setClickable(true);
					window.dismiss();
				}else {
					show();
				}
				break;
			case R.id.book_baox_a:
				insuranceType = "2";// 保险弹窗

				dialog();
				if (window.isShowing()){
					book_baox.setClickable(true);
					window.dismiss();
				}else {
					show();
				}
				break;
			case R.id.yiw:
				dialoga();//意外险
				if (window.isShowing()){
					yiw.setClickable(true);
					window.dismiss();
				}else {
					showa();
				}
				break;
			case R.id.btn_paya:
			case R.id.btn_pay://提交订单
				// Order extras are read again on every submit, so the values always come from the
				// Intent that started this screen.
				order_id = getIntent().getStringExtra("order_id");
				gift_ids = getIntent().getStringExtra("ticjet_id");
				contacts_name=book_name.getText().toString();
				contacts_phone=book_dh.getText().toString();
				front_money = getIntent().getStringExtra("front_money");
				String namelian = book_name.getText().toString();
				String hma = book_dh.getText().toString();
				String di= goods_di.getText().toString();
				// When an invoice is wanted, the fields are read again at submit time, because the
				// checkbox listener captured them only at the moment it was checked and later
				// edits would otherwise be lost.
				if ("1".equals(voucher)) {
					invoice_header  = fp_name.getText().toString();
					send_name  = addressee_name.getText().toString();
					send_phone  = book_number.getText().toString();
					provincial_city  = book_di.getText().toString();
					address  = book_xdi.getText().toString();
				}
				// Submission needs a non-empty contact name and phone and a gift address label
				// longer than three characters; an empty or unchanged address label fails the last
				// check, so only the toast is shown.
				if (namelian.equals("") || hma.equals("")||di.length()<=3) {
					Toast.makeText(GwJiThcTicketActivity.this,
							"乘机人和礼品地址联系人联系手机不能为空", 0).show();
				} else {
					financial();
				}

				break;
			case R.id.linear_yhq:
				// 优惠券
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.discount_dialog, null);
				TextView xx = (TextView) layout.findViewById(R.id.xx);
				xx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_xx.dismiss();
					}
				});
				list_mr = (ListView) layout.findViewById(R.id.list_mr);
				list_mr.setOnItemClickListener(this);
				MyAdapter_A adapter = new MyAdapter_A(coupons);
				list_mr.setAdapter(adapter);
				dialog_xx = new Dialog(this, R.style.dialog);
				dialog_xx.setContentView(layout);
				Window dialogWindow = dialog_xx.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.y = 0; // 新位置Y坐标
				@SuppressWarnings("deprecation")
				Display display = getWindowManager().getDefaultDisplay();
				lp.width = display.getWidth(); // 宽度
				dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				dialogWindow.setAttributes(lp);
				dialog_xx.show();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result Intent leaves every field and label unchanged.
		if (data != null) {
			Bundle bundle = data.getExtras();
			String name = bundle.getString("name");
			String phone = bundle.getString("phone");
			String info = bundle.getString("info");
			String ress = bundle.getString("ress");

			// Read before the request code is checked, so any result carrying data replaces
			// address_id.
			address_id = bundle.getString("adress_id");

			switch (requestCode) {
				case 2:
					goods_name.setText(name);
					goods_hma.setText(phone);
					goods_di.setText(info);
					goods_xdi.setText(ress);
					break;
			}
		}
	}

	// 提交订单
	public void financial() {
		// editorder runs on a new thread, and its JSONObject, which may be null, is posted as
		// what=1 to handler so the reply is handled on the main thread.
		new Thread() {
			public void run() {
				super.run();
				FristInterface frisi = new FristInterface();

				JSONObject jsonObject = frisi. editorder(key, order_id, contacts_name, contacts_phone, "", address_id, accident_insurance, delay_insurance, voucher, invoice_header, send_name, send_phone, provincial_city, address,user_coupon_id);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Created during field initialisation with this activity as callback, so messages are
	 * delivered to the looper of the thread that built the activity.
	 */
	private Handler handler = new Handler(this);
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				JSONObject Jsa = (JSONObject) msg.obj;
				if (Jsa != null) {
					String code1 = "";
					try {
						// getInt throws JSONException when "code" is missing or not a number; the
						// catch below then only prints the trace and the user sees nothing.
						code1 = Jsa.getInt("code") + "";
						// Only code 200 opens the payment screen; any other code is ignored
						// without feedback.
						if (code1.equals("200")) {
							JSONObject datas = Jsa.getJSONObject("datas");
							String order_id = datas.getString("order_id");
							String pay_sn = datas.getString("pay_sn");
							aircraftAdvance = datas.getString("aircraft_advance");
							Intent intent = new Intent(this,PayWayActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("decide", getIntent().getStringExtra("decide"));
							bundle.putString("pay_sn", pay_sn);
							bundle.putString("scity", getIntent().getStringExtra("scity"));
							bundle.putString("ecity", getIntent().getStringExtra("ecity"));
							bundle.putString("date", getIntent().getStringExtra("date"));
							bundle.putString("Week",Week);
							bundle.putString("total_amount", aircraftAdvance);
							bundle.putString("SP_MS", getIntent().getStringExtra("aircraft_name"));
							// Built the same way as the type label in Definition: plane type,
							// three spaces, seat position, then the seat suffix.
							bundle.putString("type", getIntent().getStringExtra("airplane_type")+"   "+getIntent().getStringExtra("wzposition")+"席位");
							bundle.putString("order_id", order_id);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
		}
		// Returning false lets Handler's own handleMessage run as well, and a plain Handler's
		// version does nothing.
		return false;
	}



	private void showa() {
		// Centres the accident insurance popup from dialoga() on the screen, using yiw as the
		// anchor.
		window.showAtLocation(yiw, Gravity.CENTER, 0, 0);
	}

	public void dialoga() {
		// Builds a full-screen focusable popup that shows the accident insurance text and a second
		// insurance text; its close icon dismisses it and makes yiw clickable again.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.book_yiwdialog, null);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		window.setFocusable(true);
		TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
		TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
		tv.setText("航意险说明");
		tv1.setText("保险费：¥40/份。\n" +
				"保险金额及保险责任：¥260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。\n" +
				"2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。\n");

		TextView tv2 = (TextView) view.findViewById(R.id.success_alipa);
		tv2.setText("保险费55.00元/份。\n" +
				"保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人退票产生损失的80%。退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）-机票实退金额。退票险由太平财产保险公司深圳分公司承保。\n" +
				"2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。\n" +
				"3.退票险支持成人票且证件类型为身份证的用户购买。");

		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				yiw.setClickable(true);
				window.dismiss();
			}
		});

	}
	/**
	 * Builds a full-screen focusable popup whose title and body depend on insuranceType, set by
	 * onClick just before this call; its close icon dismisses it and makes book_baox clickable
	 * again.
	 */
	public void dialog() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.book_dialog, null);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		window.setFocusable(true);
		if ("2".equals(insuranceType)){//退票险
			TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
			TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
			tv.setText("云翼退票险");
			tv1.setText("保险费55.00元/份。\n" +
					"保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人退票产生损失的80%。退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）-机票实退金额。退票险由太平财产保险公司深圳分公司承保。\n" +
					"2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。\n" +
					"3.退票险支持成人票且证件类型为身份证的用户购买。");
		}else {

			TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
			TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
			tv.setText("航意险说明");
			tv1.setText("保险费：¥40/份。\n" +
					"保险金额及保险责任：¥260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。\n" +
					"2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。\n" +
					"延误险说明");

		}
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				book_baox.setClickable(true);
				window.dismiss();
			}
		});

	}
	private void show() {
		// Centres the popup built by dialog() on the screen, using book_baox as the anchor.
		window.showAtLocation(book_baox, Gravity.CENTER, 0, 0);
	}


	private void Definition() {

		/** 日期与星期显示 **/
		SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			if (!(""+getIntent().getStringExtra("date")).equals("null")) {
				c.setTime(spf.parse(getIntent().getStringExtra("date")));
			}

		} catch (ParseException e1) {

			e1.printStackTrace();
		}
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a trip date on a Monday yields 2,
		// so Week becomes "一" and the label reads "周一".
		if (c.get(Calendar.DAY_OF_WEEK)==1) {
			Week = "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK)==2) {
			Week = "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK)==3) {
			Week = "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK)==4) {
			Week = "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK)==5) {
			Week = "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK)==6) {
			Week = "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK)==7) {
			Week = "六";
		}
		//发票抬头：
		book_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					book_lin.setVisibility(View.VISIBLE);
					voucher ="1";
					invoice_header  = fp_name.getText().toString();
					send_name  = addressee_name.getText().toString();
					send_phone  = book_number.getText().toString();
					provincial_city  = book_di.getText().toString();
					address  = book_xdi.getText().toString();
				} else {
					book_lin.setVisibility(View.GONE);
					voucher ="0";
					invoice_header  = "";
					send_name  = "";
					send_phone  = "";
					provincial_city  = "";
					address  = "";
				}
			}
		});
		// 时间显示
		ticketzh.setText(getIntent().getStringExtra("date")+"  周"+Week);
		ticket_city.setText(getIntent().getStringExtra("scity"));
		ticket_citya.setText(getIntent().getStringExtra("ecity"));

		type.setText(getIntent().getStringExtra("airplane_type")+"   "+getIntent().getStringExtra("wzposition")+"席位");
		sending.setText("赠送： " + getIntent().getStringExtra("ticjet_name"));
		air_money.setText("订金:￥"+getIntent().getStringExtra("ft_advance"));
		air_price.setText("全价:￥"+getIntent().getStringExtra("aircraft_price_html"));
		book_money.setText("订金:￥"+getIntent().getStringExtra("ft_advance"));
		book_moneya.setText("订金:￥"+getIntent().getStringExtra("ft_advance"));
		// Stored before getData is called, because getData sends it as the coupon price.
		price_yhq = getIntent().getStringExtra("ft_advance");//优惠券的价格。
		getData();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The adapter item is the Query_bin at that row of coupons; its id replaces the
		// preselected coupon that financial will send.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		String coupon_name_a = que.getCoupon_name();
		String coupon_desc = que.getCoupon_desc();
		user_coupon_id = que.getUser_coupon_id();
		coupon_discount.setText(coupon_desc);
		coupon_name.setText(coupon_name_a);
		dialog_xx.dismiss();

	}

	public void getData() {
		// Asks the ME_LIST endpoint for coupons matching this member and the deposit price, with
		// type fixed at "10".
		RequestParams params = new RequestParams();
		params.add("member_id", member_id);
		params.add("price", price_yhq);
		params.add("type", "10");
		HttpClient.getUrl(Urls.ME_LIST, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					if (response.getInt("code") == 200) {
						// "datas" is read as a string and parsed again as an object to reach the
						// "result" array; a missing key throws and is caught below.
						String json_array = response.getString("datas");
						JSONObject js_datas = new JSONObject(json_array);
						JSONArray array = js_datas.getJSONArray("result");
						if (array != null && !array.equals("[]")) {
							// An empty result array runs no iterations, which leaves the coupon
							// labels and user_coupon_id untouched.
							for (int j = 0; j < array.length(); j++) {
								Query_bin car1 = new Query_bin();
								JSONObject object1 = array.getJSONObject(j);
								car1.setUse_type(object1.getString("use_type"));
								car1.setCoupon_name(object1
										.getString("coupon_name"));
								car1.setCoupon_end_time(object1
										.optString("coupon_end_time"));
								car1.setCoupon_discount(object1
										.optString("coupon_discount"));
								car1.setUser_coupon_id(object1
										.optString("user_coupon_id"));
								car1.setCoupon_desc(object1
										.optString("coupon_desc"));
								car1.setCoupon_state(object1
										.optString("coupon_state"));

								coupons.add(car1);
								// The first coupon returned is preselected, both on screen and in
								// user_coupon_id, until the user picks another.
								if (j == 0) {
									coupon_name.setText(object1
											.optString("coupon_name"));
									user_coupon_id = object1.optString("user_coupon_id");
									coupon_discount.setText(object1
											.optString("coupon_desc"));
								}

							}

						}
					} else if (response.getInt("code") == 400) {
						String json_array = response.getString("datas");
						JSONObject js_datas = new JSONObject(json_array);
						coupon_name.setText("没有适用优惠券");
						coupon_discount.setText("没有适用优惠券");
						Toast.makeText(GwJiThcTicketActivity.this,
								js_datas.optString("error"), 0).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				// On failure nothing changes beyond the base handler, so the coupon labels keep
				// their layout text.
				super.onFailure(statusCode, headers, responseString, throwable);
			}

		});
	}
	/**
	 * Adapter for the coupon dialog; it keeps the list reference it is given, so items added to
	 * coupons later show up once the list is redrawn.
	 */
	class MyAdapter_A extends BaseAdapter {
		ArrayList<Query_bin> findworks;
		private Query_bin query;

		public MyAdapter_A(ArrayList<Query_bin> findworks) {
			this.findworks = findworks;
		}

		public int getCount() {
			return findworks.size();
		}

		public Object getItem(int position) {
			return findworks.get(position);
		}

		public long getItemId(int position) {
			return position;
		}



		@SuppressLint("NewApi")
		public View getView(int position, View convertView,ViewGroup parent) {
			// Every call inflates a new row instead of reusing convertView, then fills name,
			// "-amount元" and description from the coupon at that position.
			HolderView holder = new HolderView();
			query = findworks.get(position);
			View view = LayoutInflater.from(GwJiThcTicketActivity.this).inflate(R.layout.discodunt_dialog_listview, null);
			holder.tv1 = (TextView) view.findViewById(R.id.coupon_name_list);
			holder.tv2 = (TextView) view.findViewById(R.id.coupon_discount_list);
			holder.tv3 = (TextView) view.findViewById(R.id.coupon_desc_list);
			holder.tv4 = (TextView) view.findViewById(R.id.coupon_state_list);
			holder.tv1.setText(query.getCoupon_name());
			holder.tv2.setText("-"+query.getCoupon_discount()+"元");
			holder.tv3.setText(query.getCoupon_desc());

			// Coupon states "1" to "4" each map to a status label; any other value leaves the
			// status view with its layout text.
			if("1".equals(query.getCoupon_state())){
				holder.tv4.setText("正常状态");
			}else if ("2".equals(query.getCoupon_state())){
				holder.tv4.setText("即将过期");
			}else if ("3".equals(query.getCoupon_state())){
				holder.tv4.setText("已使用");
			}else if ("4".equals(query.getCoupon_state())){
				holder.tv4.setText("已过期");
			}

			view.setTag(holder);
			return view;
		}

		/**
		 * Holds the four text views of one coupon row.
		 */
		class HolderView {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
		}


	}


}
