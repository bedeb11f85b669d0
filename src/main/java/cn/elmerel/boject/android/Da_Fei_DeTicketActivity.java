/*
 * Shows an order's detail form before payment and submits it. onCreate binds the views, reads the
 * login key from the "lanbj" preferences and reads the is_return extra. For "0" it fills the
 * screen from Intent extras through Definition; otherwise getData1 first fetches the deposit from
 * Urls.ORDER_INFO and then calls Definition, whatever the outcome. Checkbox listeners keep the
 * insurance and invoice choices as "0"/"1" strings in shared fields, and onActivityResult stores
 * the address picked in CommonInfoActivity. The pay buttons gather these fields, check the contact
 * inputs and call getData, which posts to Urls.EDITOREER and opens PayZSJActivity.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.utils.IMMListenerRelativeLayout;
import cn.elmerel.boject.utils.InputWindowListener;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

// 大飞订单详细
public class Da_Fei_DeTicketActivity extends Activity implements OnClickListener {
	/**
	 * Summary labels filled by Definition and getData1. air_money, air_price, book_money and
	 * book_moneya all show the same amount, taken from ft_advance or from aircraft_advance.
	 * ticketzh and ticketzh1 show a date followed by its weekday.
	 */
	private TextView  air_money,			//订金
                         air_price,			//全价
		                 ticket_city,		// 出发地
                         ticket_citya,
        		         sending,			// 机票赠送
                         ticketzh,			// 时间
                         ticketzh1,
        		         type,				// 机型，舱位
                         tv_title,
		                 book_money,		//底部订金
                         book_moneya;		//底部订金

    private ImageView jianwf,
                        book_baox,			// 意外险
                        book_baox_a,		// 退票险
                        isreturn,
                        iv_back;
    /**
     * linear_fixed and linear_fixeda are the two bottom bars that the keyboard listener swaps.
     * linearf is hidden when is_return is "0".
     */
    private LinearLayout linear_fixed,			//底部固定线性布局
                            linear_fixeda,
                            linearf;

    /**
     * book_btn shows or hides book_lin and sets voucher, but its listener is only attached inside
     * Definition. The other two set the insurance flags.
     */
    private CheckBox book_btn,			// 发票
                        book_btn_yi,		//意外险
                        book_btnt;			//延误险

	/**
	 * Both buttons reach the same pay case in onClick.
	 */
	private Button btn_pay,		//去支付
                    btn_paya;
	/**
	 * Passenger contact inputs plus the invoice inputs that are read only while voucher is "1".
	 */
	private EditText fp_name,			//发票
                        book_name,			// 乘机人
                        book_dh,			// 电话
                        book_xdi;			// 详细地址

	/**
	 * Filled from the address picker's result in onActivityResult. The pay check requires goods_di
	 * to hold more than 3 characters.
	 */
	private TextView goods_name,			// 地址联系人
                        goods_hma,			// 手机号码
                        goods_di,			// 省市区
                        goods_xdi;

	private RelativeLayout book_sdi;			// 地址选取

	private ProgressDialog progressDialog;

	private LinearLayout book_lin;

	/**
	 * Request values for getData. The contact and invoice values are copied from the inputs when
	 * pay is pressed. voucher, accident_insurance and delay_insurance stay null until their
	 * checkbox is first toggled. Week and Week1 hold one weekday character set by Definition, and
	 * Week is also passed on to the payment page.
	 */
	private String gift_ids, order_id,			// 订单id
                        front_money,		// 定金
                        contacts_name,		// 联系人
                        contacts_phone,		// 电话
                        send_name,			// 地址联系人
                        send_phone,			// 联系人电话
                        invoice_header,		// 发票的名字
                        provincial_city,	// 省市
                        address,			// 详细地址
                        address_id,			// 地址ID
                        voucher,			// 发票加属性 0为不发票，1为发票
                        accident_insurance,	// 意外险
                        delay_insurance,	// 延误险
                        key,				// 登录KEY
                        Week = "",			// 周
                        PD_D,				// 保险类型
                        Week1 = "";

    private String P, is_return;

	private EditText addressee_name;

    private TextView yiw;

    /**
     * view, window and inflater are replaced on every dialog() or dialoga() call, so onClick and
     * the close buttons always act on the newest popup.
     */
    private View view;

    private PopupWindow window;

	private LayoutInflater inflater;

	/**
	 * Root layout that reports the soft keyboard opening or closing through InputWindowListener.
	 */
	private IMMListenerRelativeLayout mainlayout;
	private EditText book_number;
	private EditText book_di;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_da_fei_de_ticket);
        // Mode 0 is MODE_PRIVATE. key falls back to "" when none is stored and is sent with both
        // requests.
        SharedPreferences get = getSharedPreferences("lanbj", 0);
		key = get.getString("key", "");
		is_return = getIntent().getStringExtra("is_return");
		mainlayout = (IMMListenerRelativeLayout) findViewById(R.id.mainlayout);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("订单详细");
		ticketzh = (TextView)findViewById(R.id.ticketzh);		// 机票时间
		ticket_city = (TextView)findViewById(R.id.ticket_city);
		ticket_citya = (TextView)findViewById(R.id.ticket_citya);
		sending = (TextView)findViewById(R.id.sending);			//机票赠送

		book_baox_a = (ImageView)findViewById(R.id.book_baox_a);
        jianwf = (ImageView)findViewById(R.id.jianwf);

		type = (TextView)findViewById(R.id.type);			//机票类型
		book_money = (TextView)findViewById(R.id.book_money);
		air_money = (TextView)findViewById(R.id.air_money);
		air_price = (TextView)findViewById(R.id.air_price);

		book_baox = (ImageView)findViewById(R.id.book_baox);		//意外险
		isreturn = (ImageView)findViewById(R.id.isreturn);
		book_btn = (CheckBox)findViewById(R.id.book_btn);			//发票
		book_lin = (LinearLayout)findViewById(R.id.book_lin);

		fp_name = (EditText)findViewById(R.id.fp_name);				// 发票
		addressee_name = (EditText)findViewById(R.id.addressee_name);
		book_number = (EditText)findViewById(R.id.book_number);		// 电话
		book_di = (EditText)findViewById(R.id.book_di);				// 省市区
		book_xdi = (EditText)findViewById(R.id.book_xdi);
		book_name = (EditText)findViewById(R.id.book_name);
		book_dh = (EditText)findViewById(R.id.book_dh);
		book_sdi = (RelativeLayout)findViewById(R.id.book_sdi);		// 地址

		goods_name = (TextView)findViewById(R.id.goods_name);
		goods_hma = (TextView)findViewById(R.id.goods_hma);			// 手机号码
		goods_di = (TextView)findViewById(R.id.goods_di);			// 省市区
		goods_xdi = (TextView)findViewById(R.id.goods_xdi);			// 详细地址

		book_btn_yi = (CheckBox)findViewById(R.id.book_btn_yi);
		book_btnt = (CheckBox)findViewById(R.id.book_btnt);			// 延误险

		btn_pay = (Button)findViewById(R.id.btn_pay);
		iv_back = (ImageView) findViewById(R.id.iv_back);			//返回

		linear_fixed = (LinearLayout)findViewById(R.id.linear_fixed);
		linear_fixeda = (LinearLayout)findViewById(R.id.linear_fixeda);
		book_moneya = (TextView)findViewById(R.id.book_moneya);

		btn_paya = (Button)findViewById(R.id.btn_paya);
		yiw = (TextView)findViewById(R.id.yiw);

		ticketzh1 = (TextView)findViewById(R.id.ticketzh1);
		linearf = (LinearLayout)findViewById(R.id.linearf);

		jianwf.setOnClickListener(this);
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

		// For "0" the screen is built from extras right away. Any other value shows a progress
		// dialog and defers Definition until getData1's request ends.
		if ("0".equals(is_return)) {
			Definition();
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中请稍等...");
			progressDialog.show();
			getData1();
		}

        // While the keyboard is open, linear_fixeda replaces linear_fixed at the bottom, and
        // closing the keyboard switches them back.
        mainlayout.setListener(new InputWindowListener() {

            @Override
            public void show() {
                linear_fixed.setVisibility(View.INVISIBLE);
                linear_fixeda.setVisibility(View.VISIBLE);
            }
            @Override
            public void hidden() {
                linear_fixeda.setVisibility(View.INVISIBLE);
                linear_fixed.setVisibility(View.VISIBLE);
            }
        });

		// The checked state maps to the "1"/"0" strings that getData sends as delay_insurance.
		book_btnt.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    delay_insurance = "1";
                } else {
                    delay_insurance = "0";
                }
            }
        });

		// Same mapping for accident_insurance.
		book_btn_yi.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    accident_insurance = "1";
                } else {
                    accident_insurance = "0";
                }
            }
        });
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the address list with PD "3" and request code 2. onActivityResult matches code
            // 2 to fill the goods_* labels.
            case R.id.book_sdi:
                intent = new Intent(this, CommonInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("PD", "3");
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
                break;
            // An empty PD_D makes dialog() show the accident insurance text.
            case R.id.book_baox: 		//意外险
                PD_D = "";
                dialog();
                // dialog() has just placed a new, not yet shown popup in window, so this check
                // leads to show().
                if (!window.isShowing()) {
                    show();
                } else {
                    book_baox.setClickable(true);
                    window.dismiss();
                }
                break;
            case R.id.book_baox_a: 		//退票险
                // "2" makes dialog() show the refund insurance text. show() still centres this
                // popup on book_baox.
                PD_D = "2";
                dialog();
                if (!window.isShowing()) {
                    show();
                } else {
                    book_baox.setClickable(true);
                    window.dismiss();
                }
                break;
            // dialoga() fills one popup with both insurance explanations, anchored on yiw.
            case R.id.yiw:
                dialoga();
                if (!window.isShowing()) {
                    showa();
                } else {
                    yiw.setClickable(true);
                    window.dismiss();
                }
                break;
            // The progress dialog is shown before validation, and getData dismisses it in each of
            // its callbacks.
            case R.id.btn_paya:
            case R.id.btn_pay:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载中请稍等...");
                progressDialog.show();
                // order_id, gift_ids and front_money are re-read from the launching Intent on
                // every press.
                order_id = getIntent().getStringExtra("order_id");
                gift_ids = getIntent().getStringExtra("ticjet_id");
                contacts_name = book_name.getText().toString();		// 联系人
                contacts_phone = book_dh.getText().toString();		// 电话
                front_money = getIntent().getStringExtra("front_money");
                String namelian = book_name.getText().toString();		//  去支付联系人
                String hma = book_dh.getText().toString();			//  去支付电话
                String di = goods_di.getText().toString();			//  去支付省市区
                // The invoice inputs are read again here, so text typed after the checkbox was
                // ticked is sent instead of the values captured when it was ticked.
                if ("1".equals(voucher)) {
                    invoice_header = fp_name.getText().toString();
                    send_name = addressee_name.getText().toString();
                    send_phone = book_number.getText().toString();
                    provincial_city = book_di.getText().toString();
                    address = book_xdi.getText().toString();
                }
                // The passenger name and phone must be non-empty, and the picked region must be
                // longer than 3 characters. For example, "北京市朝阳区" has 6 characters and passes.
                if (!namelian.equals("") && !hma.equals("") && di.length() > 3) {
                    getData();
                } else {
                    Toast.makeText(this, "乘机人和礼品地址联系人联系手机不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without setting a result. address_id is stored
        // before the request code is checked.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String name = bundle.getString("name");
            String phone = bundle.getString("phone");
            String info = bundle.getString("info");
            String ress = bundle.getString("ress");
            address_id = bundle.getString("adress_id");
            switch (requestCode) {
                case 2:
                    goods_name.setText(name);			// 联系人
                    goods_hma.setText(phone);			// 手机号码
                    goods_di.setText(info);				// 省市区
                    goods_xdi.setText(ress);			// 详细地址
                    break;
                default:
                    break;
            }
        }
	}

	/**
	 * Sends key, is_return and the order_id extra as id to Urls.ORDER_INFO. The response's datas
	 * and then planeinfo are each read as text and parsed again, and aircraft_advance fills all
	 * four price labels.
	 */
	public void getData1() {
		String id = getIntent().getStringExtra("order_id");
		RequestParams params = new RequestParams();
		params.add("key", key);
		params.add("is_return", is_return);
		params.add("id", id);
		HttpClient.getUrl(Urls.ORDER_INFO, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JSONObject objectc;
                try {
                    // Dismissed before parsing, so a JSONException still leaves the dialog closed.
                    progressDialog.dismiss();
                    String json_array = response.getString("datas");
                    JSONObject object = new JSONObject(json_array);
                    String array = object.getString("planeinfo");
                    objectc = new JSONObject(array);
                    air_money.setText("订金:￥" + objectc.optString("aircraft_advance"));
                    air_price.setText("全价:￥" + objectc.optString("aircraft_advance"));
                    book_money.setText("订金:￥" + objectc.optString("aircraft_advance"));
                    book_moneya.setText("订金:￥" + objectc.optString("aircraft_advance"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Definition runs after success, parse errors and both failure callbacks, so the
                // rest of the screen is always filled. On failure the price labels keep their
                // layout text.
                Definition();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Definition();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Definition();
            }
        });
	}

	/**
	 * Submits the passenger contact, the picked address_id, the two insurance flags and the invoice. On success
	 * it opens the payment page with decide "14", using the order_id and pay_sn returned by the
	 * server.
	 */
	public void getData() {
		// The insurance and voucher values are whatever the checkbox listeners last stored. The
		// invoice fields are empty strings if the invoice box was unticked.
		RequestParams params = new RequestParams();
		params.add("order_id", order_id);
		params.add("key", key);
		params.add("is_return", is_return);
		params.add("name", contacts_name);
		params.add("phone", contacts_phone);
		params.add("address_id", address_id);
		params.add("accident_insurance", accident_insurance);
		params.add("delay_insurance", delay_insurance);
		params.add("voucher", voucher);
		params.add("invoice_header", invoice_header);
		params.add("send_name", send_name);
		params.add("send_phone", send_phone);
		params.add("provincial_city", provincial_city);
		params.add("address", address);
		HttpClient.getUrl(Urls.EDITOREER, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                JSONObject object;
                try {
                    // The order_id and pay_sn passed on come from the server's datas object, not
                    // from the local order_id field. A missing datas key lands in the catch and
                    // shows the retry toast.
                    String json_array = response.getString("datas");
                    object = new JSONObject(json_array);
                    Intent intent_pay = new Intent(Da_Fei_DeTicketActivity.this, PayZSJActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Week", Week);
                    // decide "14" is the value this screen always hands to PayZSJActivity. Week is
                    // the outbound weekday computed in Definition.
                    bundle.putString("decide", "14");
                    bundle.putString("order_id", object.optString("order_id"));
                    bundle.putString("pay_sn", object.optString("pay_sn"));
                    bundle.putString("aircraft_advance", object.optString("aircraft_advance"));
                    bundle.putString("scity", getIntent().getStringExtra("scity"));
                    bundle.putString("ecity", getIntent().getStringExtra("ecity"));
                    bundle.putString("date", getIntent().getStringExtra("date"));
                    intent_pay.putExtras(bundle);
                    startActivity(intent_pay);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Da_Fei_DeTicketActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(Da_Fei_DeTicketActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Toast.makeText(Da_Fei_DeTicketActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
	}

	/**
	 * Shows the full-screen explanation popup built by dialoga(), centred relative to yiw.
	 */
	private void showa() {
		window.showAtLocation(yiw, Gravity.CENTER, 0, 0);
	}


	// 航意险及退票险说明弹窗
	public void dialoga() {
		// Builds a new full-screen popup on each call. setFocusable(true) lets it take input away
		// from the form while shown.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.book_yiwdialog, null);
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
		TextView tv1 = (TextView) view.findViewById(R.id.success_alip);

		tv.setText("航意险说明");
		tv1.setText("保险费：¥30/份。\n保险金额及保险责任：¥260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。\n2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。\n");
		((TextView) view.findViewById(R.id.success_alipa)).setText("保险费45.00元/份。\n保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人退票产生损失的80%。退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）-机票实退金额。退票险由太平财产保险公司深圳分公司承保。\n2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。\n3.退票险支持成人票且证件类型为身份证的用户购买。");

		// The close icon dismisses the current popup and makes yiw clickable again.
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        qq.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                yiw.setClickable(true);
                window.dismiss();
            }
        });
	}

	// 保险说明弹窗，PD_D 为 "2" 时显示退票险，否则显示航意险

	public void dialog() {
		// Same construction as dialoga(), using the book_dialog layout. Only the title and one
		// body text change with PD_D.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.book_dialog, null);
        window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setFocusable(true);

        // Only "2" selects the refund insurance text. "" and any other value fall to the accident
        // insurance text.
        if ("2".equals(PD_D)) {
            TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
            TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
            tv.setText("青禾退票险");
            tv1.setText("保险费45.00元/份。\n保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人退票产生损失的80%。退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）-机票实退金额。退票险由太平财产保险公司深圳分公司承保。\n2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。\n3.退票险支持成人票且证件类型为身份证的用户购买。");
        } else {
            TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
            TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
            tv.setText("航意险说明");
            tv1.setText("保险费：¥30/份。\n保险金额及保险责任：¥260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。\n2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。\n延误险说明");
        }
		// Closing always re-enables book_baox, whichever insurance icon opened the popup.
		ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
		qq.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                book_baox.setClickable(true);
                window.dismiss();

            }
        });

	}

	/**
	 * Both insurance popups are centred relative to book_baox.
	 */
	private void show() {
		window.showAtLocation(book_baox, Gravity.CENTER, 0, 0);
	}

	/**
	 * Works out the weekdays of the date and date1 extras, attaches the invoice checkbox listener,
	 * then fills the labels for a one-way order ("0") or a two-leg order. Calendar.DAY_OF_WEEK
	 * runs from 1 for Sunday to 7 for Saturday. A date falling on a Sunday gives 1, so Week
	 * becomes "天" and the label reads the date followed by "  周天".
	 */
	private void Definition() {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			// Concatenating "" with a missing extra yields "null", so the parse is skipped. Then
			// c, or c after a ParseException, keeps the current time and the weekday is today's.
			if (!("" + getIntent().getStringExtra("date")).equals("null")) {
				c.setTime(format.parse(getIntent().getStringExtra("date")));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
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

		// Same weekday lookup for the date1 extra, which feeds the second leg's label.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		try {
			if (!("" + getIntent().getStringExtra("date1")).equals("null")) {
				c1.setTime(format1.parse(getIntent().getStringExtra("date1")));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (c1.get(Calendar.DAY_OF_WEEK) == 1) {
			Week1 = "天";
		}
		if (c1.get(Calendar.DAY_OF_WEEK) == 2) {
			Week1 = "一";
		}
		if (c1.get(Calendar.DAY_OF_WEEK) == 3) {
			Week1 = "二";
		}
		if (c1.get(Calendar.DAY_OF_WEEK) == 4) {
			Week1 = "三";
		}
		if (c1.get(Calendar.DAY_OF_WEEK) == 5) {
			Week1 = "四";
		}
		if (c1.get(Calendar.DAY_OF_WEEK) == 6) {
			Week1 = "五";
		}
		if (c1.get(Calendar.DAY_OF_WEEK) == 7) {
			Week1 = "六";
		}
		// Because this listener is attached here, on the non-"0" path the invoice box only starts
		// updating voucher after getData1's request has ended. Ticking captures the current
		// inputs, and unticking clears them to "" so getData sends blank invoice fields.
		book_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    book_lin.setVisibility(View.VISIBLE);
                    voucher = "1";
                    invoice_header = fp_name.getText().toString();
                    send_name = addressee_name.getText().toString();
                    send_phone = book_number.getText().toString();
                    provincial_city = book_di.getText().toString();
                    address = book_xdi.getText().toString();
                } else {
                    book_lin.setVisibility(View.GONE);
                    voucher = "0";
                    invoice_header = "";
                    send_name = "";
                    send_phone = "";
                    provincial_city = "";
                    address = "";
                }

            }
        });
		// One-way display uses ft_advance with the "总计" prefix for every price label and hides the
		// return-leg views linearf and isreturn.
		if ("0".equals(is_return)) {
			air_money.setText("总计:￥" + getIntent().getStringExtra("ft_advance"));
			air_price.setText("全价:￥" + getIntent().getStringExtra("ft_advance"));
			book_money.setText("总计:￥" + getIntent().getStringExtra("ft_advance"));
			book_moneya.setText("总计:￥" + getIntent().getStringExtra("ft_advance"));
			ticketzh.setText(getIntent().getStringExtra("date") + "  周" + Week);
			type.setText(getIntent().getStringExtra("SP_MS") + "   " + getIntent().getStringExtra("wzposition") + "席位");
			sending.setText("赠送： " + getIntent().getStringExtra("ticjet_name"));
			linearf.setVisibility(View.GONE);
			isreturn.setVisibility(View.GONE);
		} else {

			// The two-leg path swaps jianwf's background to the wf drawable. The price labels keep
			// what getData1 set.
			Drawable btnDrawable = getResources().getDrawable(R.drawable.wf);
			jianwf.setBackgroundDrawable(btnDrawable);
			// ticketzh1 shows the date extra and ticketzh shows date1, each with its own weekday.
			// The gift and type labels join both legs' values.
			ticketzh1.setText(getIntent().getStringExtra("date") + "  周" + Week);
			ticketzh.setText(getIntent().getStringExtra("date1") + "  周" + Week1);
			sending.setText("赠送： " + getIntent().getStringExtra("ticjet_name") + "   " + getIntent().getStringExtra("ticjet_name1"));
			type.setText(getIntent().getStringExtra("SP_MS") + "   " + getIntent().getStringExtra("wzposition") + "席位   "
							+ getIntent().getStringExtra("SP_MS1") + "   " + getIntent().getStringExtra("wzposition1") + "席位");
		}
		// The departure and arrival cities come from the Intent in both paths.
		ticket_city.setText(getIntent().getStringExtra("scity"));
		ticket_citya.setText(getIntent().getStringExtra("ecity"));
	}
}
