/*
 * Shows an aircraft booking order before payment: the screen's labels come from the launching
 * intent and from order details fetched on a worker thread. Worker threads never touch views. They
 * post a Message to the shared handler, with what 1 for the order submission and 2 for the detail
 * load, and handleMessage does the UI work on the main thread. The details must arrive first,
 * because objecta, filled by getServices, supplies the deposit that financial() sends. Checkboxes
 * and the address picker fill the submitted fields, and a successful submission opens the payment
 * activity with the returned pay number and amount.
 */
package cn.elmerel.boject.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.utils.IMMListenerRelativeLayout;
import cn.elmerel.boject.utils.InputWindowListener;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every registered view and as the Handler.Callback for handler, so
 * the two switches below dispatch on view id and on message code.
 */
public class PrivBookTicketActivity extends Activity implements View.OnClickListener, Handler.Callback {

    private ImageView iv_back;
    private TextView ticketzh, ticket_city, ticket_citya, sending, type, book_money, book_moneya, air_money, air_price;
    private ImageView book_baox, book_baox_a;
    private CheckBox book_btn;
    private LinearLayout book_lin;
    private TextView tv_title;
    private SystemBarTintManager tintManager;
    private Button btn_pay, btn_paya;
    /**
     * Weekday character for the go_time date. Definition() sets it once, and it is appended both
     * to the date label and to the go_time passed on to payment; it is empty until then.
     */
    private String Week = "";
    private CheckBox book_btnt, book_btn_yi;
    private View view;
    /**
     * Holds whichever popup dialog() or dialoga() built last; each call replaces it, so only the
     * newest popup is reachable through this field.
     */
    private PopupWindow window;
    private TextView yiw;
    private EditText fp_name, addressee_name, book_number, book_di, book_xdi, book_name, book_dh;
    private TextView goods_name, goods_hma, goods_di, goods_xdi;
    private RelativeLayout book_sdi;
    private LayoutInflater inflater;
    /**
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage runs there even when worker threads send to it.
     */
    private Handler handler = new Handler(this);
    /**
     * objecta is the parsed hangar_info of the loaded order and stays null until the detail reply
     * has been handled; financial() will not submit without it.
     */
    private JSONObject object, objecta;
    /**
     * Submission values, filled at pay time or by checkbox listeners; accident_insurance,
     * delay_insurance and voucher stay null until their box is first toggled, and are sent as they
     * are.
     */
    private String order_id, contacts_phone, contacts_name, invoice_header, send_name, send_phone, provincial_city, address,
            accident_insurance, delay_insurance, voucher;
    private String airplane_type, wzposition, PD_D, SP_MS, key, gift_ids, address_id, aircraftAdvance,front_money;
    private IMMListenerRelativeLayout mainlayout;
    private LinearLayout linear_fixed, linear_fixeda;
    private ProgressDialog progressDialog;

