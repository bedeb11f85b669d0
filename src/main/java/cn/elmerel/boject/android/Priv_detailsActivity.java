/*
 * Shows one aircraft's details with tabbed images and a gallery of recommended models. onCreate
 * reads id_priv and PDFH, shows a progress dialog, binds the views and calls Get_detail.
 * Get_detail fetches the details on a worker thread and posts the JSON as message 1 to handler.
 * handleMessage runs on the main thread, checks for code 200 and hands "datas" to getServices.
 * getServices fills the text, stores the five tab image URLs, may disable the pay button, and
 * builds jsoa and URLSA for the gallery adapter. After that, the five tab labels only switch the
 * large image and the highlighting. Back goes to one of two screens chosen by PDFH and id_priva,
 * and a gallery tap opens this activity again for the chosen model.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.utils.RoundedImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 /**
 * 私人飞机详细
 *
 */
public class Priv_detailsActivity extends Activity implements Handler.Callback,View.OnClickListener,
		AdapterView.OnItemClickListener{
	/**
	 * Makes the blocking detail request; it is called only from the worker thread in Get_detail.
	 */
	private FristInterface frist = new FristInterface();
	/**
	 * Created during construction on the main thread, so messages posted to it are handled by
	 * handleMessage on the main looper.
	 */
	private Handler handler = new Handler(this);
	private TextView baoversion,baoprice,prive_basic,prive_art,prive_jka,prive_within,prive_ministry;
	private LinearLayout privt_lin;
	private Button baodetails_pay;
	private Gallery gallery;
	private RelativeLayout prive_rel,prive_relati,prive_relatia,prive_relatib,prive_relatic;
	private ImageView bao_tu,iv_back,price_image;
	private MyAdapter myAdapter;
	/**
	 * urlb is only scratch space for MyAdapter.getView. PDFH comes from the intent and is passed
	 * on when a gallery item is tapped.
	 */
	private String urlb,PDFH;
	/**
	 * Recommendation image URLs, matched to jsoa by index.
	 */
	private String[] URLSA;
	/**
	 * Recommended models shown in the gallery; each getServices call rebuilds the list.
	 */
	private ArrayList<Query_bin> jsoa;
	private JSONObject  object, objecta;
	/**
	 * These tab image URLs, with urla below, stay null until getServices runs, so a tab tapped
	 * before the response arrives passes null to Glide for bao_tu.
	 */
	private String technical_parameters,external_img;
	private String interior_img,analyse;
    private String urla,privid;
	private ProgressDialog progressDialog;
	private TextView tv_title,privdh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		privid= getIntent().getStringExtra("id_priv");// 接后台数据的id
		PDFH=getIntent().getStringExtra("PDFH");
		setContentView(R.layout.activity_priv_details);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("飞机详细");
		baoversion=(TextView) findViewById(R.id.baoversion);
		baoprice=(TextView) findViewById(R.id.baoprice);
		bao_tu=(ImageView) findViewById(R.id.bao_tu);
		price_image=(ImageView) findViewById(R.id.price_image);
		iv_back=(ImageView)findViewById(R.id.iv_back);
		baodetails_pay=(Button) findViewById(R.id.baodetails_pay);
		prive_basic=(TextView) findViewById(R.id.prive_basic);
		prive_art=(TextView) findViewById(R.id.prive_art);
		prive_jka=(TextView) findViewById(R.id.prive_jka);
		prive_within=(TextView) findViewById(R.id.prive_within);
		prive_ministry=(TextView) findViewById(R.id.prive_ministry);
		prive_rel=(RelativeLayout) findViewById(R.id.prive_rel);
		prive_relati=(RelativeLayout) findViewById(R.id.prive_relati);
		prive_relatia=(RelativeLayout) findViewById(R.id.prive_relatia);
		prive_relatib=(RelativeLayout) findViewById(R.id.prive_relatib);
		prive_relatic=(RelativeLayout) findViewById(R.id.prive_relatic);
		privdh=(TextView) findViewById(R.id.privdh);
		privdh.setOnClickListener(this);
		prive_basic.setOnClickListener(this);
		prive_art.setOnClickListener(this);
		prive_jka.setOnClickListener(this);
		prive_within.setOnClickListener(this);
		prive_ministry.setOnClickListener(this);
		baodetails_pay.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		View v = findViewById(R.id.privt_lin);
		// setAlpha takes 0 to 255, so 100 leaves the background about 39% opaque. privt_lin needs
		// a background in the layout, or getBackground returns null here.
		v.getBackground().setAlpha(100);
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setOnItemClickListener(this);
		// Must come after the views are bound, because handleMessage and getServices write to
		// them.
		Get_detail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back://返回键
			// From the recommendation list, back reopens Priv_AircraftActivity with the fixed id
			// "27". Otherwise it rebuilds the model list from id_priva, when there is one (the
			// hangar pager gives none).
			if("1".equals(PDFH)){
				Intent intent1 = new Intent(this,Priv_AircraftActivity.class);
				intent1.putExtra("id_priv", "27");
				intent1.putExtra("mold_name","云翼推荐");
				startActivity(intent1);
			}else if (getIntent().getStringExtra("id_priva") != null) {
				Intent intentc = new Intent(this,Priv_Screen_LBActivity.class);
				Bundle bundlec = new Bundle();
				bundlec.putString("id_priv",getIntent().getStringExtra("id_priva"));
				intentc.putExtras(bundlec);
				startActivity(intentc);
			}
			finish();
			break;
		// Every tab case follows one pattern: load its image, colour its own label dark blue and
		// the other four grey, and show only its panel (basic→prive_relati, art→prive_relatia,
		// jka→prive_relatib, within→prive_relatic, ministry→prive_rel). Adding a tab means editing
		// all five cases.
		case R.id.prive_basic://基本参数
			Glide.with(this).load(urla).into(bao_tu);
			prive_basic.setTextColor(Color.rgb(0, 62, 90));
			prive_art.setTextColor(Color.rgb(125, 125, 125));
			prive_jka.setTextColor(Color.rgb(125, 125, 125));
			prive_within.setTextColor(Color.rgb(125, 125, 125));
			prive_ministry.setTextColor(Color.rgb(125, 125, 125));
			prive_relati.setVisibility(View.VISIBLE);
			prive_relatia.setVisibility(View.INVISIBLE);
			prive_relatib.setVisibility(View.INVISIBLE);
			prive_relatic.setVisibility(View.INVISIBLE);
			prive_rel.setVisibility(View.INVISIBLE);
			break;
		case R.id.prive_art://技术参数
			prive_art.setTextColor(Color.rgb(0, 62, 90));
			prive_basic.setTextColor(Color.rgb(125, 125, 125));
			prive_jka.setTextColor(Color.rgb(125, 125, 125));
			prive_within.setTextColor(Color.rgb(125, 125, 125));
			prive_ministry.setTextColor(Color.rgb(125, 125, 125));
			prive_relatia.setVisibility(View.VISIBLE);
			prive_relati.setVisibility(View.INVISIBLE);
			prive_relatib.setVisibility(View.INVISIBLE);
			prive_relatic.setVisibility(View.INVISIBLE);
			prive_rel.setVisibility(View.INVISIBLE);
			Glide.with(this).load(technical_parameters).into(bao_tu);
			break;
		case R.id.prive_jka://外部照片
			Glide.with(this).load(external_img).into(bao_tu);
			prive_jka.setTextColor(Color.rgb(0, 62, 90));
			prive_art.setTextColor(Color.rgb(125, 125, 125));
			prive_basic.setTextColor(Color.rgb(125, 125, 125));
			prive_within.setTextColor(Color.rgb(125, 125, 125));
			prive_ministry.setTextColor(Color.rgb(125, 125, 125));
			prive_relatib.setVisibility(View.VISIBLE);
			prive_relatia.setVisibility(View.INVISIBLE);
			prive_relati.setVisibility(View.INVISIBLE);
			prive_relatic.setVisibility(View.INVISIBLE);
			prive_rel.setVisibility(View.INVISIBLE);
			break;
		case R.id.prive_within://内部照片
			Glide.with(this).load(interior_img).into(bao_tu);
			prive_within.setTextColor(Color.rgb(0, 62, 90));
			prive_art.setTextColor(Color.rgb(125, 125, 125));
			prive_jka.setTextColor(Color.rgb(125, 125, 125));
			prive_basic.setTextColor(Color.rgb(125, 125, 125));
			prive_ministry.setTextColor(Color.rgb(125, 125, 125));
			prive_relatic.setVisibility(View.VISIBLE);
			prive_relatia.setVisibility(View.INVISIBLE);
			prive_relatib.setVisibility(View.INVISIBLE);
			prive_relati.setVisibility(View.INVISIBLE);
			prive_rel.setVisibility(View.INVISIBLE);
			break;
		case R.id.prive_ministry:
			Glide.with(this).load(analyse).into(bao_tu);
			prive_ministry.setTextColor(Color.rgb(0, 62, 90));
			prive_art.setTextColor(Color.rgb(125, 125, 125));
			prive_jka.setTextColor(Color.rgb(125, 125, 125));
			prive_within.setTextColor(Color.rgb(125, 125, 125));
			prive_basic.setTextColor(Color.rgb(125, 125, 125));
			prive_rel.setVisibility(View.VISIBLE);
			prive_relatia.setVisibility(View.INVISIBLE);
			prive_relatib.setVisibility(View.INVISIBLE);
			prive_relatic.setVisibility(View.INVISIBLE);
			prive_relati.setVisibility(View.INVISIBLE);
			break;
		// When getServices finds activity "0", it makes this button unclickable. That setting
		// holds because setOnClickListener already ran in onCreate; calling setOnClickListener
		// again would make the button clickable.
		case R.id.baodetails_pay:
			// The detail id is passed on under the key "privid".
			Intent intenta = new Intent(this,Priv_BaoJiActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("privid",privid);
			intenta.putExtras(bundle);
			startActivity(intenta);
			break;
		case R.id.privdh:
			// ACTION_CALL dials directly and needs the CALL_PHONE permission; without it,
			// startActivity throws SecurityException.
			Intent intentdh = new Intent("android.intent.action.CALL",
					Uri.parse("tel:4001234567"));
			startActivity(intentdh);
			break;

		}
	}
	/**
	 * Returns at once. The network call runs off the main thread, and its result, which may be
	 * null, reaches handleMessage as msg.obj with what set to 1.
	 */
	public void Get_detail() {
		new Thread() {
			@Override
			public void run() {
				super.run();

				JSONObject jsonObject = frist.get_privdetailx(privid);
				Message msg = new Message();
				msg.what = 1;
				msg.obj =jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * The item is a Query_bin from jsoa. PDFH and id_priva are passed on unchanged, so the back
	 * chain of the new screen still ends at the same list.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		String id_priv = que.getId();

		Intent intent = new Intent(this,Priv_detailsActivity.class);
		Bundle bundle =new Bundle();
		bundle.putString("id_priv",id_priv);
		bundle.putString("PDFH",PDFH);
		bundle.putString("id_priva",getIntent().getStringExtra("id_priva"));
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        boolean onKeyDown=true;
        // Mirrors the iv_back case: for the back key, super is skipped, the activity finishes and
        // false is returned.
        if(keyCode==KeyEvent.KEYCODE_BACK){
			if("1".equals(PDFH)){
				Intent intent1 = new Intent(Priv_detailsActivity.this,Priv_AircraftActivity.class);
				intent1.putExtra("id_priv", "27");
				intent1.putExtra("mold_name","云翼推荐");
				startActivity(intent1);
			}else if (getIntent().getStringExtra("id_priva") != null) {
				Intent intentc = new Intent(Priv_detailsActivity.this,Priv_Screen_LBActivity.class);
				Bundle bundlec = new Bundle();
				bundlec.putString("id_priv",getIntent().getStringExtra("id_priva"));
				intentc.putExtras(bundlec);
				startActivity(intentc);
			}
			finish();
			onKeyDown=false;
        }else{
            onKeyDown=super.onKeyDown(keyCode, event);
         }
        return onKeyDown;

    }

	/**
	 * The progress dialog closes for every message 1. A null result then shows nothing more, and a
	 * code other than 200 only shows a toast. Returning false lets Handler also run its own
	 * handleMessage, which is empty in the base class.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		 switch (msg.what) {
			case 1:// 请求后台的接口
				JSONObject Js = (JSONObject) msg.obj;
				progressDialog.dismiss();
				try {
					if (Js != null) {
						if(Js.getInt("code")==200){
							 String json_array =Js.getString("datas");
							 getServices(json_array);
							 myAdapter = new MyAdapter(jsoa);
						        gallery.setAdapter(myAdapter);
						        // Index 1 is the second recommendation, so the gallery opens with
						        // one item to its left.
						        gallery.setSelection(1);//起始位置
						}else {
							Toast.makeText(this, "该航线查询空", Toast.LENGTH_SHORT).show();
						}
					}
				}catch (JSONException e){
					e.printStackTrace();
			}break;
		 }
		return false;
	}
	/**
	 * Runs on the main thread from handleMessage because it writes to views. "datas" and its
	 * "hangar_info" are both JSON strings and are parsed again here. A missing key throws
	 * JSONException, which the caller catches before the adapter is built.
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		ArrayList<Query_bin> citys = null;
		object = new JSONObject(res);
		String resa = object.getString("hangar_info");
		objecta = new JSONObject(resa);
		baoversion.setText(objecta.optString("version"));
		baoprice.setText("￥"+objecta.optString("reference_price"));
		// optString gives an empty string for a missing key, so the matching tab then loads an
		// empty URL.
		technical_parameters=objecta.optString("technical_parameterss");
		external_img=objecta.optString("external_imgs");
		interior_img=objecta.optString("interior_imgs");
		analyse= objecta.optString("analyses");
		urla=objecta.optString("essential_parameters");
		String urlc=objecta.optString("detailed_imgs");
		String activity=objecta.optString("activity");
		// Compared as a string: only exactly "0" disables the pay button and swaps its background.
		// A missing key gives "" and leaves the button enabled.
		if("0".equals(activity)){
			baodetails_pay.setClickable(false);
			Drawable btnDrawable=getResources().getDrawable(R.drawable.bian_kuang1);
			baodetails_pay.setBackgroundDrawable(btnDrawable);
		}
		Glide.with(this).load(urlc).centerCrop().into(price_image);
		Glide.with(this).load(urla).into(bao_tu);

		JSONArray array_4 = object.getJSONArray("recommend_info");//推荐机型
		 jsoa = new ArrayList<Query_bin>();
        // URLSA is sized to the array so that URLSA[i] pairs with jsoa.get(i); for example, three
        // recommendations fill indices 0 to 2 in both.
        URLSA=new String[array_4.length()];
		if (array_4 != null && !array_4.equals("[]")) {
			for (int i = 0; i < array_4.length(); i++) {
				Query_bin car1 = new Query_bin();
				JSONObject object1 = array_4.getJSONObject(i);
				car1.setId(object1.optString("id"));
				car1.setVersion(object1.optString("version"));
				URLSA[i]=object1.optString("recommend_imgs");
				jsoa.add(car1);
			}
		}
		return citys;
	}
	/**
	 * Binds jsoa to the gallery; getView also reads URLSA at the same position.
	 */
	private class MyAdapter extends BaseAdapter{
	       ArrayList<Query_bin> findworks;

	        public MyAdapter(ArrayList<Query_bin> findworks) {
	        	this.findworks = findworks;
		     }

		    @Override
		    public int getCount() {
		      return findworks.size();
		    }

			@Override
			public Object getItem(int position) {
				return findworks.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}
			private Query_bin query;
			@SuppressLint("NewApi")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new row view and holder are made on every call; convertView is not reused.
				HolderView holder = new HolderView();
				//获得 position位置上的数据
				query =findworks.get(position);
				//获得 view对象
				View view =  View.inflate(Priv_detailsActivity.this, R.layout.baoji_details_item, null);
				//获得控件
				holder.tv1 = (TextView) view.findViewById(R.id.baodetails_name);
				holder.mImageView = (RoundedImageView) view.findViewById(R.id.iv_image);
				// Adds -40 to the red, green and blue channels and keeps alpha, which darkens the
				// image. A pixel (200, 150, 100) becomes (160, 110, 60), and results below 0 are
				// clamped to 0.
				ColorMatrix matrix = new ColorMatrix();
				int brightness = -40;
				matrix.set(new float[] { 1, 0, 0, 0, brightness,
						0, 1, 0, 0, brightness,
						0, 0, 1, 0, brightness,
						 0, 0, 0, 1, 0 });
				ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(
						matrix);
				holder.mImageView.setColorFilter(cmcf);
				//进行赋值
				holder.tv1.setText(query.getVersion());
				// Takes the URL from URLSA at the same position as the Query_bin, relying on the
				// index matching built in getServices.
				urlb=URLSA[position];
				Glide.with(Priv_detailsActivity.this).load(urlb).centerCrop().into(holder.mImageView);
				return view;
			}
			class HolderView {
				TextView tv1;
				RoundedImageView mImageView;
			}
		}
}
