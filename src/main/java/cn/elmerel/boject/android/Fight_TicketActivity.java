/*
 * Flight-ticket order screen: it reads the per-person price and flight details from the launching
 * Intent and shows them. It collects passengers and the gift address from ChoosePersonActivity and
 * CommonInfoActivity through startActivityForResult. It keeps a running total and fetches the
 * coupons valid for that total over HTTP. On pay it submits the order on a worker thread through
 * FristInterface.editorder and gets the reply back through the Handler, which opens
 * PayWayActivity. The methods share mutable fields: sb (comma-joined passenger ids), sum/sumc
 * (price and total), voucher (invoice flag), decide (entry mode) and jso (coupon list). Definition
 * must run after all views are looked up, because it writes to them and starts the first coupon
 * fetch.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 飞机票订单界面
 */
public class Fight_TicketActivity extends Activity implements View.OnClickListener, Handler.Callback, AdapterView.OnItemClickListener {
    private Button btn_slperson, btn_pay;
    private ImageView iv_back;
    private TextView coupon_name, coupon_discount, air_money, flight, sending, ticket_name, ticketzh, jiname, book_money, goods_name, goods_hma, goods_di, goods_xdi;
    private View view;
    private LayoutInflater inflater;
    private CheckBox book_btn, book_btn_yi, book_btnt;
    private ImageView book_baox, book_baox_a, book_baox_c;
    private PopupWindow window;
    private EditText book_name, book_dh, book_number, book_di, book_xdi, fp_name, addressee_name;
    private RelativeLayout book_sdi;
    private Dialog dialog_xx;
    private TextView name_bj, name_sz;
    /**
     * sum is the per-person price truncated to an int; sumc is the total shown in both bottom
     * bars. Every recalculation rebuilds sumc from sum, so a single invoice tick never adds its 20
     * twice.
     */
    private int sum, sumc;
    private LinearLayout book_lin, linear_fixed, linear_fixeda;
    private Button btn_paya;
    private TextView book_moneya,yiw;
    private LinearLayout linear_yhq;
    private ListView  list_mr,lv_listview;
    private String member_id, key;
    private SystemBarTintManager tintManager;
    private IMMListenerRelativeLayout mainlayout;
    /**
     * PD_D picks which text dialog() fills in: "2" gives the refund-insurance text, anything else
     * the accident-insurance text. PD_TIAO is copied from the Intent and picks which extra names
     * the flight.
     */
    private String PD_D,PD_TIAO;
    private TextView tv_accin;

    private TextView tv_retic;

    /**
     * id holds the last passenger id appended while joining ids. listid is overwritten with each
     * row's id as MyAdapter binds it.
     */
    private String id,listid;

    /**
     * Weekday character derived from the "date" extra in Definition. It is shown in ticketzh and
     * passed to the pay screen, and it stays empty only until Definition runs.
     */
    private String Week = "";

    /**
     * Raw list of Person objects from ChoosePersonActivity. It stays null until the first
     * passenger result, and MyAdapter counts null as zero rows.
     */
    private List list;// 人员集合
    /**
     * While sb is null, "" + sb gives "null", and the pay check rejects that as well as "", so an
     * order cannot go out before passengers are chosen.
     */
    private StringBuffer sb;// 选中人员id
    private MyAdapter myAdapter;
    /**
     * Passenger count, refreshed on each passenger result.
     */
    private int listleng;

    private String adress_id;//地址id

    /**
     * Total sent as "price" to the coupon query. It starts as the raw P or ft_advance string and
     * becomes "" + sumc after each passenger change.
     */
    private String price_yhq;//发送给优惠券的价格
    private String order_id,people_id,chose_id;//生成订单需要使用
    /**
     * Both insurance flags start at "1" and follow their checkboxes. voucher stays null until the
     * invoice box first changes, so "1".equals(voucher) is false at start.
     */
    private String  name,phone,accident_insurance="1",delay_insurance="1",voucher,invoice_header,send_name,send_phone,provincial_city,address,user_coupon_id;// 飞机订单提交
    /**
     * Entry mode copied from the "decide" extra. It selects the price source and whether the pay
     * button submits, and it is passed on to every screen this one opens.
     */
    private String   decide;//判断用户是从哪里过来的
    public final int LOGIN_JUDGE = 1;
    /**
     * Built on the main thread with this activity as its Callback, so messages sent by
     * financial2's worker thread are handled in handleMessage on the UI thread, where views may be
     * touched.
     */
    private Handler handler = new Handler(this);

