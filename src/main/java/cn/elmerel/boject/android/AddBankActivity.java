/*
 * Collects a cardholder name, card number and bank name, and checks them when the add button is
 * tapped. It then posts them with the stored session key and closes the screen right after
 * sending. The server's answer arrives later and shows only as a toast.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class AddBankActivity extends Activity implements View.OnClickListener {

    private TextView tv_cancel;         //取消
    private EditText et_name;           //姓名
    private EditText et_code;           //银行卡号
    private EditText et_bank;           //银行名称
    private Button btn_add;             //添加
    /**
     * Session key from the lanbj preferences, or empty if there is none; the request sends it.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bank_info_activity);
        key = getSharedPreferences("lanbj", Context.MODE_PRIVATE).getString("key", "");
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        et_name = (EditText) findViewById(R.id.et_name);        //姓名
        et_code = (EditText) findViewById(R.id.et_code);        //卡号
        et_bank = (EditText) findViewById(R.id.et_bank);        //银行名称
        btn_add = (Button) findViewById(R.id.btn_add);          //添加

        tv_cancel.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.btn_add:
                // The blank checks trim the text, so spaces alone count as empty. They run in the
                // order name, number, bank and stop at the first failure.
                if (et_name.getText().toString().trim().equals("")) {
                    Toast.makeText(AddBankActivity.this, "持卡人不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_code.getText().toString().trim().equals("")) {
                    Toast.makeText(AddBankActivity.this, "卡号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_bank.getText().toString().trim().equals("")) {
                    Toast.makeText(AddBankActivity.this, "银行名字不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The length is measured without trimming. An 11-character number is rejected and
                // 12 or more passes; the characters themselves are not checked.
                if (et_code.getText().toString().length()<12){
                    Toast.makeText(AddBankActivity.this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request does not block, so finish runs before any reply arrives. The result
                // toast therefore appears after this screen has closed.
                getData();
                finish();
                break;
        }
    }

    /**
     * Sends the field text without trimming it. A reply body with code 200 counts as success. Any
     * other code, or a missing one (read as 0 by optInt), counts as failure.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("bank_username", et_name.getText().toString());
        params.add("bank_name", et_bank.getText().toString());
        params.add("bank_account", et_code.getText().toString());

        HttpClient.getUrl(Urls.ADD_BANK, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Toast.makeText(AddBankActivity.this, response.optInt("code") == 200 ? "添加成功" : "添加失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(AddBankActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
