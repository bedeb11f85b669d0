/*
 * The home screen fragment. It loads the home banner list into a rolling banner and keeps each
 * item's product_id and index_type so taps can be routed, then starts a version check on a worker
 * thread whose result returns through a Handler. Members whose stored is_cooperation is "1" also
 * get a promotional dialog, fetched and shown only while the date stored under PD_DATA is earlier
 * than today or unreadable. Closing that dialog stores today's date. Both banners start and stop
 * rolling with onResume and onPause, and a share from the dialog makes onStop rebuild the dialog
 * from the saved response.
 */
package cn.elmerel.boject.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.android.AutoRollLayout;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.OneKeyCharterActivity;
import cn.elmerel.boject.android.One_Dialog;
import cn.elmerel.boject.android.Preferential_Activity;
import cn.elmerel.boject.android.Prize_Dialog;
import cn.elmerel.boject.android.Three_Dialig;
import cn.elmerel.boject.android.Two_Dialig;
import cn.elmerel.boject.android.Two_Img_XXA;
import cn.elmerel.boject.android.Two_Img_XXB;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.HomeBanner;
import cn.elmerel.boject.model.Top_ImageBanner;
import cn.elmerel.boject.utils.UmengShareUtils;
import cn.elmerel.boject.utils.UpdateManager;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements Handler.Callback {
	private ImageView iv_back;
	private TextView tv_title;
	private UmengShareUtils umengShareUtils;
	private Dialog dialog;
	/**
	 * Back-press state: 1 until the first press, then 2. It is never reset, so after the first
	 * toast every later press goes to the home screen.
	 */
	private int i = 1;
	private AutoRollLayout auto;
	private AutoRollLayout auto_dialog;
	private FristInterface frist = new FristInterface();
	/**
	 * Request code passed to requestPermissions in handleMessage and matched again in doNext.
	 */
	private final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 123;
	/**
	 * Versions are compared as doubles, so a server value of "1.10" parses to 1.1 and counts as
	 * lower than a local "1.9". A value such as "1.2.3" throws NumberFormatException, which
	 * handleMessage catches.
	 */
	private double serverVersion, localVersion;
	/**
	 * Read from the "lanbj" preferences in onCreateView. Only the value "1" enables the
	 * promotional dialog, its auto-roll handling and its rebuild in onStop.
	 */
	private String is_cooperation;
	private String member_id;
	private FragmentManager fm;
	private FragmentTransaction ft;
	/**
	 * PRODUCT_ID and INDEX_TYPE are parallel arrays filled by getData in the order of the "list"
	 * array. bannerClickListener indexes them with the tapped banner position.
	 */
	private String[] PRODUCT_ID;
	private String[] INDEX_TYPE;
	/**
	 * The whole last INDEX response, kept so onStop can rebuild the dialog without another
	 * request.
	 */
	private JSONObject PD_OBJ;
	/**
	 * Copied from the INDEX "datas" object in GETINDEX and bound to views in dialog(). company_id,
	 * name and cname are also forwarded to Prize_Dialog from SHARE.
	 */
	private String company_id, one_column, two_column, one_title_1, one_content_1, one_img_1,
			one_title_2, one_content_2, one_img_2, one_title_3, one_content_3, one_img_3, one_title_4, one_content_4,
			one_img_4, two_img_1, two_img_2, three_img_1, three_img_2, three_img_3,name,cname;//返回广告数据
	/**
	 * PD_DATA holds the yyyy-MM-dd day the dialog was last closed. PD_GDT becomes "1" only in
	 * dialog() after auto_dialog is assigned, which lets the resume branch of startOrStopAutoRoll
	 * touch auto_dialog.
	 */
	private String PD_DATA, PD_GDT;//判断数据
	/**
	 * Set to "1" when the share path dismisses the dialog. onStop consumes it, so each share
	 * triggers at most one rebuild.
	 */
	private String PD_DIALOG = "0";
	private boolean hadIntercept;
	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs the fragment. Results
	 * posted from Get_Current_Version's worker thread are therefore handled on that thread, not on
	 * the worker.
	 */
	private Handler handler = new Handler(this);
	/**
	 * True between onResume and onPause; startOrStopAutoRoll uses it to decide start versus stop.
	 */
	boolean shown = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Preferences are reread each time the view is created, so a date stored by closing the
		// dialog earlier suppresses the fetch when the view is rebuilt.
		SharedPreferences sharedPreferences = mActivity.getSharedPreferences("lanbj", Context.MODE_PRIVATE);
		is_cooperation = sharedPreferences.getString("is_cooperation", "");
		member_id = sharedPreferences.getString("member_id", "");
		PD_DATA = sharedPreferences.getString("PD_DATA", "");
		View view = inflater.inflate(R.layout.home_fragment, null);
		// Formatting the current time and parsing it back truncates both calendars to midnight, so
		// only the day is compared. An empty PD_DATA (never closed) fails to parse, and that path
		// fetches the dialog data immediately.
		if ("1".equals(is_cooperation)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间
			String str1 = formatter.format(curDate);
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();
			try {
				c1.setTime(df.parse(PD_DATA));
				c2.setTime(df.parse(str1));
			} catch (ParseException e) {
				GETINDEX();
				return view;
			}
			// compareTo is negative only when the stored day is strictly earlier than today. A day
			// stored today, or a later one, skips the fetch.
			int result = c1.compareTo(c2);
			if (result < 0) {
				GETINDEX();
			}
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound here; onViewCreated runs before onResume, so auto is set before
		// startOrStopAutoRoll first uses it.
		auto = (AutoRollLayout) view.findViewById(R.id.auto);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		iv_back.setVisibility(View.INVISIBLE);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("云翼私人飞行");
		auto.setOnItemClickListener(bannerClickListener);
		// Starts the home request. Its success handler fills the banner and then triggers the
		// version check.
		getData();
	}


	@Override
	public void onResume() {
		super.onResume();
		shown = true;
		startOrStopAutoRoll();
	}

	@Override
	public void onPause() {
		super.onPause();
		shown = false;
		startOrStopAutoRoll();
	}


	/**
	 * The top banner always follows shown. The dialog banner is only touched when the stored day
	 * is earlier than today, or unparsable, which matches the condition under which the dialog was
	 * fetched. The resume branch waits for PD_GDT, while the pause branch checks for a null
	 * auto_dialog instead.
	 */
	private void startOrStopAutoRoll() {
		if (shown) {
			auto.setAllowAutoRoll(true);
			if ("1".equals(PD_GDT)) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间
				String str1 = formatter.format(curDate);
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c1 = Calendar.getInstance();
				Calendar c2 = Calendar.getInstance();
				try {
					c1.setTime(df.parse(PD_DATA));
					c2.setTime(df.parse(str1));
				} catch (ParseException e) {
					auto_dialog.setAllowAutoRoll(true);
				}
				int result = c1.compareTo(c2);
				if (result < 0) {
					auto_dialog.setAllowAutoRoll(true);
				}
			}
		} else {
			auto.setAllowAutoRoll(false);
			// 弹窗可能尚未创建
			if ("1".equals(is_cooperation) && auto_dialog != null) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间
				String str1 = formatter.format(curDate);
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c1 = Calendar.getInstance();
				Calendar c2 = Calendar.getInstance();
				try {
					c1.setTime(df.parse(PD_DATA));
					c2.setTime(df.parse(str1));
				} catch (ParseException e) {
					auto_dialog.setAllowAutoRoll(false);
				}
				int result = c1.compareTo(c2);
				if (result < 0) {
					auto_dialog.setAllowAutoRoll(false);
				}
			}
		}
	}


	/**
	 * Always returns true, so the press is consumed. The first press shows a toast. Later presses
	 * launch the HOME intent, which sends the app to the background instead of finishing the
	 * activity.
	 */
	@Override
	public boolean onBackPressed() {
		if (i == 1) {
			Toast.makeText(mActivity, "按两次退出应用", Toast.LENGTH_SHORT).show();
			i = 2;
		} else {
			if (i == 2) {
				// This local Intent named i shadows the int field i within this block.
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			}
			hadIntercept = true;
		}
		return true;
	}

	/**
	 * Only what == 1 is handled, and its obj may be null when the version request produced
	 * nothing. Example: server "2.1" and local versionName "2.0" give 2.1 > 2.0, so the update
	 * notice is shown if storage permission is already granted.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				JSONObject Js = (JSONObject) msg.obj;
				if (Js != null) {
					try {
						int code = Js.getInt("code");
						if (code == 200) {
							JSONObject datas = Js.getJSONObject("datas");
							String version = datas.optString("version_number");
							String text = datas.optString("version_content");
							//获取本地版本号
							String pkName = mActivity.getPackageName();
							PackageInfo info = mActivity.getPackageManager().getPackageInfo(pkName, 0);
							String versionName = info.versionName;
							serverVersion = Double.parseDouble(version);
							localVersion = Double.parseDouble(versionName);
							if (serverVersion > localVersion) {
								// Without the permission, the request is made and the method
								// returns without showing the notice. The prompt therefore appears
								// only on a check where the permission is already held.
								if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
										!= PackageManager.PERMISSION_GRANTED) {
									ActivityCompat.requestPermissions(mActivity,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
									return false;
								}
								UpdateManager manager = new UpdateManager(getActivity());
								manager.showNoticeDialog(text);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
		}
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		doNext(requestCode, grantResults);
	}

	private void doNext(int requestCode, int[] grantResults) {
		if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			}
		}
	}



	/**
	 * frist.current_version() returns its JSONObject directly rather than through a callback, so
	 * it runs on a new thread. The result, null included, is posted as what = 1 for handleMessage.
	 */
	public void Get_Current_Version() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				JSONObject jsonObject = frist.current_version();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}


	/**
	 * Formats member_id into the INDEX URL, copies the fields from "datas" and then builds the
	 * dialog. A JSONException stops before dialog(), and failures only call super, so no dialog
	 * appears in either case.
	 */
	public void GETINDEX() {
		HttpClient.getUrl(String.format(Urls.INDEX, member_id), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// Saved before any parsing, so onStop can later rebuild from the same
					// response.
					PD_OBJ = response;
					String json_array = response.getString("datas");
					JSONObject object1 = new JSONObject(json_array);
					one_column = object1.optString("one_column");
					two_column = object1.optString("two_column");
					one_title_1 = object1.optString("one_title_1");
					one_content_1 = object1.optString("one_content_1");
					one_img_1 = object1.optString("one_img_1");
					one_title_2 = object1.optString("one_title_2");
					one_content_2 = object1.optString("one_content_2");
					one_img_2 = object1.optString("one_img_2");
					one_title_3 = object1.optString("one_title_3");
					one_content_3 = object1.optString("one_content_3");
					one_img_3 = object1.optString("one_img_3");
					one_title_4 = object1.optString("one_title_4");
					one_content_4 = object1.optString("one_content_4");
					one_img_4 = object1.optString("one_img_4");
					two_img_1 = object1.optString("two_img_1");
					two_img_2 = object1.optString("two_img_2");
					three_img_1 = object1.optString("three_img_1");
					three_img_2 = object1.optString("three_img_2");
					three_img_3 = object1.optString("three_img_3");
					company_id=object1.optString("company_id");
					name=object1.optString("member_truename");
					cname=object1.optString("company_name");
					// Must come after the field assignments above, because dialog() binds those
					// fields rather than reading the response for them.
					dialog(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}


	/**
	 * Each call inflates a new layout and replaces both the dialog and auto_dialog fields, so
	 * listeners and startOrStopAutoRoll act on the latest one. The same response feeds the
	 * top_image list of the dialog banner.
	 */
	public void dialog(JSONObject response) {
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.main_dialog, null);
		// 第一板块
		LinearLayout one = (LinearLayout) layout.findViewById(R.id.one);
		// 第二板块
		LinearLayout two = (LinearLayout) layout.findViewById(R.id.two);
		LinearLayout three = (LinearLayout) layout.findViewById(R.id.three);
		// 第一板块标题
		TextView tv_one_column = (TextView) layout.findViewById(R.id.text_one_column);
		tv_one_column.setText(one_column);
		// 第二板块标题
		TextView tv_two_column = (TextView) layout.findViewById(R.id.text_two_column);
		tv_two_column.setText(two_column);
		TextView tv_one_title_1 = (TextView) layout.findViewById(R.id.text_one_title_1);
		tv_one_title_1.setText(one_title_1);
		TextView tv_one_content_1 = (TextView) layout.findViewById(R.id.text_one_content_1);
		tv_one_content_1.setText(one_content_1);
		ImageView img_one_img_1 = (ImageView) layout.findViewById(R.id.img_one_img_1);
		// The section-one and section-three images are center-cropped; the two section-two images
		// below are loaded without cropping.
		Glide.with(mActivity).load(one_img_1).centerCrop().into(img_one_img_1);
		TextView tv_one_title_2 = (TextView) layout.findViewById(R.id.text_one_title_2);
		tv_one_title_2.setText(one_title_2);
		TextView tv_one_content_2 = (TextView) layout.findViewById(R.id.text_one_content_2);
		tv_one_content_2.setText(one_content_2);
		ImageView img_one_img_2 = (ImageView) layout.findViewById(R.id.img_one_img_2);
		Glide.with(mActivity).load(one_img_2).centerCrop().into(img_one_img_2);
		TextView tv_one_title_3 = (TextView) layout.findViewById(R.id.text_one_title_3);
		tv_one_title_3.setText(one_title_3);
		TextView tv_one_content_3 = (TextView) layout.findViewById(R.id.text_one_content_3);
		tv_one_content_3.setText(one_content_3);
		ImageView img_one_img_3 = (ImageView) layout.findViewById(R.id.img_one_img_3);
		Glide.with(mActivity).load(one_img_3).centerCrop().into(img_one_img_3);
		TextView tv_one_title_4 = (TextView) layout.findViewById(R.id.text_one_title_4);
		tv_one_title_4.setText(one_title_4);
		TextView tv_one_content_4 = (TextView) layout.findViewById(R.id.text_one_content_4);
		tv_one_content_4.setText(one_content_4);
		ImageView img_one_img_4 = (ImageView) layout.findViewById(R.id.img_one_img_4);
		Glide.with(mActivity).load(one_img_4).centerCrop().into(img_one_img_4);
		ImageView img_two_img_1 = (ImageView) layout.findViewById(R.id.img_two_img_1);
		Glide.with(mActivity).load(two_img_1).into(img_two_img_1);
		ImageView img_two_img_2 = (ImageView) layout.findViewById(R.id.img_two_img_2);
		Glide.with(mActivity).load(two_img_2).into(img_two_img_2);
		ImageView img_three_img_1 = (ImageView) layout.findViewById(R.id.img_three_img_1);
		Glide.with(mActivity).load(three_img_1).centerCrop().into(img_three_img_1);
		ImageView img_three_img_2 = (ImageView) layout.findViewById(R.id.img_three_img_2);
		Glide.with(mActivity).load(three_img_2).centerCrop().into(img_three_img_2);
		ImageView img_three_img_3 = (ImageView) layout.findViewById(R.id.img_three_img_3);
		Glide.with(mActivity).load(three_img_3).centerCrop().into(img_three_img_3);
		//x
		ImageView iv_close = (ImageView) layout.findViewById(R.id.xx);
		//今日免弹
		ImageView iv_skip_today = (ImageView) layout.findViewById(R.id.xxx);
		//转发分享layout
		LinearLayout dialog_s = (LinearLayout) layout.findViewById(R.id.dialog_s);
		//轮播广告
		auto_dialog = (AutoRollLayout) layout.findViewById(R.id.auto_dialog);
		// Maps "datas" into Top_ImageBanner. Its top_image list becomes the items of the dialog's
		// rolling banner.
		Top_ImageBanner homeBanner = JsonTool.getInstance().handle(response.optJSONObject("datas"), Top_ImageBanner.class);
		auto_dialog.setItems(homeBanner.top_image);
		dialog_s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SHARE();
			}
		});
		img_three_img_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, MainActivity.class);
				intent.putExtra("onekey", "001");
				startActivity(intent);

			}
		});
		img_three_img_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, OneKeyCharterActivity.class);
				startActivity(intent);
			}
		});
		img_three_img_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, MainActivity.class);
				intent.putExtra("onekey", "3");
				startActivity(intent);
			}
		});
		//X
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The close button and the skip-today button do the same thing. Each stores
				// today's day as PD_DATA with a synchronous commit, so the next onCreateView finds
				// stored == today and skips the fetch until the date changes.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间
				String str = formatter.format(curDate);
				SharedPreferences sharedPreferences = mActivity.getSharedPreferences("lanbj", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("PD_DATA", str);
				editor.commit();
				// dialog holds the most recently built dialog, which is the one containing this
				// button.
				dialog.dismiss();
			}
		});
		//今日免弹
		iv_skip_today.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间
				String str = formatter.format(curDate);
				SharedPreferences sharedPreferences = mActivity.getSharedPreferences("lanbj", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("PD_DATA", str);
				editor.commit();
				dialog.dismiss();
			}
		});
		// 进入第一板块
		one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, One_Dialog.class);
				startActivity(intent);

			}
		});
		// 进入第二板块
		two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, Two_Dialig.class);
				startActivity(intent);
			}
		});
		three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, Three_Dialig.class);
				startActivity(intent);

			}
		});
		img_two_img_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, Two_Img_XXA.class);
				// The section-two image URL is handed to the opened activity under the extra
				// "two_img".
				intent.putExtra("two_img", two_img_1);
				startActivity(intent);
			}
		});
		img_two_img_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, Two_Img_XXB.class);
				intent.putExtra("two_img", two_img_2);
				startActivity(intent);
			}
		});
		// Width is 80 % of the display width; for example, a 1080 px display gives (int)(1080 ×
		// 0.8) = 864 px. lp.x and lp.y of 0 leave no offset from the window's gravity position.
		dialog = new Dialog(mActivity, R.style.dialog);
		dialog.setContentView(layout);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		lp.width = (int) (display.getWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		dialog.show();
		// The response arrives after onResume has already run, so rolling is re-evaluated here
		// once PD_GDT allows auto_dialog to be used.
		PD_GDT = "1";
		startOrStopAutoRoll();
	}

	/**
	 * 分享
	 */
	public void SHARE() {
		// Posts member_id to the share endpoint. If is_share is "1", Prize_Dialog opens with the
		// company and name fields. Otherwise the returned content, title, link and image are
		// shared, the dialog is dismissed, a rebuild is flagged and success is reported. A non-200
		// code shows the "error" text from datas.
		RequestParams params = new RequestParams();
		params.add("member_id", member_id);
		HttpClient.getUrl(Urls.ME_SHARE, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					int code = response.getInt("code");
					if (code == 200) {
						String json_array = response.getString("datas");
						JSONObject object = new JSONObject(json_array);
						if ("1".equals(object.optString("is_share"))) {
							Intent intent = new Intent(mActivity, Prize_Dialog.class);
							intent.putExtra("company_id",company_id);
							intent.putExtra("name",name);
							intent.putExtra("cname",cname);
							startActivity(intent);
						} else {
							umengShareUtils = new UmengShareUtils(mActivity, object.optString("content"),
									object.optString("title"), object.optString("linkurl"), object.optString("image"));
							umengShareUtils.share();
							dialog.dismiss();
							PD_DIALOG = "1";
							// Called as soon as share() returns; nothing here waits for the
							// outcome of the share.
							GETSHARE_SUCC();
						}
					} else {
						String json_array = response.getString("datas");
						JSONObject object = new JSONObject(json_array);
						Toast.makeText(mActivity, object.optString("error"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}


	@Override
	public void onStop() {
		super.onStop();
		// Rebuilds the dialog from PD_OBJ only after the share path flagged it, for cooperation
		// members, then clears the flag so the rebuild happens once.
		if ("1".equals(PD_DIALOG) && "1".equals(is_cooperation)) {
			dialog(PD_OBJ);
			PD_DIALOG = "0";
		}
	}

	//分享成功
	public void GETSHARE_SUCC() {
		// Reports a share for member_id; both the response and any failure are ignored apart from
		// the super calls.
		RequestParams params = new RequestParams();
		params.add("member_id", member_id);
		HttpClient.getUrl(Urls.SHARE_SUCC, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}


	/**
	 * 将回调结果交给分享工具处理授权
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// umengShareUtils stays null until SHARE reaches its share branch, so results are
		// forwarded only after a share was started.
		if (umengShareUtils != null) {
			umengShareUtils.authSSO(requestCode, resultCode, data);
		}
	}

	/**
	 * 广告牌点击事件
	 */
	private AutoRollLayout.OnItemClickListener bannerClickListener = new AutoRollLayout.OnItemClickListener() {
		@Override
		public void onItemClick(int position) {
			// index_type "3" is checked first and wins over product_id. A product_id of "0" swaps
			// in BusinessAirFragment. Any other id opens Preferential_Activity with decide "4" and
			// the id. Position indexes the arrays built from the same "list" array the banner
			// shows.
			if ("3".equals(INDEX_TYPE[position])) {
				Intent intent = new Intent(mActivity, MainActivity.class);
				intent.putExtra("onekey", "1");
				startActivity(intent);
			} else if ("0".equals(PRODUCT_ID[position])) {
				fm = getFragmentManager();
				ft = fm.beginTransaction();//开启一个事务
				// Replaces the contents of R.id.contain and adds the transaction to the back
				// stack, so back returns to this fragment.
				ft.replace(R.id.contain, new BusinessAirFragment());
				ft.addToBackStack("");//返回
				ft.commit();
			} else {
				Intent intent = new Intent(mActivity, Preferential_Activity.class);
				intent.putExtra("decide", "4");
				intent.putExtra("id_frist", PRODUCT_ID[position]);
				startActivity(intent);
			}
		}
	};

	/**
	 * 数据
	 */
	public void getData() {
		// Parses "list" into PRODUCT_ID and INDEX_TYPE, maps "datas" into HomeBanner for the
		// rolling banner, then starts the version check. On failure nothing is shown and no
		// version check runs.
		HttpClient.getUrl(Urls.HOME_URL, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					String json_array = response.getString("datas");
					JSONObject object = new JSONObject(json_array);
					JSONArray array_banner = object.getJSONArray("list");
					// Both arrays are sized from the list length before the loop, so a list of 3
					// yields two arrays of 3 filled by index.
					PRODUCT_ID = new String[array_banner.length()];
					INDEX_TYPE = new String[array_banner.length()];
					if (array_banner != null && array_banner.equals("[]") == false) {
						for (int j = 0; j < array_banner.length(); j++) {
							JSONObject object2 = array_banner.getJSONObject(j);
							PRODUCT_ID[j] = object2.optString("product_id");
							INDEX_TYPE[j] = object2.optString("index_type");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This sits outside the try, so the banner is still filled if parsing the id
				// arrays throws.
				HomeBanner homeBanner = JsonTool.getInstance().handle(response.optJSONObject("datas"), HomeBanner.class);
				auto.setItems(homeBanner.list);
				// Chained here, so the version check only happens after a successful home request.
				Get_Current_Version();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
}
