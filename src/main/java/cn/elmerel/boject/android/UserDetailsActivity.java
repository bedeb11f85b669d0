/*
 * Shows one promoted user's records in two tabs that share a single ListView: the registration tab
 * (MyAdapter over detailsData) and the paid tab (PayAdapter over dedata). onCreate reads the
 * stored key and the intent's id, wires the views and loads the registration tab. Tapping a tab
 * label swaps the adapter, restyles both labels and fetches that tab again. getData and getPayData
 * put id and key into their URLs, fill their own list field and notify their own adapter. Each
 * writes the shared headcount only while its own adapter is on screen.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.Allcommission;
import cn.elmerel.boject.model.PromotedDetailsData;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailsActivity extends Activity implements View.OnClickListener{

    /**
     * the_number_of is written by both loaders; tv_price here is the header total filled only by
     * getPayData, not the row view of the same name in ViewHodler.
     */
    private TextView tv_regsta,tv_title,the_number_of,tv_price,tv_paytype;
    private Button btn_get;
    private ImageView iv_back;
    private ListView lv_listview;
    private MyAdapter myAdapter;
    private  PayAdapter payAdapter;
    /**
     * Rows for the registration tab; null until a response carries datas.list, and getCount treats
     * null as zero rows.
     */
    private List<SuperModel> detailsData;
    /**
     * Rows for the paid tab, filled only by getPayData.
     */
    private List<SuperModel> dedata;
    private RelativeLayout rl_background;
    /**
     * id comes from the launching intent's "id" extra and key from stored preferences; both go, in
     * that order, into each request URL.
     */
    private String id;
    private String key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_details_activity);
        // Reads the value saved under "key" in the "lanbj" preferences file; when it is absent the
        // empty default is sent as it is.
        SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        key = sp.getString("key", "");
        id=getIntent().getStringExtra("id");
        iv_back =(ImageView)findViewById(R.id.iv_back);
        tv_title =(TextView)findViewById(R.id.tv_title);
        tv_title.setText("用户详情");
        tv_regsta =(TextView)findViewById(R.id.tv_regsta);
        tv_paytype =(TextView)findViewById(R.id.tv_paytype);
        lv_listview =(ListView)findViewById(R.id.lv_listview);
        rl_background =(RelativeLayout)findViewById(R.id.rl_background);
        tv_price =(TextView)findViewById(R.id.tv_price);
        btn_get =(Button)findViewById(R.id.btn_get);
        the_number_of =(TextView)findViewById(R.id.the_number_of);
        // Both adapters are built once and kept, so tab switches reuse them and the response
        // handlers can compare lv_listview.getAdapter() against them by identity.
        myAdapter=new MyAdapter();
        payAdapter=new PayAdapter();
        lv_listview.setAdapter(myAdapter);
        iv_back.setOnClickListener(this);
        tv_regsta.setOnClickListener(this);
        tv_paytype.setOnClickListener(this);
        btn_get.setOnClickListener(this);
        getData();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get:
                intent =new Intent(UserDetailsActivity.this,CommissionCashActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_regsta:
                // Highlights this tab, clears the other and hides rl_background, which only the
                // paid tab shows. The adapter is attached before getData so the response passes
                // its adapter check.
                tv_regsta.setBackgroundResource(R.color.blue_main);
                tv_paytype.setBackground(null);
                tv_regsta.setTextColor(Color.rgb(255,255,255));
                tv_paytype.setTextColor(Color.rgb(0,0,0));
                rl_background.setVisibility(View.GONE);
                lv_listview.setAdapter(myAdapter);
                // Every tap refetches; the old detailsData stays on screen until a response
                // replaces it.
                getData();
                break;
            case R.id.tv_paytype:
                // Mirror of the registration case: payAdapter is attached before getPayData so its
                // response passes the adapter check and updates the headcount.
                tv_paytype.setBackgroundResource(R.color.blue_main);
                tv_regsta.setBackground(null);
                tv_paytype.setTextColor(Color.rgb(255,255,255));
                tv_regsta.setTextColor(Color.rgb(0,0,0));
                rl_background.setVisibility(View.VISIBLE);
                lv_listview.setAdapter(payAdapter);
                getPayData();
                break;
        }
    }
    /**
     * Fetches registration records for id. A failure goes only to the library's default handling,
     * so the current list and count stay as they were.
     */
    public void getData(){
        HttpClient.getUrl(String.format(Urls.MY_PROMOTED_DETAILS,id,key), new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response){
                super.onSuccess(statusCode, headers, response);
                try {
                    // getString returns the datas object as JSON text, which is parsed again to
                    // read peoplenum. A missing datas throws JSONException, which is printed and
                    // skips only the count update.
                    String json_array = response.getString("datas");
                    JSONObject object = new JSONObject(json_array);
                    // The count is written only while the registration adapter is attached, so a
                    // late reply after a tab switch leaves the paid tab's count alone; peoplenum
                    // "12" shows as "12人".
                    if (lv_listview.getAdapter()==myAdapter) {
                        the_number_of.setText(object.optString("peoplenum")+"人");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // detailsData is replaced only when datas.list exists; otherwise the previous rows
                // stay, yet the adapter is notified either way.
                if (response.optJSONObject("datas")!=null && response.optJSONObject("datas").optJSONArray("list")!=null) {
                    detailsData = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("list"), PromotedDetailsData.class);
                }
                myAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }
    public void getPayData(){
        HttpClient.getUrl(String.format(Urls.MY_PROMOTED_DETAILS_PAY,id,key), new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response){
                super.onSuccess(statusCode, headers, response);
                try {
                    String json_array = response.getString("datas");
                    JSONObject object = new JSONObject(json_array);
                    if (lv_listview.getAdapter()==payAdapter) {
                        the_number_of.setText(object.optString("peoplenum")+"人");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Without a datas object the method returns before the total or the list is
                // touched, and payAdapter is not notified.
                if (response.optJSONObject("datas")==null) {
                    return;
                }
                // The total commission is read from the datas object itself, not from its list,
                // and shown in the header tv_price.
                Allcommission allcommission = JsonTool.getInstance().handle(response.optJSONObject("datas"), Allcommission.class);
                tv_price.setText(allcommission.getAllcommission());
                if (response.optJSONObject("datas").optJSONArray("list")!=null) {
                    dedata = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("list"), PromotedDetailsData.class);
                }
                payAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }
    /**
     * Binds detailsData rows; getItemId reports 0 for every row.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return detailsData==null?0 :detailsData.size();
        }

        @Override
        public Object getItem(int position) {
            return detailsData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler = null;
            // Inflates a row only when the ListView offers no recycled view, caching its TextViews
            // in a ViewHodler tag so recycled rows skip findViewById.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = View.inflate(UserDetailsActivity.this, R.layout.user_details_listview_item, null);
                viewHodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHodler.tv_name = (TextView) convertView .findViewById(R.id.tv_name);
                viewHodler.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                viewHodler.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                viewHodler.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                viewHodler.tv_commission = (TextView) convertView.findViewById(R.id.tv_commission);

                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            // Each element is cast to PromotedDetailsData, the type JsonTool was asked to build in
            // getData.
            PromotedDetailsData myPromotedData = (PromotedDetailsData) detailsData.get(position);
            viewHodler.tv_time.setText("报名时间："+myPromotedData.getData_ordertime());
            viewHodler.tv_name.setText("用户姓名："+myPromotedData.getUser_name());
            viewHodler.tv_phone.setText("报名电话："+myPromotedData.getUser_phone());
            viewHodler.tv_price.setText("订单金额：¥"+myPromotedData.getAircraft_price());
            // Maps the string state code to a payment label: 0 unpaid, 1 deposit paid, 2 and 3
            // both paid in full.
            if(myPromotedData.getState().equals("0")){
                viewHodler.tv_type.setText("支付状态：未支付");
            }else if(myPromotedData.getState().equals("1")){
                viewHodler.tv_type.setText("支付状态：已支付定金");
            }else if(myPromotedData.getState().equals("2")){
                viewHodler.tv_type.setText("支付状态：已支付全款");
            }else if(myPromotedData.getState().equals("3")){
                viewHodler.tv_type.setText("支付状态：已支付全款");
            }
            viewHodler.tv_commission.setText("¥"+myPromotedData.getUser_comission());
            return convertView;
        }
    }
    /**
     * Uses the same layout and holder as MyAdapter, but reads dedata, shows a fixed status and
     * labels the commission as expected.
     */
    private class PayAdapter  extends BaseAdapter {

        @Override
        public int getCount() {
            return dedata==null?0 :dedata.size();
        }

        @Override
        public Object getItem(int position) {
            return dedata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler = null;
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = View.inflate(UserDetailsActivity.this, R.layout.user_details_listview_item, null);
                viewHodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHodler.tv_name = (TextView) convertView .findViewById(R.id.tv_name);
                viewHodler.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                viewHodler.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                viewHodler.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                viewHodler.tv_commission = (TextView) convertView.findViewById(R.id.tv_commission);

                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            PromotedDetailsData myPromotedData = (PromotedDetailsData) dedata.get(position);
            viewHodler.tv_time.setText("报名时间："+myPromotedData.getData_ordertime());
            viewHodler.tv_name.setText("用户姓名："+myPromotedData.getUser_name());
            viewHodler.tv_phone.setText("报名电话："+myPromotedData.getUser_phone());
            viewHodler.tv_price.setText("订单金额：¥"+myPromotedData.getAircraft_price());
            // Every row in this tab gets the paid-in-full label whatever its state field holds.
            viewHodler.tv_type.setText("支付状态：已支付全款");
            viewHodler.tv_commission.setText("预计佣金：¥"+myPromotedData.getUser_comission());
            return convertView;
        }
    }
    /**
     * Holds one row's six TextViews so getView can rebind a recycled row; both adapters share it
     * because they inflate the same layout.
     */
    static class ViewHodler {
        public TextView  tv_time;
        public TextView tv_name;
        public TextView tv_price;
        public TextView tv_phone;
        public TextView tv_commission;
        public TextView tv_type;
    }
}
