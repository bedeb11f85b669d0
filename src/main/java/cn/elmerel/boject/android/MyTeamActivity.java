/*
 * Shows the user's team: it reads a stored key from private preferences, sends it as the "key"
 * parameter of the MY_TEAM request, and fills a header with the user's own figures and a list with
 * subordinates, both taken from the "datas" object of the JSON reply. The success callback writes
 * the shared fields teaminfo and teamdata, and the inner adapter reads teamdata whenever the list
 * asks for rows, so every write is followed by notifyDataSetChanged. Tapping a row opens
 * MyDetailsActivity with that subordinate's id, and the back icon finishes the activity.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.TeamData;
import cn.elmerel.boject.model.TeamInfo;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的团队
 */
public class MyTeamActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView iv_back;
	private TextView tv_title;

	private ImageView iv_avatar, imageView;
	private TextView tv_name, tv_subordinate_num, tv_add_time, tv_commission, tv_contribution;

	private ListView lv_listview;
	private MyAdapter myAdapter;
	private TeamInfo teaminfo;
	private List<SuperModel> teamdata;

	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_team_activity);

		// The key must be read before getData runs at the end of onCreate, because getData sends
		// this field as the request parameter.
		SharedPreferences sp = getSharedPreferences("lanbj",MODE_PRIVATE);
		key = sp.getString("key","");

		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的团队");
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		imageView = (ImageView) findViewById(R.id.imageView);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_subordinate_num = (TextView) findViewById(R.id.tv_subordinate_num);
		tv_add_time = (TextView) findViewById(R.id.tv_add_time);
		tv_commission = (TextView) findViewById(R.id.tv_commission);
		tv_contribution = (TextView) findViewById(R.id.tv_contribution);

		lv_listview = (ListView) findViewById(R.id.lv_listview);

		// The adapter is attached before any data arrives; getCount reports 0 while teamdata is
		// still null, so the list starts empty.
		myAdapter = new MyAdapter();
		lv_listview.setAdapter(myAdapter);

		lv_listview.setOnItemClickListener(this);
		iv_back.setOnClickListener(this);
		// The request is asynchronous, so every view that the callback writes into has to be found
		// above this call.
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same teamdata list the adapter shows, and the cast relies on
		// getData building that list with TeamData.class.
		TeamData tda = (TeamData) teamdata.get(position);
		Intent intent = new Intent(this, MyDetailsActivity.class);
		intent.putExtra("id", tda.getId());
		startActivity(intent);
	}

	public void getData() {
		RequestParams params = new RequestParams();
		params.add("key", key);
		HttpClient.getUrl(Urls.MY_TEAM, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				JSONObject datas = response.optJSONObject("datas");
				// With no "datas" object the callback returns without touching the views or the
				// list, so whatever was shown before stays.
				if (datas == null) {
					return;
				}
				// "info" is optional; when it is absent, teaminfo becomes null and the header
				// fields keep their layout defaults.
				teaminfo = datas.optJSONObject("info") == null ? null
						: (TeamInfo) JsonTool.getInstance().handle(datas.optJSONObject("info"), TeamInfo.class);
				// teamdata is replaced only when the "subordinate" array is present; otherwise it
				// keeps its earlier value, which is null on the first load, giving 0 rows.
				if (response.optJSONObject("datas").optJSONArray("subordinate") != null) {
					teamdata = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("subordinate"), TeamData.class);
				}
				// Even without info, the list is refreshed so that subordinates still appear when
				// only the header data is missing.
				if (teaminfo == null) {
					myAdapter.notifyDataSetChanged();
					return;
				}
				tv_name.setText("姓         名:  " + teaminfo.getName());
				tv_subordinate_num.setText("团         队:  " + teaminfo.getSubordinate_num());
				tv_add_time.setText("加入日期:  " + teaminfo.getAdd_time());
				tv_commission.setText("销售总额:  ¥" + teaminfo.getCommission());
				tv_contribution.setText("贡献金额:  ¥" + teaminfo.getContribution());

				// The avatar and the QR code image are cached in memory and on disk, and
				// considerExifParams makes the loader respect EXIF orientation.
				ImageLoader imageLoader = HBApplication.initImageLoader(MyTeamActivity.this);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true)
						.build();
				imageLoader.displayImage(teaminfo.getAvator(),iv_avatar,options);
				imageLoader.displayImage(teaminfo.getKeeper_QRcode(),imageView,options);
				myAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return teamdata == null ? 0 : teamdata.size();
		}

		@Override
		public Object getItem(int position) {
			return teamdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holder pattern: an inflated row keeps its holder in its tag, so the findViewById
			// lookups run once per inflated row, not once per bind.
			ViewHodler hodler;
			if (convertView == null) {
				hodler = new ViewHodler();
				convertView = View.inflate(MyTeamActivity.this, R.layout.my_team_listview_item, null);
				hodler.iv_ava = (ImageView) convertView.findViewById(R.id.iv_ava);
				hodler.tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
				hodler.tv_phone1 = (TextView) convertView.findViewById(R.id.tv_phone1);
				hodler.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
				hodler.tv_commission1 = (TextView) convertView.findViewById(R.id.tv_commission1);
				hodler.tv_contribution1 = (TextView) convertView.findViewById(R.id.tv_contribution1);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}

			// Every field is set on each call because a recycled row still shows the previous
			// subordinate's values.
			TeamData td = (TeamData) teamdata.get(position);
			hodler.tv_name1.setText(td.getName());
			hodler.tv_phone1.setText("("+td.getPhone()+")");
			hodler.tv_time1.setText("加入时间:  " + td.getAdd_time());
			hodler.tv_commission1.setText("销售总额:  " + td.getCommission());
			hodler.tv_contribution1.setText("贡献金额:  " + td.getContribution());
			// The loader and identical options are fetched for every bound row, matching the
			// caching used for the header images.
			ImageLoader imageLoader = HBApplication.initImageLoader(MyTeamActivity.this);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.build();
			imageLoader.displayImage(td.getAvator(),hodler.iv_ava,options);
			return convertView;
		}
	}

	/**
	 * Caches one row's child views so that getView can rebind them without searching the layout
	 * again.
	 */
	static class ViewHodler {
		public ImageView iv_ava;
		public TextView tv_name1;
		public TextView tv_phone1;
		public TextView tv_time1;
		public TextView tv_commission1;
		public TextView tv_contribution1;
	}

}
