/*
 * Shows the one-key charter search screen: the user picks departure and arrival cities and dates
 * through child activities, switches between one-way and round-trip, and the query button sends
 * the choices on to Bao_JiActivity. On creation a progress dialog is shown and Get_charterplane
 * fetches recommendation data on a background thread. The result comes back as a message to
 * handleMessage on the main thread, which dismisses the dialog and has getServices fill the
 * featured-deal header and the *_see fields. The frist_class_see button later sends those fields
 * on. Back navigation and the bottom tab buttons all open MainActivity, and where one is set, an
 * onekey extra chooses the target.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.fragment.BackHandledInterface;
import cn.elmerel.boject.fragment.BaseFragment;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键包机
 */
public class OneKeyCharterActivity extends Activity implements View.OnClickListener, Handler.Callback, AdapterView.OnItemClickListener, BackHandledInterface {
    private Button btn_query;
    /**
     * Client whose yjbj call is made from the worker thread in Get_charterplane.
     */
    private FristInterface frist = new FristInterface();
    /**
     * Shown at the start of onCreate and dismissed only when handleMessage receives message 1.
     */
    private ProgressDialog progressDialog;
    /**
     * Created during construction on the main thread with this activity as callback, so messages
     * sent from the worker thread are handled by handleMessage on the main thread.
     */
    private Handler handler = new Handler(this);
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_city_address;
    private TextView tv_city_address1;
    private TextView tv_city_address2;
    private TextView tv_city_address3;
    /**
     * Airport codes and names start as these defaults and are replaced by onActivityResult for
     * request codes 1 and 2; the names are passed to Bao_JiActivity by the query button.
     */
    private String wxm1 = "SZX";
    private String wxm2 = "PEK";
    private String airdrome_name1 = "宝安国际机场";
    private String airdrome_name2 = "首都国际机场";
    private FrameLayout fl_contain;
    /**
     * Extra read from the launching intent: "1" makes back navigation open MainActivity without
     * extras, and any other value, including null, adds onekey "3".
     */
    private String wu;
    private LinearLayout btn_activity;
    private LinearLayout btn_hd;
    private LinearLayout btn_message;
    private LinearLayout my_class;
    private TextView frist_class_date;
    private TextView recommended;
    private TextView frist_class_see;
    /**
     * Featured-deal id, date and price, filled by getServices and sent by the frist_class_see
     * click; they stay null until a fetch succeeds.
     */
    private String id_frist_see;
    private String datetime_see;
    private String price_see;
    private LinearLayout ll_back_data;
    private TextView btn_one_way;
    private TextView btn_back_way;
    /**
     * "1" means one-way and "2" means round-trip; set by the two toggle buttons and read by the
     * query button.
     */
    private String is_return = "1";
    private String baodate;
    private String baodate2;
    private String city1;
    private String city2;
    private ImageView iv_jiantou;
    /**
     * The parsed datas object from the latest successful response, kept by getServices.
     */
    private JSONObject object1;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before the layout is set and stays up until the background fetch
        // started at the end of this method reports back.
        progressDialog = new ProgressDialog(OneKeyCharterActivity.this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        wu = getIntent().getStringExtra("wu");
        setContentView(R.layout.business_charter_activity);
        fl_contain = (FrameLayout) findViewById(R.id.fl_containaa);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("一键包机");
        btn_query = (Button) findViewById(R.id.btn_query);
        btn_query.setOnClickListener(this);
        tv_city_address = (TextView) findViewById(R.id.tv_city_address); // 从哪
        tv_city_address.setOnClickListener(this);
        tv_city_address1 = (TextView) findViewById(R.id.tv_city_address1); // 到哪
        tv_city_address1.setOnClickListener(this);
        tv_city_address2 = (TextView) findViewById(R.id.tv_city_address2); // 出发时间
        tv_city_address2.setOnClickListener(this);
        tv_city_address3 = (TextView) findViewById(R.id.tv_city_address3); // 返程时间
        tv_city_address3.setOnClickListener(this);
        ll_back_data = (LinearLayout) findViewById(R.id.ll_back_data);
        iv_jiantou = (ImageView) findViewById(R.id.iv_jiantou);//筛选箭头
        btn_one_way = (TextView)findViewById(R.id.btn_one_way);//单程
        btn_one_way.setOnClickListener(this);
        btn_back_way = (TextView)findViewById(R.id.btn_back_way);
        btn_back_way.setOnClickListener(this);
        btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
        btn_activity.setOnClickListener(this);
        btn_hd = (LinearLayout) findViewById(R.id.btn_hd);
        btn_hd.setOnClickListener(this);
        btn_message = (LinearLayout) findViewById(R.id.btn_message);
        btn_message.setOnClickListener(this);
        my_class = (LinearLayout) findViewById(R.id.my_class);
        my_class.setOnClickListener(this);
        frist_class_date = (TextView)findViewById(R.id.frist_class_date);// 日期
        recommended= (TextView)findViewById(R.id.recommended); //优惠
        frist_class_see = (TextView)findViewById(R.id.frist_class_see); // 查看
        frist_class_see.setOnClickListener(this);
        // Both date fields start as today in yyyy-MM-dd, the same pattern the query button parses,
        // so a round-trip query made without picking dates compares equal and goes ahead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str = sdf.format(new Date());
        tv_city_address2.setText(str);//出发时间初始值设定为当天
        tv_city_address3.setText(str);//返回时间初始值设定为当天
        // Started last, after every view it writes to has been found, because getServices later
        // sets frist_class_date and recommended.
        Get_charterplane();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same branching as the back key in onKeyDown; MainActivity is started without
            // finishing this activity.
            case R.id.iv_back:
                if ("1".equals(wu)) {
                    Intent intent = new Intent(OneKeyCharterActivity.this, MainActivity.class);
                    startActivity(intent);
                }else{
                    Intent intentac = new Intent(OneKeyCharterActivity.this,MainActivity.class);
                    intentac.putExtra("onekey","3");
                    startActivity(intentac);
                }
                break;
            case R.id.tv_city_address:
                // Request codes 1 to 4 tell onActivityResult which field the picked city or date
                // belongs to.
                Intent intent = new Intent(OneKeyCharterActivity.this,CityActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_city_address1:
                Intent intent1 = new Intent(OneKeyCharterActivity.this,CityActivity.class);
                startActivityForResult(intent1, 2);
                break;
            case R.id.tv_city_address2://出发日期
                Intent intent2 = new Intent(OneKeyCharterActivity.this,CalendardayActivity.class);
                startActivityForResult(intent2, 3);
                break;
            //精品特惠
            case R.id.frist_class_see:
                // Sends the featured deal captured by getServices with decide "2"; list items send
                // the same keys with decide "4" from onItemClick.
                Intent intente = new Intent(OneKeyCharterActivity.this,Preferential_Activity.class);
                Bundle bundle7 = new Bundle();
                bundle7.putString("id_frist", id_frist_see);
                bundle7.putString("datetime", datetime_see);
                bundle7.putString("price", price_see);
                bundle7.putString("decide", "2");
                intente.putExtras(bundle7);
                startActivity(intente);

                break;

            case R.id.btn_activity:
                // Only this tab finishes the activity; the other tab buttons leave it on the back
                // stack.
                Intent intent9 = new Intent(OneKeyCharterActivity.this,MainActivity.class);
                startActivity(intent9);
                finish();
                break;
            case R.id.btn_hd:
                Intent intent6 = new Intent(OneKeyCharterActivity.this,MainActivity.class);
                intent6.putExtra("onekey", "123");
                startActivity(intent6);
                break;
            case R.id.btn_message:
                Intent intent8 = new Intent(OneKeyCharterActivity.this,MainActivity.class);
                intent8.putExtra("onekey","2");
                startActivity(intent8);
                break;
            case R.id.my_class:
                Intent intent10 = new Intent(OneKeyCharterActivity.this,MainActivity.class);
                intent10.putExtra("onekey", "5");
                startActivity(intent10);
                break;
            case R.id.btn_query:
                // Inputs are read from the displayed text at click time, so whatever
                // onActivityResult last wrote is what gets sent.
                baodate = tv_city_address2.getText().toString();
                baodate2 = tv_city_address3.getText().toString();
                city1 = tv_city_address.getText().toString();
                city2 = tv_city_address1.getText().toString();
                //如果是往返包机时
                if ("2".equals(is_return)) {
                    // Round trip: both dates are parsed with the pattern used to display them, and
                    // the query proceeds only if departure is not later than return, e.g.
                    // departure on the 5th and return on the 3rd of the same month gives compareTo
                    // 1 and shows the toast instead.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  //格式化时间 
                    Calendar c1 = Calendar.getInstance();//获取当前时间
                    Calendar c2 = Calendar.getInstance();

                    // If either text fails to parse, that Calendar keeps the current time set by
                    // getInstance and the comparison goes ahead with it; the exception is only
                    // logged.
                    try {
                        c1.setTime(df.parse(baodate));//出发
                        c2.setTime(df.parse(baodate2));//返回
                    } catch (ParseException e) {
                        Log.v("demo", "格式不正确");
                    }
                    // compareTo gives a negative value, zero or a positive value, so equal dates
                    // (result 0) are accepted.
                    int result = c1.compareTo(c2);
                    if (result <= 0) {
                        Intent intenta = new Intent(OneKeyCharterActivity.this,Bao_JiActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("city1", city1);
                        bundle.putString("city2", city2);
                        bundle.putString("baodate", baodate);
                        bundle.putString("baodate2", baodate2);
                        bundle.putString("airdrome_name1", airdrome_name1);
                        bundle.putString("airdrome_name2", airdrome_name2);
                        bundle.putString("is_return", "1");
                        intenta.putExtras(bundle);
                        startActivity(intenta);
                    } else {
                        Toast.makeText(OneKeyCharterActivity.this,"返回日期不能小于出发日期",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    //单程时
                    Intent intenta = new Intent(OneKeyCharterActivity.this,Bao_JiActivity.class);
                    // The one-way bundle carries no baodate2 key.
                    Bundle bundle = new Bundle();
                    bundle.putString("city1", city1);
                    bundle.putString("city2", city2);
                    bundle.putString("baodate", baodate);
                    bundle.putString("airdrome_name1", airdrome_name1);
                    bundle.putString("airdrome_name2", airdrome_name2);
                    bundle.putString("is_return", "2");
                    intenta.putExtras(bundle);
                    startActivity(intenta);
                }

                break;
            //单程
            case R.id.btn_one_way:
                // Besides setting the mode, this hides the return-date row and swaps the button
                // backgrounds and arrow image; the round-trip case below does the reverse.
                is_return = "1";
                btn_one_way.setBackgroundResource(R.mipmap.shangshi);
                btn_back_way.setBackgroundResource(R.mipmap.xia_tm);
                ll_back_data.setVisibility(View.GONE);
                iv_jiantou.setBackgroundResource(R.mipmap.frist_classtac_dc);
                break;
            //往返
            case R.id.btn_back_way:
                is_return = "2";
                btn_one_way.setBackgroundResource(R.mipmap.shang_tm);
                btn_back_way.setBackgroundResource(R.mipmap.xiashi);
                ll_back_data.setVisibility(View.VISIBLE);
                iv_jiantou.setBackgroundResource(R.mipmap.frist_classtac_wf);
                break;
            case R.id.tv_city_address3://返程日期
                Intent intent5 = new Intent(OneKeyCharterActivity.this,CalendardayActivity.class);
                startActivityForResult(intent5, 4);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key itself: opens MainActivity as the back arrow does and returns false
        // without calling super; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(wu)) {
                Intent intent = new Intent(OneKeyCharterActivity.this, MainActivity.class);
                startActivity(intent);
            }else{
                Intent intentac = new Intent(OneKeyCharterActivity.this,MainActivity.class);
                intentac.putExtra("onekey","3");
                startActivity(intentac);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String city;
        String wxm;
        String airdrome_name; //机场名称

        // Acts only when a result intent is present, so a picker closed without data leaves the
        // fields unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            // City and date pickers share this bundle layout; keys a picker does not set read as 0
            // or null, and the switch below ignores the values that do not apply to the request.
            int day = bundle.getInt("day");
            int month = bundle.getInt("month");
            int year = bundle.getInt("year");
            city = bundle.getString("city"); // 到哪
            wxm = bundle.getString("wxm");
            airdrome_name = bundle.getString("airdrome_name");
            String PD_Months, PD_Day;
            // 判断月与日
            month = month + 1;
            // The month is incremented just above, then months and days below 10 get a leading
            // zero so the text matches yyyy-MM-dd, e.g. a received month 2 and day 5 become "03"
            // and "05".
            if (month == 10 || month == 11 || month == 12) {
                PD_Months = month + "";
            } else {
                PD_Months = "0" + month;
            }

            if (day == 1 || day == 2 || day == 3 || day == 4 || day == 5
                    || day == 6 || day == 7 || day == 8 || day == 9) {
                PD_Day = "0" + day;
            } else {
                PD_Day = day + "";
            }
            // Request codes match those passed to startActivityForResult in onClick: 1 is the
            // departure city, 2 the arrival city, 3 the departure date, 4 the return date.
            switch (requestCode) {
                case 1: // 从哪
                    tv_city_address.setText(city);
                    wxm1 = wxm;
                    airdrome_name1 = airdrome_name;
                    break;
                case 2: // 到哪
                    tv_city_address1.setText(city);
                    wxm2 = wxm;
                    airdrome_name2 = airdrome_name;
                    break;
                case 3: // 出发日期
                    tv_city_address2.setText(year + "-" + PD_Months + "-" + PD_Day);
                    break;
                //返程时间
                case 4:
                    tv_city_address3.setText(year + "-" + PD_Months + "-" + PD_Day);
                    break;

                default:
                    break;
            }

        }
    }
    /**
     * Assigned from getServices in handleMessage.
     */
    private ArrayList<Query_bin> jso4;
    /**
     * Runs the yjbj request off the main thread and hands the JSONObject, possibly null, to
     * handleMessage as message 1; views are touched only later on the main thread.
     */
    public void Get_charterplane(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                JSONObject jsonObject=frist.yjbj();
                Message msg=new Message();
                // what 1 is the only case handleMessage acts on.
                msg.what = 1;
                msg.obj = jsonObject;
                handler.sendMessage(msg);
                Log.v("demo","jsonObject="+jsonObject);
            }
        }.start();
    }
    @Override
    public boolean handleMessage(Message msg) {
        JSONObject Js;
        switch (msg.what) {
            case 1:
                progressDialog.dismiss();
                Js = (JSONObject) msg.obj;
                if (Js != null) {
                    progressDialog.dismiss();
                    try {
                        // Code 200 means success and datas holds a JSON string for getServices;
                        // any other code shows the server's msg as a toast. A missing key throws
                        // JSONException, which is only printed.
                        if (Js.getInt("code") == 200) {
                            String json_array = Js.getString("datas");
                            jso4 = getServices(json_array);
                        } else {
                            Toast.makeText(OneKeyCharterActivity.this,Js.getString("msg"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                break;
            default:
                break;
        }
        return false;
    }
    // 选项的监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Expects the list adapter to hold Query_bin items, as MyAdapter does; passes the item's
        // id, date and price with decide "4".
        Query_bin que = (Query_bin) (parent.getAdapter().getItem(position));
        String id_frist = que.getId();
        String datetime = que.getDatetime();
        String price = que.getAircraft_price();
        Intent intent = new Intent(OneKeyCharterActivity.this,Preferential_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id_frist", id_frist);
        bundle.putString("datetime", datetime);
        bundle.putString("price", price);
        bundle.putString("decide", "4");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Adapter over a Query_bin list; getItemId returns the position, and getCount and getItem read
     * the list passed to the constructor.
     */
    class MyAdapter extends BaseAdapter {
        ArrayList<Query_bin> findworks;
        private Query_bin query;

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
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and fills four text views: start and end place, price
            // with a per-person suffix, and date with the seat count; the holder is stored as the
            // row's tag.
            Holderview holder = new Holderview();
            query = findworks.get(position);
            convertView = LayoutInflater.from(OneKeyCharterActivity.this).inflate(R.layout.business_charter_list, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.frist_from); // 从哪
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv_arr); // 到哪
            holder.tv3 = (TextView) convertView.findViewById(R.id.frist_money); // 钱
            holder.tv4 = (TextView) convertView.findViewById(R.id.frist_data); // 日期，座位数
            holder.tv1.setText(query.getStart_place());
            holder.tv2.setText(query.getEnd_place());
            holder.tv3.setText(query.getAircraft_price() + "/人");
            holder.tv4.setText(query.getDatetime() + "|座位数:" + query.getAircraft_seat());
            convertView.setTag(holder);
            query = findworks.get(position);
            return convertView;
        }

        /**
         * Holds the four text views of one row.
         */
        class Holderview {
            private TextView tv1;
            private TextView tv2;
            private TextView tv3;
            private TextView tv4;
        }
    }
// 解析
    public ArrayList<Query_bin> getServices(String res) throws JSONException {
        // Parses datas as an object, then parses its tj_top string as a second object. Flight date
        // and aircraft name go into the header, and id, flight date and aircraft_price_html go
        // into the *_see fields. A missing tj_top throws JSONException; missing inner keys become
        // empty strings through optString. The returned list is never filled, so the caller
        // receives null. It must run on the main thread because it sets views.
        ArrayList<Query_bin> citys = null;
        object1 = new JSONObject(res);
        String json_array1 = object1.getString("tj_top");
        JSONObject object = new JSONObject(json_array1);
        frist_class_date.setText(object.optString("flight_date"));
        recommended.setText(object.optString("aircraft_name"));
        id_frist_see = object.optString("id");
        datetime_see = object.optString("flight_date");
        price_see = object.optString("aircraft_price_html");

        return citys;

    }
    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {

    }

}
