/*
 * Collects a passenger's name, document type and document number, then saves them with a GET
 * request built from a URL template. onCreate reads the id, PD_ZX and PDME extras and the stored
 * key. When PD_ZX is "2", numtyp fills the fields from further extras. Tapping rl_type opens
 * DocumentTypeActivity, and the name it returns becomes the type label. Tapping tv_finish calls
 * getData, which maps that label to a numeric code and sends an add request when id is null or an
 * edit request otherwise.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 添加乘机人信息
 */
public class AddPersonActivity extends Activity implements View.OnClickListener {


    private ImageView iv_back;
    private TextView tv_title;
    private RelativeLayout rl_type;
    private TextView tv_finish;
    private TextView tv_types;
    private EditText et_name;
    private EditText et_typename;
    /**
     * Read once in onCreate from the "lanbj" preferences and sent as the last format argument of
     * both requests.
     */
    private String key;
    /**
     * Null selects the add request in getData; any other value selects the edit request and is
     * sent with it.
     */
    private String id;
    /**
     * Only "2" triggers prefilling through numtyp; any other value, including null, leaves the
     * fields empty.
     */
    private String PD_ZX;
    /**
     * With "1", a valid tv_finish tap opens CommonInfoActivity and passes PDME on; otherwise the
     * screen finishes.
     */
    private String PDME;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_person_activity);
        id = getIntent().getStringExtra("id");
        PD_ZX = getIntent().getStringExtra("PD_ZX");
        PDME=getIntent().getStringExtra("PDME");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("乘机人信息");
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setVisibility(View.VISIBLE);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        tv_types = (TextView) findViewById(R.id.tv_types);
        et_name = (EditText) findViewById(R.id.et_name);
        et_typename = (EditText) findViewById(R.id.et_typename);
        key = getSharedPreferences("lanbj", Context.MODE_PRIVATE).getString("key", "");

        iv_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        rl_type.setOnClickListener(this);
        // Prefilling runs after the view lookups above because numtyp writes into et_name,
        // et_typename and tv_types.
        if ("2".equals(PD_ZX)){
            numtyp();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish:
                String name = et_name.getText().toString();
                String sfz = et_typename.getText().toString();
                // Both text fields must be non-empty, but the document type is not checked here,
                // so an unmatched label reaches getData with an empty type code.
                if (!name.equals("") && !sfz.equals("")) {
                    if ("1".equals(PDME)){
                        // getData only starts an asynchronous request, so the next screen opens
                        // before the server answers and any failure shows up later as a toast.
                        getData();
                        Intent intent=new Intent(AddPersonActivity.this,CommonInfoActivity.class);
                        intent.putExtra("PDME",PDME);
                        startActivity(intent);
                    }else{
                        // Finishing right away is why the failure toasts in getData use the
                        // application context rather than this activity.
                        getData();
                        finish();
                    }

                } else {
                    Toast.makeText(AddPersonActivity.this, "请输入名称和相关证件号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_type:
                Intent intent = new Intent(this, DocumentTypeActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent sets the label, whatever its request or result code; coming back
        // without data leaves the label unchanged.
        if (data!=null){
            String name = data.getStringExtra("name");
            tv_types.setText(name);
        }

    }

    public void getData(){
        // The label's text is used as is, so it must match one of the eight strings below exactly.
        String PD=(String) tv_types.getText();
        String type="";
        String name = String.valueOf(et_name.getText());
        String number = String.valueOf(et_typename.getText());
        // The shown label is turned back into its code, e.g. "护照" gives "2". These eight labels are
        // the ones DocumentTypeActivity offers and numtyp writes, and the codes the ones
        // ChoosePersonActivity reads. Any other label leaves type empty.
        if (PD.equals("身份证")){
            type= String.valueOf(1);
        }
        if (PD.equals("护照")){
            type= String.valueOf(2);
        }
        if (PD.equals("台胞证")){
            type= String.valueOf(3);
        }
        if (PD.equals("回乡证")){
            type= String.valueOf(4);
        }
        if (PD.equals("军官证")){
            type= String.valueOf(5);
        }
        if (PD.equals("港澳通行证")){
            type= String.valueOf(6);
        }
        if (PD.equals("户口簿")){
            type= String.valueOf(7);
        }
        if (PD.equals("出生证明")){
            type= String.valueOf(8);
        }
        // The format arguments must follow each template's placeholder order; for edits, id sits
        // between the number and the key.
        if (id==null){
            HttpClient.getUrl(String.format(Urls.ADD_COMMON_INFO, name,type, number,key), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    // The toast can still appear after the activity has finished, because it uses
                    // the application context.
                    Toast.makeText(getApplicationContext(), "乘机人保存失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Toast.makeText(getApplicationContext(), "乘机人保存失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            HttpClient.getUrl(String.format(Urls.EDITOR_COMMON_INFO, name,type, number,id, key), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Toast.makeText(getApplicationContext(), "乘机人保存失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Toast.makeText(getApplicationContext(), "乘机人保存失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void numtyp(){
        // Codes "1" to "8" map to labels in the same order that getData maps them back; for
        // example, "5" becomes "军官证" and is saved again as "5".
        String PD=getIntent().getStringExtra("numtyp");
        String  DB="";
        if (PD.equals("1")){
            DB="身份证";
        }else if (PD.equals("2")){
            DB="护照";
        }else if (PD.equals("3")){
            DB="台胞证";

        }else if (PD.equals("4")){
            DB="回乡证";

        }else if (PD.equals("5")){
            DB="军官证";

        }else if (PD.equals("6")){
            DB="港澳通行证";

        }else if (PD.equals("7")){
            DB="户口簿";

        }else if (PD.equals("8")){
            DB="出生证明";

        }
        // Name and cert come straight from the extras and are filled even when an unknown code
        // leaves the type label empty.
        et_name.setText(getIntent().getStringExtra("name"));
        et_typename.setText(getIntent().getStringExtra("cert"));
        tv_types.setText(DB);
    }
}
