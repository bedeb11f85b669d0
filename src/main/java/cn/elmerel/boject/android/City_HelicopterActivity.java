/*
 * Screen that loads intercity flight offers from one HTTP endpoint and shows them three ways: a
 * vertical list, a grid and a single featured panel. onCreate binds every view and registers this
 * activity as click and item-click listener, then calls getData; the response callbacks fill the
 * adapters and panel texts, so views must be bound first. The list, the grid and the featured
 * panel all open XHelicopter_detailsActivity with the same three bundle keys. Navigation buttons
 * and the back key start MainActivity with an "onekey" extra, and the aircraft button opens a
 * full-screen popup menu of other screens.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the click listener for the header, the bottom bar, the featured panel and
 * some popup rows, and as the item listener for both the list and the grid, so onClick and
 * onItemClick dispatch on view id or adapter.
 */
public class City_HelicopterActivity extends Activity implements OnClickListener, OnItemClickListener {
    private ProgressDialog progressDialog;
    private ImageView upperf;
    private Button aircraft;
    private LayoutInflater inflater;
    private View view;
    private PopupWindow window;
    private GridView gridview;
    /**
     * Holds the object parsed from the response's "datas" value; the loops in onSuccess declare a
     * local of the same name, so reads after each loop still reach this field rather than the last
     * array element.
     */
    private JSONObject object;
    /**
     * Backs major_list through MyAdapter; a new list is made on every successful response, and it
     * stays null until one arrives.
     */
    private ArrayList<Query_bin> limitLines;
    /**
     * Backs gridview through MyAdapter1, rebuilt on every successful response.
     */
    private ArrayList<Query_bin> lineList;
    private TextView frist_class_date;
    private TextView recommended;
    private TextView introduction;
    private TextView frist_class_see;
    private String[] URLS;
    private ListView major_list;
    private TextView tv_title;
    private ImageView iv_back;

    private LinearLayout btn_huan;

