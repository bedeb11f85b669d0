/*
 * Settings screen that opens the profile, password, agreement, feedback and about pages, clears
 * the image cache, offers a call dialog and logs the user out. On creation it reads the app's own
 * versionName and starts a thread that asks FristInterface for the server's current version. The
 * result comes back as message 1 to handleMessage on the main thread, which parses both versions
 * as doubles into vs and vsn. The update row reads those fields, so it offers an update only after
 * that reply has arrived. Logout removes the saved login keys from the "lanbj" preferences and
 * opens the login page.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.utils.UpdateManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUpActivity extends Activity implements OnClickListener,
		Callback {
	private ImageView iv_back;// 返回按钮
	private TextView tv_title;// 标题
	private RelativeLayout rl_perdata;// 个人资料
	private RelativeLayout rl_clearch;// 清除缓存
	private RelativeLayout rl_callme;// 联系我们
	private Button btn_exit;// 退出帐号
	private RelativeLayout rl_modifypwd;// 修改密码
	private RelativeLayout rl_useragt;// 用户协议
	private RelativeLayout rl_feedback;// 意见反馈
	private RelativeLayout rl_about;// 关于
	private FristInterface frist = new FristInterface();
	/**
	 * Created with this activity as its Callback while the activity is built on the main thread.
	 * Messages from the version thread are therefore handled there, where views may be updated.
	 */
	private Handler handler = new Handler(this);
	private ProgressDialog progressDialog;
	private JSONObject object;
	private TextView updatetext; // 版本信息显示
	private String versionName, text; // 版本名 和 版本信息
	private RelativeLayout update; // 更新
	private ImageView imageView2;
	private TextView tv_banben; // 是否有最新文本信息。
	/**
	 * Server version and installed version as numbers. Both stay 0 until handleMessage parses a
	 * reply, so until then the update row reports the app as current.
	 */
	double vs = 0, vsn = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(SetUpActivity.this);
		progressDialog.setMessage("加载中请稍等...");
		// Dismissed only in handleMessage, when the version reply arrives.
		progressDialog.show();
		setContentView(R.layout.setup_activity);

		iv_back = (ImageView) findViewById(R.id.iv_back);// 获取返回按钮

		tv_title = (TextView) findViewById(R.id.tv_title);// 设置标题
		tv_title.setText("设置");

		rl_perdata = (RelativeLayout) findViewById(R.id.rl_perdata);// 获取个人资料
		rl_clearch = (RelativeLayout) findViewById(R.id.rl_clearch);// 清除缓存
		rl_callme = (RelativeLayout) findViewById(R.id.rl_callme);// 联系我们

		btn_exit = (Button) findViewById(R.id.btn_exit);// 退出帐号

		rl_modifypwd = (RelativeLayout) findViewById(R.id.rl_modifypwd);// 修改密码
		rl_useragt = (RelativeLayout) findViewById(R.id.rl_useragt);// 用户协议
		rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);// 意见反馈
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);// 关于
		updatetext = (TextView) findViewById(R.id.updatetext);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		tv_banben = (TextView) findViewById(R.id.tv_banben);
		update = (RelativeLayout) findViewById(R.id.update);

		String pkName = this.getPackageName(); // 获取包名
		PackageInfo info = null;
		try {
			// Looks up this app's own package to get versionName, which is shown below and later
			// parsed as a number.
			info = this.getPackageManager().getPackageInfo(pkName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		versionName = info.versionName; // 获取版本名
		updatetext.setText("当前版本号V:" + versionName);

		update.setOnClickListener(this);
		rl_perdata.setOnClickListener(this);// 个人资料
		rl_clearch.setOnClickListener(this);// 清除缓存
		rl_callme.setOnClickListener(this);// 联系我们
		btn_exit.setOnClickListener(this);// 退出帐号
		rl_modifypwd.setOnClickListener(this);// 修改密码
		iv_back.setOnClickListener(this);// 返回
		rl_useragt.setOnClickListener(this);// 用户协议
		rl_feedback.setOnClickListener(this);// 意见反馈
		rl_about.setOnClickListener(this);// 关于

		// Started last, after every view is found, because its reply updates imageView2 and
		// tv_banben.
		Get_Current_Version();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_feedback:
			Intent intent1 = new Intent(SetUpActivity.this,
					FeedbackActivity.class);
			startActivity(intent1);
			break;
		case R.id.rl_clearch:
			// The images HBApplication's loader keeps, which the dialog below reports cleared
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.clean_dialog, null);
			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(layout);
			Window dialogWindow = dialog.getWindow();
			LayoutParams lp = dialogWindow.getAttributes();
			Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			// The dialog takes three quarters of the display width, e.g. 810 px on a 1080 px
			// screen, and is centred.
			lp.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕的0.75
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setAttributes(lp);
			dialog.show();

			layout.findViewById(R.id.btn_ture).setOnClickListener(
					new OnClickListener() {// 确定并关闭对话框
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			break;
		case R.id.rl_modifypwd:
			Intent intent2 = new Intent(SetUpActivity.this,
					ModifypwdActivity.class);
			startActivity(intent2);
			break;
		case R.id.rl_perdata:
			Intent intent3 = new Intent(SetUpActivity.this,
					PersonalDataActivity.class);
			startActivity(intent3);
			break;
		case R.id.rl_useragt:
			Intent intent4 = new Intent(SetUpActivity.this,
					UserAgreementActivity.class);
			startActivity(intent4);
			break;
		case R.id.update:
			// Compares the numbers stored by handleMessage. For example, server 1.2 against
			// installed 1.1 opens UpdateManager's notice dialog with the version_content text.
			if (vs > vsn) {
				UpdateManager manager = new UpdateManager(SetUpActivity.this);
				
				manager.showNoticeDialog(text);
				
			} else {
				Toast.makeText(SetUpActivity.this, "当前软件已经最新版本,无需更新",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.rl_about:
			Intent intent5 = new Intent(SetUpActivity.this,
					AboutActivity.class);
			startActivity(intent5);
			break;
		case R.id.rl_callme:

			LayoutInflater inflater1 = getLayoutInflater();
			View layout1 = inflater1.inflate(R.layout.constant_dialog, null);
			final Dialog dialog2 = new Dialog(this, R.style.dialog);
			dialog2.setContentView(layout1);
			Window dialogWindow2 = dialog2.getWindow();
			LayoutParams lp2 = dialogWindow2.getAttributes();
			Display d2 = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			lp2.width = (int) (d2.getWidth() * 0.75); // 宽度设置为屏幕的0.75
			dialogWindow2.setGravity(Gravity.CENTER);
			dialogWindow2.setAttributes(lp2);
			dialog2.show();
			Button btn_false = (Button) layout1.findViewById(R.id.btn_false);
			btn_false.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog2.dismiss();
				}
			});
			Button btn_true = (Button) layout1.findViewById(R.id.btn_true);
			btn_true.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly rather than opening the dialer, which
					// on Android needs the CALL_PHONE permission.
					Intent intent = new Intent(
							"android.intent.action.CALL",
							Uri.parse("tel:" + "4000000000"));
					startActivity(intent);
				}
			});
			break;
		case R.id.btn_exit:
			LayoutInflater inflater2 = getLayoutInflater();
			// The exit dialog reuses the contact layout, replacing its text and hiding tv_mag.
			View layout2 = inflater2.inflate(R.layout.constant_dialog, null);
			Button btn_true1 = (Button) layout2.findViewById(R.id.btn_true);
			TextView tv_con = (TextView) layout2.findViewById(R.id.tv_con);
			tv_con.setText("是否退出当前账号");
			TextView tv_mag = (TextView) layout2.findViewById(R.id.tv_mag);
			tv_mag.setVisibility(View.INVISIBLE);
			btn_true1.setText("确定");
			final Dialog dialog1 = new Dialog(this, R.style.dialog);
			layout2.findViewById(R.id.btn_false).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog1.dismiss();
						}
					});

			btn_true1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences sp = getSharedPreferences("lanbj",
							MODE_PRIVATE);
					// 清除保存的登录信息
					sp.edit().remove("key").commit();
					// Each removal commits separately. "key" is the token SaleActivity sends with
					// every request, and it reads back as "" once removed.
					sp.edit().remove("password").commit();
					sp.edit().remove("member_id").commit();
					sp.edit().remove("is_cooperation").commit();
					sp.edit().remove("PD_DATA").commit();
					sp.edit().remove("username").commit();
					// Only the dialog is dismissed; this settings screen stays beneath the login
					// page.
					Intent it = new Intent(SetUpActivity.this,
							LoginUserActivity.class);// 登录页面
					startActivity(it);
					dialog1.dismiss();
				}
			});

			dialog1.setContentView(layout2);
			Window dialogWindow1 = dialog1.getWindow();
			LayoutParams lp1 = dialogWindow1.getAttributes();
			Display d1 = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			lp1.width = (int) (d1.getWidth() * 0.75); // 宽度设置为屏幕的0.75
			dialogWindow1.setGravity(Gravity.CENTER);
			dialogWindow1.setAttributes(lp1);
			dialog1.show();

		}
	}

	// 获取服务器上的当前版本
	public void Get_Current_Version() {
		// A plain thread runs the current_version call off the main thread. Its result, which may
		// be null, is passed on as message 1.
		new Thread() {

			@Override
			public void run() {
				super.run();
				JSONObject jsonObject = frist.current_version();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject; // 将返回的JSON交给handler处理
				handler.sendMessage(msg);
				Log.v("demo", "jsonObject=" + jsonObject);
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 1 is the only what value sent, from Get_Current_Version.
		switch (msg.what) {
		case 1:
			JSONObject Js = (JSONObject) msg.obj;
			String version;
			progressDialog.dismiss();
			// A null reply, a code other than 200, or a failed parse leaves the badge hidden; both
			// exception types are only logged.
			if (Js != null) {
				try {
					if (Js.getInt("code") == 200) {
						JSONObject temp = Js.getJSONObject("datas");
						version = temp.optString("version_number");
						text = temp.optString("version_content");
						// Double.parseDouble accepts forms like "1.2" but throws on "1.2.3", which
						// ends in the catch below before the badge is shown.
						vs = Double.parseDouble(version);
						vsn = Double.parseDouble(versionName);
						if (vs > vsn) {
							imageView2.setVisibility(View.VISIBLE);
							tv_banben.setText("有新版本更新!");
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}

			break;
		}
		// Returning false lets the Handler's own handleMessage run after this one, per the
		// Handler.Callback contract.
		return false;
	}

}
