/*
 * Lets a logged-in member withdraw commission. getData reads the withdrawable amount and the bank
 * cards from COMMISSION_GET using the key stored in the "lanbj" preferences, and keeps the amount
 * and the first card's id in fields. onClick checks the typed amount against those fields before
 * submit sends key, money and bank_id to COMMISSION_REQUEST. getData runs from onResume, so the
 * fields are refreshed whenever the screen comes back to the front, including on return from
 * CommissionBankActivity. A 700 code from either request goes through relogin.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佣金提现: shows the commission that can be withdrawn and the card it goes to (the first of the
 * housekeeper's bank cards; tapping it opens the card list), and requests a withdrawal.
 */
public class CommissionCashActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title, tv_money, tv_bank;
    private EditText et_money;
    private Button btn_submit;
    /**
     * key is read once in onCreate and is an empty string when none is stored. bank_id stays null
     * until getData finds a card, and is set back to null when the card list comes back empty;
     * onClick takes null to mean there is no card to pay into.
     */
    private String key, bank_id;
    /**
     * The withdrawable amount as last parsed by getData. It is 0 until the first response arrives,
     * so a submit before then fails the amount check.
     */
    private double commission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commission_cash_activity);
        SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
        key = sp.getString("key", "");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("佣金提现");
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        et_money = (EditText) findViewById(R.id.et_money);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        iv_back.setOnClickListener(this);
        tv_bank.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return from the card list, where a card may have been added or deleted.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bank:
                startActivity(new Intent(CommissionCashActivity.this, CommissionBankActivity.class));
                break;
            case R.id.btn_submit:
                String money = et_money.getText().toString().trim();
                // The card is checked before the amount, so a member with no card sees the
                // add-card message even when the amount field is empty.
                if (bank_id == null) {
                    Toast.makeText(this, "请先添加银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                double amount;
                try {
                    // Empty or non-numeric text throws NumberFormatException here and shows the
                    // enter-amount message instead of the limit message.
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With commission 50.0, "50" and "0.01" pass, while "50.01", "0" and "-5" all get
                // this message.
                if (amount <= 0 || amount > commission) {
                    Toast.makeText(this, "提现金额不能超过可提现佣金", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed text is sent as typed, not the parsed double, so "050" goes to the
                // server as "050".
                submit(money);
                break;
        }
    }

    public void getData() {
        // The COMMISSION_GET format string takes the key as its one argument.
        HttpClient.getUrl(String.format(Urls.COMMISSION_GET, key), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("code") == 200) {
                        JSONObject datas = response.getJSONObject("datas");
                        // optDouble falls back to 0 when the field is missing or not numeric,
                        // which blocks every withdrawal. The label shows the raw string instead.
                        commission = datas.optDouble("commission", 0);
                        tv_money.setText("可提现佣金：￥" + datas.optString("commission"));
                        JSONArray banks = datas.optJSONArray("bank_list");
                        if (banks != null && banks.length() > 0) {
                            JSONObject bank = banks.getJSONObject(0);
                            bank_id = bank.optString("id");
                            String account = bank.optString("bank_account");
                            // Only the last four characters of the account are shown: "6222001234"
                            // gives "尾号1234". Math.max keeps substring from going negative, so an
                            // account shorter than four characters is shown whole.
                            tv_bank.setText("到账银行卡：" + bank.optString("bank_name") + " 尾号" + account.substring(Math.max(0, account.length() - 4)));
                        } else {
                            // Clearing the id here stops a card deleted in the card list from
                            // still being used after the user returns.
                            bank_id = null;
                            tv_bank.setText("到账银行卡：请添加银行卡");
                        }
                    } else if (response.getInt("code") == 700) {
                        // Codes other than 200 and 700 leave the fields and labels as they were.
                        relogin();
                    }
                } catch (JSONException e) {
                    // A response missing "code" or "datas" ends here and is only logged.
                    e.printStackTrace();
                }
            }

            // A network failure changes nothing, so the labels keep their earlier values.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * Called only from onClick, after the card and amount checks.
     */
    public void submit(String money) {
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("money", money);
        params.add("bank_id", bank_id);
        HttpClient.getUrl(Urls.COMMISSION_REQUEST, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("code") == 200) {
                        Toast.makeText(CommissionCashActivity.this, "提现申请已提交", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (response.getInt("code") == 700) {
                        // relogin does not finish this screen, so it stays beneath the login
                        // screen.
                        relogin();
                    } else {
                        // Any other code shows the server's datas.error text and keeps the screen
                        // open so the amount can be changed.
                        Toast.makeText(CommissionCashActivity.this, response.getJSONObject("datas").optString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(CommissionCashActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Drops the stored key and password in two separate commits, so later screens read no key,
     * then opens LoginUserActivity.
     */
    private void relogin() {
        Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
        SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
        sp.edit().remove("key").commit();
        sp.edit().remove("password").commit();
        startActivity(new Intent(this, LoginUserActivity.class));
    }
}
