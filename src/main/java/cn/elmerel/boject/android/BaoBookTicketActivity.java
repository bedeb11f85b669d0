/*
 * Shows the confirm-order screen for a flight ticket booking, submits the order, and then hands
 * off to a payment screen. onCreate loads a stored key from preferences and binds the views.
 * Definition then fills the ticket summary from intent extras and works out a weekday label. User
 * actions fill shared fields: the contact picker result through onActivityResult, the two
 * insurance checkboxes, and the voucher-delivery checkbox with its inputs. A pay button checks the
 * contact inputs, financial sends every collected field from a worker thread, and handleMessage,
 * back on the main thread, opens the payment activity when the reply code is 200.
 */
package cn.elmerel.boject.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.utils.IMMListenerRelativeLayout;
import cn.elmerel.boject.utils.InputWindowListener;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名 BaoBookTicketActivity 机票确定订单页面
 *
 */
public class BaoBookTicketActivity extends Activity implements View.OnClickListener, Handler.Callback {
	// 选择返回按钮
	private ImageView iv_back;
	private TextView tv_title;
	// 去那里时间
	private TextView ticketzh;
	// 去那里起飞城市
	private TextView ticket_city;
	// 到达城市
	private TextView ticket_citya;
	// 赠送信息
	private TextView sending;
	// 航班类型
	private TextView type;
	// 订金
	private TextView book_money;
	// 订金
	private TextView book_moneya;
	// 订金
	private TextView air_money;
	// 全价
	private TextView air_price;
	/**
	 * Value stored under "key" in the "lanbj" preferences; it is an empty string when nothing is
	 * stored, and it is passed first to the order call.
	 */
	private String key;
	/**
	 * Refreshed from the "order_id" extra on every pay tap. handleMessage uses a local variable of
	 * the same name for the id in the reply.
	 */
	private String order_id;
	private String gift_ids;
	private String contacts_name;
	private String contacts_phone;
	private String invoice_header;
	private String send_name;
	private String send_phone;
	private String provincial_city;
	/**
	 * Set to "1" or "0" by the accident checkbox listener; it stays null until that box is first
	 * toggled.
	 */
	private String accident_insurance;
	private String address;
	/**
	 * Weekday label chosen by Definition; it follows "周" in both the summary line and the go_time
	 * extra sent to the payment screen.
	 */
	private String Week="";
	private String front_money;
	/**
	 * Voucher-delivery flag: "1" when the delivery box is checked, "0" when unchecked, and null
	 * before the first toggle. onClick copies the delivery inputs only when it is "1".
	 */
	private String voucher;
	/**
	 * Set to "1" or "0" by the delay checkbox listener; it stays null until that box is toggled.
	 */
	private String delay_insurance;
	private String advancePrice;
	/**
	 * Id returned by the contact picker. It is overwritten on every result that carries data,
	 * whatever the request code.
	 */
	private String address_id;
	/**
	 * "2" makes dialog() show the second insurance text; any other value shows the first text.
	 */
	private String insuranceType;
	/**
	 * Created while the activity is constructed on the main thread, so messages posted from the
	 * worker thread in financial are handled on the main thread by handleMessage.
	 */
	private Handler handler = new Handler(this);
	private SystemBarTintManager tintManager;
	private RelativeLayout book_sdi;
	private CheckBox book_btn;
	private LinearLayout book_lin;
	private EditText fp_name;
	private EditText addressee_name;
	private EditText book_number;
	private EditText book_di;
	private EditText book_dh;
	private EditText book_xdi;
	private EditText book_name;
	private Button btn_pay;	
	/**
	 * linear_fixed and linear_fixeda are two bottom bars whose pay buttons share one onClick case.
	 * Only one of the two is visible at a time, depending on the soft keyboard.
	 */
	private LinearLayout linear_fixed;
	private LinearLayout linear_fixeda;
	private Button btn_paya;
	private TextView goods_name;
	private TextView goods_hma;
	private TextView goods_di;
	private TextView goods_xdi;
	private CheckBox book_btn_yi;
	private CheckBox book_btnt;
	private ImageView book_baox;
	private ImageView book_baox_a;
	private TextView yiw;
	private View view;
	private LayoutInflater inflater;
	/**
	 * Replaced by a new popup on every call to dialog() or dialoga(), so it always refers to the
	 * most recently built popup.
	 */
	private PopupWindow window;
	private IMMListenerRelativeLayout mainlayout;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before any pay tap, because financial sends this key with the order.
		key = getSharedPreferences("lanbj", MODE_PRIVATE)
				.getString("key", "");
		setContentView(R.layout.bao_book_ticket_activity);
		mainlayout = (IMMListenerRelativeLayout) findViewById(R.id.mainlayout);
		// Runs right after setContentView so the status bar flags and tint are applied to the
		// window before the rest of the screen is set up.
		initWindow();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详细");
		ticketzh = (TextView) findViewById(R.id.ticketzh);
		ticket_city = (TextView) findViewById(R.id.ticket_city);
		ticket_citya = (TextView) findViewById(R.id.ticket_citya);
		sending = (TextView) findViewById(R.id.sending);
		book_baox_a=(ImageView) findViewById(R.id.book_baox_a);
		type = (TextView) findViewById(R.id.type);
		book_money = (TextView) findViewById(R.id.book_money);
		book_moneya = (TextView) findViewById(R.id.book_moneya);
		air_money = (TextView) findViewById(R.id.air_money);
		air_price = (TextView) findViewById(R.id.air_price);
		book_baox=(ImageView) findViewById(R.id.book_baox);
		book_btn=(CheckBox) findViewById(R.id.book_btn);
		book_lin=(LinearLayout) findViewById(R.id.book_lin);
		fp_name=(EditText) findViewById(R.id.fp_name);
		addressee_name=(EditText) findViewById(R.id.addressee_name);
		book_number=(EditText) findViewById(R.id.book_number);
		book_di=(EditText) findViewById(R.id.book_di);
		book_xdi=(EditText) findViewById(R.id.book_xdi);
		book_name=(EditText) findViewById(R.id.book_name);
		book_dh=(EditText) findViewById(R.id.book_dh);
		
