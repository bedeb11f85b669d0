/*
 * Loads and shows one gift's name, price and image, using the gift id that the list screen passes
 * as the "id_priv" extra. onCreate reads the stored "key" preference and the id, shows a progress
 * dialog and starts Get_Gift. Get_Gift calls FristInterface.get_details on a background thread and
 * posts the result to the Handler. handleMessage then fills the views on the UI thread, and the
 * back icon just finishes the activity.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public class Me_Meguft_detaulsActivity extends Activity implements
		Handler.Callback, View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private ImageView meguft_image;
	private TextView meguft_name;
	private TextView meguft_money;
	private TextView meguft_xx;
	private FristInterface frist = new FristInterface();
	private Handler handler = new Handler(this);
	private ProgressDialog progressDialog;
	private JSONObject object;
	private String id_priv;
	private JSONObject objecta;

	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs_userid = this.getSharedPreferences("lanbj",
				MODE_PRIVATE);
		key = prefs_userid.getString("key", "");
		id_priv = getIntent().getStringExtra("id_priv");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		setContentView(R.layout.activity_me_meguft_detauls);
		tv_title = (TextView) findViewById(R.id.tv_title);
		meguft_image = (ImageView) findViewById(R.id.meguft_image);
		iv_back = (ImageView) findViewById(R.id.iv_back);

		meguft_name = (TextView) findViewById(R.id.meguft_name);
		meguft_money = (TextView) findViewById(R.id.meguft_money);
		meguft_xx = (TextView) findViewById(R.id.meguft_xx);
		tv_title.setText("礼品详细");
		iv_back.setOnClickListener(this);
		// 发起请求获数据
		Get_Gift();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取详情数据
	 */
	public void Get_Gift() {

		new Thread() {
			public void run() {

				super.run();
				// 用于保存json异步解析的数据
				JSONObject jsonObject = frist.get_details(key, id_priv);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);

				Log.v("demo", "jsonObject=" + jsonObject);

			}

		}.start();

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			JSONObject Js = (JSONObject) msg.obj;
			// Dismissed for any response, so a null result leaves an empty detail screen without a
			// message.
			progressDialog.dismiss();
			if (Js != null) {
				try {
					// 取出datas里面的值
					String json_array = Js.getString("datas");
					if (Js.getInt("code") == 200) {

						// "datas" holds JSON text that is parsed again, and its list_gift value is
						// read as text and parsed once more. getString returns a nested object's
						// JSON text, so this works whether list_gift is a string or an object.
						object = new JSONObject(json_array);
						String json_arraya = object.getString("list_gift");
						objecta = new JSONObject(json_arraya);
						meguft_name.setText(objecta.optString("gift_name"));
						meguft_money.setText("￥"
								+ objecta.optString("gift_price"));
						// Inside handleMessage, this is the activity, so the Glide request is tied
						// to the activity's lifecycle.
						Glide.with(this)
								.load(objecta.optString("gift_longimage"))
								.centerCrop().into(meguft_image);
					}

				} catch (JSONException e) {

					e.printStackTrace();
					// Shown only when parsing throws; a non-200 code leaves the fields blank with
					// no toast.
					Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
				}

			}
			break;
		}

		return false;
	}

}
