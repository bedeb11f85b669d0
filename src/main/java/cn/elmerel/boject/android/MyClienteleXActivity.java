/*
 * Shows the current user's client list, fetched from Urls.TDLIST with the stored key and a type
 * filter of "all" or "pay". onCreate reads the key, shows a progress dialog, wires the views and
 * calls getData. On success, getData dismisses the dialog, ends the XListView pull state through
 * onLoad, shows the count and header image, and builds a new MyAdapter over freshly parsed
 * Query_bin rows. The two tab views change type and re-fetch, and pull-to-refresh, load-more and
 * onRestart (through sx) also re-fetch the whole list. Each row's buttons open SaleActivity or
 * UpDate_EditorInfoActivity with that row's data.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.TestData;
import cn.elmerel.boject.utils.XListView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener and its own XListView pull listener, so onClick,
 * onRefresh and onLoadMore below all route back into getData.
 */
public class MyClienteleXActivity extends Activity implements
        View.OnClickListener, XListView.IXListViewListener {
    private ImageView iv_back;
    private ImageView image;
    private TextView tv_title;
    private TextView tv_paytype;
    private TextView tv_regsta;
    private Button btn_typing;
    private XListView lv_ticket;
    private List<TestData> datas;
    private TextView number;
    /**
     * Stays null until a response whose num is not "0" arrives; each such response replaces it
     * with a new list.
     */
    private ArrayList<Query_bin> clienteleList;
    /**
     * Read from the "lanbj" preferences in onCreate, or an empty string if nothing is stored; sent
     * as the "key" request parameter.
     */
    private String key;
    /**
     * Shown once in onCreate and dismissed by either the success handler or onLoadFailed.
     */
    private ProgressDialog progressDialog;
    /**
     * Filter sent as the "type" parameter. It starts as "all", and the tab clicks change it, so
     * later refreshes keep the last tab chosen.
     */
    private String type = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must be loaded before getData runs at the end of onCreate, because the request
        // carries it.
        SharedPreferences shared = getSharedPreferences("lanbj", MODE_PRIVATE);
        key = shared.getString("key", "");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        setContentView(R.layout.my_clientele_x_activity);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的客户");
        btn_typing = (Button) findViewById(R.id.btn_typing);
        btn_typing.setOnClickListener(this);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        tv_paytype.setOnClickListener(this);
        tv_regsta = (TextView) findViewById(R.id.tv_regsta);
        tv_regsta.setOnClickListener(this);
        number = (TextView) findViewById(R.id.number);
        image = (ImageView) findViewById(R.id.image);
        lv_ticket = (XListView) findViewById(R.id.lv_ticket);
        lv_ticket.setXListViewListener(this);
        // Only pull-to-refresh is offered; onLoadMore would repeat the same full request anyway,
        // since there is no paging.
        lv_ticket.setPullLoadEnable(false);
        lv_ticket.setPullRefreshEnable(true);
        getData();

    }

    /**
     * Adapter over the list reference passed in; getData creates a new adapter for every
     * successful response.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<Query_bin> findworks;
        /**
         * query, querya, registerState and consumeState are scratch fields overwritten on every
         * getView call or click; they hold no per-row state.
         */
        private   Query_bin query;
        private   Query_bin querya;
        private   String registerState;
        private   String consumeState;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, whatever convertView holds, so the holder
            // is filled fresh each time and never read back from a tag.
            HolderView holder = new HolderView();
            query = findworks.get(position);
            convertView = LayoutInflater.from(MyClienteleXActivity.this).inflate(
                    R.layout.my_clientele_listview_item, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.name);
            holder.tv2 = (TextView) convertView.findViewById(R.id.phone);
            holder.tv3 = (TextView) convertView.findViewById(R.id.is_register);
            holder.tv4 = (TextView) convertView.findViewById(R.id.pay_price);
            holder.ratin = (RatingBar) convertView.findViewById(R.id.evalution_rb);
            holder.but = (Button) convertView.findViewById(R.id.consumption);
			holder.but1 = (Button) convertView.findViewById(R.id.btn_editor);
            // Only the exact string "0" counts as unregistered; any other value, including an
            // empty string from a missing field, shows 注册.
            if ("0".equals(query.getIs_register())) {
                registerState = "未注册";
            } else {
                registerState = "注册";
            }
            // An is_pay of "0" greys out and disables the consumption button; any other value
            // enables it in dark blue.
            if("0".equals(query.getIs_pay())){
                consumeState = "未消费";
                holder.but.setEnabled(false);
                holder.but.setTextColor(Color.rgb(180, 180, 180));
                holder.but.setBackgroundResource(R.drawable.biankuang14);
            } else {
                holder.but.setEnabled(true);
                holder.but.setTextColor(Color.rgb(0, 62, 89));
                holder.but.setBackgroundResource(R.drawable.biankuang12);
                consumeState = "消费";
            }
            holder.tv1.setText(query.getTrue_name());
            holder.tv2.setText("联系电话 :  " + query.getPhone());
            holder.tv3.setText("状        态 :  " + registerState + "/" + consumeState);
            holder.tv4.setText("消        费 :  ¥"+query.getPay_price());
            // start_level must be a decimal integer string. An empty or non-numeric value is
            // shown as zero stars.
            int star = 0;
            try {
                star = Integer.parseInt(query.getStart_level());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder.ratin.setRating(star);
            // The row is looked up by the captured position when the button is clicked. The row id
            // goes out as usernameid, this activity's own usernameid extra as usernameid1, and
            // PDFH as "3".
            holder.but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    querya = findworks.get(position);
                    String id_frist = querya.getId();
                    Intent data = new Intent(MyClienteleXActivity.this,
                           SaleActivity.class);
                    Bundle bundledat1 = new Bundle();
                    bundledat1.putString("usernameid", id_frist);
                    bundledat1.putString("usernameid1", getIntent().getStringExtra("usernameid"));
                    bundledat1.putString("PDFH", "3");
                    data.putExtras(bundledat1);
                    startActivity(data);
                }
            });
            // Sends the row's id, name, phone, reason and star level to the editor; the star level
            // travels under the key "xx".
            holder.but1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    querya = findworks.get(position);
                    String id_frist = querya.getId();
					String true_name=querya.getTrue_name();
					String phone=querya.getPhone();
					String reason=querya.getReason();
					String star_level = querya.getStart_level();
                    Intent data = new Intent(MyClienteleXActivity.this,
							UpDate_EditorInfoActivity.class);
                    Bundle bundledat1 = new Bundle();
                    bundledat1.putString("id_frist", id_frist);
                    bundledat1.putString("true_name",true_name);
                    bundledat1.putString("phone",phone);
                    bundledat1.putString("reason",reason);
                    bundledat1.putString("xx",star_level);
                    data.putExtras(bundledat1);
                    startActivity(data);
                }
            });
            convertView.setTag(holder);
            query = findworks.get(position);
            return convertView;
        }
        /**
         * Holds the views found in one inflated row and is stored as that row's tag.
         */
        class HolderView {
            TextView tv1;//名字
            TextView tv2;//手机号
            TextView tv3;//注册状态
            TextView tv5;
            Button but;
            RatingBar ratin;//评级
            TextView tv4;//消费金额
            Button but1;
        }
    }

    /**
     * The tabs set type, swap the highlighted background and text colour between the two tab
     * views, then re-fetch. btn_typing opens EditorInfoActivity and forwards the usernameid extra
     * this activity received.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
             case R.id.tv_regsta:
                 type = "all";
                 tv_regsta.setBackgroundResource(R.color.blue_main);
                 tv_paytype.setBackground(null);
                 tv_regsta.setTextColor(Color.rgb(255, 255, 255));
                 tv_paytype.setTextColor(Color.rgb(0, 0, 0));
                 getData();
                 break;
             case R.id.tv_paytype:
                 type = "pay";
                 tv_paytype.setBackgroundResource(R.color.blue_main);
                 tv_regsta.setBackground(null);
                 tv_paytype.setTextColor(Color.rgb(255, 255, 255));
                 tv_regsta.setTextColor(Color.rgb(0, 0, 0));
                 getData();
                 break;
            case R.id.btn_typing:
                Intent intent = new Intent(MyClienteleXActivity.this,
                        EditorInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("usernameid",
                        getIntent().getStringExtra("usernameid"));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends key and type to Urls.TDLIST; the handler runs later and replaces the list content as a
     * whole.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("type", type);
        HttpClient.getUrl(Urls.TDLIST, params, new JsonHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                Log.v("demo", "responseA=" + response);

                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                // Ends any pull-to-refresh animation before parsing, so the header also stops when
                // parsing later throws.
                onLoad();
                try {
                    // "datas" is read as a string and parsed again as an object. A missing key or
                    // bad JSON throws JSONException, which is caught below, leaving the dialog
                    // already dismissed.
                    String json_array = response.getString("datas");

                    JSONObject object = new JSONObject(json_array);
                    // The count is shown with 人 appended; for example, num "12" shows as "12人".
                    number.setText(object.optString("num") + "人");
                    Glide.with(MyClienteleXActivity.this).load(object.optString("top_img")).into(image);

                    // Only a num of exactly "0" clears the list and shows the no-data toast. Any
                    // other value, even an empty one, goes on to read "list", and getJSONArray
                    // throws if that key is absent.
                    if (!"0".equals(object.optString("num"))) {
                        JSONArray array = object.getJSONArray("list");
                        Query_bin car;
                        ArrayList<Query_bin> ArryLists = new ArrayList<Query_bin>();
                        clienteleList = new ArrayList<Query_bin>();
                        if (array != null && !array.equals("[]")) {
                            for (int i = 0; i < array.length(); i++) {
                                car = new Query_bin();
                                JSONObject object1 = array.getJSONObject(i);
                                car.setTrue_name(object1.optString("true_name"));
                                car.setPhone(object1.optString("phone"));
                                // Every field is read with optString, so a missing key yields an
                                // empty string instead of an exception.
                                car.setIs_register(object1
                                        .optString("is_register"));
                                car.setIs_pay(object1.optString("is_pay"));
                                car.setPay_price(object1.optString("pay_price"));
                                car.setStart_level(object1
                                        .optString("start_level"));
                                car.setId(object1.optString("id"));
                                car.setReason(object1.optString("reason"));

                                clienteleList.add(car);
                            }
                        }
                        MyAdapter adapter = new MyAdapter(clienteleList);
                        lv_ticket.setAdapter(adapter);
                    } else {
                        lv_ticket.setAdapter(null);
                        Toast.makeText(MyClienteleXActivity.this, "没有相应的数据", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // This overload covers failures whose body is not JSON; the next one covers a JSON
            // error body. Both end in onLoadFailed.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, java.lang.Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                onLoadFailed();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  java.lang.Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                onLoadFailed();
            }
        });
    }

    /**
     * Failure path: dismisses the dialog, stops the pull indicators and shows 加载失败.
     */
    private void onLoadFailed() {
        progressDialog.dismiss();
        onLoad();
        Toast.makeText(MyClienteleXActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returning to this screen after it was stopped, for example after editing a client,
     * re-fetches the list with the current type.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        sx();
    }

    public void sx() {
        getData();
    }

    /**
     * Stops both XListView indicators, whichever gesture started the request.
     */
    private void onLoad() {
        lv_ticket.stopRefresh();
        lv_ticket.stopLoadMore();

    }


    @Override
    public void onRefresh() {
        // the list is only created once data with entries has arrived
        if (clienteleList != null) {
            clienteleList = new ArrayList<Query_bin>();
        }
        // Re-fetches with the current type; the success or failure callback calls onLoad, which
        // ends the pull-down animation.
        getData();

    }

    /**
     * Repeats the full request, because getData has no page parameter.
     */
    @Override
    public void onLoadMore() {
        getData();

    }


}
