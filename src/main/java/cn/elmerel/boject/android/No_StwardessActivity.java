/*
 * First step of the stewardess sign-up. The user picks a photo, which onActivityResult uploads at
 * once to get an img_id, and fills seven text fields. next_step goes on only when every field is
 * non-blank and img_id is set, then passes the trimmed values and img_id as extras to
 * Stewardess_SpecialtyActivity. Nothing but the photo is sent to the server from this screen. The
 * stored key, read once in onCreate, goes into the upload URL's query string.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成为私人空乘, first step of the registration, for a member who is not a stewardess yet: her photo
 * (uploaded at once for its img_id) and profile, handed on to Stewardess_SpecialtyActivity.
 */
public class No_StwardessActivity extends Activity implements View.OnClickListener {
	private ImageView iv_back, iv_photo;
	private TextView tv_title;
	private EditText et_name, et_stature, et_time, et_age, et_native_place, et_constellatory, et_esidenta;
	private Button next_step;
	private ProgressDialog progressDialog;
	/**
	 * img_id stays null until an upload answers with a code other than 700. A later pick replaces
	 * it, and a failed upload leaves the earlier value in place.
	 */
	private String key, img_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_stwardess_activity);
		SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
		key = sp.getString("key", "");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("私人空乘");
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		et_name = (EditText) findViewById(R.id.et_name);
		et_stature = (EditText) findViewById(R.id.et_stature);
		et_time = (EditText) findViewById(R.id.et_time);
		et_age = (EditText) findViewById(R.id.et_age);
		et_native_place = (EditText) findViewById(R.id.et_native_place);
		et_constellatory = (EditText) findViewById(R.id.et_constellatory);
		et_esidenta = (EditText) findViewById(R.id.et_esidenta);
		next_step = (Button) findViewById(R.id.next_step);
		iv_back.setOnClickListener(this);
		iv_photo.setOnClickListener(this);
		next_step.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_photo:
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setType("image/*");
			startActivityForResult(pick, 1);
			break;
		case R.id.next_step:
			// Fields are checked in array order, and the first blank one is named through its
			// hint. With name and age both blank, only the name field's hint is reported.
			EditText[] fields = { et_name, et_stature, et_time, et_age, et_native_place, et_constellatory, et_esidenta };
			for (EditText field : fields) {
				if (field.getText().toString().trim().equals("")) {
					Toast.makeText(this, "请填写" + field.getHint(), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// The photo is checked only after all seven fields pass.
			if (img_id == null) {
				Toast.makeText(this, "请上传本人照片", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(No_StwardessActivity.this, Stewardess_SpecialtyActivity.class);
			intent.putExtra("img_id", img_id);
			intent.putExtra("name", et_name.getText().toString().trim());
			intent.putExtra("stature", et_stature.getText().toString().trim());
			intent.putExtra("time", et_time.getText().toString().trim());
			intent.putExtra("age", et_age.getText().toString().trim());
			intent.putExtra("native_place", et_native_place.getText().toString().trim());
			intent.putExtra("constellatory", et_constellatory.getText().toString().trim());
			intent.putExtra("esidenta", et_esidenta.getText().toString().trim());
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns here and keeps the previous preview and img_id.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
		// The preview is set before uploading, so it can show a photo whose upload later fails.
		iv_photo.setImageURI(data.getData());
		RequestParams params = new RequestParams();
		InputStream photo;
		try {
			photo = getContentResolver().openInputStream(data.getData());
			// The stream is sent under the field name "file[]" with the fixed file name photo.jpg,
			// whatever format was picked.
			params.put("file[]", photo, "photo.jpg");
		} catch (FileNotFoundException e) {
			Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
			return;
		}
		// A new dialog is made for each pick; both success and failure callbacks dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("上传中请稍等...");
		progressDialog.show();
		// The same upload address as the stewardess profile editor (Edit_DataActivity).
		HttpClient.getUrl("http://app-server.example/mobile/index.php?act=private_stewardess&op=my_imgexit&key=" + key, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				progressDialog.dismiss();
				try {
					// Only 700 is treated specially. Any other code counts as success when
					// datas.img_id is present, and a response without it throws and shows the
					// retry toast.
					if (response.getInt("code") == 700) {
						Toast.makeText(No_StwardessActivity.this, "请登录", Toast.LENGTH_SHORT).show();
						SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
						sp.edit().remove("key").commit();
						sp.edit().remove("password").commit();
						startActivity(new Intent(No_StwardessActivity.this, LoginUserActivity.class));
					} else {
						// Stored for next_step, which refuses to continue while this is still
						// null.
						img_id = response.getJSONObject("datas").getString("img_id");
					}
				} catch (JSONException e) {
					Toast.makeText(No_StwardessActivity.this, "上传图片失败，请重新选择", Toast.LENGTH_SHORT).show();
				}
			}

			// The library calls this overload when the error body is plain text, and the one below
			// when it parses as JSON. Both close the dialog and show the same message.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				progressDialog.dismiss();
				Toast.makeText(No_StwardessActivity.this, "上传图片失败，请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				progressDialog.dismiss();
				Toast.makeText(No_StwardessActivity.this, "上传图片失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
		// The multipart body has read the photo in full by now.
		try {
			photo.close();
		} catch (IOException ignored) {
		}
	}
}
