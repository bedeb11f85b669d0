/*
 * Shows one person's profile page and handles an invite action from it. getData sends the id and
 * key to INDIVIDUAL_DETAILS. On success it fills the profile views, the rating bar and the photo,
 * a list built from myduary_list, and a grid built from img_list. Two tabs set PD_JSO before
 * reloading, and that value decides which adapter renders the list. Tapping attendant_linear sends
 * the request in getData1, which routes by response code to a toast, a popup, the login screen or
 * another activity. The progress dialog, PD_JSO, jso and listAdapter are shared between the click
 * handler, the load callbacks and the pull-to-refresh callbacks.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.library.FilletImageView;
import cn.elmerel.boject.utils.XListView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks for its own views and pull-to-refresh events from lv_ticket through the
 * XListView listener interface.
 */
public class Attendant_DetailActivity extends Activity implements
        OnClickListener, XListView.IXListViewListener {
    private ImageView iv_back;
    private ProgressDialog progressDialog;
    private TextView name, language, flight_no, constellation, height, resident,
            record, data, tv_title, autograph;
    private FilletImageView iv_image;
    private GridView gridview;
    /**
     * PD_JSO is "1" for the flight log tab and "2" for the invite record tab. goods_id starts as
     * "" but is overwritten in onCreate from the "order_id" extra. error is filled from a code 400
     * response and read by dialog().
     */
    private String PD_JSO = "1", name_id, key, goods_id = "", error;
    private LayoutInflater inflater;
    private View view;
    /**
     * jso holds the list rows and jso1 holds the grid images. Both are null until the first
     * successful load and are rebuilt as new lists on every success.
     */
    private ArrayList<Query_bin> jso, jso1;
    /**
     * Replaced by a new PopupWindow each time dialog() runs.
     */
    private PopupWindow window;
    private XListView lv_ticket;
    private TextView title;
    private RatingBar evalution_rb;
    private LinearLayout attendant_linear;
    /**
     * Points to whichever adapter is currently on lv_ticket, so onRefresh can notify it after
     * clearing jso.
     */
    private BaseAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before the layout is set and dismissed by the getData callbacks, whether the load
        // succeeds or fails.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        // Both ids come from the launching Intent, and the key comes from the "lanbj" preferences,
        // with "" if none is stored. All three are sent with later requests.
        goods_id = getIntent().getStringExtra("order_id");
        name_id = getIntent().getStringExtra("name_id");
        this.key = this.getSharedPreferences("lanbj", MODE_PRIVATE).getString(
                "key", "");
        setContentView(R.layout.attendant_detail);
        title = (TextView) findViewById(R.id.title);
        this.lv_ticket = (XListView) findViewById(R.id.lv_ticket);
        lv_ticket.setXListViewListener(this);
        // Pull-up loading is disabled and pull-down refresh is enabled, so onRefresh is the
        // callback the list normally triggers.
        lv_ticket.setPullLoadEnable(false);
        lv_ticket.setPullRefreshEnable(true);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的飞行");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        language = (TextView) findViewById(R.id.language);
        flight_no = (TextView) findViewById(R.id.flight_no);
        constellation = (TextView) findViewById(R.id.constellation);
        height = (TextView) findViewById(R.id.height);
        resident = (TextView) findViewById(R.id.resident);
        this.iv_image = (FilletImageView) findViewById(R.id.iv_image);
        gridview = (GridView) findViewById(R.id.gridview);
        record = (TextView) findViewById(R.id.record);
        record.setOnClickListener(this);
        data = (TextView) findViewById(R.id.data);
        data.setOnClickListener(this);
        autograph = (TextView) findViewById(R.id.autograph);
        attendant_linear = (LinearLayout) findViewById(R.id.attendant_linear);
        attendant_linear.setOnClickListener(this);
        evalution_rb = (RatingBar) findViewById(R.id.evalution_rb);
        // The first load runs with PD_JSO still at "1", so the list starts with MyAdapter.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.data:
                // PD_JSO must be set before getData, because the success callback reads it to
                // choose MyAdapter. The selected tab gets dark text on bian_kuange, and the other
                // tab gets white text on bian_kuangz.
                PD_JSO = "1";
                this.title.setText("我的飞行日志");
                // A fresh dialog is stored in the field, and the load callbacks dismiss whatever
                // the field holds when they run.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载中请稍等...");
                progressDialog.show();
                data.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                Resources resources = getResources();
                Drawable btnDrawable = resources
                        .getDrawable(R.drawable.bian_kuange);
                data.setBackgroundDrawable(btnDrawable);
                record.setTextColor(Color.rgb(255, 255, 255));
                resources = getResources();
                btnDrawable = resources.getDrawable(R.drawable.bian_kuangz);
                record.setBackgroundDrawable(btnDrawable);
                getData();
                break;
            case R.id.record:
                // Mirrors the data tab with the roles swapped; "2" makes the next successful load
                // use MyAdapter1.
                PD_JSO = "2";
                this.title.setText("我的邀飞记录");
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载中请稍等...");
                progressDialog.show();
                record.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                resources = getResources();
                btnDrawable = resources.getDrawable(R.drawable.bian_kuange);
                record.setBackgroundDrawable(btnDrawable);
                data.setTextColor(Color.rgb(255, 255, 255));
                resources = getResources();
                btnDrawable = resources.getDrawable(R.drawable.bian_kuangz);
                data.setBackgroundDrawable(btnDrawable);
                // Both tabs fetch the same endpoint, so only the list adapter differs between
                // them.
                getData();
                break;
            case R.id.attendant_linear:
                // The invite request; its outcome depends entirely on the code field of the
                // response.
                getData1();
                break;
        }

    }

    /**
     * Sends id, key and goods_id to AIRLINE_KEEP. Code 200 with status "1" shows an
     * already-invited toast, and any other status opens CustomerActivity. Code 400 shows the
     * server's error in a popup. Code 700 drops the stored key and password and opens
     * LoginUserActivity. Any other code shows a network toast. The failure callback only calls
     * super, so nothing is shown to the user.
     */
    public void getData1() {
        RequestParams params = new RequestParams();
        params.add("id", name_id);
        params.add("key", key);
        params.add("goods_id", goods_id);
        HttpClient.getUrl(Urls.AIRLINE_KEEP, params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("demo", "response=" + response);
                        // Dismisses the dialog left in the field by the most recent tab tap or by
                        // onCreate.
                        progressDialog.dismiss();
                        try {
                            if (response.getInt("code") == 200) {
                                // datas is read as a string and parsed again, so it must hold a
                                // JSON object. If it does not, the catch only prints the stack
                                // trace.
                                String json_array = response.getString("datas");
                                JSONObject json = new JSONObject(json_array);
                                // optString turns a numeric 1 into "1" as well, so a number or a
                                // string both match.
                                if ("1".equals(json.optString("status"))) {
                                    Toast.makeText(Attendant_DetailActivity.this,
                                            "这个空姐你已经邀请过!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(
                                            Attendant_DetailActivity.this,
                                            CustomerActivity.class);
                                    startActivity(intent);
                                }
                            } else if (response.getInt("code") == 400) {
                                String json_array = response.getString("datas");
                                JSONObject json = new JSONObject(json_array);
                                error = json.optString("error");
                                // dialog() has just built a new window, so isShowing() is false
                                // here and show() runs.
                                dialog();
                                if (!window.isShowing()) {
                                    show();
                                } else {
                                    attendant_linear.setClickable(true);
                                    window.dismiss();
                                }
                            } else if (response.getInt("code") == 700) {
                                Toast.makeText(Attendant_DetailActivity.this, "请登录",
                                        Toast.LENGTH_SHORT).show();
                                SharedPreferences build_regist = Attendant_DetailActivity.this
                                        .getSharedPreferences("lanbj",
                                                Context.MODE_PRIVATE);
                                // Each removal uses its own editor and commits synchronously
                                // before the login screen opens.
                                build_regist.edit().remove("key").commit();
                                build_regist.edit().remove("password").commit();
                                Intent intent = new Intent(
                                        Attendant_DetailActivity.this,
                                        LoginUserActivity.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(Attendant_DetailActivity.this,
                                        "请检查你的网络是否连接正常", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                    }
                });
    }

    /**
     * showAtLocation only takes the window token from attendant_linear. Gravity.CENTER with zero
     * offsets centres the popup on screen.
     */
    private void show() {
        // 设置显示的位置
        window.showAtLocation(this.attendant_linear, Gravity.CENTER, 0, 0);
    }

    /**
     * Inflates attendant_dialog into a full-screen PopupWindow. error must be set before this
     * runs, because it is copied into yes_no at build time. The confirm button opens
     * OneKeyCharterActivity without dismissing the popup, and qx only dismisses it.
     */
    public void dialog() {

        // 找到布局文件
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.attendant_dialog, null);
        // 创建窗口对象
        window = new PopupWindow(view, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // Focusable, so the popup takes touch and key input while it is showing.
        window.setFocusable(true);

        TextView yes_no = (TextView) view.findViewById(R.id.yes_no);
        yes_no.setText(error);

        Button qx = (Button) view.findViewById(R.id.qx);
        Button but1 = (Button) view.findViewById(R.id.but1);
        but1.setText("去包机");
        but1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Attendant_DetailActivity.this,
                        OneKeyCharterActivity.class);
                startActivity(intent);
            }
        });
        qx.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

    }

    /**
     * Sends id and key to INDIVIDUAL_DETAILS. Success parses datas, then ind_list for the profile,
     * myduary_list for the rows and img_list for the grid, and then installs new adapters. Both
     * failure overloads dismiss the dialog and stop the refresh header.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.add("id", name_id);
        params.add("key", key);
        HttpClient.getUrl(Urls.INDIVIDUAL_DETAILS, params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        Log.v("demo", "responseA= " + response);
                        super.onSuccess(statusCode, headers, response);
                        // Dismissing and stopping the refresh first means a JSONException later in
                        // the parse cannot leave the spinner or the dialog up.
                        progressDialog.dismiss();
                        onLoad();
                        try {
                            // getString and getJSONArray throw when a key is missing. The catch
                            // then skips every step after the failing one, so views filled earlier
                            // keep their new values and later ones keep the old ones.
                            String json_array = response.getString("datas");
                            JSONObject json = new JSONObject(json_array);
                            String array2 = json.getString("ind_list");
                            JSONObject datas2 = new JSONObject(array2);
                            name.setText(datas2.optString("name"));
                            language.setText(datas2.optString("language_form"));
                            // The number is shown after a fixed label prefix; an absent field
                            // leaves only the prefix.
                            flight_no.setText("空乘号:"
                                    + datas2.optString("number_private"));
                            constellation
                                    .setText(datas2.optString("constellation"));
                            height.setText(datas2.optString("stature"));
                            resident.setText(datas2.optString("obode"));
                            autograph.setText(datas2.optString("qianming"));
                            // grade is read as a number such as "4" or "4.5". An empty or
                            // non-numeric value gives a rating of 0.
                            float star = (float) datas2.optDouble("grade", 0);
                            evalution_rb.setRating(star);
                            // Glide loads the profile photo URL into iv_image, cropped to fill the
                            // view.
                            Glide.with(Attendant_DetailActivity.this).load(
                                    datas2.optString("stewardess_imgs"))
                                    .centerCrop().into(iv_image);
                            // A missing or non-array myduary_list throws here, so the grid and
                            // both adapters stay as they were.
                            JSONArray ja = json.getJSONArray("myduary_list");
                            // A new list is built here; the adapter already on lv_ticket keeps its
                            // reference to the old list until it is replaced below.
                            jso = new ArrayList<Query_bin>();
                            if (ja != null && !ja.equals("[]")) {
                                // Each entry maps six fields into a Query_bin, and optString gives
                                // "" for any absent key.
                                for (int x = 0; x < ja.length(); x++) {
                                    JSONObject jo = ja.getJSONObject(x);
                                    Query_bin trip = new Query_bin();
                                    trip.setPurchases_come(jo
                                            .optString("purchases_come"));
                                    trip.setPurchases_departure(jo
                                            .optString("purchases_departure"));
                                    trip.setPurchases_title(jo
                                            .optString("purchases_title"));
                                    trip.setPurchases_position(jo
                                            .optString("purchases_position"));
                                    trip.setTime(jo.optString("time"));
                                    trip.setPurchases_pice(jo
                                            .optString("purchases_pice"));
                                    jso.add(trip);
                                }
                            }
                            // Grid entries carry only the image URL under stewardess_imgs.
                            JSONArray ja1 = json.getJSONArray("img_list");
                            jso1 = new ArrayList<Query_bin>();
                            if (ja1 != null && !ja1.equals("[]")) {
                                for (int i = 0; i < ja1.length(); i++) {
                                    JSONObject jo = ja1.getJSONObject(i);
                                    Query_bin image = new Query_bin();
                                    image.setStewardess_imgs(jo
                                            .optString("stewardess_imgs"));
                                    jso1.add(image);
                                }
                            }
                            // For example, after a tap on the record tab PD_JSO is "2", so
                            // MyAdapter1 shows only the time of each jso entry.
                            if ("1".equals(PD_JSO)) {
                                MyAdapter adapter = new MyAdapter(jso);
                                lv_ticket.setAdapter(adapter);
                                listAdapter = adapter;
                            } else {
                                // Both tabs use the same jso rows and differ only in layout.
                                MyAdapter1 adapter1 = new MyAdapter1(jso);
                                lv_ticket.setAdapter(adapter1);
                                listAdapter = adapter1;
                            }
                            // The grid adapter is replaced on every successful load, whichever tab
                            // is active.
                            GriDviewMyAdapter gridview_adapter = new GriDviewMyAdapter(
                                    jso1);
                            gridview.setAdapter(gridview_adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        progressDialog.dismiss();
                        onLoad();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        progressDialog.dismiss();
                        onLoad();
                    }
                });
    }

    /**
     * Called from the success path and from both failure paths, so the refresh header and the
     * footer always return to idle.
     */
    private void onLoad() {
        this.lv_ticket.stopRefresh();
        this.lv_ticket.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // the list is only created once a load has succeeded
        if (jso != null) {
            // The adapter holds this same list object, so clearing it empties the visible list
            // right away while the reload runs.
            jso.clear();
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
        getData();
    }

    @Override
    public void onLoadMore() {
        // Reloads the whole page instead of appending rows.
        getData();
    }

    /**
     * Grid adapter over jso1: each cell inflates attendant_gridview_item and loads its image URL
     * with Glide.
     */
    private class GriDviewMyAdapter extends BaseAdapter {
        private Query_bin query;
        ArrayList<Query_bin> findworks;

        // 构造方法
        public GriDviewMyAdapter(ArrayList<Query_bin> findworks) {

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
            HolderView holderview = new HolderView();
            query = findworks.get(position);
            // A new view is inflated on every call and convertView is replaced, so recycled cells
            // are not reused.
            convertView = View.inflate(Attendant_DetailActivity.this,
                    R.layout.attendant_gridview_item, null);
            holderview.mImageView = (ImageView) convertView
                    .findViewById(R.id.attendant_img);
            Glide.with(Attendant_DetailActivity.this)
                    .load(query.getStewardess_imgs()).into(holderview.mImageView);
            return convertView;
        }

        // 内部类
        class HolderView {
            TextView tv1;
            TextView tv2;
            ImageView mImageView;
        }
    }

    /**
     * List adapter for the flight log tab. Each row inflates attendant_detail_list and shows come,
     * departure, a title with position, and time.
     */
    class MyAdapter extends BaseAdapter {
        private Query_bin query;
        ArrayList<Query_bin> findworks;

        // 构造方法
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
            HolderView holderview = new HolderView();
            query = findworks.get(position);
            convertView = LayoutInflater.from(Attendant_DetailActivity.this)
                    .inflate(R.layout.attendant_detail_list, null);
            holderview.tv1 = (TextView) convertView
                    .findViewById(R.id.purchases_come);
            holderview.tv2 = (TextView) convertView
                    .findViewById(R.id.purchases_departure);
            holderview.tv3 = (TextView) convertView
                    .findViewById(R.id.purchases_title);
            holderview.tv4 = (TextView) convertView.findViewById(R.id.time);
            holderview.tv1.setText(query.getPurchases_come());
            holderview.tv2.setText(query.getPurchases_departure());
            // For example, title "A320" and position "150" display as "A320|150座".
            holderview.tv3.setText(query.getPurchases_title() + "|"
                    + query.getPurchases_position() + "座");
            holderview.tv4.setText(query.getTime());
            query = findworks.get(position);

            return convertView;
        }

        // 内部类
        class HolderView {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            TextView tv6;
        }
    }

    /**
     * List adapter for the invite record tab. Each row inflates journal_record_list and shows only
     * the entry's time.
     */
    class MyAdapter1 extends BaseAdapter {
        private Query_bin query;
        ArrayList<Query_bin> findworks;

        // 构造方法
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
            HolderView holderview = new HolderView();
            query = findworks.get(position);
            // Like the other adapters, it inflates a fresh row on each call instead of reusing
            // convertView.
            convertView = LayoutInflater.from(Attendant_DetailActivity.this)
                    .inflate(R.layout.journal_record_list, null);
            holderview.tv1 = (TextView) convertView.findViewById(R.id.tv_time);
            holderview.tv1.setText(query.getTime());
            query = findworks.get(position);
            return convertView;
        }

        // 内部类
        class HolderView {
            TextView tv1;
        }

    }
}
