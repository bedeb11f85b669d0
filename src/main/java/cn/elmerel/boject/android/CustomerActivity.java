/*
 * Shows the signed-in user's invitation list and lets the user cancel an entry. onCreate reads a
 * key from SharedPreferences "lanbj", shows a progress dialog, sets up a pull-to-refresh XListView
 * and calls getData. A successful response is parsed from datas.list_my into Query_bin rows, and
 * each such parse builds a new MyAdapter. Tapping a row's cancel text stores that row's id in
 * orderId and opens a PopupWindow built by dialog(). The popup's confirm button calls getData1,
 * and a 200 code from that call reloads the list through getData.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.library.FilletImageView;
import cn.elmerel.boject.utils.XListView;
import cn.elmerel.boject.utils.XListView.IXListViewListener;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀请界面
 */

public class CustomerActivity extends Activity implements OnClickListener, IXListViewListener {
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Rows from the last successful response; null until the first one arrives, then replaced by a
     * new list on each success and emptied by onRefresh.
     */
    private ArrayList<Query_bin> jso;
    private MyAdapter adapter;
    private XListView lv_ticket;
    /**
     * PD_MS holds the state of the row most recently bound in getView; orderId is the id of the
     * row whose cancel text was last tapped, and getData1 reads it.
     */
    private String PD_MS, orderId;
    /**
     * Stored login key, or an empty string when none is saved; sent with both the list and the
     * cancel request.
     */
    private String key;
    private ProgressDialog progressDialog;
    private LayoutInflater inflater;
    /**
     * window and view are rebuilt by every dialog() call, so they always refer to the latest
     * popup.
     */
    private PopupWindow window;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences spin = getSharedPreferences("lanbj", MODE_PRIVATE);
        key = (spin.getString("key", ""));
        progressDialog = new ProgressDialog(CustomerActivity.this);
        progressDialog.setMessage("加载中请稍等...");
        // Shown before the layout is set and dismissed in the callbacks of getData.
        progressDialog.show();
        setContentView(R.layout.customer);
        lv_ticket = (XListView) findViewById(R.id.lv_ticket);
        lv_ticket.setXListViewListener(this);
        // Only pull-to-refresh is offered; onLoadMore would refetch the whole list rather than a
        // next page.
        lv_ticket.setPullLoadEnable(false);
        lv_ticket.setPullRefreshEnable(true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的邀请");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回键
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the invitation list. Every callback path dismisses the progress dialog and calls
     * onLoad, so the spinner and the list's refresh header stop whether the request succeeds or
     * fails.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.add("key", key);
        HttpClient.getUrl(Urls.MY_ORDER, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.v("demo", "responseA= " + response);
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                onLoad();
                try {
                    // datas is read as a string and parsed again, so it must hold a JSON object;
                    // if list_my is missing, a JSONException is caught here and the previous
                    // adapter stays in place.
                    String json_array = response.getString("datas");
                    JSONArray array = new JSONObject(json_array).getJSONArray("list_my");
                    jso = new ArrayList<Query_bin>();
                    if (array != null && !array.equals("[]")) {
                        for (int j = 0; j < array.length(); j++) {
                            Query_bin order = new Query_bin();
                            JSONObject object = array.getJSONObject(j);
                            // The displayed name comes from the stewardess_name key, although it
                            // is stored through setPurchases_name.
                            order.setPurchases_name(object.optString("stewardess_name"));
                            order.setPurchases_come(object.optString("purchases_come"));
                            order.setPurchases_departure(object.optString("purchases_departure"));
                            order.setState(object.optString("state"));
                            order.setOrdel_time(object.optString("ordel_time"));//订单时间
                            order.setStewardess_private(object.optString("stewardess_private"));
                            // The row id is read from key "oreder_id"; this is the value later
                            // sent as order_id when cancelling.
                            order.setId(object.optString("oreder_id"));
                            order.setStewardess_imgs(object.optString("stewardess_imgs"));
                            jso.add(order);
                        }
                    }
                    Log.v("demo", "jso=" + jso.size());
                    // The size is compared as text, so "0" means no rows; the empty adapter is
                    // still set below, which clears any rows shown before.
                    if ("0".equals(jso.size() + "")) {
                        Toast.makeText(CustomerActivity.this, "你暂时还没有邀飞记录", Toast.LENGTH_SHORT).show();

                    }

                    // The adapter keeps a reference to jso itself, so clearing jso in onRefresh
                    // also empties what the adapter shows.
                    adapter = new MyAdapter(jso);
                    lv_ticket.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure with a plain-text body; it does the same clean-up as the JSON-body failure
            // below.
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                onLoad();
                Toast.makeText(CustomerActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                onLoad();
                Toast.makeText(CustomerActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the cancel request for orderId, so the cancel text's click must run before this. Code
     * 200 shows success and reloads the list; any other code shows failure. A missing code is
     * caught as a JSONException, and a network failure shows no message.
     */
    public void getData1() {
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("order_id", orderId);
        //取消邀请
        HttpClient.getUrl(Urls.MY_CANCEL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("code") == 200) {
                        Toast.makeText(CustomerActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                        getData();
                    } else {
                        Toast.makeText(CustomerActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {

                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });

    }

    /**
     * Adapter over the shared row list; item ids are simply positions.
     */
    class MyAdapter extends BaseAdapter {
        ArrayList<Query_bin> findworks;
        private Query_bin query, querya;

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
            // A new row view is inflated on every call and convertView is ignored, so no
            // visibility change from an earlier row can carry over; this is why the state branches
            // below only hide views.
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = LayoutInflater.from(CustomerActivity.this).inflate(R.layout.customer_list, null);
            holder.tv1 = (TextView) view.findViewById(R.id.name);
            holder.tv2 = (TextView) view.findViewById(R.id.purchases_come);
            holder.tv3 = (TextView) view.findViewById(R.id.purchases_departure);
            holder.tv4 = (TextView) view.findViewById(R.id.flight_service);
            holder.tv5 = (TextView) view.findViewById(R.id.time);
            holder.tv6 = (TextView) view.findViewById(R.id.text6);
            holder.tv7 = (TextView) view.findViewById(R.id.to_fly_cancel);
            holder.xx = (ImageView) view.findViewById(R.id.xx);
            holder.iv_image = (FilletImageView) view.findViewById(R.id.iv_image);
            holder.linear = (LinearLayout) view.findViewById(R.id.to_fly_linear);

            holder.tv1.setText(query.getPurchases_name());
            holder.tv2.setText(query.getPurchases_come());
            holder.tv3.setText(query.getPurchases_departure());
            holder.tv4.setText("空乘号:" + query.getStewardess_private());
            holder.tv5.setText(query.getOrdel_time());
            Glide.with(CustomerActivity.this).load(query.getStewardess_imgs()).centerCrop().into(holder.iv_image);
            // State "1" hides the status text and keeps the cancel area. States "2", "3", "4" and
            // "6" show red status text (rgb 190,0,12) and hide the cancel area. Any other value
            // keeps the layout defaults.
            PD_MS = query.getState();
            if ("1".equals(PD_MS)) {
                holder.tv6.setText("");
                holder.tv6.setVisibility(View.GONE);
            } else if ("2".equals(PD_MS)) {
                holder.tv6.setText("空乘拒接邀飞");
                holder.tv6.setTextColor(Color.rgb(190, 0, 12));
                holder.linear.setVisibility(View.GONE);
            } else if ("3".equals(PD_MS)) {
                holder.tv6.setText("邀飞失败");
                holder.tv6.setTextColor(Color.rgb(190, 0, 12));
                holder.linear.setVisibility(View.GONE);
            } else if ("4".equals(PD_MS)) {
                holder.tv6.setText("邀飞成功");
                holder.tv6.setTextColor(Color.rgb(190, 0, 12));
                holder.linear.setVisibility(View.GONE);
            } else if ("6".equals(PD_MS)) {
                holder.tv6.setText("已完成飞行");
                holder.tv6.setTextColor(Color.rgb(190, 0, 12));
                holder.linear.setVisibility(View.GONE);
            }
            // position is captured per row, so the listener reads the row it was bound to even
            // though query is overwritten for later rows.
            holder.tv7.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    querya = findworks.get(position);
                    orderId = querya.getId();
                    // dialog() creates a fresh PopupWindow, which is not yet showing, so the first
                    // branch below runs and displays it.
                    dialog();

                    if (!window.isShowing()) {

                        show(holder.tv7);
                    } else {
                        holder.tv7.setClickable(true);
                        window.dismiss();
                    }
                }
            });

            return view;
        }

        class HolderView {
            FilletImageView iv_image;
            TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
            LinearLayout my_to;
            LinearLayout linear;
            ImageView xx;
        }

        /**
         * Centres the popup in the window; tv7 is used only to reach the window the popup attaches
         * to.
         */
        private void show(TextView tv7) {
            window.showAtLocation(tv7,//要显示的activity上面的View
                    Gravity.CENTER,//设定显示的位置
                    0,//要显示的水平位置
                    0 //要显示的垂直位置
            );
        }

        /**
         * Builds the full-screen, focusable cancel popup. The reason field is hidden and the
         * yes/no prompt is shown. Confirming calls getData1 and then dismisses the popup; the
         * other button only dismisses it.
         */
        public void dialog() {
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.my_to_fly_dialog, null);
            window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            window.setFocusable(true);
            EditText edt_reason = (EditText) view.findViewById(R.id.edt_reason);
            Button qx = (Button) view.findViewById(R.id.qx);
            Button but1 = (Button) view.findViewById(R.id.but1);
            TextView yes_no = (TextView) view.findViewById(R.id.yes_no);
            yes_no.setVisibility(View.VISIBLE);
            edt_reason.setVisibility(View.GONE);
            but1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    getData1();
                    window.dismiss();
                }
            });
            qx.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    window.dismiss();
                }
            });

        }


    }

    /**
     * Stops both the pull-refresh header and the load-more footer; every getData callback calls
     * this.
     */
    private void onLoad() {

        lv_ticket.stopRefresh();
        lv_ticket.stopLoadMore();

    }

    /**
     * Empties the rows and redraws them at once so the old list disappears, then fetches the list
     * again.
     */
    @Override
    public void onRefresh() {

        // the list is only created once the first response has arrived
        if (jso != null) {
            jso.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        getData();

    }

    /**
     * Reloads the full list instead of appending, because getData always replaces the adapter.
     */
    @Override
    public void onLoadMore() {

        getData();

    }
}
