/*
 * Shows an editable profile screen: it loads the user's profile from the server into views, lets
 * the user change values through pick lists, a date dialog, separate selection screens and a photo
 * capture-and-crop flow, and then saves. On start it shows a progress dialog, reads the login key
 * from shared preferences and the profile id from the launching intent, and getData fills the
 * views. The save button copies every view's text into String fields and posts the image file
 * through upload. Only when that response yields an img_id does getData1 send all fields together
 * with it, and success opens TJiaActivity. PD_XC is shared between the click handlers and
 * onActivityResult: "0" makes the result handler read selection extras, and "1" marks a photo flow
 * whose intents carry no such extras.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.utils.AndroidUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views, so onClick routes every clickable view by its id.
 */
public class Edit_DataActivity extends Activity implements View.OnClickListener {
	private TextView tv_title;// 题头
	private ImageView iv_back;// 返回键
	/**
	 * These views are filled by getData from the server and are read back as text when the save
	 * button is pressed.
	 */
	private TextView text_name,height,birthday,constellation,esident,major,language,literature,cure_and_nurse;
	private ImageView add_edit;
	/**
	 * Pressing this button starts the save sequence: snapshot the values, upload the image, then
	 * upload the profile.
	 */
	private Button apipay;
	/**
	 * The user types into these fields directly. getData fills agea and native_placea, but
	 * autograph is only ever read when saving.
	 */
	private EditText autograph,agea,native_placea;
	/**
	 * Snapshots are taken on the save click because getData1 runs later, inside the upload
	 * callback, and reads these fields rather than the views.
	 */
	private String age,obode,professional,qianming,stringbirthday,stringconstellation,stringliterature,stringcure_and_nurse,stringnative_place,user_name,stature,language_form;
	/**
	 * 空乘
	 */
	private String empty_a;
	/**
	 * 礼仪
	 */
	private String ceremony_a;
	/**
	 * 戏剧
	 */
	private String theatre_a;
	/**
	 * 其他
	 */
	private String other_a;
	/**
	 * 法语
	 */
	private String french_a;
	/**
	 * 日语
	 */
	private String japanese_a;
	/**
	 * 英语
	 */
	private String english_a;
	/**
	 * 汉语
	 */
	private String chinese_a;
	/**
	 * 韩语
	 */
	private String korean_a;
	/**
	 * 其他语言
	 */
	private String language_other_a;
	/**
	 * 钢琴
	 */
	private String piano_a;
	/**
	 * 吉他
	 */
	private String guitar_a;
	/**
	 * 爵士舞
	 */
	private String jazz_a;
	/**
	 * 街舞
	 */
	private String hip_hop_a;
	/**
	 * 小提琴
	 */
	private String violin_a;
	/**
	 * 其他才艺
	 */
	private String literature_other_a;
	/**
	 * 药剂师
	 */
	private String pharmacist_a;
	/**
	 * 外科
	 */
	private String surgery_a;
	/**
	 * 护工
	 */
	private String nursing_workers_a;
	/**
	 * 急诊
	 */
	private String emergency_a;
	/**
	 * 其他技能
	 */
	private String doctor_other_a;
	/**
	 * 专业技能
	 */
	private String major_sum,language_sum,literature_sum,doctor_sum;
	/**
	 * 弹出框
	 */
	private ProgressDialog progressDialog;
	/**
	 *专业性选择  字符串 
	 */
	private String PD_XC="1";
	/**
	 * 年
	 */
	private int mYear;
	/**
	 * 月
	 */
	private int mMonth;
	/**
	 * 日
	 */
	private int mDay;
	/**
	 * Comes from the launching intent's "name_id" extra and is sent as "id" in both the load and
	 * the save request. It is null if the extra is absent.
	 */
	private String name_id;
	/**
	 * Photo request codes 5 to 7 stay apart from codes 1 to 4, which are used for the selection
	 * screens, so one switch in onActivityResult can tell every result apart.
	 */
	private static final int PHOTO_CARMERA = 5;// 拍照
	private static final int PHOTO_PICK = 6;// 从相册中选择
	private static final int PHOTO_CUT = 7;// 裁剪
	
	/**
	 * Created in onCreate with a timeout value of 10000 and used only by upload.
	 */
	private HttpUtils httpUtils;
	/**
	 * 请求地址
	 */
	private String URL="";
	/**
	 * Set from the upload response and sent as "img_id" by getData1, which runs only after that
	 * value is parsed.
	 */
	private String img_id;
	
