/*
 * Lists charter flights between two cities taken from the launching Intent, lets the user change
 * the sort order and pick a date, and opens a detail screen for a chosen row. onCreate reads the
 * extras and calls checkGiveTicketCard, which fetches JSON on a background thread and posts it to
 * handleMessage on the main thread. handleMessage parses the reply with getServices into jso and
 * the parallel URLS array, then installs a new MyAdapter. requestSeq tags each request so that
 * only the reply to the newest one replaces the list; sort clicks and pull-to-refresh reissue the
 * same request with the current sorttype.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class Bao_JiActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener,Handler.Callback{    
	private String city1,sorttype;
	private String city2,is_return;
	private TextView query_data; 
	private String airdrome_name1,airdrome_name2;
	private String baodate,baodate2,person_url;
	private RelativeLayout baoji_data;
	private FristInterface frist= new FristInterface();
	private XListView lv_baoji;
	private TextView name_sz;
	private TextView name_bj;
	private String url;
	private ArrayList<Query_bin>  jso;
	private Handler handler = new Handler(this);
	private JSONObject object;
	private ProgressDialog progressDialog;
	private LinearLayout airtyp_lin;
	private ImageView iv_back;
	private String[] URLS;
	private TextView pxxz,pxp;
	private LinearLayout pxzw,baopxp;
	/**
	 * One click counter shared by both sort toggles, so a press on one toggle shifts what the next
	 * press on the other picks: starting at 1, a pxzw press makes it 2 (even, seat_desc), then a
	 * baopxp press makes it 3 (odd, position_desc).
	 */
	private int PDPX=1;
	/**
	 * Only changed on the main thread; a reply whose arg1 differs from it belongs to an older
	 * request.
	 */
	private int requestSeq;
	private MyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao_ji);
		// Order used by the first fetch, before any sort toggle is pressed.
		sorttype = "seat_asc";
		name_sz=(TextView) findViewById(R.id.name_sz);
		name_bj=(TextView) findViewById(R.id.name_bj);
		baoji_data=(RelativeLayout) findViewById(R.id.baoji_data);
		name_sz.setText(getIntent().getStringExtra("city1"));
		name_bj.setText(getIntent().getStringExtra("city2"));
		this.city1=getIntent().getStringExtra("city1");
		this.city2=getIntent().getStringExtra("city2");
		this.airdrome_name1=getIntent().getStringExtra("airdrome_name1");
		this.airdrome_name2=getIntent().getStringExtra("airdrome_name2");
		this.baodate=getIntent().getStringExtra("baodate");
		this.baodate2=getIntent().getStringExtra("baodate2");
		this.is_return=getIntent().getStringExtra("is_return");;
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
		query_data=(TextView) findViewById(R.id.query_data);
		pxzw=(LinearLayout) findViewById(R.id.pxzw);
		query_data.setText(baodate);
		lv_baoji = (XListView) findViewById(R.id.lv_baoji);
		lv_baoji.setXListViewListener(this);
		// Only pull-down refresh is offered; load-more stays off.
		lv_baoji.setPullLoadEnable(false);
		lv_baoji.setPullRefreshEnable(true);
		airtyp_lin=(LinearLayout) findViewById(R.id.airtyp_lin);
		airtyp_lin.setOnClickListener(this);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		pxxz=(TextView) findViewById(R.id.pxxz);
		pxp=(TextView) findViewById(R.id.pxp);
		baopxp=(LinearLayout) findViewById(R.id.baopxp);
		baopxp.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		pxzw.setOnClickListener(this);
		baoji_data.setVisibility(View.GONE);
		checkGiveTicketCard();
	}
	
	public void checkGiveTicketCard() {//设置请求参数并且请求
		// The sequence number is taken on the main thread before the thread starts, so the reply
		// can be matched to this exact request.
		final int seq = ++requestSeq;
		new Thread() {
			@Override
			public void run() {
				super.run();
				// A blocking network call, so it runs off the main thread; it reads city1, city2
				// and sorttype at the moment the thread runs.
				JSONObject jsonObject=frist.GetChar(city1,city2,sorttype);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jsonObject;
				msg.arg1 = seq;
				// The Handler was built on the main thread, so handleMessage runs there and may
				// touch views.
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.airtyp_lin://时间
			Intent intent2=new Intent(this,CalendardayActivity.class); 
			// Request code 3 is the one onActivityResult acts on.
			startActivityForResult(intent2,3);
		break;
		case R.id.pxzw:
			PDPX++;
               // Even counter means descending seat order, odd means ascending.
               if(PDPX%2==0)
               {
            	   sorttype="seat_desc";
            	   pxxz.setTextColor(Color.rgb(666, 666, 666));
            	   pxp.setTextColor(Color.rgb(666, 666, 666));
               }
               else {
            	   sorttype="seat_asc";
            	     pxxz.setTextColor(Color.rgb(192, 0, 12));
              	   pxp.setTextColor(Color.rgb(666, 666, 666));
					}
               checkGiveTicketCard();
			break;
		case R.id.baopxp:
			PDPX++;
			 // For position sorting the parity is reversed: even gives ascending, odd gives
			 // descending.
			 if(PDPX%2==0) {sorttype="position_asc";pxp.setTextColor(Color.rgb(192, 0, 12));pxxz.setTextColor(Color.rgb(666, 666, 666));}
			 else {sorttype="position_desc";pxp.setTextColor(Color.rgb(666, 666, 666));pxxz.setTextColor(Color.rgb(666, 666, 666));}
		      checkGiveTicketCard();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			int day = bundle.getInt("day");
			int month = bundle.getInt("month");
			int year = bundle.getInt("year");
			bundle.getString("city");
			bundle.getString("wxm");
			bundle.getString("airdrome_name");
			// The returned month is treated as zero-based, so a month of 0 is shown as 1; the list
			// is not reloaded, the new date only changes the text later passed to the detail
			// screen.
			int months = month + 1;
			switch (requestCode) {
			case 3:
				query_data.setText(year + "-" + months + "-" + day);
				break;
			}
		}
	}
	
	/**
	 * Returning false lets the Handler's own handleMessage run too. The dialog closes on every
	 * reply, and the refresh stops on the reply to the latest request.
	 */
	@SuppressLint("NewApi")
	public boolean handleMessage(Message msg) {
		 switch (msg.what) {
		case 1:
			JSONObject Js = (JSONObject)msg.obj;
			// The dialog is closed for every reply, stale ones included.
			progressDialog.dismiss();
			// Stale replies skip parsing and also skip onLoad, so the refresh indicator keeps
			// spinning until the newest reply arrives.
			if (msg.arg1 != requestSeq) break;
			if (Js != null) {
				String json_array=Js.toString();
				try {
					// getInt throws JSONException when "code" is missing; it is caught and the
					// list is left unchanged.
					int code=Js.getInt("code");
					if(code==200)
					{
				     // getServices also replaces URLS, so jso and URLS stay index-aligned for
				     // getView.
				     jso=getServices(json_array);
				adapter=new MyAdapter(jso);
				lv_baoji.setAdapter(adapter);
				}
					else
					{
						Toast.makeText(this, "该航线查询空",Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs whether the reply was null, an error code or malformed, so the refresh
			// indicator always stops on the latest reply.
			onLoad();
		}
		return false;
	}
	
	/**
	 * Builds one Query_bin per entry of the "datas" array; for each row it also builds an image
	 * path from the nested plane_info and stores it in URLS at the same index. A missing "datas"
	 * key or plane_info throws JSONException to the caller; an empty array gives an empty list.
	 */
	public ArrayList<Query_bin> getServices(String res) throws JSONException {
		ArrayList<Query_bin> citys = null;
		// 将json数据转换为jsonArray数据
	    JSONArray array = new JSONObject(res).getJSONArray("datas");
	    String[] urls=new String[array.length()];
		if (array != null && !array.equals("[]")) {
			citys = new ArrayList<Query_bin>();
			for (int i = 0; i < array.length(); ++i) {
				Query_bin que = new Query_bin();
				JSONObject object = array.getJSONObject(i);
				que.setImgheardurl(object.optString("imgheardurl"));
				que.setPosition(object.optString("position"));
				que.setTheoldprice(object.optString("theoldprice"));
				que.setOneway_price(object.optString("oneway_price"));
				que.setOldonewayprice(object.optString("oldonewayprice"));
				que.setPlane_type(object.optString("plane_type"));
				que.setReturn_price(object.optString("return_price"));
				que.setOldreturnprice(object.optString("oldreturnprice"));
				// getString returns plane_info as text, so it is parsed again into an object
				// before its fields are read.
				String json_array2 =object.getString("plane_info");
				JSONObject object2 = new JSONObject(json_array2);
				que.setId(object2.optString("id"));
				// Joins the nested imgheardurl and charter_img; getView later prefixes the row's
				// own imgheardurl to this value.
				person_url=object2.optString("imgheardurl")+object2.optString("charter_img");
				urls[i]=person_url;
				citys.add(que);
			}
		}
		// Assigned only after the loop finishes, so if a row throws, URLS and the caller's jso
		// keep their previous contents.
		URLS=urls;
		return citys;
	}

	private void onLoad() {
		lv_baoji.stopRefresh();
		lv_baoji.stopLoadMore();
	}
	
	public void onRefresh() {//刷新
		if (jso != null) {
			// The adapter holds this same list, so clearing it and notifying empties the visible
			// list before the new reply arrives.
			jso.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		checkGiveTicketCard();
	}
	public void onLoadMore() {//加载更多
		checkGiveTicketCard();
	}
	
	class MyAdapter extends BaseAdapter {
		ArrayList<Query_bin> findworks;

	public MyAdapter(ArrayList<Query_bin> findworks) {
		this.findworks = findworks;
	}

	public int getCount() {     
		return findworks.size();
	}

	public Object getItem(int position) {

		return findworks.get(position);
	}

	public long getItemId(int position) {

		return position;
	}
    private Query_bin query;
	private Query_bin querya;

	@SuppressLint("NewApi") public View getView(final int position, View convertView, ViewGroup parent) {
			
		// A fresh row is inflated on every call and convertView is ignored, so the holder tagged
		// on the view is never read back.
		HolderView holder=new HolderView();
		this.query = findworks.get(position);
		View view = LayoutInflater.from(Bao_JiActivity.this).inflate(R.layout.baoji_listview, null);
		holder.tv1= (TextView) view.findViewById(R.id.bao_name);
		holder.tv2 = (TextView) view.findViewById(R.id.bao_position);
		holder.tv3= (TextView) view.findViewById(R.id.bao_theprice);
		holder.tv4 = (TextView) view.findViewById(R.id.bao_theoldprice);
		holder.mImageView = (ImageView)view.findViewById(R.id.baojibt);  
		holder.spespa_but=(Button) view.findViewById(R.id.spespa_but);	
		
		holder.tv1.setText(query.getPlane_type());
		holder.tv2.setText(query.getPosition()+"席位");
		// An is_return of "2" shows one-way prices; any other value shows return prices.
		if(is_return.equals("2"))
		   {
		   holder.tv3.setText("￥"+query.getOneway_price()+"万");
		   holder.tv4.setText("市场价:￥"+query.getOldonewayprice()+"万");
		   }
		else
		{
		holder.tv3.setText("￥"+query.getReturn_price()+"万");
		holder.tv4.setText("市场价:￥"+query.getOldreturnprice()+"万");
		}
		// URLS[position] matches this row because getServices fills both lists in the same loop.
		url=query.getImgheardurl()+URLS[position];
		Glide.with(Bao_JiActivity.this).load(url).centerCrop().into(holder.mImageView);
		view.setTag(holder);
		holder.spespa_but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the row again by the captured position, because the shared query field is
				// overwritten by later getView calls.
				querya = findworks.get(position);
				String baoid=querya.getId();
				// The date comes from the on-screen text, so a date picked in the calendar reaches
				// the detail screen.
				String baodatea=query_data.getText().toString();
				Intent intent=new Intent(Bao_JiActivity.this,Baoji_detailsActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("baodate", baodatea);
				bundle.putString("baodate2", baodate2);
				bundle.putString("city1", city1);
				bundle.putString("city2", city2);
				bundle.putString("airdrome_name1", airdrome_name1);
				bundle.putString("airdrome_name2", airdrome_name2);
				bundle.putString("baoid", baoid);
				bundle.putString("is_return", is_return);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
			query = findworks.get(position);
			return view;
	       }
	class HolderView{
		TextView tv1, tv2, tv3, tv4;
		ImageView mImageView;
		Button spespa_but;
		
	}
	}	
}
