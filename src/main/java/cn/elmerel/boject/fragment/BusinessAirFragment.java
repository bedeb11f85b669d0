/*
 * Shows a page of charter and business flight offers. It opens with a progress dialog, fetches one
 * JSON payload on a worker thread through FristInterface.get_plain_by_type, and passes the payload
 * as message 1 to a Handler that calls back into this fragment. handleMessage checks the reply
 * code and hands the datas string to getServices, which reads five JSON arrays, fills the URLS
 * image array and the PD_ flags, and attaches one inner adapter per list. Taps go through two
 * shared listeners: onClick sends header and popup buttons to other activities, and onItemClick,
 * like the row buttons in MyAdapterPJ and MyAdapterTH, maps an item's aircraft_cate code to a
 * decide extra for Preferential_Activity. All views are bound in onViewCreated before the fetch
 * starts, because the reply writes into them.
 */
package cn.elmerel.boject.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import cn.elmerel.boject.android.BusinessGolfActivity;
import cn.elmerel.boject.android.BusinessMedplaActivity;
import cn.elmerel.boject.android.BusinessSpemacActivity;
import cn.elmerel.boject.android.BusinessSpespaActivity;
import cn.elmerel.boject.android.BusinessTravelActivity;
import cn.elmerel.boject.android.BusinessWeddingActivity;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.OneKeyCharterActivity;
import cn.elmerel.boject.android.Preferential_Activity;
import cn.elmerel.boject.android.SystemNewsActivity;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商旅公务飞机Fragment
 */
public class BusinessAirFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, Handler.Callback {
    //    存放结果数据
    private FristInterface frist = new FristInterface();
    /**
     * Holds the recommend1 entries returned by getServices; it backs MyAdapter on lv_frist and
     * keeps its old value if a later parse throws.
     */
    private ArrayList<Query_bin> services;
    /**
     * The Handler takes this fragment as its Callback and uses the Looper of the thread that
     * builds the fragment, so the worker thread's message is handled there rather than on the
     * worker.
     */
    private Handler handler = new Handler(this);
    /**
     * Shown in onCreateView and dismissed at the start of handleMessage, so it closes whether the
     * reply succeeds, fails or is null.
     */
    private ProgressDialog progressDialog;
    // 飞机图片的url的地址的数组
    private String[] URLS;
    //    当前选中的我要的选项
    private Button aircraft;
    //    查询头部
    private LinearLayout btn_activity;
    /**
     * btn_hd and btn_message each open MainActivity with a different onekey extra. more shares
     * btn_message's branch in onClick.
     */
    private LinearLayout btn_hd;
    private LinearLayout btn_message;
    //    数据Container
    private LinearLayout my_class;
    //    PopupWindow
    private PopupWindow window;
    //    加载window布局
    private LayoutInflater inflater;
    //    存放当前ITEM的代码
    private View view;
    //定义ListView
    private ListView lv_frist, lv_ticket, lv_fight, lv_tourism, lv_xx;
    /**
     * Receives an adapter only when the everyday array has at least two entries, because index 0
     * goes to lv_ticket instead.
     */
    private GridView gridview;
    //定义适配器
    private MyAdapter myAdapter;
    /**
     * Opens OneKeyCharterActivity, the same target as btn_charter.
     */
    private LinearLayout btn_huan;
    /**
     * Keeps the aircraft_image of the recommend1 entry read most recently, and is copied into URLS
     * at that entry's index.
     */
    private String person_url;
    /**
     * Overwritten by MyAdapter.getView with the image URL of the row it is binding.
     */
    private String url;
    private FragmentTransaction ft;
    private FragmentManager fm;
    /**
     * iv_back returns to MainActivity. iv_image_a shows the banner image loaded in getServices.
     */
    private ImageView iv_back, iv_image_a;
    /**
     * Scrolled back to the top after each reply, once the lists have been filled.
     */
    private ScrollView sv;
    /**
     * Each flag starts at "100" and becomes "2" once its section in getServices sees at least one
     * entry. Only then does getServices attach that section's adapter. Example: an everyday array
     * with one entry sets PD_TH but leaves PD_THA at "100", so the grid gets no adapter.
     */
    private String PD_TH = "100", PD_THA = "100", PD_PJ = "100", PD_LY = "100", PD_XX = "100";
    //    包机Button
    private Button btn_charter;

    /**
     * Handled by the same branch as btn_message, so both open MainActivity with onekey "2".
     */
    private TextView more;
    /**
     * 公务商旅飞机推荐列表
     */
    private ArrayList<Query_bin> ticketList;

    /**
     * 公务商旅飞机高火爆列表
     */
    private ArrayList<Query_bin> ticketGridList;

    /**
     * 公务商旅飞机新品专机列表
     */
    private ArrayList<Query_bin> flightList;

