/*
 * Shows a flight-ticket order form and submits it. onCreate finds the views, and Definition fills
 * them from the launching intent's extras and computes the weekday and base price. onClick opens
 * other activities to pick passengers (request 1) and a contact (request 2), and onActivityResult
 * writes their results into list, sb, adress_id and the goods_* views. Passengers, invoice
 * checkbox and row deletions all update the shared total in sumc. Submitting checks the form, then
 * getData posts the fields and opens PayZSJActivity with the returned order. handleMessage opens
 * PayWayActivity from JSON messages sent to handler.
 */
package cn.elmerel.boject.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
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
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预订机票
 */
public class In_The_Air_TicketActivity extends Activity implements OnClickListener, Callback {
	/* 返回按钮 */
	private ImageView iv_back;
	/* 星期几 */
	private String Week = "";
	/* 价格 */
	private TextView air_money;
	/* 航班号码 */
	private TextView flight;
	/* 赠送 */
	private TextView sending;
	/* 往返城市 */
	private TextView ticket_name;
	/* 往返航空港 */
	private TextView ticket_namea;
	/* 往返时间 */
	private TextView ticketzh;
	/* 储存机票id */
	private String chose_id;
	/* 储存机票id */
	private String id;
	/* 姓名 */
	private TextView jiname;
	/* 保险说明弹框类型 */
	private String PD_D;
	/**
	 * Clicking any of these three images builds and shows an insurance-text popup; book_baox_a
	 * selects the second text through PD_D.
	 */
	private ImageView book_baox;
	private ImageView book_baox_a;
	private ImageView book_baox_c;
	/* 预定 总价格 */
	private TextView book_money;
	/**
	 * These show the contact returned for request code 2; goods_di's text must be longer than 3
	 * characters before a submit is sent.
	 */
	private TextView goods_name;
	private TextView goods_hma;
	private TextView goods_di;
	private TextView goods_xdi;
	/*上弹框总价格*/
	private TextView book_moneya;
	/* 获取校验码 */
	private String key;
	/* 是否选择报销 */
	private CheckBox book_btn;
	/**
	 * book_btn_yi and book_btnt map their checked state to accident_insurance and delay_insurance
	 * as "1" or "0"; btn_paya runs the same submit as btn_pay.
	 */
	private CheckBox book_btn_yi;
	private Button btn_paya;
	private CheckBox book_btnt;
	private Button btn_pay;
	/* 是否选择延误险 */
	private String delay_insurance = "1";
	/* 快递方式 */
	private LinearLayout book_lin;
	/* 选中的信息 */
	private RelativeLayout book_sdi;
	/* 预定人信息 */
	private EditText book_name;
	private EditText book_dh;
	/**
	 * Comma-joined ids of the chosen passengers, for example "7,9". It stays null until the first
	 * request-1 result, and submit refuses while it is null or empty.
	 */
	private StringBuffer sb;
	/**
	 * Hold the most recently built popup; dialog() and dialoga() both overwrite them, so the close
	 * icon always dismisses the latest one.
	 */
	private View view;
	private LayoutInflater inflater;
	private PopupWindow window;
	private IMMListenerRelativeLayout mainlayout;
	private TextView yiw;
	/**
	 * Swapped by the listener on mainlayout: show() makes linear_fixeda visible and hidden()
	 * restores linear_fixed.
	 */
	private LinearLayout linear_fixed;
	private LinearLayout linear_fixeda;
	// 单位名称
	private String invoice_header;
	// 收件人
	private String send_name;
	// 收件人电话
	private String send_phone;
	// 收件省市
	private String provincial_city;
	// 收件地址
	private String address;
	private EditText fp_name;
	private EditText addressee_name;
	private EditText book_number;
	private EditText book_di;
	private EditText book_xdi;
	/**
	 * Copied from the "decide" extra in Definition; "12" shows two names and image_jia, and the
	 * value is forwarded to the other screens.
	 */
	private String decide;
	private ListView lv_listview;
	private MyAdapter myAdapter;
	/**
	 * Raw list of Person parcelables from request 1; MyAdapter renders it and row deletions remove
	 * from it in place.
	 */
	private List list;
	private TextView tv_accin;
	private TextView tv_retic;
	/**
	 * sum is the whole-number per-person price from P; sumc is the displayed total, rewritten by
	 * passenger results and deletions, and shifted by 20 when the invoice checkbox toggles.
	 */
	private int sum;
	private int sumc;
	/**
	 * listid receives the id of the most recently bound row; listleng receives the passenger count
	 * of the last request-1 result.
	 */
	private String listid;
	private int listleng;
	/**
	 * A new dialog is created on each submit click.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Message code that handleMessage treats as an order reply; handler delivers messages to
	 * handleMessage because this activity is its Callback.
	 */
	public final int LOGIN_JUDGE = 1;
	private Handler handler = new Handler(this);
	private String adress_id;
	private Button btn_slperson;
	// 是否发票
	private String voucher;
	private String people_id;
	private ImageView image_jia;
	// 订单id
	private String order_id;
	// 手机号码
	private String phone;
	// 姓名
	private String name;
	private TextView tv_title;
	/**
	 * Only created on API 19 and above, so it stays null on older devices.
	 */
	private SystemBarTintManager tintManager;
	/* 是否选择意外险 */
	private String accident_insurance = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.in_the_air_ticket_activity);
		mainlayout = (IMMListenerRelativeLayout) findViewById(R.id.mainlayout);
		// The "key" string from the "lanbj" preferences (mode 0 is private), "" if absent; getData
		// sends it with the order.
		key = getSharedPreferences("lanbj", 0).getString("key", "");
		initWindow();
		btn_slperson = (Button) findViewById(R.id.btn_slperson);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		air_money = (TextView) findViewById(R.id.air_money);
		flight = (TextView) findViewById(R.id.flight);
		sending = (TextView) findViewById(R.id.sending);
		ticket_name = (TextView) findViewById(R.id.ticket_name);
		ticket_namea = (TextView) findViewById(R.id.ticket_namea);
		ticketzh = (TextView) findViewById(R.id.ticketzh);
		jiname = (TextView) findViewById(R.id.jiname);
		book_money = (TextView) findViewById(R.id.book_money);
		goods_name = (TextView) findViewById(R.id.goods_name);
		goods_hma = (TextView) findViewById(R.id.goods_hma);
		goods_di = (TextView) findViewById(R.id.goods_di);
		goods_xdi = (TextView) findViewById(R.id.goods_xdi);
		book_btn = (CheckBox) findViewById(R.id.book_btn);
		book_baox_c = (ImageView) findViewById(R.id.book_baox_c);
		book_btn_yi = (CheckBox) findViewById(R.id.book_btn_yi);
		book_btnt = (CheckBox) findViewById(R.id.book_btnt);
		book_lin = (LinearLayout) findViewById(R.id.book_lin);
		book_sdi = (RelativeLayout) findViewById(R.id.book_sdi);
		book_name = (EditText) findViewById(R.id.book_name);
		book_dh = (EditText) findViewById(R.id.book_dh);
		fp_name = (EditText) findViewById(R.id.fp_name);
		addressee_name = (EditText) findViewById(R.id.addressee_name);
		book_number = (EditText) findViewById(R.id.book_number);
		book_di = (EditText) findViewById(R.id.book_di);
		book_xdi = (EditText) findViewById(R.id.book_xdi);
		book_baox = (ImageView) findViewById(R.id.book_baox);
		book_baox_a = (ImageView) findViewById(R.id.book_baox_a);
		lv_listview = (ListView) findViewById(R.id.lv_listview);
		tv_accin = (TextView) findViewById(R.id.tv_accin);
		tv_retic = (TextView) findViewById(R.id.tv_retic);
		linear_fixed = (LinearLayout) findViewById(R.id.linear_fixed);
		linear_fixeda = (LinearLayout) findViewById(R.id.linear_fixeda);
		btn_paya = (Button) findViewById(R.id.btn_paya);
		book_moneya = (TextView) findViewById(R.id.book_moneya);
		yiw= (TextView) findViewById(R.id.yiw);
		image_jia= (ImageView) findViewById(R.id.image_jia);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详情");
		yiw.setOnClickListener(this);
		btn_paya.setOnClickListener(this);
		book_baox_a.setOnClickListener(this);
	    book_baox.setOnClickListener(this);
		book_baox_c.setOnClickListener(this);
		book_sdi.setOnClickListener(this);
		// book_btn has no case in onClick; its price and visibility changes come from the
		// checked-change listener set in Definition.
		book_btn.setOnClickListener(this);
		book_btn_yi.setOnClickListener(this);
		book_btnt.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_slperson.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		book_lin.setOnClickListener(this);
		// Must run after every findViewById above, because it writes into these views and attaches
		// book_btn's listener.
		Definition();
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
	}

	// 4.4以上支持NavgationBar着色
	@TargetApi(19)
	private void initWindow() {
		// Translucent bars and tinting only apply on API 19 and above; older devices keep the
		// default window.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			tintManager = new SystemBarTintManager(this);
			// 激活状态栏
			tintManager.setStatusBarTintEnabled(true);
			// 自定义颜色
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_back:
			finish();
			break;
		// 选择乘机人
		case R.id.btn_slperson:
			// Current contact fields are forwarded so they are not lost; Definition reads name_a
			// and phone_a back from its own intent into book_name and book_dh.
			String name_a = book_name.getText().toString();
			String phone_a = book_dh.getText().toString();
			// Request code 1; the chosen passengers come back in onActivityResult case 1.
			Intent intent = new Intent(this, ChoosePersonActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("name_a", name_a);
			bundle1.putString("phone_a", phone_a);
			// Forwards the launch extras unchanged; "date" is put twice with the same value.
			bundle1.putString("phone", getIntent().getStringExtra("phone"));
			bundle1.putString("name", getIntent().getStringExtra("name"));
			bundle1.putString("info", getIntent().getStringExtra("info"));
			bundle1.putString("ress", getIntent().getStringExtra("ress"));
			bundle1.putString("date", getIntent().getStringExtra("date"));
			bundle1.putString("ticjet_id", getIntent().getStringExtra("ticjet_id"));
			bundle1.putString("ticjet_name", getIntent().getStringExtra("ticjet_name"));
			bundle1.putString("P", getIntent().getStringExtra("P"));
			bundle1.putString("fees", getIntent().getStringExtra("fees"));
			bundle1.putString("ticket_name", getIntent().getStringExtra("ticket_name"));
			bundle1.putString("date", getIntent().getStringExtra("date"));
			bundle1.putString("Stime", getIntent().getStringExtra("Stime"));
			bundle1.putString("eairdrome", getIntent().getStringExtra("eairdrome"));
			bundle1.putString("sairdrome", getIntent().getStringExtra("sairdrome"));
			bundle1.putString("scity", getIntent().getStringExtra("scity"));
			bundle1.putString("ecity", getIntent().getStringExtra("ecity"));
			bundle1.putString("id", getIntent().getStringExtra("id"));
			bundle1.putString("adress_id", adress_id);
			bundle1.putString("order_id", getIntent().getStringExtra("order_id"));
			bundle1.putString("aircraft_name", getIntent().getStringExtra("aircraft_name"));
			bundle1.putString("ft_advance", getIntent().getStringExtra("ft_advance"));
			bundle1.putString("decide", decide);
			intent.putExtras(bundle1);
			startActivityForResult(intent, 1);
			break;
		// 提交订单
		case R.id.btn_pay:
		case R.id.btn_paya:
			// Every path dismisses this dialog: the validation failure below, and the HTTP
			// callbacks in getData.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中请稍等...");
			progressDialog.show();
			// Values are read at click time, so getData sends what is on screen at that moment.
			name = book_name.getText().toString();
			phone = book_dh.getText().toString();
			order_id = getIntent().getStringExtra("order_id");
			people_id = getIntent().getStringExtra("people_id");
			chose_id = getIntent().getStringExtra("chose_id");
			String namelian = book_name.getText().toString();
			String hma = book_dh.getText().toString();
			String di = goods_di.getText().toString();
			// Invoice fields are re-read only while voucher is "1"; otherwise they keep what the
			// checkbox listener last set ("" after unticking, null if never toggled).
			if ("1".equals(voucher)) {
				invoice_header = fp_name.getText().toString();
				send_name = addressee_name.getText().toString();
				send_phone = book_number.getText().toString();
				provincial_city = book_di.getText().toString();
				address = book_xdi.getText().toString();
			}
			// Submit needs a non-empty name and phone, goods_di longer than 3 characters, and a
			// non-empty sb. A null sb concatenates to "null", so submitting before choosing
			// passengers, or after deleting them all, shows the toast instead.
			if (!(namelian.equals("") || hma.equals("") || di.length() <= 3 || "null".equals("" + sb) || "".equals(""
					+ sb))) {
				getData();
			} else {
				progressDialog.dismiss();
				Toast.makeText(this, "乘机人和礼品地址联系人联系手机不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		// Builds a popup holding both insurance texts and shows it centred over yiw.
		case R.id.yiw:
			dialoga();
			if (!window.isShowing()) {
				showa();
			} else {
				yiw.setClickable(true);
				window.dismiss();
			}
			break;
		// Leaves PD_D as it is, so this shows whichever text book_baox or book_baox_a last chose,
		// and the first text if neither was clicked.
		case R.id.book_baox_c:
			dialog();
			if (!window.isShowing()) {
				show();
			} else {
				book_baox.setClickable(true);
				window.dismiss();
			}

			break;
		// "2" makes dialog() fill in the second insurance text.
		case R.id.book_baox_a:
			PD_D = "2";
			dialog();
			if (!window.isShowing()) {
				show();
			} else {
				book_baox.setClickable(true);
				window.dismiss();
			}
			break;
		// Clearing PD_D makes dialog() fall back to the first text.
		case R.id.book_baox:// 航空险
			PD_D = "";
			dialog();
			if (!window.isShowing()) {
				show();
			} else {
				book_baox.setClickable(true);
				window.dismiss();
			}
			break;
		// isChecked already holds the new state when the click arrives, so ticked sends "1".
		case R.id.book_btn_yi:
			accident_insurance = book_btn_yi.isChecked() ? "1" : "0";
			break;
		case R.id.book_btnt:
			delay_insurance = book_btnt.isChecked() ? "1" : "0";
			break;
		// Request code 2; the returned contact fills the goods_* views in onActivityResult.
		case R.id.book_sdi:
			String name_b = book_name.getText().toString();
			String phone_b = book_dh.getText().toString();
			Intent intent2 = new Intent(this, CommonInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("name_b", name_b);
			bundle.putString("phone_b", phone_b);
			// Sends PD "3"; Definition fills goods_* from extras only when its own PD_A extra is
			// "3".
			bundle.putString("PD", "3");
			bundle.putString("jiname", getIntent().getStringExtra("jiname"));
			bundle.putString("Certificate_num", getIntent().getStringExtra("Certificate_num"));
			bundle.putString("DB", getIntent().getStringExtra("DB"));
			bundle.putString("Numtype", getIntent().getStringExtra("Numtype"));
			bundle.putString("date", getIntent().getStringExtra("date"));
			bundle.putString("ticjet_id", getIntent().getStringExtra("ticjet_id"));
			bundle.putString("ticjet_name", getIntent().getStringExtra("ticjet_name"));
			bundle.putString("P", getIntent().getStringExtra("P"));
			bundle.putString("fees", getIntent().getStringExtra("fees"));
			bundle.putString("ticket_name", getIntent().getStringExtra("ticket_name"));
			bundle.putString("date", getIntent().getStringExtra("date"));
			bundle.putString("Stime", getIntent().getStringExtra("Stime"));
			bundle.putString("eairdrome", getIntent().getStringExtra("eairdrome"));
			bundle.putString("sairdrome", getIntent().getStringExtra("sairdrome"));
			bundle.putString("scity", getIntent().getStringExtra("scity"));
			bundle.putString("ecity", getIntent().getStringExtra("ecity"));
			bundle.putString("chose_id", getIntent().getStringExtra("chose_id"));
			bundle.putString("id", getIntent().getStringExtra("id"));
			bundle.putString("order_id", getIntent().getStringExtra("order_id"));
			bundle.putString("decide", decide);
			bundle.putString("aircraft_name", getIntent().getStringExtra("aircraft_name"));
			bundle.putString("ft_advance", getIntent().getStringExtra("ft_advance"));
			intent2.putExtras(bundle);
			startActivityForResult(intent2, 2);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String name;
		String phone;
		String info;
		String ress;
		// A null data intent skips everything, so the form is unchanged.
		if (data != null) {
			Bundle bundle = data.getExtras();
			name = bundle.getString("name");
			phone = bundle.getString("phone");
			info = bundle.getString("info");
			ress = bundle.getString("ress");
			// Taken from any result, whatever the request code, so a passenger result also
			// overwrites adress_id with whatever that bundle holds, or null if the key is absent.
			adress_id = bundle.getString("adress_id");
			switch (requestCode) {

			case 1:
				// The list and sb are replaced wholesale, so a new selection discards earlier
				// choices and deletions.
				list = bundle.getParcelableArrayList("list");
				sb = new StringBuffer();
				// Joins ids with commas and no trailing comma: ids 7 and 9 give "7,9". id ends as
				// the last person's id.
				for (int i = 0; i < list.size(); i++) {
					Person person = (Person) list.get(i);
					id = person.getId();
					sb.append(id);
					if (i != list.size() - 1) {
						sb.append(",");
					}
				}
				// These labels show the passenger count, for example "X2" for two people.
				tv_accin.setText("航空意外险 ¥40/人X" + list.size());
				tv_retic.setText("云帆退票险 ¥55/人X" + list.size());
				// The total is the per-person price times the passengers, plus 20 while 发票 is
				// ticked. For example, P = 500 with 2 passengers gives sumc = 1000, or 1020.
				sumc = sum * list.size() + ("1".equals(voucher) ? 20 : 0);
				listleng = list.size();
				book_money.setText("￥ " + sumc);
				book_moneya.setText("￥ " + sumc);
				// A fresh adapter is bound to the new list each time.
				myAdapter = new MyAdapter();
				lv_listview.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();
				break;
			case 2:
				goods_name.setText(name);
				goods_hma.setText(phone);
				goods_di.setText(info);
				goods_xdi.setText(ress);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * window must already be built by dialog(), which each caller runs first.
	 */
	private void show() {
		window.showAtLocation(book_baox, Gravity.CENTER, 0, 0);
	}

	public void dialog() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.book_dialog, null);
		// Full-size and focusable, so the popup receives touches and key events until dismissed.
		window = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		window.setFocusable(true);
		// Only PD_D "2" selects the second text; null, "" or any other value gives the first.
		if ("2".equals(PD_D)) {
			TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
			TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
			tv.setText("云帆退票险");
			tv1.setText("保险费45.00元/份。" + "\n保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人退票产生损失的80%。"
					+ "退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）-机票实退金额。" + "退票险由太平财产保险公司深圳分公司承保。" + "\n2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。"
					+ "\n3.退票险支持成人票且证件类型为身份证的用户购买。");
		} else {
			TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
			TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
			tv.setText("航意险说明");
			tv1.setText("保险费：¥30/份。" + "\n保险金额及保险责任：¥260万/份。" + "航空意外险由国华人寿保险股份有限公司北京分公司承保。" + "\n2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。"
					+ "提供保险定额发票作为报销凭证。" +

					"\n延误险说明");
		}
		// 关闭
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		// Closing dismisses the current window and re-enables book_baox.
		qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				book_baox.setClickable(true);
				window.dismiss();
			}
		});
	}

	/**
	 * Also needs window built first, here by dialoga().
	 */
	private void showa() {
		window.showAtLocation(yiw, Gravity.CENTER, 0, 0);
	}

	/**
	 * Unlike dialog(), this layout shows both insurance texts at once, in qiang_dd/success_alip
	 * and success_alipa.
	 */
	public void dialoga() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.book_yiwdialog, null);
		window = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		window.setFocusable(true);
		TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
		TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
		tv.setText("航意险说明");
		tv1.setText("保险费：¥30/份。" + "\n保险金额及保险责任：¥260万/份。" + "航空意外险由国华人寿保险股份有限公司北京分公司承保。" + "\n2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。"
				+ "提供保险定额发票作为报销凭证。" + "\n");
		TextView tva = (TextView) view.findViewById(R.id.success_alipa);
		tva.setText("保险费45.00元/份。" + "\n保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人退票产生损失的80%。"
				+ "退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）-机票实退金额。" + "退票险由太平财产保险公司深圳分公司承保。" + "\n2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。"
				+ "\n3.退票险支持成人票且证件类型为身份证的用户购买。");
		// 关闭
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		// Closing dismisses the popup and re-enables yiw.
		qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yiw.setClickable(true);
				window.dismiss();

			}
		});
	}

	/* 提交订单 */
	public void getData() {
		// Every value comes from fields set earlier: key in onCreate, order_id, name and phone at
		// submit, sb and adress_id from results, the insurance flags from the checkboxes and the
		// invoice fields from book_btn or the submit click.
		RequestParams params = new RequestParams();
		params.add("key", key);
		params.add("order_id", order_id);
		// sb is sent as its comma-joined text, for example "7,9".
		params.add("people_id", sb + "");
		params.add("name", name);
		params.add("phone", phone);
		params.add("address_id", adress_id);
		params.add("accident_insurance", accident_insurance);
		params.add("delay_insurance", delay_insurance);
		params.add("voucher", voucher);
		params.add("invoice_header", invoice_header);
		params.add("send_name", send_name);
		params.add("send_phone", send_phone);
		params.add("provincial_city", provincial_city);
		params.add("address", address);
		// On success, "datas" is read as a string and parsed again as an object. A JSONException
		// is logged and reported with a toast, and the dialog has already been dismissed at that point.
		HttpClient.getUrl(Urls.EDITOREER, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.v("demo", "responseA= " + response);
				super.onSuccess(statusCode, headers, response);
				progressDialog.dismiss();
				try {
					String json_array = response.getString("datas");
					JSONObject object = new JSONObject(json_array);
					// The next screen gets order_id, pay_sn and aircraft_advance from the parsed
					// reply, and the rest from this activity's own extras.
					Intent intent_pay = new Intent(In_The_Air_TicketActivity.this, PayZSJActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("Week", Week);
					bundle.putString("decide", getIntent().getStringExtra("decide"));
					bundle.putString("order_id", object.optString("order_id"));
					bundle.putString("pay_sn", object.optString("pay_sn"));
					bundle.putString("aircraft_advance", object.optString("aircraft_advance"));
					// scity and ecity are filled from the aircraft_name and aircraft_namea extras,
					// not from the scity and ecity extras.
					bundle.putString("scity", getIntent().getStringExtra("aircraft_name"));
					bundle.putString("ecity", getIntent().getStringExtra("aircraft_namea"));
					bundle.putString("date", getIntent().getStringExtra("date"));
					intent_pay.putExtras(bundle);
					startActivity(intent_pay);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(In_The_Air_TicketActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
				}
			};

			// Both failure overloads only dismiss the dialog; no message is shown and the form
			// stays as entered.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				progressDialog.dismiss();

			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case LOGIN_JUDGE:
			JSONObject js = (JSONObject) msg.obj;
			try {
				JSONObject datas = js.getJSONObject("datas");
				String total_amount = datas.getString("total_amount");
				String pay_sn = datas.getString("pay_sn");
				String order_id = datas.getString("order_id");
				if (js.getInt("code") == 200) {
					// Case 1 only navigates when decide is "3", and it uses the order_id from the
					// reply.
					if (decide.equals("3")) {
						Intent intent_pay = new Intent(In_The_Air_TicketActivity.this, PayWayActivity.class);
						Bundle bundle2 = new Bundle();
						bundle2.putString("P", getIntent().getStringExtra("P"));
						bundle2.putString("date", getIntent().getStringExtra("date"));
						bundle2.putString("key", key);
						bundle2.putString("Week", Week);
						bundle2.putString("decide", decide);
						bundle2.putString("order_id", order_id);
						bundle2.putString("total_amount", total_amount);
						bundle2.putString("pay_sn", pay_sn);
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
		// Case 2 sends aircraft_advance as total_amount and uses the order_id field set at submit
		// time, not one from the reply.
		case 2:
			JSONObject js1 = (JSONObject) msg.obj;
			try {
				JSONObject datas = js1.getJSONObject("datas");
				String total_amount = datas.getString("aircraft_advance");
				String pay_sn = datas.getString("pay_sn");
				if (js1.getInt("code") == 200) {
					Intent intent_pay = new Intent(In_The_Air_TicketActivity.this, PayWayActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putString("P", getIntent().getStringExtra("P"));
					bundle2.putString("date", getIntent().getStringExtra("date"));
					bundle2.putString("key", key);
					bundle2.putString("Week", Week);
					bundle2.putString("decide", decide);
					bundle2.putString("pay_sn", pay_sn);
					bundle2.putString("order_id", order_id);
					bundle2.putString("total_amount", total_amount);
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
		default:
			break;
		}
		// Returning false marks the message as not handled by this callback.
		return false;
	}

	/**
	 * Shows one row per chosen passenger with a delete icon and reads the outer list directly.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 before any selection, while list is still null.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are found by position only.
			return 0;
		}

		/**
		 * Recycles rows: an inflated row keeps its ViewHolder in the tag, so findViewById runs
		 * once per row view.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder hodler = null;
			if (convertView == null) {
				hodler = new ViewHolder();
				convertView = View.inflate(In_The_Air_TicketActivity.this, R.layout.book_air_ticket_listview_item, null);
				hodler.jiname = (TextView) convertView.findViewById(R.id.jiname);
				hodler.jinum = (TextView) convertView.findViewById(R.id.jinum);
				hodler.iv_perdel = (ImageView) convertView.findViewById(R.id.iv_perdel);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHolder) convertView.getTag();
			}
			Person person = (Person) list.get(position);
			hodler.jiname.setText(person.getName());
			hodler.jinum.setText(person.getNumtyp() + ":" + person.getCert());
			// A new listener is set on each bind and captures this position, so a recycled row
			// deletes the item it currently shows.
			hodler.iv_perdel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// sb is reset before removing and then rebuilt from what remains; deleting the
					// last passenger leaves it empty, so submit is refused.
					sb = new StringBuffer();
					list.remove(position);
					myAdapter.notifyDataSetChanged();
					tv_accin.setText("航空意外险 ¥40/人X" + list.size());
					tv_retic.setText("云帆退票险 ¥55/人X" + list.size());
					// Deleting prices the order as P times the remaining count, plus 20 while 发票 is
					// ticked, and keeps it in sumc for a later tick or untick. For example, P = 500
					// with 1 passenger left shows ¥ 500.
					int sums = (int) Double.parseDouble(getIntent().getStringExtra("P"));
					sumc = sums * list.size() + ("1".equals(voucher) ? 20 : 0);
					book_money.setText("¥  " + sumc);
					book_moneya.setText("¥  " + sumc);

					// Same comma join as onActivityResult: deleting the first of "7,9" leaves "9".
					for (int i = 0; i < list.size(); i++) {
						Person person = (Person) list.get(i);
						id = person.getId();
						sb.append(id);
						if (i != list.size() - 1) {
							sb.append(",");
						}
					}
				}
			});
			// Overwritten on each bind, so it holds the id of whichever row was bound last.
			listid = person.getId();
			return convertView;
		}
	}

	/**
	 * Caches the row's views so getView avoids repeated lookups on recycled rows.
	 */
	static class ViewHolder {

		public TextView jiname;
		public TextView jinum;
		public ImageView iv_perdel;
	}

	/**
	 * P must be present and numeric, because Double.parseDouble throws on null or non-numeric
	 * text.
	 */
	public void Definition() {
		decide = getIntent().getStringExtra("decide");
		// P is the price text, such as "1200.00"; its whole part is kept.
		sum = (int) Double.parseDouble(getIntent().getStringExtra("P"));
		sumc = sum;
		// The date extra is parsed as yyyy-MM-dd; if it is absent ("" + null gives "null") or
		// fails to parse, c keeps the current date, so Week names today's weekday.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			if (!("" + getIntent().getStringExtra("date")).equals("null")) {
				c.setTime(format.parse(getIntent().getStringExtra("date")));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar numbers Sunday as 1 through Saturday as 7: a Monday gives 2, so Week is "一" and
		// ticketzh shows "…星期一".
		if (c.get(Calendar.DAY_OF_WEEK) == 1)
			Week = "天";
		if (c.get(Calendar.DAY_OF_WEEK) == 2)
			Week = "一";
		if (c.get(Calendar.DAY_OF_WEEK) == 3)
			Week = "二";
		if (c.get(Calendar.DAY_OF_WEEK) == 4)
			Week = "三";
		if (c.get(Calendar.DAY_OF_WEEK) == 5)
			Week = "四";
		if (c.get(Calendar.DAY_OF_WEEK) == 6)
			Week = "五";
		if (c.get(Calendar.DAY_OF_WEEK) == 7)
			Week = "六";
		// Adds or removes 20 on sumc and shows or hides the invoice form. With P = 500 and one
		// passenger, ticking shows ¥ 520 and unticking returns to ¥ 500.
		book_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					sumc += 20;
					book_money.setText("￥ " + sumc);
					book_moneya.setText("￥ " + sumc);
					book_lin.setVisibility(LinearLayout.VISIBLE);
					voucher = "1";
					// The invoice fields are copied at tick time; submit re-reads them while
					// voucher is "1".
					invoice_header = fp_name.getText().toString();
					send_name = addressee_name.getText().toString();
					send_phone = book_number.getText().toString();
					provincial_city = book_di.getText().toString();
					address = book_xdi.getText().toString();
				} else {
					sumc -= 20;
					book_money.setText("￥ " + sumc);
					book_moneya.setText("￥ " + sumc);
					book_lin.setVisibility(LinearLayout.GONE);
					voucher = "0";
					invoice_header = "";
					send_name = "";
					send_phone = "";
					provincial_city = "";
					address = "";
				}
			}
		});
		// Contact and passenger-name fields are filled only for PD_A "3", and each group only when
		// its marker extra (name or DB) is present.
		if ("3".equals(getIntent().getStringExtra("PD_A"))) {
			String PD_K = "" + getIntent().getStringExtra("name");
			String PD_DBK = "" + getIntent().getStringExtra("DB");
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
		// decide "12" shows a second name in ticket_namea and makes image_jia visible; otherwise
		// only aircraft_name is shown.
		if ("12".equals(decide)) {
			ticket_name.setText(getIntent().getStringExtra("aircraft_name"));
			ticket_namea.setText(getIntent().getStringExtra("aircraft_namea"));
			ticket_namea.setVisibility(TextView.VISIBLE);
			image_jia.setVisibility(ImageView.VISIBLE);
		} else {
			ticket_name.setText(getIntent().getStringExtra("aircraft_name"));
		}
		book_name.setText(getIntent().getStringExtra("name_a"));
		book_dh.setText(getIntent().getStringExtra("phone_a"));
		flight.setText(getIntent().getStringExtra("flight"));
		// The raw P text is shown at first, for example "￥ 1200.50"; later updates show the
		// whole-number sumc, such as "￥ 1220".
		air_money.setText("￥ " + getIntent().getStringExtra("P"));
		book_money.setText("￥ " + getIntent().getStringExtra("P"));
		book_moneya.setText("￥ " + getIntent().getStringExtra("P"));
		sending.setText("赠送：" + getIntent().getStringExtra("ticjet_name"));
		// With a date, ticketzh shows the date plus "星期" and Week; without one it shows
		// eairdrome-sairdrome.
		if (!("" + getIntent().getStringExtra("date")).equals("null")) {
			ticketzh.setText(getIntent().getStringExtra("date") + "星期" + Week);
		} else {
			ticketzh.setText(getIntent().getStringExtra("eairdrome") + "-" + getIntent().getStringExtra("sairdrome"));
		}
	}
}
