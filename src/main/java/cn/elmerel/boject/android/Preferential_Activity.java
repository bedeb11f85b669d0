/*
 * Shows the detail screen of a flight product and lets the user book it. onCreate reads a login
 * key from the "lanbj" preferences and the extras id_frist, price and decide. It then starts two
 * worker threads: one fetches the product by id_frist and the other fetches the gift list for
 * price. Each thread posts its JSON result to a Handler bound to this activity, using a distinct
 * what code (1 product, 2 gifts, 3 order), so every view update happens in handleMessage on the
 * main thread. The stored product fields and the gift chosen in the gift list are read later, when
 * the booking button places an order. On success they are forwarded to one of three ticket screens
 * chosen by decide.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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

/**
 * 产品详情页
 *
 *
 */
public class Preferential_Activity extends Activity implements View.OnClickListener,Handler.Callback{

    /**
     * Product id given by the launching screen; sent to both the product info call and the order
     * call.
     */
    private String id_frist;
    /**
     * Filled in handleMessage case 1: P from aircraft_price_html, PA from aircraft_price and
     * ft_advance from aircraft_advance.
     */
    private String P,PA,ft_advance;
    private String scity, ecity;
    private String ticjet_name;
    /**
     * Id of the gift currently selected in lv_gift, written only by BusinessAirdapter.getView and
     * read by getorder and the booking bundles; it stays null until at least one gift row has been
     * drawn.
     */
    private String ticjet_id;
    private String person_url;
    private String url;
    /**
     * Gift image names in the same order as the gift rows, filled by getServices and read by
     * position in BusinessAirdapter.getView.
     */
    private String[] URLS;
    private JSONObject jsonObj;
    /**
     * Shared dialog field: the one shown in onCreate is closed by case 1, and each booking tap
     * replaces it with a new one that case 3 closes.
     */
    private ProgressDialog progressDialog;
    private FristInterface frist = new FristInterface();
    private TextView aircraft_model, aircraft_seat, flightdate, tv_title;
    private TextView tv_addressh,tv_addressq,tv_price,tv_price1,tv_originalprice;
    private ImageView iv_back,iv_image,imag_frist;//头部返回
    /**
     * Gift selection mode. "3" means no row has been tapped yet, so getView preselects the first
     * gift; a tap switches it to "4" and the tapped row then decides the gift.
     */
    private String PD = "3";
    /**
     * Created while the activity is constructed, so it is tied to the main thread's looper and
     * delivers worker results to handleMessage there.
     */
    private Handler handler = new Handler(this);
    private ListView lv_gift,lv_frist;
    private Button businee_dd;
    /**
     * Login key sent with the order request; "" when none is stored.
     */
    private String key;
    private String price;
    /**
     * jso holds the parsed gifts shown in lv_gift, and jso4 holds the desc entries shown in
     * lv_frist.
     */
    private ArrayList<Query_bin> jso,jso4;
    private String wzposition,airplane_type;
    /**
     * Type code from the launching intent; after a successful order it selects which ticket screen
     * opens.
     */
    private String decide;
    private String aircraft_price_html;
    private String sairdrome;
    private String eairdrome;
    private String end_airport;
    private String desc;
    private LinearLayout ll_imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before setContentView and kept up until the product reply (what 1) arrives,
        // whether that reply is null or not.
        progressDialog = new ProgressDialog(Preferential_Activity.this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        SharedPreferences share = getSharedPreferences("lanbj", MODE_PRIVATE);
        key = share.getString("key", "");
        setContentView(R.layout.activity_preferential_);
        id_frist=getIntent().getStringExtra("id_frist");
        price=getIntent().getStringExtra("price");
        // decide is only compared against fixed codes in case 3, after a booking succeeds.
        decide=getIntent().getStringExtra("decide");
        tv_title= (TextView) findViewById(R.id.tv_title);//头部标题
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_addressq= (TextView) findViewById(R.id.tv_addressq);
        tv_addressh= (TextView) findViewById(R.id.tv_addressh);
        aircraft_model= (TextView) findViewById(R.id.aircraft_model);
        aircraft_seat= (TextView) findViewById(R.id.aircraft_seat);
        flightdate= (TextView) findViewById(R.id.flightdate);
        tv_price1= (TextView) findViewById(R.id.tv_price1);
        tv_price= (TextView) findViewById(R.id.tv_price);
        lv_gift= (ListView) findViewById(R.id.lv_gift);
        businee_dd= (Button) findViewById(R.id.businee_dd);
        tv_originalprice= (TextView) findViewById(R.id.tv_originalprice);
        ll_imageview= (LinearLayout) findViewById(R.id.ll_imageview);
        lv_frist= (ListView) findViewById(R.id.lv_frist);
        imag_frist= (ImageView) findViewById(R.id.imag_frist);
        iv_back.setOnClickListener(this);//设置头部事件监听
        businee_dd.setOnClickListener(this);
        //调用产品信息接口
        GetPlaneinfo();
        //调用有没有送机票券
        checkGiveTicketCard();
    }


