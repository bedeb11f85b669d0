/*
 * Shows membership certification categories as a row of radio-button tabs and, for the selected
 * category, a list of certification items with cycling background colours. onCreate requests the
 * categories; the what-1 reply fills tabTitle and tabId, builds one button per category and loads
 * the first category's items. Checking a tab loads that tab's items. Each item reply (what 2)
 * fills Auth_SUM and sets a new adapter. Tapping an item opens Add_HuiJiActivity with the item's
 * id. Network calls run on background threads, and the Handler brings each reply back to the main
 * thread.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmerel.boject.R;
import cn.elmerel.boject.http.FristInterface;
import cn.elmerel.boject.http.Query_bin;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Community_AuthActivity extends Activity implements  
	AdapterView.OnItemClickListener,View.OnClickListener ,Handler.Callback{
	private ImageView iv_back;
	private TextView tv_title,commun_hka,commun_jka,commun_jiu,commun_gerf;
	private RadioGroup rg_button;
	private RelativeLayout rl_rule, com_Relati, com_Relatia, com_Relatib,
							com_Relatic;
	private LinearLayout commun_already_travel,commun_other,commun_stroke,commun_travel;
	private FristInterface frist = new FristInterface();
	private ListView auth_list;
	private ArrayList<Query_bin> jso;
	/**
	 * category_id is written on the main thread before each Getcredit_standing_list call and read
	 * by that call's thread, so it chooses the category the request asks for.
	 */
	private String person_url,url,category_id;
	/**
	 * tabTitle and tabId are parallel arrays filled by getServicesa; index i of both belongs to
	 * the radio button whose id is i.
	 */
	public String[] tabTitle;
	private LayoutInflater mInflater;
	private int indicatorWidth;
	//进度条
	private ProgressDialog progressDialog;
	//异步
	private Handler handler = new Handler(this);
		public String[] tabId;
		/**
		 * Palette that item backgrounds cycle through; getServices copies it into Auth_SUM, one
		 * colour per list entry.
		 */
		public String[] Auth = { "#4c89c0","#a41727","#bb9652","#392b5c",
				"#001d3b","#dd5325","#4c89c0"};
		public String[] Auth_SUM;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//线程加载
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		setContentView(R.layout.activity_community_auth);
		//初始化控件
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		rg_button = (RadioGroup) this.findViewById(R.id.rg_button);
		rl_rule = (RelativeLayout)this.findViewById(R.id.rl_rule);
		auth_list = (ListView)findViewById(R.id.auth_list);
		tv_title = (TextView)this.findViewById(R.id.tv_title);
		//加载监听
		iv_back.setOnClickListener(this);
		//条目监听
		auth_list.setOnItemClickListener(this);
		//设置标题
		tv_title.setText("会员认证");
		//调用网络请求
		Getstanding_category_list();
		//RadioButtonListener
		rg_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Each tab change shows a new dialog and overwrites the field, and the what-2
				// handler dismisses whichever dialog the field holds at that moment.
				progressDialog = new ProgressDialog(Community_AuthActivity.this);
				progressDialog.setMessage("加载中请稍等...");
				progressDialog.show();
				// checkedId can be used as an index because initNavigationHSV gives each button
				// its position as its id; checking the third tab gives id 2 and reads tabId[2].
				category_id=tabId[checkedId];
				Getcredit_standing_list();
			}
		});
	}

	private void initView() 
	{
		// 获得屏幕的宽度像素
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each tab gets a quarter of the screen width; for example, 1080 pixels gives 270-pixel
		// tabs.
		indicatorWidth = dm.widthPixels / 4;
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initNavigationHSV();
	}

	// 初始化标签
	private void initNavigationHSV() {
		// Old buttons are cleared first, so a repeated category reply does not add duplicate tabs.
		rg_button.removeAllViews();
		 for (int i = 0; i < tabTitle.length; i++)
		 {
	//创建了一个实例为rb的RadioButton
		 RadioButton rb = (RadioButton) mInflater.inflate(R.layout.radiobutton_item, null);
		//给RadioButton赋予一个id
		 rb.setId(i);
		 rb.setText(tabTitle[i]);
		 rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
		 rg_button.addView(rb);
		}
	}
		// 点击事件
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.iv_back:
				finish();
				break;
			}
		}
		//会员认证标签请求
		public void Getstanding_category_list()
		{
			new Thread(){
				public void run() {
					super.run();
					String type="1";
					JSONObject json=frist.standing_category_list(type);
					Message msg=new Message();
					msg.what=1;
					msg.obj=json;
					handler.sendMessage(msg);
				}
			}.start();
		}
		//会员认证标签内容请求
		public void Getcredit_standing_list()
		{
			new Thread(){
				public void run() {
					super.run();
					String type="1";
					JSONObject json=frist.credit_standing_list(type,category_id);
					Message msg=new Message();
					msg.what=2;
					msg.obj=json;
					handler.sendMessage(msg);
				}
			}.start();
		}
		//数据解析
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			//头标签
			case 1:
				JSONObject Js = (JSONObject)msg.obj;
				progressDialog.dismiss();
				if(Js!=null){
				// The reply is turned back into text so getServicesa can parse it again.
				String json_array=Js.toString();
				try {
					if (Js.getInt("code")==200) {
						// getServicesa must fill tabTitle and tabId before initView builds the
						// buttons and tabId[0] is read. The first category, if any, is loaded
						// without checking any radio button.
						jso=getServicesa(json_array);
						initView();
						if (tabId.length > 0) {
							category_id=tabId[0];
							Getcredit_standing_list();
						}
					} else {
						Toast.makeText(Community_AuthActivity.this, "该航线查询空", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}
				break;
			//会员认证解析
			case 2:
				JSONObject response = (JSONObject)msg.obj;
				progressDialog.dismiss();
				if(response!=null){
				String json_array=response.toString();
				try {
					if (response.getInt("code")==200) {
						jso=getServices(json_array);
						Community_Authadapter adapter=new Community_Authadapter(jso);
						auth_list.setAdapter(adapter);
					} else {
						Toast.makeText(Community_AuthActivity.this, "该航线查询空", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}
				break;
			}
			return false;
		}
	//查询解析 认证
		public ArrayList<Query_bin> getServices(String res) throws JSONException {
			// Builds one Query_bin per entry of the "result" array, holding its id and
			// credit_name. Auth_SUM is sized to the same length so getView can index it by list
			// position.
			ArrayList<Query_bin> citys = null;
			JSONObject obj = new JSONObject(res);
			JSONArray array = obj.getJSONArray("result");
			Auth_SUM=new String[array.length()];
			int Auth_Length=Auth.length-1;
			int n=0;
			if (array != null && !array.equals("[]")) {
				citys = new ArrayList<Query_bin>();
				for (int i = 0; i < array.length(); i++) {
					Query_bin que = new Query_bin();
					JSONObject object = array.getJSONObject(i);
					que.setId(object.optString("id"));
					que.setCredit_name(object.optString("credit_name"));
				    // Auth_Length is 6, so entries 0 to 5 take Auth[0] to Auth[5]. After that n
				    // counts from 1 to 6 and then wraps to 0: entry 6 gets Auth[1], entry 11 gets
				    // Auth[6] and entry 12 gets Auth[0].
				    if (i<Auth_Length) {
						Auth_SUM[i] = Auth[i];
					}else {
						++n;
						if (n>Auth_Length) {
							n=0;
						}
						Auth_SUM[i] = Auth[n];
					}
					citys.add(que);
				}
			}
			return citys;
		}
		//查询解析 标签
		public ArrayList<Query_bin> getServicesa(String res) throws JSONException {
			// Each entry of "result" yields a Query_bin with cat_name and id, and the same two
			// values go into tabTitle and tabId at that index.
			ArrayList<Query_bin> citys = null;
			JSONObject obj = new JSONObject(res);
			JSONArray array = obj.getJSONArray("result");
			// Both arrays are replaced with the result's length. An empty result leaves them
			// empty, so no buttons are built and the first-category load is skipped.
			tabTitle=new String[array.length()];
			tabId=new String[array.length()];
			if (array != null && !array.equals("[]")) {
				citys = new ArrayList<Query_bin>();
				for (int i = 0; i < array.length(); i++) {
					Query_bin car = new Query_bin();
					JSONObject object = array.getJSONObject(i);
					car.setCat_name(object.optString("cat_name"));
					car.setCat_id(object.optString("id"));
					tabTitle[i]=object.optString("cat_name");
					tabId[i]=object.optString("id");
					citys.add(car);
				}
			}
			return citys;
		}
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The item comes from the current adapter, so it is the Query_bin from the latest item
			// reply.
			Query_bin que=(Query_bin)parent.getAdapter().getItem(position);
			String aut_id=que.getId();
			// The item's id is handed on under the "aut_id" key.
			Intent intent_Relati= new Intent(Community_AuthActivity.this, Add_HuiJiActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("aut_id", aut_id);
			intent_Relati.putExtras(bundle);
			startActivity(intent_Relati);
		}
		/**
		 * Holds the list given at construction. Positions map directly into that list and into
		 * Auth_SUM, which getServices filled for the same list just before this adapter was
		 * created.
		 */
		class Community_Authadapter extends BaseAdapter{
			private Query_bin query;
			ArrayList<Query_bin> findworks;
			
			public Community_Authadapter(ArrayList<Query_bin> findworks2) {
				this.findworks=findworks2;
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
				// Each call inflates a fresh auth_list row. The row's background comes from
				// Auth_SUM at the same position and its text from credit_name.
				HolderView holder=new HolderView();
				query=findworks.get(position);
				View view=LayoutInflater.from(Community_AuthActivity.this).inflate(R.layout.auth_list, null);
				holder.auth=(LinearLayout) view.findViewById(R.id.auth);
				holder.text_auth=(TextView) view.findViewById(R.id.text_auth);
				Random rdFColor = new Random();
				int fColor = 0xff000000 | rdFColor.nextInt(0x00ffffff);
				// Color.parseColor reads the "#rrggbb" strings held in Auth.
				holder.auth.setBackgroundColor(Color.parseColor(Auth_SUM[position]));
				holder.text_auth.setText(query.getCredit_name());
				
				view.setTag(holder);
				query=findworks.get(position);
				
				return view;
			}
			class HolderView{
				LinearLayout auth;
				TextView text_auth;
			}
		}
}
