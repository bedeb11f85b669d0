/*
 * Collects a contact's name, phone, reason, star rating and ticked industry and position boxes,
 * then submits them to the TDADD endpoint. The checkbox and rating listeners only update string
 * fields, so the boxes themselves are never read at submit time. On submit, onClick folds those
 * fields into two comma-separated lists and reads the three text fields. If name and phone are
 * non-empty, it shows a progress dialog and calls getData, which sends everything along with the
 * key loaded from the "lanbj" preferences in onCreate. A success closes the screen, and a failure
 * shows a toast and leaves the form filled in for another try.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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
 * 编辑资料
 */

public class EditorInfoActivity extends Activity implements View.OnClickListener{

    /**
     * Submit button; its click builds the lists and starts the request in onClick.
     */
    private Button button;

    private ImageView iv_back;
    private TextView tv_title;

    /**
     * These are read only when the button is pressed, into string_name, string_phone and
     * string_reason.
     */
    private EditText name, phone, reason;
    //评星
    private RatingBar evalution_rb;
    //从事行业
    private CheckBox ck_car, ck_house, ck_money, ck_superfluity, ck_industry;
    //职业
    private CheckBox ck_sell, ck_conductor, ck_majordomo, ck_model;

    /**
     * Auth key read once in onCreate from the "lanbj" file; it is "" when nothing is stored and is
     * sent as-is.
     */
    private String key;
    private ProgressDialog progressDialog;

    /**
     * Snapshots of the text fields taken in onClick just before getData reads them, so edits after
     * pressing the button are not sent.
     */
    private String string_name, string_phone, string_reason;

    //判断是否选中
    private String car = "1";
    /**
     * Each of these holds "1" while its box is unchecked and the box's label text while checked;
     * "1" is the marker onClick skips, so it never reaches the server.
     */
    private String house = "1";
    private String money = "1";
    private String superfluity = "1";
    private String industry = "1";
    /**
     * Rebuilt from empty on every submit, so unticking a box between two submits removes it from
     * the next request.
     */
    private String industry_sum = ""; //从事行业

    /**
     * Same rule as the industry fields: "1" means unchecked, otherwise the position label.
     */
    private String sell = "1";
    private String conductor = "1";
    private String majordomo = "1";
    private String model = "1";
    /**
     * Rebuilt from empty on every submit, like industry_sum.
     */
    private String position_sum = ""; //职业

    /**
     * Star level sent as a whole-number string; it stays "2" until the user moves the bar.
     */
    private String start_level = "2";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the "lanbj" file directly, which is not the file
        // HBApplication.getSharedPreferences uses.
        SharedPreferences sharedPreferences = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        key = sharedPreferences.getString("key","");

        setContentView(R.layout.editor_info_activity);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("编辑资料");

        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);

        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        reason = (EditText) findViewById(R.id.reason);

        evalution_rb = (RatingBar) findViewById(R.id.evalution_rb);

        ck_car = (CheckBox) findViewById(R.id.ck_car);
        ck_house = (CheckBox) findViewById(R.id.ck_house);
        ck_money = (CheckBox) findViewById(R.id.ck_money);
        ck_superfluity = (CheckBox) findViewById(R.id.ck_superfluity);
        ck_industry = (CheckBox) findViewById(R.id.ck_industry);

        ck_sell = (CheckBox) findViewById(R.id.ck_sell);
        ck_conductor = (CheckBox) findViewById(R.id.ck_conductor);
        ck_majordomo = (CheckBox) findViewById(R.id.ck_majordomo);
        ck_model = (CheckBox) findViewById(R.id.ck_model);

        // Listeners can only be attached after all nine boxes are found. A box already checked by
        // the layout fires no change event here, so its field stays "1" until the user toggles it.
        CheckBoxClick();

        evalution_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // The cast truncates toward zero, e.g. a rating of 3.5 becomes "3" and 0.5 becomes
                // "0".
                start_level = (int)rating+"";

            }
        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.button:

                //从事行业
                industry_sum = "";
                // car is appended without a comma and every later value with a leading one, so a
                // leading comma appears only when car is unchecked. Example: only house and money
                // checked gives ",房产,金融", trimmed below to "房产,金融"; nothing checked gives "".
                if (!"1".equals(car)){
                    industry_sum = industry_sum + car;
                }
                if (!"1".equals(house)){
                    industry_sum = industry_sum + "," +house;
                }
                if (!"1".equals(money)){
                    industry_sum = industry_sum + "," +money;
                }
                if (!"1".equals(superfluity)){
                    industry_sum = industry_sum + "," +superfluity;
                }
                if (!"1".equals(industry)){
                    industry_sum = industry_sum + "," +industry;
                }
                // At most one leading comma can exist, because every later comma follows a
                // non-empty value, so removing a single character is enough.
                if (industry_sum.startsWith(",")){
                    industry_sum = industry_sum.substring(1);
                }

                //职业
                position_sum = "";
                // Same scheme for positions: sell goes first without a comma, and the others are
                // prefixed with one.
                if (!"1".equals(sell)){
                    position_sum = position_sum +sell;
                }
                if (!"1".equals(conductor)){
                    position_sum = position_sum + "," +conductor;
                }
                if (!"1".equals(majordomo)){
                    position_sum = position_sum + "," +majordomo;
                }
                if (!"1".equals(model)){
                    position_sum = position_sum + "," +model;
                }
                if (position_sum.startsWith(",")){
                    position_sum = position_sum.substring(1);
                }

                string_name = name.getText().toString();
                string_phone = phone.getText().toString();
                string_reason = reason.getText().toString();

                // Both fields need at least one character, so whitespace-only input passes; reason
                // may be empty.
                if ((string_name.length() >= 1) & (string_phone.length() >= 1)){
                    // A new dialog is created on each submit. getData dismisses it in the
                    // success and failure callbacks.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("加载中请稍等...");
                    progressDialog.show();
                    getData();
                }else {
                    // Nothing is sent, and the computed lists stay in the fields until the next
                    // press rebuilds them.
                    Toast.makeText(this, "联系人联系手机不能为空", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Sends the values onClick has just prepared, so it depends on onClick having filled
     * string_name, string_phone, industry_sum and position_sum first.
     */
    public void getData(){
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("name", string_name);
        params.add("phone", string_phone);
        //从事行业
        params.add("industry", industry_sum);
        //职业
        params.add("position", position_sum);
        params.add("reason", string_reason);
        params.add("start_level", start_level);

        // The response body is not examined: any call to onSuccess closes the screen, whatever
        // code the JSON contains.
        HttpClient.getUrl(Urls.TDADD, params, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                finish();
            }

            // The handler calls one onFailure overload or the other depending on whether the error
            // body parses as JSON. Both behave the same, so the dialog is dismissed on either
            // path.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(EditorInfoActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Toast.makeText(EditorInfoActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each listener keeps one field in step with its box, setting the label text when checked and
     * resetting it to "1" when unchecked. These label strings are exactly what the server receives
     * in industry and position.
     */
    public void CheckBoxClick(){
        /**
         *  从事行业
         * */
        ck_car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    car = "汽车";
                } else {
                    car = "1";
                }
            }
        });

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

        ck_industry.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    industry = "其他行业";
                } else {
                    industry = "1";
                }
            }
        });

        /**
         * 职业
         * */

        ck_sell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Position boxes follow the same pattern; each sets its own field, which onClick reads
            // in the order sell, conductor, majordomo, model.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sell = "CEO";
                } else {
                    sell = "1";
                }
            }
        });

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
