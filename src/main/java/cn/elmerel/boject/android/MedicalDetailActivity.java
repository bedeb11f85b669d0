/*
 * Collects a medical transport request form and sends it to the server. The departure and
 * destination city text views are filled from CityActivity results, and the date comes from a date
 * picker. Checkbox listeners keep string fields for staff, equipment and stretcher choice in step
 * with the boxes. On submit, onClick copies every value into request fields and disables the
 * button, and GetAdd_conse makes the call on a worker thread. The worker posts the JSON result
 * through the Handler to handleMessage on the main thread, which reports success or failure and
 * handles an expired login.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Activity is both the click listener for its views and the Callback of its own Handler, so
 * worker results come back to handleMessage on the main thread.
 */
public class MedicalDetailActivity extends Activity implements View.OnClickListener, Handler.Callback {
    private ImageView iv_back;
    private TextView  tv_title;
    private Button    btn_submit;//提交

    /**
     * Value stored under "key" in the "lanbj" preferences, read once in onCreate and sent with
     * every submit; it is an empty string when nothing is stored.
     */
    private String key;

    private TextView tv_start_city;//出发城市
    private TextView tv_end_cuty;//终点城市
    private TextView date;//日期


    private LinearLayout ll_fromcity;//出发城市布局
    private LinearLayout ll_fromcity1;//终点城市布局
    private LinearLayout medical_date;//日期选择

    private EditText edit_add_name;
    private EditText edit_ambulance_address;
    private EditText edit_contact_phone;
    private EditText edit_else_appliance;
    private EditText edit_explain_list;
    private ProgressDialog progressDialog;


    /**
     * Request fields are assigned only in the submit branch of onClick and read by the worker
     * thread started right after, so they hold the values of the latest submit.
     */
    private String start_city;//出发城市
    private String end_cuty;//终点城市
    private String start_time;
    private String add_name;//add_名称
    private String contact_phone;//手机号码
    private String ambulance_address;//救护车地址
    private String ambulance;//担架
    private String doctor_staff;//乘务人员

    private String appliance;//救护车设备
    private String else_appliance;//其他设备
    private String explain_list;//说明清单

    /**
     * Created during construction on the main thread, so messages it receives are handled there
     * and handleMessage may touch views.
     */
    private Handler handler = new Handler(this);

    private FristInterface frist = new FristInterface();

    private CheckBox details_hs;//护士
    private CheckBox details_ys;//医生
    private CheckBox details_hg;//护工

    private CheckBox details_monitor;//多功能监护仪
    private CheckBox details_defibrillator;//除颤仪
    private CheckBox details_ecg;//便携式心电图机
    private CheckBox details_breathing;//呼吸设备

    private CheckBox ambulances;//担架是
    private CheckBox ambulancef;//担架否

    /**
     * Each staff string is empty while its box is unchecked and holds the box's fixed label while
     * checked; the CBClick listeners keep them updated.
     */
    private String HS = "";
    private String YS = "";
    private String HG = "";

    /**
     * Equipment strings follow the same rule as the staff strings: empty when unchecked, fixed
     * label when checked.
     */
    private String monitor = "";
    private String efibrillator = "";
    private String ecg = "";
    private String breathing = "";
    /**
     * Stretcher choice is "1" for yes, "0" for no, and empty when neither box is checked; it
     * starts as "1" before any box changes.
     */
    private String SF = "1";

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getSharedPreferences("lanbj", Activity.MODE_PRIVATE).getString("key", "");
        setContentView(R.layout.medical_details_activity);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("云翼私人飞行");
        btn_submit = (Button) findViewById(R.id.btn_submit);

        date = (TextView) findViewById(R.id.date);

        tv_start_city = (TextView) findViewById(R.id.tv_start_city);
        tv_end_cuty = (TextView) findViewById(R.id.tv_end_cuty);

        ll_fromcity = (LinearLayout) findViewById(R.id.ll_fromcity);
        ll_fromcity1 = (LinearLayout) findViewById(R.id.ll_fromcity1);
        medical_date = (LinearLayout) findViewById(R.id.medical_date);


