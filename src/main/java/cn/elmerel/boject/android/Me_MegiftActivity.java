/*
 * Shows the signed-in user's gift list in a pull-to-refresh XListView and opens a gift's detail
 * screen when a row is tapped. The stored "key" preference is sent to FristInterface.get_gift on a
 * background thread, and the JSON result comes back through the Handler to handleMessage on the UI
 * thread. handleMessage parses it with getServices into the jso list and the parallel URLS image
 * array, then builds a new adapter over them. Pulling down clears the list and repeats the same
 * request; the back icon and the hardware back key both open MainActivity with onekey "5".
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.utils.XListView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Me_MegiftActivity extends Activity implements View.OnClickListener,
		Handler.Callback, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private ImageView iv_back;
	private TextView tv_title;
	private FristInterface frist = new FristInterface();
	// 子线程中的消息处理句柄
	private Handler handler = new Handler(this);
	private ProgressDialog progressDialog;
	private String key;
	private JSONObject object;
	private LinearLayout linewu;
	private String person_url;
	private String url;
	/**
	 * jso and URLS are filled together by getServices: URLS[j] is the image URL for jso item j,
	 * and getView looks it up by row position.
	 */
	private ArrayList<Query_bin> jso;
	private String[] URLS;
	private XListView lv_listview;
	private LinearLayout coupon;
	private Me_Megiftdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs_userid = this.getSharedPreferences("lanbj",
				MODE_PRIVATE);
		key = prefs_userid.getString("key", "");

		// The dialog is shown before the layout is set and is dismissed in handleMessage when any
		// response arrives, including a null one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();

		setContentView(R.layout.activity_me_megift);
		linewu = (LinearLayout) findViewById(R.id.linewu);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的礼品");
		lv_listview = (XListView) findViewById(R.id.lv_me_megift);
		lv_listview.setOnItemClickListener(this);
		
		// 设置XListView的下拉属性
		lv_listview.setXListViewListener(this);
		// Only pull-to-refresh is enabled; onLoadMore would just repeat the whole request rather
		// than fetch a further page.
		lv_listview.setPullLoadEnable(false);
		lv_listview.setPullRefreshEnable(true);
		coupon = (LinearLayout) findViewById(R.id.coupon);
		coupon.setOnClickListener(this);
		// 发起请求获数据
		Get_Gift();


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:

			Intent intent10 = new Intent(Me_MegiftActivity.this,
					MainActivity.class);
			intent10.putExtra("onekey", "5");
			startActivity(intent10);
			break;
		case R.id.coupon:
			Intent intent1 = new Intent(Me_MegiftActivity.this, Me_Megift.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getServices stores each gift_id through setGift_image, so getGift_image here yields the
		// id that the detail screen sends with its request.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		String id_priv = que.getGift_image();
		Intent intent = new Intent(Me_MegiftActivity.this,
				Me_Meguft_detaulsActivity.class);
		intent.putExtra("id_priv", id_priv);
		startActivity(intent);
	}

	/**
	 * 获取绑定数据
	 */
	public void Get_Gift() {

		// The request runs off the UI thread. The Handler was created on the main thread with this
		// activity as its callback, so the result is handled in handleMessage, where views may be
		// touched.
		new Thread() {
			public void run() {

				super.run();
				// 用于保存json异步解析的数据
				JSONObject jsonObject = frist.get_gift(key);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);

			}

		}.start();

	}

	/**
	 * Does the same as the back icon, then returns false without calling super for the back key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回主页面
			Intent intent10 = new Intent(Me_MegiftActivity.this,
					MainActivity.class);
			intent10.putExtra("onekey", "5");
			startActivity(intent10);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A null result, meaning the request produced nothing, only dismisses the dialog and
			// stops the refresh; the list stays as it was.
			JSONObject Js = (JSONObject) msg.obj;
			progressDialog.dismiss();
			if (Js != null) {
				try {
					// 取出datas里面的值
					String json_array = Js.getString("datas");
					if (Js.getInt("code") == 200) {

						jso = getServices(json_array);
						// 创建适配器
						adapter = new Me_Megiftdapter(jso);
						// 设置给listView
						lv_listview.setAdapter(adapter);
					}

				} catch (JSONException e) {

					e.printStackTrace();
					linewu.setVisibility(View.VISIBLE);
					Toast.makeText(Me_MegiftActivity.this, "数据加载失败",
							Toast.LENGTH_SHORT).show();
				}

			}
			// Runs after every response so the pull-to-refresh header stops spinning even when
			// nothing was loaded.
			onLoad();
			break;
		}
		return false;
	}

	/**
	 * Parses the "datas" string and walks its list_gift array. For example, three entries give
	 * three Query_bin items and three URLS slots at the same indices. An empty array shows linewu,
	 * and a non-empty one hides it.
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		object = new JSONObject(res);
		JSONArray array = object.getJSONArray("list_gift");
		if (array.length() == 0) {
			linewu.setVisibility(View.VISIBLE);
		} else {
			linewu.setVisibility(View.GONE);
		}
		ArrayList<Query_bin> citys = new ArrayList<Query_bin>();
		URLS = new String[array.length()];

		if (array != null && !array.equals("[]")) {

			for (int j = 0; j < array.length(); j++) {

				Query_bin car1 = new Query_bin();
				JSONObject object = array.getJSONObject(j);
				// A missing gift_id throws and aborts the whole parse; the other fields use
				// optString and become empty strings when absent.
				car1.setGift_image(object.getString("gift_id"));
				car1.setGift_name(object.optString("gift_name"));
				car1.setGift_price(object.optString("gift_price"));
				person_url = object.optString("gift_longimage");
				URLS[j] = person_url;
				citys.add(car1);

			}

		}

		return citys;

	}
	
	class Me_Megiftdapter extends BaseAdapter {

		private Query_bin query;
		ArrayList<Query_bin> findworks;

		public Me_Megiftdapter(ArrayList<Query_bin> findworks) {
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

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so the holder
			// set as a tag is never read back.
			HolderView holder = new HolderView();
			query = findworks.get(position);
			View view = LayoutInflater.from(Me_MegiftActivity.this).inflate(
					R.layout.me_megift_listview, null);

			holder.tv1 = (TextView) view.findViewById(R.id.detail_name);
			holder.tv3 = (TextView) view.findViewById(R.id.detail_price);
			holder.mImageView = (ImageView) view.findViewById(R.id.iv_gift);
			holder.tv1.setText(query.getGift_name());
			holder.tv3.setText(query.getGift_price());
			// The image URL comes from URLS by position, not from the Query_bin, so it relies on
			// URLS matching the list order.
			url = "" + URLS[position];
			Glide.with(Me_MegiftActivity.this).load(url).centerCrop()
					.into(holder.mImageView);

			view.setTag(holder);
			query = findworks.get(position);
			return view;

		}

		class HolderView {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
			TextView tv6;
			ImageView mImageView;

		}

	}
	/**
	 * 停止刷新和加载更多
	 */
	private void onLoad() {

		lv_listview.stopRefresh();
		lv_listview.stopLoadMore();

	}
	@Override
	public void onRefresh() {
		// The adapter holds this same list object, so clearing it and notifying blanks the screen
		// until the new response installs a new adapter.
		if (jso != null) {
			jso.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		Get_Gift();
	}
	@Override
	public void onLoadMore() {
		Get_Gift();
	}
}