    private LinearLayout btn_activity;
    private LinearLayout btn_hd;
    private LinearLayout btn_message;
    private LinearLayout my_class;
    /**
     * Date and id of the featured offer, copied from the last element of "indextype_helicopter";
     * both are null until a response has been parsed, so tapping frist_class_see earlier sends
     * null extras.
     */
    private String route_date;
    private String IN_ID;
    private ScrollView scrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        // Dialog appears before setContentView so it covers the screen while the layout and the
        // request start.
        progressDialog.setMessage("加载中请稍等...");
        // Shown before the layout is set and dismissed in onSuccess or onFailure.
        progressDialog.show();
        setContentView(R.layout.activity_city_helicopter);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("城际专线");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        major_list = (ListView) findViewById(R.id.major_list);
        major_list.setOnItemClickListener(this);
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setOnItemClickListener(this);
        btn_activity = (LinearLayout) findViewById(R.id.btn_activity);
        btn_activity.setOnClickListener(this);
        btn_hd = (LinearLayout) findViewById(R.id.btn_hd);
        btn_hd.setOnClickListener(this);
        btn_message = (LinearLayout) findViewById(R.id.btn_message);
        btn_message.setOnClickListener(this);
        my_class = (LinearLayout) findViewById(R.id.my_class);
        my_class.setOnClickListener(this);
        aircraft = (Button) findViewById(R.id.aircraft);
        aircraft.setOnClickListener(this);
        frist_class_date = (TextView) findViewById(R.id.frist_class_date);
        recommended = (TextView) findViewById(R.id.recommended);
        introduction = (TextView) findViewById(R.id.introduction);
        frist_class_see = (TextView) findViewById(R.id.frist_class_see);
        frist_class_see.setOnClickListener(this);
        btn_huan = (LinearLayout) findViewById(R.id.btn_huan);
        btn_huan.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.sv);
        // Called last because its callbacks write to views bound above; a callback touching an
        // unbound field would throw.
        getData();


    }

    @Override
    public void onClick(View v) {
        // Ids not matched here fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_huan:
                Intent intent11 = new Intent(this,Da_Fei_De.class);
                startActivity(intent11);
                break;
            case R.id.iv_back:
                Intent intentac = new Intent(this, MainActivity.class);
                // Same extra value as the back key sends in onKeyDown, so the header arrow and the
                // hardware back key land on the same MainActivity state.
                intentac.putExtra("onekey", "4");
                startActivity(intentac);
                break;
            case R.id.frist_class_see:
                Intent intent1 = new Intent(this, XHelicopter_detailsActivity.class);
                Bundle bundle = new Bundle();
                // Keys "decide", "DaDe_Date" and "ID_XX" match those built in onItemClick, so the
                // details screen receives featured and listed offers the same way.
                bundle.putString("decide","12");
                bundle.putString("DaDe_Date",route_date);
                bundle.putString("ID_XX",IN_ID);

                intent1.putExtras(bundle);
                startActivity(intent1);

                break;

            case R.id.btn_activity:
                Intent intent9 = new Intent(this, MainActivity.class);
                startActivity(intent9);
                // The only branch that finishes this activity after starting MainActivity; the
                // others leave it on the back stack.
                finish();
                break;

            case R.id.btn_hd:
                Intent intent6 = new Intent(this, MainActivity.class);
                intent6.putExtra("onekey", "123");
                startActivity(intent6);
                break;


            case R.id.btn_message:
            case R.id.more:
                Intent intent8 = new Intent(this, MainActivity.class);
                intent8.putExtra("onekey", "2");
                startActivity(intent8);
                break;

            case R.id.my_class:
                Intent intent10 = new Intent(this, MainActivity.class);
                intent10.putExtra("onekey", "5");
                startActivity(intent10);
                break;

            case R.id.aircraft:
                // dialoga assigns a newly built PopupWindow to window before the check below, so
                // the isShowing test reads that new instance.
                dialoga();
                if (!window.isShowing()) {
                    showa();
                } else {
                    // Re-enables the button on every path that closes the popup, matching the
                    // dismiss handlers inside dialoga.
                    aircraft.setClickable(true);
                    window.dismiss();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Works for both the list and the grid because MyAdapter and MyAdapter1 return the
        // Query_bin at that index from their backing lists.
        Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
        String DaDe_Date = que.getRoute_dates();
        String ID_XX = que.getId();

        Intent intent = new Intent(this, XHelicopter_detailsActivity.class);
        Bundle bundle = new Bundle();
        // Same three bundle keys as the featured-panel branch in onClick.
        bundle.putString("decide", "12");
        bundle.putString("ID_XX",ID_XX);
        bundle.putString("DaDe_Date", DaDe_Date);
        intent.putExtras(bundle);
        startActivity(intent);


    }


    /**
     * Issues one GET to Urls.XCITY_LINE; every outcome dismisses the progress dialog, but only a
     * parsable success fills the views.
     */
    public void getData() {
        HttpClient.getUrl(Urls.XCITY_LINE, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Fresh lists per response, so a repeated call does not append to the earlier
                // offers.
                limitLines = new ArrayList<Query_bin>();
                lineList = new ArrayList<Query_bin>();
                progressDialog.dismiss();

                try {
                    // The "datas" value is read as text and parsed again into a JSONObject; a
                    // missing key or unparsable text throws JSONException and jumps to the catch,
                    // leaving all three sections empty.
                    String json_array = response.getString("datas");
                    object = new JSONObject(json_array);
                    // getJSONArray throws when the key is absent or not an array, which skips the
                    // remaining arrays and both setAdapter calls.
                    JSONArray array = object.getJSONArray("indextype_limit");
                    if (array == null || array.equals("[]")) {

                    } else {
                        for (int j = 0; j < array.length(); j++) {
                            Query_bin car = new Query_bin();
                            // Local shadows the field; optString below returns an empty string for
                            // absent keys, so each Query_bin gets "" instead of null.
                            JSONObject object = array.getJSONObject(j);

                            car.setTitle(object.optString("title"));
                            car.setAircraft_model(object.optString("aircraft_model"));
                            car.setRoute_dates(object.optString("route_date"));
                            car.setId(object.optString("id"));
                            car.setAircraft_name(object.optString("aircraft_name"));
                            car.setAircraft_seat(object.optString("aircraft_seat"));
                            car.setAircraft_originalprice(object.optString("aircraft_originalprice"));
                            car.setAircraft_price(object.optString("aircraft_price"));
                            // Server key is "aircraft_images" but it is stored as the single image
                            // value that Glide later loads.
                            car.setAircraft_image(object.optString("aircraft_images"));
                            limitLines.add(car);
                        }
                    }
                    // Read from the field, since the loop's local of the same name has gone out of
                    // scope.
                    JSONArray array1 = object.getJSONArray("indextype_list");
                    if (array1 == null || array1.equals("[]")) {

                    } else {
                        for (int j = 0; j < array1.length(); j++) {
                            Query_bin car = new Query_bin();
                            JSONObject object = array1.getJSONObject(j);

                            car.setTitle(object.optString("title"));
                            car.setAircraft_model(object.optString("aircraft_model"));
                            car.setRoute_dates(object.optString("route_date"));
                            car.setId(object.optString("id"));
                            car.setAircraft_name(object.optString("aircraft_name"));
                            car.setAircraft_seat(object.optString("aircraft_seat"));
                            car.setAircraft_originalprice(object.optString("aircraft_originalprice"));
                            car.setAircraft_price(object.optString("aircraft_price"));
                            car.setAircraft_image(object.optString("aircraft_images"));
                            lineList.add(car);
                        }
                    }
                    JSONArray array2 = object.getJSONArray("indextype_helicopter");
                    if (array2 == null || array2.equals("[]")) {

                    } else {
                        // Every iteration overwrites the same four panel values, so with two
                        // elements the second one's date, name and id are what remain shown and
                        // stored.
                        for (int j = 0; j < array2.length(); j++) {
                            Query_bin car = new Query_bin();
                            JSONObject object = array2.getJSONObject(j);
                            frist_class_date.setText(object.optString("route_date"));
                            recommended.setText(object.optString("aircraft_name"));
                            // With model "M", seat "4" and price "1200" the text becomes "M 4席
                            // 1200/人".
                            introduction.setText(object.optString("aircraft_model") + " " + object.optString("aircraft_seat") + "席  " + object.optString("aircraft_price") + "/" + "人");
                            route_date = object.optString("route_date");
                            IN_ID = object.optString("id");

                        }
                    }

                    // Adapters are attached only after all three arrays parse; a JSONException
                    // earlier leaves the list and grid without adapters.
                    MyAdapter adapter = new MyAdapter(limitLines);
                    major_list.setAdapter(adapter);
                    MyAdapter1 adapter1 = new MyAdapter1(lineList);
                    gridview.setAdapter(adapter1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Scrolls back to the top once content has been inserted, since filling the list
                // and grid can move the scroll position.
                scrollView.smoothScrollTo(0, 0);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {

                // Text-body failure: the dialog closes and the sections stay as they were.
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                // Failure whose body parsed as a JSON object; handled the same way, only closing
                // the dialog.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONArray errorResponse) {
                // Failure whose body parsed as a JSON array; likewise only the dialog is closed.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }
        });

    }


    /**
     * Row adapter for major_list: each getView inflates a new row from xhelicoptercityline_list
     * and fills it from the Query_bin at that position.
     */
    class MyAdapter extends BaseAdapter {
        private Query_bin query;
        private Query_bin querya;
        Boolean flag = true;
        ArrayList<Query_bin> findworks;

        public MyAdapter(ArrayList<Query_bin> findworks) {
            this.findworks = findworks;
        }

        @Override
        public int getCount() {
            // findworks is the list built in onSuccess, so the count is the number of
            // "indextype_limit" elements parsed.
            return findworks.size();
        }

        @Override
        public Object getItem(int position) {
            return findworks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id; onItemClick ignores the id and uses getItem instead.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder = new HolderView();


            // Shared field overwritten on every call; it only holds the item of the row currently
            // being built.
            query = findworks.get(position);
            View view = LayoutInflater.from(City_HelicopterActivity.this).inflate(R.layout.xhelicoptercityline_list, null);

            holder.tv1 = (TextView) view.findViewById(R.id.end_place);
            holder.tv2 = (TextView) view.findViewById(R.id.tv_yera);
            holder.tv3 = (TextView) view.findViewById(R.id.tv_contact);
            holder.tv4 = (TextView) view.findViewById(R.id.aircraft_model);
            holder.tv5 = (TextView) view.findViewById(R.id.aircraft_price);
            holder.tv6 = (TextView) view.findViewById(R.id.aircraft_originalprice);
            holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            holder.tv1.setText(query.getAircraft_name());
            holder.tv2.setText(query.getRoute_dates());
            holder.tv3.setText(query.getTitle());
            // Model "M" and seat "4" display as "M 4 席".
            holder.tv4.setText(query.getAircraft_model() + " " + query.getAircraft_seat() + " 席");
            holder.tv5.setText(query.getAircraft_price());
            // Prefixes the original price with a label; with "1500" it reads "原价:1500".
            holder.tv6.setText("原价:" + query.getAircraft_originalprice());
            Glide.with(City_HelicopterActivity.this).load(query.getAircraft_image()).into(holder.iv_image);


            // Holder is attached to the row as its tag.
            view.setTag(holder);
            return view;
        }

        class HolderView {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            TextView tv6;
            ImageView iv_image;


        }

    }

    /**
     * Cell adapter for gridview, built from "indextype_list"; each getView inflates a new
     * xhelicoptercitylinea_list cell.
     */
    private class MyAdapter1 extends BaseAdapter {
        private Query_bin query;
        ArrayList<Query_bin> findworks;

        public MyAdapter1(ArrayList<Query_bin> findworks) {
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
            // Position serves as the item id, as in MyAdapter.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder = new HolderView();
            query = findworks.get(position);
            View view = View.inflate(City_HelicopterActivity.this, R.layout.xhelicoptercitylinea_list, null);
            holder.tv1 = (TextView) view.findViewById(R.id.bao_position);
            holder.tv2 = (TextView) view.findViewById(R.id.tha_date);
            holder.tv3 = (TextView) view.findViewById(R.id.wedding_price);
            holder.tv4 = (TextView) view.findViewById(R.id.wedding_price_a);
            holder.tv5 = (TextView) view.findViewById(R.id.name);
            holder.mImageView = (ImageView) view.findViewById(R.id.wedding_img);
            holder.tv1.setText(query.getAircraft_name());
            holder.tv2.setText(query.getRoute_dates());
            // Price "1200" displays as "￥1200/人".
            holder.tv3.setText("￥" + query.getAircraft_price() + "/人");
            holder.tv4.setText(query.getAircraft_originalprice());
            // OR-ing keeps the TextView's existing paint flags while adding strike-through.
            holder.tv4.getPaint().setFlags(holder.tv4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 添加中划线
            holder.tv5.setText(query.getAircraft_model() + " " + query.getAircraft_seat() + " 席");
            // centerCrop fills the cell image view, cropping the loaded picture to its bounds.
            Glide.with(City_HelicopterActivity.this).load(query.getAircraft_image()).centerCrop().into(holder.mImageView);
            return view;
        }

        class HolderView {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            ImageView mImageView;


        }
    }

    private void showa() {
        // Places the popup at the screen centre of the window that holds aircraft; the offsets are
        // zero.
        window.showAtLocation(aircraft, Gravity.CENTER, 0, 0);
    }

    public void dialoga() {
        // Builds a new inflater, view and PopupWindow on each call and stores them in the fields,
        // replacing whatever the previous call created.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.xhelicoptera_dialog, null);
        // Full-screen popup; focusable so it receives touch and key focus while shown.
        window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ImageView qq = (ImageView) view.findViewById(R.id.qiang_qq);
        LinearLayout tv_tehui = (LinearLayout) view.findViewById(R.id.in_the_air);
        LinearLayout btn_fristclass = (LinearLayout) view.findViewById(R.id.wedding);
        // A view keeps one click listener, so the anonymous listener set further down replaces
        // this one for this row.
        btn_fristclass.setOnClickListener(this);
        LinearLayout btn_business_air = (LinearLayout) view.findViewById(R.id.golf);
        btn_business_air.setOnClickListener(this);
        LinearLayout btn_member = (LinearLayout) view.findViewById(R.id.a_dedicated_line);
        btn_member.setOnClickListener(this);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close icon: restores the aircraft button's clickability and dismisses the popup
                // without navigating.
                aircraft.setClickable(true);
                window.dismiss();
            }
        });
        tv_tehui.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(City_HelicopterActivity.this, In_The_AirActivity.class);
                // Each row starts its screen first, then re-enables the button and dismisses, so
                // the popup is gone once focus returns here.
                startActivity(intent);
                aircraft.setClickable(true);
                window.dismiss();
            }
        });
        btn_fristclass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(City_HelicopterActivity.this, XHelicopterCitylineActivity.class);
                startActivity(intent);
                aircraft.setClickable(true);
                window.dismiss();
            }
        });
        btn_business_air.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(City_HelicopterActivity.this, XHelicopterCitylineActivityActivity.class);
                startActivity(intent);
                aircraft.setClickable(true);
                window.dismiss();
            }
        });
        btn_member.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row starts another instance of this same activity, which reloads the offers
                // in a new screen.
                Intent intent = new Intent(City_HelicopterActivity.this, City_HelicopterActivity.class);
                startActivity(intent);
                aircraft.setClickable(true);
                window.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intentac = null;
        boolean exit;
        // Only the back key is intercepted; other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intentac = new Intent(this, MainActivity.class);
            intentac.putExtra("onekey", "4");
            // The superclass back handling is not run for this key, so this method does not finish
            // the activity; it only starts MainActivity with onekey "4".
            startActivity(intentac);

            // Returning false reports the back event as not handled to the caller.
            exit = false;
        } else {
            exit = super.onKeyDown(keyCode, event);
        }
        return exit;
    }


}
