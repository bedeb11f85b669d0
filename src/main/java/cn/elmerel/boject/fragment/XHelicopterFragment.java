/*
 * Helicopter home screen fragment. On view creation it requests the home feed and splits it into
 * four Query_bin lists: a featured item, image cards, type-6 routes and type-7 routes. It binds
 * each list to a list view or gallery through the inner adapters, and a tap on any of those items
 * opens a details screen with a code derived from the item's aircraft_cate. A search panel lets
 * the user pick departure and return cities, airports and dates. The city and airport pickers are
 * bottom dialogs filled first by getData1 and then by getData2; they share the en_city, city,
 * dialog and progressDialog fields, so en_city must be set before either request runs. The query
 * button packs the chosen values into an intent, and a popup menu built by dialoga links to
 * further helicopter screens.
 */
package cn.elmerel.boject.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.android.City_HelicopterActivity;
import cn.elmerel.boject.android.Da_Fei_De;
import cn.elmerel.boject.android.Da_Fei_DeActivity;
import cn.elmerel.boject.android.In_The_AirActivity;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.XHelicopterCitylineActivity;
import cn.elmerel.boject.android.XHelicopterCitylineActivityActivity;
import cn.elmerel.boject.android.XHelicopter_detailsActivity;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.library.GalleryView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the search panel and navigation buttons, dispatching by view id.
 * It is also the item listener for the two lists and two galleries, dispatching by the tapped
 * item's content.
 */
