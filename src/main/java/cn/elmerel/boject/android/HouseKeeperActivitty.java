/*
 * Shows a housekeeper dashboard that reads a stored key from shared preferences and a usernameid
 * from the starting intent, then starts two asynchronous requests. The product request flattens
 * nested product groups into Query_bin items, loads a header image and fills the grid through
 * MyGridViewAdapter. Tapping a grid item opens one of two detail screens, chosen by the item's
 * type. The commission request maps its data into a CommissionData and writes the figures into
 * text views. The other taps go through onClick, which either switches the tab views or starts
 * another screen, passing along img only once the product response has set it.
 */
package cn.elmerel.boject.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.CommissionData;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button, tab rows and menu rows registered in
 * onCreate; the product and commission fields are filled only from network callbacks.
 */
public class HouseKeeperActivitty extends Activity implements View.OnClickListener {

	private ImageView iv_back,image;
	private ProgressDialog progressDialog;
	private TextView tv_title;
	private LinearLayout ll_full_stroke;
	private RelativeLayout rl_full_stroke;
	private TextView tv_full_stroke;
	private RelativeLayout rl_not_travel;
	private LinearLayout ll_mycampaign;
	private LinearLayout ll_mydeal;
	private LinearLayout ll_not_travel;
	private TextView tv_not_travel;
	private GridView gridview;
	/**
	 * Replaced by a new adapter on each successful product response.
	 */
	private MyGridViewAdapter myGridViewAdapter;
	private LinearLayout ll_pay_for_other;
	private RelativeLayout rl_pay_for_other;
	private LinearLayout ll_myclientele;
	private LinearLayout ll_myteam;
	private LinearLayout ll_commission;
    private Button btn_mecash;
    private List<SuperModel> productData;
    /**
     * Flattened products from every group, in group order and then product order; a new list is
     * made on each successful response.
     */
    private ArrayList<Query_bin> jso;
    private CommissionData commissionData;
    /**
     * Read once in onCreate and defaults to an empty string when nothing is stored; both requests
     * send it, one inside the URL and one as a parameter.
     */
    private String key;
    private TextView tv_name;
    private TextView tv_team_num;
    private TextView tv_people_num;
    private TextView tv_signup_num;
    private TextView tv_extension_num;
    private TextView tv_withdraw_money;
    private TextView tv_wait_commission;
    private String usernameid;
    /**
     * Holds top_img from the product response; it stays null until that response arrives, and it
     * is forwarded to MyCampaignActivity.
     */
    private String img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is shown before the layout is set so it covers the product load; only the
		// product request's onFinish dismisses it, never the commission request.
		progressDialog = new ProgressDialog(this);
	    progressDialog.setMessage("加载中请稍等...");
	    progressDialog.show();
		setContentView(R.layout.me_housekeeper_activity);
		 SharedPreferences preferences = getSharedPreferences("lanbj", Context.MODE_PRIVATE);
	     key = preferences.getString("key", "");
	    // May be null if the starting intent carries no such extra; it is forwarded unchanged to
	    // the detail and campaign screens.
	    usernameid = getIntent().getStringExtra("usernameid");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我是管家");

