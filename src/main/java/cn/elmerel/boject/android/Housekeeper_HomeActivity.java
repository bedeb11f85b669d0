/*
 * Runs the private-housekeeper home screen. On creation it reads a stored key and the "usernameid"
 * extra, then requests GJINDEX, whose answer fills the counters, the profile row, the QR image and
 * the rolling banner. After that answer it requests SHARE to build the share helper. The GJINDEX
 * answer also stores name, date, image URLs, type, team_num and the banner product arrays, which
 * the popups and banner clicks read later, so those features depend on that answer having arrived.
 * Most clicks open other activities and pass usernameid along, and auto-roll is switched on in
 * onResume and off in onPause.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.library.CircleImageView;
import cn.elmerel.boject.model.GJBannerHomeData;
import cn.elmerel.boject.utils.UmengShareUtils;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 私人管家主页
 * */
public class Housekeeper_HomeActivity extends Activity implements OnClickListener, AdapterView.OnItemClickListener {
    private ImageView iv_back;
    private LinearLayout extension,customer,team,profit;
    private TextView tv_title,sale,textView3,way;
    /**
     * key is read from the "lanbj" preferences and sent with every request. name, date, tu_url
     * (avatar) and er_url (QR code) cache the GJINDEX info fields for the popups. type and
     * team_num are used by the partner application flow.
     */
    private String key,er_url,tu_url,name,date,team_num,type;
    private ProgressDialog progressDialog;
    private TextView tv_name,tv_commission,tv_add_time,home_hk,home_jy,home_td;
    private TextView home_tg;
    private CircleImageView iv_avatar;
    /**
     * Holds whichever popup dialog() or dialog1() built most recently; each call to either one
     * replaces it with a new PopupWindow.
     */
    private PopupWindow window;
    private ImageView imageView;
    private LayoutInflater inflater;
    private View view;
    private AutoRollLayout auto;
    private UmengShareUtils umengShareUtils;
    private String usernameid;
    /**
     * Parallel arrays filled from the GJINDEX banner entries and indexed by the position that the
     * roll layout reports on a click.
     */
    private String[] PRODUCT_ID,PRODUCT_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before the layout is set and is dismissed when the GJINDEX request
        // answers, or in the onSuccess of APPLY_PARENT.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        setContentView(R.layout.activity_housekeeper_home);
        Intent intent = getIntent();
        // usernameid is null when the extra is absent. It is forwarded to most child activities
        // and sent as keeper_id when applying to be a partner.
        usernameid = intent.getStringExtra("usernameid");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        extension = (LinearLayout) findViewById(R.id.extension);//我的推广
        extension.setOnClickListener(this);
        profit = (LinearLayout) findViewById(R.id.profit);//收益
        profit.setOnClickListener(this);
        SharedPreferences sharedPreferences = getSharedPreferences("lanbj", MODE_PRIVATE);
        // If no key has been saved, the default is used, and the requests below still go out with
        // it.
        key = sharedPreferences.getString("key", "");
        home_tg = (TextView) findViewById(R.id.home_tg);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("私人管家");
        home_td = (TextView) findViewById(R.id.home_td);
        team = (LinearLayout) findViewById(R.id.team);//我的团队
        team.setOnClickListener(this);
        home_hk = (TextView) findViewById(R.id.home_hk);
        customer = (LinearLayout) findViewById(R.id.customer);//我的客户
        customer.setOnClickListener(this);
        home_jy = (TextView) findViewById(R.id.home_jy);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setOnClickListener(this);
        iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_commission = (TextView) findViewById(R.id.tv_commission);
        tv_add_time = (TextView) findViewById(R.id.tv_add_time);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        way = (TextView) findViewById(R.id.way);//合伙人共享模式
        way.setOnClickListener(this);
        sale = (TextView) findViewById(R.id.sale);
        sale.setOnClickListener(this);
        auto = (AutoRollLayout) findViewById(R.id.auto);//自动滚动框
        // getData only queues the request, and its callbacks run later on the main thread, so the
        // banner listener registered next is in place before any banner data arrives.
        getData();
        auto.setOnItemClickListener(oicl);
    }

    /**
     * The banner click listener routes by product type. For example, with three banner entries
     * where entry 1 has product_type "1", clicking position 1 opens PromotedDetailsActivity with
     * PRODUCT_ID[1]. Any other type, including the empty string optString gives for a missing
     * field, opens HPromotedDetailsActivityActivity and also passes usernameid.
     */
    private AutoRollLayout.OnItemClickListener oicl=new AutoRollLayout.OnItemClickListener() {
        @Override
        public void onItemClick(int i) {
            if ("1".equals(PRODUCT_TYPE[i])){
                Intent intent=new Intent(Housekeeper_HomeActivity.this, PromotedDetailsActivity.class);
                intent.putExtra("id",PRODUCT_ID[i]);
                startActivity(intent);
            }else{
                Intent intent=new Intent(Housekeeper_HomeActivity.this, HPromotedDetailsActivityActivity.class);
                intent.putExtra("id",PRODUCT_ID[i]);
                intent.putExtra("usernameid",usernameid);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon opens MainActivity with onekey "5", the same route the hardware
                // back key takes in onKeyDown.
                Intent intentac = new Intent(Housekeeper_HomeActivity.this, MainActivity.class);
                intentac.putExtra("onekey","5");
                startActivity(intentac);
                break;
            case R.id.imageView://私人管家二维码
                // dialog() has just replaced window with a popup that has not been shown yet, so
                // the isShowing check reads that fresh instance.
                dialog();
                if(!window.isShowing()){
                    show();
                }else{
                    imageView.setClickable(true);
                    window.dismiss();
                }
                break;
            case R.id.textView3:
                // type comes from info.type in the GJINDEX answer. "2" stops the partner dialog
                // with a toast saying the user is already a partner; any other value, or null
                // before the answer, opens dialog1.
                if ("2".equals(type)){
                    Toast.makeText(this, "你已经是合伙人不需要重复申请", Toast.LENGTH_SHORT).show();
                }else {
                    dialog1();
                    if(!window.isShowing()){
                        show();
                    }else{
                        imageView.setClickable(true);
                        window.dismiss();
                    }
                }
                break;
            case R.id.sale://商品数量点击
                Intent intentc = new Intent(Housekeeper_HomeActivity.this, SaleActivity.class);
                intentc.putExtra("usernameid", usernameid);
                intentc.putExtra("PDFH", "1");
                startActivity(intentc);
                break;
            case R.id.extension://我的推广点击
                Intent intent = new Intent(Housekeeper_HomeActivity.this,HouseKeeperActivitty.class);
                intent.putExtra("usernameid", usernameid);
                startActivity(intent);
                break;
            case R.id.team://我的团队点击
                Intent intente = new Intent(Housekeeper_HomeActivity.this,HouseKeeper_TeamActivity.class);
                intente.putExtra("usernameid", usernameid);
                startActivity(intente);
                break;
            case R.id.customer://我的客户点击
                Intent intent3 = new Intent(Housekeeper_HomeActivity.this,MyClienteleXActivity.class);
                intent3.putExtra("usernameid", usernameid);
                startActivity(intent3);
                break;
            case R.id.profit://收益
                // Unlike the other entries, the profit screen is opened without usernameid.
                Intent intent4 = new Intent(Housekeeper_HomeActivity.this,MyDealActivity.class);
                startActivity(intent4);
                break;
            case R.id.way://合伙人
                Intent intenta = new Intent(Housekeeper_HomeActivity.this, Way_HousekeeperActivity.class);
                startActivity(intenta);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Query_bin que = (Query_bin) adapterView.getAdapter().getItem(i);
        que.getEairdrome();
    }

    /**
     * Tracks whether the activity is between onResume and onPause, so that auto-roll runs only
     * while the screen is in front.
     */
    boolean shown = false;

    @Override
    public void onResume() {
        super.onResume();
        shown = true;
        startOrStopAutoRoll();
    }

    @Override
    public void onPause() {
        super.onPause();
        shown = false;
        startOrStopAutoRoll();
    }

    /**
     * Passes the visibility flag straight through to the roll layout; there is no other state
     * involved.
     */
    private void startOrStopAutoRoll() {
        if (shown) {
            auto.setAllowAutoRoll(true);
        } else {
            auto.setAllowAutoRoll(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key it opens MainActivity with onekey "5" and returns false without calling
        // super. Other keys go to the default handling.
        if (keyCode == event.KEYCODE_BACK) {
            Intent intentac = new Intent(Housekeeper_HomeActivity.this,MainActivity.class);
            intentac.putExtra("onekey","5");
            startActivity(intentac);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void show() {
        // The popup is anchored through imageView's window and centred with no offset, so it
        // covers the screen at the fill-parent size set when it was built.
        window.showAtLocation(imageView, Gravity.CENTER, 0, 0);// popWidow显示
    }


    /*
    * 私人管家二维码
    * */
    public void dialog() {

        // The QR popup is built fresh from housekeeper_dialog on each call. Its texts and images
        // come from the fields set by getData, so they are null or empty before that answer
        // arrives.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.housekeeper_dialog, null);
        window = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);// 创建PopupWindow实例
        window.setFocusable(true);
        TextView tv = (TextView) view.findViewById(R.id.name_dialog);
        TextView tv1 = (TextView) view.findViewById(R.id.date_dialog);
        TextView share_qr_code = (TextView) view.findViewById(R.id.share_qr_code);
        CircleImageView imag= (CircleImageView) view.findViewById(R.id.iv_avatar_dialog);
        ImageView imag1= (ImageView) view.findViewById(R.id.imageview_dialog);
        tv.setText(name);
        tv1.setText(date);
        // tu_url loads into the round avatar and er_url into the large QR image.
        Glide.with(Housekeeper_HomeActivity.this).load(tu_url).into(imag);
        Glide.with(Housekeeper_HomeActivity.this).load(er_url).into(imag1);
        final ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        share_qr_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // umengShareUtils exists only after getShare has succeeded. Until then the share
                // button just closes the popup.
                if (umengShareUtils != null) {
                    umengShareUtils.share();
                }
                imageView.setClickable(true);
                window.dismiss();
            }
        });
        // The close icon re-enables the home QR image and dismisses the popup without sharing.
        qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setClickable(true);
                window.dismiss();
            }
        });
    }

    /*
    * 申请合伙人
    * */
    public void dialog1(){
        // Builds the partner-application popup from partner_dialog. It shows the same name, date
        // and avatar as the QR popup but has no QR image.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.partner_dialog, null);
        window = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);// 创建PopupWindow实例
        window.setFocusable(true);
        TextView tv = (TextView) view.findViewById(R.id.name_dialog);
        TextView tv1 = (TextView) view.findViewById(R.id.date_dialog);
        Button but= (Button) view.findViewById(R.id.partner_but);
        CircleImageView imag= (CircleImageView) view.findViewById(R.id.iv_avatar_dialog);
        tv.setText(name);
        tv1.setText(date);
        Glide.with(Housekeeper_HomeActivity.this).load(tu_url).into(imag);
        final ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        but.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData2 only queues the request, so the team-size toast below does not wait for
                // the server's answer. For example, team_num "5" gives 5 < 7 and shows the toast,
                // "7" shows none, and an empty or null value skips the check.
                getData2();
                window.dismiss();
                if (team_num != null && !team_num.isEmpty() && Integer.valueOf(team_num)<7){
                    Toast.makeText(Housekeeper_HomeActivity.this, "你的团队成员不及7人，不能申请成为合伙人", Toast.LENGTH_SHORT).show();
                }
            }
        });
        qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setClickable(true);
                window.dismiss();
            }
        });
    }

    /**
     * Sends key and keeper_id (usernameid) to APPLY_PARENT. On success it only dismisses the
     * progress dialog and does not read the response body, while either failure callback shows a
     * network toast.
     */
    public void getData2(){
       RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("keeper_id",usernameid );
        HttpClient.getUrl(Urls.APPLY_PARENT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(Housekeeper_HomeActivity.this, "申请提交失败，请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(Housekeeper_HomeActivity.this, "申请提交失败，请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /*
    * 网络请求
    * */
    public void getData() {
        // Sends only key to GJINDEX. The response carries a code, and under "datas" it holds the
        // counters, the banner list and an "info" object with the profile.
        RequestParams params = new RequestParams();
        params.add("key", key);
        HttpClient.getUrl(Urls.GJINDEX, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.v("demo", "responseC= " + response);
                super.onSuccess(statusCode, headers, response);
                // The loading dialog shown in onCreate is dismissed on any successful HTTP answer,
                // before the code is checked, so it also closes on 700 and on unknown codes.
                progressDialog.dismiss();
                try {
                    if (response.getInt("code") == 200) {

                        // The banner items for the roll layout come from JsonTool mapping "datas"
                        // onto GJBannerHomeData. The same "datas" value is then parsed again by
                        // hand below to get the counters and the product arrays.
                        GJBannerHomeData homeBanner = (GJBannerHomeData) JsonTool.getInstance().handle(response.optJSONObject("datas"), GJBannerHomeData.class);
                        auto.setItems(homeBanner.banner);

                        // getString returns the nested object as JSON text, and it is re-parsed
                        // into a JSONObject to read its fields.
                        String json_array = response.getString("datas");
                        JSONObject object = new JSONObject(json_array);
                        // team_num is kept as a string for the partner check in dialog1. It must
                        // hold a decimal integer there when present.
                        team_num=object.optString("team_num");
                        // Each counter gets a unit suffix. A missing field gives an empty
                        // optString, so the view shows only the suffix, such as "款".
                        home_tg.setText(object.optString("all_product_num")+"款");
                        home_td.setText(team_num+"人");
                        home_hk.setText(object.optString("people_num")+"人");
                        home_jy.setText(object.optString("withdraw_money")+"元");

                        // getJSONArray throws when "banner" is missing. The catch below then skips
                        // the info fields and getShare. For a three-entry banner, both product
                        // arrays get length 3.
                        JSONArray array_banner=object.getJSONArray("banner");
                        PRODUCT_ID=new String[array_banner.length()];
                        PRODUCT_TYPE=new String[array_banner.length()];

                        if (array_banner != null && !array_banner.equals("[]")) {
                            for (int j = 0; j < array_banner.length(); j++) {
                                JSONObject object2 = array_banner.getJSONObject(j);
                                PRODUCT_ID[j]=object2.optString("product_id");
                                PRODUCT_TYPE[j]=object2.optString("product_type");
                            }
                        }

                        // "info" is read the same way as "datas". A missing info throws before the
                        // profile views are filled.
                        String array = object.getString("info");
                        JSONObject object1 = new JSONObject(array);
                        name=object1.optString("name");
                        date=object1.optString("add_time");
                        tu_url= object1.optString("avator");
                        er_url=object1.optString("keeper_QRcode");
                        type=object1.optString("type");

                        tv_name.setText(object1.optString("name"));
                        tv_commission.setText(object1.optString("typename"));
                        tv_add_time.setText(object1.optString("add_time"));
                        // The QR code loads into the clickable home imageView, and the avatar
                        // loads into the circular view beside the name.
                        Glide.with(Housekeeper_HomeActivity.this).load(object1.optString("keeper_QRcode")).into(imageView);
                        Glide.with(Housekeeper_HomeActivity.this).load(object1.optString("avator")).into(iv_avatar);

                    } else if (response.getInt("code") == 700) {
                        Toast.makeText(Housekeeper_HomeActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                        SharedPreferences sharedPreferences = getSharedPreferences("lanbj", MODE_PRIVATE);
                        sharedPreferences.edit().remove("key").commit();
                        sharedPreferences.edit().remove("password").commit();
                        Intent intent1 = new Intent(Housekeeper_HomeActivity.this, LoginUserActivity.class);
                        startActivity(intent1);
                    } else {
                        Toast.makeText(Housekeeper_HomeActivity.this, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
                    }
                    // getShare runs after code 200, 700 or any other code, but not when a
                    // JSONException was thrown earlier in this block.
                    getShare();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On HTTP or network failure the loading dialog is closed and getShare is never
                // called, so umengShareUtils stays null.
                progressDialog.dismiss();
                Toast.makeText(Housekeeper_HomeActivity.this, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Toast.makeText(Housekeeper_HomeActivity.this, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the share text, title, link and image from SHARE with the same key.
     */
    public void getShare() {
        RequestParams params = new RequestParams();
        params.add("key", key);
        HttpClient.getUrl(Urls.SHARE, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.v("demo", "responseA= " + response);
                super.onSuccess(statusCode, headers, response);
                try {
                    // All four fields use getString, so if any one is missing the catch fires and
                    // umengShareUtils keeps its previous value, which is null on first load.
                    JSONObject data = response.getJSONObject("datas");
                    String content= data.getString("extension_content");
                    String title= data.getString("extension_title");
                    String url= data.getString("linkurl");
                    String imgurl = data.getString("extension_image");
                    umengShareUtils=new UmengShareUtils(Housekeeper_HomeActivity.this,content,title,url,imgurl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only the text-body failure overload is overridden here, and it adds nothing to the
            // default handling, so failures leave the share button closing the popup without
            // sharing.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }
}