		book_sdi=(RelativeLayout) findViewById(R.id.book_sdi);
		goods_name=(TextView) findViewById(R.id.goods_name);
		goods_hma=(TextView) findViewById(R.id.goods_hma);
		goods_di=(TextView) findViewById(R.id.goods_di);
		goods_xdi=(TextView) findViewById(R.id.goods_xdi);
		book_btn_yi=(CheckBox) findViewById(R.id.book_btn_yi);
		book_btnt=(CheckBox) findViewById(R.id.book_btnt);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		linear_fixed=(LinearLayout) findViewById(R.id.linear_fixed);
		linear_fixeda=(LinearLayout) findViewById(R.id.linear_fixeda);
		btn_paya=(Button) findViewById(R.id.btn_paya);
		yiw=(TextView) findViewById(R.id.yiw);
		yiw.setOnClickListener(this);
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
		// Called after every view is bound, because it writes into those views and registers the
		// voucher checkbox listener.
		Definition();
		// When the keyboard opens, linear_fixed is hidden and linear_fixeda is shown; when it
		// closes, the swap is reversed. INVISIBLE keeps each bar's layout space.
		mainlayout.setListener(new InputWindowListener() {
			@Override
			public void show() {
				linear_fixed.setVisibility(LinearLayout.INVISIBLE);
				linear_fixeda.setVisibility(LinearLayout.VISIBLE);
			}
			@Override
			public void hidden() {
				linear_fixeda.setVisibility(LinearLayout.INVISIBLE);
				linear_fixed.setVisibility(LinearLayout.VISIBLE);
			}
		});
		// 是否勾选延误险
		book_btnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// The "1"/"0" strings are passed straight to the order call as the delay insurance
				// flag.
				if (isChecked) {
					delay_insurance="1";

				} else {
					delay_insurance="0";
				}

			}

		});
		// 是否勾选意外险
		book_btn_yi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					accident_insurance="1";
				} else {
					accident_insurance="0";
				}

			}

		});
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow(){
		// The translucent status and navigation flags exist only from API 19, so older devices
		// keep the default system bars and no tint manager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// 创建状态栏的管理实例
			tintManager = new SystemBarTintManager(this);
			// The tint draws this colour behind the now-translucent status bar;
			// setStatusBarTintEnabled must follow it, or nothing is drawn.
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
			// 激活状态栏设置
			tintManager.setStatusBarTintEnabled(true);

		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// 接机人和礼品地址
		case R.id.book_sdi:
			// Opens the contact picker with "PD" set to "3". Request code 2 must match the case in
			// onActivityResult that fills the goods_* views.
			Intent intent2 = new Intent(
					BaoBookTicketActivity.this,
					CommonInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("PD", "3");
			intent2.putExtras(bundle);
			startActivityForResult(intent2, 2);
			break;
			// 保险说明
		case R.id.book_baox:
			// The empty value selects the first insurance text in dialog(); the book_baox_a case
			// sets "2" for the second text.
			insuranceType = "";
			dialog();
			if (!window.isShowing()) {
				show();
			} else {
				book_baox.setClickable(true);
				window.dismiss();
			}
			break;
			// 保险说明
		case R.id.book_baox_a:
			insuranceType = "2";
			dialog();
			if (!window.isShowing()) {
				show();
			} else {
				book_baox.setClickable(true);
				window.dismiss();
			}
			break;
			// 保险说明
		case R.id.yiw:
			dialoga();
			if (!window.isShowing()) {
				showa();
			} else {
				yiw.setClickable(true);
				window.dismiss();
			}
			break;
		case R.id.btn_paya:
		case R.id.btn_pay:
			// Order data is re-read from the intent and the inputs on every tap, so the latest
			// text is what gets sent.
			order_id=getIntent().getStringExtra("order_id");
			gift_ids=getIntent().getStringExtra("ticjet_id");
			contacts_name=book_name.getText().toString();
			contacts_phone=book_dh.getText().toString();
			front_money=getIntent().getStringExtra("front_money_price");
			String namelian = book_name.getText().toString();
		    String hma=book_dh.getText().toString();
			String di=goods_di.getText().toString();
			// The delivery fields are copied again here because the checkbox listener only
			// captured them at the moment of checking, before the user may have typed anything.
			if ("1".equals(voucher)) {
					invoice_header=fp_name.getText().toString();
					send_name=addressee_name.getText().toString();
					send_phone=book_number.getText().toString();
					provincial_city=book_di.getText().toString();
					address=book_xdi.getText().toString();
			}
			// The address check uses the picked info text: for example, a 3-character value fails
			// (3 <= 3) and shows a toast instead of submitting, while a 4-character value passes.
			if (namelian.equals("")||hma.equals("")||di.length()<=3) {
				Toast.makeText(this, "乘机人和礼品地址联系人联系手机不能为空", Toast.LENGTH_SHORT).show();
			}else {
				financial();
			}
			break;
		}
	}

	/**
	 * 获取联系人
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	     // A cancelled picker returns null data, which leaves the current contact views and
	     // address_id unchanged.
	     if (data!=null) {
	    	 Bundle bundle = data.getExtras(); 
		     String name= bundle.getString("name");
		     String phone= bundle.getString("phone");
		     String info= bundle.getString("info");
		     String ress= bundle.getString("ress");
		     address_id = bundle.getString("adress_id");
	        switch (requestCode) {
			// Only request code 2, the contact picker, updates the name, phone, info and detail
			// views.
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
	 * 保存地址和订单
	 */
	public void financial() {
		// The order call runs on a new thread so it does not block the UI. Its result, which may
		// be null, is passed back as message what=1.
		new Thread() {
			@Override
			public void run() {
				super.run();
				final FristInterface frisi = new FristInterface();
				// Every argument is taken from fields as they stand at this moment; any flag whose
				// checkbox was never toggled is still null.
				final JSONObject jsonObject = frisi.get_hangar_order(key, order_id, gift_ids, address_id,
						contacts_name, contacts_phone, invoice_header, send_name, send_phone, provincial_city, address, accident_insurance, voucher, delay_insurance, front_money);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}

		}.start();
	}
	/**
	 * @Description 处理下单结果，成功后跳转支付页面
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			JSONObject  Jsa=(JSONObject) msg.obj;
			// A null reply, a code other than 200, or a missing JSON key stops the flow with no
			// message shown; a JSONException is only printed.
			if (Jsa!=null) {
				try {
					int code = Jsa.getInt("code");
					if (code==200) {
						JSONObject datas=Jsa.getJSONObject("datas");
						String order_id=datas.getString("order_id");
						String pay_sn=datas.getString("pay_sn");
                        // The advance price from the reply is stored in the field and forwarded as
                        // "P" to the payment screen.
                        advancePrice=datas.getString("aircraft_advance_price");
						Intent intent = new Intent(this,cn.elmerel.boject.android.Bao_PayWayActivityActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("pay_sn", pay_sn);
						bundle.putString("city1", getIntent().getStringExtra("city1"));
						bundle.putString("city2", getIntent().getStringExtra("city2"));
						bundle.putString(
								"go_time",getIntent().getStringExtra("go_time") + "  周"
										+ Week);
						bundle.putString("P", advancePrice);
						bundle.putString("SP_MS", getIntent().getStringExtra("SP_MS"));
						bundle.putString("type",getIntent().getStringExtra("airplane_type") + "   " + getIntent().getStringExtra("wzposition") + "席位");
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
		// Returning false lets Handler's own handleMessage run as well after this callback.
		return false;
	}
	/**
	 * 保险弹窗
	 */
	public void dialog() {
		// Inflates a new full-screen focusable popup on each call; the close icon re-enables
		// book_baox and dismisses the popup.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.book_dialog, null);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		// "2" fills the title and body with the second insurance text; every other value,
		// including empty, fills them with the first.
		if ("2".equals(insuranceType)) {
			TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
			TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
			tv.setText("安心退票险");
			tv1.setText("保险费55.00元/份。"+"\n"+"保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人退票产生损失的80%。退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）-机票实退金额。退票险由太平财产保险公司深圳分公司承保。"+"\n"+
					"2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。"+"\n"+
					"3.退票险支持成人票且证件类型为身份证的用户购买。");
		} else {
			TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
			TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
			tv.setText("航意险说明");
			tv1.setText("保险费：\u00a540/份。"+"\n"+"保险金额及保险责任：\u00a5260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。"+"\n"+
					"2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。"+"\n");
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

	/**
	 * Builds the popup for the yiw link from a layout that shows both insurance texts at once; its
	 * close icon re-enables yiw.
	 */
	public void dialoga() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.book_yiwdialog, null);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
		TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
		tv.setText("航意险说明");
		tv1.setText("保险费：\u00a540/份。"+"\n"+"保险金额及保险责任：\u00a5260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。"+"\n"+
				"2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。"+"\n");
		TextView tv2 = (TextView) view.findViewById(R.id.success_alipa);
		tv2.setText("保险费55.00元/份。"+"\n"+"保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人退票产生损失的80%。退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）-机票实退金额。退票险由太平财产保险公司深圳分公司承保。"+"\n"+
				"2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。"+"\n"+"3.退票险支持成人票且证件类型为身份证的用户购买。");
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yiw.setClickable(true);
				window.dismiss();
			}
		});
	}
	private void showa() {
		// The anchor view supplies only the window token; Gravity.CENTER with zero offsets centres
		// the popup on screen.
		window.showAtLocation(yiw, Gravity.CENTER, 0, 0);
	}

	private void show() {
		window.showAtLocation(book_baox, Gravity.CENTER, 0, 0);
	}
	/**
	 * @category 默认的数据
	 */
	private void Definition() {
		// 创建一个日历引用c，默认为当前日期
		SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd");
		// Defaults to today, which is the date used when the go_time extra is missing or does not
		// parse.
		Calendar c = Calendar.getInstance();
		try {
			// Appending "" turns a missing extra into the string "null", so the check below skips
			// parsing instead of passing null.
			String  go_time =  getIntent().getStringExtra("go_time")+"";
			if (!go_time.equals("null")) {
				c.setTime(sformat.parse(getIntent()
						.getStringExtra("go_time")));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). For example, a parsed date that falls
		// on a Monday gives 2 and takes the second branch.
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
		// 报销凭证快递
		book_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Checking shows the delivery inputs and sets voucher to "1"; unchecking hides
				// them and clears every delivery field to empty so no stale text is sent.
				if (isChecked) {
					book_lin.setVisibility(LinearLayout.VISIBLE);
					voucher="1";
						invoice_header=fp_name.getText().toString();
						send_name=addressee_name.getText().toString();
						send_phone=book_number.getText().toString();
						provincial_city=book_di.getText().toString();
						address=book_xdi.getText().toString();

				} else {
					book_lin.setVisibility(LinearLayout.GONE);
					voucher="0";
						invoice_header="";
						send_name="";
						send_phone="";
						provincial_city="";
						address="";
				}

			}

		});
		// 去哪
		ticketzh.setText(getIntent().getStringExtra("go_time") + "  周"
				+ Week);
		// The summary views take the intent extras as they are; a missing extra is shown as the
		// text "null".
		ticket_city.setText(getIntent().getStringExtra("city1"));
		ticket_citya.setText(getIntent().getStringExtra("city2"));
		type.setText(getIntent().getStringExtra("airplane_type") + "   " + getIntent().getStringExtra("wzposition") + "席位");
		sending.setText("赠送： " + getIntent().getStringExtra("ticjet_name"));
		// The deposit amount from the front_money extra is shown in three views. The order call
		// uses a different extra, front_money_price.
		air_money.setText("订金:￥" + getIntent().getStringExtra("front_money"));
		air_price.setText("全价:￥" + getIntent().getStringExtra("the_price"));
		book_money.setText("订金:￥" + getIntent().getStringExtra("front_money"));
		book_moneya.setText("订金:￥" + getIntent().getStringExtra("front_money"));
	}
}