        edit_add_name = (EditText) findViewById(R.id.edit_add_name);//add名称
        edit_ambulance_address = (EditText) findViewById(R.id.edit_ambulance_address);//地址
        edit_contact_phone = (EditText) findViewById(R.id.edit_contact_phone);//电话
        edit_else_appliance = (EditText) findViewById(R.id.edit_else_appliance);//设备
        edit_explain_list = (EditText) findViewById(R.id.edit_explain_list);//清单

        details_hs = (CheckBox) findViewById(R.id.details_hs);//护士
        details_ys = (CheckBox) findViewById(R.id.details_ys);//医生
        details_hg = (CheckBox) findViewById(R.id.details_hg);//护工

        details_monitor = (CheckBox) findViewById(R.id.details_monitor);//多功能监护仪
        details_defibrillator = (CheckBox) findViewById(R.id.details_defibrillator);//除颤仪
        details_ecg = (CheckBox) findViewById(R.id.details_ecg);//便携式心电图机
        details_breathing = (CheckBox) findViewById(R.id.details_breathing);//呼吸设备

        ambulances = (CheckBox) findViewById(R.id.ambulances);//担架是
        ambulancef = (CheckBox) findViewById(R.id.ambulancef);//担架否

        medical_date.setOnClickListener(this);
        ll_fromcity1.setOnClickListener(this);
        ll_fromcity.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        // Listeners are attached only after every checkbox is looked up, because each stretcher
        // listener also changes the other stretcher box.
        CBClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                start_city = tv_start_city.getText().toString();//出发地址
                end_cuty = tv_end_cuty.getText().toString();//目的地址
                start_time = date.getText().toString();//日期

                add_name = edit_add_name.getText().toString();//地址名字
                contact_phone = edit_contact_phone.getText().toString();//手机
                ambulance_address = edit_ambulance_address.getText().toString();//救护车地址

                else_appliance = edit_else_appliance.getText().toString();//其它设备
                explain_list = edit_explain_list.getText().toString();

                // Always three slots joined by single spaces, whatever is checked; e.g. only the
                // doctor box checked gives " 医生 ", and none checked gives two spaces.
                doctor_staff = HS + " " + YS + " " + HG;
                // Four slots and three spaces; e.g. only monitor and ECG checked gives "多功能监护仪
                // 便携式心电图机 " with a double space in the middle and a trailing space.
                appliance = monitor + " " + efibrillator + " " + ecg + " " + breathing;
                ambulance = SF;


                // Disabled so another tap cannot start a second request while one is pending;
                // handleMessage re-enables it for every what=1 result, including failures.
                btn_submit.setEnabled(false);
                GetAdd_conse();



