/*
 * Loads the withdrawal history once when the screen opens and shows it as plain text rows below a
 * total. onCreate reads the saved login key from the "lanbj" preferences, and getData sends that
 * key to Urls.ADD_CASH. The reply's code then decides the outcome: 200 fills the total and the
 * list, and 700 clears the saved key and password and opens the login screen. Any other code, or a
 * failed request, leaves the screen empty. It shares commission_list_activity with the commission
 * screen, so only the title text set here tells the two apart.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 累计提现: the housekeeper's withdrawals, one row per request with its card and state, with the total.
 */
public class AddCashActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title, tv_total;
    private ListView lv_listview;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commission_list_activity);
        SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        // A missing key becomes the empty string and is still sent. Only a 700 reply leads to the
        // login screen.
        key = sp.getString("key", "");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("累计提现");
        tv_total = (TextView) findViewById(R.id.tv_total);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The handler runs when the reply arrives, so the views are filled later than onCreate.
     * optString gives "" for any missing key, so an absent field leaves a gap in the row instead
     * of failing.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.add("key", key);
        HttpClient.getUrl(Urls.ADD_CASH, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // getInt throws if code is missing or not numeric, and getJSONObject and
                    // getJSONArray throw if datas or list is absent. All of these are caught
                    // below. Anything already set, such as the total, stays on screen.
                    if (response.getInt("code") == 200) {
                        JSONObject datas = response.getJSONObject("datas");
                        tv_total.setText("累计提现：￥" + datas.optString("allcash"));
                        JSONArray list = datas.getJSONArray("list");
                        ArrayList<String> rows = new ArrayList<String>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject o = list.getJSONObject(i);
                            // Each record becomes two lines. For example, money 50, bank name B,
                            // state S and time T give "￥50  B  S" followed by T on the next line.
                            rows.add("￥" + o.optString("money") + "  " + o.optString("bank_name") + "  " + o.optString("state") + "\n" + o.optString("time"));
                        }
                        lv_listview.setAdapter(new ArrayAdapter<String>(AddCashActivity.this, android.R.layout.simple_list_item_1, rows));
                    } else if (response.getInt("code") == 700) {
                        Toast.makeText(AddCashActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                        // The key and the password are removed in separate commits. This screen is
                        // not finished, so it stays under the login screen.
                        SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
                        sp.edit().remove("key").commit();
                        sp.edit().remove("password").commit();
                        startActivity(new Intent(AddCashActivity.this, LoginUserActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request only reaches the base handler, and nothing is shown to the user.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }
}
