/*
 * Lets the user enter a consignee name, a phone number, a province, city and district picked from
 * three linked wheels, and a street address, then sends them as a new address, or as an edit when
 * the intent carries address_id. Region lists are fetched one level at a time: provinces at
 * creation, cities when the province wheel settles, and districts when the city wheel settles.
 * Each list starts with the 请选择 placeholder, so the first row means nothing is chosen. Wheel
 * listeners turn the chosen name back into an id and post to a Handler, which clears the lower
 * levels and requests the next one. The finish button checks the fields, sends the save without
 * waiting for it, and leaves.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.library.WheelView;
import cn.elmerel.boject.model.Province;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * <p/>
 * 编辑地址页面
 */
public class AddAddressActivity extends Activity implements View.OnClickListener {
    //返回按钮
    private ImageView iv_back;
    //标题
    private TextView tv_title;
    //完成
    private TextView tv_finish;

    /**
     * Session key read from the lanbj preferences in onCreate, or empty when there is none; every
     * request sends it.
     */
    private String key;
    //收货人姓名
    private EditText et_name;
    //手机电话
    private EditText et_phone;
    //所在地区
    private TextView tv_address;
    //详细地址
    private EditText et_detailadd;

    /**
     * Copied from the input boxes when finish is tapped, before the checks run. The two save
     * requests read these fields, not the views. The phone box goes into tel_phone.
     */
    private String true_name = "";
    private String mob_phone = "";
    private String tel_phone = "";
    private String addr = "";

    /**
     * The last parsed reply for each level. The select listeners search its area_list to turn a
     * wheel's text into an id.
     */
    private Province province;
    private Province city;
    private Province area;

    /**
     * Wheel contents. Each list is rebuilt as a new list with 请选择 at index 0 whenever its level is
     * fetched again or reset.
     */
    private ArrayList<String> provinces;
    private ArrayList<String> citys;
    private ArrayList<String> areas;

    private WheelView wv_province;
    private WheelView wv_city;
    private WheelView wv_area;

    private PopupWindow popupWindow;

