/*
 * Confirms that an application was made and lets the user close the page or withdraw the
 * application. Tapping the withdraw text builds a dialog whose two buttons are routed back into
 * the same onClick. Confirming sends a withdraw request with the stored session key and the id
 * from the intent, then closes the page without waiting for the reply.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 申请管家成功页面
 */
public class ApplicationManagerThreeActivity extends Activity implements OnClickListener{

	private ImageView iv_back;
	private TextView tv_title;
	private Button btn_sure;
	private TextView tv_recall;
	/**
	 * Created anew on each tap of tv_recall. The cancel case uses it, and that button only exists
	 * inside a dialog already shown.
	 */
	private Dialog dialog;
	private String key,id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application_manager_three_activity);

		SharedPreferences sp = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
		key = sp.getString("key", "");
		
		// Read from the "id" extra. It is null when the starter supplied none, and is sent as
		// "keeperid".
		id = getIntent().getStringExtra("id");
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("管家申请");
		
		tv_recall = (TextView) findViewById(R.id.tv_recall);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		
		iv_back.setOnClickListener(this);
		tv_recall.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_recall:
			// No parent is given, so the dialog sets the view's size through its own content view.
			View dialogView = getLayoutInflater().inflate(R.layout.constant_dialog, null);
			
			TextView tv_con = (TextView) dialogView.findViewById(R.id.tv_con);
			tv_con.setText("尊敬的阁下");
			tv_con.setTextColor(getResources().getColor(R.color.black));
			tv_con.setTextSize(16);
			
			TextView tv_mag = (TextView) dialogView.findViewById(R.id.tv_mag);
			tv_mag.setText("您已申请管家服务，是否撤销申请?");
			
			Button btn_false = (Button) dialogView.findViewById(R.id.btn_false);
			btn_false.setTextColor(getResources().getColor(R.color.blue_main));
			
			Button btn_true = (Button) dialogView.findViewById(R.id.btn_true);
			btn_true.setText("确定");
			btn_true.setTextColor(getResources().getColor(R.color.blue_main));
			
			// The dialog buttons share this listener, so their ids are handled by the btn_false
			// and btn_true cases below.
			btn_false.setOnClickListener(this);
			btn_true.setOnClickListener(this);
			
			dialog = new Dialog(ApplicationManagerThreeActivity.this,R.style.dialog);
			dialog.setContentView(dialogView);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			@SuppressWarnings("deprecation")
			Display display = getWindowManager().getDefaultDisplay();
			// The dialog takes 75% of the display width, for example 810 px on a 1080 px screen.
			params.width = (int) (display.getWidth() * 0.75);
			window.setGravity(Gravity.CENTER);  
			window.setAttributes(params);  
			dialog.show();
			break;
		case R.id.btn_false:
			dialog.dismiss();
			break;
		case R.id.btn_true:
			// The request is queued before finish and runs on its own; its reply is not shown to
			// the user.
			reCall();
			finish();
			break;
		case R.id.btn_sure:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void reCall(){
		RequestParams params = new RequestParams();
		params.add("key", key);
		params.add("keeperid", id);
		// Both handlers only pass through to the superclass, so the outcome of the withdraw
		// request has no effect on the screen.
		HttpClient.getUrl(Urls.RECALL_HOUSEKEEPER, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
}
