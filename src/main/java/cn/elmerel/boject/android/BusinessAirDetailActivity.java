/*
 * Shows one charter aircraft's details and lets the user pick a gift before placing an order.
 * onCreate reads the aircraft id, title and PD_Type from the intent, then calls one of two detail
 * requests. A successful response fills the views from businessData and calls checkGiveTicketCard,
 * whose worker thread posts message 1 so handleMessage can parse the gifts into the list adapter.
 * The adapter's getView copies the selected gift into the ticjet_* fields. The pay button runs
 * getorder, whose message 2 opens BookTicketActivity with the new order id and businessData, so
 * both requests must have succeeded first.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.BusinessPlaneData;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商务包机详情布局
 * 
 */
public class BusinessAirDetailActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener, Handler.Callback {
	private Button businee_dd;
	private ListView lv_businessair;
	private ImageView iv_back, iv_image, iv_image_a;// 后退
	private TextView tv_title;
	private TextView tv_address, tv_price1, tv_originalprice, tv_type, tv_price;
	private String id, Tname;
	private String url;
	private ProgressDialog progressDialog;
	private BusinessPlaneData businessData;
	private String key;
	/**
	 * Gift image names indexed like the gift list; getServices rebuilds it at the parsed array's
	 * length, and getView reads it with the same position.
	 */
	private String[] URLS;
	private String person_url;
	private ArrayList<Query_bin> jso;
	/**
	 * Filled by the adapter's getView for the selected row and sent by getorder; it stays null if
	 * no gift row has been rendered yet.
	 */
	private String ticjet_id;// 礼物id
	private String ticjet_store;// 商家id
	private String ticjet_name;// 礼物名字
	private String ticjet_price;// 礼物金额
	private String ticjet_num;// 份数
	private String ticjet_grade;
	private String PD_Type;
	private String PD_Type_Value;
	/**
	 * Stays "3" until a radio button is clicked, then becomes "4"; while it is "3", getView forces
	 * the first gift to be the selection.
	 */
	private String PD = "3";

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views even though the worker threads post to it.
	 */
	private Handler handler = new Handler(this);
	private FristInterface frist = new FristInterface();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businessair_details_activity);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		id = getIntent().getStringExtra("id");// 飞机id
		Tname = getIntent().getStringExtra("Tname");// 从预定界面传过来的飞机名字
		PD_Type = getIntent().getStringExtra("PD_Type");

		// An empty string when no key is stored; it is passed unchanged to the order request.
		key = getSharedPreferences("lanbj", 0).getString("key", "");
		tv_address = (TextView) findViewById(R.id.tv_address);// 地址
		tv_price1 = (TextView) findViewById(R.id.tv_price1);// 总价
		tv_originalprice = (TextView) findViewById(R.id.tv_originalprice);// 原价
		tv_type = (TextView) findViewById(R.id.tv_type);// 型号
		tv_price = (TextView) findViewById(R.id.tv_price);// 总额最底层
		iv_image = (ImageView) findViewById(R.id.iv_image);// 飞机图片
		iv_image_a = (ImageView) findViewById(R.id.iv_image_a);// 飞机图片底层

		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		businee_dd = (Button) findViewById(R.id.businee_dd);
		lv_businessair = (ListView) findViewById(R.id.lv_businessair);
		businee_dd.setOnClickListener(this);
		tv_title.setText(Tname);
		iv_back.setOnClickListener(this);
		// Only "2" selects the helicopter endpoint and order type "2"; any other value, including
		// a missing extra (null), gives the business endpoint and type "1".
		if ("2".equals(PD_Type)) {
			PD_Type_Value = "2";
			getData_a();
		} else {
			PD_Type_Value = "1";
			getData();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.businee_dd: // 支付定金
			getorder();
			break;
		}
	}

	/**
	 * Runs the gift request off the main thread and hands the result to handleMessage as what = 1;
	 * a null result is ignored there, so the list stays empty.
	 */
	public void checkGiveTicketCard(final String price) {
		new Thread() {
			public void run() {
				super.run();

				JSONObject jsonObject = frist.Gift_A(price);
				Message msg = new Message();

				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
				Log.v("demo", "jsonObject=" + jsonObject);

			}
		}.start();

	}

	/**
	 * Uses whatever ticjet_id the adapter last stored, and PD_Type_Value from onCreate, so it must
	 * run after onCreate and after the gift list is shown.
	 */
	public void getorder() {
		new Thread() {
			public void run() {
				super.run();

				JSONObject jsonObject = frist.order(key, ticjet_id, id,
						PD_Type_Value);
				Message msg = new Message();

				msg.what = 2;
				msg.obj = jsonObject;
				handler.sendMessage(msg);

			}
		}.start();

	}

	/**
	 * Case 1 builds the gift list; case 2 opens the booking screen. Any other message falls
	 * through and returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			JSONObject Js = (JSONObject) msg.obj;
			if (Js != null) {
				String json_array = Js.toString();
				try {
					// A missing or non-array "datas" throws JSONException, which is only logged,
					// so no adapter is set.
					jso = getServices(json_array);//
					BusinessAirdapter adapter = new BusinessAirdapter(
							jso);
					lv_businessair.setAdapter(adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 2:
			JSONObject js = (JSONObject) msg.obj;
			// businessData is set only by a successful details request; without it, the order
			// reply is dropped and nothing opens.
			if (js != null && businessData != null) {
				String json_array = js.toString();
				try {
					// A reply without datas.order_id throws JSONException, so the booking screen
					// is not started.
					String order_id = js.getJSONObject("datas").getString(
							"order_id");

					Intent intent = new Intent(this,
							BookTicketActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("ticjet_id", ticjet_id);
					bundle.putString("ticjet_name", ticjet_name);
					bundle.putString("fees", "0");
					bundle.putString("Stime", "");
					bundle.putString("PD_TIAO", "1");
					bundle.putString("decide", getIntent().getStringExtra(
							"decide"));
					bundle.putString("order_id", order_id);
					bundle.putString("Tname_A", getIntent().getStringExtra("Tname_A"));
					bundle.putString("scity", businessData.getStart_place());
					bundle.putString("ecity",businessData.getEnd_place());
					bundle.putString("eairdrome",businessData.getStart_place());
					bundle.putString("sairdrome",businessData.getEnd_place());
					
					// Only the text before the first 元 is passed, e.g. "12000元" gives "12000";
					// text without 元 is passed whole.
					bundle.putString("P",businessData.getAircraft_price().split("元")[0]);
					bundle.putString("date",getIntent().getStringExtra("date"));
					bundle.putString("aircraft_name",businessData.getAircraft_name());
					bundle.putString("ft_advance",businessData.getAircraft_advance());
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
		}
		return false;
	}

	/**
	 * 给票卡处调用
	 * 
	 * @param res
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		// Maps each element of "datas" to a Query_bin; optString gives "" for any missing key, and
		// the gift_image value also goes into URLS at the same index.
		ArrayList<Query_bin> citys = null;
		Query_bin query;

		JSONObject jsonobject = new JSONObject(res);

		JSONArray array = jsonobject.getJSONArray("datas");

		URLS = new String[array.length()];
		if (array != null && !array.equals("[]")) {
			citys = new ArrayList<Query_bin>();
			for (int i = 0; i < array.length(); i++) {
				query = new Query_bin();

				JSONObject object = array.getJSONObject(i);
				query.setId(object.optString("id"));
				query.setStore_id((object.optString("store_id")));
				query.setGift_name((object.optString("gift_name")));
				query.setGift_image(object.optString("gift_image"));
				query.setGift_price(object.optString("gift_price"));
				query.setGift_num(object.optString("gift_num"));
				query.setGift_grade(object.optString("gift_grade"));

				person_url = object.optString("gift_image");

				URLS[i] = person_url;

				citys.add(query);
			}
		}
		return citys;
	}

	/**
	 * 商务和私人预定界面信息
	 */
	public void getData() {
		// Formats the aircraft id into the business details URL; a reply whose code is not 200
		// goes to showLoadFailed like a transport failure.
		HttpClient.getUrl(
				String.format(Urls.BUSINESS_HOME_DETAILS, id),//
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {

						super.onSuccess(statusCode, headers, response);
						if (response.optInt("code") != 200) {
							showLoadFailed();
							return;
						}
						// This success path and the failure callbacks dismiss the progress dialog.
						businessData = JsonTool
								.getInstance()
								.handle(response.optJSONObject("datas"),
										BusinessPlaneData.class);
						progressDialog.dismiss();// 取消进度框
						tv_address.setText(businessData.getStart_place() + "-"
								+ businessData.getEnd_place());
						// split("元")[0] keeps the text before the first 元, e.g. "8000元" shows
						// "￥8000".
						tv_price1.setText("￥"
								+ businessData.getAircraft_price().split("元")[0]);
						tv_originalprice.setText("原价："
								+ "￥"
								+ businessData.getAircraft_originalprice().split("元")[0]);
						// The type is cut before its first 华 and 华 is added back, giving
						// model|type华|some_new|seat座.
						tv_type.setText(businessData.getAircraft_model()
								+ "|"
								+ businessData.getAircraft_type().split("华")[0]
								+ "华|" + businessData.getSome_new() + "|"
								+ businessData.getAircraft_seat() + "座");
						tv_price.setText("￥"
								+ businessData.getAircraft_price().split("元")[0]);
						businee_dd.setText("去支付"
								+ businessData.getAircraft_advance());

						ImageLoader i = HBApplication
								.initImageLoader(BusinessAirDetailActivity.this);

						i.displayImage(
								Urls.BUSINESS_HOME_DETAILS_PIC
										+ businessData.getAircraft_image(),
								iv_image);

						// Prefixing "" turns a null desc into the text "null", so the check below
						// skips the lower image when desc is absent.
						String str = "" + businessData.getDesc();
					
						// The gift request starts only after the details have loaded, because it
						// needs the price.
						checkGiveTicketCard(businessData.getAircraft_price().split("元")[0]);// 请求网络得到礼物信息

						if (!str.equals("null")) {
							String[] spStr_Chinese = (businessData.getDesc())
									.split(",");

							// Only the first comma-separated entry is loaded, e.g. "a.jpg,b.jpg"
							// loads a.jpg.
							Glide.with(BusinessAirDetailActivity.this)
									.load(spStr_Chinese[0]).centerCrop()
									.into(iv_image_a);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						showLoadFailed();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						showLoadFailed();
					}

				});
	}

	/**
	 * The shared error path for both detail requests: it closes the dialog opened in onCreate and
	 * shows a toast.
	 */
	private void showLoadFailed() {
		progressDialog.dismiss();
		Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}


	/**
	 * Same flow as getData against the helicopter details URL, with the response logged; the
	 * view-filling code is duplicated, so a change to one copy must be made in the other.
	 */
	public void getData_a() {

		HttpClient.getUrl(
				String.format(Urls.HELICOPTER_DETAILS, id),//
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.v("demo", "response=" + response);
						if (response.optInt("code") != 200) {
							showLoadFailed();
							return;
						}
						businessData = JsonTool
								.getInstance()
								.handle(response.optJSONObject("datas"),
										BusinessPlaneData.class);

						progressDialog.dismiss();// 取消进度框
						tv_address.setText(businessData.getStart_place() + "-"
								+ businessData.getEnd_place());
						tv_price1.setText("￥"
								+ businessData.getAircraft_price().split("元")[0]);
						tv_originalprice.setText("原价："
								+ "￥"
								+ businessData.getAircraft_originalprice().split("元")[0]);
						tv_type.setText(businessData.getAircraft_model()
								+ "|"
								+ businessData.getAircraft_type().split("华")[0]
								+ "华|" + businessData.getSome_new() + "|"
								+ businessData.getAircraft_seat() + "座");
						tv_price.setText("￥"
								+ businessData.getAircraft_price().split("元")[0]);
						businee_dd.setText("去支付"
								+ businessData.getAircraft_advance());

						ImageLoader i = HBApplication
								.initImageLoader(BusinessAirDetailActivity.this);

						i.displayImage(
								Urls.BUSINESS_HOME_DETAILS_PIC
										+ businessData.getAircraft_image(),
								iv_image);

						String str = "" + businessData.getDesc();
						checkGiveTicketCard(businessData.getAircraft_price().split("元")[0]);// 请求网络得到礼物信息

						if (!str.equals("null")) {
							String[] spStr_Chinese = (businessData.getDesc())
									.split(",");

							Glide.with(BusinessAirDetailActivity.this)
									.load(spStr_Chinese[0]).centerCrop()
									.into(iv_image_a);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						showLoadFailed();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						showLoadFailed();
					}
				});
	}

	/**
	 * Empty; gift selection is handled by the radio buttons inside each row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Adapts the gift list to rows. states maps a position (as a string) to its checked flag, and
	 * getView writes the selected gift's fields back into the activity.
	 */
	class BusinessAirdapter extends BaseAdapter {
		Boolean flag = true;
		private Query_bin query;// 定义了一个query的对象，用于存储返回的json解析数据；
		// 切换单选按钮的状态
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		ArrayList<Query_bin> findworks;

		public BusinessAirdapter(
				ArrayList<Query_bin> findworks_air) {
			this.findworks = findworks_air;
		}

		@Override
		public int getCount() {
			// 返回总的数据条数
			return findworks.size();
		}

		@Override
		public Object getItem(int position) {
			// 根据item的位置返回相应的数据
			return findworks.get(position);
		}

		@Override
		public long getItemId(int position) {
			// 根据item的位置返回响应的id
			return position;
		}

		/**
		 * Inflates a new row on every call instead of reusing convertView, then fills it from
		 * findworks and URLS at the same position.
		 */
		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			RadioButton radio;
			HolderView holder = new HolderView();
			query = findworks.get(position);// 根据索引获取数据元素
			View view = LayoutInflater.from(BusinessAirDetailActivity.this)
					.inflate(R.layout.ticketdetail_listview, null);
			holder.tv1 = (TextView) view.findViewById(R.id.detail_name);
			holder.tv2 = (TextView) view.findViewById(R.id.detail_num);
			holder.tv3 = (TextView) view.findViewById(R.id.detail_price);
			holder.mImageView = (ImageView) view.findViewById(R.id.iv_gift);

			holder.tv1.setText(query.getGift_name());
			holder.tv2.setText("数量:" + query.getGift_num() + "份");
			holder.tv3.setText(query.getGift_price());

			// The image address is a fixed prefix plus URLS[position], which relies on URLS having
			// the same order as findworks.
			url = "http://gifts.example/data/upload/plane/gift/1/" + URLS[position];// 礼物图片地址

			Glide.with(BusinessAirDetailActivity.this).load(url).centerCrop()
					.into(holder.mImageView);

			/**
			 * 单选框
			 */

			radio = (RadioButton) view.findViewById(R.id.sltrue_btn);
			holder.rdBtn = radio;
			holder.rdBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Clearing every entry and then storing only the clicked row gives single
					// selection. PD changes only when states already has keys, which it does after
					// any row has been drawn.
					for (String key : states.keySet()) {
						states.put(key, false);
						PD = "4";

					}
					states.put(String.valueOf(position), radio.isChecked());
					notifyDataSetChanged();
				}
			});

			// A missing or false entry counts as unchecked and is stored as false; a true entry
			// makes this row's gift the chosen one.
			boolean res = false;
			if (states.get(String.valueOf(position)) == null
					|| states.get(String.valueOf(position)) == false) {

				res = false;
				states.put(String.valueOf(position), false);
			} else {
				res = true;
				ticjet_id = query.getId();// 礼物id
				ticjet_store = query.getStore_id();// 商家id
				ticjet_name = query.getGift_name();// 礼物名字
				ticjet_price = query.getGift_price();// 礼物金额
				ticjet_num = query.getGift_num();// 份数
				ticjet_grade = query.getGift_grade();
			}

			holder.rdBtn.setChecked(res);
			// Before any click, every getView call checks row 0 and overwrites the ticjet_* fields
			// with the first gift, whichever position is being drawn. An empty list never reaches
			// here, because getCount returns 0.
			if (PD.equals("3")) {
				int selectedPosition = 0;// 默认选中第一个选项
				if (selectedPosition == position) {
					holder.rdBtn.setChecked(true);
				}
				query = findworks.get(0);
				ticjet_id = query.getId();// 礼物id
				ticjet_store = query.getStore_id();// 商家id
				ticjet_name = query.getGift_name();// 礼物名字
				ticjet_price = query.getGift_price();// 礼物金额
				ticjet_num = query.getGift_num();// 份数
				ticjet_grade = query.getGift_grade();
			}

			view.setTag(holder);

			// Puts query back to this row's item after the first-gift branch may have replaced it.
			query = findworks.get(position);// 根据索引获取数据元素
			return view;
		}

		/**
		 * Holds the row's views and is stored as the row tag.
		 */
		class HolderView {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
			TextView tv6;
			ImageView mImageView;
			RadioButton rdBtn;
		}
	}
}
