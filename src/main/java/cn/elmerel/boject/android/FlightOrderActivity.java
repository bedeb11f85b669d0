/*
 * Shows the user's flight orders in one list, split into four status tabs whose codes "0" to "3"
 * are sent to the server as order_state. onCreate reads the stored key and the "id" intent extra,
 * marks the matching tab and calls getFullData. getFullData fetches the orders, builds a list of
 * Query_bin rows and attaches a new MyAdapter; tapping a row opens OrderDetailsActivity with that
 * row's order id and type. Tab clicks first attach PayAdapter, NotAdapter or AlreadyAdapter, which
 * all read the shared traveldatas list, and these stay attached until a getFullData success
 * replaces them. order_state is shared between the click handlers and the network callbacks, which
 * use it to drop stale responses.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.elmerel.boject.Tool.JsonTool;
import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.http.HttpClient;
import cn.elmerel.boject.http.Query_bin;
import cn.elmerel.boject.http.Urls;
import cn.elmerel.boject.model.TravelData;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also handles clicks for the back arrow and the four tab headers.
 */
public class FlightOrderActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout ll_full_stroke;
    private RelativeLayout rl_full_stroke;
    private LinearLayout ll_pay_for_other;
    private RelativeLayout rl_pay_for_other;
    private LinearLayout ll_not_travel;
    private RelativeLayout rl_not_travel;
    private LinearLayout ll_already_travel;
    private RelativeLayout rl_already_travel;
    private ListView lv_listview;
    /**
     * Rows shared by PayAdapter, NotAdapter and AlreadyAdapter; null means no rows, because each
     * getCount returns 0 for it. getPayData, getNotData and getAlreadyData are the only writers.
     */
    private List<SuperModel> traveldatas;
    private AlreadyAdapter alreadyAdapter;
    private NotAdapter notAdapter;
    private PayAdapter payAdapter;
    /**
     * Value read from the "lanbj" preferences; it is "" when nothing is stored, and it is sent
     * with every request.
     */
    private String key;
    private LinearLayout linewu;
    /**
     * Code of the tab now shown, "0" to "3". It is sent as the order_state request parameter and
     * compared by getFullData's success callback.
     */
    private String order_state;
    /**
     * Rows of the MyAdapter that is attached now; the item click listener indexes into it by list
     * position.
     */
    private ArrayList<Query_bin> orderList;
    private ArrayList<Query_bin> jso1;
    private ArrayList<Query_bin> jso2;
    private ArrayList<Query_bin> jso3;
    private ArrayList<Query_bin> jso4;
    private ArrayList<Query_bin> jso5;
    /**
     * Created once in onCreate; only getFullData's callbacks dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// Shown before setContentView. getFullData's success and failure callbacks dismiss it; tab
		// clicks that call getFullData again do not show it again.
		progressDialog = new ProgressDialog(FlightOrderActivity.this);
		progressDialog.setMessage("加载中请稍等...");
		progressDialog.show();
        
        
        setContentView(R.layout.flight_order_activity);

        // MODE_PRIVATE keeps these preferences readable only by this app.
        SharedPreferences sharedPreferences = getSharedPreferences("lanbj",
				MODE_PRIVATE);
		key = sharedPreferences.getString("key", "");

        // The "id" extra must be present: a null id makes id.equals below throw
        // NullPointerException.
        String id = getIntent().getStringExtra("id");
        // Starts out as the raw extra; the branches below then set it again to the same code for
        // tabs 1 to 3.
        order_state=getIntent().getStringExtra("id");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("行程订单");

        ll_full_stroke = (LinearLayout) findViewById(R.id.ll_full_stroke);
        rl_full_stroke = (RelativeLayout) findViewById(R.id.rl_full_stroke);
        ll_pay_for_other = (LinearLayout) findViewById(R.id.ll_pay_for_other);
        rl_pay_for_other = (RelativeLayout) findViewById(R.id.rl_pay_for_other);
        ll_not_travel = (LinearLayout) findViewById(R.id.ll_not_travel);
        rl_not_travel = (RelativeLayout) findViewById(R.id.rl_not_travel);
        ll_already_travel = (LinearLayout) findViewById(R.id.ll_already_travel);
        rl_already_travel = (RelativeLayout) findViewById(R.id.rl_already_travel);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        linewu = (LinearLayout) findViewById(R.id.linewu);

        // Built once and reused on every tab switch, so they all see whatever traveldatas holds at
        // that moment.
        payAdapter = new PayAdapter();
        notAdapter = new NotAdapter();
        alreadyAdapter = new AlreadyAdapter();
        // Tab "0" attaches no adapter here, so the list stays empty until getFullData's response
        // attaches a MyAdapter. Any other id value marks no tab and starts no request.
        if (id.equals("0")) {
            rl_full_stroke.setVisibility(View.VISIBLE);
            getFullData();//查询网络
        } else if (id.equals("1")) {
        	order_state="1";
            rl_pay_for_other.setVisibility(View.VISIBLE);
            lv_listview.setAdapter(payAdapter);
            getFullData();
        }else if (id.equals("2")) {
        	order_state="2";
            rl_not_travel.setVisibility(View.VISIBLE);
            lv_listview.setAdapter(notAdapter);
             getFullData();
        } else if (id.equals("3")) {
        	order_state="3";
            rl_already_travel.setVisibility(View.VISIBLE);
            lv_listview.setAdapter(alreadyAdapter);
            getFullData();
        }


        iv_back.setOnClickListener(this);
        ll_full_stroke.setOnClickListener(this);
        ll_pay_for_other.setOnClickListener(this);
        ll_not_travel.setOnClickListener(this);
        ll_already_travel.setOnClickListener(this);

        // Rows can only be tapped once getFullData has set orderList and attached a MyAdapter
        // built from that same list, so position lines up with orderList.
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FlightOrderActivity.this, OrderDetailsActivity.class);
                // The extra keys "id" and "type" are what OrderDetailsActivity receives.
                intent.putExtra("id", orderList.get(position).getOrders_id());
                intent.putExtra("type", orderList.get(position).getType());
                startActivity(intent);
            }
        });
    }

    /**
     * Each tab case sets order_state before calling getFullData, so both the request parameter and
     * the stale-response check use the new tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_full_stroke:
            	order_state="0";
                rl_full_stroke.setVisibility(View.VISIBLE);
                // INVISIBLE hides the other tabs' markers but keeps their layout space, so the tab
                // row does not shift.
                rl_pay_for_other.setVisibility(View.INVISIBLE);
                rl_not_travel.setVisibility(View.INVISIBLE);
                rl_already_travel.setVisibility(View.INVISIBLE);
                getFullData();//查询网络
                break;
            case R.id.ll_pay_for_other:
            	
            	order_state="1";
                rl_pay_for_other.setVisibility(View.VISIBLE);
                rl_full_stroke.setVisibility(View.INVISIBLE);
                rl_not_travel.setVisibility(View.INVISIBLE);
                rl_already_travel.setVisibility(View.INVISIBLE);
                // 切换适配器
                lv_listview.setAdapter(payAdapter);
                getFullData();//查询网络
                break;
            case R.id.ll_not_travel:
            	order_state="2";
                rl_not_travel.setVisibility(View.VISIBLE);
                rl_full_stroke.setVisibility(View.INVISIBLE);
                rl_pay_for_other.setVisibility(View.INVISIBLE);
                rl_already_travel.setVisibility(View.INVISIBLE);
                // 切换适配器
                lv_listview.setAdapter(notAdapter);
                getFullData();//查询网络
                break;
            case R.id.ll_already_travel:
            	order_state="3";
                rl_already_travel.setVisibility(View.VISIBLE);
                rl_full_stroke.setVisibility(View.INVISIBLE);
                rl_pay_for_other.setVisibility(View.INVISIBLE);
                rl_not_travel.setVisibility(View.INVISIBLE);
                // 切换适配器
                lv_listview.setAdapter(alreadyAdapter);
                getFullData();//查询网络
                break;
        }

    }    

    /**
     * Builds the URL by filling the TRAVEL_PERSON format with status "1" and the key. The response
     * must contain a "datas" object, because optJSONObject returns null when it is missing and the
     * next call on it would throw.
     */
    public void getPayData() {
    	final String url = String.format(Urls.TRAVEL_PERSON, "1",this.key);
    	HttpClient.getUrl(url, new JsonHttpResponseHandler(){
    		@Override
    		public void onSuccess(int statusCode, Header[] headers,
    				JSONObject response) {
    			super.onSuccess(statusCode, headers, response);
    			// A missing or non-array "list" shows the empty-state view linewu and clears
    			// traveldatas, so getCount drops to 0.
    			if (response.optJSONObject("datas").optJSONArray("list")==null) {
    				linewu.setVisibility(View.VISIBLE);
    				traveldatas=null;
				}else {
				linewu.setVisibility(View.GONE);
				// JsonTool converts each array element into a TravelData, which the adapters later
				// cast back from SuperModel.
				traveldatas = JsonTool.getInstance().handle(
    					response.optJSONObject("datas")
						.optJSONArray("list"), TravelData.class);
				}
                // Only redraws if payAdapter is the adapter attached to the list.
                payAdapter.notifyDataSetChanged();
    		}
    		
    		// Only passes the failure to the library handler; the list, linewu and progressDialog
    		// are left unchanged.
    		@Override
    		public void onFailure(int statusCode, Header[] headers,
    				String responseString, Throwable throwable) {
    			super.onFailure(statusCode, headers, responseString, throwable);
    		}
    	});
    }

    /*
    * 未出行
    * */
    public void getNotData() {
    	// Same flow as getPayData, but with status "2"; the result goes to notAdapter.
    	final String url = String.format(Urls.TRAVEL_PERSON, "2",this.key);
    	HttpClient.getUrl(url, new JsonHttpResponseHandler(){
    		@Override
    		public void onSuccess(int statusCode, Header[] headers,
    				JSONObject response) {
    			super.onSuccess(statusCode, headers, response);
    			if (response.optJSONObject("datas").optJSONArray("list")==null) {
    				linewu.setVisibility(View.VISIBLE);
    				traveldatas=null;
				}else {
				linewu.setVisibility(View.GONE);
				traveldatas = JsonTool.getInstance().handle(
    					response.optJSONObject("datas")
						.optJSONArray("list"), TravelData.class);
				}
                // Only redraws if notAdapter is the adapter attached to the list.
                notAdapter.notifyDataSetChanged();
    		}
    		
    		@Override
    		public void onFailure(int statusCode, Header[] headers,
    				String responseString, Throwable throwable) {
    			super.onFailure(statusCode, headers, responseString, throwable);
    		}
    	});
    }
    
    
    /*
    * 已完成
    * */
    public void getAlreadyData() {
    	// Same flow as getPayData, but with status "3"; the result goes to alreadyAdapter.
    	final String url = String.format(Urls.TRAVEL_PERSON, "3",this.key);
    	HttpClient.getUrl(url, new JsonHttpResponseHandler(){
    		@Override
    		public void onSuccess(int statusCode, Header[] headers,
    				JSONObject response) {
    			super.onSuccess(statusCode, headers, response);
    			if (response.optJSONObject("datas").optJSONArray("list")==null) {
    				linewu.setVisibility(View.VISIBLE);
    				traveldatas=null;
				}else {
				linewu.setVisibility(View.GONE);
				traveldatas = JsonTool.getInstance().handle(
    					response.optJSONObject("datas")
						.optJSONArray("list"), TravelData.class);
				}
                // Only redraws if alreadyAdapter is the adapter attached to the list.
                alreadyAdapter.notifyDataSetChanged();
    		}
    		
    		@Override
    		public void onFailure(int statusCode, Header[] headers,
    				String responseString, Throwable throwable) {
    			super.onFailure(statusCode, headers, responseString, throwable);                
    		}
    	});
    }
    
    //网络请求
    public void getFullData(){
    	// Each successful response installs its own new MyAdapter. When two requests overlap, a
    	// response for a tab other than the current order_state is ignored.
    	final String state=order_state;
    	// key and order_state go as request parameters on the PLANE_USERORDER_NOW request.
    	RequestParams params=new RequestParams();
        params.add("key",key);
        params.add("order_state", order_state);//0全部  1待付款   2待出票    3已完成
    	HttpClient.getUrl(Urls.PLANE_USERORDER_NOW,params, new JsonHttpResponseHandler(){
    		@Override
    		public void onSuccess(int statusCode, Header[] headers,
    				JSONObject response) {
                Log.v("demo","response="+response);
    			super.onSuccess(statusCode, headers, response);
                // Dismissed before the stale check, so even a response that is then ignored closes
                // the dialog.
                progressDialog.dismiss();
                if (!state.equals(order_state)) {
                    return;
                }
                // orderList is replaced before parsing. If parsing throws, the new empty list is
                // attached in the catch below and a message is shown.
                orderList=new ArrayList<Query_bin>();
    			try {
    				// getString returns the text of "datas" whether it arrives as a nested object
    				// or as a JSON-encoded string, and the next line parses that text again, so
    				// both forms work.
    				String res=response.getString("datas");
    				JSONObject obj=new JSONObject(res);
    				// Throws JSONException when "list" is missing or is not an array; the catch
    				// below then shows an empty list.
    				JSONArray array=obj.getJSONArray("list");
    				if (array!=null&&!array.equals("[]")) {
    					for (int i = 0; i < array.length(); i++) {
    						Query_bin que=new Query_bin();
    						// optString yields "" for a missing field, so the Query_bin getters
    						// that MyAdapter calls with equals do not fail on absent keys.
    						JSONObject jo=array.getJSONObject(i);
    						que.setType(jo.optString("type"));
    						// The server field "order_id" is stored through setOrders_id; the item
    						// click passes it on and MyAdapter shows it.
    						que.setOrders_id(jo.optString("order_id"));
    						que.setOrder_state(jo.optString("order_state"));
    						que.setAircraft_advance(jo.optString("aircraft_advance"));
    						que.setScity(jo.optString("scity"));
    						que.setEcity(jo.optString("ecity"));
    						que.setAircraft_price(jo.optString("aircraft_price"));
    						que.setRoute_dateymd(jo.optString("route_dateymd"));
    						que.setOrdertimeymd(jo.optString("ordertimeymd"));
    						orderList.add(que);
    					}
    				}
    				// A new adapter on every success replaces whichever adapter onClick or
    				// onCreate attached.
    				MyAdapter adapter=new MyAdapter(orderList);
    				lv_listview.setAdapter(adapter);
    				
    			} catch (JSONException e) {
    				e.printStackTrace();
    				// orderList is still the empty list created above, so the list clears and item
    				// clicks find no rows.
    				lv_listview.setAdapter(new MyAdapter(orderList));
    				Toast.makeText(FlightOrderActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    			}
    		}
    		
    		// This overload runs when the error body is plain text.
    		@Override
    		public void onFailure(int statusCode, Header[] headers,
    				String responseString, Throwable throwable) {
    			super.onFailure(statusCode, headers, responseString, throwable);
    			progressDialog.dismiss();
    		}

    		// This overload runs when the error body parses as JSON; both overloads only close the
    		// dialog.
    		@Override
    		public void onFailure(int statusCode, Header[] headers,
    				Throwable throwable, JSONObject errorResponse) {
    			super.onFailure(statusCode, headers, throwable, errorResponse);
    			progressDialog.dismiss();
    		}
    	});
    }

    /**
     * Renders traveldatas as rows with pay and balance details; the first non-"1"/"2" type in
     * getView hides the pay button.
     */
    private class PayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view can be attached before any data has
            // arrived.
            return traveldatas == null ? 0 : traveldatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Only called for positions below getCount, which is 0 while traveldatas is null.
            return traveldatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell rows apart.
            return 0;
        }

        /*
        * 待付款
        * */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView brings its ViewHodler through the view tag, which saves the
            // findViewById calls when rows scroll.
            ViewHodler viewHodler;
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = View.inflate(
                        FlightOrderActivity.this,
                        R.layout.travel_listview_item, null);
                viewHodler.air_ticket_type = (TextView) convertView.findViewById(R.id.air_ticket_type);
                viewHodler.out_ticket_type = (TextView) convertView.findViewById(R.id.out_ticket_type);
                viewHodler.price_item = (TextView) convertView.findViewById(R.id.price_item);
                viewHodler.from_city_item = (TextView) convertView.findViewById(R.id.from_city_item);
                viewHodler.to_city_item = (TextView) convertView.findViewById(R.id.to_city_item);
                viewHodler.airport_type = (TextView) convertView.findViewById(R.id.airport_type);
                viewHodler.start_time_item = (TextView) convertView.findViewById(R.id.start_time_item);
                viewHodler.down_list_item = (TextView) convertView.findViewById(R.id.down_list_item);
                viewHodler.money_type = (TextView) convertView.findViewById(R.id.money_type);
                viewHodler.pay_item = (Button) convertView.findViewById(R.id.pay_item);
                viewHodler.call_item = (TextView) convertView.findViewById(R.id.call_item);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }

            // The cast holds because traveldatas is filled by JsonTool with TravelData.class.
            TravelData traveldata  = (TravelData) traveldatas.get(position);
            // Uses the default locale and time zone, so the order time shows in device-local time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // 公务机订单
            if (traveldata.getType().equals("1")) {
                viewHodler.air_ticket_type.setText("公务机订单");
            }else if (traveldata.getType().equals("2")) {
                 viewHodler.air_ticket_type.setText("直升机订单");
            }else {
                 viewHodler.air_ticket_type.setText("头等舱订单");
                 // Other types hide the pay button; nothing below makes it visible again, so a
                 // recycled row keeps it hidden.
                 viewHodler.pay_item.setVisibility(View.GONE);
            }
            // Only the exact strings "0" and "0.00" count as no deposit; "0.0", for example, takes
            // the else branch.
            if (traveldata.getAircraft_advance().equals("0")|| traveldata.getAircraft_advance().equals("0.00")) {
                viewHodler.out_ticket_type.setText("待付款");
                viewHodler.pay_item.setText("支付订金");

            } else {
                viewHodler.out_ticket_type.setText("已付订金：¥"+traveldata.getAircraft_advance());
                viewHodler.pay_item.setText("支付余款");;
            }

            // With no deposit, the money line shows the zero deposit itself; otherwise it tries to
            // work out the balance.
            if (traveldata.getAircraft_advance().equals("0") || traveldata.getAircraft_advance().equals("0.00")) {
                viewHodler.money_type.setText("订金¥"+traveldata.getAircraft_advance());
            } else {
                // The integer path runs only when neither amount has a "." and the price has no
                // "元" suffix. Example: price "50000" with advance "10000" gives 余额¥40000.
                if (!traveldata.getAircraft_advance().contains(".") && !traveldata.getAircraft_price().contains(".") && !traveldata.getAircraft_price().contains("元")) {

                	String price = traveldata.getAircraft_price();
    				String advance =traveldata.getAircraft_advance();
                    // An empty advance counts as 0, so price "8000" with advance "" shows 余额¥8000.
                    if ("".equals(advance)) {
                        advance = "0";
                    }
                    // parseInt throws NumberFormatException for an empty or non-numeric price.
                    int result = Integer.parseInt(price) - Integer.parseInt(advance);
            		String money = String.valueOf(result);
                    viewHodler.money_type.setText("余额¥"+money);
                } else {
                	// Example: price "30000元" with advance "5000" splits to "30000" and shows
                	// 余额¥25000. When the advance has a "." and the price has no "元", money_type is
                	// not set at all.
                	if (traveldata.getAircraft_price().contains("元")) {
                		String price = traveldata.getAircraft_price().split("元")[0];
                		int result = Integer.parseInt(price) - Integer.parseInt(traveldata.getAircraft_advance());
                		String money = String.valueOf(result);
                		viewHodler.money_type.setText("余额¥"+money);
					}

                }
            }
            viewHodler.price_item.setText("¥"+traveldata.getAircraft_price());
            viewHodler.from_city_item.setText(traveldata.getScity());
            viewHodler.to_city_item.setText(traveldata.getEcity());
            // Model, type, the some_new value and the seat count are joined with "|", and "座" is
            // appended after the seat count.
            viewHodler.airport_type.setText(traveldata.getAircraft_model()+"|"+traveldata.getAircraft_type()+"|"+traveldata.getSome_new()+"|"+traveldata.getAircraft_seat()+"座");
            viewHodler.start_time_item.setText(traveldata.getRoute_dateymd()+" "+traveldata.getStart_time());
            // The order time is in seconds; multiplying by 1000L turns it into milliseconds for
            // Date. A non-numeric value makes Long.valueOf throw NumberFormatException.
            viewHodler.down_list_item.setText(sdf.format(new Date(Long.valueOf(traveldata.getOrdertime()) * 1000L)));//下单时间

            // 设置拨打客服的事件监听
            viewHodler.call_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ACTION_CALL places the call at once and needs the CALL_PHONE permission;
                    // without it, startActivity throws SecurityException.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                    startActivity(intent);
                }
            });
            // The pay button places the same call whatever its text says.
            viewHodler.pay_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                    startActivity(intent);
				}
			});
            return convertView;
        }
    }

    /**
     * Same layout and holder as PayAdapter, but with a fixed status label and no pay details.
     */
    private class NotAdapter extends BaseAdapter {
    	 

        @Override
        public int getCount() {
            return traveldatas == null ? 0 : traveldatas.size();
        }

        @Override
        public Object getItem(int position) {
            return traveldatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /*
        * 未出行
        * */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = View.inflate(
                        FlightOrderActivity.this,
                        R.layout.travel_listview_item, null);
                viewHodler.air_ticket_type = (TextView) convertView.findViewById(R.id.air_ticket_type);
                viewHodler.out_ticket_type = (TextView) convertView.findViewById(R.id.out_ticket_type);
                viewHodler.price_item = (TextView) convertView.findViewById(R.id.price_item);
                viewHodler.from_city_item = (TextView) convertView.findViewById(R.id.from_city_item);
                viewHodler.to_city_item = (TextView) convertView.findViewById(R.id.to_city_item);
                viewHodler.airport_type = (TextView) convertView.findViewById(R.id.airport_type);
                viewHodler.start_time_item = (TextView) convertView.findViewById(R.id.start_time_item);
                viewHodler.down_list_item = (TextView) convertView.findViewById(R.id.down_list_item);
                viewHodler.money_type = (TextView) convertView.findViewById(R.id.money_type);
                viewHodler.pay_item = (Button) convertView.findViewById(R.id.pay_item);
                viewHodler.call_item = (TextView) convertView.findViewById(R.id.call_item);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }

            TravelData traveldata  = (TravelData) traveldatas.get(position);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // 公务机订单
            if (traveldata.getType().equals("1")) {
                viewHodler.air_ticket_type.setText("公务机订单");
            }else if (traveldata.getType().equals("2")) {
                 viewHodler.air_ticket_type.setText("直升机订单");
            }else {
                 viewHodler.air_ticket_type.setText("头等舱订单");
            }
            
            // Every row in this adapter gets the same status text, whatever its data holds.
            viewHodler.out_ticket_type.setText("已出票");

            viewHodler.price_item.setText("¥"+traveldata.getAircraft_price());
            viewHodler.from_city_item.setText(traveldata.getScity());
            viewHodler.to_city_item.setText(traveldata.getEcity());
            viewHodler.airport_type.setText(traveldata.getAircraft_model()+"|"+traveldata.getAircraft_type()+"|"+traveldata.getSome_new()+"|"+traveldata.getAircraft_seat()+"座");
            viewHodler.start_time_item.setText(traveldata.getRoute_dateymd()+" "+traveldata.getStart_time());
            viewHodler.down_list_item.setText(sdf.format(new Date(Long.valueOf(traveldata.getOrdertime()) * 1000L)));//下单时间


            //隐藏支付按钮和金额
            viewHodler.pay_item.setVisibility(View.INVISIBLE);
            viewHodler.money_type.setVisibility(View.INVISIBLE);
            // 设置拨打客服的事件监听
            viewHodler.call_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /*
    * 已完成
    * */
    private class AlreadyAdapter extends BaseAdapter {
    	 

        /**
         * Renders completed rows; like the other two adapters, it counts a null traveldatas as
         * empty.
         */
        @Override
        public int getCount() {
            return traveldatas == null ? 0 : traveldatas.size();
        }

        @Override
        public Object getItem(int position) {
            return traveldatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /*
        * 已完成
        * */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = View.inflate(
                        FlightOrderActivity.this,
                        R.layout.travel_listview_item, null);
                viewHodler.air_ticket_type = (TextView) convertView.findViewById(R.id.air_ticket_type);
                viewHodler.out_ticket_type = (TextView) convertView.findViewById(R.id.out_ticket_type);
                viewHodler.price_item = (TextView) convertView.findViewById(R.id.price_item);
                viewHodler.from_city_item = (TextView) convertView.findViewById(R.id.from_city_item);
                viewHodler.to_city_item = (TextView) convertView.findViewById(R.id.to_city_item);
                viewHodler.airport_type = (TextView) convertView.findViewById(R.id.airport_type);
                viewHodler.start_time_item = (TextView) convertView.findViewById(R.id.start_time_item);
                viewHodler.down_list_item = (TextView) convertView.findViewById(R.id.down_list_item);
                viewHodler.money_type = (TextView) convertView.findViewById(R.id.money_type);
                viewHodler.pay_item = (Button) convertView.findViewById(R.id.pay_item);
                // Only this adapter looks up iv_delete, so it stays null in holders created by the
                // other two adapters.
                viewHodler.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
                viewHodler.call_item = (TextView) convertView.findViewById(R.id.call_item);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }

            TravelData traveldata  = (TravelData) traveldatas.get(position);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // 公务机订单
            if (traveldata.getType().equals("1")) {
                viewHodler.air_ticket_type.setText("公务机订单");
            }else if (traveldata.getType().equals("2")) {
                 viewHodler.air_ticket_type.setText("直升机订单");
            }else {
                 viewHodler.air_ticket_type.setText("头等舱订单");
            }
            viewHodler.out_ticket_type.setText("已完成");

            viewHodler.price_item.setText("¥"+traveldata.getAircraft_price());
            viewHodler.from_city_item.setText(traveldata.getScity());
            viewHodler.to_city_item.setText(traveldata.getEcity());
            viewHodler.airport_type.setText(traveldata.getAircraft_model()+"|"+traveldata.getAircraft_type()+"|"+traveldata.getSome_new()+"|"+traveldata.getAircraft_seat()+"座");
            viewHodler.start_time_item.setText(traveldata.getRoute_dateymd()+" "+traveldata.getStart_time());
            viewHodler.down_list_item.setText(sdf.format(new Date(Long.valueOf(traveldata.getOrdertime()) * 1000L)));//下单时间


            //隐藏支付按钮和金额
            viewHodler.pay_item.setVisibility(View.INVISIBLE);
            viewHodler.money_type.setVisibility(View.INVISIBLE);
            //删除订单的图标
            viewHodler.iv_delete.setVisibility(View.VISIBLE);
            // 隐藏拨打客服的按钮
            viewHodler.call_item.setVisibility(View.INVISIBLE);
            return convertView;
        }
    }

    /**
     * Caches the row's child views; each adapter stores one on its row view with setTag and reads
     * it back on reuse.
     */
    static class ViewHodler {
        public TextView from_city_item;
        public TextView to_city_item;
        public TextView price_item;
        public Button pay_item;
        public TextView call_item;
        public TextView money_type;
        public TextView start_time_item;
        public TextView airport_type;
        public TextView air_ticket_type;
        public TextView out_ticket_type;
        public TextView down_list_item;
        private ImageView iv_delete;
    }
    
    /**
     * Adapter that getFullData attaches after each success; it maps Query_bin rows to status text
     * that depends on both type and order_state.
     */
    class MyAdapter extends BaseAdapter{
        ArrayList<Query_bin> findworks;
        private Query_bin query;
        private Query_bin querya;

        /**
         * Keeps the list reference it is given; getFullData builds a fresh list before each new
         * adapter, so the data is not shared with an older adapter.
         */
        public MyAdapter(ArrayList<Query_bin> findworks){
            this.findworks = findworks;
        }

        @Override
        public int getCount() {
            // findworks is never null here, because getFullData always creates orderList before
            // passing it in.
            return findworks.size();
        }

        @Override
        public Object getItem(int position) {
            return findworks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id.
            return position;
        }

        @SuppressLint("NewApi")
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on each call and convertView is ignored, so visibility
            // changes from an earlier row can never carry over; any text not set below keeps the
            // layout's default.
            HolderView holder = new HolderView();
            // The query field is overwritten on each bind; the click listeners below do not read
            // it.
            query = findworks.get(position);
            View view = LayoutInflater.from(FlightOrderActivity.this).inflate(R.layout.travel_listview_item, null);
            holder.tv1=(TextView) view.findViewById(R.id.air_ticket_type);
            holder.tv9=(TextView) view.findViewById(R.id.order_id);
            holder.tv2=(TextView)view.findViewById(R.id.out_ticket_type);
            holder.tv3=(TextView)view.findViewById(R.id.price_item);
            holder.tv4=(TextView)view.findViewById(R.id.from_city_item);
            holder.tv5=(TextView)view.findViewById(R.id.to_city_item);
            holder.tv6=(TextView)view.findViewById(R.id.start_time_item);
            holder.tv7=(TextView)view.findViewById(R.id.down_list_item);
            holder.tv8=(TextView)view.findViewById(R.id.money_type);
            holder.tv10=(TextView)view.findViewById(R.id.call_item);
            holder.but=(Button) view.findViewById(R.id.pay_item);
            //订单号
            holder.tv9.setText("编号" + query.getOrders_id());
            // This and tv8 are defaults; the type and state branches below override them for the
            // states they handle.
            holder.tv3.setText("￥"+query.getAircraft_advance());
            holder.tv4.setText(query.getScity());
            holder.tv5.setText(query.getEcity());
            holder.tv6.setText(query.getRoute_dateymd());
            holder.tv7.setText(query.getOrdertimeymd());
            holder.tv8.setText(query.getAircraft_price());
            holder.tv10.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                    startActivity(intent);
                }
            });
            // Only reacts when the button text is "支付余款", which only type "1" with order_state "1"
            // sets; it then shows a centered toast.
            holder.but.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (holder.but.getText().toString().equals("支付余款")) {
						Toast toast = Toast.makeText(FlightOrderActivity.this,"请联系客服支付余款",Toast.LENGTH_SHORT);  
				        toast.setGravity(Gravity.CENTER, 0, 0);  
				        toast.show();
					}

				}
			});
            // Type "1" rows: each known order_state sets its own status text, amounts and button.
            // States with no branch keep the defaults set above.
            if (query.getType().equals("1")) {//1公务机订单
            	holder.tv1.setText("公务机订单");
            	// State "0" sets the button text but then hides the button.
            	if (query.getOrder_state().equals("0")) {
				holder.tv2.setText("待付订金");
				holder.tv3.setText("￥"+query.getAircraft_advance());
				holder.tv8.setText("全款:"+"￥"+query.getAircraft_price());
				holder.but.setText("继续支付");
				holder.but.setVisibility(View.GONE);
				}
				else if (query.getOrder_state().equals("1")) {
					holder.tv2.setText("待付全款");
					// Both amounts must be plain numeric strings, otherwise BigDecimal throws
					// NumberFormatException. Example: price "50000" with advance "10000" shows
					// ￥40000 as the remaining balance.
					String rest=new BigDecimal(query.getAircraft_price()).subtract(new BigDecimal(query.getAircraft_advance())).toPlainString();
					holder.tv3.setText("￥"+ rest);
					holder.tv8.setText("余款:"+"￥"+ rest);
					holder.but.setText("支付余款");
				}
				else if (query.getOrder_state().equals("2")) {
					holder.tv2.setText("已出票");
					holder.tv3.setText("￥"+query.getAircraft_price());

					holder.tv8.setVisibility(View.INVISIBLE);
					holder.but.setVisibility(View.GONE);
					holder.tv10.setVisibility(View.GONE);
				}
				else if (query.getOrder_state().equals("3")) {
					holder.tv2.setText("已完成");
					holder.tv8.setVisibility(View.INVISIBLE);
					holder.tv3.setText("￥"+query.getAircraft_price());
					holder.but.setVisibility(View.GONE);
					holder.tv10.setVisibility(View.GONE);
				}
	            else if (query.getOrder_state().equals("5")) {
					holder.tv2.setText("待出票");
					holder.tv3.setText("￥"+query.getAircraft_price());
					holder.tv8.setText("全款:"+"￥"+query.getAircraft_price());
					holder.but.setVisibility(View.GONE);
				}
			} else if (query.getType().equals("2")) {//2直升机订单
				holder.tv1.setText("直升机订单");
				if (query.getOrder_state().equals("0")) {
					holder.tv2.setText("待付全款");
				}else if (query.getOrder_state().equals("1")) {
					holder.tv2.setText("待出票");
					holder.but.setVisibility(holder.but.GONE);
				}else if (query.getOrder_state().equals("2")) {
					holder.but.setVisibility(holder.but.GONE);
	                holder.tv2.setText("已出票");
	            }else if (query.getOrder_state().equals("3")) {
					holder.tv2.setText("已完成");
					holder.but.setVisibility(holder.but.GONE);
				}
				holder.tv3.setText("￥"+query.getAircraft_price());
				holder.tv8.setText("全款:"+"￥"+query.getAircraft_price());
            } else {/*头等舱*/
            	holder.tv1.setText("头等舱订单");
				// Every state handled here hides the button, so its text only matters if the
				// visibility call is removed. States with no branch, for example "5", keep the
				// layout's default status text.
				if (query.getOrder_state().equals("0")) {
					holder.tv2.setText("待付全款");
					holder.but.setText("继续支付");
					holder.but.setVisibility(holder.but.GONE);
				}else if (query.getOrder_state().equals("1")) {
					holder.tv2.setText("待出票");
					holder.but.setText("申请退款");
					holder.but.setVisibility(holder.but.GONE);
				}else if (query.getOrder_state().equals("2")) {
					holder.tv2.setText("已出票");
					holder.but.setText("申请退改签");
					holder.but.setVisibility(holder.but.GONE);
	            }else if (query.getOrder_state().equals("3")) {
					holder.tv2.setText("已完成");
					holder.but.setVisibility(holder.but.GONE);
				}else if (query.getOrder_state().equals("7")) {
					holder.tv2.setText("申请退款中");
					holder.but.setText("处理中");
					holder.but.setVisibility(holder.but.GONE);
				}else if (query.getOrder_state().equals("9")) {
					holder.tv2.setText("出票失败");
					holder.but.setText("申请退款");
					holder.but.setVisibility(holder.but.GONE);
				}
				// Runs for every row in this branch, overriding the advance amount that was set
				// before the type check.
				holder.tv3.setText("￥"+query.getAircraft_price());
				holder.tv8.setText("全款:"+"￥"+query.getAircraft_price());
            }
            view.setTag(holder);
            query =findworks.get(position);
            return view;
        }


        /**
         * Plain holder of one inflated row's views; the button click listener captures it to read
         * the button's text.
         */
        class HolderView{
        	TextView tv1;
            TextView  tv2;
            TextView  tv3;
            TextView tv4;
            TextView tv5;
            TextView tv6;
            TextView tv7;
            TextView  tv8;
            TextView  tv9;
            TextView  tv10;
            Button but;
        }
    }
}
