/*
 * Shows the one-key charter screen: a list of charter flights fetched from the server, plus a
 * banner panel that slides away on its own and can be slid back by tapping. onViewCreated binds
 * the views, arms a five-second timer that hides the banner, and starts Get_charterplane. That
 * method fetches JSON on a worker thread and posts it to handleMessage. handleMessage passes the
 * "datas" string to getServices, which fills the shared jso list, and then wraps jso in a fresh
 * MyAdapter. Picking a row opens Preferential_Activity, and results from picker screens update the
 * place and date fields.
 */
package cn.elmerel.boject.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.Preferential_Activity;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*******
 * 功 能:一键包机业务
 */
public class OneKeyCharterFragment extends BaseFragment implements
		View.OnClickListener, Handler.Callback,
		AdapterView.OnItemClickListener {
	/**
	 * Set only by the private-hangar branch of onClick, where a new transaction is begun on each
	 * click because a committed transaction cannot be committed again.
	 */
	private FragmentManager fm;
	private FragmentTransaction ft;
	private ImageView iv_back;
	private TextView tv_title, tv_city_address, tv_city_address1,
			tv_city_address2;
	private RelativeLayout rl_start_city, rl_end_city, rl_start_time;
	private Button btn_query;
	private LinearLayout btn_activity, btn_huan, ll_quanbu, ll_pic;
	private ProgressDialog progressDialog;
	/**
	 * Called from the worker thread in Get_charterplane, never on the UI thread.
	 */
	private FristInterface frist = new FristInterface();
	/**
	 * Built with this fragment as its callback, so messages sent from the worker thread arrive in
	 * handleMessage on the thread that constructed the fragment.
	 */
	private Handler handler = new Handler(this);
	private ListView lv_charter;
	private ImageView upperf;
	/**
	 * Holds the last object parsed from the "datas" string by getServices.
	 */
	private JSONObject object;
	/**
	 * Rebuilt by each getServices call and read by handleMessage right after that call to build
	 * the list adapter.
	 */
	private ArrayList<Query_bin> jso;
	private String city1, baodate;
	private String city2;
	/**
	 * Default values for the first place, replaced in onActivityResult when the request code is 1.
	 */
	private String wxm1 = "SZX";
	private String wxm2 = "PEK";
	/**
	 * The second pair is replaced when the request code is 2.
	 */
	private String airdrome_name1 = "宝安国际机场";
	private String airdrome_name2 = "首都国际机场";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.business_charter_activity, null);
		// Shown as soon as the layout is inflated and dismissed only in handleMessage, so it stays
		// up until the fetch thread posts its message.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();// 显示

		return view;

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("一键包机");
		btn_query = (Button) view.findViewById(R.id.btn_query);
		btn_query.setOnClickListener(this);
		tv_city_address = (TextView) view.findViewById(R.id.tv_city_address);
		rl_start_city = (RelativeLayout) view
				.findViewById(R.id.rl_start_city);
		tv_city_address1 = (TextView) view.findViewById(R.id.tv_city_address1);
		rl_end_city = (RelativeLayout) view.findViewById(R.id.rl_end_city);
		tv_city_address2 = (TextView) view.findViewById(R.id.tv_city_address2);
		rl_start_time = (RelativeLayout) view.findViewById(R.id.rl_start_time);
		btn_activity = (LinearLayout) view.findViewById(R.id.btn_activity);
		// 新日期date
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Formats today as yyyy-MM-dd to give the date field its initial text before any date is
		// picked.
		String current = sdf.format(new Date());
		tv_city_address2.setText(current);
		lv_charter = (ListView) view.findViewById(R.id.lv_charter);
		upperf = (ImageView) view.findViewById(R.id.upperf);
		ll_quanbu = (LinearLayout) view.findViewById(R.id.ll_quanbu);
		ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
		btn_huan = (LinearLayout) view.findViewById(R.id.btn_huan);

		// 五秒钟后隐藏广告图
		android.os.Handler han = new android.os.Handler();
		// Runs once, 5000 ms after the view is created; the getActivity check skips the work if
		// the fragment is no longer attached by then.
		han.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 动画效果
				if (getActivity() == null) {
					return;
				}
				Drawable btnDrawable = getActivity().getResources().getDrawable(
						R.mipmap.navigationxz);
				upperf.setBackgroundDrawable(btnDrawable);
				// Moves ll_quanbu on the Y axis only, from 0 to 0.695 of its own height, over 500
				// ms.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.695f);
				translateAnimation.setDuration(500);
				ll_quanbu.startAnimation(translateAnimation);
				translateAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					// ll_pic is hidden only when the slide ends, so the banner stays visible while
					// the panel moves.
					@Override
					public void onAnimationEnd(Animation animation) {
						// 动画结束设置图片不显示
						ll_pic.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});

			}
		}, 5000);

		// 监听事件
		btn_activity.setOnClickListener(this);
		btn_huan.setOnClickListener(this);
		upperf.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		rl_start_city.setOnClickListener(this);
		rl_end_city.setOnClickListener(this);
		rl_start_time.setOnClickListener(this);
		lv_charter.setOnItemClickListener(this);
		// 获取包机网络数据
		Get_charterplane();

	}

	@Override
	public void onClick(View v) {
		// Views that have no case here, such as iv_back and the three pickers, fall through to
		// default and do nothing.
		switch (v.getId()) {
		// 私人机库
		case R.id.btn_activity:
			// Puts Priv_AircraftFragment into the privss_frag container and adds it to the back
			// stack, so the back key can return to this screen.
			fm = getFragmentManager();
			ft = fm.beginTransaction();
			Priv_AircraftFragment com_pl = new Priv_AircraftFragment();
			Bundle bundle1 = new Bundle();
			// Only key "d" is set, so the id_priv and mold_name lookups in Priv_AircraftFragment
			// find no value on this path.
			bundle1.putString("d", "");
			com_pl.setArguments(bundle1);
			ft.replace(R.id.privss_frag, com_pl);
			ft.addToBackStack("");
			ft.commit();
			break;
		// 广告图点击控制隐藏和出来
		case R.id.btn_huan:
		case R.id.upperf:
			// Acts only when the banner is hidden; a tap while it is shown does nothing, so no
			// second hide timer gets queued.
			if (ll_pic.getVisibility() == View.GONE) {
				// 动画效果
				Drawable btnDrawable = getActivity().getResources().getDrawable(
						R.mipmap.navigationxzbao);
				upperf.setBackgroundDrawable(btnDrawable);
				// Slides the panel from 0.6 of its own height back to its place while ll_pic
				// becomes visible at once.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.6f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				translateAnimation.setDuration(500);
				ll_quanbu.startAnimation(translateAnimation);
				ll_pic.setVisibility(View.VISIBLE);

				// 五秒钟后隐藏广告图
				android.os.Handler han = new android.os.Handler();
				// Queues the same five-second auto-hide again after each reopen.
				han.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 动画效果
						if (getActivity() == null) {
							return;
						}
						Drawable btnDrawable = getActivity().getResources()
								.getDrawable(R.mipmap.navigationxz);
						upperf.setBackgroundDrawable(btnDrawable);
						TranslateAnimation translateAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.695f);
						translateAnimation.setDuration(500);
						ll_quanbu.startAnimation(translateAnimation);
						translateAnimation
								.setAnimationListener(new Animation.AnimationListener() {

									@Override
									public void onAnimationStart(
											Animation animation) {

									}

									@Override
									public void onAnimationEnd(
											Animation animation) {
										// 动画结束设置图片不显示
										ll_pic.setVisibility(View.GONE);
									}

									@Override
									public void onAnimationRepeat(
											Animation animation) {

									}
								});

					}
				}, 5000);
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 获取包机网络数据
	 */
	public void Get_charterplane() {
		// Runs the blocking fetch on a new thread; a null result is still posted and is ignored by
		// handleMessage.
		new Thread() {
			@Override
			public void run() {
				super.run();
				JSONObject jsonObject = frist.get_charterplane();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only what == 1, the value set in Get_charterplane, is handled.
		switch (msg.what) {
		case 1:
			progressDialog.dismiss();
			JSONObject Js = (JSONObject) msg.obj;
			if (Js != null) {
				progressDialog.dismiss();
				try {

					// Code 200 means success. Any other code shows the server's "msg" text, but
					// only while the fragment is attached, because the Toast needs a context.
					if (Js.getInt("code") == 200) {
						String json_array = Js.getString("datas");
						getServices(json_array);
						// A new adapter is made on each success instead of refreshing the old one,
						// because getServices replaces jso with a new list.
						MyAdapter adapter = new MyAdapter(jso);
						lv_charter.setAdapter(adapter);
					} else if (getActivity() != null) {
						Toast.makeText(getActivity(), Js.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run too, which does nothing for a
		// plain Handler.
		return false;
	}

	// 包机列表
	class MyAdapter extends BaseAdapter {
		private Query_bin query;
		ArrayList<Query_bin> findworks;

		public MyAdapter(ArrayList<Query_bin> findworks) {
			this.findworks = findworks;
		}

		@Override
		public int getCount() {
			// Returns 0 while no list is set, so the ListView draws no rows.
			return findworks == null ? 0 : findworks.size();
		}

		@Override
		public Object getItem(int position) {
			return findworks.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id; onItemClick reads the item through getItem and
			// does not use this id.
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, with convertView ignored, so the holder set as
			// tag is not read back.
			HolderView holder = new HolderView();
			query = findworks.get(position);

			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.business_charter_list, null);
			holder.tv1 = (TextView) view.findViewById(R.id.frist_from);
			holder.tv2 = (TextView) view.findViewById(R.id.tv_arr);
			holder.tv3 = (TextView) view.findViewById(R.id.frist_money);
			holder.tv4 = (TextView) view.findViewById(R.id.frist_data);
			holder.tv1.setText(query.getStart_place());// 出发地点
			holder.tv2.setText(query.getEnd_place());// 到达地点
			// Builds rows such as "1200/人" and "<datetime>|座位数:8".
			holder.tv3.setText(query.getAircraft_price() + "/人");// 价格
			holder.tv4.setText(query.getDatetime() + "|座位数:"
					+ query.getAircraft_seat());// 时间座位数
			view.setTag(holder);
			query = findworks.get(position);
			return view;
		}

		class HolderView {
			TextView tv1, tv2, tv3, tv4;

		}

	}

	// 城市和时间选择结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Extras are read only when a result intent came back. The request code chooses which
		// field gets them: 1 sets the first place, 2 the second place and 3 the date.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			int day = bundle.getInt("day");
			int month = bundle.getInt("month");
			int year = bundle.getInt("year");
			String city = bundle.getString("city");
			String wxm = bundle.getString("wxm");
			String airdrome_name = bundle.getString("airdrome_name");
			// The date text is built without zero padding: year, month + 1 and day joined by "-",
			// so a month extra of 4 with day 6 gives "-5-6" after the year.
			int months = month + 1;
			switch (requestCode) {
			case 1:
				tv_city_address.setText(city);
				wxm1 = wxm;
				airdrome_name1 = airdrome_name;

				break;
			case 2:
				tv_city_address1.setText(city);
				wxm2 = wxm;
				airdrome_name2 = airdrome_name;

				break;
			case 3:
				tv_city_address2.setText(year + "-" + months + "-" + day);

				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes the row's Query_bin from the adapter so the values match what the row shows.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		String id_frist = que.getId();
		String datetime = que.getDatetime();
		String price = que.getAircraft_price();
		Intent intent = new Intent(getActivity(),
				Preferential_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id_frist", id_frist);
		bundle.putString("datetime", datetime);
		bundle.putString("price", price);
		// Passes the fixed value "4" under "decide" with the chosen flight's id, time and price.
		bundle.putString("decide", "4");
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * 获取服务数据
	 * 
	 * @throws JSONException
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		// Expects "datas" to hold an object with "indextype_list", an array of groups that each
		// carry a "plane_list" array.
		object = new JSONObject(res);
		JSONArray array = object.getJSONArray("indextype_list");

		ArrayList<Query_bin> citys = new ArrayList<Query_bin>();
		jso = new ArrayList<>();
		if (array != null && !array.equals("[]")) {
			// Flattens all groups into jso in order: groups with 3 and 2 planes give 5 entries,
			// the first group's 3 coming first.
			for (int j = 0; j < array.length(); j++) {
				JSONArray array2 = ((JSONObject) array.opt(j))
						.getJSONArray("plane_list");

				if (array2 != null && !array2.equals("[]")) {
					for (int i = 0; i < array2.length(); i++) {
						// Fields are read with optString, so a missing key becomes an empty string
						// instead of an exception.
						Query_bin car1 = new Query_bin();
						JSONObject object1 = array2.getJSONObject(i);
						car1.setStart_place(object1.optString("start_place"));
						car1.setId(object1.optString("id"));
						car1.setEnd_place(object1.optString("end_place"));// 到达地点
						car1.setAircraft_model(object1
								.optString("aircraft_model"));
						car1.setAircraft_seat(object1
								.optString("aircraft_seat"));
						car1.setAircraft_originalprice(object1
								.optString("aircraft_originalprice"));
						// The displayed price comes from "aircraft_price_html", not from a plain
						// price key.
						car1.setAircraft_price(object1
								.optString("aircraft_price_html"));
						car1.setDatetime(object1.optString("datetime"));// 时间
						jso.add(car1);
					}

				}
			}
		}
		return citys;

	}
	// 物理返回键
@Override
public boolean onBackPressed() {
	// Opens MainActivity and finishes the host activity, returning true from this override instead
	// of popping back.
	Intent intent_a = new Intent(mActivity, MainActivity.class);
	startActivity(intent_a);
	mActivity.finish();
	return true;
}
}
