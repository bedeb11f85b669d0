/*
 * Changes the logged-in user's password, reusing the registration layout with fields relabeled or
 * hidden. onClick checks the input locally, including comparing the old password with the one
 * stored under "password" in the "lanbj" preferences. modifyPwd then sends the old password, new
 * password and stored key to Urls.MODIFY_PASSWORD through HttpClient. On code 200 the stored
 * password is replaced; any other code shows a failure toast.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ModifypwdActivity extends Activity implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_phono;
    private TextView tv_pwd;

    private Button btn_reg;

    private LinearLayout ll_term;   //协议

    private ImageView iv_back;

    private RelativeLayout rl_code;
    private EditText et_oldpwd, et_newpwd, et_confirmpwd;//旧密码、 新密码、确认密码
    private String oldpwd, newpwd, confirmpwd;//旧密码、 新密码、确认密码
    private String key;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration layout is reused; the lines below relabel its fields and hide the parts
        // not needed here.
        setContentView(R.layout.reg_activity);
        key = getSharedPreferences("lanbj", Activity.MODE_PRIVATE).getString("key", "");
        // When no password is stored this is "", so no old password can pass onClick: blank input
        // is rejected first, and any non-blank input fails to match "".
        pwd = getSharedPreferences("lanbj", Activity.MODE_PRIVATE).getString("password", "");
        tv_phono = (TextView) findViewById(R.id.tv_phono);
        rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        tv_pwd = (TextView) findViewById(R.id.tv_pwd);
        ll_term = (LinearLayout) findViewById(R.id.ll_term);
        btn_reg = (Button) findViewById(R.id.btn_reg);
        findViewById(R.id.rule).setVisibility(View.GONE);

        et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);//老密码
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);//新密码
        et_confirmpwd = (EditText) findViewById(R.id.et_confirmpwd);//确定密码
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改密码");
        tv_phono.setText("旧密码");
        rl_code.setVisibility(View.GONE);
        tv_pwd.setText("新密码");
        ll_term.setVisibility(View.INVISIBLE);
        btn_reg.setText("确认修改");
        btn_reg.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Returns as soon as the request is queued; the outcome is handled only in the callbacks
     * below.
     */
    public void modifyPwd() {
        RequestParams params = new RequestParams();
        params.put("oldpwd", oldpwd);
        params.put("newpwd", newpwd);
        params.put("key", key);
        HttpClient.getUrl(Urls.MODIFY_PASSWORD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The stored password is what the next change checks the old one against
                if (response.optInt("code") == 200) {
                    getSharedPreferences("lanbj", Activity.MODE_PRIVATE).edit().putString("password", newpwd).commit();
                } else {
                    Toast.makeText(ModifypwdActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_reg:
                oldpwd = String.valueOf(et_oldpwd.getText());
                newpwd = String.valueOf(et_newpwd.getText());
                confirmpwd = String.valueOf(et_confirmpwd.getText());
                // Only the old password is trimmed for the blank check, so "  " is rejected here,
                // while spaces in the new or confirm fields count as input.
                if (oldpwd.trim().equals("")) {
                    Toast.makeText(this, "请输入旧的密码", Toast.LENGTH_SHORT).show();
                    break;
                } else if (!oldpwd.equals(pwd)) {
                    Toast.makeText(this, "旧密码输入错误", Toast.LENGTH_SHORT).show();
                    break;
                } else if (newpwd.equals("")) {
                    Toast.makeText(this, "请输入新的密码", Toast.LENGTH_SHORT).show();
                    break;
                } else if (confirmpwd.equals("")) {
                    Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
                    break;
                } else if (!newpwd.equals(confirmpwd)) {
                    Toast.makeText(this, "密码输入不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reached only when every check passes, because each failing branch breaks out of
                // the switch.
                modifyPwd();
                // The screen closes right after the request is sent, without waiting for the
                // response.
                finish();
                break;
        }
    }


}