		ll_full_stroke = (LinearLayout) findViewById(R.id.ll_full_stroke);
		rl_full_stroke = (RelativeLayout) findViewById(R.id.rl_full_stroke);
		tv_full_stroke = (TextView) findViewById(R.id.tv_full_stroke);
		ll_mycampaign = (LinearLayout) findViewById(R.id.ll_mycampaign);
		ll_mydeal = (LinearLayout) findViewById(R.id.ll_mydeal);
		ll_not_travel = (LinearLayout) findViewById(R.id.ll_not_travel);
		rl_not_travel = (RelativeLayout) findViewById(R.id.rl_not_travel);
		tv_not_travel = (TextView) findViewById(R.id.tv_not_travel);
		btn_mecash = (Button) findViewById(R.id.btn_mecash);
		gridview = (GridView) findViewById(R.id.gridview);
		ll_commission = (LinearLayout) findViewById(R.id.ll_commission);
		tv_wait_commission = (TextView) findViewById(R.id.tv_wait_commission);
		ll_myteam = (LinearLayout) findViewById(R.id.ll_myteam);
		ll_myclientele = (LinearLayout) findViewById(R.id.ll_myclientele);
		tv_name = (TextView) findViewById(R.id.tv_name);
		image = (ImageView) findViewById(R.id.image);
		tv_extension_num = (TextView) findViewById(R.id.tv_extension_num);
		tv_signup_num = (TextView) findViewById(R.id.tv_signup_num);
		tv_team_num = (TextView) findViewById(R.id.tv_team_num);
		tv_people_num = (TextView) findViewById(R.id.tv_people_num);
		tv_withdraw_money = (TextView) findViewById(R.id.tv_withdraw_money);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
            	// Type "1" opens PromotedDetailsActivity with id and plane_id (under the extra
            	// name "id_frist"); any other type, including "" when the JSON had no type field,
            	// opens HPromotedDetailsActivityActivity with id and usernameid.
            	Query_bin prodata = (Query_bin) parent.getAdapter().getItem(position);
            	String PD_Type = prodata.getType();
				if ("1".equals(PD_Type)) {
					  Intent intent = new Intent(HouseKeeperActivitty.this, PromotedDetailsActivity.class);
					  intent.putExtra("id", prodata.getId());
					  intent.putExtra("id_frist", prodata.getPlane_id());
					  startActivity(intent);
				}else {
					  Intent intent = new Intent(HouseKeeperActivitty.this, HPromotedDetailsActivityActivity.class);
					  intent.putExtra("id", prodata.getId());
					  intent.putExtra("usernameid",usernameid);
					  startActivity(intent);
				}
			}
		});

		iv_back.setOnClickListener(this);
		ll_full_stroke.setOnClickListener(this);
		ll_not_travel.setOnClickListener(this);
		btn_mecash.setOnClickListener(this);
		ll_mycampaign.setOnClickListener(this);
		ll_myteam.setOnClickListener(this);
		ll_myclientele.setOnClickListener(this);
		ll_mydeal.setOnClickListener(this);

		// Both requests run in parallel, so their callbacks may arrive in either order.
		getProductData();
		getCommissionData();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		// Selects the product tab: shows its indicator, hides the other indicator, recolors both
		// labels, shows the grid and hides the commission panel.
		case R.id.ll_full_stroke:
			rl_full_stroke.setVisibility(View.VISIBLE);
			rl_not_travel.setVisibility(View.INVISIBLE);
			tv_full_stroke.setTextColor(getResources().getColor(
					R.color.blue_main));
			tv_not_travel
					.setTextColor(getResources().getColor(R.color.title_one));
			gridview.setVisibility(View.VISIBLE);
			ll_commission.setVisibility(View.GONE);
			break;
		// This row does not switch tabs; it opens the same MyCampaignActivity, with the same
		// extras, as ll_mycampaign.
		case R.id.ll_not_travel:
			Intent intent5 = new Intent(HouseKeeperActivitty.this,
					MyCampaignActivity.class);
			intent5.putExtra("usernameid", usernameid);
			intent5.putExtra("img", img);
			startActivity(intent5);

			break;
		case R.id.btn_mecash:
			Intent intent = new Intent(HouseKeeperActivitty.this,
					CommissionCashActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_mycampaign:
			Intent intent1 = new Intent(HouseKeeperActivitty.this,
					MyCampaignActivity.class);
			intent1.putExtra("usernameid", usernameid);
			intent1.putExtra("img", img);
			startActivity(intent1);
			break;
		// The team row only shows a toast and starts no screen.
		case R.id.ll_myteam:
			Toast.makeText(HouseKeeperActivitty.this, "新版管家在开发中敬请期待", 0).show();
			break;
		case R.id.ll_myclientele:
			Intent intent3 = new Intent(HouseKeeperActivitty.this,
					MyClienteleXActivity.class);
			startActivity(intent3);
			break;
		case R.id.ll_mydeal:
			Intent intent4 = new Intent(HouseKeeperActivitty.this,
					MyDealActivity.class);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}

	public void getProductData() {
	    // The key is put into the URL through String.format, so Urls.PRODUCTTWO must hold a
	    // matching format specifier.
	    HttpClient.getUrl(String.format(Urls.PRODUCTTWO,key), new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					jso = new ArrayList<Query_bin>();
					// Reading "datas" as a string and parsing it again accepts either a nested
					// object or a string holding JSON.
					String json_array = response.getString("datas");
					JSONObject object = new JSONObject(json_array);
					img = object.optString("top_img");
					Glide.with(HouseKeeperActivitty.this).load(img).into(image);
					// Each group in product_list holds its own nested product_list
					JSONArray array = object.getJSONArray("product_list");
					if (array!=null && !array.equals("[]")) {
						// Two groups holding 3 and 2 products give 5 grid cells, the first group's
						// products first.
						for (int j = 0; j <array.length(); j++) {
							JSONObject group = (JSONObject) array.opt(j);
							JSONArray products = group.getJSONArray("product_list");
							if (products!=null && !products.equals("[]")) {
								for (int i = 0; i <products.length(); i++) {
									// optString turns each missing field into "", so a cell can
									// show an empty price or city.
									Query_bin car1 = new Query_bin();
									JSONObject object1 = products.getJSONObject(i);
									car1.setPlane_startcity(object1.optString("plane_startcity"));
									car1.setPlane_endcity(object1.optString("plane_endcity"));
									car1.setPlane_price(object1.optString("plane_price"));
									car1.setSmall_image_long(object1.optString("small_image_long"));
									car1.setType(object1.optString("type"));
									car1.setPlane_id(object1.optString("plane_id"));
									car1.setId(object1.optString("id"));
									
									jso.add(car1);
								}
							}
						}
					}

					// The adapter is set only after every group has parsed; on a JSONException the
					// trace is printed and the grid is left as it was.
					myGridViewAdapter = new MyGridViewAdapter(jso);
					gridview.setAdapter(myGridViewAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Failure only calls super; the grid stays empty, and onFinish still dismisses the
			// dialog.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
	    	
	    });
	}

	/**
	 * Holds the views found in one grid cell; it is stored as the cell's tag so recycled cells
	 * skip findViewById.
	 */
	static class ProductHodler {
		public ImageView iv_image;
		public TextView tv_city;
		public TextView tv_money1;
		public LinearLayout linear;
	}

	/**
	 * Keeps the same list reference it is given, so the grid shows whatever that list holds when
	 * cells are bound.
	 */
	private class MyGridViewAdapter extends BaseAdapter {
		ArrayList<Query_bin> findworks;
        private Query_bin query;
		public MyGridViewAdapter(ArrayList<Query_bin> list) {
			this.findworks = list;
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
			// The position doubles as the item id because Query_bin items have no numeric key
			// here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductHodler hodler;
			// A cell is inflated only when no recycled view is passed in; setAlpha(100) on the
			// 0–255 scale makes the label background translucent.
			if (convertView == null) {
				hodler = new ProductHodler();
				convertView = View.inflate(HouseKeeperActivitty.this, R.layout.housekeeper_gridview_item, null);
				hodler.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
				hodler.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
				hodler.tv_money1 = (TextView) convertView.findViewById(R.id.tv_money1);
				hodler.linear = (LinearLayout) convertView.findViewById(R.id.linear);
				hodler.linear.getBackground().setAlpha(100);
				convertView.setTag(hodler);
			} else {
				hodler = (ProductHodler) convertView.getTag();
			}
			// The query field is overwritten on every bind and holds only the last bound item.
			query = findworks.get(position);
			// Shows the route as start city, a hyphen, then end city, for example "A-B".
			hodler.tv_city.setText(query.getPlane_startcity()+"-"+query.getPlane_endcity());
			hodler.tv_money1.setText(query.getPlane_price());
			   Glide.with(HouseKeeperActivitty.this).load(query.getSmall_image_long())
			    .into(hodler.iv_image);

			return convertView;
		}

	}

	public void getCommissionData() {
		RequestParams params = new RequestParams();
		// Unlike the product request, the key goes as a request parameter rather than into the
		// URL.
		params.add("key", key);
		HttpClient.getUrl(Urls.MY_HOUSEKEEPER,params,new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// JsonTool maps the "datas" object onto CommissionData fields.
				commissionData = (CommissionData) JsonTool.getInstance().handle(response.optJSONObject("datas"), CommissionData.class);
				tv_name.setText("尊敬的"+commissionData.getKeeper_name()+"。下午好！");
				// Each figure gets fixed text around it, for example a daitixian of "12.5" shows
				// as "¥12.5" and a team_num of 3 shows with the person suffix after the 3.
				tv_wait_commission.setText("¥"+commissionData.getDaitixian());
				tv_extension_num.setText("推广量"+commissionData.getExtension_num());
				tv_signup_num.setText("点击量"+commissionData.getSignup_num());
				tv_team_num.setText(commissionData.getTeam_num()+"人");
				tv_people_num.setText(commissionData.getPeople_num()+"人");
				tv_withdraw_money.setText(commissionData.getWithdraw_money()+"元");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			
			}
		});
	}
}
