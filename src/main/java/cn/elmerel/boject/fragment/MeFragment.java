/*
 * Shows the logged-in user's account screen and handles everything launched from it. onViewCreated
 * reads the stored login key, member id and cooperation flag, then getData and getTitle fetch
 * profile data that fills the labels and fields later click handlers read. onClick routes each
 * tapped view to an activity, a phone call, the avatar dialog or the enterprise dialog. The avatar
 * flow chains camera or gallery, crop, on-screen display, a write to tempFile and a separate
 * upload. The enterprise dialog is built from GETINDEX's reply; its share path runs through SHARE
 * and GETSHARE_SUCC, and string flags carry that state across onActivityResult, onStop and the
 * banner's roll control.
 */
package cn.elmerel.boject.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.android.AutoRollLayout;
import cn.elmerel.boject.android.CommonInfoActivity;
import cn.elmerel.boject.android.Community_AuthActivity;
import cn.elmerel.boject.android.FlightOrderActivity;
import cn.elmerel.boject.android.HBApplication;
import cn.elmerel.boject.android.HousekeeperIntroduceActivity;
import cn.elmerel.boject.android.Housekeeper_HomeActivity;
import cn.elmerel.boject.android.LoginUserActivity;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.Me_MegiftActivity;
import cn.elmerel.boject.android.Me_MemBerActivity;
import cn.elmerel.boject.android.Me_MoneyActivity;
import cn.elmerel.boject.android.My_MessageActivity;
import cn.elmerel.boject.android.OneKeyCharterActivity;
import cn.elmerel.boject.android.One_Dialog;
import cn.elmerel.boject.android.Prize_Dialog;
import cn.elmerel.boject.android.SetUpActivity;
import cn.elmerel.boject.android.Three_Dialig;
import cn.elmerel.boject.android.Two_Dialig;
import cn.elmerel.boject.android.Two_Img_XXA;
import cn.elmerel.boject.android.Two_Img_XXB;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.library.CircleImageView;
import cn.elmerel.boject.model.Top_ImageBanner;
import cn.elmerel.boject.model.UserCenterData;
import cn.elmerel.boject.utils.UmengShareUtils;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One OnClickListener implementation serves every view wired in onViewCreated plus the uploadzp
 * text in the avatar dialog; mActivity and the onBackPressed hook come from BaseFragment.
 */
public class MeFragment extends BaseFragment implements OnClickListener
{
	private CircleImageView iv_avatar;
	private ImageView iv_setup;
	private TextView tv_nickname;
	private TextView tv_phone;
	private TextView tv_price;
	/**
	 * Read from preferences in onViewCreated; a value of "1" lets onStop rebuild the enterprise
	 * dialog after a share and lets startOrStopAutoRoll stop the banner when paused.
	 */
	private String is_cooperation;
	/**
	 * Shared by the avatar dialog and the enterprise dialog; whichever was built last is the one
	 * that cancel, uploadzp, the close buttons and SHARE dismiss.
	 */
	private Dialog dialog;
	private TextView tv_title;
	private ImageView iv_back;
	private RelativeLayout rl_commoninfo;

	/**
	 * Used only by upload; it is built in onViewCreated with the value 50000.
	 */
	private HttpUtils httpUtils;

