/*
 * Shows one credit standing fetched by its aut_id, and lets the member pick a photo from the
 * gallery and submit it for that standing. getData asks Urls.PROMPT_APPLY for the standing and
 * maps the reply's datas onto PromptApplyData through JsonTool. A picked image is decoded into the
 * photo field. Submitting without a photo is refused; with one, a progress dialog is shown and
 * frist.add_standing_member is called on a new thread with the photo encoded by bitmaptoString.
 * The returned JSON is posted to handler, and handleMessage closes the dialog and acts on the
 * reply's code.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.PromptApplyData;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员认证, one credit standing (Bundle "aut_id"): shows it, and sends the member's photo proving
 * it for review.
 */
public class Add_HuiJiActivity extends Activity implements View.OnClickListener, Handler.Callback {
	private ImageView iv_back, iv_credit, iv_photo;
	private TextView tv_title, tv_credit_name, tv_dept;
	private Button btn_submit;
	private ProgressDialog progressDialog;
	private FristInterface frist = new FristInterface();
	/**
	 * The handler is created while the activity is being constructed on the main thread, so
	 * handleMessage runs there and may touch views and the dialog.
	 */
	private Handler handler = new Handler(this);
	private String key, aut_id;
	/**
	 * Stays null until a pick succeeds. Submit checks it to decide whether anything can be sent.
	 */
	private Bitmap photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_huiji_activity);
		SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
		key = sp.getString("key", "");
		// getExtras() returns null when the intent carries no extras, which would throw here
		// before any view is set up. The caller must therefore pass "aut_id".
		aut_id = getIntent().getExtras().getString("aut_id");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("会员认证");
		iv_credit = (ImageView) findViewById(R.id.iv_credit);
		tv_credit_name = (TextView) findViewById(R.id.tv_credit_name);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		iv_back.setOnClickListener(this);
		iv_photo.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_photo:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			// onActivityResult does not check request code 1, so any OK result that carries a URI
			// is taken as the picked image.
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_submit:
			if (photo == null) {
				Toast.makeText(this, "请上传认证照片", Toast.LENGTH_SHORT).show();
				return;
			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("提交中请稍等...");
			progressDialog.show();
			// The call and the encoding of the photo run off the main thread. Only the resulting
			// JSONObject crosses back, as msg.obj with what = 1.
			new Thread() {
				public void run() {
					JSONObject json = frist.add_standing_member("1", aut_id, key, frist.bitmaptoString(photo));
					Message msg = new Message();
					msg.what = 1;
					msg.obj = json;
					handler.sendMessage(msg);
				}
			}.start();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result with no URI, leaves any earlier photo and preview in
		// place.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(data.getData());
			// decodeStream returns null for data it cannot decode. photo then becomes null, and
			// the next submit is refused as if nothing had been picked.
			photo = BitmapFactory.decodeStream(in);
			iv_photo.setImageBitmap(photo);
		} catch (FileNotFoundException e) {
			Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void getData() {
		RequestParams params = new RequestParams();
		params.add("id", aut_id);
		HttpClient.getUrl(Urls.PROMPT_APPLY, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// optInt gives 0 when code is missing, so such a reply is ignored. datas is mapped
				// by matching its key names to PromptApplyData's fields.
				if (response.optInt("code") == 200) {
					PromptApplyData data = JsonTool.getInstance().handle(response.optJSONObject("datas"), PromptApplyData.class);
					tv_credit_name.setText(data.getCredit_name());
					tv_dept.setText(data.getCredit_belong_dept());
					Glide.with(Add_HuiJiActivity.this).load(data.getCredit_img()).into(iv_credit);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is dismissed first so that every reply, including a null one, ends the wait.
		progressDialog.dismiss();
		JSONObject Js = (JSONObject) msg.obj;
		// A null result from add_standing_member is reported as a network failure and the screen
		// stays open.
		if (Js == null) {
			Toast.makeText(this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
			return false;
		}
		try {
			if (Js.getInt("code") == 200) {
				Toast.makeText(this, "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
				finish();
			} else if (Js.getInt("code") == 700) {
				Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
				SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
				sp.edit().remove("key").commit();
				sp.edit().remove("password").commit();
				startActivity(new Intent(this, LoginUserActivity.class));
			} else {
				// Other codes show datas.error. If datas is missing, getJSONObject throws; the
				// catch below only logs it, so no message appears.
				Toast.makeText(this, Js.getJSONObject("datas").optString("error"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returning false lets the Handler call its own handleMessage as well; for a plain Handler
		// that does nothing.
		return false;
	}
}
