/*
 * Lists the housekeeper's bank cards and deletes one after the user confirms. The list is fetched
 * in onResume instead of onCreate, so it is requested again each time the screen comes to the
 * front, including after AddBankActivity closes. getData fills the displayed rows and the ids list
 * in the same order, so a tapped row's position finds its card id. delete sends that id with the
 * saved key and fetches the whole list again on success. A 700 code from either request goes to
 * relogin, which clears the saved login and opens the login screen.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
 * 我的银行卡: the housekeeper's bank cards. Tapping a card offers to delete it; "添加银行卡" opens
 * AddBankActivity, and the list reloads on return.
 */
public class CommissionBankActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private ListView lv_listview;
    private Button btn_add;
    private String key;
    /**
     * Holds each row's card id at the same index as its row in the adapter. It is rebuilt on every
     * successful load.
     */
    private ArrayList<String> ids = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commission_bank_activity);
        SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        key = sp.getString("key", "");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的银行卡");
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        btn_add = (Button) findViewById(R.id.btn_add);
        iv_back.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        lv_listview.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add:
                startActivity(new Intent(CommissionBankActivity.this, AddBankActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        new AlertDialog.Builder(this).setMessage("是否删除该银行卡?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(ids.get(position));
                    }
                }).show();
    }

    public void getData() {
        // Here the key is placed into the URL by String.format on Urls.BANK_LIST, not sent as a
        // request parameter.
        HttpClient.getUrl(String.format(Urls.BANK_LIST, key), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("code") == 200) {
                        JSONArray list = response.getJSONObject("datas").getJSONArray("list");
                        ArrayList<String> rows = new ArrayList<String>();
                        // ids is cleared only after a 200 reply with a list, so a failed or
                        // rejected reload keeps ids matching the rows still shown.
                        ids.clear();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject o = list.getJSONObject(i);
                            String account = o.optString("bank_account");
                            ids.add(o.optString("id"));
                            // The last four characters of the account are shown, or the whole
                            // account if it is shorter. For example, "12345678" shows 尾号5678, "12"
                            // shows 尾号12 and an empty account shows nothing after 尾号.
                            rows.add(o.optString("bank_name") + "  尾号" + account.substring(Math.max(0, account.length() - 4)) + "\n" + o.optString("bank_username"));
                        }
                        lv_listview.setAdapter(new ArrayAdapter<String>(CommissionBankActivity.this, android.R.layout.simple_list_item_1, rows));
                    } else if (response.getInt("code") == 700) {
                        relogin();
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

    public void delete(String id) {
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("id", id);
        // The card id and the key go as parameters to Urls.DEL_NWECAR.
        HttpClient.getUrl(Urls.DEL_NWECAR, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("code") == 200) {
                        Toast.makeText(CommissionBankActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // The list is fetched again instead of removing the row locally, so rows
                        // and ids are rebuilt together from the server's list.
                        getData();
                    } else if (response.getInt("code") == 700) {
                        relogin();
                    } else {
                        // Other codes show datas.error. A reply without datas throws, the error is
                        // only logged, and the user sees no message.
                        Toast.makeText(CommissionBankActivity.this, response.getJSONObject("datas").optString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Only a failed request shows a failure toast. The list is left as it was.
                Toast.makeText(CommissionBankActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used by both requests: clears the saved key and the saved password in two commits, then
     * opens the login screen on top of this one, which stays open beneath it.
     */
    private void relogin() {
        Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
        SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
        sp.edit().remove("key").commit();
        sp.edit().remove("password").commit();
        startActivity(new Intent(this, LoginUserActivity.class));
    }
}
