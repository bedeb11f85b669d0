/*
 * Shows a first-class flight search screen. The user picks one-way or round trip, cities, dates
 * and cabin, and the query button passes these in a Bundle to QueryTicketActivity. On creation it
 * fetches the newest domestic first-class flights on a background thread through FristInterface
 * and posts the JSON reply to a Handler bound to this fragment. There, list entry 0 fills a
 * headline block and the remaining entries fill the ListView through MyAdapter. Date and city
 * pickers are activities started for result with request codes 0 to 3, and onActivityResult writes
 * their replies back into the text views and airport-code fields. Fields such as is_return, wxm1
 * and wxm2 carry state between clicks and the final query.
 */
package cn.elmerel.boject.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.android.CalendardayActivity;
import cn.elmerel.boject.android.CityActivity;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.Preferential_Activity;
import cn.elmerel.boject.android.QueryTicketActivity;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头等舱
 */
public class FristClassFragment extends BaseFragment implements View.OnClickListener, Handler.Callback, AdapterView.OnItemClickListener {
    private TextView btn_one_way; //单程
    private TextView btn_back_way; //往返
    private TextView tv_back_data;  //返程
    private TextView tv_fristclass; //头等舱
    private Button btn_query;  //查询
    private String scity;   //出发城市
    private String ecity;   //返回城市
    private TextView tv_title;
    private TextView frist_class_date;   //重磅来袭
    /**
     * Id, date and price of the headline flight (list entry 0). getServices fills them and
     * frist_class_see sends them to Preferential_Activity; they stay null until a reply has been
     * parsed.
     */
    private String id_frist_see, datetime_see, price_see;
    private TextView frist_class_see;  //立即查看

    private ImageView iv_back;

    private LinearLayout btn_activity;
    private LinearLayout btn_hd;
    private LinearLayout btn_message;
    private LinearLayout my_class;
    private LinearLayout ll_back_data; // 返回日期选择
    /**
     * Built with this fragment as its callback, so handleMessage runs on the Looper of the thread
     * that creates the fragment, even though the fetch posts from a worker thread.
     */
    private Handler handler=new Handler(this);
    private FristInterface frist=new FristInterface();
    private JSONObject object;
    /**
     * Receives the return value of getServices; the list actually shown is jso4.
     */
    private ArrayList<Query_bin> jso;
    /**
     * Flight rows from list entries 1 onward; each getServices call replaces this list, and it is
     * handed to MyAdapter.
     */
    private ArrayList<Query_bin> jso4;
    private ListView lv_frist;
    private ScrollView sv;


