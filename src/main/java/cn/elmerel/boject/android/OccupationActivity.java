/*
 * Collects an applicant's chosen industries and positions from two groups of check boxes, submits
 * them, and then moves on to photo upload. Each box's change listener is attached once in
 * onCreate. It writes a display label into that box's own string field when the box is ticked, and
 * the marker "1" when it is unticked. On the next-step click, Position() joins the fifteen
 * industry labels and Industry() joins the six position labels. If either result is empty a toast
 * is shown; otherwise a progress dialog opens and getData sends both strings with the stored key
 * and the intent's member_id, and its callbacks close the dialog and either open
 * Photo_UploadActivity or report failure.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
 * 职业行业类
 */
public class OccupationActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * The boxes from box_automobile to box_other form the industry group read by Position(). The
     * boxes from box_general_manager to box_other_a form the position group read by Industry().
     * Each box is looked up in onCreate and given its listener in CheckBoxClick.
     */
    private CheckBox box_automobile,box_finance,box_real_estate,box_jewellery,box_tourism,box_luxury_goods,
            box_internet,box_trade,box_work_of_art,box_media,box_government,box_traffic,
            box_service_industry,box_manufacturing_industry,box_other,box_general_manager,
            box_manager,box_chief_inspector,box_sale,box_elite,box_other_a;

    /**
     * Each per-box field holds either its box's label or "1", which both join methods treat as
     * unticked. The fields start at "1" and change only through the listeners in CheckBoxClick. A
     * box already ticked before its listener is attached therefore still reads as "1" until it is
     * toggled.
     */
    private String _automobile = "1";
    private String _finance = "1";
    private String _real_estate = "1";
    private String _jewellery = "1";
    private String _tourism = "1";
    private String _luxury_goods = "1";
    private String _internet = "1";
    private String _trade = "1";
    private String _work_of_art = "1";
    private String _media = "1";
    private String _government = "1";
    private String _traffic = "1";
    private String _service_industry = "1";
    private String _manufacturing_industry = "1";
    private String _other = "1";
    /**
     * These hold the results of the last next-step click. position_sum holds Position()'s industry
     * labels and industry_sum holds Industry()'s position labels. getData reads both, so they must
     * be set before it runs. An empty string means nothing in that group was ticked.
     */
    private String position_sum = "";
    private String industry_sum = "";
    private String _general_manager = "1";
    private String _manager = "1";
    private String _chief_inspector = "1";
    private String _sale = "1";
    private String _elite = "1";
    private String _other_a = "1";

    /**
     * Sum and sum are scratch buffers for Industry() and Position() respectively. Each is reset to
     * "" at the start of its method, so results never carry over between clicks.
     */
    private String Sum = "";
    private String sum = "";
    /**
     * A new dialog is created for each submission in onClick and is dismissed by whichever getData
     * callback runs.
     */
    private ProgressDialog progressDialog;
    private Button next_step;
    /**
     * Login key read from the "lanbj" preferences in onCreate and sent as the "key" parameter. It
     * is "" when no entry named "key" is stored.
     */
    private String key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("lanbj",MODE_PRIVATE);
        key = sp.getString("key","");
        setContentView(R.layout.occupation_activity);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("管家申请");

        box_automobile = (CheckBox)findViewById(R.id.box_automobile);
        box_finance = (CheckBox)findViewById(R.id.box_finance);
        box_real_estate = (CheckBox)findViewById(R.id.box_real_estate);
        box_jewellery = (CheckBox)findViewById(R.id.box_jewellery);
        box_tourism = (CheckBox)findViewById(R.id.box_tourism);
        box_luxury_goods = (CheckBox)findViewById(R.id.box_luxury_goods);
        box_internet = (CheckBox)findViewById(R.id.box_internet);
        box_trade = (CheckBox)findViewById(R.id.box_trade);
        box_work_of_art = (CheckBox)findViewById(R.id.box_work_of_art);
        box_media = (CheckBox)findViewById(R.id.box_media);
        box_government = (CheckBox)findViewById(R.id.box_government);
        box_traffic = (CheckBox)findViewById(R.id.box_traffic);
        box_service_industry = (CheckBox)findViewById(R.id.box_service_industry);
        box_manufacturing_industry = (CheckBox)findViewById(R.id.box_manufacturing_industry);
        box_other = (CheckBox)findViewById(R.id.box_other);

        box_general_manager = (CheckBox)findViewById(R.id.box_general_manager);
        box_manager = (CheckBox)findViewById(R.id.box_manager);
        box_chief_inspector = (CheckBox)findViewById(R.id.box_chief_inspector);
        box_sale = (CheckBox)findViewById(R.id.box_sale);
        box_elite = (CheckBox)findViewById(R.id.box_elite);
        box_other_a = (CheckBox)findViewById(R.id.box_other_a);
        next_step = (Button)findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
        // Listeners are attached only after every box has been looked up, because CheckBoxClick
        // dereferences all twenty-one box fields and would throw NullPointerException if any were
        // still null.
        CheckBoxClick();
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow and the next-step button register this listener; any other view id
        // falls through the switch with no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.next_step:
                // Both joins are recomputed from the current field values on every click rather
                // than kept up to date by the listeners.
                position_sum = Position();
                industry_sum = Industry();
                Log.v("demo","position_sum="+position_sum);
                Log.v("demo", "industry_sum=" + industry_sum);
                // A submission needs at least one box in each group. For example, ticking only 汽车
                // gives position_sum "汽车" but industry_sum "", so the toast is shown and no
                // request is made.
                if ("".equals(position_sum) || "".equals(industry_sum)) {
                    Toast.makeText(OccupationActivity.this, "请选择一个以上的职业和行业", Toast.LENGTH_SHORT).show();
                }else {
                    // The dialog is assigned before getData runs because the response callbacks
                    // dismiss it through this field.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("加载中请稍等...");
                    progressDialog.show();
                    getData();
                }
                break;
        }
    }

    /**
     * Sends the two joined strings, the stored key and the intent's member_id to
     * Urls.APPLY_HOUSEKEEPER_TWO through HttpClient.getUrl, and handles the JSON reply
     * asynchronously. It expects onClick to have set position_sum and industry_sum first.
     */
    public void getData(){
        RequestParams params = new RequestParams();
        params.add("key",key);
        // The "industry" parameter takes position_sum, which holds the industry-group labels from
        // Position(). The "position" parameter takes industry_sum, which holds the position-group
        // labels from Industry(). So each parameter receives the labels of the group it is named
        // after.
        params.add("industry",position_sum);
        params.add("position",industry_sum);
        // The same member_id extra is forwarded again as keeperid to Photo_UploadActivity on
        // success.
        params.add("keeperid",getIntent().getStringExtra("member_id"));
        HttpClient.getUrl(Urls.APPLY_HOUSEKEEPER_TWO, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The dialog is closed here and in both failure overloads, so it is dismissed
                // whichever path the response takes.
                progressDialog.dismiss();
                // This activity is not finished, so going back from the photo upload screen
                // returns to these choices with the boxes as they were.
                Intent intent = new Intent(OccupationActivity.this,Photo_UploadActivity.class);
                intent.putExtra("keeperid",getIntent().getStringExtra("member_id"));
                startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(OccupationActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Toast.makeText(OccupationActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Joins the labels of the checked position boxes with commas, in fixed order: general manager,
     * manager, chief inspector, sale, elite, other_a. For example, general manager and manager
     * checked gives "总经理,经理". Built afresh on each click from the boxes ticked now.
     */
    public String Industry() {
        Sum = "";
        // Only this first entry is appended without a leading comma. Every later entry is prefixed
        // with ",", which is dropped again when the first box is not ticked.
        if (!"1".equals(_general_manager)) {
            Sum += _general_manager;
        }
        if (!"1".equals(_manager)) {
            Sum = Sum + "," + _manager;
        }
        if (!"1".equals(_chief_inspector)) {
            Sum = Sum + "," +_chief_inspector;
        }
        if (!"1".equals(_sale)) {
            Sum = Sum + "," + _sale;
        }
        if (!"1".equals(_elite)) {
            Sum = Sum + "," + _elite;
        }
        if (!"1".equals(_other_a)) {
            Sum = Sum + "," + _other_a;
        }

        // For example, with the first box unticked, ticking 经理 and 销售总监 builds ",经理,销售总监" and
        // returns "经理,销售总监". With nothing ticked the method returns "".
        return Sum.startsWith(",") ? Sum.substring(1) : Sum;
    }

    /**
     * Joins the labels of the checked industry boxes with commas, in declaration order starting
     * with automobile. For example, automobile and finance checked gives "汽车,金融".
     */
    public String Position() {
        sum = "";
        // Only this first entry is appended without a leading comma. Every later entry is prefixed
        // with ",", which is dropped again when the first box is not ticked.
        if (!"1".equals(_automobile)) {
            sum = sum + _automobile;
        }
        if (!"1".equals(_finance)) {
            sum = sum + "," + _finance;
        }
        if (!"1".equals(_real_estate)) {
            sum = sum + "," + _real_estate;
        }
        if (!"1".equals(_jewellery)) {
            sum = sum + "," + _jewellery;
        }
        if (!"1".equals(_tourism)) {
            sum = sum + "," + _tourism;
        }
        if (!"1".equals(_luxury_goods)) {
            sum = sum + "," + _luxury_goods;
        }
        if (!"1".equals(_internet)) {
            sum = sum + "," + _internet;
        }
        if (!"1".equals(_trade)) {
            sum = sum + "," + _trade;
        }
        if (!"1".equals(_work_of_art)) {
            sum = sum + "," + _work_of_art;
        }
        if (!"1".equals(_media)) {
            sum = sum + "," + _media;
        }
        if (!"1".equals(_government)) {
            sum = sum + "," + _government;
        }
        if (!"1".equals(_traffic)) {
            sum = sum + "," + _traffic;
        }
        if (!"1".equals(_service_industry)) {
            sum = sum + "," + _service_industry;
        }
        if (!"1".equals(_manufacturing_industry)) {
            sum = sum + "," + _manufacturing_industry;
        }
        if (!"1".equals(_other)) {
            sum = sum + "," + _other;
        }
        // Likewise, ticking only 金融 and 传媒 builds ",金融,传媒" and returns "金融,传媒". If 互联网 is ticked,
        // the trailing space in its label stays inside the result.
        return sum.startsWith(",") ? sum.substring(1) : sum;
    }

    /**
     * Attaches one change listener per box. Each listener writes its fixed label into the matching
     * field when its box is checked and restores "1" when it is unchecked. This is the only place
     * these fields change. It must run after the boxes are looked up, and onCreate calls it once.
     */
    public void CheckBoxClick(){
        // The industry group starts here; labels set from this point to box_other end up in
        // Position()'s result.
        box_automobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _automobile = "汽车";
                }else {
                    _automobile = "1";
                }
            }
        });

        box_finance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _finance = "金融";
                }else {
                    _finance = "1";
                }
            }
        });

        box_real_estate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _real_estate = "地产";
                }else {
                    _real_estate = "1";
                }
            }
        });

        box_jewellery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _jewellery = "珠宝";
                }else {
                    _jewellery = "1";
                }
            }
        });

        box_tourism.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _tourism = "旅游";
                }else {
                    _tourism = "1";
                }
            }
        });

        box_luxury_goods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _luxury_goods = "奢侈品";
                }else {
                    _luxury_goods = "1";
                }
            }
        });

        box_internet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    // This label includes a trailing space, which is sent to the server as part of
                    // the joined string.
                    _internet = "互联网 ";
                }else {
                    _internet = "1";
                }
            }
        });

        box_trade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _trade = "贸易";
                }else {
                    _trade = "1";
                }
            }
        });

        box_work_of_art.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _work_of_art = "艺术品";
                }else {
                    _work_of_art = "1";
                }
            }
        });

        box_media.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _media = "传媒";
                }else {
                    _media = "1";
                }
            }
        });

        box_government.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _government = "政府";
                }else {
                    _government = "1";
                }
            }
        });

        box_traffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _traffic = "交通";
                }else {
                    _traffic = "1";
                }
            }
        });

        box_service_industry.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _service_industry = "服务业";
                }else {
                    _service_industry = "1";
                }
            }
        });

        box_manufacturing_industry.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _manufacturing_industry = "制造业";
                }else {
                    _manufacturing_industry = "1";
                }
            }
        });
        box_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _other = "其它";
                }else {
                    _other = "1";
                }
            }
        });
        // The position group starts here; labels set from this point on are read by Industry().
        box_general_manager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _general_manager = "总经理";
                }else {
                    _general_manager = "1";
                }
            }
        });

        box_manager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _manager = "经理";
                }else {
                    _manager = "1";
                }
            }
        });

        box_chief_inspector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _chief_inspector = "总监";
                }else {
                    _chief_inspector = "1";
                }
            }
        });

        box_sale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _sale = "销售总监";
                }else {
                    _sale = "1";
                }
            }
        });

        box_elite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _elite = "销售精英";
                }else {
                    _elite = "1";
                }
            }
        });

        // This is the last box of the position group, so Industry() appends its label last.
        box_other_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选中
                    _other_a = "其他职位";
                }else {
                    _other_a = "1";
                }
            }
        });
    }
}
