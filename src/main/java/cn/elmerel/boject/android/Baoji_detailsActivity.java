/*
 * Shows the details of one chartered aircraft on a route, and lets the user pick departure and
 * return dates and a gift before booking. onCreate reads the intent extras and the stored key,
 * then Get_detail fetches the data on a worker thread and posts it as message 1 to handler. On the
 * main thread, handleMessage passes the data to getServices, which fills the price and image
 * fields plus the URLS and URLSA arrays, and then binds the gift list and the gallery. The pay
 * button runs Get_Preserve, whose message 2 opens BaoBookTicketActivity or the login screen.
 * ticjet_id and ticjet_name are shared state: the gift adapter's getView writes them, and
 * Get_Preserve sends them.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Baoji_detailsActivity extends Activity implements Handler.Callback,View.OnClickListener,AdapterView.OnItemClickListener {
    private TextView tv_title, baodetails_money,prive_basic,prive_art, prive_jka,prive_within,prive_ministry,baojitext;
    private TextView baoversion, baoprice;
    private ListView lv_gift;
    private ScrollView sv;
    /**
     * urla holds the basic-parameter image URL that getServices sets and the first tab reloads;
     * url and urlb are overwritten by the two adapters for each row they draw.
     */
    private String url, urla,urlb;
    private ImageView iv_back,baoji_img;  //返回键
    private ImageView bao_tu;
    private Button baodetails_pay;
    private RelativeLayout prive_rel,prive_relati,prive_relatia,prive_relatib,prive_relatic;
    private  LinearLayout baojilinear;
    private String SP_MS;
    //判断是否是单程
    private String is_return;
    private String baodate2;
    private String baodate;
    private String person_url,baoid;
    /**
     * URLS is parallel to the gift list and URLSA to the recommend list, by index, so each adapter
     * can look up a row's image by position.
     */
    private String[] URLS,URLSA;
    private JSONObject object,objecta;
    /**
     * getServices builds both lists: jso holds the gifts shown in lv_gift and jsoa holds the
     * recommended aircraft shown in gallery.
     */
    private ArrayList<Query_bin> jso,jsoa;
    private Gallery gallery;
    private MyAdapter myAdapter;
    /**
     * ticjet_id and ticjet_name hold the selected gift; BaoDetaildapter.getView writes them
     * whenever a checked row, or row 0 in the default state, is drawn.
     */
    private String city1, city2, ticjet_id, ticjet_name, the_price, front_money,go_time,return_time;
    private String wzposition,airplane_type;
    private String front_money_price;
    private String  technical_parameters,
            external_img,
            interior_img,
            analyse;
    private String airdrome_name1, airdrome_name2,key;
    private TextView baojidetails_data1,baojidetails_data;  //日期
    private ProgressDialog progressDialog;

    //为"3"时礼品列表默认选中第一项
    private String PD="3";
    private FristInterface frist = new FristInterface();
    /**
     * Built during activity construction on the main thread, so messages from the worker threads
     * are handled on the UI thread.
     */
    private Handler handler = new Handler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays up until handleMessage gets a reply and dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        SharedPreferences sharedPreferences =getSharedPreferences("lanbj",Context.MODE_PRIVATE);
        // key defaults to an empty string when none is stored; it is sent with the booking request
        // and removed on code 700.
        key = sharedPreferences.getString("key","");
        baodate =getIntent().getStringExtra("baodate");
        baodate2 =getIntent().getStringExtra("baodate2");
        baoid =getIntent().getStringExtra("baoid");
        city1 = getIntent().getStringExtra("city1");
        city2 = getIntent().getStringExtra("city2");
        airdrome_name1 = getIntent().getStringExtra("airdrome_name1");
        airdrome_name2 = getIntent().getStringExtra("airdrome_name2");
        is_return=getIntent().getStringExtra("is_return");
        setContentView(R.layout.activity_baoji_details);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("飞机详细");
        baoversion = (TextView) findViewById(R.id.baoversion);
        baoprice = (TextView) findViewById(R.id.baoprice);
        lv_gift = (ListView) findViewById(R.id.lv_gift);
        baodetails_money=(TextView)findViewById(R.id.baodetails_money);
        bao_tu=(ImageView)findViewById(R.id.bao_tu);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        baoji_img=(ImageView)findViewById(R.id.baoji_img);
        baodetails_pay=(Button)findViewById(R.id.baodetails_pay);
        prive_basic=(TextView)findViewById(R.id.prive_basic);
        prive_art=(TextView)findViewById(R.id.prive_art);
        prive_jka=(TextView)findViewById(R.id.prive_jka);
        prive_within=(TextView)findViewById(R.id.prive_within);
        prive_ministry=(TextView)findViewById(R.id.prive_ministry);
        baojitext=(TextView)findViewById(R.id.baojitext);
        prive_rel=(RelativeLayout)findViewById(R.id.prive_rel);
        prive_relati=(RelativeLayout)findViewById(R.id.prive_relati);
        prive_relatia=(RelativeLayout)findViewById(R.id.prive_relatia);
        prive_relatib=(RelativeLayout)findViewById(R.id.prive_relatib);
        prive_relatic=(RelativeLayout)findViewById(R.id.prive_relatic);
        baojilinear=(LinearLayout)findViewById(R.id.baojilinear);
        sv = (ScrollView) findViewById(R.id.act_solution_sv);
        // Keeps the scroll view at the top when the screen opens.
        sv.smoothScrollTo(0, 0);
        //添加监听
        baodetails_pay.setOnClickListener(this);
        prive_basic.setOnClickListener(this);
        prive_art.setOnClickListener(this);
        prive_jka.setOnClickListener(this);
        prive_within.setOnClickListener(this);
        prive_ministry.setOnClickListener(this);
        iv_back.setOnClickListener(this);  //返回上次按钮
        gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setOnItemClickListener(this);
        baojidetails_data = (TextView) findViewById(R.id.baojidetails_data);
        baojidetails_data1 = (TextView) findViewById(R.id.baojidetails_data1);
        baojidetails_data1.setOnClickListener(this);
        baojidetails_data.setOnClickListener(this);
        baojidetails_data1.setText(baodate2);
        baojidetails_data.setText(baodate);
        // When is_return is "2", the return-date row and its label are hidden, so only the
        // departure date is shown.
        if(is_return.equals("2")){
            baojilinear.setVisibility(View.GONE);
            baojitext.setVisibility(View.GONE);
        }

        // Runs last, because the request needs baoid, city1 and city2, which are read above.
        Get_detail();
    }

    @Override
    public void onClick(View v) {
        Intent intent2;
        Intent intent3;
        // The five prive_* tabs each highlight their own label in dark blue (0, 62, 90), grey out
        // the other four, show one matching RelativeLayout and load one image into bao_tu: basic
        // uses urla and prive_relati, art uses technical_parameters and prive_relatia, jka uses
        // external_img and prive_relatib, within uses interior_img and prive_relatic, and ministry
        // uses analyse and prive_rel.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.baodetails_pay:
                Get_Preserve();
                break;
            case R.id.baojidetails_data: //要去的时间
                intent2 = new Intent(this, CalendardayActivity.class);
                // Request code 3 routes the picked date to the departure field in
                // onActivityResult; code 4 below routes it to the return field.
                startActivityForResult(intent2, 3);
                break;
            case R.id.baojidetails_data1: //返回时间
                intent3 = new Intent(this, CalendardayActivity.class);
                startActivityForResult(intent3, 4);
                break;
            case R.id.prive_basic:
                // urla and the other image URLs stay null until getServices has run, so tapping a
                // tab before the data arrives loads nothing.
                Glide.with(this).load(urla).into(bao_tu);
                prive_basic.setTextColor(Color.rgb(0, 62, 90));
                prive_art.setTextColor(Color.rgb(125, 125, 125));
                prive_jka.setTextColor(Color.rgb(125, 125, 125));
                prive_within.setTextColor(Color.rgb(125, 125, 125));
                prive_ministry.setTextColor(Color.rgb(125, 125, 125));
                prive_relati.setVisibility(View.VISIBLE);
                prive_relatia.setVisibility(View.INVISIBLE);
                prive_relatib.setVisibility(View.INVISIBLE);
                prive_relatic.setVisibility(View.INVISIBLE);
                prive_rel.setVisibility(View.INVISIBLE);
                break;
            case R.id.prive_art: //技术参数
                prive_art.setTextColor(Color.rgb(0, 62, 90));
                prive_basic.setTextColor(Color.rgb(125, 125, 125));
                prive_jka.setTextColor(Color.rgb(125, 125, 125));
                prive_within.setTextColor(Color.rgb(125, 125, 125));
                prive_ministry.setTextColor(Color.rgb(125, 125, 125));
                prive_relatia.setVisibility(View.VISIBLE);
                prive_relati.setVisibility(View.INVISIBLE);
                prive_relatib.setVisibility(View.INVISIBLE);
                prive_relatic.setVisibility(View.INVISIBLE);
                prive_rel.setVisibility(View.INVISIBLE);
                Glide.with(this).load(technical_parameters).into(bao_tu);
                break;
            case R.id.prive_jka:
                Glide.with(this).load(external_img).into(bao_tu);
                prive_jka.setTextColor(Color.rgb(0, 62, 90));
                prive_art.setTextColor(Color.rgb(125, 125, 125));
                prive_basic.setTextColor(Color.rgb(125, 125, 125));
                prive_within.setTextColor(Color.rgb(125, 125, 125));
                prive_ministry.setTextColor(Color.rgb(125, 125, 125));
                prive_relatib.setVisibility(View.VISIBLE);
                prive_relatia.setVisibility(View.INVISIBLE);
                prive_relati.setVisibility(View.INVISIBLE);
                prive_relatic.setVisibility(View.INVISIBLE);
                prive_rel.setVisibility(View.INVISIBLE);
                break;
            case R.id.prive_within: //飞机内部设施图
                Glide.with(this).load(interior_img).into(bao_tu);
                prive_within.setTextColor(Color.rgb(0, 62, 90));
                prive_art.setTextColor(Color.rgb(125, 125, 125));
                prive_jka.setTextColor(Color.rgb(125, 125, 125));
                prive_basic.setTextColor(Color.rgb(125, 125, 125));
                prive_ministry.setTextColor(Color.rgb(125, 125, 125));
                prive_relatic.setVisibility(View.VISIBLE);
                prive_relatia.setVisibility(View.INVISIBLE);
                prive_relatib.setVisibility(View.INVISIBLE);
                prive_relati.setVisibility(View.INVISIBLE);
                prive_rel.setVisibility(View.INVISIBLE);
                break;
            case R.id.prive_ministry:
                Glide.with(this).load(analyse).into(bao_tu);
                prive_ministry.setTextColor(Color.rgb(0, 62, 90));
                prive_art.setTextColor(Color.rgb(125, 125, 125));
                prive_jka.setTextColor(Color.rgb(125, 125, 125));
                prive_within.setTextColor(Color.rgb(125, 125, 125));
                prive_basic.setTextColor(Color.rgb(125, 125, 125));
                prive_rel.setVisibility(View.VISIBLE);
                prive_relatia.setVisibility(View.INVISIBLE);
                prive_relatib.setVisibility(View.INVISIBLE);
                prive_relatic.setVisibility(View.INVISIBLE);
                prive_relati.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
    /**
     * 当item被点击时自动回调
     * AdapterView<?> parent    点击的AdapterView
     * View view                当前被点击的那个view
     * int position             当前被点击的条目的下标
     * long id                  被点击的id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取对应数据
        Query_bin que= (Query_bin) parent.getAdapter().getItem(position);
        // Opens a new instance of this screen for the tapped recommended aircraft, with the same
        // route and trip type; only the departure date carries over, since baodate2 is not put
        // into the bundle.
        String id_priv=que.getId();
        String baodatea =baojidetails_data.getText().toString();
        Intent intent = new Intent(Baoji_detailsActivity.this,Baoji_detailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("baodate", baodatea);
        bundle.putString("baoid",id_priv);
        bundle.putString("is_return",is_return);
        bundle.putString("city1", city1);
        bundle.putString("city2", city2);
        bundle.putString("airdrome_name1", airdrome_name1);
        bundle.putString("airdrome_name2", airdrome_name2);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result, for example when the calendar is closed without a choice, leaves both
        // dates unchanged.
        if (data != null) {
            Bundle bundle = data.getExtras();
            int day = bundle.getInt("day");
            int month = bundle.getInt("month");
            int year = bundle.getInt("year");
            bundle.getString("city");
            bundle.getString("wxm");
            bundle.getString("airdrome_name");
            // The calendar returns a zero-based month, so 1 is added and single digits are padded:
            // month 8 and day 5 become "09" and "05", giving year-09-05.
            month += 1;
            String PD_Months;
            if(month==10||month==11||month==12){
                PD_Months=""+month;
            }else{
                PD_Months="0"+month;
            }
            String PD_Day;
            if(day==1||day==2||day==3||day==4||day==5||day==6||day==7||day==8||day==9){
                PD_Day="0"+day;
            }else {
                PD_Day=""+day;
            }
            // The request code from onClick decides which date field receives the formatted text.
            switch (requestCode) {
                case 3:
                    baojidetails_data.setText(year + "-" + PD_Months + "-" + PD_Day);
                    break;
                case 4:
                    baojidetails_data1.setText(year + "-" + PD_Months + "-" + PD_Day);
                    break;
            }
        }
    }

    /**
     * 子线程连接数据
     */
    public void Get_Preserve() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The dates are taken from the TextViews at the moment pay is tapped, so the
                // server gets whatever the user last picked.
                go_time=baojidetails_data.getText().toString();  //出发时间
                return_time = baojidetails_data1.getText().toString();//返回时间
                // ticjet_id is the gift that is currently selected in the list; it is only set
                // once the gift adapter has drawn rows.
                JSONObject jsonObject = frist.preserve(key,baoid, go_time,return_time,
                        ticjet_id,city1 ,city2 );
                Message msg = new Message();
                // what = 2 marks the booking reply, so handleMessage can tell it apart from the
                // detail reply (what = 1).
                msg.what = 2;
                msg.obj = jsonObject;
                handler.sendMessage(msg);
                Log.v("demo","jsonObject="+jsonObject);
            }
        }.start();
    }
    /**
     * 子线程连接数据
     */
    public void Get_detail() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Asks for the aircraft's details, gifts and recommendations for this route; the
                // result may be null, and handleMessage checks for that.
                JSONObject jsonObject = frist.chardetail(baoid,city1,city2);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = jsonObject;
                handler.sendMessage(msg);
            }
        }.start();

    }
    /**
     * 子线程用handler传递消息在这里收消息
     */

    @Override
    public boolean handleMessage(Message msg) {

        // Both branches dismiss the progress dialog before looking at the reply, so a failed or
        // null reply still removes it.
        switch (msg.what) {
            case 1:
                JSONObject Js = (JSONObject) msg.obj;
                progressDialog.dismiss();
                // A null object leaves the screen empty except for the data from the intent; a
                // code other than 200 shows an empty-route toast instead.
                if(Js!=null){
                    try {
                        if (Js.getInt("code") == 200) {
                            String json_array = Js.getString("datas");
                            // getServices must finish before the adapters are made, because it
                            // fills jsoa, URLS and URLSA, which both adapters read by position; a
                            // JSONException stops the binding and is only printed.
                            jso = getServices(json_array);
                            BaoDetaildapter adapter = new BaoDetaildapter(jso);
                            lv_gift.setAdapter(adapter);
                            myAdapter=new MyAdapter(jsoa);
                            gallery.setAdapter(myAdapter);
                            // Selects the first recommended aircraft in the gallery as the initial
                            // item.
                            gallery.setSelection(0);
                        } else {
                            Toast.makeText(this, "该航线查询空", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                JSONObject Jsa = (JSONObject) msg.obj;
                progressDialog.dismiss();
                if (Jsa!=null) {
                    try {
                        if (Jsa.getInt("code") == 200) {
                            //订单号
                            String order_id = Jsa.getJSONObject("datas").getString("order_id");
                            go_time=baojidetails_data.getText().toString();  //要去的时间
                            Intent intent = new Intent(this,BaoBookTicketActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("go_time", go_time);
                            bundle.putString("city1", city1);
                            bundle.putString("city2", city2);
                            bundle.putString("ticjet_id", ticjet_id);
                            bundle.putString("airplane_type", airplane_type);
                            bundle.putString("wzposition", wzposition);
                            bundle.putString("ticjet_name", ticjet_name);
                            bundle.putString("front_money",front_money);
                            bundle.putString("the_price", the_price);
                            bundle.putString("front_money_price", front_money_price);
                            bundle.putString("SP_MS", SP_MS);
                            bundle.putString("order_id", order_id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if(Jsa.getInt("code")==700) {
                            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                            SharedPreferences sharedPreferences = getSharedPreferences("lanbj",
                                    Context.MODE_PRIVATE);
                            sharedPreferences.edit().remove("key").commit();
                            sharedPreferences.edit().remove("password").commit();
                            Intent intent = new Intent(this, LoginUserActivity.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Returning false lets the Handler run its own handleMessage too; for this plain Handler
        // that does nothing.
        return false;
    }



    /**
     * 解析json数据（list数据）
     */
    public ArrayList<Query_bin> getServices(String res) throws JSONException {
        ArrayList<Query_bin> citys = null;
        // datas is parsed as an object, and its hangar_info is itself a JSON string that is parsed
        // a second time; optString gives "" for missing keys.
        object = new JSONObject(res);
        String resa = object.getString("hangar_info");
        objecta = new JSONObject(resa);
        wzposition=objecta.optString("position");
        airplane_type=objecta.optString("aircraft_type");
        // "1" selects the return-trip price fields; any other value selects the one-way fields.
        if(is_return.equals("1")){
            front_money=objecta.optString("front_money_return");
            front_money_price=objecta.optString("front_money_return_price");
            the_price=objecta.optString("the_return_html");
        }else {
            front_money=objecta.optString("front_money");
            front_money_price=objecta.optString("front_money_price");
            the_price=objecta.optString("the_oneway_html");
        }
        SP_MS=objecta.optString("aircraft_type");
        // Each image URL is the server's imgheardurl prefix followed by a relative path; a missing
        // part simply adds "".
        technical_parameters=objecta.optString("imgheardurl")+objecta.optString("technical_parameters");
        external_img=objecta.optString("imgheardurl")+objecta.optString("external_img");
        interior_img=objecta.optString("imgheardurl")+objecta.optString("interior_img");
        analyse=objecta.optString("imgheardurl")+objecta.optString("analyse");
        baoversion.setText(SP_MS);
        // Fills the price labels and loads the header image and the default basic-parameter image,
        // which match the initial tab state.
        baoprice.setText("￥"+the_price);
        baodetails_money.setText("总计:￥"+front_money);
        urla=objecta.optString("imgheardurl")+objecta.optString("essential_parameter");
        String urlc =objecta.optString("imgheardurl")+objecta.optString("detailed_img");
        Glide.with(this).load(urlc).centerCrop().into(baoji_img);
        //基本参数
        Glide.with(this).load(urla).into(bao_tu);
        // getJSONArray throws if gift_info is missing, and handleMessage catches it, so no list is
        // bound.
        JSONArray array = object.getJSONArray("gift_info");
        // URLS is sized to the gift count, so URLS[i] and citys.get(i) always describe the same
        // gift.
        URLS=new String[array.length()];
        if (array != null&&!array.equals("[]")) {
            citys = new ArrayList<Query_bin>();
            for (int i = 0; i < array.length(); i++) {
                Query_bin que = new Query_bin();
                JSONObject object = array.getJSONObject(i);
                que.setId(object.optString("id"));
                que.setStore_id(object.optString("store_id"));
                que.setGift_name(object.optString("gift_name"));
                que.setGift_image(object.optString("gift_image"));
                que.setGift_price(object.optString("gift_price"));
                que.setGift_num(object.optString("gift_num"));
                que.setGift_grade(object.optString("gift_grade"));
                // Stores the raw gift_image value; BaoDetaildapter adds its own base path in
                // front.
                person_url=object.optString("gift_image");
                URLS[i]=person_url;
                citys.add(que);
            }
            //图集隶属关系
            JSONArray array_4 = object.getJSONArray("recommend_info");
            jsoa = new ArrayList<Query_bin>();
            URLSA=new String[array_4.length()];
            if (array_4 != null&&!array_4.equals("[]")) {
                for (int j = 0; j < array_4.length(); j++) {
                    Query_bin car1=new Query_bin();
                    JSONObject object1 = array_4.getJSONObject(j);
                    car1.setId(object1.optString("id"));
                    car1.setVersion(object1.optString("aircraft_type"));
                    // Each recommended aircraft keeps its id and type in jsoa and its full image
                    // URL at the same index in URLSA.
                    URLSA[j]=object1.optString("imgheardurl")+object1.optString("recommend_img");
                    jsoa.add(car1);
                }
            }
        }
        // Returns the gift list for lv_gift; the prices and URLs come back through fields.
        return citys;
    }

    /**
     * Drives the gallery of recommended aircraft: each cell shows the type name over a darkened
     * image, and a tap goes to onItemClick.
     */
    private class MyAdapter extends BaseAdapter {
        private Query_bin query;
        ArrayList<Query_bin> findworks;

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

            // A new view is inflated on each call and convertView is not used.
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = View.inflate(Baoji_detailsActivity.this, R.layout.baoji_details_item, null);
            holder.tv1 =  (TextView) view.findViewById(R.id.baodetails_name);
            holder.mImageView= (ImageView) view.findViewById(R.id.iv_image);
            //添加关联图集的文字和图片
            holder.tv1.setText(query.getVersion());
            //创建一个Matrix对象
            ColorMatrix matrix = new ColorMatrix();
            // The matrix keeps each colour and the alpha as they are and subtracts 40 from red,
            // green and blue; a channel of 200 becomes 160, and anything under 40 becomes 0.
            int brightness = -40;
            matrix.set(new float[]{1 , 0, 0, 0, brightness,
                    0, 1, 0, 0, brightness,
                    0, 0, 1, 0, brightness,
                    0, 0, 0, 1, 0});
            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
            holder.mImageView.setColorFilter(cmcf );
            // Uses position to index URLSA, which getServices keeps aligned with findworks.
            urlb=URLSA[position];
            Glide.with(Baoji_detailsActivity.this).load(urlb).centerCrop().into(holder.mImageView);
            return view;
        }

        class HolderView {
            TextView tv1;
            ImageView mImageView;
        }
    }

    /**
     * Drives the gift list as a single choice: states maps each row position, as a string, to
     * whether its radio is checked, and the checked row becomes ticjet_id and ticjet_name.
     */
    class BaoDetaildapter extends BaseAdapter {
        private Query_bin query;
        ArrayList<Query_bin> findworks;

        public BaoDetaildapter(ArrayList<Query_bin> findworks) {
            this.findworks = findworks;
        }
        Boolean flag = true;
        /**
         * Keys are position strings such as "0"; getView adds a false entry for each row it draws
         * that has none.
         */
        HashMap<String, Boolean> states = new HashMap<String, Boolean>();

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

            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = LayoutInflater.from(Baoji_detailsActivity.this).inflate(R.layout.ticketdetail_listview, null);
            holder.tv1 = (TextView) view.findViewById(R.id.detail_name);
            holder.tv2 = (TextView) view.findViewById(R.id.detail_num);
            holder.tv3 = (TextView) view.findViewById(R.id.detail_price);
            holder.mImageView = (ImageView) view.findViewById(R.id.iv_gift);
            holder.tv1.setText(query.getGift_name());
            holder.tv2.setText("数量:" + query.getGift_num() + "份");
            holder.tv3.setText(query.getGift_price());
            //加载图片
            url = "http://files.example/data/upload/plane/gift/" + "1/" + URLS[position];
            Glide.with(Baoji_detailsActivity.this).load(url).centerCrop().into(holder.mImageView);
            final RadioButton radio = (RadioButton) view.findViewById(R.id.sltrue_btn);
            holder.rdBtn = radio;
            // A tap clears every row to false, leaves the default mode, stores this row's checked
            // state and redraws, so at most one row stays checked.
            holder.rdBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (String key : states.keySet()) {
                        states.put(key, false);
                        PD="4";
                    }
                    states.put(String.valueOf(position), radio.isChecked());
                    BaoDetaildapter.this.notifyDataSetChanged();
                }
            });
            boolean res;
            // A missing or false entry draws the row unchecked and records false; a true entry
            // marks this row's gift as the chosen one.
            if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
                res = false;
                states.put(String.valueOf(position), false);
            } else {
                res = true;
                ticjet_id = query.getId();
                ticjet_name = query.getGift_name();
            }
            holder.rdBtn.setChecked(res);
            // Until a radio is tapped, row 0 is drawn checked and every row drawn resets ticjet_id
            // and ticjet_name to the first gift; with three gifts, all three draws pick gift 0,
            // and after the user taps row 2 the redraw picks gift 2 instead.
            if(PD.equals("3")){
                int selectedPosition = 0;
                if (selectedPosition == position) {
                    holder.rdBtn.setChecked(true);
                }
                query = findworks.get(0);
                ticjet_id = query.getId();         //类型ID
                ticjet_name = query.getGift_name();  //类型名
            }


            view.setTag(holder);
            query = findworks.get(position);


            return view;
        }

        class HolderView {
            TextView tv1, tv2, tv3, tv4, tv5, tv6;
            ImageView mImageView;
            RadioButton rdBtn;
        }
    }

    }
