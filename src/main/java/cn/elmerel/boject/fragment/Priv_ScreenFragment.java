/*
 * Shows a grid of hangar entries loaded in the background, with a row of navigation buttons, most
 * of which reopen MainActivity with an "onekey" extra. onCreateView shows a progress dialog, wires
 * the views and calls GetPriv_Index. That method's worker thread posts the result of
 * frist.xpriv_index() to handler as message 1. handleMessage then dismisses the dialog, parses the
 * "datas" text through getServices and gives the list to MyAdapter. Tapping a grid cell opens
 * Priv_Screen_LBActivity for that entry, and btn_huan slides the ll_quanbu panel to show or hide
 * ll_pic.
 */
package cn.elmerel.boject.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.android.MainActivity;
import cn.elmerel.boject.android.Priv_AircraftActivity;
import cn.elmerel.boject.android.Priv_Screen_LBActivity;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Priv_ScreenFragment extends BaseFragment implements View.OnClickListener,Handler.Callback,AdapterView.OnItemClickListener{
	private GridView gridview;
	private FristInterface frist=new FristInterface();
	/**
	 * Built with this fragment as its Callback and bound to the looper of the thread that
	 * constructs the fragment, so messages sent from the worker thread in GetPriv_Index run
	 * handleMessage there, where views may be touched.
	 */
	private Handler handler=new Handler(this);
	private TextView tv_title;
	private ImageView iv_back;
	private LinearLayout btn_huan,btn_message,btn_member,btn_fristclass,btn_business_air,btn_helicopter,btn_private,btn_activity,stewardess;
	private LinearLayout ll_pic,ll_quanbu;
	/**
	 * Last list parsed by getServices, replaced on each load with code 200; the adapter set in
	 * handleMessage holds this same list.
	 */
	private ArrayList<Query_bin> jso;
	private ImageView upperf;
	private ProgressDialog progressDialog;
	private ImageView priv_img;
	private JSONObject object;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MainActivity.hideTable();
		// The dialog stays up until handleMessage receives message 1, whether or not the load
		// succeeded.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		View view = inflater.inflate(R.layout.activity_priv_screen_fragment, container, false);
		gridview= (GridView) view.findViewById(R.id.gridview);
		gridview.setOnItemClickListener(this);
		tv_title= (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("私人机库");
		iv_back= (ImageView) view.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		btn_huan= (LinearLayout) view.findViewById(R.id.btn_huan);//首页导航
		btn_huan.setOnClickListener(this);
		btn_message= (LinearLayout) view.findViewById(R.id.btn_message);//消息提醒
		btn_message.setOnClickListener(this);
		btn_member= (LinearLayout) view.findViewById(R.id.btn_member);//会员服务
		btn_member.setOnClickListener(this);
		btn_fristclass= (LinearLayout) view.findViewById(R.id.btn_fristclass);//头等舱
		btn_fristclass.setOnClickListener(this);
		btn_business_air= (LinearLayout) view.findViewById(R.id.btn_business_air);//公务飞机
		btn_business_air.setOnClickListener(this);
		btn_helicopter= (LinearLayout) view.findViewById(R.id.btn_helicopter);//直升机
		btn_helicopter.setOnClickListener(this);
		btn_private= (LinearLayout) view.findViewById(R.id.btn_private);//私人机场
		btn_private.setOnClickListener(this);
		btn_activity= (LinearLayout) view.findViewById(R.id.btn_activity);//优享活动
		btn_activity.setOnClickListener(this);
		stewardess= (LinearLayout) view.findViewById(R.id.stewardess);
		stewardess.setOnClickListener(this);
		priv_img= (ImageView) view.findViewById(R.id.priv_img);
		priv_img.setOnClickListener(this);
		ll_pic= (LinearLayout) view.findViewById(R.id.ll_pic);
		upperf= (ImageView) view.findViewById(R.id.upperf);
		ll_quanbu= (LinearLayout) view.findViewById(R.id.ll_quanbu);
		// The grid stays empty until the worker thread's message arrives; the animation below does
		// not wait for it.
		GetPriv_Index();//机库信息
		// Slides the panel up from one full height of itself below its place (Y from 1 to 0 of its
		// own height) over 500 ms.
		TranslateAnimation translateAnimation= new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0  );
		translateAnimation.setDuration(500);
		ll_quanbu.startAnimation(translateAnimation);
		ll_quanbu.setVisibility(View.VISIBLE);
		return view;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_back:
				// Opens MainActivity with no extra; unlike onBackPressed, it leaves the host
				// activity running.
				Intent intent_a=new Intent(mActivity,MainActivity.class);
				startActivity(intent_a);
				break;
			//底部导航按钮的点击事件
			case R.id.btn_activity:
				Intent intent_act=new Intent(getActivity(),MainActivity.class);
				// Each bottom button starts MainActivity with its own "onekey" value, and that
				// value is the only thing that tells these launches apart.
				intent_act.putExtra("onekey","123");
				startActivity(intent_act);
				break;
			case R.id.btn_huan:
				// When ll_pic is hidden, the icon changes, ll_quanbu slides up into place from 0.6
				// of its own height below, and ll_pic is shown at once.
				if(ll_pic.getVisibility()==View.GONE){
					Resources res =getResources();
					Drawable btnDrawable = res.getDrawable(R.mipmap.navigationxzs);
					upperf.setBackgroundDrawable(btnDrawable);
					TranslateAnimation translateAnimation= new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0.6F,
							Animation.RELATIVE_TO_SELF, 0  );
					translateAnimation.setDuration(500);
					ll_quanbu.startAnimation(translateAnimation);
					ll_pic.setVisibility(View.VISIBLE);
				}else{
					// When ll_pic is showing, ll_quanbu slides down by 0.695 of its own height,
					// and ll_pic is hidden only when that slide ends, so it stays on screen during
					// the motion.
					Resources res =getResources();
					Drawable btnDrawable = res.getDrawable(R.mipmap.navigationxz);
					upperf.setBackgroundDrawable(btnDrawable);
					TranslateAnimation translateAnimation= new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0.695F  );
					translateAnimation.setDuration(500);
					ll_quanbu.startAnimation(translateAnimation);
					translateAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							ll_pic.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
				}
				break;
			case R.id.btn_message:
				Intent intent_m=new Intent(getActivity(),MainActivity.class);
				intent_m.putExtra("onekey","2");
				startActivity(intent_m);
				break;
			case R.id.btn_business_air:
				Intent intent_b=new Intent(getActivity(),MainActivity.class);
				intent_b.putExtra("onekey","3");
				startActivity(intent_b);
				break;
			case R.id.btn_helicopter:
				Intent intent_h=new Intent(getActivity(),MainActivity.class);
				intent_h.putExtra("onekey","4");
				startActivity(intent_h);
				break;
			case R.id.btn_fristclass:
				Intent intent_f=new Intent(getActivity(),MainActivity.class);
				intent_f.putExtra("onekey","1");
				startActivity(intent_f);
				break;
			case R.id.stewardess:
				Intent intent_s=new Intent(getActivity(),MainActivity.class);
				intent_s.putExtra("onekey","8");
				startActivity(intent_s);
				break;
			case R.id.btn_private:
				Intent intent_p=new Intent(getActivity(),MainActivity.class);
				intent_p.putExtra("onekey","001");
				startActivity(intent_p);
				break;
			case R.id.btn_member:
				Intent intent_mb=new Intent(getActivity(),MainActivity.class);
				intent_mb.putExtra("onekey","5");
				startActivity(intent_mb);
				break;
			case R.id.priv_img:
				Intent intent_img=new Intent(mActivity,Priv_AircraftActivity.class);
				// Opens Priv_AircraftActivity for one fixed id and title rather than for a grid
				// item.
				intent_img.putExtra("id_priv","27");
				intent_img.putExtra("mold_name","星海推荐");
				startActivity(intent_img);
				break;
			default:
				break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter set in handleMessage, so position indexes jso; for
		// example, tapping the third cell sends the id and company name of the third index_list
		// entry.
		Query_bin que = (Query_bin) parent.getAdapter().getItem(position);
		String id_priv=que.getId();
		String company_name=que.getCompany_name();
		Intent intent=new Intent(mActivity,Priv_Screen_LBActivity.class);
		intent.putExtra("id_priv",id_priv);
		intent.putExtra("company_name",company_name);
		startActivity(intent);
	}

	/**
	 * Parses res as an object whose "index_list" array holds one object per entry. getJSONArray
	 * throws JSONException if the key is missing or not an array, and getJSONObject throws if an
	 * element is not an object. Missing id, company_name or company_logos fields become empty
	 * strings through optString. For example, an index_list of two objects yields a two-element
	 * list in the same order.
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		// The parsed object is also stored in the object field as a side effect.
		object= new JSONObject(res);
		JSONArray arr = object.getJSONArray("index_list");
		ArrayList<Query_bin> citys = new ArrayList<Query_bin>();
		if (arr == null || arr.equals("[]")) {
		} else {
			for (int j = 0; j < arr.length(); j++) {
				Query_bin city = new Query_bin();
				JSONObject c_city = arr.getJSONObject(j);
				city.setId(c_city.optString("id"));
				city.setCompany_name(c_city.optString("company_name"));
				city.setCompany_logos(c_city.optString("company_logos"));
				citys.add(city);
			}
		}
		return citys;

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what){
			case 1:
				JSONObject Js= (JSONObject) msg.obj;
				progressDialog.dismiss();
				if(Js != null){
					try {
						// "datas" is read as text and parsed again in getServices; a nested object
						// would be turned into its JSON text by getString.
						String json_array= Js.getString("datas");
						int code=Js.getInt("code");
						if(code==200){
							jso= getServices(json_array);
							MyAdapter adapter = new MyAdapter(jso);
							gridview.setAdapter(adapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
		// Returning false lets the Handler's own handleMessage run as well, and the plain Handler
		// used here does nothing in it.
		return false;
	}

	/**
	 * Runs frist.xpriv_index() off the UI thread and hands its JSONObject to handler as message 1;
	 * the null check in handleMessage covers a null result.
	 */
	public void GetPriv_Index(){
		new Thread(){
			@Override
			public void run() {
				super.run();
				JSONObject jsonObject=frist.xpriv_index();
				Message msg= new Message();
				msg.what=1;
				msg.obj=jsonObject;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Backs the grid with the list passed in, which is kept by reference, not copied, so it is the
	 * same list as jso; getItemId returns the position.
	 */
	private class MyAdapter extends BaseAdapter{
		ArrayList<Query_bin> findworks;
		private Query_bin query;
		public MyAdapter( ArrayList<Query_bin> findworks){
			this.findworks=findworks;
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
			// Each call inflates a fresh row from priv_screen_gridview and fills it; convertView
			// is ignored and the holder is not stored on the view.
			HolderView holder = new HolderView();
			query=findworks.get(position);
			View view=View.inflate(getActivity(), R.layout.priv_screen_gridview, null);
			holder.tv1=(TextView) view.findViewById(R.id.priv_name);
			holder.mImageView = (ImageView) view.findViewById(R.id.priv_img);
			holder.tv1.setText(query.getCompany_name());
			// Glide loads the company_logos value into the cell image, with the request tied to
			// the host activity's lifecycle.
			Glide.with(Priv_ScreenFragment.this.getActivity()).load(query.getCompany_logos()).into(holder.mImageView);
			return view;
		}
		class HolderView {
			TextView tv1;
			ImageView mImageView;
		}
	}
	@Override
	public boolean onBackPressed() {
		Intent intent_a=new Intent(mActivity,MainActivity.class);
		startActivity(intent_a);
		mActivity.finish();
		return true;
	}

}