public class XHelicopterFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int PHOTO_PICK = 2;
    /**
     * lv_frist shows jso4 (the featured entry) through MyAdapter; lv_frist_c shows jso7 (type-7
     * routes) through MyAdapter3.
     */
    private ListView lv_frist,lv_frist_c;
    /**
     * gallery shows the jso5 image cards through MyAdapter1 and gallery1 shows the jso6 route
     * cards through MyAdapter2; both scale their selected child up and the others down.
     */
    private GalleryView gallery, gallery1;
    private ImageView iv_back;
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * jso holds the departure cities and jso1 the airports from the last getData2 response; each
     * request replaces its list with a new one rather than appending to it.
     */
    private ArrayList<Query_bin> jso,jso1;
    private Button btn_query,aircraft;
    private LayoutInflater inflater;
    /**
     * city_list and address_list belong to the departure picker dialog, city_list1 and
     * address_list1 to the return picker. They are reassigned each time a picker opens, and the
     * async callbacks write to whichever instance the field holds when the response arrives.
     */
    private ListView city_list,city_list1, address_list,address_list1;
    /**
     * Recreated each time a picker opens; every callback dismisses whatever dialog this field
     * holds when it completes.
     */
    private ProgressDialog progressDialog;
    /**
     * Scratch holder for the parsed "datas" object, overwritten by each of the three requests.
     */
    private JSONObject object;
    private TextView city_qifei, city_return, jic_qifei, jic_return,xhelicopterbx;
    private TextView xhelicopter_data;
    /**
     * The picker dialog that is currently open; the cancel, airport and any-airport handlers close
     * it through this field.
     */
    private Dialog dialog;
    /**
     * Popup menu that dialoga rebuilds on every press of the aircraft button.
     */
    private PopupWindow window;
    private View view;
    /**
     * Set before the date picker opens: "2" sends the picked date to xhelicopter_data, and any
     * other value (the code uses "1") sends it to xhelicopter_dataf.
     */
    private String PD;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * city is the last city tapped in a picker and is sent to getData2 as theCheckCity. en_city is
     * "0" for the departure picker and "1" for the return picker; it selects both the request
     * parameter and the lists that callbacks fill.
     */
    private String city,en_city;
    private TextView tv_title;
    private LinearLayout btn_huan,btn_activity,btn_hd,btn_message,my_class;
    /**
     * jso4 gets the first indextype entry and jso5 every indextype entry; jso6 gets the type_id
     * "6" entries and jso7 the type_id "7" entries of indextype_list. All four are rebuilt on each
     * getData success.
     */
    private ArrayList<Query_bin> jso5,jso4=new ArrayList<>(),jso6,jso7,jso2;
    private TextView text_see,xhelicopter_dataf;
    private ScrollView sv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.hideTable();
        // Inflating with a null parent means layout attributes on the root of xhelicopter_fragment
        // that depend on a parent are not applied.
        View view = inflater.inflate(R.layout.xhelicopter_fragment, null);
        // This progress dialog stays up until a getData callback dismisses it; onViewCreated
        // starts that request.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中请稍等...");
        progressDialog.show();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view the getData callback writes to (lv_frist, gallery, gallery1, lv_frist_c and
        // sv) must be assigned here before the request is started at the end of this method.
        tv_title=(TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("直升机");
        lv_frist_c=(ListView)view.findViewById(R.id.lv_frist_c);
        // lv_frist_c, lv_frist, gallery and gallery1 all share onItemClick. This works because
        // every item in their adapters carries an id and an aircraft_cate.
        lv_frist_c.setOnItemClickListener(this);
        gallery = (GalleryView) view.findViewById(R.id.gallery);
        gallery.setOnItemClickListener(this);
        gallery1 = (GalleryView) view.findViewById(R.id.gallery1);
        gallery1.setOnItemClickListener(this);
        iv_back=(ImageView)view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        xhelicopter_dataf = (TextView) view.findViewById(R.id.xhelicopter_dataf);
        xhelicopter_dataf.setOnClickListener(this);
        xhelicopter_data= (TextView) view.findViewById(R.id.xhelicopter_data);
        xhelicopter_data.setOnClickListener(this);
        btn_query = (Button) view.findViewById(R.id.btn_query);
        btn_query.setOnClickListener(this);
        city_qifei = (TextView) view.findViewById(R.id.city_qifei);
        city_qifei.setOnClickListener(this);
        city_return = (TextView) view.findViewById(R.id.city_return);
        city_return.setOnClickListener(this);
        jic_qifei = (TextView) view.findViewById(R.id.jic_qifei);
        // jic_qifei and jic_return get no listener; they are filled only by the airport pickers
        // opened from city_qifei and city_return.
        jic_return = (TextView) view.findViewById(R.id.jic_return);
        lv_frist=(ListView)view.findViewById(R.id.lv_frist_a);
        lv_frist.setOnItemClickListener(this);
        aircraft=(Button)view.findViewById(R.id.aircraft);
        aircraft.setOnClickListener(this);
        sv = (ScrollView) view.findViewById(R.id.sv);
        text_see = (TextView) view.findViewById(R.id.text_see);
        text_see.setOnClickListener(this);
        btn_huan=(LinearLayout) view.findViewById(R.id.btn_huan);
        btn_huan.setOnClickListener(this);
        btn_activity=(LinearLayout) view.findViewById(R.id.btn_activity);
        btn_activity.setOnClickListener(this);
        btn_hd=(LinearLayout) view.findViewById(R.id.btn_hd);
        btn_hd.setOnClickListener(this);
        btn_message=(LinearLayout) view.findViewById(R.id.btn_message);
        btn_message.setOnClickListener(this);
        my_class=(LinearLayout) view.findViewById(R.id.my_class);
        my_class.setOnClickListener(this);
        // The departure date defaults to today in yyyy-MM-dd, the same shape onDateSet writes, so
        // the query sends one format either way. The return date field keeps its layout text until
        // a date is picked.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String current=sdf.format(new Date());
        xhelicopter_data.setText(current);
        // Selection effect: the newly selected child grows from 0.9 to full scale over 600 ms.
        // Each other child gets 100 ms shrink animators to 0.9, which are added to the same set,
        // and the set is started again after each addition.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position,
                                       long id) {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator imgScaleUpYAnim = ObjectAnimator.ofFloat(
                        v, "scaleY", 0.9f, 1f);
                imgScaleUpYAnim.setDuration(600);
                ObjectAnimator imgScaleUpXAnim = ObjectAnimator.ofFloat(
                        v, "scaleX", 0.9f, 1f);
                imgScaleUpXAnim.setDuration(600);
                animatorSet.playTogether(imgScaleUpYAnim, imgScaleUpXAnim);
                animatorSet.start();
                // getChildCount counts only the views currently attached to the gallery, not every
                // adapter item, so off-screen items are not animated.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) != v) {
                        View s = parent.getChildAt(i);
                        ObjectAnimator imgScaleDownYAnim = ObjectAnimator
                                .ofFloat(s, "scaleY", 1f, 0.9f);
                        imgScaleDownYAnim.setDuration(100);
                        ObjectAnimator imgScaleDownXAnim = ObjectAnimator
                                .ofFloat(s, "scaleX", 1f, 0.9f);
                        imgScaleDownXAnim.setDuration(100);
                        animatorSet.playTogether(imgScaleDownXAnim,
                                imgScaleDownYAnim);
                        animatorSet.start();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same selection effect as for gallery, applied to the route cards of gallery1.
        gallery1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position,
                                       long id) {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator imgScaleUpYAnim = ObjectAnimator.ofFloat(
                        v, "scaleY", 0.9f, 1f);
                imgScaleUpYAnim.setDuration(600);
                ObjectAnimator imgScaleUpXAnim = ObjectAnimator.ofFloat(
                        v, "scaleX", 0.9f, 1f);
                imgScaleUpXAnim.setDuration(600);
                animatorSet.playTogether(imgScaleUpYAnim, imgScaleUpXAnim);
                animatorSet.start();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) != v) {
                        View s = parent.getChildAt(i);
                        ObjectAnimator imgScaleDownYAnim = ObjectAnimator
                                .ofFloat(s, "scaleY", 1f, 0.9f);
                        imgScaleDownYAnim.setDuration(100);
                        ObjectAnimator imgScaleDownXAnim = ObjectAnimator
                                .ofFloat(s, "scaleX", 1f, 0.9f);
                        imgScaleDownXAnim.setDuration(100);
                        animatorSet.playTogether(imgScaleDownXAnim,
                                imgScaleDownYAnim);
                        animatorSet.start();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Starts the home feed request; its callbacks dismiss the progress dialog opened in
        // onCreateView.
        getData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id without a case falls to default and does nothing.
        switch (v.getId()) {
            // Starts MainActivity but leaves the host activity open, unlike btn_activity and
            // onBackPressed, which also finish it.
            case R.id.iv_back:
                Intent intent_a=new Intent(mActivity , MainActivity.class);
                startActivity(intent_a);
                break;
            case R.id.btn_activity:
                Intent intent9 = new Intent(mActivity, MainActivity.class);
                startActivity(intent9);
                mActivity.finish();
                break;
            case R.id.btn_hd:
                Intent intent6 = new Intent(mActivity, MainActivity.class);
                // The "onekey" extra is passed as a plain string for MainActivity to read; btn_hd,
                // btn_message and my_class differ only in its value.
                intent6.putExtra("onekey", "123");
                startActivity(intent6);
                break;
            case R.id.btn_huan:
            case R.id.text_see:
                Intent intent11 = new Intent(mActivity, Da_Fei_De.class);
                startActivity(intent11);
                break;
            case R.id.btn_message:
            case R.id.more:
                Intent intent8 = new Intent(mActivity, MainActivity.class);
                intent8.putExtra("onekey", "2");
                startActivity(intent8);
                break;
            case R.id.my_class:
                Intent intent10 = new Intent(mActivity, MainActivity.class);
                intent10.putExtra("onekey", "5");
                startActivity(intent10);
                break;
            case R.id.aircraft:
                // dialoga builds a fresh PopupWindow into the window field before the isShowing
                // check, so the check reads the state of that new window.
                dialoga();
                // 显示窗口
                if (!window.isShowing()) {
                    showa();
                }else{
                    aircraft.setClickable(true);//设置可以点击
                    window.dismiss();
                }
                break;
            case R.id.btn_query:
                // DaDe_Date1 stays empty for a one-way search; it is filled only when the return
                // field holds a picked date.
                String DaDe_Date1="";
                String PDWF=xhelicopter_dataf.getText().toString();
                String is_return;
                // While the return field still shows this exact label text, is_return is sent as
                // "0" with an empty return date. Once a picked date replaces the label, is_return
                // is "2" and that date goes out as DaDe_Date1.
                if ("返回日期".equals(PDWF)){
                    is_return="0";
                }else{
                    DaDe_Date1=PDWF;
                    is_return="2";
                }
                // Each airport field holds a picked airport, the 不限 text from the any-airport
                // option, or its layout text if nothing was picked; all values are sent unchanged.
                String city1 = city_qifei.getText().toString();
                String city2 = city_return.getText().toString();
                String airdrome_name1 = jic_qifei.getText().toString();
                String airdrome_name2 = jic_return.getText().toString();
                String DaDe_Date = xhelicopter_data.getText().toString();
                // Da_Fei_DeActivity receives seven string extras in one bundle, and their keys
                // must match the keys that activity reads.
                Intent intent = new Intent(mActivity, Da_Fei_DeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("city1", city1);
                bundle.putString("city2", city2);
                bundle.putString("airdrome_name1", airdrome_name1);
                bundle.putString("airdrome_name2", airdrome_name2);
                bundle.putString("DaDe_Date", DaDe_Date);
                bundle.putString("DaDe_Date1", DaDe_Date1);
                bundle.putString("is_return", is_return);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.line_city:
            case R.id.city_qifei:
                // en_city must be set before getData1 and getData2 run, because both callbacks
                // read it when the response arrives to choose the JSON key and the target list.
                en_city = "0";
                // A new progress dialog replaces the field; the getData1 callback dismisses it.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("加载中请稍等...");
                progressDialog.show();
                LayoutInflater inflater1 = getLayoutInflater(null);
                // Each opening inflates a new dialog layout, so the list fields now point at this
                // instance and the previous dialog's lists are no longer referenced.
                View layout1 = inflater1.inflate(R.layout.xhelicopter_dialog, null);
                TextView upqx1 = (TextView) layout1.findViewById(R.id.upqx);
                city_list = (ListView) layout1.findViewById(R.id.city_list);
                address_list = (ListView) layout1.findViewById(R.id.address_list);
                xhelicopterbx = (TextView) layout1.findViewById(R.id.xhelicopterbx);
                // Requested before the handlers are wired and the dialog is shown; the callback
                // fills city_list whenever the response arrives.
                getData1();
                upqx1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Tapping a departure city shows it in city_qifei, reveals the any-airport option
                // and loads that city's airports into address_list through getData2. The dialog
                // stays open so the user can then pick an airport.
                city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
                        city = que.getCity();
                        city_qifei.setText(city);
                        xhelicopterbx.setVisibility(View.VISIBLE);
                        getData2();
                    }
                });
                // Choosing an airport writes it to jic_qifei and closes the dialog; the city
                // chosen above is kept.
                address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
                        String start_airport = que.getStart_airport();
                        jic_qifei.setText(start_airport);
                        dialog.dismiss();
                    }
                });
                // The any-airport option stores the 不限 text in place of a specific airport and
                // closes the dialog.
                xhelicopterbx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jic_qifei.setText("不限");
                        dialog.dismiss();
                    }
                });
                // Created after all the handlers are wired. The handlers reach the dialog through
                // the field, which by the time they run points at this one.
                dialog = new Dialog(mActivity, R.style.dialog);
                dialog.setContentView(layout1);
                Window dialogWindow1 = dialog.getWindow();
                WindowManager.LayoutParams lp1 = dialogWindow1.getAttributes();
                // Full display width, anchored to the bottom edge and centered horizontally, so
                // the picker opens as a bottom sheet.
                lp1.y = 1;
                lp1.width = mActivity.getWindowManager().getDefaultDisplay().getWidth() * 1;
                dialogWindow1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                dialogWindow1.setAttributes(lp1);
                dialog.show();
                break;
            case R.id.line_city1:
            case R.id.city_return:
                // Mirror of the departure picker with en_city "1": getData1 reads end_city_list
                // into city_list1, and the choices go to city_return and jic_return.
                en_city = "1";
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("加载中请稍等...");
                progressDialog.show();
                LayoutInflater inflater = getLayoutInflater(null);
                View layout = inflater.inflate(R.layout.xhelicopter_dialog, null);
                TextView upqx = (TextView) layout.findViewById(R.id.upqx);
                city_list1 = (ListView) layout.findViewById(R.id.city_list);
                address_list1 = (ListView) layout.findViewById(R.id.address_list);
                xhelicopterbx = (TextView) layout.findViewById(R.id.xhelicopterbx);
                getData1();
                upqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                city_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
                        city = que.getCity();
                        city_return.setText(city);
                        xhelicopterbx.setVisibility(View.VISIBLE);
                        getData2();
                    }
                });
                address_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
                        String start_airport = que.getStart_airport();
                        jic_return.setText(start_airport);
                        dialog.dismiss();
                    }
                });
                xhelicopterbx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jic_return.setText("不限");
                        dialog.dismiss();
                    }
                });
                dialog = new Dialog(mActivity, R.style.dialog);
                dialog.setContentView(layout);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.y = 1;
                lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth() * 1;
                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                dialogWindow.setAttributes(lp);
                dialog.show();
                break;
            case R.id.xhelicopter_data:
                // The date picker's callback reads PD to decide which field receives the date, so
                // PD is set before the dialog is shown.
                PD = "2";
                onCreateDialoga().show();
                break;
            case R.id.xhelicopter_dataf:
                PD = "1";
                onCreateDialoga().show();
                break;
            default:
                break;
        }


    }
    /**
     * 显示窗口
     */
    private void showa() {
        // 控制显示的位置
        window.showAtLocation(aircraft, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the full-screen, focusable popup menu and wires its options; the caller shows it.
     * Each option starts its screen, makes the aircraft button clickable again and dismisses the
     * popup.
     */
    public void dialoga() {
        // 设置要显示的布局
        inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // The popup's size comes from the MATCH_PARENT arguments below rather than from the
        // inflated root, which has no parent.
        view = inflater.inflate(R.layout.xhelicoptera_dialog, null);
        // 初始化弹出窗口
        window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);


        // 设置弹出窗体可获得焦点
        window.setFocusable(true);
        ImageView iv_close=(ImageView)view.findViewById(R.id.qiang_qq);
        LinearLayout tv_tehui=(LinearLayout)view.findViewById(R.id.in_the_air);
        LinearLayout btn_fristclass = (LinearLayout) view.findViewById(R.id.wedding);
        // These setOnClickListener(this) calls are replaced by the anonymous listeners set further
        // down, because a View keeps only its most recent click listener.
        btn_fristclass.setOnClickListener(this);
        LinearLayout btn_business_air = (LinearLayout) view.findViewById(R.id.golf);
        btn_business_air.setOnClickListener(this);
        LinearLayout btn_member = (LinearLayout) view.findViewById(R.id.a_dedicated_line);
        btn_member.setOnClickListener(this);
        // The close icon only makes the button clickable again and dismisses the popup; it starts
        // no screen.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aircraft.setClickable(true);//设置可以点击
                window.dismiss();

            }
        });
        //窗口设置按钮监听
        tv_tehui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent3=new Intent(mActivity,In_The_AirActivity.class);
                startActivity(intent3);
                aircraft.setClickable(true);//设置可以点击
                window.dismiss();
            }
        });
        //窗口设置按钮监听
        btn_fristclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mActivity, XHelicopterCitylineActivity.class);
                startActivity(intent1);
                aircraft.setClickable(true);//设置可以点击
                window.dismiss();
            }
        });
        //窗口设置按钮监听
        btn_business_air.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mActivity, XHelicopterCitylineActivityActivity.class);
                startActivity(intent1);
                aircraft.setClickable(true);//设置可以点击
                window.dismiss();
            }
        });
        //窗口设置按钮监听
        btn_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(mActivity, City_HelicopterActivity.class);
                startActivity(intent2);
                aircraft.setClickable(true);//设置可以点击
                window.dismiss();
            }
        });

    }


    //ListView的点击监听方法
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shared by both lists and both galleries; getItem returns a Query_bin from whichever
        // adapter is attached. aircraft_cate maps to the decide extra: "10" gives "12", "9" gives
        // "11", and "11" or "12" give "13". Any other value, including the empty string optString
        // returns for a missing key, opens nothing. For example, cate "9" with id "42" starts
        // XHelicopter_detailsActivity with decide "11" and ID_XX "42".
        Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
        String PDZSJTIAO = que.getAircraft_cate();
        String ID_XX = que.getId();
        if ("10".equals(PDZSJTIAO)) {
            Intent intent = new Intent(mActivity, XHelicopter_detailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("decide", "12");
            bundle.putString("ID_XX", ID_XX);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("9".equals(PDZSJTIAO)) {
            Intent intent = new Intent(mActivity, XHelicopter_detailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("decide", "11");
            bundle.putString("ID_XX", ID_XX);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("11".equals(PDZSJTIAO) || "12".equals(PDZSJTIAO)) {
            Intent intent = new Intent(mActivity, XHelicopter_detailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("decide", "13");
            bundle.putString("ID_XX", ID_XX);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Loads the airports for the city last tapped in a picker. It sends city as theCheckCity along
     * with en_city, parses datas.airdrome_list into a new jso1, and binds it to address_list when
     * en_city is "0" or to address_list1 otherwise.
     */
    public void getData2() {
        RequestParams params = new RequestParams();
        params.add("theCheckCity", city);
        params.add("en_city", en_city);
        HttpClient.getUrl(Urls.AIRDROME, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // "datas" is read as a string and parsed again, which works whether it arrives
                    // as a nested object or as JSON text. If airdrome_list is missing,
                    // getJSONArray throws; the adapter update is skipped, but the dismiss below
                    // still runs because it sits after the catch.
                    String json_array = response.getString("datas");
                    object = new JSONObject(json_array);
                    JSONArray array = object.getJSONArray("airdrome_list");
                    jso1 = new ArrayList<>();
                    if (array != null && !array.equals("[]")) {
                        Query_bin car;
                        for (int j = 0; j < array.length(); j++) {
                            car = new Query_bin();
                            // optString yields an empty string for a missing key, so such an entry
                            // shows as a blank row instead of failing.
                            car.setStart_airport(array.getJSONObject(j).optString("start_airport"));
                            jso1.add(car);
                        }
                    }
                    // en_city is read when the response arrives, not when the request was sent;
                    // the pickers set it before calling.
                    if ("0".equals(en_city)) {
                        Airdrome_list_MyAdapter adapter = new Airdrome_list_MyAdapter(getActivity(), jso1);
                        address_list.setAdapter(adapter);
                    } else {
                        Airdrome_list_MyAdapter adapter = new Airdrome_list_MyAdapter(getActivity(), jso1);
                        address_list1.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });

    }

    /**
     * Fetches the departure and return city lists in one response and keeps only the one that
     * matches en_city. For "0" it copies the "city" values of "city_list" into jso for city_list;
     * otherwise it copies the "endcity" values of "end_city_list" into jso2 for city_list1. Both
     * lists are recreated first, so the one not chosen ends empty.
     */
    public void getData1() {
        HttpClient.getUrl(Urls.CITY_LIST, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                response.optJSONObject("datas");
                // Dismissed before parsing, so a malformed body still closes the spinner.
                progressDialog.dismiss();
                try {
                    String json_array = response.getString("datas");
                    object = new JSONObject(json_array);
                    jso = new ArrayList<>();
                    jso2 = new ArrayList<>();
                    JSONArray array;
                    // Both branches store into the same city property, so City_MyAdapter and the
                    // city tap handlers need no branch of their own.
                    if("0".equals(en_city)){
                        array = object.getJSONArray("city_list");
                        if (array != null && !array.equals("[]")) {
                            Query_bin car;
                            for (int j = 0; j < array.length(); j++) {
                                car = new Query_bin();
                                car.setCity(array.getJSONObject(j).optString("city"));
                                jso.add(car);
                            }
                        }
                        City_MyAdapter adapter = new City_MyAdapter(getActivity(), jso);
                        city_list.setAdapter(adapter);
                    }else{
                        array = object.getJSONArray("end_city_list");
                        if (array != null && !array.equals("[]")) {
                            Query_bin car;
                            for (int j = 0; j < array.length(); j++) {
                                car = new Query_bin();
                                car.setCity(array.getJSONObject(j).optString("endcity"));
                                jso2.add(car);
                            }
                        }
                        City_MyAdapter adapter = new City_MyAdapter(getActivity(), jso2);
                        city_list1.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The library calls one of these failure overloads depending on how the error body
            // parsed; all three dismiss the spinner.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the home feed, rebuilds jso4 to jso7, and then binds all four adapters in one pass at
     * the end of the try block.
     */
    public void getData() {
        HttpClient.getUrl(Urls.HELICOPTER_HOME_NEW, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The lists are recreated before parsing. A JSONException part way through skips
                // the binding step, so the screen keeps its previous adapters and these partial
                // lists are never shown.
                jso4 = new ArrayList<>();
                jso5 = new ArrayList<>();
                jso6= new ArrayList<>();
                jso7= new ArrayList<>();
                // Dismissed before parsing, so the spinner closes even if the body is malformed.
                progressDialog.dismiss();
                try {
                    String json_array = response.getString("datas");
                    object = new JSONObject(json_array);
                    JSONArray array = object.getJSONArray("indextype");
                    if (array != null && !array.equals("[]")) {
                        Query_bin car;
                        for (int j = 0; j < array.length(); j++) {
                            // Only the first "indextype" entry is copied in full, with name,
                            // dates, title, model, seats and prices, into jso4 for lv_frist. Every
                            // entry, the first included, also goes into jso5 with just id, image
                            // and cate for the gallery. An empty array leaves both lists
                            // empty.
                            if (j == 0) {
                                car = new Query_bin();
                                JSONObject object1 = array.getJSONObject(j);
                                car.setId(object1.optString("id"));
                                car.setAircraft_name(object1.optString("aircraft_name"));
                                car.setRoute_dates(object1.optString("route_dates"));
                                car.setTitle(object1.optString("title"));
                                car.setAircraft_model(object1.optString("aircraft_model"));
                                car.setAircraft_seat(object1.optString("aircraft_seat"));
                                car.setAircraft_price(object1.optString("aircraft_price"));
                                car.setAircraft_originalprice(object1.optString("aircraft_originalprice"));
                                car.setAircraft_image(object1.optString("aircraft_images"));
                                car.setAircraft_cate(object1.optString("aircraft_cate"));
                                jso4.add(car);
                            }
                            car = new Query_bin();
                            JSONObject object1 = array.getJSONObject(j);
                            car.setId(object1.optString("id"));
                            car.setAircraft_image(object1.optString("aircraft_images"));
                            car.setAircraft_cate(object1.optString("aircraft_cate"));
                            jso5.add(car);
                        }
                    }
                    // indextype_list entries are sorted by type_id: "6" into jso6 for gallery1 and
                    // "7" into jso7 for lv_frist_c, while other type ids are skipped. Only type-7
                    // entries keep aircraft_name, which MyAdapter3 displays.
                    array = object.getJSONArray("indextype_list");
                    if (array != null && !array.equals("[]")) {
                        for (int i=0; i<array.length(); i++) {
                            Query_bin car;
                            // A Query_bin is created for every entry but added to a list only when
                            // its type id matches.
                            car = new Query_bin();
                            JSONObject object1 = array.getJSONObject(i);
                            if("6".equals(object1.optString("type_id"))){
                                car.setId(object1.optString("id"));
                                car.setStart_place(object1.optString("start_place"));
                                car.setEnd_place(object1.optString("end_place"));
                                car.setRoute_dates(object1.optString("route_dates"));
                                car.setAircraft_model(object1.optString("aircraft_model"));
                                car.setAircraft_seat(object1.optString("aircraft_seat"));
                                car.setAircraft_image(object1.optString("aircraft_images"));

                                car.setAircraft_originalprice(object1.optString("aircraft_originalprice"));
                                car.setAircraft_price(object1.optString("aircraft_price"));
                                car.setAircraft_cate(object1.optString("aircraft_cate"));
                                jso6.add(car);
                            }else if("7".equals(object1.optString("type_id"))){
                                car.setId(object1.optString("id"));
                                car.setStart_place(object1.optString("start_place"));
                                car.setEnd_place(object1.optString("end_place"));
                                car.setRoute_dates(object1.optString("route_dates"));
                                car.setAircraft_model(object1.optString("aircraft_model"));
                                car.setAircraft_seat(object1.optString("aircraft_seat"));
                                car.setAircraft_image(object1.optString("aircraft_images"));
                                car.setAircraft_originalprice(object1.optString("aircraft_originalprice"));
                                car.setAircraft_price(object1.optString("aircraft_price"));
                                car.setAircraft_name(object1.optString("aircraft_name"));
                                car.setAircraft_cate(object1.optString("aircraft_cate"));
                                jso7.add(car);
                            }
                        }
                    }

                    MyAdapter adapter = new MyAdapter(getActivity(), jso4);
                    lv_frist.setAdapter(adapter);
                    MyAdapter1 adapter1 = new MyAdapter1(getActivity(), jso5);
                    gallery.setAdapter(adapter1);
                    // Index 1 makes the second card the selected one rather than the first.
                    gallery.setSelection(1);
                    MyAdapter2 adapter2 = new MyAdapter2(getActivity(), jso6);
                    gallery1.setAdapter(adapter2);
                    gallery1.setSelection(1);
                    MyAdapter3 adapter3 = new MyAdapter3(getActivity(), jso7);
                    lv_frist_c.setAdapter(adapter3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after binding, whether or not parsing failed, and returns the scroll view
                // to the top once the lists are filled.
                sv.smoothScrollTo(0, 0);
            }

            // As in getData1, all three failure overloads dismiss the spinner, whichever one the
            // library picks for the error body.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Renders the featured entry in lv_frist. getView inflates a fresh xhelicoprer_list row on
     * every call without reusing convertView, and the holder is only attached as the view's tag.
     */
    class MyAdapter extends BaseAdapter {
        Context context;
        ArrayList<Query_bin> findworks;
        private Query_bin query;

        public MyAdapter(Context context, ArrayList<Query_bin> findworks) {
            this.context = context;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            HolderView holder = new HolderView();
            query = findworks.get(position);

            View view = LayoutInflater.from(context).inflate(R.layout.xhelicoprer_list, null);
            holder.tv1 = (TextView) view.findViewById(R.id.bao_name);
            holder.tv2 = (TextView) view.findViewById(R.id.flight_date);
            holder.tv3 = (TextView) view.findViewById(R.id.gallery_place);
            holder.tv4 = (TextView) view.findViewById(R.id.tv_contact);
            holder.tv5 = (TextView) view.findViewById(R.id.gallery_price);
            holder.tv6 = (TextView) view.findViewById(R.id.helicoprer);
            holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);

            holder.tv1.setText(query.getAircraft_name());
            holder.tv2.setText(query.getRoute_dates());
            holder.tv3.setText(query.getTitle());
            // Model and seat count are joined by a space and followed by the seats suffix, so
            // model "M" with seat "6" shows "M 6座席". The two prices get the yuan sign and a
            // per-person suffix.
            holder.tv4.setText(query.getAircraft_model() + " " + query.getAircraft_seat() + "座席");
            holder.tv5.setText("￥" + query.getAircraft_price() + "/人");
            holder.tv6.setText("原价:" + query.getAircraft_originalprice() + "/人");
            // Glide is bound to the fragment, so these image loads follow the fragment's
            // lifecycle.
            Glide.with(XHelicopterFragment.this).load(query.getAircraft_image()).centerCrop().into(holder.iv_image);
            view.setTag(holder);
            query = findworks.get(position);

            return view;
        }

        class HolderView {
            TextView tv1, tv2, tv3, tv4, tv5, tv6;
            ImageView iv_image;
        }

    }

    /**
     * Image-only cards for gallery, built from jso5; each card loads aircraft_images into
     * helicopter_list's image view.
     */
    private class MyAdapter1 extends BaseAdapter {
        Context context;
        ArrayList<Query_bin> findworks;
        private Query_bin query;

        public MyAdapter1(Context context, ArrayList<Query_bin> findworks) {
            this.context = context;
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

        /**
         * Returns the id of the item at position_a and stores that item in query as a side effect;
         * an index outside the list throws.
         */
        public String PDID(int position_a) {
            query = findworks.get(position_a);
            String PDXX_A = query.getId();
            return PDXX_A;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = View.inflate(context, R.layout.helicopter_list, null);
            holder.mImageView = (ImageView) view.findViewById(R.id.iv_image);
            // Uses the context passed in, which is the activity, so these loads follow the
            // activity's lifecycle rather than the fragment's.
            Glide.with(context).load(query.getAircraft_image()).centerCrop().into(holder.mImageView);

            return view;
        }

        class HolderView {
            ImageView mImageView;
        }
    }

    /**
     * Route cards for gallery1, built from the type-6 list. Each card shows the start and end
     * places, dates, model, seats, market price, price and image.
     */
    private class MyAdapter2 extends BaseAdapter {
        Context context;
        ArrayList<Query_bin> findworks;
        private Query_bin query;

        public MyAdapter2(Context context, ArrayList<Query_bin> findworks) {
            this.context = context;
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

        public String PDID(int position_a) {
            query = findworks.get(position_a);
            String PDXX_A = query.getId();
            return PDXX_A;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = View.inflate(context, R.layout.helicopter_listv, null);

            holder.tv1 = (TextView) view.findViewById(R.id.title);
            holder.tv2 = (TextView) view.findViewById(R.id.deta);
            holder.tv3 = (TextView) view.findViewById(R.id.aircraft_model);
            holder.tv4 = (TextView) view.findViewById(R.id.aircraft_seat);
            holder.tv5 = (TextView) view.findViewById(R.id.helicoprer);
            holder.tv6 = (TextView) view.findViewById(R.id.gallery_price);
            // Start and end places are joined with " 一 " between them; missing keys leave empty
            // strings on either side.
            holder.tv1.setText(query.getStart_place() + " 一 " + query.getEnd_place());
            holder.tv2.setText(query.getRoute_dates());
            holder.tv3.setText(query.getAircraft_model());
            holder.tv4.setText(query.getAircraft_seat());
            holder.tv5.setText("市场价:" + query.getAircraft_originalprice());
            holder.tv6.setText("￥:" + query.getAircraft_price());
            holder.mImageView = (ImageView) view.findViewById(R.id.iv_image);
            Glide.with(context).load(query.getAircraft_image()).centerCrop().into(holder.mImageView);

            return view;
        }

        class HolderView {
            ImageView mImageView;
            TextView tv1, tv2, tv3, tv4, tv5, tv6;

        }
    }
    /**
     * Rows for lv_frist_c built from jso7, showing the date, route, per-person price and aircraft
     * name, with no image.
     */
    class MyAdapter3 extends BaseAdapter {
        Context context;
        ArrayList<Query_bin> findworks;
        private Query_bin query;

        public MyAdapter3(Context context, ArrayList<Query_bin> findworks) {
            this.context = context;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            HolderView holder = new HolderView();

            query = findworks.get(position);

            View view = LayoutInflater.from(context).inflate(R.layout.helicoprer_th_list, null);

            holder.tv1 = (TextView) view.findViewById(R.id.frist_data);
            holder.tv2 = (TextView) view.findViewById(R.id.frist_from);
            holder.tv3 = (TextView) view.findViewById(R.id.frist_money);
            holder.tv4 = (TextView) view.findViewById(R.id.detailed);

            holder.tv1.setText(query.getRoute_dates());
            holder.tv2.setText(query.getStart_place() + " 一 " + query.getEnd_place());
            holder.tv3.setText("￥" + query.getAircraft_price() + "/人");
            holder.tv4.setText(query.getAircraft_name());

            view.setTag(holder);


            return view;
        }

        class HolderView {
            TextView tv1, tv2, tv3, tv4;
        }
    }

    /**
     * Single-text rows for the city pickers. getItem returns the Query_bin whose getCity the tap
     * handlers read back.
     */
    class City_MyAdapter extends BaseAdapter {
        Context context;
        ArrayList<Query_bin> findworks;
        private Query_bin query;

        public City_MyAdapter(Context context, ArrayList<Query_bin> findworks) {
            this.context = context;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = LayoutInflater.from(context).inflate(R.layout.xhelicopter_dialog_list, null);
            holder.tv1 = (TextView) view.findViewById(R.id.frist_from);
            holder.tv1.setText(query.getCity());
            view.setTag(holder);
            query = findworks.get(position);

            return view;
        }

        class HolderView {
            TextView tv1;
        }

    }

    /**
     * Single-text rows of start_airport values for the airport lists; the airport handlers read
     * the same field back from getItem.
     */
    class Airdrome_list_MyAdapter extends BaseAdapter {
        Context context;
        ArrayList<Query_bin> findworks;
        private Query_bin query;

        public Airdrome_list_MyAdapter(Context context, ArrayList<Query_bin> findworks) {
            this.context = context;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = LayoutInflater.from(context).inflate(R.layout.xhelicopter_dialog_lista, null);
            holder.tv1 = (TextView) view.findViewById(R.id.frist_from);
            holder.tv1.setText(query.getStart_airport());
            view.setTag(holder);
            query = findworks.get(position);

            return view;
        }

        class HolderView {
            TextView tv1;
        }

    }
    //获取日期的DIALOG
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // DatePicker months are zero-based, so monthOfYear 0 to 8 become months 1 to 9 and
                // get a leading zero, while 9 to 11 become 10 to 12 unchanged. Days 1 to 9 are
                // padded the same way. For example, monthOfYear 2 and dayOfMonth 7 give "03" and
                // "07", joined as year-03-07, the same yyyy-MM-dd shape that onViewCreated writes.
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    String mm,dd;
                    if(monthOfYear<9){
                        mMonth = monthOfYear + 1;
                        mm="0"+mMonth;
                    }else{
                        mMonth = monthOfYear + 1;
                        mm=String.valueOf(mMonth);
                    }
                    if(dayOfMonth<=9){
                        mDay = dayOfMonth;
                        dd="0"+mDay;
                    }else{
                        mDay = dayOfMonth;
                        dd=String.valueOf(mDay);
                    }
                    mDay = dayOfMonth;
                    // Only PD "2" targets the departure field; any other value sends the date to
                    // the return field.
                    if ("2".equals(PD)) {
                        xhelicopter_data.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
                    } else {
                        xhelicopter_dataf.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
                    }
                }
            };

    /**
     * Opens a picker preset to the current day. Calendar.MONTH is zero-based, which is what
     * DatePickerDialog expects, so no offset is applied here; the chosen date arrives in
     * mDateSetListener.
     */
    protected Dialog onCreateDialoga() {
        Calendar mycalendar=Calendar.getInstance(Locale.CHINA);
        Date mydate=new Date(); //获取当前日期Date对象
        mycalendar.setTime(mydate);//为Calendar对象设置时间为当前日期
        int year=mycalendar.get(Calendar.YEAR); //获取Calendar对象中的年
        int month=mycalendar.get(Calendar.MONTH);//获取Calendar对象中的月
        int day=mycalendar.get(Calendar.DAY_OF_MONTH);//获取这个月的第几天
        return new DatePickerDialog(getActivity(),mDateSetListener,year,month,day);
    }

    boolean shown = false;
    @Override
    public boolean onBackPressed() {
        // Back starts MainActivity and finishes the host activity, the same as the btn_activity
        // case.
        Intent intent9 = new Intent(mActivity, MainActivity.class);
        startActivity(intent9);
        mActivity.finish();
        return true;
    }


}