	private LinearLayout ll_whole;
	private LinearLayout ll_pay;
	private LinearLayout ll_not;
	private LinearLayout ll_already;
	private RelativeLayout rl_housekeeper;
	private RelativeLayout megift;
	private RelativeLayout shoppingmall;
	private RelativeLayout privdh;
	/**
	 * Stays null until getData gets a 200 reply; the housekeeper click reads it only after
	 * checking that PDWL is "200".
	 */
	private UserCenterData userdata;
	/**
	 * Id from the nested "keeper" object of the user-center reply, forwarded to
	 * Housekeeper_HomeActivity.
	 */
	private String usernameid;
	private RelativeLayout stewardess;
	/**
	 * This field and the next three are filled by getTitle from "index_my" and forwarded as extras
	 * to My_MessageActivity; until that reply arrives they are null.
	 */
	private String stewardess_imgs;
	private String name;
	private String number_private;
	private String name_id;
	private RelativeLayout authaentication;
	private String number;
	/**
	 * Status from getTitle's reply; "0" hides the stewardess row.
	 */
	private String PD;
	private String member_id;
	/**
	 * User-center reply code kept as text, for example 200 becomes "200"; while it is null or any
	 * other value, the housekeeper click shows the network toast.
	 */
	private String PDWL;
	/**
	 * Shown in onCreateView and dismissed by getData when there is no key, or by getTitle's
	 * success or failure callback.
	 */
	public ProgressDialog progressDialog;
	private String name_a;
	private String cname;
	private LinearLayout linearLayout3;
	private ImageView member;
	private String company_id;
	private UmengShareUtils umengShareUtils;
	/**
	 * These fields through three_img_3 are copied from GETINDEX's reply and read by dialog() and
	 * by its click handlers.
	 */
	private String one_column;
	private String two_column;
	private String one_title_1;
	private String one_content_1;
	private String one_img_1;
	private String one_title_2;
	private String one_content_2;
	private String one_img_2;
	private String one_title_3;
	private String one_content_3;
	private String one_img_3;
	private String one_title_4;
	private String one_content_4;
	private String one_img_4;
	private String two_img_1;
	private String two_img_2;
	private String three_img_1;
	private String three_img_2;

	/**
	 * Banner inside the enterprise dialog; it is assigned only in dialog(), so startOrStopAutoRoll
	 * touches it only after PD_GDT is set.
	 */
	private AutoRollLayout auto_dialog;
	private String three_img_3;
	private TextView enterprise;
	/**
	 * Set to "1" at the end of dialog(), after auto_dialog exists, and never reset here.
	 */
	private String PD_GDT;
	private ImageView image_qy;
	/**
	 * Login key from preferences; an empty value sends getData and the housekeeper click to the
	 * login screen.
	 */
	private String key;
	private FragmentManager fm;
	private FragmentTransaction ft;
	private boolean hadIntercept;
	/**
	 * Becomes "1" when SHARE launches a share; onStop then rebuilds the dialog once and resets it
	 * to "0".
	 */
	private String PD_DIALOG = "0";
	/**
	 * Becomes "1" when a share is launched so that the next onActivityResult forwards its result
	 * to umengShareUtils.authSSO, then it is cleared.
	 */
	private String PD_FX = "0";
	/**
	 * Whole GETINDEX reply, kept so that onStop can rebuild the dialog without a new request.
	 */
	private JSONObject PD_OBJ;

	private SystemBarTintManager tintManager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		MainActivity.PDTIAO("1");
		View view;
		view = inflater.inflate(R.layout.me_fragment, null);

		view.setFocusable(true);
        view.setFocusableInTouchMode(true);