    private LinearLayout lin_fristclass;
    private ImageView iv_jiantou;
    private TextView tv_departure_data; //第一个时间
    private String date;
    private String edate;
    private TextView tv_city_address; //第一个城市
    private TextView tv_city_address2;
    private ProgressDialog progressDialog;
    /**
     * Replaced by the wxm extra from CityActivity on request code 2 and sent as wxm1 with the
     * query.
     */
    private String wxm1 = "SZX";//起始、出发城市代码
    /**
     * Replaced by the wxm extra on request code 3 and sent as wxm2 with the query.
     */
    private String wxm2 = "PEK";//达到的、目的地城市代码
    /**
     * Switched by btn_one_way and btn_back_way; when "1", the query first checks that the return
     * date is not before departure.
     */
    private String is_return = "0";//0代表单程，1代表往返
    /**
     * Set only when the query button is pressed: "Y" if the cabin text reads 经济舱, otherwise "F".
     */
    private String frist_type;
    private TextView recommended;//推荐



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root.
        View view = inflater.inflate(R.layout.frist_class_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.PDTIAO("1");
        // The dialog opened here is closed in handleMessage when the fetch reply arrives, whether
        // or not the reply holds data.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        btn_one_way = (TextView) view.findViewById(R.id.btn_one_way);
        btn_back_way = (TextView) view.findViewById(R.id.btn_back_way);
        tv_departure_data = (TextView) view.findViewById(R.id.tv_departure_data);
        tv_departure_data.setOnClickListener(this);
        ll_back_data = (LinearLayout) view.findViewById(R.id.ll_back_data);
        tv_back_data = (TextView) view.findViewById(R.id.tv_back_data);
        tv_fristclass = (TextView) view.findViewById(R.id.tv_fristclass);
        lin_fristclass = (LinearLayout) view.findViewById(R.id.lin_fristclass);
        lin_fristclass.setOnClickListener(this);
        tv_fristclass.setOnClickListener(this);
        btn_query = (Button) view.findViewById(R.id.btn_query);
        tv_city_address = (TextView) view.findViewById(R.id.tv_city_address);
        tv_city_address.setOnClickListener(this);
        tv_city_address2 = (TextView) view.findViewById(R.id.tv_city_address2);
        tv_city_address2.setOnClickListener(this);
        iv_jiantou = (ImageView) view.findViewById(R.id.iv_jiantou);
        lv_frist=(ListView)view.findViewById(R.id.lv_frist);
        // Both date fields start as today in yyyy-MM-dd, the pattern the query step parses, so an
        // untouched round trip passes the date check with equal dates.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String today = simpleDateFormat.format(date);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("头等舱");
        frist_class_date = (TextView) view.findViewById(R.id.frist_class_date);
        tv_departure_data.setText(today);
        recommended=(TextView)view.findViewById(R.id.recommended);
        recommended.setOnClickListener(this);
        frist_class_see = (TextView) view.findViewById(R.id.frist_class_see);
        frist_class_see.setOnClickListener(this);
        btn_activity = (LinearLayout) view.findViewById(R.id.btn_activity);
        btn_activity.setOnClickListener(this);
        btn_hd = (LinearLayout) view.findViewById(R.id.btn_hd);
        btn_hd.setOnClickListener(this);
        btn_message = (LinearLayout) view.findViewById(R.id.btn_message);
        btn_message.setOnClickListener(this);
        my_class = (LinearLayout) view.findViewById(R.id.my_class);
        my_class.setOnClickListener(this);
        tv_back_data.setText(today);
        btn_one_way.setOnClickListener(this);
        btn_back_way.setOnClickListener(this);
        ll_back_data.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        lv_frist.setOnItemClickListener(this);
        // Started after every view it later fills has been looked up, since the reply writes into
        // frist_class_date, recommended and lv_frist.
        GetNewfirstCabin();
        sv = (ScrollView) view.findViewById(R.id.act_solution_sv);
        //滚动到顶部
        sv.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Passes the current origin airport code to MainActivity; unlike btn_activity,
                // this case does not finish the host activity.
                Intent intent11 = new Intent(mActivity, MainActivity.class);
                Bundle bundle11 = new Bundle();
                bundle11.putString("wxm1", wxm1);
                intent11.putExtras(bundle11);
                startActivity(intent11);
                break;
            case R.id.frist_class_see:
                Intent intent12 = new Intent(getActivity(), Preferential_Activity.class);
                Bundle bundle12 = new Bundle();
                bundle12.putString("id_frist",id_frist_see);
                bundle12.putString("datetime", datetime_see);
                bundle12.putString("price", price_see);
                bundle12.putString("decide", "2");
                intent12.putExtras(bundle12);
                startActivity(intent12);
                break;
            case R.id.btn_activity:
                // Opens MainActivity and finishes the host activity, as onBackPressed does.
                Intent intent1 = new Intent(mActivity, MainActivity.class);
                startActivity(intent1);
                mActivity.finish();
                break;

            case R.id.btn_hd:
                // The three tab buttons differ only in the onekey extra they give MainActivity
                // ("123", "2", "5").
                Intent intent3 = new Intent(mActivity, MainActivity.class);
                intent3.putExtra("onekey", "123");
                startActivity(intent3);
                break;

            case R.id.btn_message:
                Intent intent4 = new Intent(mActivity, MainActivity.class);
                intent4.putExtra("onekey", "2");
                startActivity(intent4);
                break;

            case R.id.my_class:
                Intent intent5 = new Intent(mActivity, MainActivity.class);
                intent5.putExtra("onekey", "5");
                startActivity(intent5);
                break;
            case R.id.tv_city_address:
                Intent i = new Intent(mActivity, CityActivity.class);
                // With request code 2, onActivityResult stores the chosen city as origin and its
                // code in wxm1; code 3 below does the same for destination and wxm2.
                startActivityForResult(i, 2);
                break;
            case R.id.tv_city_address2:
                Intent i2 = new Intent(mActivity, CityActivity.class);
                startActivityForResult(i2, 3);
                break;
            case R.id.btn_query: // 查询
                // The cabin code comes from the visible text at click time, so a choice made in
                // the cabin dialog is picked up here.
                String PD_Frist_Type = tv_fristclass.getText().toString();
                String date_s1 = tv_departure_data.getText().toString();
                String date_s2 = tv_back_data.getText().toString();
                if (PD_Frist_Type.equals("经济舱")) {
                    frist_type = "Y";
                } else {
                    frist_type = "F";
                }
                if (is_return.equals("1")) {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c1 = Calendar.getInstance();
                    Calendar c2 = Calendar.getInstance();
                    try {
                        // If either string fails to parse, that calendar keeps the current time
                        // from Calendar.getInstance and only a log line is written, so the
                        // comparison then runs on that time.
                        c1.setTime(df.parse(date_s1));
                        c2.setTime(df.parse(date_s2));
                    } catch (ParseException e) {
                        Log.v("demo", "格式不正确");

                    }
                    // result <= 0 lets the return date equal the departure date; a return date
                    // earlier than departure gives a positive result and the toast below.
                    int result = c1.compareTo(c2);
                    if (result <= 0) {
                        date = tv_departure_data.getText().toString();
                        edate = tv_back_data.getText().toString();
                        scity = tv_city_address.getText().toString();
                        ecity = tv_city_address2.getText().toString();
                        // Cities are compared by displayed name; on a match, break leaves the
                        // switch so no query starts.
                        if (scity.equals(ecity)){
                            Toast.makeText(getActivity(), "出发城市不能和返回城市相同", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Intent intent40 = new Intent(mActivity, QueryTicketActivity.class);
                        Bundle bundle40 = new Bundle();
                        bundle40.putString("wxm1", wxm1);
                        bundle40.putString("wxm2", wxm2);
                        bundle40.putString("scity", scity);
                        bundle40.putString("ecity", ecity);
                        bundle40.putString("date", date);
                        bundle40.putString("frist_type", frist_type);
                        bundle40.putString("edate", edate);
                        bundle40.putString("is_return", is_return);
                        intent40.putExtras(bundle40);
                        startActivity(intent40);
                    } else {
                        Toast.makeText(getActivity(), "返回日期不能小于出发日期", Toast.LENGTH_SHORT).show();
                        break;
                    }

                } else {
                    // One-way still sends edate from the hidden return field, together with
                    // is_return "0".
                    date = tv_departure_data.getText().toString();

                    edate = tv_back_data.getText().toString();

                    scity = tv_city_address.getText().toString();

                    ecity = tv_city_address2.getText().toString();
                    if (scity.equals(ecity)){
                        Toast.makeText(getActivity(), "出发城市不能和返回城市相同", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Intent intent40 = new Intent(mActivity, QueryTicketActivity.class);
                    Bundle bundle40 = new Bundle();
                    bundle40.putString("wxm1", wxm1);
                    bundle40.putString("wxm2", wxm2);
                    bundle40.putString("scity", scity);
                    bundle40.putString("ecity", ecity);
                    bundle40.putString("frist_type", frist_type);
                    bundle40.putString("date", date);
                    bundle40.putString("edate", edate);
                    bundle40.putString("is_return", is_return);
                    intent40.putExtras(bundle40);
                    startActivity(intent40);
                }

                break;

            case R.id.btn_one_way: // 单程点击
                // Hides the return-date row and swaps button backgrounds; the return date text
                // keeps its last value.
                is_return = "0";
                btn_one_way.setBackgroundResource(R.mipmap.shangshi);
                btn_back_way.setBackgroundResource(R.mipmap.xia_tm);
                ll_back_data.setVisibility(View.GONE);
                iv_jiantou.setBackgroundResource(R.mipmap.frist_classtac_dc);
                break;

            case R.id.btn_back_way: //  往返
                is_return = "1";
                btn_one_way.setBackgroundResource(R.mipmap.shang_tm);
                btn_back_way.setBackgroundResource(R.mipmap.xiashi);
                ll_back_data.setVisibility(View.VISIBLE);
                iv_jiantou.setBackgroundResource(R.mipmap.frist_classtac_wf);
                break;

            case R.id.ll_back_data:  //日历点击事件
                Intent i1 = new Intent(mActivity, CalendardayActivity.class);
                // Request code 1 writes the picked date to tv_back_data; code 0 below writes it to
                // tv_departure_data.
                startActivityForResult(i1, 1);
                break;

            case R.id.tv_departure_data: //日历点击事件
                Intent i3 = new Intent(mActivity, CalendardayActivity.class);
                startActivityForResult(i3, 0);

                break;

            case R.id.lin_fristclass: //选择头等舱点击事件
            case R.id.tv_fristclass: //选择头等舱点击事件

                LayoutInflater inflater = getLayoutInflater(null);
                View layout = inflater.inflate(R.layout.berth_dialog, null);  //生成创建对象布局
                // dialog is final so both option listeners can dismiss it. Each option writes
                // cabin text that btn_query later maps to a code: 经济舱 gives Y, 公务/头等舱 gives F.
                final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(layout).show(); // 以builder方式显示，返回一个dialog对象
                layout.findViewById(R.id.tv_frist_class).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tv_fristclass.setText("公务/头等舱");

                    }
                });
                layout.findViewById(R.id.tv_tourist_class).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tv_fristclass.setText("经济舱");

                    }
                });

                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from MyAdapter, so each is a Query_bin from jso4. Row position 0 here is list
        // entry 1 of the reply, because entry 0 went to the headline.
        Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
        String id_frist = que.getId();
        String datetime = que.getDatetime();
        String price = que.getAircraft_price();
        Intent intent = new Intent(getActivity(), Preferential_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id_frist", id_frist);
        bundle.putString("datetime", datetime);
        bundle.putString("price", price);
        // Matches the decide value that frist_class_see sends.
        bundle.putString("decide","2");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves every field unchanged; resultCode is not checked.
        if (data != null) {
            Bundle bundle = data.getExtras();
            // Date and city keys are read for any request code, and the switch below picks which
            // ones to use; keys a picker did not send read as 0 or null and go unused.
            int day = bundle.getInt("day");
            int month = bundle.getInt("month");
            int year = bundle.getInt("year");

            String city = bundle.getString("city");
            String wxm = bundle.getString("wxm");

            String PD_Months = "";
            String PD_Day = "";
            // month is treated as zero-based, so 1 is added, and months 1 to 9 get a leading zero;
            // e.g. month 8 becomes 9 and then "09".
            int moths = month + 1; //月
            if (moths != 10 && moths != 11 && moths != 12) {
                PD_Months = "0" + moths;
            } else {
                PD_Months = "" + moths;
            }
            // Days 1 to 9 get a leading zero (5 becomes "05", 12 stays "12"), giving the
            // yyyy-MM-dd form that btn_query parses.
            if (day == 1 || day == 2 || day == 3 || day == 4 || day == 5 || day == 6 || day == 7 || day == 8 || day == 9) {
                PD_Day = "0" + day;
            } else {
                PD_Day = "" + day;
            }
            switch (requestCode) {
                case 0:
                    tv_departure_data.setText(year + "-" + PD_Months + "-" + PD_Day);
                    break;
                case 1:
                    tv_back_data.setText(year + "-" + PD_Months + "-" + PD_Day);
                    break;

                case 2: //出发
                    tv_city_address.setText(city);
                    // If the picker sent no wxm key, wxm1 becomes null and the query carries null.
                    wxm1 = wxm;
                    break;
                case 3: //返回
                    tv_city_address2.setText(city);
                    wxm2 = wxm;
                    break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1 is handled, which is the message GetNewfirstCabin posts.
        switch (msg.what) {
            case 1:
                JSONObject Js = (JSONObject) msg.obj;
                // Dismissed before the activity check, so the dialog closes even when the reply is
                // dropped.
                progressDialog.dismiss();
                // A reply that arrives after the fragment has left its screen is dropped.
                if (getActivity() == null) {
                    return false;
                }
                if (Js != null) {
                    try {
                        // getString throws JSONException if datas is absent; the code check is
                        // then skipped, the list stays unset, and the exception is only printed.
                        String json_array = Js.getString("datas");
                        int code = Js.getInt("code");
                        if (code == 200) {
                            // getServices fills jso4 and the headline views as a side effect; the
                            // adapter is given jso4, not the returned list.
                            jso = getServices(json_array);
                            MyAdapter adapter = new MyAdapter(getActivity(),jso4);
                            lv_frist.setAdapter(adapter);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

        }
        return false;
    }

    //国内头等舱最新航班信息
    public void GetNewfirstCabin() {
        new Thread() {
            public void run() {
                super.run();
                // Runs the fetch off the UI thread; whatever comes back, null included, is posted,
                // and a null reply only closes the dialog.
                JSONObject jsonObject = frist.NewfirstCabin();

                Message msg = new Message();
                msg.what = 1;
                msg.obj = jsonObject;
                handler.sendMessage(msg);
            }
        }.start();

    }

    //JSON解析
    public ArrayList<Query_bin> getServices(String res) throws JSONException {
        // Parses the datas string into its own object, kept in the field object; if list_data is
        // missing, JSONException reaches handleMessage.
        object = new JSONObject(res);
        JSONArray array = object.getJSONArray("list_data");
        ArrayList<Query_bin> citys = new ArrayList<Query_bin>();
        // Replaced on each call, so an adapter built from an earlier call keeps the older list.
        jso4 = new ArrayList<Query_bin>();
        if (array != null && !array.equals("[]")) {
            for (int j = 0; j < array.length(); j++) {
                // True only for j == 0: entry 0 fills the headline views and the *_see fields, and
                // each later entry becomes a row. E.g. three entries give one headline and two
                // rows. Setting view text here relies on being called from handleMessage on the
                // Handler's thread.
                if ("0".equals("" + j)) {
                    JSONObject object1 = array.getJSONObject(j);
                    frist_class_date.setText(object1.optString("datetime"));
                    recommended.setText(object1.optString("aircraft_name"));
                    id_frist_see = object1.optString("id");
                    datetime_see = object1.optString("datetime");
                    price_see = object1.optString("aircraft_price_html");
                } else {
                    Query_bin car = new Query_bin();
                    JSONObject object1 = array.getJSONObject(j);
                    car.setStart_place(object1.optString("start_place"));
                    car.setId(object1.optString("id"));
                    car.setEnd_place(object1.optString("end_place"));
                    car.setAircraft_model(object1.optString("aircraft_model"));
                    car.setAircraft_seat(object1.optString("aircraft_seat"));
                    car.setAircraft_originalprice(object1.optString("aircraft_originalprice"));
                    // The row price uses aircraft_price_html, the same key the headline uses for
                    // price_see; missing keys give empty text through optString.
                    car.setAircraft_price(object1.optString("aircraft_price_html"));
                    car.setDatetime(object1.optString("datetime"));
                    car.setAircraft_name(object1.optString("aircraft_name"));
                    car.setCate_name(object1.optString("cate_name"));
                    jso4.add(car);

                }
            }

        }

        // citys is never added to, so the caller receives an empty list; the rows are in jso4.
        return citys;
    }

    /**
     * Opens MainActivity, finishes the host activity, and returns true on every call.
     */
    @Override
    public boolean onBackPressed() {
        //返回true 表示我要拦截过程
        //返回false 表示我不要拦截过程
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
        mActivity.finish();
        return true;
    }


    /**
     * Adapter over a list of Query_bin rows; getItem returns the Query_bin itself, which
     * onItemClick casts.
     */
    class MyAdapter extends BaseAdapter {
        Context context;
        ArrayList<Query_bin> findworks;
        private Query_bin query;

        public MyAdapter(Context context, ArrayList<Query_bin> findworks) {
            this.context = context;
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
            // The position doubles as the id, so the id passed to onItemClick equals the position.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and does not read convertView, so the HolderView set
            // as the tag is not read back here.
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view=LayoutInflater.from(context).inflate(R.layout.frist_class_list, null);
            holder.tv1 = (TextView) view.findViewById(R.id.frist_from);
            holder.tv2 = (TextView) view.findViewById(R.id.tv_arr);
            holder.tv3 = (TextView) view.findViewById(R.id.frist_money);
            holder.tv4 = (TextView) view.findViewById(R.id.frist_data);
            holder.tv5 = (TextView) view.findViewById(R.id.detailed);
            holder.tv6 = (TextView) view.findViewById(R.id.recommend);
            holder.tv1.setText(query.getStart_place());
            holder.tv2.setText(query.getEnd_place());
            // Price gets a per-person suffix, and date and aircraft model are joined with a slash.
            holder.tv3.setText(query.getAircraft_price()+"/人");
            holder.tv4.setText(query.getDatetime()+"/"+query.getAircraft_model());
            holder.tv5.setText(query.getAircraft_name());
            holder.tv6.setText(query.getCate_name());
            view.setTag(holder);
            query = findworks.get(position);
            return view;
        }

        /**
         * Holds the six row text views and is stored as the row view's tag.
         */
        class HolderView {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            TextView tv6;

        }
    }
}
