/*
 * Last step of a housekeeper application: collects two images from the gallery and submits them
 * with the application. keeperid arrives as an intent extra and key comes from the "lanbj"
 * preferences. Each image view starts a gallery pick whose request code says which slot of photos
 * the result fills. Submit is refused until both slots hold a Uri. upload then opens both images
 * as streams and posts them with key and keeperid as multipart fields. On code 200 it opens
 * ApplicationManagerThreeActivity with the same id and finishes, and code 700 clears the stored
 * session and opens the login screen.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管家申请, last step: the applicant picks an ID card photo and a business card photo, uploads
 * them with the application (keeperid), and on success reaches ApplicationManagerThreeActivity.
 */
public class Photo_UploadActivity extends Activity implements View.OnClickListener {
	private ImageView iv_back, iv_idcard, iv_card;
	private TextView tv_title;
	private Button btn_submit;
	private ProgressDialog progressDialog;
	/**
	 * keeperid is the application being completed and is passed on as "id" after success; key is
	 * the session key.
	 */
	private String key, keeperid;
	/** The picked photos: [0] ID card (request 1), [1] business card (request 2). */
	private Uri[] photos = new Uri[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_upload_activity);
		SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
		key = sp.getString("key", "");
		keeperid = getIntent().getStringExtra("keeperid");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("管家申请");
		iv_idcard = (ImageView) findViewById(R.id.iv_idcard);
		iv_card = (ImageView) findViewById(R.id.iv_card);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		iv_back.setOnClickListener(this);
		iv_idcard.setOnClickListener(this);
		iv_card.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_idcard:
			// Request codes 1 and 2 are the slot index plus one, which onActivityResult relies on.
			pick(1);
			break;
		case R.id.iv_card:
			pick(2);
			break;
		case R.id.btn_submit:
			// Checked here because upload opens both Uris without further null checks.
			if (photos[0] == null || photos[1] == null) {
				Toast.makeText(this, "请上传身份证和名片照片", Toast.LENGTH_SHORT).show();
				return;
			}
			upload();
			break;
		}
	}

	private void pick(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// The MIME filter limits the picker to images; the chosen Uri comes back in
		// onActivityResult.
		intent.setType("image/*");
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one without a Uri, returns early and keeps any photo chosen before.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
		// Request 1 fills photos[0] and request 2 fills photos[1]; picking again replaces the
		// earlier Uri.
		photos[requestCode - 1] = data.getData();
		(requestCode == 1 ? iv_idcard : iv_card).setImageURI(data.getData());
	}

	private void upload() {
		RequestParams params = new RequestParams();
		// The text fields go in the same RequestParams as the files, so one request carries the
		// whole submission.
		params.put("key", key);
		params.put("keeperid", keeperid);
		InputStream idcardStream = null;
		InputStream cardStream;
		try {
			// The ID card stream is opened first; if opening the second one fails, the catch
			// closes this one.
			idcardStream = getContentResolver().openInputStream(photos[0]);
			params.put("idcard_img", idcardStream, "idcard.jpg");
			cardStream = getContentResolver().openInputStream(photos[1]);
			params.put("card_img", cardStream, "card.jpg");
		} catch (FileNotFoundException e) {
			if (idcardStream != null) {
				try {
					idcardStream.close();
				} catch (IOException ignored) {
				}
			}
			// After a failed open no dialog has been shown and no request is sent, so the user can
			// pick again.
			Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("上传中请稍等...");
		progressDialog.show();
		HttpClient.getUrl(Urls.APPLY_FOR_THE_HOUSEKEEPER, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				progressDialog.dismiss();
				try {
					// getInt throws when "code" is absent, and the catch only logs it, so the user
					// then sees the dialog close with no message.
					if (response.getInt("code") == 200) {
						Intent intent = new Intent(Photo_UploadActivity.this, ApplicationManagerThreeActivity.class);
						intent.putExtra("id", keeperid);
						startActivity(intent);
						// Finishing here takes the upload step off the back stack, so Back from
						// the next screen does not return to it.
						finish();
					} else if (response.getInt("code") == 700) {
						Toast.makeText(Photo_UploadActivity.this, "请登录", Toast.LENGTH_SHORT).show();
						SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
						// Both entries are removed so the login screen starts without the old
						// session; this activity is not finished.
						sp.edit().remove("key").commit();
						sp.edit().remove("password").commit();
						startActivity(new Intent(Photo_UploadActivity.this, LoginUserActivity.class));
					} else {
						Toast.makeText(Photo_UploadActivity.this, response.getJSONObject("datas").optString("error"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				progressDialog.dismiss();
				Toast.makeText(Photo_UploadActivity.this, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				progressDialog.dismiss();
				Toast.makeText(Photo_UploadActivity.this, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
		// The multipart body has read both photos in full by now.
		try {
			idcardStream.close();
			cardStream.close();
		} catch (IOException ignored) {
		}
	}
}
