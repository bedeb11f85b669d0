/*
 * City picker screen that returns the chosen city's code, name and airport name to its caller
 * through setResult and finish. onCreate parses a bundled JSON city list with getTestDatas, shows
 * it in a letter-indexed list, and wires the click handlers. A list tap reads the datas field by
 * position, while the eight hot-city buttons return fixed values under the same three bundle keys.
 * The back image only finishes, so no result is set.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.library.LetterListView;
import cn.elmerel.boject.library.MyLetterAdapter;
import cn.elmerel.boject.model.TestData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *	城市列表
 */
public class CityActivity extends Activity implements  View.OnClickListener{

	/**
	 * Replaced by each getTestDatas call; the item click handler indexes it by position, so it
	 * must be the list handed to the adapter.
	 */
	private List<TestData> datas;
	private ImageView iv_back;
	/**
	 * Shortcut buttons for popular cities; onClick maps each id to hard-coded values.
	 */
	private Button text_city,text_citya,text_cityb,text_cityc,text_cityd,text_citye,text_cityf,text_cityg,text_cityh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		LetterListView letterListView = (LetterListView) findViewById(R.id.letterListView);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		text_city = (Button) findViewById(R.id.text_city);
		text_citya = (Button) findViewById(R.id.text_citya);
		text_cityb = (Button) findViewById(R.id.text_cityb);
		text_cityc = (Button) findViewById(R.id.text_cityc);
		text_cityd = (Button) findViewById(R.id.text_cityd);
		text_citye = (Button) findViewById(R.id.text_citye);
		text_cityf = (Button) findViewById(R.id.text_cityf);
		text_cityg = (Button) findViewById(R.id.text_cityg);
		text_cityh = (Button) findViewById(R.id.text_cityh);
		text_city.setOnClickListener(this);
		text_citya.setOnClickListener(this);
		text_cityb.setOnClickListener(this);
		text_cityc.setOnClickListener(this);
		text_cityd.setOnClickListener(this);
		text_citye.setOnClickListener(this);
		text_cityf.setOnClickListener(this);
		text_cityg.setOnClickListener(this);
		text_cityh.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		// One sort key per parsed city, in the same order getTestDatas produces them.
		ArrayList<String> sortKeys = new ArrayList<String>();
		
		for(TestData data : getTestDatas()) {
			sortKeys.add(data.getSortKey());
		}
		