		// Shown before any request starts so that it covers both getData and getTitle; the
		// user-center callback never dismisses it.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		return view;
	}

	/**
	 * On KitKat and later, makes the host activity's status and navigation bars translucent and
	 * tints the status bar with R.color.mr; on older versions it changes nothing. Because it edits
	 * the activity window, the effect outlasts this fragment.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			tintManager = new SystemBarTintManager(getActivity());
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.mr));
			tintManager.setStatusBarTintEnabled(true);
		}

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initWindow();

		iv_avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
		iv_avatar.setOnClickListener(this);

		iv_setup = (ImageView) view.findViewById(R.id.iv_setup);
		iv_setup.setOnClickListener(this);

		tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
		tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		tv_price = (TextView) view.findViewById(R.id.tv_price);

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("用户中心");

		rl_commoninfo = (RelativeLayout) view.findViewById(R.id.rl_commoninfo);
		rl_commoninfo.setOnClickListener(this);

		ll_whole = (LinearLayout) view.findViewById(R.id.ll_whole);
		ll_whole.setOnClickListener(this);
		ll_pay = (LinearLayout) view.findViewById(R.id.ll_pay);
		ll_pay.setOnClickListener(this);
		ll_not = (LinearLayout) view.findViewById(R.id.ll_not);
		ll_not.setOnClickListener(this);
		ll_already = (LinearLayout) view.findViewById(R.id.ll_already);
		ll_already.setOnClickListener(this);
		rl_housekeeper = (RelativeLayout) view.findViewById(R.id.rl_housekeeper);
		rl_housekeeper.setOnClickListener(this);
		megift = (RelativeLayout) view.findViewById(R.id.megift);
		megift.setOnClickListener(this);
		shoppingmall = (RelativeLayout) view.findViewById(R.id.shoppingmall);
		shoppingmall.setOnClickListener(this);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		privdh = (RelativeLayout) view.findViewById(R.id.privdh);
		privdh.setOnClickListener(this);
		stewardess = (RelativeLayout) view.findViewById(R.id.stewardess);
		stewardess.setOnClickListener(this);
		authaentication = (RelativeLayout) view.findViewById(R.id.authaentication);
		authaentication.setOnClickListener(this);
		linearLayout3 = (LinearLayout) view.findViewById(R.id.linearLayout3);
		linearLayout3.setOnClickListener(this);
		member = (ImageView) view.findViewById(R.id.member);
		member.setOnClickListener(this);
		enterprise = (TextView) view.findViewById(R.id.enterprise);
		enterprise.setOnClickListener(this);
		image_qy = (ImageView) view.findViewById(R.id.image_qy);
		image_qy.setOnClickListener(this);
		// Missing entries default to the empty string, so a user who never logged in gets an empty
		// key and getData goes to the login screen.
		SharedPreferences sp=mActivity.getSharedPreferences("lanbj",Context.MODE_PRIVATE);
		key = sp.getString("key","");
		member_id = sp.getString("member_id","");
		is_cooperation = sp.getString("is_cooperation","");

		httpUtils=new HttpUtils(50000);
		// Must follow the preference reads above, because getData and getTitle send key and
		// GETINDEX later sends member_id.
		getData();
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
			// Builds a bottom dialog with gallery, camera, upload and cancel actions; the gallery
			// and camera results come back through onActivityResult.
			case R.id.iv_avatar:// 头像点击事件
				/* 头像 */

				LayoutInflater inflater = getLayoutInflater(null);
				View layout = inflater.inflate(R.layout.photo_dialog, null);
				Button tv_frist_class = (Button) layout.findViewById(R.id.tv_frist_class);
				Button cancel = (Button)layout.findViewById(R.id.cancel);
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				tv_frist_class.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, PHOTO_PICK);
					}
				});

				Button tv_tourist_class = (Button) layout.findViewById(R.id.tv_tourist_class);
				tv_tourist_class.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view) {
						photo();
					}
				});
				TextView uploadzp = (TextView)layout.findViewById(R.id.uploadzp);
				// Passing the fragment itself routes this tap to the R.id.uploadzp case of this
				// same onClick.
				uploadzp.setOnClickListener(this);

				dialog = new Dialog(mActivity, R.style.dialog);
				dialog.setContentView(layout);
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// With bottom gravity, y raises the dialog 100 pixels off the bottom edge; the
				// width is 75% of the display, for example 1080 px gives 810.
				lp.y = 100;
				Display display = mActivity.getWindowManager().getDefaultDisplay();
				lp.width = (int) (display.getWidth() * 0.75);

				dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				dialogWindow.setAttributes(lp);
				dialog.show();
				break;

			case R.id.iv_back:
				intent=new Intent(mActivity,MainActivity.class);
				startActivity(intent);
				break;
			// Forwards the values getTitle stored; if that reply has not arrived, the extras are
			// null.
			case R.id.stewardess:
				intent = new Intent(mActivity, My_MessageActivity.class);
				intent.putExtra("stewardess_imgs", stewardess_imgs);
				intent.putExtra("name", name);
				intent.putExtra("number", number);
				intent.putExtra("number_private", number_private);
				intent.putExtra("name_id", name_id);
				startActivity(intent);
				break;
			case R.id.privdh:
				// ACTION_CALL places the call directly instead of opening the dialer, which needs
				// the CALL_PHONE permission.
				Intent intentdh = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
				startActivity(intentdh);
				break;
			case R.id.iv_setup:
				/* 设置 */
				intent = new Intent(mActivity, SetUpActivity.class);
				startActivity(intent);
				break;
			// Both the company logo and the company name fetch fresh data and open a new
			// enterprise dialog on every tap.
			case R.id.image_qy:
			case R.id.enterprise:
				GETINDEX();
				break;


			case R.id.member:
				intent = new Intent(mActivity, Me_MemBerActivity.class);
				startActivity(intent);
				break;
			case R.id.linearLayout3:
				// Forwards the balance text as currently shown, which getData sets from the
				// available predeposit.
				String money = tv_price.getText().toString();
				intent = new Intent(mActivity, Me_MoneyActivity.class);
				intent.putExtra("money",money);
				startActivity(intent);
				break;
			case R.id.ll_whole:
				// The four order rows open the same FlightOrderActivity and differ only in the
				// "id" extra, "0" to "3".
				intent = new Intent(mActivity, FlightOrderActivity.class);
				intent.putExtra("id", "0");
				startActivity(intent);
				break;

			case R.id.ll_pay:
				intent = new Intent(mActivity, FlightOrderActivity.class);
				intent.putExtra("id", "1");
				startActivity(intent);
				break;

			case R.id.ll_not:
				intent = new Intent(mActivity, FlightOrderActivity.class);
				intent.putExtra("id", "2");
				startActivity(intent);
				break;

			case R.id.ll_already:
				intent = new Intent(mActivity, FlightOrderActivity.class);
				intent.putExtra("id", "3");
				startActivity(intent);
				break;

			case R.id.shoppingmall:
				new AlertDialog.Builder(mActivity).setMessage("更多产品，敬请期待").show();
				break;

			case R.id.rl_commoninfo:
				intent=new Intent(mActivity,CommonInfoActivity.class);
				intent.putExtra("PDME","1");
				startActivity(intent);
				break;

			case R.id.megift:
				intent = new Intent(mActivity, Me_MegiftActivity.class);
				startActivity(intent);
				break;

			/**重新认证*/
			case R.id.authaentication:
				Intent intentb = new Intent(mActivity, Community_AuthActivity.class);
				startActivity(intentb);
				break;
			case R.id.rl_housekeeper:
				// Without a key, the stored key and password are removed and login opens; the
				// break leaves the case early.
				if (key.length() == 0){
					Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
					SharedPreferences sp1=mActivity.getSharedPreferences("lanbj",Context.MODE_PRIVATE);
					sp1.edit().remove("key").commit();
					sp1.edit().remove("password").commit();
					Intent intenta = new Intent(getActivity(), LoginUserActivity.class);
					startActivity(intenta);
					break;
				}
				// Only a 200 user-center reply makes userdata usable; is_keeper "0" or "3" opens
				// the introduction, "1" opens the home screen, "2" only shows a toast, and any
				// other value does nothing.
				if ("200".equals(PDWL)){
					if ("0".equals(userdata.getIs_keeper())){
						intent=new Intent(mActivity,HousekeeperIntroduceActivity.class);
						startActivity(intent);
					}else if ("1".equals(userdata.getIs_keeper())){
						intent=new Intent(mActivity,Housekeeper_HomeActivity.class);
						intent.putExtra("usernameid", usernameid);
						startActivity(intent);
					}else if ("3".equals(userdata.getIs_keeper())){
						Toast.makeText(mActivity, "管家申请失败，请重新申请", Toast.LENGTH_SHORT).show();
						intent=new Intent(mActivity,HousekeeperIntroduceActivity.class);
						startActivity(intent);
					}else if ("2".equals(userdata.getIs_keeper())){
						Toast.makeText(mActivity, "管家正在申请中...", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mActivity, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.uploadzp:
				// Uploads whatever tempFile holds, which saveCropPic writes after cropping, and
				// then closes the avatar dialog.
				upload();
				dialog.dismiss();
				break;
		}
	}
	public void GETINDEX(){
		// Requests Urls.INDEX formatted with member_id; on failure nothing is shown beyond the
		// handler's default behaviour.
		HttpClient.getUrl(String.format(Urls.INDEX,member_id),new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				try {
					// Stored before parsing, so onStop can use the reply even if a later step
					// throws.
					PD_OBJ = response;
					/**获取指定的数据*/
					String json_array =response.getString("datas");
					// "datas" is read as a string and parsed again; getString returns an object's
					// JSON text, so this works whether the server sends an object or a string.
					JSONObject object1= new JSONObject(json_array);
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
					company_id = object1.optString("company_id");
					name_a = object1.optString("member_truename");
					cname = object1.optString("company_name");
					// Reached only if every step above succeeded; a missing "datas" throws
					// JSONException and no dialog is shown.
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
	//显示企业信息对话框
	public void dialog(JSONObject response ){
		// Fills the layout from the fields that GETINDEX copied; response itself is used only for
		// the banner items.
		LayoutInflater inflater =(LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.main_dialog, null);
		LinearLayout one = (LinearLayout)layout.findViewById(R.id.one);
		LinearLayout two = (LinearLayout)layout.findViewById(R.id.two);
		LinearLayout three = (LinearLayout)layout.findViewById(R.id.three);

		TextView text_one_column = (TextView)layout.findViewById(R.id.text_one_column);
		text_one_column.setText(one_column);
		TextView text_two_column = (TextView)layout.findViewById(R.id.text_two_column);
		text_two_column.setText(two_column);
		TextView text_one_title_1 = (TextView)layout.findViewById(R.id.text_one_title_1);
		text_one_title_1.setText(one_title_1);
		TextView text_one_content_1 = (TextView)layout.findViewById(R.id.text_one_content_1);
		text_one_content_1.setText(one_content_1);
		ImageView img_one_img_1 = (ImageView)layout.findViewById(R.id.img_one_img_1);
		// The one_* and three_* images are center-cropped, while the two_* images below load
		// without cropping.
		Glide.with(mActivity).load(one_img_1).centerCrop().into(img_one_img_1);
		TextView text_one_title_2 = (TextView)layout.findViewById(R.id.text_one_title_2);
		text_one_title_2.setText(one_title_2);
		TextView text_one_content_2 = (TextView)layout.findViewById(R.id.text_one_content_2);
		text_one_content_2.setText(one_content_2);
		ImageView img_one_img_2 = (ImageView)layout.findViewById(R.id.img_one_img_2);
		Glide.with(mActivity).load(one_img_2).centerCrop().into(img_one_img_2);
		TextView text_one_title_3 = (TextView)layout.findViewById(R.id.text_one_title_3);
		text_one_title_3.setText(one_title_3);
		TextView text_one_content_3 = (TextView)layout.findViewById(R.id.text_one_content_3);
		text_one_content_3.setText(one_content_3);
		ImageView img_one_img_3 = (ImageView)layout.findViewById(R.id.img_one_img_3);
		Glide.with(mActivity).load(one_img_3).centerCrop().into(img_one_img_3);
		TextView text_one_title_4 = (TextView)layout.findViewById(R.id.text_one_title_4);
		text_one_title_4.setText(one_title_4);
		TextView text_one_content_4 = (TextView)layout.findViewById(R.id.text_one_content_4);
		text_one_content_4.setText(one_content_4);
		ImageView img_one_img_4 = (ImageView)layout.findViewById(R.id.img_one_img_4);
		Glide.with(mActivity).load(one_img_4).centerCrop().into(img_one_img_4);
		ImageView img_two_img_1 = (ImageView)layout.findViewById(R.id.img_two_img_1);
		Glide.with(mActivity).load(two_img_1).into(img_two_img_1);
		ImageView img_two_img_2 = (ImageView)layout.findViewById(R.id.img_two_img_2);
		Glide.with(mActivity).load(two_img_2).into(img_two_img_2);
		ImageView img_three_img_1 = (ImageView)layout.findViewById(R.id.img_three_img_1);
		Glide.with(mActivity).load(three_img_1).centerCrop().into(img_three_img_1);
		ImageView img_three_img_2 = (ImageView)layout.findViewById(R.id.img_three_img_2);
		Glide.with(mActivity).load(three_img_2).centerCrop().into(img_three_img_2);
		ImageView img_three_img_3 = (ImageView)layout.findViewById(R.id.img_three_img_3);
		Glide.with(mActivity).load(three_img_3).centerCrop().into(img_three_img_3);

		/*X*/
		ImageView iv_close = (ImageView)layout.findViewById(R.id.xx);
		ImageView iv_skip_today = (ImageView)layout.findViewById(R.id.xxx);

		LinearLayout dialog_s = (LinearLayout)layout.findViewById(R.id.dialog_s);


		auto_dialog = (AutoRollLayout)layout.findViewById(R.id.auto_dialog);
		// Maps "datas" onto Top_ImageBanner through JsonTool and feeds its top_image list to the
		// banner.
		Top_ImageBanner homeBanner = JsonTool.getInstance().handle(response.optJSONObject("datas"), Top_ImageBanner.class);
		auto_dialog.setItems(homeBanner.top_image);
		// Tapping the share area runs SHARE, which either opens Prize_Dialog or starts a share.
		dialog_s.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SHARE();
			}
		});
		img_three_img_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reopens MainActivity with the "onekey" extra "001"; the third image below sends
				// "3" instead.
				Intent intent8 = new Intent(mActivity, MainActivity.class);
				intent8.putExtra("onekey", "001");
				startActivity(intent8);
			}
		});

		img_three_img_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, OneKeyCharterActivity.class);
				startActivity(intent);
			}
		});

		img_three_img_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent8 = new Intent(mActivity, MainActivity.class);
				intent8.putExtra("onekey", "3");
				startActivity(intent8);
			}
		});
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		iv_skip_today.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mActivity,One_Dialog.class);
				startActivity(intent);
			}
		});
		two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mActivity,Two_Dialig.class);
				startActivity(intent);
			}
		});
		three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mActivity,Three_Dialig.class);
				startActivity(intent);
			}
		});

		// Each two_* image opens its own activity and passes its URL under the same "two_img" key.
		img_two_img_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mActivity,Two_Img_XXA.class);
				intent.putExtra("two_img",two_img_1);
				startActivity(intent);
			}
		});
		img_two_img_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mActivity,Two_Img_XXB.class);
				intent.putExtra("two_img",two_img_2);
				startActivity(intent);
			}
		});

		// Replaces the dialog field, so later dismiss calls act on this dialog rather than the
		// avatar one.
		dialog = new Dialog(mActivity, R.style.dialog);
		dialog.setContentView(layout);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;//设置对话框的位置
		lp.y = 0;//设置对话框的位置
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		// The dialog takes 80% of the display width, for example 1080 px gives 864, and it is
		// centred because x and y are 0.
		lp.width = (int) (display.getWidth() * 0.8); //设置宽度
		dialogWindow.setAttributes(lp);
		dialog.show();
		// Set only after auto_dialog is assigned, so startOrStopAutoRoll can now use the banner.
		PD_GDT = "1";
		startOrStopAutoRoll();
	}

	/**
	 * True between onResume and onPause.
	 */
	boolean shown;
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
	 * Resumed with PD_GDT "1" enables rolling; paused with PD_GDT "1" and is_cooperation "1"
	 * disables it; before any dialog is built, PD_GDT is null and the banner is not touched.
	 */
	private void startOrStopAutoRoll() {
		if (shown) {
			if ("1".equals(PD_GDT)) { // 可见状态才开始滚动，避免多余的CPU消耗
				auto_dialog.setAllowAutoRoll(true);
			}
		} else {
			if ("1".equals(PD_GDT)){
				if ("1".equals(is_cooperation)) // 非可见状态停止滚动，避免多余的CPU消耗
					auto_dialog.setAllowAutoRoll(false);
			}
		}
	}
	/**
	 * Asks Urls.ME_SHARE about member_id; on code 200, is_share "1" opens Prize_Dialog with the
	 * company and name values from GETINDEX, any other value starts a share, and a non-200 code
	 * shows the "error" text from "datas".
	 */
	public void SHARE(){
		RequestParams params = new RequestParams();
		params.add("member_id", member_id);
		HttpClient.getUrl(Urls.ME_SHARE, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				try {
					if (response.getInt("code") == 200){
						String json_array = response.getString("datas");
						JSONObject object = new JSONObject(json_array);
						if ("1".equals(object.optString("is_share"))){
							Intent intent8 = new Intent(mActivity, Prize_Dialog.class);
							intent8.putExtra("company_id",company_id);
							intent8.putExtra("name",name_a);
							intent8.putExtra("cname",cname);
							startActivity(intent8);
						}else {
							// Set before the share starts so that onActivityResult forwards the
							// share's result once.
							PD_FX = "1";
							umengShareUtils=new UmengShareUtils(mActivity, object.optString("content"), object.optString("title"), object.optString("linkurl"), object.optString("image"));
							umengShareUtils.share();
							dialog.dismiss();
							// Lets onStop rebuild the dialog that was just dismissed, using
							// PD_OBJ.
							PD_DIALOG = "1";
							// Reports the share as soon as the share screen is launched, without
							// waiting for any result.
							GETSHARE_SUCC();
						}
					}else {
						String array = response.getString("datas");
						JSONObject object = new JSONObject(array);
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
		// Leaving the screen for the share triggers onStop, and the dialog is rebuilt here so it
		// is showing when the user returns; the reset stops further rebuilds.
		if ("1".equals(PD_DIALOG) && "1".equals(is_cooperation)){
			dialog(PD_OBJ);
			PD_DIALOG = "0";
		}
	}
	/*通知服务器分享成功*/
	public void GETSHARE_SUCC(){
		// Only logs the reply; failures fall through to the handler's default behaviour.
		RequestParams params = new RequestParams();
		params.add("member_id", member_id);
		HttpClient.getUrl(Urls.SHARE_SUCC, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.v("demo", "responseA= " + response);
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});

	}
	/** 上传方法 */
	private void upload()
	{

		// Fully qualified because RequestParams from the other HTTP library is imported for the
		// remaining requests.
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		// The same file goes in twice: once under its path with slashes removed (for example
		// "/sdcard/x.png" becomes "sdcardx.png") and once as "image".
		params.addBodyParameter(tempFile.getPath().replace("/",""), tempFile);
		params.addBodyParameter("image", tempFile);
        String url = "http://app.example/mobile/index.php?act=member_user&op=appimage_upload&key=";
        // The login key is appended as the final query value.
        String URL = url + key;
		httpUtils.send(HttpRequest.HttpMethod.POST, URL,
				params, new RequestCallBack<String>()
				{
							@Override
							public void onFailure(HttpException e, String msg) {
								Toast.makeText(getActivity(), "上传图片失败，请检查是选择头像",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// A refused upload (no login, no picture) still comes back as a reply with its code
								int code = 0;
								try {
									code = new JSONObject(responseInfo.result).getInt("code");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (code != 200) {
									Toast.makeText(getActivity(), "上传图片失败，请检查是选择头像",
											Toast.LENGTH_SHORT).show();
									return;
								}
								Toast.makeText(getActivity(), "上传头像成功",
										Toast.LENGTH_SHORT).show();


							}
				});




	}

	/** 拍照保存地址 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
	/** 获取用户头像请求码 */
	private static final int PHOTO_CARMERA = 1;
	/** 选择用户头像请求码 */
	private static final int PHOTO_PICK = 2;
	/** 裁剪 请求码 */
	private static final int PHOTO_CUT = 3;
	private String path = "";

	/**
	 * Pattern gives the literal PNG, an underscore, yyyyMMdd, an underscore and HHmmss, plus
	 * ".png". It runs once, when tempFile is initialised at construction, so every photo in this
	 * fragment instance reuses that one file.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName()
	{

		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");

		return dateFormat.format(date) + ".png";
	}

	/** 照相获取用户头像 */
	private void photo()
	{

		// The camera writes the full picture to tempFile through EXTRA_OUTPUT; the other extras
		// are passed as they are.
		Intent intent_car = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent_car.putExtra("camerasensortype", 2);
		intent_car.putExtra("autofocus",true);
		intent_car.putExtra("fullScreen", false);
		intent_car.putExtra("showActionIcons", false);
		intent_car.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent_car, PHOTO_CARMERA);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// A camera result crops tempFile only on RESULT_OK, a gallery result crops the chosen URI
		// whenever data is present, and a crop result goes to setPicToView.
		switch (requestCode)
		{
			case PHOTO_CARMERA:
				if (resultCode == Activity.RESULT_OK)
					startPhotoZoom(Uri.fromFile(tempFile), 300);
				break;

			case PHOTO_PICK:
				if (data != null)
					startPhotoZoom(data.getData(), 300);
				break;

			case PHOTO_CUT:
				if (data != null)
					setPicToView(data);
				break;
			default:
				break;
		}
		// Runs for any request code, so the first result after a share starts is forwarded to
		// authSSO, and the flag keeps this to one forward.
		if ("1".equals(PD_FX)){
			PD_FX = "0";
			umengShareUtils.authSSO(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 头像裁剪并设置 */
	private void startPhotoZoom(Uri uri, int size)
	{

		// Asks for a 10:11 crop with a size by size*11/10 output; for 300 that is 300 by 330 in
		// integer arithmetic. return-data puts the bitmap into the result extras under "data",
		// which setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 10);
		intent.putExtra("aspectY", 11);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size * 11 / 10);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CUT);
	}

	/** 将进行剪裁后的图片显示到UI界面上 */
	private void setPicToView(Intent picdata)
	{
		// Shows the cropped bitmap and then writes it over tempFile, replacing any camera image
		// stored there.
		Bundle bundle = picdata.getExtras();
		if (bundle != null)
		{
			Bitmap bmp = bundle.getParcelable("data");
			iv_avatar.setImageBitmap(bmp);
			saveCropPic(bmp);
		}

	}


	/** 保存方法 */
	private void saveCropPic(Bitmap bmp)
	{

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		FileOutputStream fos = null;
		// PNG is lossless, so the quality value 100 has no effect; write errors are only printed.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
		try
		{
			fos = new FileOutputStream(tempFile);
			fos.write(bos.toByteArray());
			fos.flush();

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// Both streams are closed in finally, so the file is released even when the write
			// fails.
			try
			{

				if (bos != null)
					bos.close();
				if (fos != null)
					fos.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}



	public void getData() {
		// With no key, the progress dialog is closed here because getTitle will never run to close
		// it.
		if (TextUtils.isEmpty(key)) {
			progressDialog.dismiss();
			Intent intent = new Intent(mActivity, LoginUserActivity.class);
			startActivity(intent);
		} else {
			RequestParams params = new RequestParams();
			params.add("key", key);
			HttpClient.getUrl(Urls.USER_CENTER, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					try {
						// Any reply, whatever its code, records that code for the housekeeper
						// click.
						PDWL = response.getInt("code") + "";
						if (response.getInt("code") == 200) {
							userdata = JsonTool.getInstance().handle(response.optJSONObject("datas"), UserCenterData.class);
							tv_nickname.setText(userdata.getMember_nickname());
							// Keeps the first three characters and everything from index 7, for
							// example "12345678901" becomes "123****8901".
							tv_phone.setText(userdata.getMember_name().substring(0, 3) + "****" + userdata.getMember_name().substring(7));
							tv_price.setText(userdata.getAvailable_predeposit());

							enterprise.setText(userdata.getCompany_name());
							ImageLoader image1 = HBApplication.initImageLoader(mActivity);
							image1.displayImage(userdata.getCompany_logo(), image_qy);
							ImageLoader image = HBApplication.initImageLoader(mActivity);
							image.displayImage(userdata.getAvator(), iv_avatar);
							/**获取指定的数据*/
							String json_array =response.getString("datas");
							// "keeper" is a nested object inside "datas"; its id is kept in
							// usernameid.
							String json_array1 = new JSONObject(json_array).getString("keeper");
							JSONObject object1= new JSONObject(json_array1);
							usernameid = object1.optString("id");

						}else if (response.getInt("code") == 700){
							Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
							SharedPreferences sp1=mActivity.getSharedPreferences("lanbj",Context.MODE_PRIVATE);
							sp1.edit().remove("key").commit();
							sp1.edit().remove("password").commit();
							Intent intent = new Intent(getActivity(), LoginUserActivity.class);
							startActivity(intent);
						}else{
							Toast.makeText(mActivity, "请检查你的网络是否连接正常", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					Toast.makeText(mActivity, "失败了", Toast.LENGTH_SHORT).show();
				}
			});
			// Sent right after the user-center request without waiting for it, so the two replies
			// can arrive in either order.
			getTitle();
		}
	}

	public void getTitle(){
		RequestParams params = new RequestParams();
		params.add("key", key);
		HttpClient.getUrl(Urls.MY_EDIT, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Dismissed before parsing, so the progress dialog closes even when the reply
				// cannot be parsed.
				progressDialog.dismiss();
				try {
					/**获取指定的数据*/
					String json_array =response.getString("datas");
					JSONObject object= new JSONObject(json_array);
					PD = object.optString("status");
					number = object.optString("number");
					// Only "0" hides the stewardess row; any other status leaves its visibility as
					// it is.
					if ("0".equals(PD)) {
						stewardess.setVisibility(View.GONE);
					}
					/**获取指定的数据*/
					String array = object.getString("index_my");
					JSONObject object1= new JSONObject(array);
					stewardess_imgs = object1.optString("stewardess_imgs");
					name = object1.optString("name");
					number_private = object1.optString("number_private");
					name_id = object1.optString("name_id");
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

	@Override
	public boolean onBackPressed() {
		// Opens MainActivity, finishes the host activity and returns true to its caller.
		Intent intent9 = new Intent(mActivity,MainActivity.class);
		startActivity(intent9);
		mActivity.finish();
		return true;
	}
}
