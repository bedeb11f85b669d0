/*
 * Shows one promoted product, named by the "id" extra, and links to its plane's detail screen.
 * onCreate reads key and the optional "id_frist" extra, shows a loading dialog and calls getData.
 * getData fills the name, route, price, commission, description and image from
 * PROMOTED_PRODUCTS_DETAILS. When no id_frist came in, the reply's plane_id fills it, so the
 * button's target comes either from the caller or from the loaded product. Code 700 clears the
 * stored session and opens the login screen.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广产品详情: one product the housekeeper promotes (extra id), with its route, price and the
 * commission it earns. "查看航班" opens the plane (id_frist, or the product's plane_id).
 */
public class PromotedDetailsActivity extends Activity implements View.OnClickListener {
	private ImageView iv_back, iv_image;
	private TextView tv_title, tv_name, tv_route, tv_price, tv_commission, tv_desc;
	private Button btn_details;
	private ProgressDialog progressDialog;
	/**
	 * id_frist may be null on entry and is then set from the reply.
	 */
	private String key, id, id_frist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promoted_details_activity);
		SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
		key = sp.getString("key", "");
		id = getIntent().getStringExtra("id");
		id_frist = getIntent().getStringExtra("id_frist");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("产品详情");
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_route = (TextView) findViewById(R.id.tv_route);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_commission = (TextView) findViewById(R.id.tv_commission);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		btn_details = (Button) findViewById(R.id.btn_details);
		iv_back.setOnClickListener(this);
		btn_details.setOnClickListener(this);
		// Shown before the request starts; onSuccess and the string failure overload dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_details:
			// Passes id_frist, and "decide" set to "4", in a Bundle to House_detailsActivity.
			Intent intent = new Intent(PromotedDetailsActivity.this, House_detailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id_frist", id_frist);
			bundle.putString("decide", "4");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	public void getData() {
		// The URL takes the product id first and the session key second.
		HttpClient.getUrl(String.format(Urls.PROMOTED_PRODUCTS_DETAILS, id, key), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				progressDialog.dismiss();
				try {
					if (response.getInt("code") == 200) {
						JSONObject datas = response.getJSONObject("datas");
						tv_name.setText(datas.optString("extension_title"));
						// For example, start city A and end city B render as "A 一 B".
						tv_route.setText(datas.optString("plane_startcity") + " 一 " + datas.optString("plane_endcity"));
						// The price is shown as the server's string after a "￥" sign, with no
						// number formatting.
						tv_price.setText("￥" + datas.optString("plane_price"));
						tv_commission.setText("佣金：￥" + datas.optString("commission"));
						tv_desc.setText(datas.optString("product_desc"));
						// The image URL is the fixed public base joined directly with small_image,
						// so small_image must be a path relative to that base.
						Glide.with(PromotedDetailsActivity.this).load(Urls.HOUSEKEEPER_PRODUCT_IMAGE_PUBLIC + datas.optString("small_image")).into(iv_image);
						// An id_frist from the intent is kept; plane_id is used only when none
						// came in, and it becomes "" when the reply lacks it.
						if (id_frist == null) {
							id_frist = datas.optString("plane_id");
						}
					} else if (response.getInt("code") == 700) {
						Toast.makeText(PromotedDetailsActivity.this, "请登录", Toast.LENGTH_SHORT).show();
						SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
						sp.edit().remove("key").commit();
						sp.edit().remove("password").commit();
						startActivity(new Intent(PromotedDetailsActivity.this, LoginUserActivity.class));
					} else {
						// Any code other than 200 or 700 shows datas.error; a missing datas object
						// throws and is only logged.
						Toast.makeText(PromotedDetailsActivity.this, response.getJSONObject("datas").optString("error"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				progressDialog.dismiss();
			}
		});
	}
}