		letterListView.setLetter(R.id.alpha, R.id.alpha, sortKeys);
		// This second call parses the resource again and replaces datas, so datas and the adapter
		// hold the same list and clicked positions line up.
		MyLetterAdapter adapter = new MyLetterAdapter(this, getTestDatas());
		letterListView.setAdapter(adapter);
		letterListView.setOnItemClickListener(new LetterListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked position, used directly as an index into datas.
				String city = datas.get(arg2).getCity();
				String wxm = datas.get(arg2).getWxm();
				String	name = datas.get(arg2).getAirdrome_name();
					Intent intent = new Intent();
					Bundle mBundle = new Bundle();
					// 压入数据
					mBundle.putString("wxm", wxm);
					mBundle.putString("city", city);
					mBundle.putString("airdrome_name", name);
					intent.putExtras(mBundle);
					// The bundle keys wxm, city and airdrome_name are the same ones onClick
					// returns for the shortcut buttons.
					setResult(RESULT_OK, intent);
				finish();
			}
		});	
	}
		
	
	/**
	 * Reads the whole raw resource, expects an object with a "City" array whose elements hold one
	 * array per initial letter, and turns every entry into a TestData. On a JSON or IO error it
	 * prints the trace and returns the entries collected so far, which may be none.
	 */
	public List<TestData> getTestDatas() {
		datas = new ArrayList<TestData>();
		
		// I, O, U and V are not listed, so arrays under those keys are never read; getJSONArray
		// throws if any listed letter is missing, which ends the whole parse.
		String[] strkeys = {"A","B","C","D","E","F","G","H","J","K","L","M","N","P","Q","R","S","T","W","X","Y","Z"};
		try {
			InputStream is = getResources().openRawResource(R.raw.allcity);
			byte[] buffer;
			try {
				// The buffer is sized from available() and filled by a single read; the finally
				// block closes the stream even if reading throws.
				buffer = new byte[is.available()];
				is.read(buffer);
			} finally {
				is.close();
			}
			// The raw bytes are decoded as UTF-8 before JSON parsing.
			String json = new String(buffer,"UTF-8");
			JSONObject jsonObject=new JSONObject(json);
			//数据体  城市库
			JSONArray array=jsonObject.getJSONArray("City");
			for(int i=0;i<array.length();i++){
				JSONObject item=array.getJSONObject(i);
				for(int j = 0; j < strkeys.length; j++){
					//按首字母分组
					JSONArray array2 = item.getJSONArray(strkeys[j]);
					for(int k = 0; k < array2.length(); k++){
						TestData data = new TestData();
						JSONObject item2 = array2.getJSONObject(k);
						//要取出的内容
						String strname = item2.getString("city");
						// The entry's "first" field is what ends up stored as the key via setKey.
						String strkey = item2.getString("first");
						String strwxm = item2.getString("wxm");
						String airdrome_name = item2.getString("airdrome_name");
						data.setCity(strname);
						data.setKey(strkey);
						data.setWxm(strwxm);
						data.setAirdrome_name(airdrome_name);
						datas.add(data);
					}
				}
			}
		} catch (JSONException e) {
			// Already-added cities stay in datas, so a malformed entry truncates the list rather
			// than emptying it.
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		return datas;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishing without setResult leaves the caller with the default RESULT_CANCELED.
		case R.id.iv_back:
			finish();
			break;
		// Each shortcut case fills a new bundle with fixed wxm, city and airport strings, sets
		// RESULT_OK and finishes, mirroring the list click handler.
		case R.id.text_city:
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			// 压入数据
			mBundle.putString("wxm", "PEK");
			mBundle.putString("city", "北京");
			mBundle.putString("airdrome_name", "首都国际机场");
			intent.putExtras(mBundle);
			setResult(RESULT_OK, intent);
		    finish();
			break;
		case R.id.text_citya:
			Intent  intenta = new Intent ();
			Bundle  mBundlea = new Bundle();
			// 压入数据
			mBundlea.putString("wxm", "CAN");
			mBundlea.putString("city", "广州");
			mBundlea.putString("airdrome_name", "新白云国际机场");
			intenta.putExtras(mBundlea);
			setResult(RESULT_OK, intenta);
		    finish();
			break;
		case R.id.text_cityb:
			Intent  intentb = new Intent ();
			Bundle  mBundleb = new Bundle();
			// 压入数据
			mBundleb.putString("wxm", "SHA");
			mBundleb.putString("city", "上海");
			mBundleb.putString("airdrome_name", "虹桥国际机场");
			intentb.putExtras(mBundleb);
			setResult(RESULT_OK, intentb);
		    finish();
			break;
		case R.id.text_cityc:
			Intent  intentc = new Intent ();
			Bundle  mBundlec = new Bundle();
			// 压入数据
			mBundlec.putString("wxm", "SZX");
			mBundlec.putString("city", "深圳");
			mBundlec.putString("airdrome_name", "宝安国际机场");
			intentc.putExtras(mBundlec);
			setResult(RESULT_OK, intentc);
		    finish();
			break;
		case R.id.text_cityd:
			Intent  intentd = new Intent ();
			Bundle  mBundled = new Bundle();
			// 压入数据
			mBundled.putString("wxm", "CTU");
			mBundled.putString("city", "成都");
			mBundled.putString("airdrome_name", "双流国际机场");
			intentd.putExtras(mBundled);
			setResult(RESULT_OK, intentd);
		    finish();
			break;
		case R.id.text_citye:
			Intent  intente = new Intent ();
			Bundle  mBundlee = new Bundle();
			// 压入数据
			mBundlee.putString("wxm", "HGH");
			mBundlee.putString("city", "杭州");
			mBundlee.putString("airdrome_name", "萧山国际机场");
			intente.putExtras(mBundlee);
			setResult(RESULT_OK, intente);
		    finish();
			break;
		case R.id.text_cityf:
			Intent  intentf = new Intent ();
			Bundle  mBundlef = new Bundle();
			// 压入数据
			mBundlef.putString("wxm", "WUH");
			mBundlef.putString("city", "武汉");
			mBundlef.putString("airdrome_name", "天河国际机场");
			intentf.putExtras(mBundlef);
			setResult(RESULT_OK, intentf);
		    finish();
			break;
		case R.id.text_cityg:
			Intent  intentg = new Intent ();
			Bundle  mBundleg = new Bundle();
			// 压入数据
			mBundleg.putString("wxm", "XIY");
			mBundleg.putString("city", "西安");
			mBundleg.putString("airdrome_name", "咸阳国际机场");
			intentg.putExtras(mBundleg);
			setResult(RESULT_OK, intentg);
		    finish();
			break;
		case R.id.text_cityh:
			Intent  intenth = new Intent ();
			Bundle  mBundleh = new Bundle();
			// 压入数据
			mBundleh.putString("wxm", "CKG");
			mBundleh.putString("city", "重庆");
			mBundleh.putString("airdrome_name", "江北机场");
			intenth.putExtras(mBundleh);
			setResult(RESULT_OK, intenth);
		    finish();
			break;

		// Any other view id is ignored and the screen stays open.
		default:
			break;
		}
		
	}
}
