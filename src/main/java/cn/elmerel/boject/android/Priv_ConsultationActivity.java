/*
 * Purchase-consultation form that sends a name, phone number and free text together with the
 * stored login key, then shows a confirmation dialog on success. onClick requires non-empty name
 * and phone, shows a progress dialog, and then getData submits the form to Urls.ADD_APPLYFOR.
 * Every response callback dismisses that progress dialog. Tapping the phone label starts a call
 * Intent.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import org.json.JSONException;
import org.json.JSONObject;

public class Priv_ConsultationActivity extends Activity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_title,privdh;
    /**
     * Captured from the edit fields at submit time and read by getData when it builds the request.
     */
    private String name,phone,content,key;
    private EditText priv_name,priv_dh,priv_content;
    private Button priv_btn;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp=getSharedPreferences("lanbj",MODE_PRIVATE);
        // Empty when no login is stored; it is still sent as the "key" parameter.
        key=sp.getString("key","");
        setContentView(R.layout.activity_priv_consultation);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("购机咨询");
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        privdh=(TextView)findViewById(R.id.privdh);
        privdh.setOnClickListener(this);
        priv_name=(EditText)findViewById(R.id.priv_name);
        priv_dh=(EditText)findViewById(R.id.priv_dh);
        priv_content=(EditText)findViewById(R.id.priv_content);
        priv_btn=(Button)findViewById(R.id.priv_btn);
        priv_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:finish();
                break;
            case R.id.priv_btn:
                name=priv_name.getText().toString();
                phone=priv_dh.getText().toString();
                content=priv_content.getText().toString();
                // Only length is checked, so whitespace counts as input. Content may be empty.
                if(name.length()>0&&phone.length()>0) {
                    // A new dialog is created on each submit, and the field is reassigned so the
                    // callbacks dismiss the latest one.
                    progressDialog = new ProgressDialog(this);//创建进度条
                    progressDialog.setMessage("加载中请稍等...");
                    progressDialog.show();//显示进度条
                    getData();
                }else{
                    Toast.makeText(Priv_ConsultationActivity.this,"请输入姓名和手机号码",Toast.LENGTH_SHORT).show();
                }
                break;
            // android.intent.action.CALL dials immediately instead of opening the dialer, so the
            // app needs the CALL_PHONE permission.
            case R.id.privdh:Intent intentdh=new Intent("android.intent.action.CALL",Uri.parse("tel:4001234567"));
                startActivity(intentdh);
                break;
        }
    }
    public void getData(){
        RequestParams params=new RequestParams();
        params.add("key",key);
        params.add("name",name);
        params.add("phone",phone);
        params.add("content",content);
        HttpClient.getUrl(Urls.ADD_APPLYFOR,params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.v("demo","responseA= "+response);
                super.onSuccess(statusCode, headers, response);
                try {
                    // Non-200 codes only dismiss the progress dialog, with no message. A response
                    // without "code" throws JSONException, which is printed.
                    if(response.getInt("code")==200){
                        dialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the code check so the progress dialog closes on both success and
                // error codes.
                progressDialog.dismiss();
            }

            // Called when the failure body is not JSON; the overload below handles a JSON error
            // body. Both react the same way.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(Priv_ConsultationActivity.this,"提交失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Toast.makeText(Priv_ConsultationActivity.this,"提交失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Confirmation dialog with a custom layout. The negative button only dismisses it, and the
     * positive button opens MainActivity with the "onekey" extra before dismissing.
     */
    private void dialog(){
        LayoutInflater inflater2=getLayoutInflater();
        View layout2=inflater2.inflate(R.layout.priv_dialog,null);
        Button btn_true=(Button)layout2.findViewById(R.id.btn_true);
        final Dialog dialog2=new Dialog(Priv_ConsultationActivity.this,R.style.dialog);
        layout2.findViewById(R.id.btn_false).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentac=new Intent(Priv_ConsultationActivity.this, MainActivity.class);
                intentac.putExtra("onekey","001");
                startActivity(intentac);
                dialog2.dismiss();
            }
        });
        dialog2.setContentView(layout2);
        Window dialogWindow2 = dialog2.getWindow();
        WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
        Display d2 = getWindowManager().getDefaultDisplay();
        // The width is 75% of the display, truncated to int; for example, 1080 px gives 810 px.
        lp2.width = (int) (d2.getWidth() * 0.75);
        dialogWindow2.setGravity(Gravity.CENTER);
        dialogWindow2.setAttributes(lp2);
        dialog2.show();
    }
}