    /**
     * Coupons from the last getData reply. The coupon dialog's adapter holds this same list
     * object, and it is cleared before each refetch.
     */
    private ArrayList<Query_bin> jso = new ArrayList<Query_bin>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight__ticket);


        mainlayout=(IMMListenerRelativeLayout) findViewById(R.id.mainlayout);

        // Preferences "lanbj" supply key, which is sent with the order, and member_id, which is
        // sent with the coupon query. A missing entry becomes "".
        SharedPreferences spf = getSharedPreferences("lanbj", MODE_PRIVATE);
        key = spf.getString("key", "");
        member_id = spf.getString("member_id", "");
        // Runs before the views are looked up; it only changes window flags.
        initWindow();

        btn_slperson = (Button) findViewById(R.id.btn_slperson);// 选择人员
        btn_pay = (Button) findViewById(R.id.btn_pay);// 去支付
        iv_back = (ImageView) findViewById(R.id.iv_back);// 返回
        coupon_name = (TextView) findViewById(R.id.coupon_name);// 优惠券
        coupon_discount = (TextView) findViewById(R.id.coupon_discount);// 优惠券文案
        air_money = (TextView) findViewById(R.id.air_money);// 机票金额
        flight= (TextView) findViewById(R.id.flight);// 机票金额。燃油费
        sending = (TextView) findViewById(R.id.sending);// 赠送列表
        ticket_name = (TextView) findViewById(R.id.ticket_name);// 飞机
        ticketzh = (TextView) findViewById(R.id.ticketzh);// 日期组合几省几时
        jiname = (TextView) findViewById(R.id.jiname);// 乘机人名字
        book_money = (TextView) findViewById(R.id.book_money);// 共支付价格
        goods_name = (TextView) findViewById(R.id.goods_name);//收件人名字
        goods_hma = (TextView) findViewById(R.id.goods_hma);//收件号码
        goods_di = (TextView) findViewById(R.id.goods_di);//收件地址
        goods_xdi = (TextView) findViewById(R.id.goods_xdi);//收件详情地址
        book_btn = (CheckBox) findViewById(R.id.book_btn);//发票
        book_baox_c= (ImageView) findViewById(R.id.book_baox_c);// 医疗/意外保障
        book_btn_yi = (CheckBox) findViewById(R.id.book_btn_yi);// 医疗/意外保障
        book_btnt = (CheckBox) findViewById(R.id.book_btnt);// 退票保障
        book_lin = (LinearLayout) findViewById(R.id.book_lin);// 发票抬头
        book_sdi = (RelativeLayout) findViewById(R.id.book_sdi);// 礼品配送
        name_sz = (TextView) findViewById(R.id.name_sz);// 启程地
        name_bj = (TextView) findViewById(R.id.name_bj);// 目的地
        book_name = (EditText) findViewById(R.id.book_name);//联系人名字
        book_dh = (EditText) findViewById(R.id.book_dh);// 联系人电话号码
        fp_name = (EditText) findViewById(R.id.fp_name);// 发票抬头
        addressee_name = (EditText) findViewById(R.id.addressee_name);// 收件人姓名
        book_number = (EditText) findViewById(R.id.book_number);// 收件电话号码
        book_di = (EditText) findViewById(R.id.book_di);// 发送地址
        book_xdi = (EditText) findViewById(R.id.book_xdi);// 发送详情地址
        book_baox = (ImageView) findViewById(R.id.book_baox);// 意外险说明
        book_baox_a = (ImageView) findViewById(R.id.book_baox_a);// 退票险说明

        //乘机人列表
        lv_listview=(ListView) findViewById(R.id.lv_listview);

        tv_accin = (TextView) findViewById(R.id.tv_accin);// 意外险
        tv_retic = (TextView) findViewById(R.id.tv_retic);// 退票险
        //固定价格
        linear_fixed = (LinearLayout) findViewById(R.id.linear_fixed);
        linear_fixeda = (LinearLayout) findViewById(R.id.linear_fixeda);
        btn_paya = (Button) findViewById(R.id.btn_paya);
        book_moneya= (TextView) findViewById(R.id.book_moneya);//最终显示的价格

        yiw = (TextView) findViewById(R.id.yiw);// 延误保障说明

        yiw.setOnClickListener(this);

        linear_yhq = (LinearLayout) findViewById(R.id.linear_yhq);// 优惠券
        linear_yhq.setOnClickListener(this);

        btn_paya.setOnClickListener(this);

        book_baox_a.setOnClickListener(this);
        book_baox.setOnClickListener(this);
        book_baox_c.setOnClickListener(this);

        book_sdi.setOnClickListener(this);

        book_btn.setOnClickListener(this);
        book_btn_yi.setOnClickListener(this);
        book_btnt.setOnClickListener(this);

        iv_back.setOnClickListener(this);

        btn_slperson.setOnClickListener(this);//选择人员
        btn_pay.setOnClickListener(this);

        book_lin.setOnClickListener(this);

        // Must follow every findViewById above, because Definition writes to those views and
        // attaches the invoice listener.
        Definition();//初始化显示数据

        //软键盘弹出时切换底部价格栏
        mainlayout.setListener(new InputWindowListener() {//设置监听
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

    }

    /**
     * On API 19 and up, makes the status and navigation bars translucent and paints the status bar
     * with R.color.mr through SystemBarTintManager. On older versions nothing changes and
     * tintManager stays null.
     */
    @TargetApi(19)
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            // 设置状态栏颜色
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
            //启用状态效果
            tintManager.setStatusBarTintEnabled(true);

        }
    }

    @Override
    public void onClick(View v) {
        // A single listener serves every clickable view, dispatched by view id. book_btn and
        // book_lin have no case and fall to default.
        switch (v.getId()) {
            case R.id.iv_back:

                finish();

                break;
            // Opens CommonInfoActivity with request code 2, passing the typed contact and all
            // flight extras so that screen can pass them back. The chosen address arrives in
            // onActivityResult case 2.
            case R.id.book_sdi://选择领取地址
                String name_b = book_name.getText().toString();
                String phone_b = book_dh.getText().toString();
                Intent intent2=new Intent(Fight_TicketActivity.this,CommonInfoActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("name_b", name_b);
                bundle.putString("phone_b", phone_b);
                bundle.putString("PD","3");//判断填写的飞机票类型
                bundle.putString("PD_TIAO",getIntent().getStringExtra("PD_TIAO"));//判断从哪条飞机票过来的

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
                //便捷下单
                bundle.putString("chose_id",getIntent().getStringExtra("chose_id"));
                bundle.putString("id",getIntent().getStringExtra("id"));
                bundle.putString("order_id",getIntent().getStringExtra("order_id"));
                //通知指向哪个页面以便调用方法
                bundle.putString("decide",decide);

                bundle.putString("aircraft_name", getIntent().getStringExtra("aircraft_name"));
                bundle.putString("ft_advance", getIntent().getStringExtra("ft_advance"));

                intent2.putExtras(bundle);
                startActivityForResult(intent2, 2);
                break;
            // dialog() replaces window with a freshly built PopupWindow before the isShowing
            // check, so the check reads that new popup's state. PD_D must be set before dialog()
            // because dialog() reads it.
            case R.id.book_baox: // 飞机意外险
                PD_D = "";
                dialog();
                if (!window.isShowing()) {
                    show();
                } else {
                    book_baox.setClickable(true);
                    window.dismiss();
                }
                break;
            // Only changes the string flag sent to editorder; the checkbox does not alter sumc.
            case R.id.book_btn_yi: // 意外险
                accident_insurance = book_btn_yi.isChecked() ? "1" : "0";
                break;
            case R.id.book_btnt: // 退票险
                delay_insurance = book_btnt.isChecked() ? "1" : "0";
                break;
            case R.id.book_baox_c: // 意外险
                PD_D = "";
                dialog();
                if (!window.isShowing()) {
                    show();
                } else {
                    book_baox.setClickable(true);
                    window.dismiss();
                }
                break;
            // PD_D "2" makes dialog() fill in the refund-insurance title and text instead of the
            // accident ones.
            case R.id.book_baox_a: // 飞机退票险
                PD_D = "2";
                dialog();
                if (!window.isShowing()) {
                    show();
                } else {
                    book_baox.setClickable(true);
                    window.dismiss();
                }
                break;
            // The delay explanation uses dialoga's layout and is anchored on yiw instead of
            // book_baox.
            case R.id.yiw://延误说明
                dialoga();
                if (!window.isShowing()) {
                    showa();
                } else {
                    yiw.setClickable(true);
                    window.dismiss();
                }
                break;
            // btn_paya sits in the bar shown while the keyboard is up, so it submits exactly like
            // btn_pay.
            case R.id.btn_paya:
            case R.id.btn_pay://去支付（飞机预定）
                 name=book_name.getText().toString();//联系人姓名
                phone=book_dh.getText().toString();//联系人手机号
                // order_id is read from the Intent at click time. financial2 and handleMessage
                // case 2 both use this field value.
                order_id=getIntent().getStringExtra("order_id");//订单id
                people_id=getIntent().getStringExtra("people_id");//用户id
                chose_id=getIntent().getStringExtra("chose_id");//便捷用户id
                String namelian=book_name.getText().toString();//领取人姓名
                String hma=book_dh.getText().toString();//领取人电话
                String di=goods_di.getText().toString();//领取地址

                // While an invoice is wanted, the invoice fields are read again here, so edits
                // made after ticking the box are the ones sent.
                if("1".equals(voucher)){//发票
                    invoice_header=fp_name.getText().toString();//发票抬头
                    send_name=addressee_name.getText().toString();//领取人姓名
                    send_phone=book_number.getText().toString();//领取人电话
                    provincial_city=book_di.getText().toString();//领取地址
                    address=book_xdi.getText().toString();//领取详细地址
                }

                    // The order needs a contact name, a contact phone, address text longer than 3
                    // characters and a non-empty id string. For example, an address "abc" (length
                    // 3) is rejected with the toast.
                    String PDS=""+sb;

                    if(!namelian.equals("")&& !hma.equals("")&& di.length()>3&&!"null".equals(PDS)&&!"".equals(PDS)){
                        // Modes "1", "2", "4", "5", "6", "7" and "8" call financial2; "3", "9" and
                        // any other value do nothing here. A null decide makes decide.equals throw
                        // a NullPointerException.
                        if(decide.equals("3")){//便捷下单
                        }else if(decide.equals("4")||decide.equals("6")){//改签方法
                            financial2();
                        }else if(decide.equals("5")){//国内机票预订
                            financial2();
                        }else if(decide.equals("2")){//无礼品订单
                            financial2();
                        }else if(decide.equals("1")){//有礼品订单
                            financial2();
                        }else if(decide.equals("7")){//改签退票重新预定
                            financial2();
                        }else if(decide.equals("8")){//改签完全退票重新预定
                            financial2();
                        }else if(decide.equals("9")){//火车票出发提交预定
                        }
                    }else {
                        Toast.makeText(Fight_TicketActivity.this,"乘机人和礼品地址联系人联系手机不能为空",Toast.LENGTH_SHORT).show();
                    }


                break;
            // Opens ChoosePersonActivity with request code 1, passing the contact fields,
            // adress_id, the flight extras and decide. The chosen passengers return in
            // onActivityResult case 1.
            case R.id.btn_slperson://选择乘车人
                String name_a = book_name.getText().toString();
                String phone_a = book_dh.getText().toString();

                Intent intent = new Intent(Fight_TicketActivity.this, ChoosePersonActivity.class);
                Bundle bundle1=new Bundle();
                bundle1.putString("name_a", name_a);
                bundle1.putString("phone_a", phone_a);
                //获取判断页面
                bundle1.putString("PD_TIAO",getIntent().getStringExtra("PD_TIAO"));
                //传递手机号判断
                bundle1.putString("phone", getIntent().getStringExtra("phone"));
                bundle1.putString("name", getIntent().getStringExtra("name"));
                bundle1.putString("info", getIntent().getStringExtra("info"));
                bundle1.putString("ress",getIntent().getStringExtra("ress"));
                //预定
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

                bundle1.putString("adress_id",adress_id);//地址id
                bundle1.putString("order_id",getIntent().getStringExtra("order_id"));
                //机票改签
                bundle1.putString("aircraft_name", getIntent().getStringExtra("aircraft_name"));
                bundle1.putString("ft_advance", getIntent().getStringExtra("ft_advance"));
                //重新定义
                bundle1.putString("decide", decide);

                intent.putExtras(bundle1);

                startActivityForResult(intent, 1);
                break;
            // The coupon dialog is built fresh on each click over the current jso list. Picking a
            // row goes to onItemClick, and the xx view closes the dialog without changing the
            // coupon.
            case R.id.linear_yhq://优惠券
                LayoutInflater layoutInflater = (LayoutInflater)
                        getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout = layoutInflater.inflate(R.layout.discount_dialog,
                        null);
                TextView xx=(TextView) layout.findViewById(R.id.xx);

                xx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_xx.dismiss();
                    }
                });

                list_mr=(ListView) layout.findViewById(R.id.list_mr);
                list_mr.setOnItemClickListener(this);
                MyAdapter_A adapter = new MyAdapter_A(jso);
                list_mr.setAdapter(adapter);

                dialog_xx = new Dialog(Fight_TicketActivity.this,
                        R.style.dialog);

                dialog_xx.setContentView(layout);

                Window dialogWindow = dialog_xx.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // With BOTTOM gravity, y 0 keeps the dialog flush with the bottom edge, and the
                // width is the full display width.
                lp.y = 0;// Dialog距离底部的距离
                lp.width = getWindowManager().getDefaultDisplay()
                        .getWidth(); // 宽度
                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//底部显示

                dialogWindow.setAttributes(lp);
                dialog_xx.show();
                break;
            default:
                break;
        }
    }

    /**
     * Used only by the coupon dialog's list. It reads the tapped Query_bin from the adapter, so
     * user_coupon_id, which editorder later sends, becomes that coupon's id. The labels update and
     * dialog_xx is closed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
        String coupon_name_a = que.getCoupon_name();
        String coupon_desc = que.getCoupon_desc();
        user_coupon_id = que.getUser_coupon_id();

        coupon_discount.setText(coupon_desc);
        coupon_name.setText(coupon_name_a);
        dialog_xx.dismiss();

        }




    /**
     * Handles both request codes whenever data is non-null, whatever the resultCode. adress_id is
     * read from every result, so a result without "adress_id" sets it to null, because
     * Bundle.getString returns null for a missing key.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) { // 如果Intent对象不为空
            Bundle bundle = data.getExtras(); // 取得Bundle对象
            String name = bundle.getString("name");// 取得传递的数据
            String phone = bundle.getString("phone");
            String info = bundle.getString("info");
            String ress = bundle.getString("ress");
            adress_id = bundle.getString("adress_id");//地址id
            switch (requestCode) {
                // The returned passenger list replaces the old one, and sb is rebuilt from it. For
                // example, ids 7, 9 and 12 give "7,9,12".
                case 1:
                     list = bundle.getParcelableArrayList("list");

                    sb = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        Person person = (Person) list.get(i);
                         id = person.getId();
                        sb.append(id);
                        if (i != list.size() - 1) {
                            sb.append(",");
                        }
                    }

                    // The insurance labels only show the passenger count; neither premium is added
                    // to sumc.
                    tv_accin.setText("航空意外险 ¥40/人X" + list.size());
                    tv_retic.setText("云帆退票险 ¥55/人X" + list.size());

                    // The total is the per-person price times the passenger count, plus 20 while
                    // 发票 is ticked. For example, 800 × 3 = 2400, or 2420.
                    sumc=sum * list.size() + ("1".equals(voucher) ? 20 : 0);
                    listleng=list.size();
                    book_money.setText("￥ " + sumc);
                    book_moneya.setText("￥ " + sumc);
                    // A new adapter is set on each result, so the passenger list shows the new
                    // rows at once.
                    myAdapter = new MyAdapter();

                    lv_listview.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();

                    // The coupon list is cleared before the refetch, so coupons for the old total
                    // do not mix with those valid for the new total.
                    price_yhq=""+sumc;
                    jso.clear();
                    getData();

                    break;
                // Fills the gift-recipient views with what CommonInfoActivity returned; sumc is
                // not touched.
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
     * Centres the popup in the window that holds book_baox. It needs window to have been built by
     * dialog() first.
     */
    private void show() {
        window.showAtLocation(book_baox, Gravity.CENTER, 0, 0);
    }

    /**
     * Inflates book_dialog into a new full-screen PopupWindow and replaces the window and view
     * fields on every call. PD_D chooses which explanation is shown, and the caller then shows the
     * popup through show().
     */
    public void dialog() {

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 获取布局文件
        view = inflater.inflate(R.layout.book_dialog, null);

        // 绑定布局文件到popupWindow
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 跟其他弹出窗口连接在一起
        window.setFocusable(true);

        // Only the exact value "2" gives the refund-insurance text; the empty string set by the
        // other buttons gives the accident-insurance text.
        if ("2".equals(PD_D)) {
            TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
            TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
            tv.setText("云帆退票险");
            tv1.setText(
                    "保险费55.00元/份。\n" +
                            "保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人退票产生损失的80%。退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）-机票实退金额。退票险由太平财产保险公司深圳分公司承保。\n" +
                            "2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。\n" +
                            "3.退票险支持成人票且证件类型为身份证的用户购买。");
        } else {
            TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
            TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
            tv.setText("航意险说明");
            tv1.setText(
                    "保险费：¥40/份。\n" +
                            "保险金额及保险责任：¥260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。\n" +
                            "2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。\n"+
                            "延误险说明");

        }

        // 设置点击按钮事件（关闭弹窗）
        ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        // The close icon restores book_baox's clickability and dismisses. This handler is the same
        // whichever button opened the popup.
        qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                book_baox.setClickable(true);
                window.dismiss();
            }
        });

    }

    /**
     * Centres the popup built by dialoga() in the window that holds yiw.
     */
    private void showa() {
        window.showAtLocation(yiw, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the delay-explanation popup from book_yiwdialog. That layout has two body views,
     * which get the accident text and the refund text together, so no flag is consulted.
     */
    public void dialoga() {

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 获取布局文件
        view = inflater.inflate(R.layout.book_yiwdialog, null);

        // 绑定布局文件到popupWindow
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 跟其他弹出窗口连接在一起
        window.setFocusable(true);


            TextView tv = (TextView) view.findViewById(R.id.qiang_dd);
            TextView tv1 = (TextView) view.findViewById(R.id.success_alip);
            tv.setText("航意险说明");
            tv1.setText(
                    "保险费：¥40/份。\n" +
                            "保险金额及保险责任：¥260万/份。航空意外险由国华人寿保险股份有限公司北京分公司承保。\n" +
                            "2.保险购买即生效，不可单独退保。机票退款后，自动退保。机票改签后，保险责任保护到改签后航班。提供保险定额发票作为报销凭证。\n"+
                            "");

            TextView tv2 = (TextView) view.findViewById(R.id.success_alipa);
            tv2.setText("保险费55.00元/份。\n" +
                    "保险金额及保险责任：本保险仅承担在去哪儿网购买机票的退票损失，赔付金额为被保险人退票产生损失的80%。退票损失=购买机票实际付款金额（不含红包、抵用券、优飞币等）-机票实退金额。退票险由太平财产保险公司深圳分公司承保。\n" +
                    "2.保险购买即生效，不可单独退保。未出票申请退票，可退保。提供保险定额发票座位报销凭证。\n" +
                    "3.退票险支持成人票且证件类型为身份证的用户购买。");

        // Closing restores yiw's clickability and dismisses the popup.
        ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yiw.setClickable(true);
                window.dismiss();
            }
        });

    }




    //优惠券数据
    public void getData() {
        // Asks for the member's coupons valid at price_yhq with type "10". loopj delivers the
        // callbacks on the thread that created the handler, here the main thread, so views are set
        // directly inside them.
        RequestParams params = new RequestParams();
        params.add("member_id",member_id);//用户
        params.add("price",price_yhq);//总价
        params.add("type","10");//类型

        HttpClient.getUrl(Urls.ME_LIST,params,  new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {

                    // "datas" holds a JSON string, which is parsed a second time to reach the
                    // "result" array. Each entry is appended to jso.
                    if (response.getInt("code") == 200) {
                        String json_array = response.getString("datas");
                        JSONObject js = new JSONObject(json_array);
                        JSONArray coupons = js.getJSONArray("result");
                        //不等于空
                        if(coupons!=null&&!coupons.equals("[]")){
                            for (int j = 0; j < coupons.length(); j++) {
                                Query_bin car1 = new Query_bin();
                                JSONObject json = coupons.getJSONObject(j);
                                // use_type and coupon_name use getString, so a missing key throws
                                // and stops the loop, leaving the entries already added in jso.
                                // The optString fields default to "".
                                car1.setUse_type(json.getString("use_type"));
                                car1.setCoupon_name(json.getString("coupon_name"));
                                car1.setCoupon_end_time(json.optString("coupon_end_time"));
                                car1.setCoupon_discount(json.optString("coupon_discount"));
                                car1.setUser_coupon_id(json.optString("user_coupon_id"));
                                car1.setCoupon_desc(json.optString("coupon_desc"));

                                car1.setCoupon_state(json.optString("coupon_state"));
                                jso.add(car1);
                                // The first coupon is preselected, so an order goes out with its
                                // id unless the user picks another one in the dialog.
                                if (j == 0) {


                                    coupon_name.setText(json.optString("coupon_name"));//第一条优惠卷名称
                                    user_coupon_id=json.optString("user_coupon_id");//第一条优惠id

                                    coupon_discount.setText(json.optString("coupon_desc"));//第一条优惠卷文案

                                }


                            }
                        }

                    }else if (response.getInt("code") == 400) {
                        String json_array = response.getString("datas");
                        JSONObject js = new JSONObject(json_array);
                        coupon_name.setText("没有适用优惠券");
                        coupon_discount.setText("没有适用优惠券");
                        user_coupon_id=null;

                        Toast.makeText(Fight_TicketActivity.this, js.optString("error"), Toast.LENGTH_SHORT).show();
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // A transport failure only runs the default handling, so the labels and user_coupon_id
            // keep their previous values.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });


    }


    //优惠券列表适配器
    class MyAdapter_A extends BaseAdapter {
        /**
         * Holds the four text views of one coupon row.
         */
        class HolderView {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
        }

        /**
         * The coupon being bound, overwritten on every getView call.
         */
        private Query_bin query;
        /**
         * The same list object as jso, so jso.clear() and add() change what this adapter shows.
         */
        ArrayList<Query_bin> findworks;

        public MyAdapter_A(ArrayList<Query_bin> findworks) {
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

        @Override
        @SuppressLint("NewApi")
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing convertView, then fills it
            // from the coupon at this position.
            HolderView holder = new HolderView();
            query = findworks.get(position);

                convertView = LayoutInflater.from(Fight_TicketActivity.this).inflate(R.layout.discodunt_dialog_listview, null);
                holder.tv1 = (TextView) convertView.findViewById(R.id.coupon_name_list);
                holder.tv2 = (TextView) convertView.findViewById(R.id.coupon_discount_list);
                holder.tv3 = (TextView) convertView.findViewById(R.id.coupon_desc_list);
                holder.tv4 = (TextView) convertView.findViewById(R.id.coupon_state_list);

                holder.tv1.setText(query.getCoupon_name());
                // The discount is shown negated with the yuan sign; for example, a coupon_discount
                // of "20" reads "-20元".
                holder.tv2.setText("-"+query.getCoupon_discount()+"元");
                holder.tv3.setText(query.getCoupon_desc());

                // Coupon states "1" to "4" map to the four status labels; any other value leaves
                // tv4 with the layout's own text.
                if ("1".equals(query.getCoupon_state())) {
                    holder.tv4.setText("正常状态");
                } else if ("2".equals(query.getCoupon_state())) {
                    holder.tv4.setText("即将过期");
                } else if ("3".equals(query.getCoupon_state())) {
                    holder.tv4.setText("已使用");
                } else if ("4".equals(query.getCoupon_state())) {
                    holder.tv4.setText("已过期");
                }

                convertView.setTag(holder);

            return convertView;
        }
    }






        /**
         * Runs the synchronous editorder call on a new thread and posts its JSONObject as what 2
         * to the handler. The fields are read when run executes, not when the button is clicked.
         */
        public void financial2() {
            //开启线程
            new Thread() {

                @Override
                public void run() {
                    super.run();
                    FristInterface frisi = new FristInterface();
                    // "" + sb sends the comma-joined passenger ids, for example "7,12".
                    // user_coupon_id is null when no coupon applies.
                    JSONObject jsonObject = frisi.editorder(key, order_id, name, phone, ""+sb, adress_id, accident_insurance, delay_insurance,
                            voucher, invoice_header, send_name, send_phone, provincial_city, address,user_coupon_id);
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = jsonObject;
                    handler.sendMessage(msg);
                }

            }.start();

        }



    @Override
    public boolean handleMessage(Message msg) {

        // Returning false means Handler's own handleMessage also runs after this one.
        switch (msg.what) {
            // Reads total_amount, pay_sn and order_id before checking the code. The local order_id
            // from the reply hides the field here.
            case 1:
                JSONObject js = (JSONObject) msg.obj;
                try {
                    JSONObject datas = js.getJSONObject("datas");
                    String total_amount = datas.getString("total_amount");
                    String pay_sn = datas.getString("pay_sn");//支付编号
                    String order_id = datas.getString("order_id");//订单id
                    // In this branch only mode "3" goes on to the pay screen.
                    if (js.getInt("code") == 200) {
                        if (decide.equals("3")) {
                            //跳转支付页面  便捷下单
                            Intent intent_pay = new Intent(Fight_TicketActivity.this, PayWayActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("P", getIntent().getStringExtra("P"));
                            bundle2.putString("date", getIntent().getStringExtra("date"));
                            bundle2.putString("key", key);
                            bundle2.putString("Week", Week);//是星期几
                            bundle2.putString("decide", decide);
                            bundle2.putString("order_id", order_id);//订单号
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
            // Reply to financial2(). "datas", "aircraft_advance" and "pay_sn" are read before the
            // code is checked, so a reply without them throws JSONException. That exception is
            // logged and a toast is shown, and the pay screen is not opened.
            case 2:
                JSONObject js1 = (JSONObject) msg.obj;
                try {
                    JSONObject datas = js1.getJSONObject("datas");
                    String total_amount = datas.getString("aircraft_advance");//总支付金额（重新支付）
                    String pay_sn = datas.getString("pay_sn");//支付编号
                    // Any code other than 200 falls through silently, leaving the user on this
                    // screen.
                    if (js1.getInt("code") == 200) {

                            //跳转支付页面
                            Intent intent_pay = new Intent(Fight_TicketActivity.this, PayWayActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("P", getIntent().getStringExtra("P"));
                            bundle2.putString("date", getIntent().getStringExtra("date"));
                            bundle2.putString("key", key);
                            bundle2.putString("Week", Week);//是星期几
                            bundle2.putString("decide", decide);
                            bundle2.putString("pay_sn", pay_sn);//生成的订单号重新支付
                            // Unlike case 1, this passes the order_id field read from the Intent
                            // when pay was tapped, together with the reply's aircraft_advance as
                            // the amount.
                            bundle2.putString("order_id", order_id);//订单号
                            bundle2.putString("total_amount", total_amount);//修改后的金额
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
                    Toast.makeText(Fight_TicketActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
                }
                break;

        }
        return false;
    }


    /**
     * Called once from onCreate. It sets decide, sum and sumc from the extras, derives Week from
     * "date", attaches the invoice listener, prefills the gift address, contact and flight text,
     * and finally starts the first coupon fetch with the price it just chose.
     */
    public void Definition(){

        decide=getIntent().getStringExtra("decide");//接受用户是从哪里过来的（便捷下单，预定）

        // decide "3", "5" and "6" take the per-person price from "P"; every other value uses
        // "ft_advance". A missing extra makes it throw; a value like "1200.00" counts as 1200.
        if("3".equals(decide)||"6".equals(decide)||"5".equals(decide)){
            sum = (int) Double.parseDouble(getIntent().getStringExtra("P"));
        }else {
            sum = (int) Double.parseDouble(getIntent().getStringExtra("ft_advance"));
        }
        sumc=sum;

        // The date is parsed as yyyy-MM-dd. A missing extra becomes "null" and is skipped, and an
        // unparseable one is logged; either way the Calendar keeps the current day, so Week names
        // today.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            String fre=""+getIntent().getStringExtra("date");
            if(!fre.equals("null")){
                c.setTime(sdf1.parse(getIntent().getStringExtra("date")));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        //获得是星期几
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

        // Ticking adds 20 and unticking subtracts 20 from the current sumc. For example, 1800
        // becomes 1820 and then 1800 again. The passenger-change code re-adds the 20 from voucher,
        // so the total stays consistent. The coupon list is not refetched here.
        book_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    sumc=sumc+20;
                    book_money.setText("￥ "+sumc);
                    book_moneya.setText("￥ "+sumc);

                    book_lin.setVisibility(View.VISIBLE);

                    // voucher "1" is also read by the pay branch and by both total recalculations.
                    voucher="1";//0不需要发票，1需要发票
                    invoice_header=fp_name.getText().toString() ;//发票抬头
                    send_name= addressee_name.getText().toString() ;//领取人姓名
                    send_phone= book_number.getText().toString();//领取人电话
                    provincial_city= book_di.getText().toString();//领取地址
                    address=book_xdi.getText().toString();//领取详细地址

                } else {
                    sumc=sumc-20;
                    book_money.setText("￥ "+sumc);
                    book_moneya.setText("￥ "+sumc);
                    book_lin.setVisibility(View.GONE);

                    voucher="0";
                    invoice_header="";//发票抬头
                    send_name="" ;//领取人姓名
                    send_phone="";//领取人电话
                    provincial_city="";//领取地址
                    address="";//领取详细地址
                }
            }
        });

        // "" + null gives "null", so absent extras are skipped rather than shown. PD_A "3"
        // prefills the gift address and the passenger name from extras.
        String PD_A=""+getIntent().getStringExtra("PD_A");

        if("3".equals(PD_A)){//判断是否从礼品地址页面过来
            String PD_K=""+getIntent().getStringExtra("name");
            String PD_DBK=""+getIntent().getStringExtra("DB");
            if(!"null".equals(PD_K)){
                goods_name.setText(getIntent().getStringExtra("name"));
                goods_hma.setText(getIntent().getStringExtra("phone"));
                goods_di.setText(getIntent().getStringExtra("info"));
                goods_xdi.setText(getIntent().getStringExtra("ress"));
            }

            if(!"null".equals(PD_DBK)){
                jiname.setText(getIntent().getStringExtra("jiname"));
            }
        }
            // PD_TIAO "1" names the flight from aircraft_name and "2" from ticket_name; any other
            // value leaves the layout's text.
            PD_TIAO=getIntent().getStringExtra("PD_TIAO");
            if("1".equals(PD_TIAO)){
                ticket_name.setText(getIntent().getStringExtra("aircraft_name"));
            }else if("2".equals(PD_TIAO)){
                ticket_name.setText(getIntent().getStringExtra("ticket_name"));
            }


        // The contact fields are prefilled from the name_a and phone_a extras, which this screen
        // also puts in the bundle it sends to ChoosePersonActivity.
        book_name.setText(getIntent().getStringExtra("name_a"));
        book_dh.setText(getIntent().getStringExtra("phone_a"));

        name_sz.setText(getIntent().getStringExtra("scity"));
        name_bj.setText(getIntent().getStringExtra("ecity"));
        // Shows the raw P and fees strings, which are not parsed or added to the total.
        flight.setText("机票价￥"+getIntent().getStringExtra("P")+" 燃油￥"+getIntent().getStringExtra("fees"));
        // Decide "3", "5" and "6" show and quote "P" here. Every other value shows
        // "ft_advance" and sends it as the coupon price.
        if("3".equals(decide)||"6".equals(decide)||"5".equals(decide)){
            air_money.setText("￥ "+getIntent().getStringExtra("P"));
            book_money.setText("￥ "+getIntent().getStringExtra("P"));
            book_moneya.setText("￥ "+getIntent().getStringExtra("P"));
            price_yhq=getIntent().getStringExtra("P");
        }else {
            air_money.setText("￥ "+getIntent().getStringExtra("ft_advance"));
            book_money.setText("￥ "+getIntent().getStringExtra("ft_advance"));
            book_moneya.setText("￥ "+getIntent().getStringExtra("ft_advance"));
            price_yhq=getIntent().getStringExtra("ft_advance");
        }
        sending.setText("赠送："+getIntent().getStringExtra("ticjet_name"));

        // With a date, the line reads date, 星期 plus Week, Stime, then sairdrome-eairdrome. Without
        // one, it shows eairdrome before sairdrome.
        String fre=""+getIntent().getStringExtra("date");
        if(!fre.equals("null")){
            ticketzh.setText(getIntent().getStringExtra("date")+"星期"+Week+getIntent().getStringExtra("Stime")+
                    getIntent().getStringExtra("sairdrome")+"-"+getIntent().getStringExtra("eairdrome"));
        }else {
            ticketzh.setText(getIntent().getStringExtra("eairdrome")+"-"+getIntent().getStringExtra("sairdrome"));
        }

        // jso is still empty on this first fetch, so it is not cleared here as it is before later
        // fetches.
        getData();

    }

    /**
     * Lists the chosen passengers from list and reuses rows through ViewHolder. Each row's delete
     * icon edits list in place and updates the totals, the coupons and sb.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // list is null until the first passenger result, which gives an empty list view.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder hodler;
            // A new row is inflated only when none is recycled; otherwise the cached holder comes
            // from the tag.
            if (convertView == null) {
                hodler = new ViewHolder();
                convertView = View.inflate(Fight_TicketActivity.this,
                        R.layout.book_air_ticket_listview_item, null);

                hodler.jiname = (TextView) convertView.findViewById(R.id.jiname);
                hodler.jinum = (TextView) convertView.findViewById(R.id.jinum);

                hodler.iv_perdel = (ImageView) convertView.findViewById(R.id.iv_perdel);

                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }

            final Person person = (Person) list.get(position);

            hodler.jiname.setText(person.getName());

            // Shows document type and number joined by a colon.
            hodler.jinum.setText(person.getNumtyp() + ":" + person.getCert());

            // 从集合中删除一个元素
            hodler.iv_perdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // sb is reset before the remaining ids are joined again. For example, deleting
                    // 9 from 7, 9 and 12 gives "7,12".
                    sb = new StringBuffer();
                    list.remove(position);// 调用集合删除方法

                    myAdapter.notifyDataSetChanged();// 让适配器处理数据

                    tv_accin.setText("航空意外险 ¥40/人X" + list.size());
                    tv_retic.setText("云帆退票险 ¥55/人X" + list.size());

                    // The total after a deletion is the per-person price in sum times the remaining count, plus
                    // 20 while 发票 is ticked, kept in sumc for a later tick or untick. For
                    // example, 900 × 2 = 1800.
                    int sums = sum;
                    sumc = sums * list.size() + ("1".equals(voucher) ? 20 : 0);
                    book_money.setText("¥  " + sumc);
                    book_moneya.setText("¥  " + sumc);

                    // The coupon price follows the new total, and old coupons are cleared before
                    // the refetch.
                    price_yhq=""+sumc;
                    jso.clear();
                    getData();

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

            // Overwritten on every bind, so it holds the id of the last row drawn.
            listid = person.getId();

            return convertView;
        }

    }

    /**
     * Caches one passenger row's name view, document view and delete icon so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        public TextView jiname;//乘机人姓名
        public TextView jinum;//乘机人号码
        public ImageView iv_perdel;//删除乘车人
    }


}
