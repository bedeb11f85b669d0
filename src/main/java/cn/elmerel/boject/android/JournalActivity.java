/*
 * Shows a "my flights" screen whose list is filled from one server request that returns two
 * arrays, and lets the user post a comment on a row. onCreate reads the user key and name_id,
 * builds the views and calls getData; each tab click stores a selector in PD_JSO and calls getData
 * again. When the response arrives, getData rebuilds both lists and picks one of three adapters
 * from the current PD_JSO. A row's comment button copies the row's order id and text into the id
 * and discuss fields, then calls getData1 or getData2. Those calls post to the comment endpoint
 * and, on success, fetch the lists again.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.utils.XListView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：我的飞行界面
 */
public class JournalActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {


    /**
     * Pull-to-refresh list shared by all three tabs; the adapter is swapped on every successful
     * fetch.
     */
    private XListView lv_ticket;
    private ProgressDialog progressDialog;
    /**
     * Rows parsed from "myduary_list", replaced on each successful fetch; feeds both MyAdapter1
     * (tab "2") and MyAdapter2 (tab "3"), and only these rows carry a price.
     */
    private ArrayList<Query_bin> jso1;
    /**
     * Rows parsed from "list_my", replaced on each successful fetch; shown by MyAdapter when
     * PD_JSO is "1".
     */
    private ArrayList<Query_bin> jso;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView journal_journal;
    private TextView journal_to_fly;
    private TextView journal_flight;
    /**
     * Tab selector read when a response arrives, not when the request is sent: "1" picks MyAdapter
     * over jso, "2" picks MyAdapter1 and "3" picks MyAdapter2, both over jso1. Any other value
     * leaves the old adapter in place.
     */
    private String PD_JSO = "1";
    /**
     * Taken from the launching Intent; it is sent as "id" by getData and as "name_id" by both
     * comment requests.
     */
    private String name_id;
    /**
     * Empty string when the "lanbj" preferences hold no "key"; it is sent with every request
     * either way.
     */
    private String key;
    /**
     * Comment text set by a row button just before getData1 or getData2 runs; it is null until
     * then.
     */
    private String discuss;
    /**
     * Order id of the row being commented on, copied from that row's hidden jou_id text view right
     * before a comment request.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before the layout is set and is dismissed only from getData's
        // callbacks, so it stays up until the first response or failure.
        progressDialog = new ProgressDialog(JournalActivity.this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        Intent intent = getIntent();
        name_id = intent.getStringExtra("name_id");
        SharedPreferences preferences = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        key = preferences.getString("key", "");
        setContentView(R.layout.journal);
        // The list must be looked up after setContentView; calling findViewById before that would
        // return null.
        lv_ticket = (XListView) findViewById(R.id.lv_ticket);
        // 设置可以上拉和下拉
        lv_ticket.setXListViewListener(this);
        // 继续加载
        lv_ticket.setPullLoadEnable(false);
        // 刷新
        lv_ticket.setPullRefreshEnable(true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的飞行");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        journal_to_fly = (TextView) findViewById(R.id.journal_to_fly);
        journal_to_fly.setOnClickListener(this);

        journal_journal = (TextView) findViewById(R.id.journal_journal);
        journal_journal.setOnClickListener(this);

        journal_flight = (TextView) findViewById(R.id.journal_flight);
        journal_flight.setOnClickListener(this);

        // Starts the first fetch; PD_JSO still holds its initial "1", so the first result shows
        // the flight-record list.
        getData();
    }

    @Override
    public void onClick(View v) {
        // Each tab case follows the same pattern: set PD_JSO, give the chosen tab dark text
        // (64,64,64) and the bian_kuang_z background, reset the other two to white text and
        // bian_kuangz, then refetch.
        switch (v.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;

            case R.id.journal_journal:
                //飞行记录
                //判断数据
                PD_JSO = "1";
                // The resources are fetched again for each view here; each getDrawable call gives
                // its own drawable to each tab.
                journal_journal.setTextColor(Color.rgb(64, 64, 64));
                Resources resources = getResources();
                Drawable drawable = resources.getDrawable(R.drawable.bian_kuang_z);
                journal_journal.setBackgroundDrawable(drawable);


                journal_flight.setTextColor(Color.rgb(255, 255, 255));
                Resources resources1 = getResources();
                Drawable drawable1 = resources1.getDrawable(R.drawable.bian_kuangz);
                journal_flight.setBackgroundDrawable(drawable1);

                journal_to_fly.setTextColor(Color.rgb(255, 255, 255));
                Resources resources2 = getResources();
                Drawable drawable2 = resources2.getDrawable(R.drawable.bian_kuangz);
                journal_to_fly.setBackgroundDrawable(drawable2);
                // Switching tabs always refetches both arrays instead of reusing jso or jso1 from
                // the last response.
                getData();
                break;

            case R.id.journal_to_fly:
                //已买的飞行
                PD_JSO = "2";
                journal_to_fly.setTextColor(Color.rgb(64, 64, 64));
                Resources resources4 = getResources();
                Drawable drawable4 = resources4.getDrawable(R.drawable.bian_kuang_z);
                journal_to_fly.setBackgroundDrawable(drawable4);


                journal_journal.setTextColor(Color.rgb(255, 255, 255));
                Resources resources5 = getResources();
                Drawable drawable5 = resources5.getDrawable(R.drawable.bian_kuangz);
                journal_journal.setBackgroundDrawable(drawable5);

                journal_flight.setTextColor(Color.rgb(255, 255, 255));
                Resources resources6 = getResources();
                Drawable drawable6 = resources6.getDrawable(R.drawable.bian_kuangz);
                journal_flight.setBackgroundDrawable(drawable6);
                getData();
                break;
            case R.id.journal_flight:
                //发布的飞行
                PD_JSO = "3";
                journal_flight.setTextColor(Color.rgb(64, 64, 64));
                Resources resources7 = getResources();
                Drawable drawable7 = resources7.getDrawable(R.drawable.bian_kuang_z);
                journal_flight.setBackgroundDrawable(drawable7);


                journal_journal.setTextColor(Color.rgb(255, 255, 255));
                Resources resources8 = getResources();
                Drawable drawable8 = resources8.getDrawable(R.drawable.bian_kuangz);
                journal_journal.setBackgroundDrawable(drawable8);

                journal_to_fly.setTextColor(Color.rgb(255, 255, 255));
                Drawable drawable3 = getResources().getDrawable(R.drawable.bian_kuangz);
                journal_to_fly.setBackgroundDrawable(drawable3);
                getData();
                break;
        }
    }


    /**
     * Sends key and name_id to MY_FLIGHTDUARY and, on success, rebuilds jso and jso1 and sets the
     * adapter chosen by PD_JSO. If the user switches tabs while a request is pending, the adapter
     * follows the tab selected when the reply arrives. A late reply from an earlier request can
     * also overwrite a newer list.
     */
    public void getData() {

        RequestParams requestParams = new RequestParams();//构建参数类
        requestParams.add("key", key);//加入参数
        requestParams.add("id", name_id);
        // The callbacks below run once per request; the comment requests call back into this
        // method, so the same list can be rebuilt several times in a row.
        HttpClient.getUrl(Urls.MY_FLIGHTDUARY, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The dialog and the XListView header and footer are reset first, so a parse error
                // below still clears the loading state.
                progressDialog.dismiss();
                onLoad();
                try {
                    //遍历自己日志
                    String json_array = response.getString("datas");
                    // The value is read as a string and parsed again. This accepts "datas" either
                    // as nested JSON or as a JSON text string, because getString on a nested
                    // object returns its JSON text.
                    JSONObject jsonObject = new JSONObject(json_array);
                    JSONArray jsonArray = jsonObject.getJSONArray("list_my");
                    jso = new ArrayList<>();
                    if (jsonArray != null && !jsonArray.equals("[]")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            Query_bin car = new Query_bin();
                            car.setPurchases_come(jsonObject1.optString("purchases_come"));//始发
                            car.setPurchases_departure(jsonObject1.optString("purchases_departure"));//终点
                            car.setPurchases_title(jsonObject1.optString("purchases_title"));//飞机名
                            car.setPurchases_position(jsonObject1.optString("purchases_position"));//舱位
                            car.setTime(jsonObject1.optString("time"));//时间
                            car.setStatus(jsonObject1.optString("status"));//状态
                            car.setContent(jsonObject1.optString("content"));//内容
                            car.setOrders_id(jsonObject1.optString("orders_id"));
                            jso.add(car);
                        }


                    }
                    //遍历其他日志
                    JSONArray jsonArray1 = jsonObject.getJSONArray("myduary_list");
                    // If "list_my" parsed but "myduary_list" is missing, the exception fires after
                    // jso has been replaced and before jso1 is, so the two lists can then come
                    // from different responses.
                    jso1 = new ArrayList<>();
                    if (jsonArray1 != null && !jsonArray1.equals("[]")) {
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                            Query_bin car = new Query_bin();
                            car.setPurchases_come(jsonObject1.optString("purchases_come"));//始发
                            car.setPurchases_departure(jsonObject1.optString("purchases_departure"));//终点
                            car.setPurchases_title(jsonObject1.optString("purchases_title"));//飞机名
                            car.setPurchases_position(jsonObject1.optString("purchases_position"));//舱位
                            car.setTime(jsonObject1.optString("time"));//时间
                            car.setStatus(jsonObject1.optString("status"));//状态
                            car.setContent(jsonObject1.optString("content"));//内容
                            car.setOrders_id(jsonObject1.optString("orders_id"));
                            car.setPurchases_pice(jsonObject1.optString("purchases_pice"));
                            jso1.add(car);
                        }
                    }


                    // Tabs "2" and "3" both read jso1 and differ only in the row layout:
                    // MyAdapter1 shows time only, while MyAdapter2 shows the full row with price
                    // and a comment button.
                    if ("1".equals(PD_JSO)) {
                        MyAdapter myAdapter = new MyAdapter(jso);
                        lv_ticket.setAdapter(myAdapter);
                    } else if ("2".equals(PD_JSO)) {
                        MyAdapter1 myAdapter1 = new MyAdapter1(jso1);
                        lv_ticket.setAdapter(myAdapter1);
                    } else if ("3".equals(PD_JSO)) {
                        MyAdapter2 myAdapter2 = new MyAdapter2(jso1);
                        lv_ticket.setAdapter(myAdapter2);
                    }


                } catch (JSONException e) {
                    // A malformed body is only logged: no toast is shown and the adapter already
                    // on the list stays in place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // This overload covers non-JSON error bodies; the next one covers JSON error
                // bodies. Both reset the loading UI and show the same toast.
                progressDialog.dismiss();
                onLoad();
                Toast.makeText(JournalActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                onLoad();
                Toast.makeText(JournalActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //自己发的飞行日志
    public void getData1() {

        // Comment request for a row in MyAdapter; it sends the order id under the name "id". id
        // and discuss must be set before the call because they are read here when the request is
        // built.
        RequestParams requestParams = new RequestParams();//构建参数类
        requestParams.add("key", key);//加入参数
        // If this ran before any button click, id and discuss would still be null when they are
        // added to the request.
        requestParams.add("id", id);
        requestParams.add("name_id", name_id);//评论人id
        requestParams.add("discuss", discuss);//内容

        HttpClient.getUrl(Urls.DISCUSS, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The reply body is ignored; any 2xx response counts as success and triggers a
                // full refetch so the row's status can update.
                jso = new ArrayList<>();
                getData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    //别人发的飞行的日志
    public void getData2() {

        // Comment request for a row in MyAdapter2; it matches getData1 except that the order id
        // goes under "my_id".
        RequestParams requestParams = new RequestParams();//构建参数类
        requestParams.add("key", key);//加入参数
        requestParams.add("my_id", id);
        requestParams.add("name_id", name_id);//评论人id
        requestParams.add("discuss", discuss);//内容

        HttpClient.getUrl(Urls.DISCUSS, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // It clears the list in place rather than replacing it, so the adapter still bound
                // to the view briefly sees zero rows until the refetch sets a new adapter.
                jso.clear();
                getData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * Stops both the refresh header and the load-more footer, whichever gesture started the fetch;
     * it is called from every getData outcome.
     */
    private void onLoad() {
        lv_ticket.stopRefresh();
        lv_ticket.stopLoadMore();

    }


    @Override
    public void onRefresh() {
        // 首次加载未完成时列表尚未创建
        if (jso != null) {
            // This allocation is replaced again when getData's response arrives, so it has no
            // effect on what is shown.
            jso = new ArrayList<>();
        }
        getData();

    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled in onCreate; if it were enabled, this would reload the whole list
        // instead of adding a page.
        getData();

    }

    //自己的飞行日志
    class MyAdapter extends BaseAdapter {
        /**
         * Rows are read by position and never copied; getData builds a new list each time instead
         * of changing this one.
         */
        ArrayList<Query_bin> findworks;
        private Query_bin query;

        public MyAdapter(ArrayList<Query_bin> findworks) {
            this.findworks = findworks;
        }

        @Override
        public int getCount() {
            // With no rows in "list_my" this returns 0 and the list shows empty.
            return findworks.size();
        }

        @Override
        public Object getItem(int position) {

            return findworks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are only stable while this adapter's list
            // stays unchanged.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder and a new inflated view are built on every call and convertView is
            // ignored, so the holder exists only for this row's click listener to capture.
            HolderView holder = new HolderView();
            query = findworks.get(position);
            // Inflating with a null parent means the row root's layout parameters from the XML are
            // not applied.
            View view = LayoutInflater.from(JournalActivity.this).inflate(R.layout.journal_list, null);
            holder.tv1 = (TextView) view.findViewById(R.id.purchases_come);
            holder.tv2 = (TextView) view.findViewById(R.id.purchases_departure);
            holder.tv3 = (TextView) view.findViewById(R.id.purchases_title);
            holder.tv4 = (TextView) view.findViewById(R.id.time);
            holder.tv5 = (TextView) view.findViewById(R.id.content);
            holder.tv6 = (TextView) view.findViewById(R.id.jou_id);
            holder.but = (Button) view.findViewById(R.id.apipay);
            holder.et_content = (EditText) view.findViewById(R.id.et_content);
            holder.linear_content = (LinearLayout) view.findViewById(R.id.linear_content);
            holder.tv1.setText(query.getPurchases_come());
            holder.tv2.setText(query.getPurchases_departure());
            // Joins aircraft name and cabin with "|" and appends 座; for example title "A" and
            // position "8" show "A|8座".
            holder.tv3.setText(query.getPurchases_title() + "|" + query.getPurchases_position() + "座");
            holder.tv4.setText(query.getTime());
            holder.tv5.setText(query.getContent());
            holder.tv6.setText(query.getOrders_id());
            String status = query.getStatus();
            // Status "1" hides the editor and button and shows linear_content. Any other status
            // only makes the button visible and leaves the editor and linear_content as the layout
            // defines them.
            if ("1".equals(status)) {
                holder.et_content.setVisibility(View.GONE);
                holder.but.setVisibility(View.GONE);
                holder.linear_content.setVisibility(View.VISIBLE);

            } else {
                holder.but.setVisibility(View.VISIBLE);
            }
            // The listener uses the captured holder, not the query field. query is shared by all
            // rows and is overwritten by every later getView call.
            holder.but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button works in two steps: the first click shows the editor and renames
                    // the button, and the second click, now labelled 发表评论, submits.
                    String but_tex = holder.but.getText().toString();
                    holder.et_content.setVisibility(View.VISIBLE);
                    String et = holder.et_content.getText().toString();
                    // The order id is read back from the hidden text view so the request targets
                    // this row and not whichever row query was last set to.
                    id = holder.tv6.getText().toString();
                    if ("发表评论".equals(but_tex)) {
                        holder.but.setVisibility(View.GONE);
                        holder.et_content.setVisibility(View.GONE);
                        // An empty editor posts a fixed default review text instead of an empty
                        // comment.
                        if (et.length() == 0) {
                            discuss = "这次飞行非常开心，整个行程都是一次放飞心灵的旅程期待下次邀飞";
                        } else {
                            discuss = et;
                        }
                        getData1();
                    }
                    // This runs after both branches, so the label becomes 发表评论 after a submit as
                    // well; the button is already hidden by then.
                    holder.but.setText("发表评论");
                }
            });
            query = findworks.get(position);
            return view;
        }

        /**
         * Holds only the views this row's listener needs; it is not kept with the view.
         */
        class HolderView {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            TextView tv6;
            EditText et_content;
            Button but;
            LinearLayout linear_content;

        }
    }

    //别人买的飞行的日志
    class MyAdapter1 extends BaseAdapter {
        /**
         * Receives jso1; each row shows only the time field.
         */
        ArrayList<Query_bin> findworks;
        private Query_bin query;

        public MyAdapter1(ArrayList<Query_bin> findworks) {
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
            // The holder and the query field are set but not needed for this one-field row; only
            // the inflated view is returned.
            HolderView holder = new HolderView();
            query = findworks.get(position);
            // Uses the record layout, whose tv_time is the only view this adapter fills.
            View view = LayoutInflater.from(JournalActivity.this).inflate(R.layout.journal_record_list, null);
            holder.tv1 = (TextView) view.findViewById(R.id.tv_time);
            holder.tv1.setText(query.getTime());
            query = findworks.get(position);
            return view;
        }

        class HolderView {
            TextView tv1;

        }
    }

    //自己买的飞行
    class MyAdapter2 extends BaseAdapter {
        /**
         * Receives jso1, the only list whose rows carry purchases_pice.
         */
        ArrayList<Query_bin> findworks;
        private Query_bin query;

        public MyAdapter2(ArrayList<Query_bin> findworks) {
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
            View view = LayoutInflater.from(JournalActivity.this).inflate(R.layout.journal_flight_list, null);
            holder.tv1 = (TextView) view.findViewById(R.id.purchases_come);
            holder.tv2 = (TextView) view.findViewById(R.id.purchases_departure);
            holder.tv3 = (TextView) view.findViewById(R.id.purchases_title);
            holder.tv4 = (TextView) view.findViewById(R.id.time);
            holder.tv5 = (TextView) view.findViewById(R.id.content);
            holder.tv6 = (TextView) view.findViewById(R.id.jou_id);
            holder.but = (Button) view.findViewById(R.id.apipay);
            holder.et_content = (EditText) view.findViewById(R.id.et_content);
            holder.linear_content = (LinearLayout) view.findViewById(R.id.linear_content);
            holder.tv1.setText(query.getPurchases_come());
            holder.tv2.setText(query.getPurchases_departure());
            // Builds name, cabin and price with spaces; for example "A", "8" and "500" show "A 8座
            // 500万".
            holder.tv3.setText(query.getPurchases_title() + " " + query.getPurchases_position() + "座 " + query.getPurchases_pice() + "万");
            holder.tv4.setText(query.getTime());
            holder.tv5.setText(query.getContent());
            holder.tv6.setText(query.getOrders_id());
            String status = query.getStatus();
            if ("1".equals(status)) {
                holder.et_content.setVisibility(View.GONE);
                holder.but.setVisibility(View.GONE);
                holder.linear_content.setVisibility(View.VISIBLE);

            } else {
                holder.but.setVisibility(View.VISIBLE);
            }
            // Unlike MyAdapter there is no two-step label check: one click reads the editor, hides
            // it and the button, and submits through getData2.
            holder.but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The editor is made visible and hidden again in the same handler, so only its
                    // current text matters here. On a first click that text is usually empty, and
                    // the default review is sent.
                    holder.but.getText().toString();
                    holder.et_content.setVisibility(View.VISIBLE);
                    String et = holder.et_content.getText().toString();
                    id = holder.tv6.getText().toString();
                    holder.but.setVisibility(View.GONE);
                    holder.et_content.setVisibility(View.GONE);
                    if (et.length() == 0) {
                        discuss = "这次飞行非常开心，整个行程都是一次放飞心灵的旅程期待下次邀飞";
                    } else {
                        discuss = et;
                    }
                    // The order id copied into id above is sent under "my_id"; on success the
                    // lists are fetched again.
                    getData2();

                }
            });
            query = findworks.get(position);
            return view;
        }

        /**
         * Same view set as MyAdapter's holder; it exists only to be captured by the row's click
         * listener.
         */
        class HolderView {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            TextView tv6;
            EditText et_content;
            Button but;
            LinearLayout linear_content;

        }
    }

}
