/*
 * Shows one keeper's sales detail records, with the keeper identified by the intent extra "id".
 * onCreate reads the key and that id, attaches an adapter that reads the teamdata field, then
 * calls getData. The success handler maps "datas" to HousekeeperData for the name and its
 * product_list array to TeamData rows, stores them in teamdata and calls notifyDataSetChanged.
 * Until that happens the adapter reports zero rows, so the list starts out empty.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.HousekeeperData;
import cn.elmerel.boject.model.TeamData;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

public class MyDetailsActivity extends Activity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private TextView tv_name;
	private ListView lv_listview;
	private MyAdapter myAdapter;

	/**
	 * Null until the first successful response. The adapter reads this field directly, so
	 * assigning it and then notifying the adapter is what shows the rows.
	 */
	private List<SuperModel> teamdata;

	private String key;
	/**
	 * Taken from the starting intent's "id" extra and sent as the keeper_id parameter.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_details_activity);
		SharedPreferences shared = getSharedPreferences("lanbj", MODE_PRIVATE);
		key = shared.getString("key", "");
		Intent i = getIntent();
		id = i.getStringExtra("id");
		// 绑定布局
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("明细");
		tv_name = (TextView) findViewById(R.id.tv_name);
		lv_listview = (ListView) findViewById(R.id.lv_listview);
		// The adapter is attached once, before any data arrives; later responses only swap
		// teamdata and notify it.
		myAdapter = new MyAdapter();
		lv_listview.setAdapter(myAdapter);
		iv_back.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 左上角按钮返回
		case R.id.iv_back:
			finish();
			break;
		}
	}

	public void getData() {
		RequestParams params = new RequestParams();
		params.add("key", key);
		// The request carries key and keeper_id.
		params.add("keeper_id", id);
		HttpClient.getUrl(Urls.TEAM_DETAILS, params,new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						HousekeeperData hd = (HousekeeperData) JsonTool.getInstance().handle(response.optJSONObject("datas"),HousekeeperData.class);
						// JsonTool maps each product_list element with TeamData.class; getView
						// casts the elements back to TeamData.
						teamdata = JsonTool.getInstance().handle(response.optJSONObject("datas").optJSONArray("product_list"),TeamData.class);
						tv_name.setText(hd.getKeeper_name());
						// Tells the attached adapter that teamdata changed, so the ListView
						// queries getCount and getView again.
						myAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
					}
				}

		);
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The null check lets the list render with zero rows before the response arrives.
			return teamdata == null ? 0 : teamdata.size();
		}

		@Override
		public Object getItem(int i) {
			return teamdata.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is given; a recycled view brings
			// its ViewHolder back through the tag.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(MyDetailsActivity.this,
						R.layout.my_details_listview_item, null);
				holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				holder.tv_product_name = (TextView) view
						.findViewById(R.id.tv_product_name);
				holder.tv_product_price = (TextView) view
						.findViewById(R.id.tv_product_price);
				holder.tv_commission = (TextView) view
						.findViewById(R.id.tv_commission);
				holder.tv_contribution = (TextView) view
						.findViewById(R.id.tv_contribution);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			TeamData td = (TeamData) teamdata.get(i);
			holder.tv_time.setText(td.getTime());
			holder.tv_product_name.setText("卖出产品:  " + td.getProduct_name());
			// The price is shown with ¥ prefixed; commission and contribution are shown as the
			// server sent them.
			holder.tv_product_price.setText("产品价格:  ¥"+td.getProduct_price());
			holder.tv_commission.setText(td.getCommission());
			holder.tv_contribution.setText(td.getContribution());
			return view;
		}


	}

	/**
	 * Holds the five text views of one row so a recycled view skips findViewById.
	 */
	static class ViewHolder {

		public TextView tv_time;
		public TextView tv_product_name;
		public TextView tv_product_price;
		public TextView tv_commission;
		public TextView tv_contribution;

	}
}