                break;
            case R.id.ll_fromcity:
                // Request code 2 marks the departure city and 3 the destination; onActivityResult
                // uses these codes to decide which text view gets the returned "city".
                Intent intent = new Intent(this, CityActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_fromcity1:
                Intent intent1 = new Intent(this, CityActivity.class);
                startActivityForResult(intent1, 3);
                break;
            case R.id.medical_date:
                // A new dialog is built on each tap and always opens on today's date, not on the
                // last date picked.
                onCreateDialoga().show();
                break;
        }
    }

    private int mYear, mMonth, mDay;

    /**
     * Calls frist.add_conse on a new thread and hands its result, which may be null, to the
     * handler as a what=1 message.
     */
    public void GetAdd_conse() {

        new Thread() {
            @Override
            public void run() {
                super.run();
                JSONObject jsonObject = frist.add_conse(key, start_city, end_cuty, start_time, add_name, contact_phone, ambulance_address, doctor_staff, ambulance, appliance, else_appliance, explain_list);
                Message msg = new Message();
                // what=1 is the only code handleMessage acts on.
                msg.what = 1;
                msg.obj = jsonObject;
                handler.sendMessage(msg);
                Log.v("demo", "jsonObject=" + jsonObject);
            }
        }.start();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                // Re-enabled before the result is inspected, so every outcome below leaves the
                // button usable again.
                btn_submit.setEnabled(true);
                JSONObject js = (JSONObject) msg.obj;
                if (js != null) {
                    try {
                        // Code 200 shows the confirmation toast and closes the form.
                        if (js.getInt("code") == 200) {
                            Toast.makeText(this, "我们的工作人员会尽快与您取得联系,敬请留意来电，感谢您的支持。", Toast.LENGTH_SHORT).show();


                            finish();

                        } else if (js.getInt("code") == 700) {
                            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                            SharedPreferences sp = getSharedPreferences("lanbj", Activity.MODE_PRIVATE);
                            sp.edit().remove("key").commit();
                            sp.edit().remove("password").commit();
                            Intent i = new Intent(this, LoginUserActivity.class);
                            startActivity(i);
                        } else {
                            Toast.makeText(this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                break;
        }
        // Returning false lets the Handler also run its own handleMessage; the Handler is a plain
        // Handler, not a subclass, so nothing more happens.
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without setting a result, and then both city fields
        // keep their text; resultCode is not checked.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String city = bundle.getString("city");
            bundle.getString("wxm");
            switch (requestCode) {
                case 2:
                    tv_start_city.setText(city);
                    break;
                case 3:
                    tv_end_cuty.setText(city);
                    break;

            }
        }
    }

    protected Dialog onCreateDialoga() {
        // Calendar.MONTH is zero-based, the same as the month DatePickerDialog expects, so the
        // values pass through unchanged.
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date(); //获取当前日期Date对象
        mycalendar.setTime(mydate);  //为获取当前系统时间
        int year = mycalendar.get(Calendar.YEAR);
        int month = mycalendar.get(Calendar.MONTH);
        int day = mycalendar.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(this, mDateSetListener, year, month, day);
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;

            String mm;
            // monthOfYear is zero-based, so values 0 to 8 become months 1 to 9 and get a leading
            // zero; e.g. 2 gives "03" and 10 gives "11".
            if (monthOfYear < 9) {
                mMonth = monthOfYear + 1;
                mm = "0" + mMonth + "";
            } else {
                mMonth = monthOfYear + 1;
                mm = mMonth + "";
            }
            String dd;
            // Days 1 to 9 are padded to two digits; e.g. 7 gives "07" and 15 stays "15".
            if (dayOfMonth <= 9) {
                mDay = dayOfMonth;
                dd = "0" + mDay + "";
            } else {
                mDay = dayOfMonth;
                dd = mDay + "";
            }
            mDay = dayOfMonth;

            // Produces a year-month-day string such as "…-03-07", which onClick later sends as
            // start_time.
            date.setText(mYear + "-" + mm + "-" + dd);



        }
    };

    //所有checkbox的点击事件
    private void CBClick() {
        //护士
        details_hs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Staff and equipment boxes are independent; any combination may be checked.
                if (isChecked) {
                    HS = "护士";
                } else {
                    HS = "";
                }
            }
        });

        //医生
        details_ys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    YS = "医生";
                } else {
                    YS = "";
                }
            }
        });
        //护工
        details_hg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    HG = "护工";
                } else {
                    HG = "";
                }
            }
        });

        // 多功能监护仪
        details_monitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitor = "多功能监护仪";
                } else {
                    monitor = "";
                }
            }
        });

        //除颤仪
        details_defibrillator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    efibrillator = "除颤仪";
                } else {
                    efibrillator = "";
                }
            }
        });
        //便携式心电图机
        details_ecg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ecg = "便携式心电图机";
                } else {
                    ecg = "";
                }
            }
        });

        //呼吸设备
        details_breathing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    breathing = "呼吸设备";
                } else {
                    breathing = "";
                }
            }
        });

        //担架是
        ambulances.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking the "no" box fires its listener with false, which clears SF, so
                    // SF must be set after this call for "1" to stick.
                    ambulancef.setChecked(false);
                    SF = "1";
                } else {
                    // Unchecking "yes" directly leaves neither box checked and SF empty, and an
                    // empty stretcher value is then submitted.
                    SF = "";
                }
            }
        });
        //担架否
        ambulancef.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Mirror of the "yes" listener: clearing the other box first lets "0"
                    // overwrite the "" its listener writes.
                    ambulances.setChecked(false);
                    SF = "0";
                } else {
                    SF = "";
                }
            }
        });



    }


}
