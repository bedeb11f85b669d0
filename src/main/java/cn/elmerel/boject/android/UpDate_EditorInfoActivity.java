/*
 * Edits or deletes one contact record through HttpClient requests. onCreate fills name, phone,
 * reason and star rating from intent extras, reads the saved key from the "lanbj" preferences, and
 * registers listeners that keep one string per checkbox and the star_level string in step with the
 * widgets. Update joins the checked industry and position labels into two comma lists, requires
 * name and phone, shows a progress dialog and calls getData; confirming the delete dialog does the
 * same with getData1. Both requests close the activity on success and call showFailure otherwise,
 * leaving the screen open to retry.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 *  编辑联系人信息界面
 */
public class UpDate_EditorInfoActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private EditText name;
    private EditText phone;
    private EditText reason;
    private CheckBox ck_car;
    private CheckBox ck_house;
    private CheckBox ck_money;
    private CheckBox ck_superfluity;
    private CheckBox ck_industry;
    private CheckBox ck_sell;
    private CheckBox ck_conductor;
    private CheckBox ck_majordomo;
    private CheckBox ck_model;
    private Button updatebutton;
    private Button deletebutton;
    private ProgressDialog progressDialog;
    /**
     * "1" marks an unchecked box. Each of the nine label fields holds "1" until its checkbox
     * listener stores the box's label, and returns to "1" when the box is unchecked. The update
     * press skips every field equal to "1".
     */
    private String car = "1";
    private String house = "1";
    private String money = "1";
    private String superfluity = "1";
    private String industry = "1";
    /**
     * Comma-joined industry labels, sent as "industry". Every update press rebuilds it from empty.
     */
    private String industry_sum = "";
    private String sell = "1";
    private String conductor = "1";
    private String majordomo = "1";
    private String model = "1";
    /**
     * Comma-joined position labels, sent as "position". Every update press rebuilds it from empty.
     */
    private String position_sum = "";
    /**
     * Star level sent as start_level: the client's own level ("xx") until the rating bar changes it.
     */
    private String star_level = "2";
    private RatingBar evalution_rb;
    /**
     * Record id from the "id_frist" extra. It is sent as "id" by both the edit and the delete
     * request.
     */
    private String id_frist;
    /**
     * Copies of the three text boxes, taken on each update press and read by getData.
     */
    private String string_name;
    private String string_phone;
    private String string_reason;
    /**
     * Value saved under "key" in the "lanbj" preferences, or "" when none is stored. Both requests
     * send it.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two reads need no views, so they run before setContentView.
        id_frist = getIntent().getStringExtra("id_frist");
        SharedPreferences sharedPreferences = getSharedPreferences("lanbj", MODE_PRIVATE);
        key = sharedPreferences.getString("key", "");
        setContentView(R.layout.up_date_editor_info);

        //返回上一级按钮
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        //顶上的标题栏
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("编辑资料");

        updatebutton = (Button) findViewById(R.id.updatebutton);

        updatebutton.setOnClickListener(this);

        //联系人名字输入框
        name = (EditText) findViewById(R.id.name);
        name.setText(getIntent().getStringExtra("true_name"));
        //联系人手机输入框
        phone = (EditText) findViewById(R.id.phone);
        phone.setText(getIntent().getStringExtra("phone"));


        //推荐理由输入框
        reason = (EditText) findViewById(R.id.reason);
        reason.setText(getIntent().getStringExtra("reason"));

        //评价星级
        evalution_rb = (RatingBar) findViewById(R.id.evalution_rb);
        String xx_extra = getIntent().getStringExtra("xx");
        // The "xx" extra must hold an integer string such as "4". Anything else, including a
        // missing extra, is shown as zero stars.
        int stars = 0;
        try {
            stars = Integer.parseInt(xx_extra);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // star_level is set directly here because the rating listener is attached only further
        // down. Until then, setRating on the next line fires no listener. With "4" in the extra,
        // the bar shows 4 stars and star_level becomes "4".
        star_level = String.valueOf(stars);
        evalution_rb.setRating(stars);

        deletebutton= (Button) findViewById(R.id.deletebutton);
        deletebutton.setOnClickListener(this);


        //多选框
        ck_car = (CheckBox) findViewById(R.id.ck_car);
        ck_house = (CheckBox) findViewById(R.id.ck_house);
        ck_money = (CheckBox) findViewById(R.id.ck_money);
        ck_superfluity = (CheckBox) findViewById(R.id.ck_superfluity);
        ck_industry = (CheckBox) findViewById(R.id.ck_industry);
        ck_sell = (CheckBox) findViewById(R.id.ck_sell);
        ck_conductor = (CheckBox) findViewById(R.id.ck_conductor);
        ck_majordomo = (CheckBox) findViewById(R.id.ck_majordomo);
        ck_model = (CheckBox) findViewById(R.id.ck_model);
        // The listeners fire only on a change, so a box that is never touched leaves its field at
        // "1".
        CheckBoxClick(); //多选后边的点击事件

        //星级评估的点击事件
        evalution_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                /**
                 1、ratingBar 这一实例代表产生事件的 RatingBar；
                 2、rating 代表当前的等级；
                 3、 fromUser 代表本次事件是否由用户产生。
                 */
                star_level = (int) (rating) + "";

            }
        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.updatebutton:
                // Both lists are cleared first, so each press builds them only from the current
                // box states.
                industry_sum = "";
                position_sum = "";
                //汽车
                if (!"1".equals(car)) {
                    // The first industry goes in without a comma and every later one with a
                    // leading comma. If car is unchecked, the string starts with a comma, and the
                    // check below strips it. For example, checking house and money gives ",房产,金融"
                    // and then "房产,金融".
                    industry_sum = industry_sum + car;
                }
                //房产
                if (!"1".equals(house)) {
                    industry_sum = industry_sum + "," + house;
                }
                //金融
                if (!"1".equals(money)) {
                    industry_sum = industry_sum + "," + money;
                }
                //珠宝
                if (!"1".equals(superfluity)) {
                    industry_sum = industry_sum + "," + superfluity;
                }
                //其他
                if (!"1".equals(industry)) {
                    industry_sum = industry_sum + "," + industry;
                }
                // At most one leading comma can occur, since each later label adds exactly one
                // comma before itself. With nothing checked, the string stays "" and is still
                // sent.
                if (industry_sum.startsWith(",")) {
                    industry_sum = industry_sum.substring(1);
                }
                //CEO
                if (!"1".equals(sell)) {
                    // Positions follow the same scheme: sell goes in bare and the rest get a
                    // comma. Checking conductor and model gives ",总经理,销售总监", which becomes
                    // "总经理,销售总监".
                    position_sum = position_sum + sell;
                }
                //总经理
                if (!"1".equals(conductor)) {
                    position_sum = position_sum + "," + conductor;
                }
                //公司总裁
                if (!"1".equals(majordomo)) {
                    position_sum = position_sum + "," + majordomo;
                }
                //销售总监
                if (!"1".equals(model)) {
                    position_sum = position_sum + "," + model;
                }
                if (position_sum.startsWith(",")) {
                    position_sum = position_sum.substring(1);
                }
                string_name = name.getText().toString();
                string_phone = phone.getText().toString();
                string_reason = reason.getText().toString();

                // Only name and phone are required. An empty reason passes, and empty industry or
                // position lists are still sent. Nothing is trimmed, so a box holding only spaces
                // counts as filled.
                if ((string_name.length() < 1) || (string_phone.length() < 1)) {
                    Toast.makeText(UpDate_EditorInfoActivity.this, "联系人联系手机不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Each press puts a new ProgressDialog in the field. The request callbacks
                    // dismiss whichever dialog the field holds when they run.
                    progressDialog = new ProgressDialog(UpDate_EditorInfoActivity.this);
                    progressDialog.setMessage("加载中请稍等...");
                    progressDialog.show();
                    getData();
                }
                break;

            case R.id.deletebutton:

                // A fresh confirmation dialog is built on every delete press. Nothing is sent
                // until its confirm button is tapped.
                final View layout2 = getLayoutInflater().inflate(R.layout.constant_dialog, null);
                Button btn_true = (Button) layout2.findViewById(R.id.btn_true);
                TextView tv_con = (TextView) layout2.findViewById(R.id.tv_con);
                tv_con.setText("你确定要删除该条数据吗");
                TextView tv_mag = (TextView) layout2.findViewById(R.id.tv_mag);
                // INVISIBLE keeps the space of this text view in the layout, unlike GONE.
                tv_mag.setVisibility(View.INVISIBLE);
                btn_true.setText("确定");
                final Dialog dialog2 = new Dialog(UpDate_EditorInfoActivity.this, R.style.dialog);
                Button btn_false = (Button) layout2.findViewById(R.id.btn_false);
                btn_false.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                //确定删除按钮的点击事件
                btn_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = new ProgressDialog(UpDate_EditorInfoActivity.this);
                        progressDialog.setMessage("加载中请稍等...");
                        progressDialog.show();
                        // The delete request is started before the confirmation dialog closes. The
                        // progress dialog stays up until a callback of getData1 dismisses it.
                        getData1();
                        dialog2.dismiss();
                    }
                });

                dialog2.setContentView(layout2);
                Window dialogWindow2 = dialog2.getWindow();
                WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
                Display display2 = getWindowManager().getDefaultDisplay();
                // Width is 75% of the display width, so a 1080 px screen gives 810. The height
                // keeps the dialog's own value.
                lp2.width = (int) (display2.getWidth() * 0.75);
                dialogWindow2.setGravity(Gravity.CENTER);
                dialogWindow2.setAttributes(lp2);
                dialog2.show();
                break;

            default:
                break;
        }
    }

    /**
     * 编辑联系人的接口
     */
    public void getData() {
        // Sends eight values. key and id come from onCreate, the texts and both lists from the
        // update press that called this, and star_level from onCreate or the rating bar.
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("id", id_frist);
        params.add("name", string_name);
        params.add("phone", string_phone);
        params.add("industry", industry_sum);
        params.add("position", position_sum);
        params.add("reason", string_reason);
        params.add("start_level", star_level);
        //访问网络
        HttpClient.getUrl(Urls.TDEDIT, params, new JsonHttpResponseHandler() {
            @Override
            //返回响应信息
            public void onSuccess(int statusCode, Header[] headers, JSONObject
                    response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                // Closes the editor right after the dialog is dismissed, returning to the previous
                // screen. The response body is not read.
                finish();
            }

            @Override
            //返回失败信息
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString,
                        throwable);
                showFailure();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                showFailure();
            }
        });

    }

    /**
     * 删除一条联系人的接口
     */
    public void getData1() {
        // Only key and id are sent. No form field is needed to delete.
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("id", id_frist);

        //访问网络
        HttpClient.getUrl(Urls.TDDELETE, params, new JsonHttpResponseHandler() {
            @Override
            //返回响应信息
            public void onSuccess(int statusCode, Header[] headers, JSONObject
                    response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                // As with editing, the dialog is dismissed and then the screen closes, with the
                // body unread.
                finish();
            }

            @Override
            //返回失败信息
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString,
                        throwable);
                showFailure();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                showFailure();
            }
        });

    }

    /**
     * Used by all four failure callbacks. The null check skips dismissal when no dialog was ever
     * created. The activity stays open, so the user can press again.
     */
    private void showFailure() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(UpDate_EditorInfoActivity.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * 多选框后边的点击事件
     */
    public void CheckBoxClick() {

        //汽车
        ck_car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label stored here is the text that reaches the request inside the industry
                // list. Unchecking restores "1", so the label drops out of the next list.
                if (isChecked) {
                    car = "汽车";
                } else {
                    car = "1";
                }
            }
        });

        //房产
        ck_house.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    house = "房产";
                } else {
                    house = "1";
                }
            }
        });

        //金融
        ck_money.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    money = "金融";
                } else {
                    money = "1";
                }
            }
        });

        //珠宝
        ck_superfluity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    superfluity = "珠宝";
                } else {
                    superfluity = "1";
                }
            }
        });

        //其他
        ck_industry.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The text sent for this box is "其他行业", not the shorter comment label above.
                    industry = "其他行业";
                } else {
                    industry = "1";
                }
            }
        });

        //CEO
        ck_sell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Position labels work the same way and end up in position_sum in the order sell,
                // conductor, majordomo, model.
                if (isChecked) {
                    sell = "CEO";
                } else {
                    sell = "1";
                }
            }
        });

        //总经理
        ck_conductor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    conductor = "总经理";
                } else {
                    conductor = "1";
                }
            }
        });

        //公司总裁
        ck_majordomo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    majordomo = "公司总裁";
                } else {
                    majordomo = "1";
                }
            }
        });

        //销售总监
        ck_model.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    model = "销售总监";
                } else {
                    model = "1";
                }
            }
        });

    }


}
