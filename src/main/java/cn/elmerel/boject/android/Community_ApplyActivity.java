/*
 * Shows the details of one application, identified by the "apply_id" intent extra, and lets the
 * user withdraw it. Each network call runs on its own background thread and posts the JSON reply
 * to the handler. The handler runs handleMessage on the main thread: what 1 carries the detail
 * reply and what 2 carries the withdrawal reply. The progress dialog shown in onCreate is
 * dismissed when a reply is handled.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Community_ApplyActivity extends Activity implements View.OnClickListener, Handler.Callback {
	private ImageView iv_back;
	private TextView tv_title,apply_data,apply_head;
	private Button apply_but;
	private FristInterface frist=new FristInterface();
	private String apply_id;
	private JSONObject object;
	//进度条
	private ProgressDialog progressDialog;
	//异步
	private Handler handler=new Handler(this);
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//线程加载
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		setContentView(R.layout.activity_community_apply);
		//初始化控件
		//获取上一个Activity的ID
		apply_id=getIntent().getStringExtra("apply_id");
		iv_back = (ImageView)this.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView)this.findViewById(R.id.tv_title);
		apply_data=(TextView)findViewById(R.id.apply_data);
		apply_head=(TextView) findViewById(R.id.apply_head);
		apply_but=(Button) findViewById(R.id.apply_but);
		//设置标题
		tv_title.setText("申请详情");
		//撤销申请点击
		apply_but.setOnClickListener(this);
		//调用网络请求方法
		get_one_activity();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.apply_but:
			revocation_activity();
			break;
		}
		
	}
	//撤销申请请求
	public void revocation_activity(){
		new Thread(){
			public void run() {
				super.run();
				String type="1";
				// The reply, or null, travels in msg.obj, and handleMessage treats null as a
				// failed request.
				JSONObject jsonObject=frist.revocation_activity(apply_id,type);
				Message msg=new Message();
				msg.what=2;
				msg.obj=jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}
	//活动详情请求
	public void get_one_activity(){
		new Thread(){
			public void run() {
				super.run();
				String type="1";
				JSONObject jsonObject=frist.get_one_activity(apply_id,type);
				Message msg=new Message();
				msg.what=1;
				msg.obj=jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}
	//数据解析
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		// Parses the "result" text and reads its "actitivy" entry as nested JSON text, then fills
		// the header with act_desc and the date line with act_start_time. optString gives an empty
		// string for missing keys. Because it touches views it must run on the main thread, as it
		// does from handleMessage. The list is never assigned, so the method returns null.
		ArrayList<Query_bin> citys = null;
		object = new JSONObject(res);
		String activity=object.getString("actitivy");
		JSONObject jsonObject = new JSONObject(activity);
		apply_head.setText(jsonObject.optString("act_desc"));
		apply_data.setText(jsonObject.optString("act_start_time"));
		return citys;
	}
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				JSONObject Js = (JSONObject)msg.obj;
				progressDialog.dismiss();
				if(Js==null){
					Toast.makeText(Community_ApplyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}else{
				try {
					// "result" is read before the code is checked, so a reply without it throws
					// JSONException and neither branch runs.
					String json_array=Js.getString("result");
					if (Js.getInt("code")==200) {
						getServices(json_array);
					} else { 
						
						Toast.makeText(Community_ApplyActivity.this, Js.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}
				break;
			case 2:
				JSONObject response = (JSONObject)msg.obj;
				// In this case the dialog is dismissed only when the reply is non-null.
				if(response!= null){
				progressDialog.dismiss();
				try {
					if (response.getInt("code")==200) {
						String json1=response.getString("result");
						// Here "result" is read as a nested object, and its "suss" string decides
						// the outcome: any value other than "false" counts as success and closes
						// the screen.
						JSONObject calculus=response.getJSONObject("result");
						String suss=calculus.getString("suss");
						if ("false".equals(suss)) {
							Toast.makeText(Community_ApplyActivity.this, "撤销申请失败", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(Community_ApplyActivity.this, "撤销申请成功", Toast.LENGTH_SHORT).show();
							finish();
						}
					}else { 
						Toast.makeText(Community_ApplyActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}
				break;
			}
			// Returning false also lets the Handler's own handleMessage run, which does nothing
			// for a plain Handler.
			return false;
		}
	
}