    @Override
    public void onClick(View v) {
        // Only the back icon and the booking button are registered with this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.businee_dd:
                // A new dialog replaces the field so that case 3 dismisses this one; getorder then
                // runs the request off the main thread.
                progressDialog = new ProgressDialog(Preferential_Activity.this);
                progressDialog.setMessage("加载中请稍等...");
                progressDialog.show();
                getorder();
                break;
        }
    }

    /**
     * 预订
     */
    public void getorder(){
        // frist.order returns its JSON synchronously, so it runs on a worker thread; its result,
        // which may be null, reaches handleMessage as what 3.
        new Thread(){
            public void run() {
                super.run();
                // Sends the login key, the selected gift id and the product id; ticjet_id is
                // whatever the gift list's getView last marked as selected.
                JSONObject js=frist.order(key,ticjet_id,id_frist,"1");
                Message m=new Message();//用于封装要传递的数据和消息
                m.what=3;
                m.obj=js;
                handler.sendMessage(m);//发送消息和数据给handler
            };
        }.start();

    }
    /**
     * 线程调用产品信息接口
     */
    public void GetPlaneinfo(){
        // Same worker-and-message pattern for the product info; the reply is also kept in jsonObj.
        new  Thread(){
            public void run() {
                super.run();
                jsonObj=frist.planeinfo(id_frist);
                Message m=new Message();
                m.what=1;
                m.obj= jsonObj;
                handler.sendMessage(m);
            }
        }.start();
    }

    /**
     * 判断是否送机票券
     */
    public void checkGiveTicketCard(){
        // Asks for the gifts offered for the price extra and delivers the reply as what 2.
        new  Thread(){
            public void run() {
                super.run();
                JSONObject jsonobject=frist.Gift_A(price);
                Message m=new Message();
                m.what=2;
                m.obj= jsonobject;
                handler.sendMessage(m);
            }
        }.start();
    }



    /**
     * Dispatches worker results by what: 1 fills the product views, 2 builds the gift list and 3
     * handles the order reply. Returning false lets the Handler also run its own handleMessage
     * after this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                JSONObject Js= (JSONObject) msg.obj;
                // Dismissed before the null check, so the dialog also closes when the request
                // returned null.
                progressDialog.dismiss();
                if(Js!=null){
                    try {
                        // getJSONObject throws if "datas" is missing, which lands in the catch and
                        // shows the failure toast. The optString calls below return "" for absent
                        // keys instead of throwing.
                        JSONObject temp=Js.getJSONObject("datas");
                        scity=temp.optString("start_place");
                        ecity=temp.optString("end_place");
                        P=temp.optString("aircraft_price_html");
                        PA=temp.optString("aircraft_price");
                        ft_advance=temp.optString("aircraft_advance");
                        // end_airport receives aircraft_name, eairdrome receives start_airport and
                        // sairdrome receives end_airport; the booking bundles pass them on under
                        // aircraft_name, eairdrome and sairdrome.
                        end_airport=temp.optString("aircraft_name");
                        eairdrome=temp.optString("start_airport");
                        sairdrome=temp.optString("end_airport");
                        wzposition=temp.optString("aircraft_seat");
                        aircraft_price_html=temp.optString("aircraft_price_html");
                        airplane_type=temp.optString("aircraft_type");
                        desc=temp.optString("desc");
                        tv_addressq.setText(scity);
                        tv_addressh.setText(ecity);
                        tv_title.setText("产品详情");
                        aircraft_model.setText(airplane_type);
                        aircraft_seat.setText(wzposition+"席位");
                        // The flight date comes from the "datetime" extra, not from the response.
                        flightdate.setText(getIntent().getStringExtra("datetime"));
                        tv_price1.setText("¥"+P);
                        tv_price.setText("¥"+ft_advance);
                        tv_originalprice.setText("原价：¥"+temp.optString("aircraft_originalprice_html"));
                        Glide.with(this).load(temp.optString("aircraft_image")).into(iv_image);
                        // "[,]" is a regex character class that matches one comma, so
                        // "a.jpg,b.jpg" yields two entries and an empty desc yields one empty
                        // entry. MyAdapter loads each entry as an image.
                        String[] strarray=desc.split("[,]");
                        ll_imageview.removeAllViews();
                        jso4 = new ArrayList<Query_bin>();
                        for (int i=0;i<strarray.length;i++)
                        {
                            Query_bin car1 = new Query_bin();
                            car1.setDesc(strarray[i]);
                            jso4.add(car1);
                        }
                        // A fresh adapter is set on each reply, replacing any earlier list.
                        MyAdapter adapter=new MyAdapter(jso4);
                        lv_frist.setAdapter(adapter);



                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this,"加载失败，请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
               // This case never dismisses the dialog. A null reply leaves lv_gift with no
               // adapter, so ticjet_id stays unset.
               JSONObject js= (JSONObject) msg.obj;
               if(js!=null){
                   // getServices takes text, so the object is serialized here and parsed again
                   // there.
                   String json_array=js.toString();
                   try {
                       jso = getServices(json_array);
                       BusinessAirdapter adapter=new BusinessAirdapter(jso);
                       lv_gift.setAdapter(adapter);

                   } catch (JSONException e) {
                       e.printStackTrace();
                   }

               }
                break;
            case 3:
                progressDialog.dismiss();
                JSONObject js3= (JSONObject) msg.obj;
                if(js3!=null){
                    try {
                        // getInt throws JSONException when code is missing or not numeric; the
                        // catch only logs it, so the user sees no message.
                        int code=js3.getInt("code");
                        if(code==200){
                            JSONObject temp=js3.getJSONObject("datas");
                            String order_id=temp.getString("order_id");
                            // "4" or "7" opens GwJiThcTicketActivity, "3" opens
                            // BookTicketActivity, and "1", "2" or "8" opens Fight_TicketActivity;
                            // any other value starts no screen. All three bundles carry the same
                            // keys and values.
                            if("4".equals(decide) || "7".equals(decide)){
                                Intent intent1 =new Intent(Preferential_Activity.this,GwJiThcTicketActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putString("ticjet_id",ticjet_id);
                                bundle.putString("ticjet_name",ticjet_name);
                                // fees, Stime and PD_TIAO are fixed values. Further down, "P"
                                // carries PA (aircraft_price), while aircraft_price_html carries
                                // the html price.
                                bundle.putString("fees","0");
                                bundle.putString("Stime","");
                                bundle.putString("PD_TIAO","1");
                                bundle.putString("decide",decide);
                                bundle.putString("wzposition",wzposition);
                                bundle.putString("airplane_type",airplane_type);
                                bundle.putString("order_id",order_id);
                                bundle.putString("aircraft_price_html",aircraft_price_html);
                                bundle.putString("scity",scity);
                                bundle.putString("ecity",ecity);
                                bundle.putString("eairdrome",eairdrome);
                                bundle.putString("sairdrome",sairdrome);
                                bundle.putString("P",PA);
                                bundle.putString("date",getIntent().getStringExtra("datetime"));
                                bundle.putString("aircraft_name",end_airport);
                                bundle.putString("ft_advance",ft_advance);
                                intent1.putExtras(bundle);
                                startActivity(intent1);
                            }else if("3".equals(decide)){
                                Intent intent =new Intent(Preferential_Activity.this,BookTicketActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putString("ticjet_id",ticjet_id);
                                bundle.putString("ticjet_name",ticjet_name);
                                bundle.putString("fees","0");
                                bundle.putString("Stime","");
                                bundle.putString("PD_TIAO","1");
                                bundle.putString("decide",decide);
                                bundle.putString("wzposition",wzposition);
                                bundle.putString("airplane_type",airplane_type);
                                bundle.putString("order_id",order_id);
                                bundle.putString("aircraft_price_html",aircraft_price_html);
                                bundle.putString("scity",scity);
                                bundle.putString("ecity",ecity);
                                bundle.putString("eairdrome",eairdrome);
                                bundle.putString("sairdrome",sairdrome);
                                bundle.putString("P",PA);
                                bundle.putString("date",getIntent().getStringExtra("datetime"));
                                bundle.putString("aircraft_name",end_airport);
                                bundle.putString("ft_advance",ft_advance);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else if(decide.equals("2") || decide.equals("1") || decide.equals("8")){
                                Intent intent1 =new Intent(Preferential_Activity.this,Fight_TicketActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putString("ticjet_id",ticjet_id);
                                bundle.putString("ticjet_name",ticjet_name);
                                bundle.putString("fees","0");
                                bundle.putString("Stime","");
                                bundle.putString("PD_TIAO","1");
                                bundle.putString("decide",decide);
                                bundle.putString("wzposition",wzposition);
                                bundle.putString("airplane_type",airplane_type);
                                bundle.putString("order_id",order_id);
                                bundle.putString("aircraft_price_html",aircraft_price_html);
                                bundle.putString("scity",scity);
                                bundle.putString("ecity",ecity);
                                bundle.putString("eairdrome",eairdrome);
                                bundle.putString("sairdrome",sairdrome);
                                bundle.putString("P",PA);
                                bundle.putString("date",getIntent().getStringExtra("datetime"));
                                bundle.putString("aircraft_name",end_airport);
                                bundle.putString("ft_advance",ft_advance);
                                intent1.putExtras(bundle);
                                startActivity(intent1);
                            }
                        }else if(js3.getInt("code")==700){
                            Toast.makeText(this,"请登录",Toast.LENGTH_SHORT).show();
                            //直接进入登录的界面
                            SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
                            sp.edit().remove("key").commit();
                            sp.edit().remove("password").commit();
                            Intent intent1 =new Intent(Preferential_Activity.this,LoginUserActivity.class);
                            startActivity(intent1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
        return false;
    }


    /**
     * 解析礼品列表数据
     *
     * @throws org.json.JSONException
     */
    public ArrayList<Query_bin> getServices(String res) throws JSONException {
        // Reads the "datas" array into Query_bin gifts and fills URLS in parallel, so row i finds
        // its image name at URLS[i]. getJSONArray throws if "datas" is absent or not an array, and
        // case 2 only logs that. An empty array gives an empty list and a zero-length URLS.
        ArrayList<Query_bin> citys = null;
        JSONObject jsonObjects = new JSONObject(res);
        JSONArray array = jsonObjects.getJSONArray("datas");
        // Sized before the loop so that each index matches a row position in the adapter.
        URLS = new String[array.length()];
        if (array != null && !array.equals("[]")) {
            citys = new ArrayList<Query_bin>();
            for (int i = 0; i < array.length(); i++) {
                Query_bin que = new Query_bin();
                JSONObject object2 = array.getJSONObject(i);
                que.setId(object2.optString("id"));
                que.setStore_id(object2.optString("store_id"));
                que.setGift_name(object2.optString("gift_name"));
                que.setGift_image(object2.optString("gift_image"));
                que.setGift_price(object2.optString("gift_price"));
                que.setGift_num(object2.optString("gift_num"));
                que.setGift_grade(object2.optString("gift_grade"));
                // person_url ends up holding the last gift's image name.
                person_url=object2.optString("gift_image");
                URLS[i]=person_url;
                citys.add(que);
            }

        }

        return citys;
    }


    /**
     * Gift list with single-choice radio buttons. states maps a row position, as a string, to
     * whether that row is checked; getView adds unseen rows as false. The checked row is mirrored
     * into the activity's ticjet_id and ticjet_name.
     */
    class BusinessAirdapter extends BaseAdapter {
        private Query_bin query;
        Boolean flag = true;
        ArrayList<Query_bin> findworks;
        HashMap<String, Boolean> states = new HashMap<String, Boolean>();
        public BusinessAirdapter(ArrayList<Query_bin> data) {
            this.findworks = data;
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
            // A fresh row is inflated on every call without reusing convertView, so each click
            // listener captures only its own radio and position.
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view =  LayoutInflater.from(Preferential_Activity.this).inflate(R.layout.ticketdetail_listview,
                    null);
            holder.tv1 = (TextView)view.findViewById(R.id.detail_name);
            holder.tv2 = (TextView)view.findViewById(R.id.detail_num);
            holder.tv3 = (TextView)view.findViewById(R.id.detail_price);
            holder.mImageView = (ImageView)view.findViewById(R.id.iv_gift);
            holder.tv1.setText(query.getGift_name());
            holder.tv2.setText("数量:"+query.getGift_num()+"份");
            holder.tv3.setText(query.getGift_price());
            // The image address is a fixed upload prefix plus the gift_image name stored in URLS
            // at the same position.
            url="http://images.example/data/upload/plane/gift/1/"+URLS[position];
            Glide.with(Preferential_Activity.this)
                    .load(url)
                    .centerCrop()
                    .into(holder.mImageView);

            RadioButton radio = (RadioButton) view.findViewById(R.id.sltrue_btn);
            holder.rdBtn = radio;
            holder.rdBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重置，确保最多只有一项被选中
                    for (String key : states.keySet()) {
                        states.put(key, false);
                        PD="4";
                    }
                    // Example with three gifts and a tap on row 2: entries "0", "1" and "2" become
                    // false, then "2" takes the radio's checked state (true after the tap).
                    // notifyDataSetChanged redraws, and row 2's getView takes the else branch
                    // below, copying its id and name into ticjet_id and ticjet_name.
                    states.put(String.valueOf(position), radio.isChecked());
                    BusinessAirdapter.this.notifyDataSetChanged();
                }
            });

            boolean res = false;
            // A missing or false entry leaves the row unchecked and records false, so a later
            // tap's reset loop includes this row.
            if (states.get(String.valueOf(position)) == null
                    || states.get(String.valueOf(position)) == false) {
                res = false;
                states.put(String.valueOf(position), false);
            } else {
                res = true;
                ticjet_id = query.getId();
                ticjet_name = query.getGift_name();
            }
            holder.rdBtn.setChecked(res);
            // While PD is "3", every getView call checks row 0 and makes the first gift the
            // selection, overriding any id set just above. A user who books without tapping
            // therefore orders with the first gift.
            if(PD.equals("3")){
                if (0 == position) {
                    holder.rdBtn.setChecked(true);
                }
                query = findworks.get(0);
                ticjet_id = query.getId();
                ticjet_name = query.getGift_name();
            }
            view.setTag(holder);
            query = findworks.get(position);
            return view;

        }
        class HolderView {
            ImageView mImageView;
            public TextView tv1;
            public TextView tv2;
            public TextView tv4;
            public TextView tv5;
            public TextView tv3;
            public TextView tv6;
            RadioButton rdBtn;
        }
    }


    /**
     * Adapter for the entries split from desc; each entry's desc text is used as an image address
     * for Glide.
     */
    class MyAdapter extends BaseAdapter {
        private Query_bin query;
        ArrayList<Query_bin> findworks;
        public MyAdapter(ArrayList<Query_bin> data) {
            this.findworks = data;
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
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view =  LayoutInflater.from(Preferential_Activity.this).inflate(R.layout.preferential_list,
                    null);
            holder.iv_imagedb= (ImageView) view.findViewById(R.id.iv_imagedb);
            // With a single entry the image goes into the activity's imag_frist view instead of
            // the row's own image view; with several entries, each row shows its own image.
            if(findworks.size()==1){
                Glide.with(Preferential_Activity.this).load(query.getDesc()).into(imag_frist);
            }else{
                Glide.with(Preferential_Activity.this).load(query.getDesc()).into(holder.iv_imagedb);
            }
            view.setTag(holder);
            query = findworks.get(position);
            return view;

        }
        class HolderView {
            ImageView iv_imagedb;
        }
    }

}
