/*
 * Shows the signed-in user's saved passengers or saved delivery addresses in one ListView,
 * fetching each list from the server with the login key stored in the "lanbj" preferences. The
 * incoming extra PD picks the starting mode: "3" starts on addresses, and any other value,
 * including none, starts on passengers. The adapter currently set on the ListView is the only
 * record of which tab is active, and onRestart and onResume check it to decide what to reload.
 * Delete and edit taps first store the row's id in a field, and the request methods then read that
 * field. In address mode, tapping a row returns the chosen address plus the incoming booking
 * extras as this screen's result and closes it.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.AddressInfo;
import cn.elmerel.boject.model.CommonInfo;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the back icon, both tabs and the add button, and its
 * own item listener for the list.
 */
public class CommonInfoActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView tv_title;
    private ImageView iv_back;
    private ListView lv_listview;

    private LinearLayout linewu;


    /**
     * Stays null until the first successful passenger fetch; getCount treats null as an empty
     * list, so the adapter can be attached before any data arrives.
     */
    private List<SuperModel> cominfos;
    /**
     * Filled only by getAddData, with the same null-as-empty rule as cominfos.
     */
    private List<SuperModel> addinfos;

    private LinearLayout ll_cominfo;
    private RelativeLayout rl_comline;
    private LinearLayout ll_address;
    private RelativeLayout rl_addline;
    private Button btn_addperson;
    /**
     * Login key sent with every request. It is an empty string when nothing is stored, and
     * onRestart reads it again.
     */
    private String key;
    /**
     * Passenger id of the last delete or edit tap, written just before deleteData reads it.
     */
    private String id;
    /**
     * Address id of the last delete or edit tap, written just before deleteAdd reads it.
     */
    private String address_id;
    private LinearLayout ll_info;
    /**
     * Mode extra from the launching intent. Only "3" (address mode) is tested for.
     */
    private String PD;

    private AddAdapter addAdapter;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_info_activity);
        //获取控件
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("常用信息");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        lv_listview.setOnItemClickListener(this);

        ll_cominfo = (LinearLayout) findViewById(R.id.ll_cominfo);
        rl_comline = (RelativeLayout) findViewById(R.id.rl_comline);

        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        rl_addline = (RelativeLayout) findViewById(R.id.rl_addline);

        btn_addperson = (Button) findViewById(R.id.btn_addperson);
        btn_addperson.setText("添加乘机人");

        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        linewu = (LinearLayout) findViewById(R.id.linewu);

        // Read before either fetch below runs, because both requests send it.
        key = getSharedPreferences("lanbj", MODE_PRIVATE).getString("key", "");

        // Both adapters are created before any setAdapter call and before any fetch, so the
        // network callbacks always have an adapter to notify.
        myAdapter = new MyAdapter();
        addAdapter = new AddAdapter();
        //设置点击事件
        iv_back.setOnClickListener(this);
        ll_cominfo.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        btn_addperson.setOnClickListener(this);

        // "3".equals(PD) stays false when the extra is missing, so a null PD falls through to
        // passenger mode.
        PD = getIntent().getStringExtra("PD");
        if ("3".equals(PD)) {
            lv_listview.setAdapter(addAdapter);
            btn_addperson.setText("添加收货地址");
            getAddData();
        } else {
            lv_listview.setAdapter(myAdapter);
            getData();
        }

    }

    /**
     * 添加点击事件实现
     */
    @Override
    public void onClick(View v) {
        // Each tab branch moves the underline, relabels the add button, swaps the adapter and
        // refetches that tab's list. The label and the adapter then act as the mode markers for
        // later taps and lifecycle callbacks.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_cominfo:
                //乘机人点击事件
                rl_comline.setVisibility(View.VISIBLE);
                rl_addline.setVisibility(View.INVISIBLE);
                btn_addperson.setText("添加乘机人");
                lv_listview.setAdapter(myAdapter);
                getData();

                break;
            case R.id.ll_address:
                //地址点击事件
                rl_comline.setVisibility(View.INVISIBLE);
                rl_addline.setVisibility(View.VISIBLE);
                btn_addperson.setText("添加收货地址");
                lv_listview.setAdapter(addAdapter);
                getAddData();
                break;
            case R.id.btn_addperson:
                //添加联系人事件
                if ("添加乘机人".equals(btn_addperson.getText().toString())) {
                    Intent intent = new Intent(CommonInfoActivity.this, AddPersonActivity.class);
                    intent.putExtra("PDME", getIntent().getStringExtra("PDME"));
                    startActivity(intent);
                }
                if ("添加收货地址".equals(btn_addperson.getText().toString())) {
                    // Carries the booking extras from the incoming intent on to the address
                    // editor. It adds PD and PD_A set to "3", and forwards the incoming name_b and
                    // phone_b under the keys name_a and phone_a.
                    Intent intent = new Intent(CommonInfoActivity.this, AddAddressActivity.class );
                    Bundle bundle = new Bundle();
                    bundle.putString("PDME", getIntent().getStringExtra("PDME"));
                    bundle.putString("PD","3");
                    bundle.putString("PD_A", "3");
                    bundle.putString("name_a", getIntent().getStringExtra("name_b"));
                    bundle.putString("phone_a",getIntent().getStringExtra("phone_b"));

                    bundle.putString("jiname",getIntent().getStringExtra("jiname"));
                    bundle.putString("Certificate_num",getIntent().getStringExtra("Certificate_num"));

                    bundle.putString("DB",getIntent().getStringExtra("DB"));
                    bundle.putString("Numtype",getIntent().getStringExtra("Numtype"));

                    bundle.putString("date",getIntent().getStringExtra("date"));
                    bundle.putString("ticjet_id",getIntent().getStringExtra("ticjet_id"));

                    bundle.putString("decide",getIntent().getStringExtra("decide"));
                    bundle.putString("ticjet_name",getIntent().getStringExtra("ticjet_name"));
                    bundle.putString("P",getIntent().getStringExtra("P"));
                    bundle.putString("fees",getIntent().getStringExtra("fees"));
                    bundle.putString("ticket_name",getIntent().getStringExtra("ticket_name"));

                    bundle.putString("date",getIntent().getStringExtra("date"));
                    bundle.putString("Stime",getIntent().getStringExtra("Stime"));
                    bundle.putString("eairdrome", getIntent().getStringExtra("eairdrome"));
                    bundle.putString("sairdrome",getIntent().getStringExtra("sairdrome"));
                    bundle.putString("scity",getIntent().getStringExtra("scity"));
                    bundle.putString("ecity",getIntent().getStringExtra("ecity"));
                    bundle.putString("id",getIntent().getStringExtra("id"));

                    bundle.putString("chose_id",getIntent().getStringExtra("chose_id"));
                    bundle.putString("order_id",getIntent().getStringExtra("order_id"));
                    bundle.putString("PD_TIAO",getIntent().getStringExtra("PD_TIAO"));
                    bundle.putString("aircraft_name",getIntent().getStringExtra("aircraft_name"));
                    bundle.putString("ft_advance",getIntent().getStringExtra("ft_advance"));

                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only address mode responds to row taps. In any other PD mode a tap does nothing.
        if ("3".equals(PD)) {
            AddressInfo ress = (AddressInfo) parent.getAdapter().getItem(position);
            // The intent is never started. It is handed back through setResult, so only a caller
            // that launched this screen for a result receives it.
            Intent intent = new Intent(CommonInfoActivity.this, BookTicketActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("PD_A", "3");
            bundle.putString("name_a", getIntent().getStringExtra("name_b"));
            bundle.putString("phone_a", getIntent().getStringExtra("phone_b"));
            // The chosen address goes out under name, phone, info, ress and adress_id, spelled as
            // written. The other keys are copied unchanged from the intent that opened this
            // screen.
            bundle.putString("name", ress.getTrue_name());
            bundle.putString("phone", ress.getTel_phone());
            bundle.putString("info", ress.getArea_info());
            bundle.putString("ress", ress.getAddress());
            bundle.putString("jiname", getIntent().getStringExtra("jiname"));

            bundle.putString("Certificate_num", getIntent().getStringExtra("Certificate_num"));

            bundle.putString("DB", getIntent().getStringExtra("DB"));
            bundle.putString("Numtype", getIntent().getStringExtra("Numtype"));

            bundle.putString("date", getIntent().getStringExtra("date"));
            bundle.putString("ticjet_id", getIntent().getStringExtra("ticjet_id"));

            bundle.putString("decide", getIntent().getStringExtra("decide"));
            bundle.putString("ticjet_name", getIntent().getStringExtra("ticjet_name"));
            bundle.putString("P", getIntent().getStringExtra("P"));
            bundle.putString("fees", getIntent().getStringExtra("fees"));
            bundle.putString("ticket_name", getIntent().getStringExtra("ticket_name"));

            bundle.putString("date", getIntent().getStringExtra("date"));
            bundle.putString("Stime", getIntent().getStringExtra("Stime"));
            bundle.putString("eairdrome", getIntent().getStringExtra("eairdrome"));
            bundle.putString("sairdrome", getIntent().getStringExtra("sairdrome"));
            bundle.putString("scity", getIntent().getStringExtra("scity"));
            bundle.putString("ecity", getIntent().getStringExtra("ecity"));
            bundle.putString("id", getIntent().getStringExtra("id"));
            bundle.putString("adress_id",ress.getAddress_id());
            bundle.putString("chose_id",getIntent().getStringExtra("chose_id"));
            bundle.putString("order_id",getIntent().getStringExtra("order_id"));
            bundle.putString("PD_TIAO",getIntent().getStringExtra("PD_TIAO"));
            bundle.putString("aircraft_name",getIntent().getStringExtra("aircraft_name"));
            bundle.putString("ft_advance",getIntent().getStringExtra("ft_advance"));
            intent.putExtras(bundle);
            // setResult must come before finish, or the caller would receive the default result
            // with no data.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onRestart() {
        // Runs before super so the address list is re-requested whenever the user comes back from
        // another screen, such as after adding or editing an address. It runs only while the
        // address list is shown.
        key = getSharedPreferences("lanbj", MODE_PRIVATE).getString("key", "");
        if (lv_listview.getAdapter() == addAdapter) {
            getAddData();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // PD is read again on every resume. Address mode hides ll_info. Other modes reload the
        // passenger list, while it is shown, each time the screen comes back to the front, which
        // includes the first resume right after onCreate.
        PD = getIntent().getStringExtra("PD");
        if ("3".equals(PD)) {
            ll_info.setVisibility(View.GONE);
        } else if (lv_listview.getAdapter() == myAdapter) {
            getData();
        }

    }

    //获取常用联系人数据
    public void getData() {
        // The key is sent as a query parameter. The response is expected to hold an integer code
        // and a datas object containing info_list.
        RequestParams params = new RequestParams();
        params.add("key", key);
        HttpClient.getUrl(Urls.COMMON_INFO, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Code 200 means the list is valid and 700 means the login has lapsed. Any
                    // other code leaves the list and placeholder unchanged. A missing code makes
                    // getInt throw, and that is only printed.
                    if (response.getInt("code") == 200) {
                        // Emptiness is detected by comparing the array's JSON text with "[]". For
                        // example, an info_list of [] shows the linewu placeholder, while a
                        // one-element array hides it.
                        String PDZS = response.optJSONObject("datas").optJSONArray("info_list").toString();
                        if ("[]".equals(PDZS)) {
                            linewu.setVisibility(View.VISIBLE);
                        } else {
                            linewu.setVisibility(View.GONE);
                        }
                        // Replaces the whole list rather than appending, then notifies the adapter
                        // so the ListView asks getCount and getView again.
                        cominfos = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("info_list"), CommonInfo.class);
                        myAdapter.notifyDataSetChanged();
                    } else  if (response.getInt("code") == 700) {
                        Toast.makeText(CommonInfoActivity.this,"请登录",Toast.LENGTH_SHORT).show();
                        SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
                        sp.edit().remove("key").commit();
                        sp.edit().remove("password").commit();
                        Intent intent = new Intent(CommonInfoActivity.this, LoginUserActivity.class);
                        intent.putExtra("PDFH", "2");
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    //获取地址数据
    public void getAddData() {
        // Same flow as getData but for address_list parsed as AddressInfo. The login screen here
        // is opened without the PDFH extra.
        RequestParams params = new RequestParams();
        params.add("key", key);
        HttpClient.getUrl(Urls.ADDRESS_LIST, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        String PDZS = response.optJSONObject("datas").optJSONArray("address_list").toString();
                        if ("[]".equals(PDZS)) {
                            linewu.setVisibility(View.VISIBLE);
                        } else {
                            linewu.setVisibility(View.GONE);
                        }
                        super.onSuccess(statusCode, headers, response);
                        addinfos = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("address_list"), AddressInfo.class);
                        addAdapter.notifyDataSetChanged();
                    } else  if (response.getInt("code") == 700) {
                        Toast.makeText(CommonInfoActivity.this,"请登录",Toast.LENGTH_SHORT).show();
                        SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
                        sp.edit().remove("key").commit();
                        sp.edit().remove("password").commit();
                        Intent intent = new Intent(CommonInfoActivity.this, LoginUserActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    //删除乘机人
    public void deleteData() {
        // No RequestParams are used. id and key are substituted into the Urls.DELETE_COMMON_INFO
        // pattern in that order, so the pattern's placeholders must expect them in that sequence.
        HttpClient.getUrl(String.format(Urls.DELETE_COMMON_INFO, id, key), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The passenger list is refetched after any successful HTTP response, whatever
                // code the body carries, so the screen shows the server's current state.
                getData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * 删除地址
     */
    public void deleteAdd() {
        // Reads the address_id field set by the row's delete tap, so that field must be assigned
        // before this runs.
        RequestParams params = new RequestParams();
        params.add("address_id", address_id);
        params.add("key", key);
        HttpClient.getUrl(Urls.DELETE_ADDRESS, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // As with passengers, any successful HTTP response triggers a full address
                // refetch.
                getAddData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * Draws addinfos rows with the same row layout as passengers. The tv_idcard view carries the
     * area text instead of an ID number.
     */
    private class AddAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addinfos == null ? 0 : addinfos.size();
        }

        @Override
        public Object getItem(int position) {
            // Only called for positions below getCount, which is 0 while addinfos is null, so the
            // null list is never indexed.
            return addinfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so click handlers here work from position, not from the id
            // argument.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler hodler = null;
            // Rows are inflated once and their child views cached in a ViewHodler tag. A recycled
            // convertView skips findViewById and only has its contents rebound.
            if (convertView == null) {
                hodler = new ViewHodler();
                convertView = View.inflate(CommonInfoActivity.this, R.layout.common_info_listview_item, null);
                hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                hodler.tv_idcard = (TextView) convertView.findViewById(R.id.tv_idcard);
                hodler.tv_moren = (TextView) convertView.findViewById(R.id.tv_moren);
                hodler.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
                hodler.iv_edite = (ImageView) convertView.findViewById(R.id.iv_edite);
                hodler.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                hodler.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHodler) convertView.getTag();
            }

            AddressInfo info = (AddressInfo) addinfos.get(position);
            hodler.tv_name.setText(info.getTrue_name());
            hodler.tv_phone.setText(info.getTel_phone());
            // Phone and street are made visible explicitly. The passenger adapter never looks
            // these views up, so their state comes only from the layout and this method.
            hodler.tv_phone.setVisibility(View.VISIBLE);
            hodler.tv_idcard.setText(info.getArea_info());
            hodler.tv_address.setVisibility(View.VISIBLE);
            hodler.tv_address.setText(info.getAddress());

            // Listeners are set again on every bind because they capture position. A recycled row
            // that now shows another address gets handlers for that address rather than the one it
            // showed before.
            hodler.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    address_id = ((AddressInfo) addinfos.get(position)).getAddress_id();
                    deleteAdd();
                }
            });
            // Only the address id is passed to the editor. When the user comes back, onRestart
            // refetches the list because the address adapter is still attached.
            hodler.iv_edite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    address_id = ((AddressInfo) addinfos.get(position)).getAddress_id();
                    Intent intent = new Intent(CommonInfoActivity.this, AddAddressActivity.class);
                    intent.putExtra("address_id", address_id);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Draws cominfos passenger rows and marks the first row in the server's order with tv_moren.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cominfos == null ? 0 : cominfos.size();
        }

        @Override
        public Object getItem(int position) {
            return cominfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler hodler = null;
            if (convertView == null) {
                hodler = new ViewHodler();
                convertView = View.inflate(CommonInfoActivity.this, R.layout.common_info_listview_item, null);
                hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                hodler.tv_idcard = (TextView) convertView.findViewById(R.id.tv_idcard);
                hodler.tv_moren = (TextView) convertView.findViewById(R.id.tv_moren);
                hodler.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
                hodler.iv_edite = (ImageView) convertView.findViewById(R.id.iv_edite);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHodler) convertView.getTag();
            }
            // Both branches are needed because rows are recycled. For example, the view drawn for
            // position 0 could be reused for position 7, and without the else branch it would keep
            // its marker.
            if (position != 0) {
                hodler.tv_moren.setVisibility(View.INVISIBLE);
            } else {
                hodler.tv_moren.setVisibility(View.VISIBLE);
            }
            CommonInfo commonInfo = (CommonInfo) cominfos.get(position);
            hodler.tv_name.setText(commonInfo.getName());
            // The label prefix is fixed, whatever certificate type the passenger has.
            hodler.tv_idcard.setText("身份证  " + commonInfo.getCertificate_num());
            hodler.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Assigns the shared id field and then calls deleteData, which formats that
                    // same field into the delete URL.
                    id = ((CommonInfo) cominfos.get(position)).getId();
                    deleteData();
                }
            });
            hodler.iv_edite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit screen receives the passenger (PD_ZX "2" fills its form), not the booking extras.
                    id = ((CommonInfo) cominfos.get(position)).getId();
                    Intent intent = new Intent(CommonInfoActivity.this, AddPersonActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("name", ((CommonInfo) cominfos.get(position)).getName());
                    intent.putExtra("cert", ((CommonInfo) cominfos.get(position)).getCertificate_num());
                    intent.putExtra("numtyp", ((CommonInfo) cominfos.get(position)).getNumtype());
                    intent.putExtra("PD_ZX", "2");
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView can skip lookups. tv_phone and tv_address stay null
     * in rows built by MyAdapter, because only AddAdapter looks them up.
     */
    static class ViewHodler {
        public TextView tv_name;
        public TextView tv_idcard;
        public TextView tv_moren;
        public ImageView iv_delete;
        public ImageView iv_edite;
        public TextView tv_phone;
        public TextView tv_address;
    }
}
