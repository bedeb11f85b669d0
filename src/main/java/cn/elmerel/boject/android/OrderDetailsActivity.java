/*
 * Shows one order's details: the activity reads a saved session key and the order id and type from
 * its launching Intent, then fetches the order from one of two server endpoints picked by that
 * type. Both requests use the same success handling: unpack the "datas" object into an order
 * model, an optional passenger list and an optional voucher object, then fill every label in the
 * layout. The three parsed results are kept in fields shared by both callbacks. Any failure only
 * shows a short toast.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.OrderDetailsData;
import cn.elmerel.boject.model.OrderPersonInfo;
import cn.elmerel.boject.model.OrderVoucherData;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

public class OrderDetailsActivity extends Activity {

    private ImageView iv_back;
    /**
     * Labels in the order layout, grouped into order status and flight, passenger, delivery
     * address and voucher sections; only the two success callbacks write them, apart from the
     * title.
     */
    private TextView tv_title, tv_type, tv_orderid, tv_time, tv_starttime, tv_endtime, tv_startadd, tv_endadd,
            tv_china, tv_name, tv_truename, tv_code, tv_phone, tv_name1, tv_phone1, tv_city, tv_detailadd,
            tv_name2, tv_phone2, tv_city1, tv_address, tv_msg;
    /**
     * Session key read from the "lanbj" preferences; if it was never saved it is an empty string,
     * and it is still sent with the request.
     */
    private String key;
    private String id;
    private String type;
    private OrderDetailsData orderDetailsData;
    /**
     * Passenger entries parsed from "people_list"; only the first entry is displayed.
     */
    private List<SuperModel> personinfo;
    /**
     * Stays null when the response has no "voucher_list" object, which makes the voucher labels
     * show the literal text "null".
     */
    private OrderVoucherData orderVoucherData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_activity);
        // The key must be read before either request starts, because both send it to the server.
        SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
        key = sp.getString("key", "");
        // Both extras come from the launching Intent; type chooses the endpoint below and id is
        // sent to the server as the order id.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_orderid = (TextView) findViewById(R.id.tv_orderid);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_startadd = (TextView) findViewById(R.id.tv_startadd);
        tv_endadd = (TextView) findViewById(R.id.tv_endadd);
        tv_china = (TextView) findViewById(R.id.tv_china);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_truename = (TextView) findViewById(R.id.tv_truename);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_phone1 = (TextView) findViewById(R.id.tv_phone1);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_detailadd = (TextView) findViewById(R.id.tv_detailadd);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_phone2 = (TextView) findViewById(R.id.tv_phone2);
        tv_city1 = (TextView) findViewById(R.id.tv_city1);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_msg = (TextView) findViewById(R.id.tv_msg);

        // The back arrow simply closes this screen; nothing else needs cleanup because all state
        // lives in the activity.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Types "1" and "2" share the URL-template endpoint and type "3" uses the query-parameter
        // endpoint; any other type value starts no request, so the labels keep their layout
        // defaults.
        if (type.equals("1") || type.equals("2")) {
            getData();
        } else if (type.equals("3")) {
            requestData();
        }

    }

    /**
     * Loads an order for type "3", sending order_id and key as request parameters instead of
     * formatting them into the URL.
     */
    private void requestData() {
        RequestParams params = new RequestParams();
        params.add("order_id", id);
        params.add("key", key);
        HttpClient.getUrl(Urls.ORDER_DETAILS_FRISTAIR, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A response without a "datas" object ends the callback quietly, with no toast and
                // no label changes.
                if (response.optJSONObject("datas") == null) {
                    return;
                }
                // JsonTool maps the "datas" object onto OrderDetailsData; a missing order_state is
                // treated like a failed parse, because the status branch below calls equals on it.
                orderDetailsData = (OrderDetailsData) JsonTool.getInstance().handle(response.optJSONObject("datas"), OrderDetailsData.class);
                if (orderDetailsData == null || orderDetailsData.getOrder_state() == null) {
                    return;
                }
                // people_list is optional; if it is absent, personinfo keeps its previous value,
                // which is null on the first load.
                if (response.optJSONObject("datas").optJSONArray("people_list") != null) {
                    personinfo = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("people_list"), OrderPersonInfo.class);
                }
                if (response.optJSONObject("datas").optJSONObject("voucher_list") != null) {
                    orderVoucherData = (OrderVoucherData) JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONObject("voucher_list"), OrderVoucherData.class);
                }

                //订单状态
                if (orderDetailsData.getOrder_state().equals("0")) {
                    // Only states "0" to "3" have a label; any other state leaves tv_type
                    // unchanged.
                    tv_type.setText("待支付");
                } else if (orderDetailsData.getOrder_state().equals("1")) {
                    tv_type.setText("已支付定金");
                } else if (orderDetailsData.getOrder_state().equals("2")) {
                    tv_type.setText("已出票");
                } else if (orderDetailsData.getOrder_state().equals("3")) {
                    tv_type.setText("已完成");
                }

                // This endpoint shows the pay serial number without the order-number prefix that
                // getData adds.
                tv_orderid.setText(orderDetailsData.getPay_sn());

                // Flight details come from go_info here; the summary line joins time, start and
                // end city and a fixed cabin text, for example "08:00 A-B" followed by the cabin
                // text.
                tv_time.setText(orderDetailsData.getGo_info().getFlight_time() + " " +
                        orderDetailsData.getGo_info().getStart_city() + "-" +
                        orderDetailsData.getGo_info().getEnd_city() + " 头等舱");

                tv_starttime.setText(orderDetailsData.getGo_info().getStart_time());
                tv_endtime.setText(orderDetailsData.getGo_info().getEnd_time());
                tv_startadd.setText(orderDetailsData.getGo_info().getStart_airport());
                tv_endadd.setText(orderDetailsData.getGo_info().getEnd_airport());
                tv_china.setText(orderDetailsData.getGo_info().getFirst_company());
                //乘机人
                tv_name.setText("乘机人：" + orderDetailsData.getAddress().getTrue_name());
                tv_truename.setText(orderDetailsData.getAddress().getTrue_name());
                // The passenger's document number uses member_id of the first passenger only; an
                // absent or empty list shows the literal text "null" after the prefix.
                if (personinfo != null && !personinfo.isEmpty()) {
                    OrderPersonInfo orderinfo = (OrderPersonInfo) personinfo.get(0);
                    tv_code.setText("证件号：" + orderinfo.getMember_id());
                } else {
                    tv_code.setText("证件号：" + "null");
                }
                // Passenger and delivery sections both take the name from the order's address
                // object, not from the passenger list.
                tv_phone.setText("联系电话    " + orderDetailsData.getPhone());
                //配送信息
                tv_name1.setText(orderDetailsData.getAddress().getTrue_name());
                tv_phone1.setText(orderDetailsData.getAddress().getMob_phone());
                tv_city.setText(orderDetailsData.getAddress().getArea_info());
                tv_detailadd.setText(orderDetailsData.getAddress().getAddress());
                //发票信息
                if (orderVoucherData != null) {
                    tv_name2.setText(orderVoucherData.getSend_name());
                    tv_phone2.setText(orderVoucherData.getSend_phone());
                    tv_city1.setText(orderVoucherData.getProvincial_city());
                    tv_address.setText(orderVoucherData.getAddress());
                    tv_msg.setText(orderVoucherData.getSend_price());
                } else {
                    tv_name2.setText("null");
                    tv_phone2.setText("null");
                    tv_city1.setText("null");
                    tv_address.setText("null");
                    tv_msg.setText("null");
                }


            }

            // JsonHttpResponseHandler calls this overload when the error body is not JSON and the
            // next one when it is, so both show the same toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(OrderDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(OrderDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads an order for types "1" and "2"; its success path mirrors requestData but reads flight
     * data from planeinfo and leaves tv_china untouched.
     */
    public void getData() {
        // The id and key are substituted, in that order, into the format placeholders of the
        // endpoint template, so the template must expect exactly two string arguments in that
        // sequence.
        String url = String.format(Urls.ORDER_DETAILS_BUSHELI, id, key);
        HttpClient.getUrl(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Same early exits as requestData: no "datas" object, an unparsable order or a
                // missing order_state leave the screen unchanged.
                if (response.optJSONObject("datas") == null) {
                    return;
                }
                orderDetailsData = (OrderDetailsData) JsonTool.getInstance().handle(response.optJSONObject("datas"), OrderDetailsData.class);
                if (orderDetailsData == null || orderDetailsData.getOrder_state() == null) {
                    return;
                }
                if (response.optJSONObject("datas").optJSONArray("people_list") != null) {
                    personinfo = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("people_list"), OrderPersonInfo.class);
                }
                if (response.optJSONObject("datas").optJSONObject("voucher_list") != null) {
                    orderVoucherData = (OrderVoucherData) JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONObject("voucher_list"), OrderVoucherData.class);
                }

                //订单状态
                if (orderDetailsData.getOrder_state().equals("0")) {
                    tv_type.setText("待支付");
                } else if (orderDetailsData.getOrder_state().equals("1")) {
                    tv_type.setText("已支付定金");
                } else if (orderDetailsData.getOrder_state().equals("2")) {
                    tv_type.setText("已出票");
                } else if (orderDetailsData.getOrder_state().equals("3")) {
                    tv_type.setText("已完成");
                }

                // Unlike requestData, the pay serial number is shown after an order-number prefix.
                tv_orderid.setText("订单编号：" + orderDetailsData.getPay_sn());
                // The summary line ends with the aircraft type from planeinfo instead of a fixed
                // cabin label, for example "08:00 A-B" followed by that aircraft type.
                tv_time.setText(orderDetailsData.getPlaneinfo().getFlight_time() + " " +
                        orderDetailsData.getPlaneinfo().getStart_place() + "-" +
                        orderDetailsData.getPlaneinfo().getEnd_place() + " " +
                        orderDetailsData.getPlaneinfo().getAircraft_type());
                tv_starttime.setText(orderDetailsData.getPlaneinfo().getStart_time());
                tv_endtime.setText(orderDetailsData.getPlaneinfo().getEnd_time());
                tv_startadd.setText(orderDetailsData.getPlaneinfo().getStart_airport());
                tv_endadd.setText(orderDetailsData.getPlaneinfo().getEnd_airport());
                //乘机人
                tv_name.setText("乘机人 ：" + orderDetailsData.getAddress().getTrue_name());
                tv_truename.setText(orderDetailsData.getAddress().getTrue_name());
                // Same first-passenger rule as requestData: only index 0 is shown, and an absent
                // or empty list shows "null".
                if (personinfo != null && !personinfo.isEmpty()) {
                    OrderPersonInfo orderinfo = (OrderPersonInfo) personinfo.get(0);
                    tv_code.setText("证件号：" + orderinfo.getMember_id());
                } else {
                    tv_code.setText("证件号：" + "null");
                }
                tv_phone.setText("联系电话    " + orderDetailsData.getPhone());
                //配送信息
                tv_name1.setText(orderDetailsData.getAddress().getTrue_name());
                tv_phone1.setText(orderDetailsData.getAddress().getMob_phone());
                tv_city.setText(orderDetailsData.getAddress().getArea_info());
                tv_detailadd.setText(orderDetailsData.getAddress().getAddress());
                //发票信息
                if (orderVoucherData != null) {
                    tv_name2.setText(orderVoucherData.getSend_name());
                    tv_phone2.setText(orderVoucherData.getSend_phone());
                    tv_city1.setText(orderVoucherData.getProvincial_city());
                    tv_address.setText(orderVoucherData.getAddress());
                    tv_msg.setText(orderVoucherData.getSend_price());
                } else {
                    tv_name2.setText("null");
                    tv_phone2.setText("null");
                    tv_city1.setText("null");
                    tv_address.setText("null");
                    tv_msg.setText("null");
                }

            }

            // Either failure overload only shows a toast; the labels keep whatever they showed
            // before the request.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(OrderDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(OrderDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
