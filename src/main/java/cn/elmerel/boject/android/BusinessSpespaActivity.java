/*
 * Shows a screen of discounted flights. On creation it shows a progress dialog and starts a
 * background thread that fetches a list from FristInterface, then hands the JSON back through a
 * Handler whose callback is this activity. handleMessage parses the reply with getServices, which
 * fills a featured header and splits plane_list into a ListView of the first two entries and a
 * GridView of the rest, each backed by its own inner adapter. Tapping an entry or the header's see
 * link opens Preferential_Activity with that flight's id, date and price. The bottom tabs, the
 * back key and a popup menu built by dialoga lead to other screens.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特惠机票
 */
public class BusinessSpespaActivity extends Activity implements OnClickListener, Callback,
        OnItemClickListener {
    private TextView frist_class_date;// 日期
    private TextView recommended;// 推荐飞机名称
    private TextView introduction;// 介绍
    private ImageView iv_back;// 返回
    private TextView tv_title;// 标题
    private LinearLayout btn_activity;// 首页活动页面
    private LinearLayout btn_huan;// 换机包机
    private LinearLayout btn_hd;// 海的情缘
    private LinearLayout btn_message;// 消息
    private LinearLayout my_class;// 我的
    private ListView lv_frist;// 优惠机票列表
    /**
     * flightList holds the first two plane_list entries shown in lv_frist, and gridFlightList
     * holds every later entry shown in gridview; both are rebuilt by getServices.
     */
    private ArrayList<Query_bin> flightList;
    private ArrayList<Query_bin> gridFlightList;
    private MyAdapter myAdapter;
    private TextView frist_class_see;// 查看
    /**
     * id_frist_see, datetime_see and price_see hold the tj_top item's values set by getServices
     * and sent by the frist_class_see click; they stay null until a successful response has been
     * parsed.
     */
    private String id_frist_see;
    private String datetime_see;
    private String price_see;
    private GridView gridview;// 特惠机票列表
    private FristInterface frist = new FristInterface();
    private ProgressDialog progressDialog;
    /**
     * Built during field initialisation with this activity as its Callback, so it binds to the
     * looper of the thread that creates the activity, the main thread, and handleMessage runs
     * there even though messages are sent from the worker thread.
     */
    private Handler handler = new Handler(this);
    int i = 0;
    private Button aircraft;
    private View view;
    private PopupWindow window;
    private LayoutInflater inflater;
    private ScrollView sv;
    /**
     * getServices sets this marker to "2" once plane_list has a third entry, and only that value
     * gives the grid an adapter.
     */
    private String PD_THA = "100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_spespa_activity);
        // The dialog stays up until the first message reaches handleMessage.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("特惠空舱");
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setOnItemClickListener(this);
        lv_frist = (ListView) findViewById(R.id.lv_frist);
        lv_frist.setOnItemClickListener(this);
        btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
        btn_activity.setOnClickListener(this);
        btn_huan = (LinearLayout) findViewById(R.id.btn_huan);
        btn_huan.setOnClickListener(this);
        btn_hd = (LinearLayout) findViewById(R.id.btn_hd);
        btn_hd.setOnClickListener(this);
        btn_message = (LinearLayout) findViewById(R.id.btn_message);
        btn_message.setOnClickListener(this);
        my_class = (LinearLayout) findViewById(R.id.my_class);
        my_class.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        frist_class_date = (TextView) findViewById(R.id.frist_class_date);
        recommended = (TextView) findViewById(R.id.recommended);
        introduction = (TextView) findViewById(R.id.introduction);
        frist_class_see = (TextView) findViewById(R.id.frist_class_see);
        frist_class_see.setOnClickListener(this);
        aircraft = (Button) findViewById(R.id.aircraft);
        aircraft.setOnClickListener(this);
        // The fetch starts before sv is looked up. This works because the reply is delivered
        // through the main looper, which cannot run handleMessage until onCreate has returned.
        Get_plain_by_type();
        sv = (ScrollView) findViewById(R.id.sv);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back jumps to MainActivity with onekey "3", the same target as iv_back, and does not
        // call super.onKeyDown, so the superclass's handling of this key is not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 重写onKeydown方法
            Intent intentac = new Intent(BusinessSpespaActivity.this,
                    MainActivity.class);
            intentac.putExtra("onekey", "3");
            startActivity(intentac);
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Intent intentac = new Intent(BusinessSpespaActivity.this, MainActivity.class);
                intentac.putExtra("onekey", "3");
                startActivity(intentac);
                break;
            // Uses the header values cached by getServices; decide is "2" here, whereas a tapped
            // list or grid entry sends "4".
            case R.id.frist_class_see:
                Intent intenta = new Intent(BusinessSpespaActivity.this, Preferential_Activity.class);
                Bundle bundle7 = new Bundle();
                bundle7.putString("id_frist", id_frist_see);
                bundle7.putString("datetime", datetime_see);
                bundle7.putString("price", price_see);
                bundle7.putString("decide", "2");
                intenta.putExtras(bundle7);
                startActivity(intenta);
                break;
            case R.id.btn_activity:// 首页海的情缘精彩活动界面
                Intent intent9 = new Intent(BusinessSpespaActivity.this, MainActivity.class);
                startActivity(intent9);
                // Only this tab finishes the current activity after launching MainActivity; the
                // others leave it on the back stack.
                finish();
                break;
            case R.id.btn_hd:// 海的情缘
                Intent intent6 = new Intent(BusinessSpespaActivity.this, MainActivity.class);
                intent6.putExtra("onekey", "123");
                startActivity(intent6);
                break;
            case R.id.btn_huan:// 换机
                Intent intent7 = new Intent(BusinessSpespaActivity.this, OneKeyCharterActivity.class);
                startActivity(intent7);
                break;
            case R.id.btn_message:// 消息页面
                Intent intent8 = new Intent(BusinessSpespaActivity.this, MainActivity.class);
                intent8.putExtra("onekey", "2");
                startActivity(intent8);
                break;
            case R.id.my_class:// 我的
                Intent intent10 = new Intent(BusinessSpespaActivity.this, MainActivity.class);
                intent10.putExtra("onekey", "5");
                startActivity(intent10);
                break;
            case R.id.aircraft:
                // dialoga replaces window with a newly inflated popup on every tap, so the
                // isShowing check that follows reads that new instance.
                dialoga();
                if (!window.isShowing()) {
                    showa();
                } else {
                    aircraft.setClickable(true);
                    window.dismiss();
                }
                break;
            // These ids belong to the popup layout inflated by dialoga, whose entries are wired to
            // this same listener; this one starts a new instance of this activity.
            case R.id.btn_business_air:
                Intent intentf = new Intent(BusinessSpespaActivity.this, BusinessSpespaActivity.class);
                startActivity(intentf);
                break;
            case R.id.btn_fristclass:
                Intent intentg = new Intent(BusinessSpespaActivity.this, BusinessMedplaActivity.class);
                startActivity(intentg);
                break;
            case R.id.btn_private:
                Intent intentd = new Intent(BusinessSpespaActivity.this, BusinessGolfActivity.class);
                startActivity(intentd);
                break;
            case R.id.btn_member:
                Intent intente = new Intent(BusinessSpespaActivity.this, BusinessTravelActivity.class);
                startActivity(intente);
                break;
            case R.id.tv_tehui:
                Intent intentb = new Intent(BusinessSpespaActivity.this, BusinessSpemacActivity.class);
                startActivity(intentb);
                break;
            case R.id.ll_jet_wedding:
                Intent intentc = new Intent(BusinessSpespaActivity.this, BusinessWeddingActivity.class);
                startActivity(intentc);
                break;
            default:
                break;
        }
    }

    /**
     * Centres the popup on the screen, anchored to the aircraft button's window; window must
     * already have been created by dialoga.
     */
    private void showa() {
        // 设置Popupwindow显示位置
        window.showAtLocation(aircraft, Gravity.CENTER, 0, 0);
    }

    /**
     * Inflates aircraft_dialog into a PopupWindow and routes its six menu entries to onClick,
     * while the qiang_qq image closes it. Each call creates a new popup and overwrites view,
     * window and inflater.
     */
    public void dialoga() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.aircraft_dialog, null);
        // MATCH_PARENT in both directions makes the popup cover the whole window, and setFocusable
        // lets it take touch and key input.
        window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        LinearLayout tv_tehui = (LinearLayout) view.findViewById(R.id.tv_tehui);
        tv_tehui.setOnClickListener(this);
        LinearLayout btn_fristclass = (LinearLayout) view.findViewById(R.id.btn_fristclass);
        btn_fristclass.setOnClickListener(this);
        LinearLayout btn_business_air = (LinearLayout) view.findViewById(R.id.btn_business_air);
        btn_business_air.setOnClickListener(this);
        LinearLayout btn_member = (LinearLayout) view.findViewById(R.id.btn_member);
        btn_member.setOnClickListener(this);
        LinearLayout ll_jet_wedding = (LinearLayout) view.findViewById(R.id.ll_jet_wedding);
        ll_jet_wedding.setOnClickListener(this);
        LinearLayout btn_private = (LinearLayout) view.findViewById(R.id.btn_private);
        btn_private.setOnClickListener(this);
        // 关闭Popupwindow
        qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the aircraft button before dismissing the popup.
                aircraft.setClickable(true);
                window.dismiss();
            }
        });
    }

    /**
     * Runs on the main thread for messages posted by Get_plain_by_type. For what 1 it hides the
     * progress dialog. On code 200 it parses datas into the header, list and grid; any other code
     * shows the server's msg. A JSONException, including one thrown by getServices for a missing
     * key, shows a load-failure toast, and a null response only hides the dialog. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                progressDialog.dismiss();
                JSONObject Js = (JSONObject) msg.obj;
                if (Js != null) {
                    progressDialog.dismiss();
                    try {
                        if (Js.getInt("code") == 200) {
                            String json_array = Js.getString("datas");
                            flightList = getServices(json_array);
                            myAdapter = new MyAdapter(flightList);
                            lv_frist.setAdapter(myAdapter);
                        } else {
                            Toast.makeText(this, Js.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                    // Once the list and grid content has been set, returns the outer ScrollView to
                    // its top.
                    sv.smoothScrollTo(0, 0);
                }
                break;
        }
        return false;
    }

    /**
     * 获取优惠机票列表
     */
    public void Get_plain_by_type() {
        // 为了防止耗时操作阻塞界面,我们可以直接启动新线程
        new Thread() {
            @Override
            public void run() {
                super.run();
                // frist.list runs off the UI thread. Its result, which may be null, is handed over
                // as msg.obj with what set to 1, the only code handleMessage acts on.
                JSONObject jsonObject = frist.list("4");
                Message msg = new Message();
                msg.what = 1;
                msg.obj = jsonObject;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Shared by gridview and lv_frist: parent.getAdapter() returns the adapter of whichever view
     * was tapped, so position indexes into that view's own list. The chosen entry's id, date and
     * aircraft_price go to Preferential_Activity with decide "4".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
        String id_frist = que.getId();
        String datetime = que.getFlight_date();
        // For the two list entries, aircraft_price holds the aircraft_price_html text; for grid
        // entries it holds the aircraft_price field, as set in getServices.
        String price = que.getAircraft_price();
        Intent intent = new Intent(BusinessSpespaActivity.this, Preferential_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id_frist", id_frist);
        bundle.putString("datetime", datetime);
        bundle.putString("price", price);
        bundle.putString("decide", "4");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Parses the datas string and updates views directly, so it must run on the UI thread. tj_top
     * fills the header text views and the cached *_see fields. plane_list is split by index:
     * entries 0 and 1 become the returned list and every later entry goes to gridFlightList, so
     * five entries give two list rows and three grid cells. getString or getJSONArray throws
     * JSONException when tj_top or plane_list is absent.
     */
    public ArrayList<Query_bin> getServices(String res) throws JSONException {
        ArrayList<Query_bin> citys = null;
        JSONObject object1 = new JSONObject(res);
        String json_array1 = object1.getString("tj_top");
        JSONObject object2 = new JSONObject(json_array1);
        frist_class_date.setText(object2.optString("flight_date"));
        recommended.setText(object2.optString("aircraft_name"));
        introduction.setText(object2.optString("introduction"));
        id_frist_see = object2.optString("id");
        datetime_see = object2.optString("flight_date");
        // The header's cached price is the html variant, not aircraft_price.
        price_see = object2.optString("aircraft_price_html");
        JSONArray array = object1.getJSONArray("plane_list");
        if (array != null && !array.equals("[]")) {
            citys = new ArrayList<Query_bin>();
            gridFlightList = new ArrayList<Query_bin>();
            JSONObject object;
            for (int i = 0; i < array.length(); i++) {
                Query_bin que = new Query_bin();
                object = array.getJSONObject(i);
                // The first two entries copy aircraft_price_html into aircraft_price as well as
                // into aircraft_price_html.
                if (i == 0 || i == 1) {
                    que.setId(object.optString("id"));
                    que.setStart_place(object.optString("start_place"));
                    que.setEnd_place(object.optString("end_place"));
                    que.setAircraft_price(object.optString("aircraft_price_html"));
                    que.setAircraft_seat(object.optString("aircraft_seat"));
                    que.setAircraft_model(object.optString("aircraft_model"));
                    que.setFlight_date(object.optString("flight_date"));
                    que.setAircraft_originalprice(object.optString("aircraft_originalprice"));
                    que.setAircraft_originalprice_html(object.optString("aircraft_originalprice_html"));
                    que.setUnit(object.optString("unit"));
                    que.setAircraft_name(object.optString("aircraft_name"));
                    que.setAircraft_image(object.optString("aircraft_image"));
                    que.setAircraft_price_html(object.optString("aircraft_price_html"));
                    citys.add(que);
                } else {
                    // Reaching this branch means there are at least three entries, which enables
                    // the grid below.
                    PD_THA = "2";
                    que.setId(object.optString("id"));
                    que.setStart_place(object.optString("start_place"));
                    que.setEnd_place(object.optString("end_place"));
                    que.setAircraft_price(object.optString("aircraft_price"));
                    que.setAircraft_seat(object.optString("aircraft_seat"));
                    que.setAircraft_model(object.optString("aircraft_model"));
                    que.setFlight_date(object.optString("flight_date"));
                    que.setAircraft_originalprice(object.optString("aircraft_originalprice"));
                    que.setAircraft_price_html(object.optString("aircraft_price_html"));
                    que.setUnit(object.optString("unit"));
                    que.setAircraft_originalprice_html(object.optString("aircraft_originalprice_html"));
                    que.setAircraft_name(object.optString("aircraft_name"));
                    que.setAircraft_image(object.optString("aircraft_image"));
                    gridFlightList.add(que);
                }
            }
        }
        // With two or fewer entries, the grid gets no new adapter.
        if ("2".equals(PD_THA)) {
            MyAdapterTHA adapter = new MyAdapterTHA(gridFlightList);
            gridview.setAdapter(adapter);
        }
        return citys;
    }

    /**
     * 特惠机票的 自定义适配器
     */
    private class MyAdapterTHA extends BaseAdapter {
        ArrayList<Query_bin> findworks;
        private Query_bin query;

        /**
         * Keeps the caller's list by reference; getCount and getItem read it directly, so it must
         * not be null.
         */
        public MyAdapterTHA(ArrayList<Query_bin> findworks) {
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
            // Inflates a fresh myadaptertspemac cell on every call without reusing convertView, so
            // the holder only groups the views found in this one cell.
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = View.inflate(BusinessSpespaActivity.this, R.layout.myadaptertspemac, null);
            holder.tv1 = (TextView) view.findViewById(R.id.bao_position);
            holder.tv2 = (TextView) view.findViewById(R.id.tha_date);
            holder.tv3 = (TextView) view.findViewById(R.id.wedding_price);
            holder.tv4 = (TextView) view.findViewById(R.id.wedding_price_a);
            holder.tv5 = (TextView) view.findViewById(R.id.name);
            holder.mImageView = (ImageView) view.findViewById(R.id.wedding_img);
            // The route shows start and end joined by a hyphen, and the price gets a ￥ prefix.
            holder.tv1.setText(query.getStart_place() + "-" + query.getEnd_place());
            holder.tv2.setText(query.getFlight_date());
            holder.tv3.setText("￥" + query.getAircraft_price_html());
            holder.tv4.setText(query.getAircraft_originalprice_html());
            // Strikes through the original price by adding STRIKE_THRU_TEXT_FLAG to the TextView's
            // existing paint flags.
            holder.tv4.getPaint().setFlags(holder.tv4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv5.setText(query.getAircraft_model());
            // Glide loads aircraft_image asynchronously and centre-crops it into the cell's image,
            // with the request tied to this activity's lifecycle.
            Glide.with(BusinessSpespaActivity.this).load(query.getAircraft_image()).centerCrop()
                    .into(holder.mImageView);
            return view;
        }

        class HolderView {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            ImageView mImageView;
        }
    }

    /**
     * 优惠机票的 自定义适配器
     */
    class MyAdapter extends BaseAdapter {
        ArrayList<Query_bin> findworks;
        private Query_bin query;
        private Query_bin querya;
        Boolean flag = true;

        /**
         * Backs lv_frist with the at most two entries that getServices returns.
         */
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
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = LayoutInflater.from(BusinessSpespaActivity.this).inflate(
                    R.layout.business_spemac_lisetview_item, null);
            holder.tv2 = (TextView) view.findViewById(R.id.start_place);
            holder.tv3 = (TextView) view.findViewById(R.id.end_place);
            holder.tv4 = (TextView) view.findViewById(R.id.aircraft_model);
            holder.tv5 = (TextView) view.findViewById(R.id.aircraft_price);
            holder.tv1 = (TextView) view.findViewById(R.id.aircraft_originalprice);
            holder.tv6 = (TextView) view.findViewById(R.id.tv_yera);
            holder.tv7 = (TextView) view.findViewById(R.id.tv_contact);
            holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            holder.tv2.setText(query.getStart_place());
            holder.tv3.setText(query.getEnd_place());
            holder.tv4.setText(query.getAircraft_model());
            holder.tv5.setText(query.getAircraft_price_html());
            holder.tv1.setText("原价:" + query.getAircraft_originalprice_html());
            holder.tv6.setText(query.getFlight_date());
            holder.tv7.setText(query.getAircraft_name());
            // Loads the row's aircraft image asynchronously with Glide, centre-cropped into
            // iv_image.
            Glide.with(BusinessSpespaActivity.this).load(query.getAircraft_image()).centerCrop()
                    .into(holder.iv_image);
            view.setTag(holder);
            query = findworks.get(position);
            return view;
        }

        class HolderView {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            TextView tv6;
            TextView tv7;
            ImageView iv_image;
        }
    }
}