    /**
     * 公务商旅飞机推荐特色列表
     */
    private ArrayList<Query_bin> tourismList;
    /**
     * 公务商旅飞机后台banner
     */
    private ArrayList<Query_bin> bannerList;

    /**
     * Inflates the layout without a parent and shows the progress dialog before the view is
     * returned. The dialog stays up until handleMessage runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_air_fragment_new, null);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        return view;
    }

    /**
     * Calls MainActivity.hideTable, looks up every view and registers this fragment as click and
     * item listener, then starts the fetch last, so every field the reply touches is set by the
     * time a message arrives.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.hideTable();
        more = (TextView) view.findViewById(R.id.more);
        more.setOnClickListener(this);
        iv_image_a = (ImageView) view.findViewById(R.id.iv_image_a);
        lv_xx = (ListView) view.findViewById(R.id.lv_xx);
        lv_xx.setOnItemClickListener(this);
        aircraft = (Button) view.findViewById(R.id.aircraft);
        aircraft.setOnClickListener(this);

        //查询头部
        btn_activity = (LinearLayout) view.findViewById(R.id.btn_activity);
        btn_activity.setOnClickListener(this);
        btn_hd = (LinearLayout) view.findViewById(R.id.btn_hd);
        btn_hd.setOnClickListener(this);
        btn_message = (LinearLayout) view.findViewById(R.id.btn_message);
        btn_message.setOnClickListener(this);
        //    数据Container
        my_class = (LinearLayout) view.findViewById(R.id.my_class);
        my_class.setOnClickListener(this);
//        包机Button
        btn_charter = (Button) view.findViewById(R.id.btn_charter);
        btn_charter.setOnClickListener(this);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
//        ListVie
        lv_frist = (ListView) view.findViewById(R.id.lv_frist);
        lv_frist.setOnItemClickListener(this);
//        GridView
        gridview = (GridView) view.findViewById(R.id.gridview);
        gridview.setOnItemClickListener(this);
        //        ListView
        lv_ticket = (ListView) view.findViewById(R.id.lv_ticket);
        // lv_ticket gets no item listener here; its rows open details through the button that
        // MyAdapterTH wires on each row.
        lv_fight = (ListView) view.findViewById(R.id.lv_fight);
        lv_fight.setOnItemClickListener(this);
        lv_tourism = (ListView) view.findViewById(R.id.lv_tourism);
        lv_tourism.setOnItemClickListener(this);
        btn_huan = (LinearLayout) view.findViewById(R.id.btn_huan);
        btn_huan.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        sv = (ScrollView) view.findViewById(R.id.sv);
//        调用
        Get_plain_by_type();
    }

    /**
     * Returns true for action_settings without any other action; every other item is passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }

    /**
     * Starts MainActivity, finishes the host activity and returns true, matching the btn_activity
     * branch of onClick.
     */
    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
        mActivity.finish();
        return true;
    }


    /**
     * One dispatcher for the header buttons, the charter buttons and the six entries of the
     * aircraft popup; the popup entries reach it because dialoga registers this fragment as their
     * listener. Most branches open an activity and leave the host running; btn_activity also
     * finishes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens MainActivity but, unlike btn_activity, does not finish the current activity.
            case R.id.iv_back:
                // 返回键
                Intent intent = new Intent(mActivity, MainActivity.class);
                startActivity(intent);
                break;
            // Same as onBackPressed: opens MainActivity, then finishes the host activity.
            case R.id.btn_activity:
                // 返回键
                Intent intenta = new Intent(mActivity, MainActivity.class);
                startActivity(intenta);
                mActivity.finish();
                break;
            // The onekey extra tells MainActivity which entry to use. This branch passes "123",
            // btn_message and more pass "2", and my_class passes "5".
            case R.id.btn_hd:
                // 点击跳菜
                Intent intent_a = new Intent(mActivity, MainActivity.class);
                intent_a.putExtra("onekey", "123");
                startActivity(intent_a);
                break;
            case R.id.btn_huan:
                //Charter//包机
                Intent intent_huan = new Intent(mActivity, OneKeyCharterActivity.class);
                startActivity(intent_huan);
                break;
            // Both ids fall through to one branch and send the same onekey value "2".
            case R.id.btn_message:
            case R.id.more:
                // 条转到消息
                Intent it = new Intent(mActivity, MainActivity.class);
                it.putExtra("onekey", "2");
                startActivity(it);
                break;
            case R.id.my_class:
                Intent my_classs = new Intent(mActivity, MainActivity.class);
                my_classs.putExtra("onekey", "5");
                startActivity(my_classs);
                break;
            // dialoga has to run before the isShowing test because it is what assigns window; on
            // the first click window is still null until then. Each click builds a fresh popup,
            // and the test runs on that new one.
            case R.id.aircraft:
//                我要包机的Button 显示popwindow的布局
                dialoga();
                if (!window.isShowing()) {
                    showa();
                } else {
                    aircraft.setClickable(true);
                    window.dismiss();
                }
                break;
            // These ids belong to views inside the aircraft_dialog popup layout, not the fragment
            // layout. Each opens its own activity.
            case R.id.btn_business_air:
                //商旅公务
                Intent businessSpespaIntent = new Intent(mActivity, BusinessSpespaActivity.class);
                startActivity(businessSpespaIntent);
                break;
            case R.id.btn_fristclass:
                //头等炫耀
                Intent businessMedplaActivity = new Intent(mActivity, BusinessMedplaActivity.class);
                startActivity(businessMedplaActivity);
                break;
            case R.id.btn_private:
                //私人高尔夫
                Intent businessGolfActivity = new Intent(mActivity, BusinessGolfActivity.class);
                startActivity(businessGolfActivity);
                break;
            case R.id.btn_member:
                //    专享会员
                Intent businessTravelActivity = new Intent(mActivity, BusinessTravelActivity.class);
                startActivity(businessTravelActivity);
                break;
            case R.id.tv_tehui:
                //特惠商务
                Intent businessSpemacActivity = new Intent(mActivity, BusinessSpemacActivity.class);
                startActivity(businessSpemacActivity);
                break;
            case R.id.ll_jet_wedding:
                Intent businessWeddingActivity = new Intent(mActivity, BusinessWeddingActivity.class);
                startActivity(businessWeddingActivity);
                break;
            // Opens the same activity as btn_huan.
            case R.id.btn_charter:
                Intent oneKeyCharter = new Intent(mActivity, OneKeyCharterActivity.class);
                startActivity(oneKeyCharter);
                break;
        }
    }

    /**
     * showAtLocation uses aircraft only to find the window to attach to. Gravity.CENTER with zero
     * offsets centres the full-size popup on that window.
     */
    private void showa() {
        window.showAtLocation(aircraft,
                Gravity.CENTER, 0, 0);
    }

    /**
     * Inflates aircraft_dialog into a popup that fills its parent in both directions and registers
     * six entries with this fragment's onClick. The close icon instead gets its own listener,
     * which dismisses the popup.
     */
    public void dialoga() {

        inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Writes to the fields inflater and view, so the field view always refers to the most
        // recently built popup content.
        view = inflater.inflate(R.layout.aircraft_dialog, null);
        window = new PopupWindow(view,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // A focusable popup takes input focus, so its own views, rather than the fragment beneath,
        // receive key events while it is shown.
        window.setFocusable(true);
        ImageView iv_close = (ImageView) view
                .findViewById(R.id.qiang_qq);
        LinearLayout tv_tehui = (LinearLayout) view
                .findViewById(R.id.tv_tehui);
        tv_tehui.setOnClickListener(this);
        LinearLayout btn_fristclass = (LinearLayout) view
                .findViewById(R.id.btn_fristclass);
        btn_fristclass.setOnClickListener(this);
        LinearLayout btn_business_air = (LinearLayout) view
                .findViewById(R.id.btn_business_air);
        btn_business_air.setOnClickListener(this);
        LinearLayout btn_member = (LinearLayout) view
                .findViewById(R.id.btn_member);
        btn_member.setOnClickListener(this);
        LinearLayout ll_jet_wedding = (LinearLayout) view
                .findViewById(R.id.ll_jet_wedding);
        ll_jet_wedding.setOnClickListener(this);
        LinearLayout btn_private = (LinearLayout) view
                .findViewById(R.id.btn_private);
        btn_private.setOnClickListener(this);
        // Makes aircraft clickable again and dismisses the popup, the same steps as the else
        // branch of the aircraft case.
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aircraft.setClickable(true);
                window.dismiss();
            }
        });
    }

    //    获取信息
    public void Get_plain_by_type() {
        //        加载数据
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Runs the network request on the worker thread. The result, even when null, is
                // posted as message 1, and handleMessage deals with the null case.
                JSONObject jsonObject = frist.get_plain_by_type("4");
                Message msg = new Message();
                msg.what = 1;
                msg.obj = jsonObject;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Runs on the handler's thread, where touching views is allowed. Returning false lets Handler
     * fall back to its own handleMessage, which adds nothing here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Dismissing before the activity check closes the dialog even when the reply is
                // dropped.
                progressDialog.dismiss();
                // A reply that arrives after the fragment has left its screen is dropped.
                if (getActivity() == null) {
                    return false;
                }
                // A null reply skips all parsing and leaves the lists as they were; only the
                // scroll reset below still runs.
                JSONObject Js = (JSONObject) msg.obj;
                if (Js != null) {
                    progressDialog.dismiss();
                    try {
                        // getInt and getString throw JSONException when a key is missing or has
                        // the wrong type. The catch prints it, and no adapter change from the
                        // failing step takes effect.
                        if (Js.getInt("code") == 200) {
                            /**
                             * 获取数据的数组
                             */
                            String json_array = Js.getString("datas");
                            // Besides returning the recommend1 list, getServices fills the other
                            // lists and attaches their adapters, so this one call refreshes the
                            // whole page.
                            services = getServices(json_array);
                            myAdapter = new MyAdapter(getActivity(), services);
                            lv_frist.setAdapter(myAdapter);
                        } else {
                            Toast.makeText(getActivity(), Js.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Resets the scroll after the adapters grow the content, so the page opens at its
                // top.
                sv.smoothScrollTo(0, 0);
                break;
        }
        return false;
    }

    /**
     * Parses the datas string in a fixed order: recommend1, everyday, fight, recommend2, then
     * banner. getJSONArray throws when a key is missing, so a missing array aborts every later
     * section and every adapter step at the end. It writes views and Glide targets, so it must run
     * on the handler's thread, as handleMessage calls it.
     */
    public ArrayList<Query_bin> getServices(String res) throws JSONException {
        ArrayList<Query_bin> citys = null;
        JSONObject object1 = new JSONObject(res);

        /**
         * 公务商旅飞机推荐列表
         */
        JSONArray array = object1.getJSONArray("recommend1");
        // URLS gets one slot per recommend1 entry, filled at the same index as citys. MyAdapter
        // row i can therefore read URLS[i]; for example, three entries give slots 0 to 2 for rows
        // 0 to 2.
        int Nunber = array.length();
        URLS = new String[Nunber];
        if (array != null && !array.equals("[]")) {
            citys = new ArrayList<Query_bin>();
            for (int i = 0; i < array.length(); i++) {
                Query_bin que = new Query_bin();
                JSONObject object = array.getJSONObject(i);
                que.setId(object.optString("id"));
                que.setStart_place(object.optString("start_place"));
                que.setEnd_place(object.optString("end_place"));
                que.setAircraft_price_html(object.optString("aircraft_price_html"));
                que.setAircraft_seat(object.optString("aircraft_seat"));
                que.setAircraft_model(object.optString("aircraft_model"));
                que.setFlight_date(object.optString("flight_date"));
                // The aircraft_name field is stored as the introduction, which MyAdapter shows in
                // tv_contact.
                que.setIntroduction(object.optString("aircraft_name"));
                que.setPlane_type(object.optString("plane_type"));
                que.setAircraft_cate(object.optString("aircraft_cate"));
                // The image URL goes only into URLS, not into Query_bin, unlike the other
                // sections, which call setAircraft_image.
                person_url = object.optString("aircraft_image");
                URLS[i] = person_url;
                citys.add(que);
            }
        }

        /**
         * 公务商旅飞机高火爆列表
         */
        JSONArray arraya = object1.getJSONArray("everyday");
//        GridView
        ticketList = new ArrayList<Query_bin>();
        ticketGridList = new ArrayList<Query_bin>();
        // The test on ("" + i) is true only for i == 0. So the first everyday entry goes to
        // ticketList for lv_ticket and the rest go to ticketGridList for the grid: five entries
        // give one list row and four grid cells.
        if (arraya != null && !arraya.equals("[]")) {
            for (int i = 0; i < arraya.length(); i++) {
                Query_bin que = new Query_bin();
                JSONObject objecta = arraya.getJSONObject(i);
                // 将值赋给他s
                if ("0".equals("" + i)) {
                    PD_TH = "2";
                    que.setId(objecta.optString("id"));
                    que.setStart_place(objecta.optString("start_place"));
                    que.setEnd_place(objecta.optString("end_place"));
                    que.setFlight_date(objecta.optString("flight_date"));
                    que.setAircraft_price_html(objecta.optString("aircraft_price_html"));
                    que.setAircraft_originalprice_html(objecta.optString("aircraft_originalprice_html"));
                    que.setAircraft_image(objecta.optString("aircraft_image"));
                    que.setAircraft_cate(objecta.optString("aircraft_cate"));

                    ticketList.add(que);
                } else {
                    PD_THA = "2";
                    que.setId(objecta.optString("id"));
                    que.setStart_place(objecta.optString("start_place"));
                    que.setEnd_place(objecta.optString("end_place"));
                    que.setFlight_date(objecta.optString("flight_date"));
                    que.setAircraft_price_html(objecta.optString("aircraft_price_html"));
                    que.setAircraft_originalprice_html(objecta.optString("aircraft_originalprice_html"));
                    que.setAircraft_image(objecta.optString("aircraft_image"));
                    que.setAircraft_cate(objecta.optString("aircraft_cate"));
                    ticketGridList.add(que);
                }

            }
        }

        /**
         * 公务商旅飞机新品专机列表
         */
        JSONArray arrayb = object1.getJSONArray("fight");
        // Entries from the fight array also carry seat and model, which MyAdapterPJ shows. The
        // list is rebuilt from empty on every parse.
        flightList = new ArrayList<Query_bin>();
        if (arrayb != null && !arrayb.equals("[]")) {
            for (int i = 0; i < arrayb.length(); i++) {
                Query_bin que = new Query_bin();
                JSONObject objectb = arrayb.getJSONObject(i);
                // 将值赋给他s
                PD_PJ = "2";
                que.setId(objectb.optString("id"));
                que.setStart_place(objectb.optString("start_place"));
                que.setEnd_place(objectb.optString("end_place"));
                que.setFlight_date(objectb.optString("flight_date"));
                que.setAircraft_seat(objectb.optString("aircraft_seat"));
                que.setAircraft_model(objectb.optString("aircraft_model"));
                que.setAircraft_price_html(objectb.optString("aircraft_price_html"));
                que.setAircraft_originalprice_html(objectb.optString("aircraft_originalprice_html"));
                que.setAircraft_image(objectb.optString("aircraft_image"));
                que.setAircraft_cate(objectb.optString("aircraft_cate"));
                flightList.add(que);

            }
        }


        /**
         * 公务商旅飞机推荐特色列表
         */
        JSONArray arrayd = object1.getJSONArray("recommend2");
        // Here introduction comes from the introduction key, not from aircraft_name as in
        // recommend1, and MyAdapter_LY shows it under the route.
        tourismList = new ArrayList<Query_bin>();
        if (arrayd != null && !arrayd.equals("[]")) {
            for (int i = 0; i < arrayd.length(); i++) {
                Query_bin que = new Query_bin();
                JSONObject objectd = arrayd.getJSONObject(i);
                // 将值赋给他s
                PD_LY = "2";
                que.setId(objectd.optString("id"));
                que.setFlight_date(objectd.optString("flight_date"));
                que.setStart_place(objectd.optString("start_place"));
                que.setEnd_place(objectd.optString("end_place"));
                que.setAircraft_price_html(objectd.optString("aircraft_price_html"));
                que.setIntroduction(objectd.optString("introduction"));
                que.setAircraft_cate(objectd.optString("aircraft_cate"));
                tourismList.add(que);

            }
        }

        /**
         * 公务商旅飞机后台banner
         */
        JSONArray arrayc = object1.getJSONArray("banner");
        // Banner entries set only id, taken from news_id, and name. onItemClick sends such an id
        // to SystemNewsActivity when aircraft_cate matches none of its codes.
        bannerList = new ArrayList<Query_bin>();
        if (arrayc != null && !arrayc.equals("[]")) {
            for (int i = 0; i < arrayc.length(); i++) {
                Query_bin que = new Query_bin();
                JSONObject objectc = arrayc.getJSONObject(i);
                // 将值赋给他s
                PD_XX = "2";
                que.setId(objectc.optString("news_id"));
                que.setNews_name(objectc.optString("news_name"));
                bannerList.add(que);
                // Every entry loads into the same iv_image_a. Glide replaces an earlier request
                // for one view, so the image of the last entry is the one that stays.
                Glide.with(getActivity()).load(objectc.optString("news_img")).centerCrop().into(iv_image_a);
            }
        }


        // Adapters are attached only for sections whose flag was set to "2". A flag set by an
        // earlier parse stays "2", so an empty section then gets an adapter over an empty list.
        if ("2".equals(PD_TH)) {
            MyAdapterTH adapter = new MyAdapterTH(getActivity(), ticketList);
            lv_ticket.setAdapter(adapter);
        }

        if ("2".equals(PD_THA)) {
            //高火爆GridView
            MyAdapterTHA adapter = new MyAdapterTHA(ticketGridList);
            gridview.setAdapter(adapter);
        }
        if ("2".equals(PD_PJ)) {
            // 新品专机
            MyAdapterPJ adapter = new MyAdapterPJ(getActivity(), flightList);
            lv_fight.setAdapter(adapter);
        }
        if ("2".equals(PD_LY)) {
            //旅游推荐
            MyAdapter_LY adapter = new MyAdapter_LY(getActivity(), tourismList);
            lv_tourism.setAdapter(adapter);
        }
        if ("2".equals(PD_XX)) {
            MyAdapter_XX adapter = new MyAdapter_XX(getActivity(), bannerList);
            lv_xx.setAdapter(adapter);
        }
        // Only the recommend1 list is returned. The other lists are kept in fields and already
        // bound to their views.
        return citys;
    }

    /**
     * Shared by lv_frist, the grid, lv_fight, lv_tourism and lv_xx. It reads the item through
     * parent.getAdapter(), which works because every adapter returns a Query_bin from getItem.
     * aircraft_cate chooses the decide extra: "4" gives "4", "5" gives "2", "7" gives "7", "8"
     * gives "1" and "14" gives "8". Any other value, including null, opens SystemNewsActivity with
     * the id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
        String id_frist = que.getId();
        String datetime = que.getFlight_date();
        String price = que.getAircraft_price_html();
        que.getPlane_type();
        String PD_XBTIAO = que.getAircraft_cate();

        // The constant is written first in equals, so a null aircraft_cate simply fails every test
        // and reaches the final branch.
        if ("4".equals(PD_XBTIAO)) {
            Intent intent = new Intent(getActivity(), Preferential_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id_frist", id_frist);
            bundle.putString("datetime", datetime);
            bundle.putString("price", price);
            bundle.putString("decide", "4");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("5".equals(PD_XBTIAO)) {
            Intent intent = new Intent(getActivity(), Preferential_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id_frist", id_frist);
            bundle.putString("datetime", datetime);
            bundle.putString("price", price);
            bundle.putString("decide", "2");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("7".equals(PD_XBTIAO)) {
            Intent intent = new Intent(getActivity(), Preferential_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id_frist", id_frist);
            bundle.putString("datetime", datetime);
            bundle.putString("decide", "7");
            bundle.putString("price", price);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("8".equals(PD_XBTIAO)) {
            Intent intent = new Intent(getActivity(), Preferential_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id_frist", id_frist);
            bundle.putString("datetime", datetime);
            bundle.putString("decide", "1");
            bundle.putString("price", price);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("14".equals(PD_XBTIAO)) {
            Intent intent = new Intent(getActivity(), Preferential_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id_frist", id_frist);
            bundle.putString("datetime", datetime);
            bundle.putString("decide", "8");
            bundle.putString("price", price);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // The fallback sends only the id, under the key "id" rather than "id_frist".
            Intent intent = new Intent(mActivity, SystemNewsActivity.class);
            intent.putExtra("id", id_frist);
            startActivity(intent);
        }
    }

    /**
     * Binds banner entries to lv_xx, one text row per entry showing the news name followed by
     * ">>".
     */
    class MyAdapter_XX extends BaseAdapter {
        Context context;
        /**
         * Holds the item most recently bound by getView. Each call overwrites it.
         */
        private Query_bin query;
        ArrayList<Query_bin> findworks;

        public MyAdapter_XX(Context context, ArrayList<Query_bin> findworks) {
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
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so each row's text comes from findworks at that
            // position.
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = LayoutInflater.from(context).inflate(R.layout.myadapter_xx, null);
            holder.tv1 = (TextView) view.findViewById(R.id.name);
            holder.tv1.setText(query.getNews_name() + ">>");
            view.setTag(holder);
            query = findworks.get(position);
            return view;

        }

        class HolderView {
            TextView tv1;
        }

    }


    /**
     * Binds recommend2 entries to lv_tourism: route ends, price with a "/人" suffix, date and
     * introduction.
     */
    class MyAdapter_LY extends BaseAdapter {
        Context context;
        private Query_bin query;
        ArrayList<Query_bin> findworks;

        public MyAdapter_LY(Context context, ArrayList<Query_bin> findworks) {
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
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = LayoutInflater.from(context).inflate(R.layout.myadapter_ly, null);
            holder.tv1 = (TextView) view.findViewById(R.id.frist_from);
            holder.tv2 = (TextView) view.findViewById(R.id.tv_arr);
            holder.tv3 = (TextView) view.findViewById(R.id.frist_money);
            holder.tv4 = (TextView) view.findViewById(R.id.frist_data);
            holder.tv5 = (TextView) view.findViewById(R.id.detailed);

            holder.tv1.setText(query.getStart_place());
            holder.tv2.setText(query.getEnd_place());
            holder.tv3.setText(query.getAircraft_price_html() + "/人");
            holder.tv4.setText(query.getFlight_date());
            holder.tv5.setText(query.getIntroduction());
            view.setTag(holder);
            query = findworks.get(position);
            return view;

        }

        class HolderView {
            TextView tv1, tv2, tv3, tv4, tv5;
        }

    }


    /**
     * Binds fight entries to lv_fight. Each row's button repeats onItemClick's category routing,
     * so the row opens details both by a tap on the row and by a tap on its button.
     */
    private class MyAdapterPJ extends BaseAdapter {
        Context context;
        /**
         * query holds the item of the row bound most recently; querya holds the item read by the
         * latest button click.
         */
        private Query_bin query, querya;
        ArrayList<Query_bin> findworks;

        public MyAdapterPJ(Context context, ArrayList<Query_bin> findworks) {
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
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder = new HolderView();
            query = findworks.get(position);
            // Inflates through mActivity; the other adapters that take a Context keep it in a
            // field.
            View view = View.inflate(mActivity, R.layout.myadapter_pj, null);
            holder.tv1 = (TextView) view.findViewById(R.id.bao_name);
            holder.tv2 = (TextView) view.findViewById(R.id.date);
            holder.tv3 = (TextView) view.findViewById(R.id.aircraft_model);
            holder.tv4 = (TextView) view.findViewById(R.id.price);
            holder.tv5 = (TextView) view.findViewById(R.id.aircraft_originalprice_html);
            holder.tv6 = (TextView) view.findViewById(R.id.aircraft_seat);
            holder.but = (Button) view.findViewById(R.id.spespa_but);
            holder.mImageView = (ImageView) view.findViewById(R.id.aircraft_image);
            // The route is shown as "start - end". Price gets a "￥" prefix and the original price
            // a "市场价：" label.
            holder.tv1.setText(query.getStart_place() + " - " + query.getEnd_place());
            holder.tv2.setText(query.getFlight_date());
            holder.tv3.setText(query.getAircraft_model());
            holder.tv6.setText(query.getAircraft_seat() + "席位");
            holder.tv4.setText("￥" + query.getAircraft_price_html());
            holder.tv5.setText("市场价：" + query.getAircraft_originalprice_html());
            Glide.with(getActivity()).load(query.getAircraft_image()).centerCrop().into(holder.mImageView);
            // position is final so the listener can read the row's item when it is clicked rather
            // than when the row is bound.
            holder.but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    querya = findworks.get(position);
                    String id_frist = querya.getId();
                    String datetime = querya.getFlight_date();
                    String price = querya.getAircraft_price_html();
                    String PD_XBTIAO = querya.getAircraft_cate();
                    // Same code-to-decide mapping as onItemClick but without a fallback branch: a
                    // category outside 4, 5, 7, 8 and 14 makes the button do nothing.
                    if ("4".equals(PD_XBTIAO)) {
                        Intent intent = new Intent(getActivity(), Preferential_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id_frist", id_frist);
                        bundle.putString("datetime", datetime);
                        bundle.putString("price", price);
                        bundle.putString("decide", "4");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("5".equals(PD_XBTIAO)) {
                        Intent intent = new Intent(getActivity(), Preferential_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id_frist", id_frist);
                        bundle.putString("datetime", datetime);
                        bundle.putString("price", price);
                        bundle.putString("decide", "2");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("7".equals(PD_XBTIAO)) {
                        Intent intent = new Intent(getActivity(), Preferential_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id_frist", id_frist);
                        bundle.putString("datetime", datetime);
                        bundle.putString("decide", "7");
                        bundle.putString("price", price);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("8".equals(PD_XBTIAO)) {
                        Intent intent = new Intent(getActivity(), Preferential_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id_frist", id_frist);
                        bundle.putString("datetime", datetime);
                        bundle.putString("decide", "1");
                        bundle.putString("price", price);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("14".equals(PD_XBTIAO)) {
                        Intent intent = new Intent(getActivity(), Preferential_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id_frist", id_frist);
                        bundle.putString("datetime", datetime);
                        bundle.putString("decide", "8");
                        bundle.putString("price", price);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            return view;

        }

        class HolderView {
            TextView tv1, tv2, tv3, tv4, tv5, tv6;
            Button but;
            ImageView mImageView;
        }

    }

    /**
     * Binds the everyday entries after the first to the grid. It takes no Context and inflates
     * through getActivity().
     */
    private class MyAdapterTHA extends BaseAdapter {
        private Query_bin query;
        ArrayList<Query_bin> findworks;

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

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = View.inflate(getActivity(), R.layout.myadaptertha, null);
            holder.tv1 = (TextView) view.findViewById(R.id.bao_position);
            holder.tv2 = (TextView) view.findViewById(R.id.tha_date);
            holder.tv3 = (TextView) view.findViewById(R.id.wedding_price);
            holder.tv4 = (TextView) view.findViewById(R.id.wedding_price_a);
            holder.mImageView = (ImageView) view.findViewById(R.id.wedding_img);
            // The route is joined with a bare "-", unlike the " - " used by MyAdapterPJ and
            // MyAdapterTH.
            holder.tv1.setText(query.getStart_place() + "-" + query.getEnd_place());
            holder.tv2.setText(query.getFlight_date());
            holder.tv3.setText("￥" + query.getAircraft_price_html());
            holder.tv4.setText("市场价：" + query.getAircraft_originalprice_html());

            Glide.with(getActivity()).load(query.getAircraft_image()).centerCrop().into(holder.mImageView);
            return view;
        }

        class HolderView {
            TextView tv1, tv2, tv3, tv4;
            ImageView mImageView;
        }
    }

    /**
     * Binds the first everyday entry to lv_ticket. The price is shown without the "￥" prefix used
     * in the grid and fight rows.
     */
    private class MyAdapterTH extends BaseAdapter {
        Context context;
        private Query_bin query, querya;
        ArrayList<Query_bin> findworks;

        public MyAdapterTH(Context context, ArrayList<Query_bin> findworks) {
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
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = View.inflate(mActivity, R.layout.myadapter_th, null);
            holder.tv1 = (TextView) view.findViewById(R.id.bao_name);
            holder.tv2 = (TextView) view.findViewById(R.id.bao_position);
            holder.tv3 = (TextView) view.findViewById(R.id.bao_theprice);
            holder.tv4 = (TextView) view.findViewById(R.id.bao_theoldprice);
            holder.but = (Button) view.findViewById(R.id.spespa_but);
            holder.mImageView = (ImageView) view.findViewById(R.id.mimageview);
            holder.tv1.setText(query.getStart_place() + " - " + query.getEnd_place());
            holder.tv2.setText(query.getFlight_date());
            holder.tv3.setText(query.getAircraft_price_html());
            holder.tv4.setText("市场价：" + query.getAircraft_originalprice_html());

            Glide.with(getActivity()).load(query.getAircraft_image()).centerCrop().into(holder.mImageView);

            // The button repeats the category routing of MyAdapterPJ, and it also does nothing for
            // codes outside the five handled ones.
            holder.but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    querya = findworks.get(position);
                    String id_frist = querya.getId();
                    String datetime = querya.getFlight_date();
                    String price = querya.getAircraft_price_html();
                    String PD_XBTIAO = querya.getAircraft_cate();
                    if ("4".equals(PD_XBTIAO)) {
                        Intent intent = new Intent(getActivity(), Preferential_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id_frist", id_frist);
                        bundle.putString("datetime", datetime);
                        bundle.putString("price", price);
                        bundle.putString("decide", "4");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("5".equals(PD_XBTIAO)) {
                        Intent intent = new Intent(getActivity(), Preferential_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id_frist", id_frist);
                        bundle.putString("datetime", datetime);
                        bundle.putString("price", price);
                        bundle.putString("decide", "2");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("7".equals(PD_XBTIAO)) {
                        Intent intent = new Intent(getActivity(), Preferential_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id_frist", id_frist);
                        bundle.putString("datetime", datetime);
                        bundle.putString("decide", "7");
                        bundle.putString("price", price);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("8".equals(PD_XBTIAO)) {
                        Intent intent = new Intent(getActivity(), Preferential_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id_frist", id_frist);
                        bundle.putString("datetime", datetime);
                        bundle.putString("decide", "1");
                        bundle.putString("price", price);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("14".equals(PD_XBTIAO)) {
                        Intent intent = new Intent(getActivity(), Preferential_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id_frist", id_frist);
                        bundle.putString("datetime", datetime);
                        bundle.putString("decide", "8");
                        bundle.putString("price", price);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });


            return view;
        }

        class HolderView {
            TextView tv1, tv2, tv3, tv4;
            ImageView mImageView;
            Button but;
        }
    }

    /**
     * Binds the recommend1 list to lv_frist. The row image comes from URLS rather than from
     * Query_bin, so it depends on URLS matching findworks index by index.
     */
    private class MyAdapter extends BaseAdapter {
        Context context;
        private Query_bin query;
        ArrayList<Query_bin> findworks;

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
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = View.inflate(mActivity, R.layout.gallery_view_item, null);
            holder.tv1 = (TextView) view.findViewById(R.id.gallery_place);
            holder.tv2 = (TextView) view.findViewById(R.id.gallery_price);
            holder.tv3 = (TextView) view.findViewById(R.id.aircraft_seat);
            holder.tv4 = (TextView) view.findViewById(R.id.aircraft_model);
            holder.tv5 = (TextView) view.findViewById(R.id.flight_date);
            holder.tv_contact = (TextView) view.findViewById(R.id.tv_contact);
            holder.mImageView = (ImageView) view.findViewById(R.id.iv_image);

            holder.tv1.setText(query.getStart_place() + "-" + query.getEnd_place());
            holder.tv2.setText(query.getAircraft_price_html());
            // The seat count is shown with a "座" suffix here, but MyAdapterPJ uses "席位".
            holder.tv3.setText(query.getAircraft_seat() + "座");
            holder.tv4.setText(query.getAircraft_model());
            holder.tv5.setText(query.getFlight_date());
            holder.tv_contact.setText(query.getIntroduction());
            // Position 2 loads URLS[2], the aircraft_image of the third recommend1 entry. URLS is
            // rebuilt on each parse together with services, so the two keep the same length.
            url = URLS[position];
            Glide.with(getActivity()).load(url).centerCrop().into(holder.mImageView);

            return view;
        }

        class HolderView {
            TextView tv1, tv2, tv3, tv4, tv5, tv_contact;
            ImageView mImageView;
        }

    }

}