	/**
	 * 弹框内容
	 */
	private String[] items = { "拍照", "相册" };
	/**
	 * 弹框题目
	 */
	private String title = "选择照片";
	// 创建一个以当前时间为名称的文件
	private File tempFile = new File(Environment.getExternalStorageDirectory(),getPhotoFileName());
	/**
	 * 内部类之间对应点击事件
	 */
	private android.content.DialogInterface.OnClickListener dialogListener = new android.content.DialogInterface.OnClickListener() {

		// which is the index into items: 0 opens the camera and 1 opens the gallery. Any other
		// value does nothing.
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {

			case 0:
				startCamera(dialog);
				break;
			case 1:
				startPick(dialog);
				break;

			default:
				break;
			}

		}
	};
	/**
	 * 用户登录凭证
	 */
	private String key;

	/**
	 * Order matters here: the progress dialog is shown before getData so that its callbacks can
	 * dismiss it, key is read before URL is built, and setContentView runs before any
	 * findViewById.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		name_id = getIntent().getStringExtra("name_id");
		SharedPreferences sp=getSharedPreferences("lanbj", Context.MODE_PRIVATE);
		// Falls back to an empty string when no key has been stored under "lanbj".
		key=sp.getString("key", "");
		// The key is baked into the upload URL once, so upload uses the key as it was when the
		// activity was created.
		URL="http://app-server.example/mobile/index.php?act=private_stewardess&op=my_imgexit&key="+key;
		httpUtils=new HttpUtils(10000);
		setContentView(R.layout.edit_data);
		/*************** 初始化标题 *****************/
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("编辑资料");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		// initView must run before getData, because the response callback writes into the views it
		// looks up.
		initView();
		getData();
	}

	/**
	 * Looks up every view. Only the fields edited through pickers or selection screens, plus the
	 * photo and save controls, get this activity as click listener. text_name, esident and the
	 * EditTexts get none.
	 */
	private void initView() {
		/************** 初始化数据 ***************/
		text_name=(TextView)findViewById(R.id.text_name);
		height=(TextView)findViewById(R.id.height);
		height.setOnClickListener(this);
		birthday=(TextView)findViewById(R.id.birthday);
		birthday.setOnClickListener(this);
		constellation=(TextView)findViewById(R.id.constellation);
		constellation.setOnClickListener(this);
		agea=(EditText)findViewById(R.id.agea);
		native_placea=(EditText)findViewById(R.id.native_placea);
		esident=(TextView)findViewById(R.id.esident);
		major=(TextView)findViewById(R.id.major);
		major.setOnClickListener(this);
		language=(TextView)findViewById(R.id.language);
		language.setOnClickListener(this);
		literature=(TextView)findViewById(R.id.literature);
		literature.setOnClickListener(this);
		cure_and_nurse=(TextView)findViewById(R.id.cure_and_nurse);
		cure_and_nurse.setOnClickListener(this);
		add_edit=(ImageView)findViewById(R.id.add_edit);
		add_edit.setOnClickListener(this);
		apipay=(Button)findViewById(R.id.apipay);
		apipay.setOnClickListener(this);
		autograph=(EditText)findViewById(R.id.autograph);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		/**
		 * 点击上传
		 */
		case R.id.apipay:
			// All values are captured before the asynchronous upload starts, so edits made while
			// it runs are not sent.
			user_name=text_name.getText().toString();
			stature=height.getText().toString();
			stringbirthday=birthday.getText().toString();
			age=agea.getText().toString();
			obode=esident.getText().toString();
			stringconstellation=constellation.getText().toString();
			professional=major.getText().toString();
			language_form=language.getText().toString();
			stringliterature=literature.getText().toString();
			stringcure_and_nurse=cure_and_nurse.getText().toString();
			qianming=autograph.getText().toString();
			stringnative_place=native_placea.getText().toString();
			// A fresh dialog replaces the field, so the dismiss calls in the upload and getData1
			// callbacks close this one.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中请稍等...");
			progressDialog.show();
			upload();
			break;
		case R.id.constellation:
			// Picks from a fixed list of 12 signs. which indexes citiesb directly, and the chosen
			// text becomes the value sent as constellation.
			final AlertDialog.Builder builderb = new AlertDialog.Builder(this);
			builderb.setTitle("选择星座");   
			final String[] citiesb = {"白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","摩羯座","水瓶座","双鱼座"};   
			builderb.setItems(citiesb, new DialogInterface.OnClickListener() {   
			 public void onClick(DialogInterface dialog, int which) {   
			constellation.setText(citiesb[which]);
			   }   
			});   
			builderb.show(); 
			break;
		case R.id.language:
			// PD_XC must be "0" before launching, so that onActivityResult reads the returned
			// extras. The "PDXS" value "1" matches request code 1, the language case.
			PD_XC="0";
			Intent intent1=new Intent(this,Stewardess_MajorActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("PDXS","1");
			intent1.putExtras(bundle);
			startActivityForResult(intent1, 1);
			break;
		case R.id.height:
			final AlertDialog.Builder buildera = new AlertDialog.Builder(this);
			buildera.setTitle("选择身高");   
			// There are 20 entries from 160cm to 179cm. The chosen string, unit included, is what
			// gets sent as stature.
			final String[] citiesa = {"160cm","161cm","162cm","163cm","164cm","165cm","166cm","167cm","168cm","169cm","170cm","171cm","172cm","173cm","174cm","175cm","176cm","177cm","178cm","179cm"};   
			buildera.setItems(citiesa, new DialogInterface.OnClickListener() {   
			 public void onClick(DialogInterface dialog, int which) {   
			height.setText(citiesa[which]);
			   }   
			});   
			buildera.show();  
			break;
			/**
			 * 出现对照片上传的框
			 */
		case R.id.add_edit:
			// Setting "1" makes onActivityResult skip reading selection extras, since camera,
			// gallery and crop results do not carry them.
			PD_XC="1";
			// AndroidUtil builds a list dialog from items and title. A tap is delivered to
			// dialogListener with the item index.
			AlertDialog.Builder alertDialogBuilder = AndroidUtil
					.getListDialogBuilder(this, items, title, dialogListener);
			alertDialogBuilder.show();
			break;
		case R.id.birthday:
			// A new date dialog is built on every click, so it always opens at today's date rather
			// than the last pick.
			onCreateDialoga().show();
			break;
		case R.id.major:
			// "PDXS" "2" pairs with request code 2, which onActivityResult handles as the major
			// categories.
			PD_XC="0";
			Intent intent=new Intent(this,Stewardess_MajorActivity.class);
			Bundle bundles=new Bundle();
			bundles.putString("PDXS","2");
			intent.putExtras(bundles);
			startActivityForResult(intent, 2);
			break;
		case R.id.literature:
			// "PDXS" "3" pairs with request code 3, the talent categories.
			PD_XC="0";
			Intent intent3=new Intent(this,Stewardess_MajorActivity.class);
			Bundle bundle3=new Bundle();
			bundle3.putString("PDXS","3");
			intent3.putExtras(bundle3);
			startActivityForResult(intent3, 3);
			break;
		case R.id.cure_and_nurse:
			// "PDXS" "4" pairs with request code 4, the medical skill categories.
			PD_XC="0";
			Intent intent4=new Intent(this,Stewardess_MajorActivity.class);
			Bundle bundle4=new Bundle();
			bundle4.putString("PDXS","4");
			intent4.putExtras(bundle4);
			startActivityForResult(intent4, 4);
			break;
		default:
			break;
		}

	}

	/**
	 * Posts tempFile to URL. The profile save chain continues only from a successful, parsable
	 * response.
	 */
	protected void upload() {
		RequestParams params=new RequestParams();  
		
		// The part name is the file path with every slash removed, for example "/sdcard/a.png"
		// becomes "sdcarda.png". The same file is also attached under "file[]".
		params.addBodyParameter(tempFile.getPath().replace("/", ""), tempFile);
		params.addBodyParameter("file[]", tempFile);
		httpUtils.send(HttpRequest.HttpMethod.POST,URL,params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String msg) {
				progressDialog.dismiss();
				Toast.makeText(Edit_DataActivity.this, "上传图片失败，请检查是选择图片", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
                try {
					JSONObject datas;
					Log.v("demo", "result="+responseInfo.result);
					// Expects a "datas" object holding "img_id". If either is missing, a
					// JSONException is thrown, an error toast is shown and the profile is not
					// saved.
					datas = new JSONObject(""
					        +responseInfo.result).getJSONObject("datas");
			        img_id=datas.getString("img_id");
			       // Called only after img_id is set, so saving the profile depends on the image
			       // upload succeeding.
			       getData1();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Edit_DataActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
				}        
			}
		});

	}

	/**
	 * Loads the profile for key and name_id. Both failure overloads and the success path dismiss
	 * the progress dialog shown in onCreate.
	 */
	public void getData(){
		com.loopj.android.http.RequestParams params=new com.loopj.android.http.RequestParams();
		params.add("key",key);
		params.add("id",name_id);
		HttpClient.getUrl(Urls.MY_MYINDEX, params, new JsonHttpResponseHandler() {


			@Override
			public void onFailure(int statusCode, Header[] headers,
			                      String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
			                      Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
			                      JSONObject responseA) {
				Log.v("demo", "responseA= " + responseA);

				super.onSuccess(statusCode, headers, responseA);
				progressDialog.dismiss();
				try {
					// "datas" is read as a string and parsed again, then "index_my" is parsed the
					// same way. With org.json, getString on an object value returns its JSON text,
					// so this re-parsing yields the nested objects.
					String responseString=responseA.getString("datas");
					JSONObject object1=new JSONObject(responseString);
					String array = object1.getString("index_my");
					JSONObject object = new JSONObject(array);
					// optString returns an empty string for a missing key, so an absent field
					// clears its view instead of throwing.
					text_name.setText(object.optString("name"));
					height.setText(object.optString("stature"));
					birthday.setText(object.optString("birthday"));
					constellation.setText(object.optString("constellation"));
					agea.setText(object.optString("age"));
					native_placea.setText(object.optString("native_place"));
					esident.setText(object.optString("obode"));
					major.setText(object.optString("professional"));
					language.setText(object.optString("language_form"));
					literature.setText(object.optString("literature"));
					cure_and_nurse.setText(object.optString("cure_and_nurse"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 上传资料
	 */
	public void getData1(){
		// Sends the values snapshotted on the save click plus img_id from upload. Any null value
		// is passed to params.add as it stands.
		com.loopj.android.http.RequestParams params=new com.loopj.android.http.RequestParams();
		params.add("key",key);
		params.add("id",name_id);
		params.add("user_name",user_name);
		params.add("stature",stature);
		// Sex is always sent as "1"; no view supplies it.
		params.add("sex","1");
		params.add("birthday",stringbirthday);
		params.add("age",age);
		params.add("obode",obode);
		params.add("constellation",stringconstellation);
		params.add("professional",professional);
		params.add("language_form",language_form);
		params.add("literature",stringliterature);
		params.add("cure_and_nurse",stringcure_and_nurse);
		params.add("qianming",qianming);
		params.add("img_id",img_id);
		params.add("native_place",stringnative_place);
		// Both failure overloads dismiss the dialog and show the same retry toast. The success
		// handler shows nothing on a parse error beyond the printed stack trace.
		HttpClient.getUrl(Urls.REVISE_EXIT, params, new JsonHttpResponseHandler() {


			@Override
			public void onFailure(int statusCode, Header[] headers,
			                      String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				progressDialog.dismiss();
				Toast.makeText(Edit_DataActivity.this, "保存资料失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
			                      Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				progressDialog.dismiss();
				Toast.makeText(Edit_DataActivity.this, "保存资料失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
			                      JSONObject responseA) {
				Log.v("demo", "responseA= " + responseA);
				super.onSuccess(statusCode, headers, responseA);
				progressDialog.dismiss();
				try {
					JSONObject jObj;
					// Reads "id" from the "datas" object; optString gives an empty string if it is
					// absent. TJiaActivity is started with it as "upd_id", and this activity is
					// not finished.
					jObj = new JSONObject(""
							+ responseA).getJSONObject("datas");
					String upd_id=jObj.optString("id");
					Intent intent = new Intent(Edit_DataActivity.this,
							TJiaActivity.class);
					intent.putExtra("upd_id",upd_id);
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 相机
	 *
	 * @param dialog
	 */
	protected void startCamera(DialogInterface dialog) {
		// The choice list is closed first so that it does not remain behind the camera.
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("camerasensortype", 2); // 调用前置摄像头
		intent.putExtra("autofocus", true); // 自动对焦
		intent.putExtra("fullScreen", false); // 不全屏
		intent.putExtra("showActionIcons", false);
		// With EXTRA_OUTPUT set, the camera writes the image into tempFile and returns no data.
		// That is why the result handler crops from tempFile's URI.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent, PHOTO_CARMERA);

	}

	/**
	 * 从相册中选择图片
	 *
	 * @param dialog
	 */
	protected void startPick(DialogInterface dialog) {
		dialog.dismiss();
		// 创建一个Intent，action为pick，也即“拾取”；
		// pick的东西在data中指定，这里是外部存储中的图片
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// The gallery returns the picked image's URI in data, which is passed on to cropping.
		startActivityForResult(intent, PHOTO_PICK);

	}

	/**
	 * The quoted 'PNG' is a literal, giving "PNG_" plus yyyyMMdd_HHmmss plus ".png". Because
	 * tempFile's initializer calls this, the name is fixed once when the activity is constructed.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'PNG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".png";
	}

	/**
	 * 裁剪图片
	 *
	 * @param uri
	 *            picturedata
	 * @param size
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Because "return-data" is true, the cropped bitmap comes back in the result extras under
		// "data", which setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		// 设置剪裁
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 10);
		intent.putExtra("aspectY", 11);
		// 设置自定义图标的大小
		intent.putExtra("outputX", size);
		// For size 300, integer math gives 300 * 11 / 10 = 330, so the output is 300x330, matching
		// the 10:11 aspect.
		intent.putExtra("outputY", size * 11 / 10);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CUT);
	}

	/**
	 * 显示并保存裁剪结果
	 *
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// When the crop result has no extras, nothing is shown or saved.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			add_edit.setImageBitmap(photo);
			// Writing the crop back into tempFile means upload sends the cropped image rather than
			// the full camera photo.
			saveCropPic(photo);
		}
	}

	/**
	 * 保存裁剪的图片
	 *
	 * @param bmp
	 */
	private void saveCropPic(Bitmap bmp) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The bitmap is encoded to PNG bytes in memory first, then written to the file in one
		// call.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] phone = bos.toByteArray();
		FileOutputStream fos = null;
		try {
			// This overwrites tempFile. Any exception is only printed, so the user gets no
			// feedback if saving fails.
			fos = new FileOutputStream(tempFile);
			fos.write(phone);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed here whether or not the write succeeded.
			try {
				if (bos != null) {
					bos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Stores the chosen date in mYear, mMonth and mDay and shows it in the birthday view as
	 * year-MM-dd.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
		                      int dayOfMonth) {
			String mms,dds;// 月选显示字符
			mYear = year;
			// monthOfYear is zero-based, so values below 9 are months 1 to 9 and need a leading
			// zero. For example, 2 becomes mMonth 3 and "03", while 10 becomes "11".
			if(monthOfYear<9){
				mMonth = monthOfYear + 1;
				mms="0"+mMonth;
			}else{
				mMonth = monthOfYear + 1;
				mms=String.valueOf(mMonth);
			}
			// Days 1 to 9 are zero-padded, for example 5 becomes "05". From 10 on, the number is
			// used as it is.
			if(dayOfMonth<=9){
				mDay =dayOfMonth;
				dds="0"+mDay;
			}else{
				mDay = dayOfMonth;
				dds=String.valueOf(mDay);
			}

			mDay = dayOfMonth;
			// A choice of year Y, monthOfYear 2 and day 5 displays as "Y-03-05". This text is
			// later sent as birthday.
			birthday.setText(mYear + "-" + mms + "-"
					+ dds);

		}
	};

	protected Dialog onCreateDialoga() {
		// 使用Calendar对象便捷地获取日期的年、月、日等信息
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date(); // 获取当前日期Date对象
		mycalendar.setTime(mydate);// 为Calendar对象设置时间为当前日期


		int year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		// Calendar.MONTH is zero-based, which is the month form DatePickerDialog expects, so no
		// adjustment is needed.
		int month = mycalendar.get(Calendar.MONTH);// 获取这个月的中的月(0-11)
		int day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这个月的中的日



		// 以年、月、日创建一个日期选取并返回此对话框对象的实例,默认为当前日期显示
		return new DatePickerDialog(this, mDateSetListener, year, month, day);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the camera writes to tempFile and returns no data
		if (data != null || requestCode == PHOTO_CARMERA) {
			// Every code defaults to an empty string, so when PD_XC is "1" the category cases
			// below find nothing selected.
			String empty="";
			String ceremony="";
			String theatre="";
			String other="";
			String french="";
			String japanese="";
			String english="";
			String chinese="";
			String korean="";
			String language_other="";
			String piano="";
			String guitar="";
			String jazz="";
			String hip_hop="";
			String violin="";
			String literature_other="";
			String pharmacist="";
			String surgery="";
			String nursing_workers="";
			String emergency="";
			String doctor_other="";
			// All keys are read regardless of which selection screen returned. A missing key
			// yields null, which the literal-first equals checks below treat as not selected.
			if ("0".equals(PD_XC)) {
				Bundle bundle=data.getExtras();
				empty=bundle.getString("empty");
				ceremony=bundle.getString("ceremony");
				theatre=bundle.getString("theatre");
				other=bundle.getString("other");
				french=bundle.getString("french");
				japanese=bundle.getString("japanese");
				english=bundle.getString("english");
				chinese=bundle.getString("chinese");
				korean=bundle.getString("korean");
				language_other=bundle.getString("language_other");
				piano=bundle.getString("piano");
				guitar=bundle.getString("guitar");
				jazz=bundle.getString("jazz");
				hip_hop=bundle.getString("hip_hop");
				violin=bundle.getString("violin");
				literature_other=bundle.getString("literature_other");
				pharmacist=bundle.getString("pharmacist");
				surgery=bundle.getString("surgery");
				nursing_workers=bundle.getString("nursing_workers");
				emergency=bundle.getString("emergency");
				doctor_other=bundle.getString("doctor_other");
			}
			switch (requestCode) {
			case PHOTO_CARMERA:
				// The camera is checked by resultCode because it returns no data. The gallery and
				// crop results are checked by the presence of data instead.
				if (resultCode == RESULT_OK) {
					startPhotoZoom(Uri.fromFile(tempFile), 300);
				}
				break;
			case PHOTO_PICK:
				if (data != null) {
					startPhotoZoom(data.getData(), 300);
				}
				break;
			case PHOTO_CUT:
				if (data != null) {
					setPicToView(data);
				}
				break;
			// Codes "5" to "10" select the six language labels. Each label field is set to its
			// label when its code matches, or to an empty string otherwise.
			case 1:
				language_sum="";
				// The single & evaluates every comparison. The text is cleared only when all six
				// codes are "0".
				if("0".equals(french)&"0".equals(japanese)&"0".equals(english)&"0".equals(chinese)&"0".equals(korean)&"0".equals(language_other)){
					language.setText("");
				}
				if("5".equals(french)){
					french_a="法语";
				}else{
					french_a="";
				}
				if("6".equals(japanese)){
					japanese_a="日语";
				}else{
					japanese_a="";
				}
				if("7".equals(english)){
					english_a="英语";
				}else{
					english_a="";
				}
				if("8".equals(chinese)){
					chinese_a="汉语";
				}else{
					chinese_a="";
				}
				if("9".equals(korean)){
					korean_a="韩语";
				}else{
					korean_a="";
				}
				if("10".equals(language_other)){
					language_other_a="其他";
				}else{
					language_other_a="";
				}
				// Labels are joined in fixed order, with a space before each one except French.
				// For example, codes "6" and "7" alone give " 日语 英语", which starts with a space.
				if("法语".equals(french_a)){
					language_sum=language_sum+french_a;
				}
				if("日语".equals(japanese_a)){
					language_sum=language_sum+" "+japanese_a;
				}
				if("英语".equals(english_a)){
					language_sum=language_sum+" "+english_a;
				}
				if("汉语".equals(chinese_a)){
					language_sum=language_sum+" "+chinese_a;
				}
				if("韩语".equals(korean_a)){
					language_sum=language_sum+" "+korean_a;
				}
				if("其他".equals(language_other_a)){
					language_sum=language_sum+" "+language_other_a;

				}
				language.setText(language_sum);
				break;
			// Codes "1" to "4" select the major labels, joined the same way, with the first label
			// added without a space.
			case 2:
				major_sum="";
				if("0".equals(empty)&"0".equals(ceremony)&"0".equals(theatre)&"0".equals(other)){
					major.setText("");
				}
				if("1".equals(empty)){
					empty_a="空乘";
				}else{
					empty_a="";
				}
				if("2".equals(ceremony)){
					ceremony_a="礼仪";
				}else{
					ceremony_a="";
				}
				if("3".equals(theatre)){
					theatre_a="戏剧";
				}else{
					theatre_a="";
				}
				if("4".equals(other)){
					other_a="其他";
				}else{
					other_a="";
				}
				if("空乘".equals(empty_a)){
					major_sum=major_sum+empty_a;
				}
				if("礼仪".equals(ceremony_a)){
					major_sum=major_sum+" "+ceremony_a;
				}
				if("戏剧".equals(theatre_a)){
					major_sum=major_sum+" "+theatre_a;
				}
				if("其他".equals(other_a)){
					major_sum=major_sum+" "+other_a;

				}
				major.setText(major_sum);
				break;
			// Codes "11" to "16" select the talent labels, joined in the same way as the language
			// case.
			case 3:
				literature_sum="";
				if("0".equals(piano)&"0".equals(guitar)&"0".equals(jazz)&"0".equals(hip_hop)&"0".equals(violin)&"0".equals(literature_other)){
					literature.setText("");
				}
				if("11".equals(piano)){
					piano_a="钢琴";
				}else{
					piano_a="";
				}
				if("12".equals(guitar)){
					guitar_a="吉他";
				}else{
					guitar_a="";
				}
				if("13".equals(jazz)){
					jazz_a="爵士舞";
				}else{
					jazz_a="";
				}
				if("14".equals(hip_hop)){
					hip_hop_a="街舞";
				}else{
					hip_hop_a="";
				}
				if("15".equals(violin)){
					violin_a="小提琴";
				}else{
					violin_a="";
				}
				if("16".equals(literature_other)){
					literature_other_a="其他";
				}else{
					literature_other_a="";
				}
				if("钢琴".equals(piano_a)){
					literature_sum=literature_sum+piano_a;
				}
				if("吉他".equals(guitar_a)){
					literature_sum=literature_sum+" "+guitar_a;
				}
				if("爵士舞".equals(jazz_a)){
					literature_sum=literature_sum+" "+jazz_a;
				}
				if("街舞".equals(hip_hop_a)){
					literature_sum=literature_sum+" "+hip_hop_a;
				}
				if("小提琴".equals(violin_a)){
					literature_sum=literature_sum+" "+violin_a;
				}
				if("其他".equals(literature_other_a)){
					literature_sum=literature_sum+" "+literature_other_a;

				}
				literature.setText(literature_sum);
				break;
			// Codes "17" to "21" select the medical skill labels, again joined with spaces in
			// fixed order.
			case 4:
				doctor_sum="";
				if("0".equals(pharmacist)&"0".equals(surgery)&"0".equals(nursing_workers)&"0".equals(emergency)&"0".equals(doctor_other)){
					cure_and_nurse.setText("");
				}
				if("17".equals(pharmacist)){
					pharmacist_a="药剂师";
				}else{
					pharmacist_a="";
				}
				if("18".equals(surgery)){
					surgery_a="外科";
				}else{
					surgery_a="";
				}
				if("19".equals(nursing_workers)){
					nursing_workers_a="护工";
				}else{
					nursing_workers_a="";
				}
				if("20".equals(emergency)){
					emergency_a="急诊";
				}else{
					emergency_a="";
				}
				if("21".equals(doctor_other)){
					doctor_other_a="其他";
				}else{
					doctor_other_a="";
				}
				if("药剂师".equals(pharmacist_a)){
					doctor_sum=doctor_sum+pharmacist_a;
				}
				if("外科".equals(surgery_a)){
					doctor_sum=doctor_sum+" "+surgery_a;
				}
				if("护工".equals(nursing_workers_a)){
					doctor_sum=doctor_sum+" "+nursing_workers_a;
				}
				if("急诊".equals(emergency_a)){
					doctor_sum=doctor_sum+" "+emergency_a;
				}
				if("其他".equals(doctor_other_a)){
					doctor_sum=doctor_sum+" "+doctor_other_a;

				}
				// The joined text is what the save click later reads and sends as cure_and_nurse.
				cure_and_nurse.setText(doctor_sum);
				break;
			default:
				break;
			}
		}

	}
}