    /**
     * Binds views and listeners, then calls Definition(), which starts the detail request that
     * fills the rest of the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before anything loads and dismissed only in handleMessage case 2, so it covers the
        // wait for the order details.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        // locate sharepreferenced file
        SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
        // Session key sent with both requests; it is an empty string when nothing is stored under
        // it.
        key = sp.getString("key", "");
        setContentView(R.layout.activity_priv_book_ticket);
        initWindow();
        mainlayout = (IMMListenerRelativeLayout) this.findViewById(R.id.mainlayout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详细");

        ticketzh = (TextView) findViewById(R.id.ticketzh);
        ticket_city = (TextView) findViewById(R.id.ticket_city);
        ticket_citya = (TextView) findViewById(R.id.ticket_citya);
        sending = (TextView) findViewById(R.id.sending);
        book_baox_a = (ImageView) findViewById(R.id.book_baox_a);
        type = (TextView) findViewById(R.id.type);
        book_money = (TextView) findViewById(R.id.book_money);
        book_moneya = (TextView) findViewById(R.id.book_moneya);
        air_money = (TextView) findViewById(R.id.air_money);
        air_price = (TextView) findViewById(R.id.air_price);
        book_baox = (ImageView) findViewById(R.id.book_baox);
        book_btn = (CheckBox) findViewById(R.id.book_btn);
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
        btn_paya = (Button) findViewById(R.id.btn_paya);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        linear_fixed = (LinearLayout) findViewById(R.id.linear_fixed);
        linear_fixeda = (LinearLayout) findViewById(R.id.linear_fixeda);
        yiw = (TextView) findViewById(R.id.yiw);
        yiw.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        btn_pay.setOnClickListener(this);
        btn_paya.setOnClickListener(this);
        book_btn_yi.setOnClickListener(this);
        book_btnt.setOnClickListener(this);
        book_sdi.setOnClickListener(this);
        book_baox.setOnClickListener(this);
        book_baox_a.setOnClickListener(this);
        book_btn.setOnClickListener(this);
        book_lin.setOnClickListener(this);
        // Runs after every view is bound, since it writes the date and city labels and starts the
        // detail request.
        Definition();
        // The root layout reports the soft keyboard opening and closing, and the two bottom bars
        // are swapped so exactly one is visible; btn_pay and btn_paya are handled alike in
        // onClick.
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

        // These listeners only record the choice as "1" or "0"; the value is read when the order
        // is submitted.
        book_btnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    delay_insurance = "1";
                } else {
                    delay_insurance = "0";
                }
            }
        });
        book_btn_yi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

    // set window transparent for Android 4.4 or later version
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // Translucent bars and the tint manager need API 19, so older devices keep the default
        // window and tintManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    /**
     * Ids with no case here, such as book_btn and book_lin, do nothing on click; their behaviour
     * comes from change listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the contact picker with PD "3" under request code 2, which onActivityResult
            // uses to fill the gift address fields.
            case R.id.book_sdi:
                Intent intent2 = new Intent(this, CommonInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("PD", "3");
                intent2.putExtras(bundle);
                startActivityForResult(intent2, 2);
                break;
            case R.id.book_baox:
                // An empty PD_D selects the accident insurance text in dialog(), while "2" below
                // selects the refund insurance text.
                PD_D = "";
                // dialog() assigns a new PopupWindow to window before this check, so isShowing()
                // tests the freshly built popup and the else branch shows it.
                dialog();
                if (window.isShowing()) {
                    book_baox.setClickable(true);
                    window.dismiss();
                } else {
                    show();
                }
                break;
            case R.id.book_baox_a:
                PD_D = "2";
                dialog();
                if (window.isShowing()) {
                    book_baox.setClickable(true);
                    window.dismiss();
                } else {
                    show();
                }
                break;
            case R.id.yiw:
                // As with book_baox, the popup tested here is the one dialoga() has just built,
                // and showa() centres it.
                dialoga();
                if (window.isShowing()) {
                    yiw.setClickable(true);
                    window.dismiss();
                } else {
                    showa();
                }
                break;
            case R.id.btn_pay:
            case R.id.btn_paya:
                // Order id and gift id are read from the launching intent on each tap, so they
                // belong to the order whose details were loaded.
                order_id = getIntent().getStringExtra("order_id");
                gift_ids = getIntent().getStringExtra("ticjet_id");
                contacts_name = book_name.getText().toString();
                contacts_phone = book_dh.getText().toString();
                // front_money is read here, but no caller puts it: financial() sends the deposit
                // of the order details instead.
                front_money= getIntent().getStringExtra("front_money");
                String namelian = book_name.getText().toString();
                String hma = book_dh.getText().toString();
                String di = goods_di.getText().toString();
                // The checkbox listener copies the invoice fields only at the moment it is
                // checked; reading them again here picks up text typed afterwards.
                if ("1".equals(voucher)) {
                    invoice_header = fp_name.getText().toString();
                    send_name = addressee_name.getText().toString();
                    send_phone = book_number.getText().toString();
                    provincial_city = book_di.getText().toString();
                    address = book_xdi.getText().toString();
                }
                // goods_di stays empty until an address is picked, so the length test rejects a
                // missing address. For example, a three-character text is rejected and a
                // four-character one passes.
                if(namelian.equals("") || hma.equals("") || di.length()<=3){
                    Toast.makeText(PrivBookTicketActivity.this, "乘机人和礼品地址联系人联系手机不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    // financial() still sends nothing if the order details have not loaded.
                    financial();
                }
                break;
        }
    }

    /**
     * Fills the gift recipient fields from the picker result; a result with no data changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            String name = bundle.getString("name");
            String phone = bundle.getString("phone");
            String info = bundle.getString("info");
            String ress = bundle.getString("ress");
            // address_id is taken for any request code that returns data, not only code 2, and
            // financial() sends it.
            address_id = bundle.getString("adress_id");
            switch (requestCode) {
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
     * Sends the order with the current field values on a worker thread and hands the reply to
     * handleMessage as what 1.
     */
    public void financial() {// 提交订单
        // Captured as a final local so the worker thread reads one fixed details object even if a
        // later load replaces objecta.
        final JSONObject details = objecta;
        if (details == null) {
            // Until the detail load has filled objecta, a pay tap stops here without a request.
            return;
        }
        new Thread() {// 开启子线程,拿取数据

            @Override
            public void run() {
                super.run();
                // Sends the deposit amount of the order details, as read in getServices.
                String front_moneya = details.optString("front_money");
                // The network call blocks, which is why it runs on this thread instead of the main
                // one.
                FristInterface frisi = new FristInterface();
                JSONObject jsonObject = frisi
                        .hangar_order(key, order_id, gift_ids, address_id, contacts_name, contacts_phone, invoice_header,
                                send_name, send_phone, provincial_city, address, accident_insurance, voucher,
                                delay_insurance,front_moneya);
                // what 1 tells handleMessage this is the submission reply; the JSON, possibly
                // null, travels in obj.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = jsonObject;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Loads the order details for the intent's order_id off the main thread; the reply arrives in
     * handleMessage as what 2.
     */
    public void Get_Business_Jet() {// 获取订单详情
        new Thread() {
            @Override
            public void run() {
                super.run();
                String order_ida = getIntent().getStringExtra("order_id");
                FristInterface frisi1 = new FristInterface();
                JSONObject jsonObject = frisi1.order_list(key, order_ida);
                Message msg = new Message();
                // what 2 routes the reply to the detail branch, which fills the labels and
                // objecta.
                msg.what = 2;
                msg.obj = jsonObject;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Runs on the main thread for both replies and ignores a null reply in either case. In case 2
     * that leaves the progress dialog showing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                JSONObject Jsa = (JSONObject) msg.obj;
                if (Jsa != null) {
                    try {
                        // getInt and getString throw JSONException on a missing key, which is
                        // caught below, so a partial reply opens nothing.
                        int code = Jsa.getInt("code");
                        if (code == 200) {
                            JSONObject temp = Jsa.getJSONObject("datas");
                            String order_id = temp.getString("order_id");
                            String pay_sn = temp.getString("pay_sn");
                            // Stored in a field and passed on as P, the amount the payment screen
                            // receives.
                            aircraftAdvance = temp.getString("aircraft_advance");
                            Intent intent = new Intent(this, Bao_PayWayActivityActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("pay_sn", pay_sn);
                            bundle.putString("city1", getIntent().getStringExtra("city1"));
                            bundle.putString("city2", getIntent().getStringExtra("city2"));
                            // Rebuilds the date label shown by Definition(): the date followed by
                            // the weekday computed there.
                            bundle.putString("go_time", getIntent().getStringExtra("go_time") + "  " + "周" + Week);
                            bundle.putString("P", aircraftAdvance);
                            bundle.putString("SP_MS", getIntent().getStringExtra("SP_MS"));
                            // getServices sets airplane_type and wzposition in the same pass that
                            // fills objecta, which financial() requires, so they are set before
                            // any submission reply arrives.
                            bundle.putString("type", airplane_type + "   " + wzposition + "席位");
                            bundle.putString("order_id", order_id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 2:
                JSONObject Jsc = (JSONObject) msg.obj;
                if (Jsc != null) {
                    try {
                        // Dismissed before the code check, so any non-null reply ends the loading
                        // state even when the code is not 200.
                        progressDialog.dismiss();
                        int code = Jsc.getInt("code");
                        if (code == 200) {
                            // datas is taken as a string and parsed again in getServices, which
                            // accepts it whether it arrives as an object or as text holding JSON.
                            String json_array = Jsc.getString("datas");
                            getServices(json_array);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing for a Handler built this way.
        return false;
    }

    // json解析出 飞机数据
    public ArrayList<Query_bin> getServices(String res) throws JSONException {

        // Fills the seat, gift and price labels from the nested hangar_info object and keeps that
        // object in objecta for financial(). The caller ignores the returned list, which stays
        // null.
        ArrayList<Query_bin> products = null;
        object = new JSONObject(res);
        // hangar_info is read as a string and parsed again; a missing key throws, and
        // handleMessage catches it.
        String resa = object.getString("hangar_info");
        objecta = new JSONObject(resa);
        // optString yields an empty string for a missing key, so absent fields show as empty text
        // instead of throwing.
        type.setText(objecta.optString("plane_type") + "  " + objecta.optString("position") + "席位");
        sending.setText("赠送： " + getIntent().getStringExtra("ticjet_name"));
        // The same deposit appears in three labels and is the amount financial() sends.
        air_money.setText("订金:￥" + objecta.optString("front_money"));
        air_price.setText("全价:￥" + objecta.optString("cost_price"));
        book_money.setText("订金:￥" + objecta.optString("front_money"));
        book_moneya.setText("订金:￥" + objecta.optString("front_money"));
        airplane_type = objecta.optString("plane_type");
        wzposition = objecta.optString("position");
        return products;

    }

    // 构建保险说明弹出框
    public void dialog() {
        // Builds a full-screen, focusable popup explaining one insurance type, whose text depends
        // on the PD_D that onClick set just before.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.book_dialog, null);
        window = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        if ("2".equals(PD_D)) {
            TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
            TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
            tv.setText("云途退票险");
            tv1.setText("保险费45.00元/份。\n"
                    + "保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人"
                    + "退票产生损失的80%。退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）"
                    + "-机票实退金额。退票险由太平财产保险公司深圳分公司承保。\n"
                    + "2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。\n"
                    + "3.退票险支持成人票且证件类型为身份证的用户购买。");
        } else {
            TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
            TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
            tv.setText("航意险说明");
            tv1.setText("保险费：¥30/份。\n" + "保险金额及保险责任：¥260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。\n"
                    + "2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。\n");
        }
        // The close icon re-enables book_baox and dismisses the popup through the window field,
        // which still holds this popup unless another was built since.
        ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                book_baox.setClickable(true);
                window.dismiss();
            }
        });
    }

    /**
     * Builds the same kind of popup, holding both the accident and the refund insurance texts, for
     * the yiw link.
     */
    public void dialoga() {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.book_yiwdialog, null);
        window = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
        TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
        tv.setText("航意险说明");
        tv1.setText("保险费：¥30/份。\n" + "保险金额及保险责任：¥260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。\n"
                + "2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。\n");

        TextView tva = (TextView) view.findViewById(R.id.success_alipa);
        tva.setText("保险费45.00元/份。\n" + "保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人"
                + "退票产生损失的80%。退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）"
                + "-机票实退金额。退票险由太平财产保险公司深圳分公司承保。\n"
                + "2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。\n"
                + "3.退票险支持成人票且证件类型为身份证的用户购买。");

        ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                yiw.setClickable(true);
                window.dismiss();
            }
        });

    }

    /**
     * Centres the popup on screen; yiw only supplies the window token that showAtLocation needs.
     */
    private void showa() {
        // 显示窗口
        window.showAtLocation(yiw, Gravity.CENTER, 0, 0);
    }

    /**
     * Centres the popup on screen, using book_baox for its window token.
     */
    private void show() {
        // 显示窗口
        window.showAtLocation(book_baox, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the trip labels from the intent extras, derives the weekday, installs the invoice
     * checkbox listener and starts the detail request.
     */
    private void Definition() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // Concatenating with an empty string turns a missing extra into the text "null", so
            // the parse is skipped and the calendar keeps the current time. A badly formatted date
            // also keeps it, after the exception is printed.
            String go_time = "" + getIntent().getStringExtra("go_time");
            if (go_time.equals("null")) {
            } else {
                c.setTime(format.parse(getIntent().getStringExtra("go_time")));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers the days from Sunday as 1 to Saturday as 7, so a date that falls on a
        // Wednesday gives 4 and matches the fourth test.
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
        book_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the invoice section, sets voucher to "1" and snapshots the
                // invoice fields. Unchecking hides the section and clears those fields, so empty
                // strings are sent.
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
        ticketzh.setText(getIntent().getStringExtra("go_time") + "  " + "周" + Week);
        ticket_city.setText(getIntent().getStringExtra("city1"));
        ticket_citya.setText(getIntent().getStringExtra("city2"));
        // The detail request starts only after the date labels are set; its reply fills the
        // remaining labels.
        Get_Business_Jet();
        // getServices writes this same label again once the details arrive.
        sending.setText("赠送： " + getIntent().getStringExtra("ticjet_name"));
    }
}