    /**
     * Ids of the current choice, where null or empty means not chosen, and finish needs all three.
     * selectAddress is the display text joined by spaces, sent as area_info.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private String selectAddress = "";

    /**
     * Null for a new address. Otherwise it names the address to edit, which changes both the title
     * and the request used.
     */
    private String address_id;

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_activity);

        key = getSharedPreferences("lanbj", Context.MODE_PRIVATE).getString("key", "");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("新增收货地址");

        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setVisibility(View.VISIBLE);

        tv_address = (TextView) findViewById(R.id.tv_address);

        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_detailadd = (EditText) findViewById(R.id.et_detailadd);

        address_id = getIntent().getStringExtra("address_id");

        iv_back.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_finish.setOnClickListener(this);

        // Each list starts with the placeholder so that a wheel opened before any reply still has
        // a row to show.
        provinces = new ArrayList<>();
        provinces.add("请选择");
        citys = new ArrayList<>();
        citys.add("请选择");
        areas = new ArrayList<>();
        areas.add("请选择");

        if (address_id != null) {
            tv_title.setText("编辑收货地址");
        }

        // Provinces are fetched up front, so the list is usually ready by the time the region
        // popup is opened.
        requesProvince();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish:

                // The checks run in the order name, phone, region, street address. The first one
                // that is missing stops the save with its own toast.
                true_name = String.valueOf(et_name.getText());
                tel_phone = String.valueOf(et_phone.getText());
                addr = String.valueOf(et_detailadd.getText());

                if (TextUtils.isEmpty(true_name)) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(tel_phone)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // All three region ids must be set. Only the wheel listeners set them; closing the
                // popup or leaving a wheel on the placeholder clears them.
                if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(areaId)) {
                    Toast.makeText(this, "请选择所在城市", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(addr)) {
                    Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The requests are asynchronous. The code below leaves or redirects without waiting
                // for a result; a save that fails is told in a toast.
                if (address_id == null) {
                    requesDataAdd();
                } else {
                    editorDataAdd();
                }

                // When PDME is 1, CommonInfoActivity opens with PD 3 and this screen stays on the
                // back stack. In every other case this screen closes.
                if ("1".equals(getIntent().getStringExtra("PDME"))) {
                    Intent intent = new Intent(this, CommonInfoActivity.class);
                    intent.putExtra("PDME", getIntent().getStringExtra("PDME"));
                    intent.putExtra("PD", "3");
                    startActivity(intent);

                }else if ("3".equals(getIntent().getStringExtra("PD"))){
                    finish();
                }else {
                    finish();
                }

                break;
            case R.id.tv_address:
                // The keyboard is hidden first so it does not sit over the full-screen region
                // popup.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘

                showPopupWindow();
                break;

            // Cancel throws away the whole choice. The ids and display text are cleared and the
            // city and district lists go back to the placeholder. The province list is kept, so
            // reopening needs no new request.
            case R.id.btn_close:
                provinceId = null;
                cityId = null;
                areaId = null;
                selectAddress = null;
                citys = new ArrayList<>();
                citys.add("请选择");
                areas = new ArrayList<>();
                areas.add("请选择");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_comple:

                // The display text comes from all three wheels: wheels on A, B and C give "A B C".
                // A wheel left on the placeholder adds 请选择 to the text, and its id is dropped
                // below.
                selectAddress = wv_province.getSelectedText() + " "
                        + wv_city.getSelectedText() + " "
                        + wv_area.getSelectedText();
                if ("请选择".equals(wv_province.getSelectedText())) {
                    provinceId = null;
                }
                if ("请选择".equals(wv_city.getSelectedText())) {
                    cityId = null;
                }
                if ("请选择".equals(wv_area.getSelectedText())) {
                    areaId = null;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                // Only the first missing level is reported. The address label changes only when
                // all three ids are set, so a partial choice leaves the old label in place while
                // selectAddress keeps the new text.
                if (TextUtils.isEmpty(provinceId)) {
                    Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(cityId)) {
                    Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(areaId)) {
                    Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
                } else {
                    tv_address.setText("" + selectAddress);
                }
                break;
        }
    }

    /**
     * 确认添加地址
     */
    private void requesDataAdd() {
        // Posts the copied form fields together with the region ids and text. The reply matters
        // only when the save fails; see saveReply.
        RequestParams params = new RequestParams();
        params.add("true_name", true_name);
        params.add("mob_phone", mob_phone);
        params.add("tel_phone", tel_phone);
        params.add("city_id", cityId);
        params.add("area_id", areaId);
        params.add("address", addr);
        params.add("area_info", selectAddress);
        params.add("key", key);

        HttpClient.getUrl(Urls.ADDRESS_ADD, params, saveReply());
    }

    /** The reply to an added or edited address: a refused or failed save is told in a toast. */
    private JsonHttpResponseHandler saveReply() {
        // onSuccess only means the HTTP call worked; the body's code must also be 200. optInt
        // reads a missing code as 0, which counts as a failure.
        return new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response.optInt("code") != 200) {
                    showSaveFailed();
                }
            }

            // The two failure overloads handle a reply body that arrives as text and one parsed as
            // JSON; both show the same toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showSaveFailed();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                showSaveFailed();
            }
        };
    }

    private void showSaveFailed() {
        Toast.makeText(this, "地址保存失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 编辑地址
     */
    private void editorDataAdd() {
        // Sends the same fields as an add, plus address_id to name the record being changed.
        RequestParams params = new RequestParams();
        params.add("true_name", true_name);
        params.add("mob_phone", mob_phone);
        params.add("tel_phone", tel_phone);
        params.add("city_id", cityId);
        params.add("area_id", areaId);
        params.add("address", addr);
        params.add("area_info", selectAddress);
        params.add("address_id", address_id);
        params.add("key", key);

        HttpClient.getUrl(Urls.EDITOR_ADDRESS, params, saveReply());
    }

    private void showPopupWindow() {
        // A new view and new wheels are built each time the popup opens, bound to the lists as
        // they are now. A province reply that lands while the popup is open therefore appears only
        // on the next opening.
        View popupwindow = View.inflate(this, R.layout.layout_popupwindow_addaddr, null);
        wv_province = (WheelView) popupwindow.findViewById(R.id.province);
        wv_province.setData(provinces);
        wv_province.setDefault(0);
        wv_province.setOnSelectListener(new OnProvinceSelectListener());

        wv_city = (WheelView) popupwindow.findViewById(R.id.city);
        wv_city.setData(citys);
        wv_city.setDefault(0);
        wv_city.setOnSelectListener(new OnCitySelectListener());

        wv_area = (WheelView) popupwindow.findViewById(R.id.area);
        wv_area.setData(areas);
        wv_area.setDefault(0);
        wv_area.setOnSelectListener(new OnAreaSelectListener());

        Button btn_close = (Button) popupwindow.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);

        Button btn_comple = (Button) popupwindow.findViewById(R.id.btn_comple);
        btn_comple.setOnClickListener(this);

        // The popup is full screen and focusable with a transparent background. It is shown at the
        // bottom against the main view, and outside touches do not dismiss it, so its buttons
        // close it.
        popupWindow = new PopupWindow(popupwindow,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable(getResources().getColor(R.color.transparent)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Turns the settled province name into its id by scanning the last province reply; if several
     * entries match, the last one wins. A name with no match, such as the placeholder, leaves
     * provinceId null. The city fetch is then posted through provinceHandler rather than run here.
     */
    private class OnProvinceSelectListener implements WheelView.OnSelectListener {

        @Override
        public void endSelect(int id, String text) {
            // Empty text is ignored, and the previous id is kept.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (province != null && province.datas != null && province.datas.area_list != null) {
                provinceId = null;
                for (int i = 0; i < province.datas.area_list.size(); i++) {
                    if (province.datas.area_list.get(i).area_name.equals(text)) {
                        provinceId = province.datas.area_list.get(i).area_id;
                    }
                }
                provinceHandler.obtainMessage(0).sendToTarget();
            }
        }

        @Override
        public void selecting(int id, String text) {

        }
    }

    /**
     * Does the same lookup for cities against the last city reply, then posts to cityHandler to
     * reload the districts.
     */
    private class OnCitySelectListener implements WheelView.OnSelectListener {

        @Override
        public void endSelect(int id, String text) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (city != null && city.datas != null && city.datas.area_list != null) {
                cityId = null;
                for (int i = 0; i < city.datas.area_list.size(); i++) {
                    if (city.datas.area_list.get(i).area_name.equals(text)) {
                        cityId = city.datas.area_list.get(i).area_id;
                    }
                }
                cityHandler.obtainMessage(0).sendToTarget();
            }
        }

        @Override
        public void selecting(int id, String text) {

        }
    }

    /**
     * Does the same lookup for districts. This is the lowest level, so nothing below it needs
     * reloading.
     */
    private class OnAreaSelectListener implements WheelView.OnSelectListener {

        @Override
        public void endSelect(int id, String text) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (area != null && area.datas != null && area.datas.area_list != null) {
                areaId = null;
                for (int i = 0; i < area.datas.area_list.size(); i++) {
                    if (area.datas.area_list.get(i).area_name.equals(text)) {
                        areaId = area.datas.area_list.get(i).area_id;
                    }
                }
            }
        }

        @Override
        public void selecting(int id, String text) {

        }
    }

    /**
     * On a province change, fetch that province's cities. The city id is cleared, so the district
     * request gets null, and that only resets the district wheel to the placeholder.
     */
    private Handler provinceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                requesCity(provinceId);
                cityId = null;
                requesArea(cityId);
            }
        }
    };

    /**
     * On a city change, forget the district and fetch the new city's districts. If cityId is null,
     * the district wheel is just reset.
     */
    private Handler cityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                areaId = null;
                requesArea(cityId);
            }
        }
    };

    /**
     * 请求省份数据
     */
    private void requesProvince() {
        // Sent with an empty area_id, whereas the city and district requests send the parent
        // level's id.
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("area_id", "");
        HttpClient.getUrl(Urls.MEMBER_ADDRESS, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // JsonTool parses the reply into a Province. A null result or a missing list
                // leaves only the placeholder. The list is replaced rather than updated in place,
                // so a wheel already bound keeps its old rows.
                province = JsonTool.getInstance().handle(response, Province.class);
                provinces = new ArrayList<String>();
                provinces.clear();
                provinces.add("请选择");
                if (province != null && province.datas != null && province.datas.area_list != null) {
                    for (int i = 0; i < province.datas.area_list.size(); i++) {
                        provinces.add(province.datas.area_list.get(i).area_name);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * 请求城市数据
     */
    private void requesCity(String area_id) {
        // A new list on each call doubles as a token. requestCitys remembers it, and a reply is
        // dropped if a later call has replaced citys since. For example, if province A and then B
        // are chosen quickly, A's late reply finds that citys is B's list and returns.
        citys = new ArrayList<String>();
        citys.clear();
        citys.add("请选择");
        final ArrayList<String> requestCitys = citys;

        // With no province id there is nothing to fetch, so the city wheel is only reset to the
        // placeholder.
        if (TextUtils.isEmpty(area_id)) {
            if (wv_city != null) {
                wv_city.resetData(citys);
                wv_city.setDefault(0);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("area_id", "" + area_id);
        HttpClient.getUrl(Urls.MEMBER_ADDRESS, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (requestCitys != citys) {
                    return;
                }
                city = JsonTool.getInstance().handle(response, Province.class);

                if (city != null && city.datas != null && city.datas.area_list != null) {
                    for (int i = 0; i < city.datas.area_list.size(); i++) {
                        citys.add(city.datas.area_list.get(i).area_name);
                    }
                }
                if (wv_city != null) {
                    wv_city.resetData(citys);
                }
                wv_city.setDefault(0);
            }
        });

    }

    /**
     * 请求地区数据
     */
    private void requesArea(String area_id) {
        // Rebuilt in the same way as the city list. The reply appends its names to whatever list
        // areas holds when it arrives.
        areas = new ArrayList<String>();
        areas.clear();
        areas.add("请选择");

        // With no city id, the district wheel is reset and no request is sent; provinceHandler
        // depends on this to clear the districts.
        if (TextUtils.isEmpty(area_id)) {
            if (wv_area != null) {
                wv_area.resetData(areas);
                wv_area.setDefault(0);
            }
            return;
        }

        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("area_id", "" + area_id);
        HttpClient.getUrl(Urls.MEMBER_ADDRESS, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                area = JsonTool.getInstance().handle(response, Province.class);

                if (area != null && area.datas != null && area.datas.area_list != null) {
                    for (int i = 0; i < area.datas.area_list.size(); i++) {
                        areas.add(area.datas.area_list.get(i).area_name);
                    }
                }
                if (wv_area != null) {
                    wv_area.resetData(areas);
                }
                wv_area.setDefault(0);
            }
        });
    }
}
