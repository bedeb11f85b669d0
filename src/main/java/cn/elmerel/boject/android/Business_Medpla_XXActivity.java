/*
 * Shows one item's detail screen: onCreate shows a progress dialog, reads the "PDXX" extra as the
 * item id and calls Get_Det. Get_Det fetches the details on a worker thread and posts the JSON to
 * handleMessage, which sets the title and loads a banner image from a fixed URL prefix plus the
 * "name_img" value.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Business_Medpla_XXActivity extends Activity implements Callback {
	private ProgressDialog progressDialog;
	private FristInterface frist=new  FristInterface();
	private Handler handler=new Handler(this);
	private String ID;
	private ArrayList<Query_bin> jso;
	private TextView title;
	private ImageView iv_image;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		setContentView(R.layout.activity_business_medpla_xx);
		title = (TextView) findViewById(R.id.title);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		// Null if the starting Intent has no "PDXX" extra; it is passed to get_det as is.
		ID=getIntent().getStringExtra("PDXX");
		Get_Det();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Dismissed before the null check, so the dialog closes for any response.
			progressDialog.dismiss();
			JSONObject Js = (JSONObject) msg.obj;
			if (Js != null) {
				try {
					if (Js.getInt("code") == 200) {
						// "datas" arrives as a string and is parsed again into an object; a
						// missing title or name_img gives an empty string.
						JSONObject object = new JSONObject(Js.getString("datas"));
						title.setText(object.optString("title"));
						Glide.with(this).load("http://img.airline.example/data/upload/plane/banner/1/" + object.optString("name_img")).centerCrop().into(iv_image);
					} else {
						// A JSONException here is only printed, so the screen shows no message
						// when a key is missing.
						Toast.makeText(this,Js.getString("msg"),0).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		return false;
	}

	/**
	 * 商品详情接口
	 */
	public void Get_Det(){
		new Thread(){
			public void run() {
				super.run();
				JSONObject jsonObject = frist.get_det(ID);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
				// Logged after the message is posted, so the UI update may already have run.
				Log.v("demo", "jsonObject="+jsonObject);
			};
		}.start();
	}
}
