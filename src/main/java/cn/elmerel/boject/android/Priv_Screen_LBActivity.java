/*
 * Shows the aircraft models for one company and opens the details of a chosen model. onCreate
 * reads id_priv and company_name from the intent, shows a progress dialog, wires the
 * pull-to-refresh list and calls getData, which sends id_priv to the list endpoint. On success the
 * response becomes a fresh list of Query_bin rows behind a new MyAdapter; each failure callback
 * goes through onLoadFailed instead. Refresh and load-more both rerun the same request and replace
 * the whole list. Back, by key or icon, starts MainActivity with "onekey" set to "001", and a
 * row's button starts Priv_detailsActivity.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.library.FilletImageView;
import cn.elmerel.boject.utils.XListView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私人飞机机型列表
 */
public class Priv_Screen_LBActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener{
	/**
	 * Shown at once in onCreate and dismissed in onSuccess or when the request fails.
	 */
	private ProgressDialog progressDialog;
	private TextView tv_title;
	private ImageView iv_back,priv_imag;
	private XListView priv_list;
	/**
	 * Sent as the "id" parameter of every list request.
	 */
	private String id_priv;
	/**
	 * Rows of the latest successful response; each response replaces the list rather than adding
	 * to it.
	 */
	private ArrayList<Query_bin> jso;
	/**
	 * Reads the same extra as id_priv and is passed to the details screen as "id_priva", so that
	 * screen's back handling can reopen this list.
	 */
	private String id_priva;
	private String company_name;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		id_priv = getIntent().getStringExtra("id_priv");// 接后台数据的id
		id_priva = getIntent().getStringExtra("id_priv");
		company_name= getIntent().getStringExtra("company_name");
		setContentView(R.layout.priv_screen_lb_activity);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(company_name);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		priv_list = (XListView) findViewById(R.id.priv_list);
		priv_list.setXListViewListener(this);
		// Only pull-to-refresh is on, because the endpoint returns the whole list in one response
		// and there is no next page to load.
		priv_list.setPullLoadEnable(false);
		priv_list.setPullRefreshEnable(true);
		priv_imag= (ImageView) findViewById(R.id.priv_imag);
		priv_imag.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back://返回键
			Intent intentac = new Intent(this,MainActivity.class);
			intentac.putExtra("onekey", "001");
			startActivity(intentac);
			break;
		case R.id.priv_imag://咨询
			Intent intenta = new Intent(this,Priv_ConsultationActivity.class);
			startActivity(intenta);
			break;
		}
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        boolean onKeyDown=true;
        // For the back key, super is not called and this activity is not finished. MainActivity is
        // started on top with the same "onekey" extra as the back icon.
        if(keyCode==KeyEvent.KEYCODE_BACK){
      	  Intent intentac = new Intent(Priv_Screen_LBActivity.this,MainActivity.class);
            intentac.putExtra("onekey", "001");
            startActivity(intentac);
			onKeyDown=false;
        }else{
            onKeyDown=super.onKeyDown(keyCode, event);
         }
        return onKeyDown;

    }
	/**
	 * Shared by the three onFailure overloads: it closes the dialog, stops the refresh indicators
	 * and tells the user to try again.
	 */
	private void onLoadFailed() {
		progressDialog.dismiss();
		onLoad();
		Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}
	private void onLoad() {
        priv_list.stopRefresh();
        priv_list.stopLoadMore(); //加载刷新结束
    }
	/**
	 * Resets the list and refetches. The visible rows change only when the new response arrives
	 * and a new adapter is set.
	 */
	@Override
	public void onRefresh() {
		if (jso != null) {
			jso = new ArrayList<Query_bin>();
		}
		getData();
	}

	@Override
	public void onLoadMore() {
		getData();
	}
	/**
	 * Asynchronous: it returns at once, and the handler callbacks below update the dialog, banner
	 * image and list when the request ends.
	 */
	public void getData() {
		RequestParams params = new RequestParams();
        params.add("id",id_priv);//id号
		HttpClient.getUrl(Urls.DETAILI_LIST,params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.v("demo","response="+response);
				progressDialog.dismiss();
				try {
					String json_array = response.getString("datas");
					// "datas" holds a JSON string, so it is read as a string and parsed a second
					// time.
					JSONObject object = new JSONObject(json_array);
					Glide.with(Priv_Screen_LBActivity.this).load(object.optString("panner_imgs")).into(priv_imag);
					// A missing or non-array "medic_lsit" throws JSONException. The catch below
					// handles it, and the adapter and onLoad are then skipped.
					JSONArray array = object.getJSONArray("medic_lsit");
					 jso = new ArrayList<Query_bin>();
					if(array != null&& !array.equals("[]")) {
						
						// Any field absent from an entry becomes an empty string through
						// optString.
						for (int j= 0; j < array.length(); j++) {
							Query_bin car = new Query_bin();
							JSONObject object1 = array.getJSONObject(j);
							car.setId(object1.optString("id"));
							car.setVersion(object1.optString("version"));
							car.setDetails_commentary(object1.optString("details_commentary"));
							car.setPosition(object1.optString("position"));
							car.setCharter_imgs(object1.optString("charter_imgs"));
							car.setReference_price(object1.optString("reference_price"));
							jso.add(car);
						}
					}
					// An empty list shows a centred toast, but the adapter is still set, so rows
					// from an earlier load are cleared.
					if(jso.size()==0){
						Toast toast =Toast.makeText(Priv_Screen_LBActivity.this , "暂时还没有此等机型数据！", Toast.LENGTH_SHORT);
						 toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
						MyAdapter adapter = new MyAdapter(jso);
						priv_list.setAdapter(adapter);
						onLoad();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				onLoadFailed();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				onLoadFailed();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				onLoadFailed();
			}
		});
	}
	//适配器
		class MyAdapter extends BaseAdapter {
			ArrayList<Query_bin> findworks;
			Boolean flag = true;
			private Query_bin querya;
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
			public View getView(final int position, View convertView, ViewGroup parent) {
				// Each call inflates a new row and fills a new holder; convertView is not reused,
				// and the tag set below is not read back here.
				HolderView holder = new HolderView();
				//获得 position位置上的数据
				query =findworks.get(position);
				//获得 view对象
				View view = LayoutInflater.from(Priv_Screen_LBActivity.this).inflate(R.layout.priv_screen_lb_list, null);
				//获得控件
				holder.tv1 = (TextView) view.findViewById(R.id.wedding_rmname);
				holder.tv2 = (TextView) view.findViewById(R.id.wedding_xx);
				holder.tv3 = (TextView) view.findViewById(R.id.wedding_rmplace);
				holder.tv4 = (TextView) view.findViewById(R.id.priv_position);
				holder.but = (Button) view.findViewById(R.id.wedding_but);
				holder.wedding_rmimg = (FilletImageView) view.findViewById(R.id.wedding_rmimg);
				//进行赋值
				holder.tv1.setText(query.getVersion());
				holder.tv2.setText(query.getDetails_commentary());
				holder.tv3.setText(query.getReference_price());
				// The position value gets the "座" suffix, so "12" is shown as "12座".
				holder.tv4.setText(query.getPosition()+"座");
				Glide.with(Priv_Screen_LBActivity.this).load(query.getCharter_imgs()).into(holder.wedding_rmimg);
				// position is final, so each button's listener reads its own row at click time.
				holder.but.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						querya =findworks.get(position);
						String id_priv =querya.getId();
						Intent intent1 = new Intent(Priv_Screen_LBActivity.this,Priv_detailsActivity.class);
						intent1.putExtra("id_priv", id_priv);
						// id_priva is the company id this list was loaded with.
						intent1.putExtra("id_priva",id_priva);
						startActivity(intent1);
						}
				});
				view.setTag(holder);
				return view;
			}

			class HolderView {
				Button but;
				TextView tv1, tv2, tv3,tv4;
				FilletImageView wedding_rmimg;
			}

		}

}
