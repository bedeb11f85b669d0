/*
 * Wraps endpoints of one remote HTTP service as blocking methods that each return the server's
 * reply parsed as a JSONObject. Each request method follows the same path: build the target
 * address, collect values as name/value pairs, send them as a UTF-8 URL-encoded form in a POST,
 * and parse the body only when the status is 200. Otherwise, or on any I/O, address or JSON error,
 * the method logs the message and returns null. Each call makes its own DefaultHttpClient and
 * shuts its connection manager down in finally, so calls share no connections. The only shared
 * state is the base-address field and the log tag, and the class imposes no call order. A helper
 * turns a Bitmap into Base64 text that can travel as a form value.
 */
package cn.elmerel.boject.http;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Carries no per-call state, so one instance can serve any number of calls. Each call blocks the
 * calling thread for the whole network round trip plus parsing, and a null return is the only
 * failure signal a caller gets; no exception leaves a request method.
 */
public class FristInterface {

	/**
	 * Tag for every response and error log written by the request methods; its value starts with a
	 * space, so a log filter must match that leading space exactly.
	 */
	private static final String TAG = " FristInterface";
	/**
	 * Base prefix, ending in a slash, that Gift and NewfirstCabin read as Url and that generate,
	 * order_html, return_order_html, is_return, commit and ORDER read as this.Url before appending
	 * a relative path. The other methods keep full addresses in locals also named Url that hide
	 * this field, so editing it moves only those eight requests.
	 */
	private String Url="http://api.airtravel.example/";
	private Object inStream;
	/**
	 * Sends the three search values in the query string and an empty form body, then returns the
	 * reply object, or null. This is one of the methods that also writes the raw reply text to the
	 * log, and it does so only after the text has parsed.
	 */
	public JSONObject FristQuery(String scity ,String ecity,String _searDate){
		// The values are joined into the query exactly as given, with no encoding step here. For
		// scity "X", ecity "Y" and _searDate "D", the address ends in "&scity=X&ecity=Y&date=D",
		// and the trailing empty string adds nothing. This local hides the base-address field for
		// the rest of the method.
		String Url="http://api.airtravel.example/mobile/index.php?act=flightlist&op=GetFlightList&scity="+scity+"&ecity="+ecity+"&date="+_searDate+"";
		// Stays null unless the request, the status check and the parse all succeed, so null
		// covers every failure path.
		JSONObject jsonObject =null;
		// A new client per call keeps connection state from leaking between requests; the finally
		// block below releases it whether or not the call succeeds.
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			// The address is parsed into a URI here. A value with a space in it, such as scity "a
			// b", makes this constructor throw IllegalArgumentException, which the catch below
			// turns into a null result.
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// An empty pair list still yields a form entity, with a zero-length body and the form
			// content type, so the POST carries no fields of its own; everything travels in the
			// query string.
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			// Blocks until the status line and headers arrive or the connection fails; a network
			// failure throws an IOException, which is handled by the catch below.
			HttpResponse resp = httpClient.execute(httpPostReq);
			// Only status 200 leads to a parse. A 404 or 500 leaves jsonObject null without
			// logging anything, so such a failure looks the same to the caller as a network error.
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// No charset is named, so the bytes are decoded with the platform default, which
				// is UTF-8 on Android.
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				// readLine strips each line terminator and the lines are appended with no
				// separator. A reply sent as "{\"a\":1,\n\"b\":2}" becomes "{\"a\":1,\"b\":2}",
				// which still parses because valid JSON never needs those line breaks.
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				// Throws JSONException unless the whole text is a single JSON object. An empty
				// body, a top-level array or an HTML error page therefore ends in the catch, and
				// the method returns null.
				jsonObject = new JSONObject(result.toString());
				// Placed after the parse, so only replies that parsed are logged; for a reply that
				// failed to parse, only the exception message reaches the log.
				Log.i(TAG, result.toString());		
				}

		} catch (Exception e) {
			// Catches every Exception: I/O errors, JSON errors and the IllegalArgumentException
			// from a malformed address. String.valueOf turns a null message into the text "null",
			// so the log call never receives a null message.
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			// Runs on success and on every failure. Shutting the connection manager closes any
			// open connection, and since the client is local to this call, nothing can use it
			// afterwards.
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/**
	 * Sends the five search values in the form body rather than the query string, so UTF-8
	 * percent-encoding applies to each value. The reply is parsed but not logged.
	 */
	public JSONObject GetFlights(String scity ,String ecity,String date,String type,String sort_type){
		String Url="http://api.airtravel.example/mobile/index.php?act=first_cabin&op=list_sort";
				JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// The wire names differ from the parameter names: scity goes out as "wxm", ecity as
			// "leave_wxm", date as "thedate" and type as "cabin". Only these string literals
			// decide the request; renaming a Java parameter changes nothing on the wire.
			BasicNameValuePair  scity_   = new BasicNameValuePair("wxm",scity );
			BasicNameValuePair  ecity_   = new BasicNameValuePair("leave_wxm",ecity);
			BasicNameValuePair  date_   = new BasicNameValuePair("thedate", date);
			BasicNameValuePair  type_   = new BasicNameValuePair("cabin", type);
			BasicNameValuePair  sort_type_   = new BasicNameValuePair("sort_type", sort_type);
			paramList.add(scity_); 
			paramList.add(ecity_); 
			paramList.add(date_); 
			paramList.add(type_); 
			paramList.add(sort_type_); 
			// The pairs are joined with '&' in list order and each value is percent-encoded as
			// UTF-8. A cabin value "a b" is sent as "cabin=a+b", and "x&y" as "cabin=x%26y", so a
			// value can never split into two fields.
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				// Unlike FristQuery, no log line is written after parsing here.
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/**
	 * Looks up one record by id through the query string with an empty form body, returning the
	 * parsed reply or null.
	 */
	public JSONObject planeinfo(String id){
		// The id is appended verbatim. For id "7" the address ends in "&id=7"; an id containing a
		// space makes the HttpPost constructor throw, which ends in a null return.
		String Url="http://api.airtravel.example/mobile/index.php?act=plane_lbj&op=planeinfo&id="+id+"";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	
	/**
	 * Reaches its endpoint through the base-address field plus a relative path. The price goes in
	 * the query string, so for price "100" the address ends in "&price=100".
	 */
	public JSONObject Gift(String price){
		// The local is named Url2, so the plain name Url on the right still refers to the field. A
		// local named Url here would hide the field and the expression would no longer compile.
		String Url2=Url+ "mobile/index.php?act=bluejet_cabin&op=giftware&price="+price;
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url2);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				// The raw reply is logged only after a successful parse.
				Log.i(TAG, result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/**
	 * Sends the same single price value as Gift, but to a different act, built from a full literal
	 * address instead of the base-address field. The reply is logged after it parses.
	 */
	public JSONObject Gift_A(String price){
		String Url="http://api.airtravel.example/mobile/index.php?act=planegift&op=index&price="+price;
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				Log.i(TAG, result.toString());		
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/**
	 * 获取常旅客列表
	 * @param key
	 * @return
	 */
	public JSONObject Op_All(String key){
		// Sends the caller's key as the single form field "key" and returns the parsed list reply
		// or null. A key "k 1" goes out as "key=k+1".
		String Url="http://api.airtravel.example/mobile/index.php?act=member_people&op=all";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			paramList.add(key_); 
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				// Logs the reply text after it parses; a failed parse leaves only the exception
				// message in the log.
				Log.i(TAG, result.toString());		
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}	
	/**
	 * 生起订单
	 * @param is_return 1：单程,2：往返
	 * @param first_no 舱位
	 * @param first_company 航空公司
	 * @param airline 航段
	 * @param scity_code 起始城市
	 * @param ecity_code 目的地城市
	 * @param plane_type 飞机型号	
	 * @param filght_date 起飞日期
	 * @param start_city 起始城市 
	 * @param end_city 到达城市
	 * @param start_airport 起飞机场
	 * @param end_airport 到达机场
	 * @param start_time 起飞时间
	 * @param end_time 到达时间
	 * @param price 价格
	 * @param gift_ids 礼品id
	 * @param cabin 舱位
	 * @param cabin_type 舱位类型,1头等舱,2公务舱,3 2+1行政 
	 * @param audlettax 燃油费+基建费 + 机场建设费总和
	 * @return
	 */
	public JSONObject  generate(String key, String  is_return, String  first_no,
			String  first_company, String airline, String scity_code,
			String ecity_code, String plane_type, String  filght_date,
			String  start_city, String end_city, String  start_airport, String end_airport,
			String  start_time, String  end_time, String price, String  gift_ids, String  cabin, String  cabin_type, String  audlettax) {
		// Sends all twenty order values as form fields to the generate operation. The explicit
		// this.Url is needed because the local Url is already in scope inside its own initializer;
		// a plain Url there would name the uninitialised local and fail to compile.
		String Url=this.Url+"mobile/index.php?act=plane_first_order&op=generate";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// Each wire name is the parameter name as it stands, including the spelling
			// "filght_date". Since every parameter is a String, the compiler cannot catch two
			// swapped arguments at a call site; each value simply goes out under the name paired
			// with it here.
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  is_return_   = new BasicNameValuePair("is_return", is_return);
			BasicNameValuePair  first_no_   = new BasicNameValuePair("first_no", first_no);
			BasicNameValuePair  first_company_   = new BasicNameValuePair("first_company", first_company);
			BasicNameValuePair  airline_   = new BasicNameValuePair("airline", airline);
			BasicNameValuePair  scity_code_   = new BasicNameValuePair("scity_code", scity_code);
			BasicNameValuePair  ecity_code_   = new BasicNameValuePair("ecity_code", ecity_code);
			BasicNameValuePair  plane_type_   = new BasicNameValuePair("plane_type", plane_type);
			BasicNameValuePair  filght_date_   = new BasicNameValuePair("filght_date", filght_date);
			BasicNameValuePair  start_city_   = new BasicNameValuePair("start_city", start_city);
			BasicNameValuePair  end_city_   = new BasicNameValuePair("end_city", end_city);
			BasicNameValuePair  start_airport_   = new BasicNameValuePair("start_airport", start_airport);
			BasicNameValuePair  end_airport_   = new BasicNameValuePair("end_airport", end_airport);
			BasicNameValuePair  start_time_   = new BasicNameValuePair("start_time", start_time);
			BasicNameValuePair  end_time_   = new BasicNameValuePair("end_time", end_time);
			BasicNameValuePair  price_   = new BasicNameValuePair("price", price);
			BasicNameValuePair  gift_ids_   = new BasicNameValuePair("gift_ids", gift_ids);
			BasicNameValuePair  cabin_   = new BasicNameValuePair("cabin", cabin);
			BasicNameValuePair  cabin_type_   = new BasicNameValuePair("cabin_type", cabin_type);
			BasicNameValuePair  audlettax_   = new BasicNameValuePair("audlettax", audlettax);
			// The adds fix the order of fields in the body, and a pair left out of this list is
			// dropped silently even though its object was built above. Twenty adds match the
			// twenty pairs.
			paramList.add(key_); 
			paramList.add(is_return_); 
			paramList.add(first_no_); 
			paramList.add(first_company_); 
			paramList.add(airline_); 
			paramList.add(scity_code_); 
			paramList.add(ecity_code_); 
			paramList.add(plane_type_); 
			paramList.add(filght_date_); 
			paramList.add(start_city_); 
			paramList.add(end_city_); 
			paramList.add(start_airport_); 
			paramList.add(end_airport_); 
			paramList.add(start_time_); 
			paramList.add(end_time_); 
			paramList.add(price_); 
			paramList.add(gift_ids_); 
			paramList.add(cabin_); 
			paramList.add(cabin_type_); 
			paramList.add(audlettax_); 
			// Each value is percent-encoded as UTF-8. A gift_ids value "3,5" is sent as
			// "gift_ids=3%2C5", and a non-ASCII city name becomes the %XX escapes of its UTF-8
			// bytes.
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				// No logging follows the parse in this method, so a successful reply leaves no
				// trace in the log.
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;

	}
	/**
	 * 订单
	 * @param key
	 * @param start_city
	 * @param end_city
	 * @param date
	 * @param cabin
	 * @param flightIndex
	 * @param cabinIndex
	 * @param gift_ids
	 * @return
	 */
		public JSONObject order_html(String key, String start_city, String end_city, String date, String cabin, String flightIndex, String cabinIndex, String gift_ids) {
			// Sends eight values to the order_html operation, built on the base-address field
			// through this.Url. Null arguments are still wrapped in pairs; how they appear in the
			// body is left to UrlEncodedFormEntity.
			String Url=this.Url+"mobile/index.php?act=first_cabin_order&op=order_html";
			JSONObject jsonObject =null;
			HttpClient httpClient = new DefaultHttpClient();
	 		try {
				HttpPost httpPostReq = new HttpPost(Url);
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
				BasicNameValuePair  start_city_   = new BasicNameValuePair("start_city", start_city);
				BasicNameValuePair  end_city_   = new BasicNameValuePair("end_city", end_city);
				BasicNameValuePair  date_   = new BasicNameValuePair("date", date);
				BasicNameValuePair  cabin_   = new BasicNameValuePair("cabin", cabin);
				BasicNameValuePair  flightIndex_   = new BasicNameValuePair("flightIndex", flightIndex);
				BasicNameValuePair  cabinIndex_   = new BasicNameValuePair("cabinIndex", cabinIndex);
				BasicNameValuePair  gift_ids_   = new BasicNameValuePair("gift_ids", gift_ids);
				// Fields go out in this order: key, start_city, end_city, date, cabin,
				// flightIndex, cabinIndex, gift_ids.
				paramList.add(key_);
				paramList.add(start_city_);
				paramList.add(end_city_);
				paramList.add(date_);
				paramList.add(cabin_);
				paramList.add(flightIndex_);
				paramList.add(cabinIndex_);
				paramList.add(gift_ids_);
				HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
				httpPostReq.setEntity(param);
				HttpResponse resp = httpClient.execute(httpPostReq);
				if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
					StringBuffer result = new StringBuffer();
					String inputLine;
					while ((inputLine = reader.readLine()) != null) {
						result.append(inputLine);
					}
					// The parse result is returned without logging, as in generate.
					jsonObject = new JSONObject(result.toString());
					}
			} catch (Exception e) {
				Log.i(TAG,String.valueOf(e.getMessage()));
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			return jsonObject;

		}	
	/**
	 * 生成往返订单
	 * @param key
	 * @param start_city
	 * @param end_city
	 * @param start_date
	 * @param end_date
	 * @param cabin
	 * @param first
	 * @param second
	 * @param gift_ids
	 * @return
	 */
		public JSONObject return_order_html(String key, String start_city, String end_city, String start_date, String end_date, String cabin, String first, String second, String gift_ids) {
			// The two-date counterpart of order_html: it sends start_date and end_date instead of
			// one date, and first and second instead of the two index values, for nine fields in
			// all.
			String Url=this.Url+"mobile/index.php?act=first_cabin_order&op=return_order_html";
			JSONObject jsonObject =null;
			HttpClient httpClient = new DefaultHttpClient();
	 		try {
				HttpPost httpPostReq = new HttpPost(Url);
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
				BasicNameValuePair  start_city_   = new BasicNameValuePair("start_city", start_city);
				BasicNameValuePair  end_city_   = new BasicNameValuePair("end_city", end_city);
				BasicNameValuePair  start_date_   = new BasicNameValuePair("start_date", start_date);
				BasicNameValuePair  end_date_   = new BasicNameValuePair("end_date", end_date);
				BasicNameValuePair  cabin_   = new BasicNameValuePair("cabin", cabin);
				BasicNameValuePair  first_   = new BasicNameValuePair("first", first);
				BasicNameValuePair  second_   = new BasicNameValuePair("second", second);
				BasicNameValuePair  gift_ids_   = new BasicNameValuePair("gift_ids", gift_ids);
				// The list order decides the body order: key first, gift_ids last.
				paramList.add(key_);
				paramList.add(start_city_);
				paramList.add(end_city_);
				paramList.add(start_date_);
				paramList.add(end_date_);
				paramList.add(cabin_);
				paramList.add(first_);
				paramList.add(second_);
				paramList.add(gift_ids_);
				HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
				httpPostReq.setEntity(param);
				HttpResponse resp = httpClient.execute(httpPostReq);
				if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
					StringBuffer result = new StringBuffer();
					String inputLine;
					while ((inputLine = reader.readLine()) != null) {
						result.append(inputLine);
					}
					// Any reply that is not a single JSON object becomes null through the catch
					// below.
					jsonObject = new JSONObject(result.toString());
					}
			} catch (Exception e) {
				Log.i(TAG,String.valueOf(e.getMessage()));
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			return jsonObject;

		}	
	
	/**
	 * 返回行程立即支付 
	 * @param key 
	 * @param is_return 1：单程,2：往返
	 * @param first_no 舱位
	 * @param first_company 航空公司
	 * @param airline 航段
	 * @param scity_code 起始城市
	 * @param ecity_code 目的地城市
	 * @param plane_type 飞机型号	
	 * @param filght_date 起飞日期
	 * @param start_city 起始城市 
	 * @param end_city 到达城市
	 * @param start_airport 起飞机场
	 * @param end_airport 到达机场
	 * @param start_time 起飞时间
	 * @param end_time 到达时间
	 * @param price 价格
	 * @param gift_ids 礼品id
	 * @param cabin 舱位
	 * @param cabin_type 舱位类型,1头等舱,2公务舱,3 2+1行政 
	 * @param audlettax 燃油费+基建费 + 机场建设费总和 
	 * @param order_id 订单id 
	 * @return
	 */
	public JSONObject is_return(String key, String is_return, String first_no, String first_company, 
			String airline, String scity_code, String ecity_code, String plane_type, String filght_date, 
			String start_city, String end_city, String start_airport, String end_airport, 
			String start_time, String end_time, String price, String gift_ids, String cabin, 
			String cabin_type, String audlettax, String order_id) {
		// Sends the same twenty fields as generate, in the same order, plus order_id as a
		// twenty-first, to the "return" operation. The base comes from this.Url for the same
		// scoping reason as in generate.
		String Url = this.Url + "mobile/index.php?act=plane_first_order&op=return";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair key_ = new BasicNameValuePair("key", key);
			BasicNameValuePair is_return_ = new BasicNameValuePair("is_return", is_return);
			BasicNameValuePair first_no_ = new BasicNameValuePair("first_no", first_no);
			BasicNameValuePair first_company_ = new BasicNameValuePair("first_company", first_company);
			BasicNameValuePair airline_ = new BasicNameValuePair("airline", airline);
			BasicNameValuePair scity_code_ = new BasicNameValuePair("scity_code", scity_code);
			BasicNameValuePair ecity_code_ = new BasicNameValuePair("ecity_code", ecity_code);
			BasicNameValuePair plane_type_ = new BasicNameValuePair("plane_type", plane_type);
			BasicNameValuePair filght_date_ = new BasicNameValuePair("filght_date", filght_date);
			BasicNameValuePair start_city_ = new BasicNameValuePair("start_city", start_city);
			BasicNameValuePair end_city_ = new BasicNameValuePair("end_city", end_city);
			BasicNameValuePair start_airport_ = new BasicNameValuePair("start_airport", start_airport);
			BasicNameValuePair end_airport_ = new BasicNameValuePair("end_airport", end_airport);
			BasicNameValuePair start_time_ = new BasicNameValuePair("start_time", start_time);
			BasicNameValuePair end_time_ = new BasicNameValuePair("end_time", end_time);
			BasicNameValuePair price_ = new BasicNameValuePair("price", price);
			BasicNameValuePair gift_ids_ = new BasicNameValuePair("gift_ids", gift_ids);
			BasicNameValuePair cabin_ = new BasicNameValuePair("cabin", cabin);
			BasicNameValuePair cabin_type_ = new BasicNameValuePair("cabin_type", cabin_type);
			BasicNameValuePair audlettax_ = new BasicNameValuePair("audlettax", audlettax);
			// order_id is the only field generate does not send, and it goes last in the body.
			BasicNameValuePair order_id_ = new BasicNameValuePair("order_id", order_id);
			paramList.add(key_); 
			paramList.add(is_return_); 
			paramList.add(first_no_);
			paramList.add(first_company_);
			paramList.add(airline_);
			paramList.add(scity_code_);
			paramList.add(ecity_code_);
			paramList.add(plane_type_);
			paramList.add(filght_date_);
			paramList.add(start_city_);
			paramList.add(end_city_);
			paramList.add(start_airport_);
			paramList.add(end_airport_);
			paramList.add(start_time_);
			paramList.add(end_time_);
			paramList.add(price_);
			paramList.add(gift_ids_);
			paramList.add(cabin_);
			paramList.add(cabin_type_);
			paramList.add(audlettax_);
			paramList.add(order_id_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				// Not logged; a caller that needs the raw text must inspect the returned object.
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}

	/** 
	 * 提交订单
	 * @param key
	 * @param gift_ids
	 * @param plane_id
	 * @param aircraft_type
	 * @return
	 */
	public JSONObject order(String key, String gift_ids, String plane_id, String aircraft_type) {
		// Sends four fields (key, gift_ids, plane_id, aircraft_type) to a full literal address
		// that does not use the base-address field, so editing the field leaves this request
		// unchanged.
		String Url="http://api.airtravel.example/mobile/index.php?act=plane_order&op=order";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  gift_ids_   = new BasicNameValuePair("gift_ids", gift_ids);
			BasicNameValuePair  plane_id_   = new BasicNameValuePair("plane_id", plane_id);	
			BasicNameValuePair  aircraft_type_   = new BasicNameValuePair("aircraft_type", aircraft_type);		
			paramList.add(key_); 
			paramList.add(gift_ids_); 
			paramList.add(plane_id_); 
			paramList.add(aircraft_type_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				// Returns the parsed object as is; checking what the reply contains is left to the
				// caller.
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}	
	/** 
	 * 活动发布
	 * @param  key
	 * @param  name 姓名
	 * @param  sex 性别
	 * @param  stature 身高
	 * @param  time 年龄
	 * @param  constellatory 星座
	 * @param  age 出生地
	 * @param  native_place 婚姻
	 * @param  professional 职业
	 * @param  literature 学历
	 * @param  medical_class 医疗级别
	 * @param  img_id 身份证照片
	 * @return
	 */
	public JSONObject found_list(String key, String  name, String  sex, String  stature, String  time, String  constellatory, String  age, String  native_place, String  professional, String  literature, String  medical_class, String  img_id) {
		// Sends twelve fields, each under its parameter name, to the found_list operation, with
		// img_id last. The method passes the values through unchanged, so any check on them lies
		// outside this code.
		String Url="http://api.airtravel.example/mobile/index.php?act=private_atted&op=found_list";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  name_   = new BasicNameValuePair("name", name);
			BasicNameValuePair  sex_   = new BasicNameValuePair("sex", sex);
			BasicNameValuePair  stature_   = new BasicNameValuePair("stature", stature);
			BasicNameValuePair  time_   = new BasicNameValuePair("time", time);
			BasicNameValuePair  constellatory_   = new BasicNameValuePair("constellatory", constellatory);
			BasicNameValuePair  age_   = new BasicNameValuePair("age", age);
			BasicNameValuePair  native_place_   = new BasicNameValuePair("native_place", native_place);
			BasicNameValuePair  professional_   = new BasicNameValuePair("professional", professional);
			BasicNameValuePair  literature_   = new BasicNameValuePair("literature", literature);
			BasicNameValuePair  medical_class_   = new BasicNameValuePair("medical_class", medical_class);
			BasicNameValuePair  img_id_   = new BasicNameValuePair("img_id", img_id);
			
			// The twelve adds repeat the order of the pairs built above, so the body runs from key
			// through img_id.
			paramList.add(key_); 
			paramList.add(name_); 
			paramList.add(sex_); 
			paramList.add(stature_); 
			paramList.add(time_); 
			paramList.add(constellatory_); 
			paramList.add(age_); 
			paramList.add(native_place_); 
			paramList.add(professional_); 
			paramList.add(literature_); 
			paramList.add(medical_class_);	
			paramList.add(img_id_);	
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/** 
	 * 添加会诊需求
	 * @param member_id 作为key提交
	 * @param start_city
	 * @param end_cuty
	 * @param start_time
	 * @param add_name
	 * @param contact_phone
	 * @param ambulance_address
	 * @param doctor_staff
	 * @param ambulance
	 * @param appliance
	 * @param else_appliance
	 * @param explain_list
	 * @return
	 */
	public JSONObject add_conse(String member_id, String start_city, String end_cuty, String start_time, String add_name, String contact_phone, String ambulance_address, String doctor_staff, String ambulance, String appliance, String else_appliance, String explain_list) {
		// Sends twelve fields to the add_conse operation. The first parameter is not sent under
		// its own name (see the pair below), and the destination field keeps the spelling
		// "end_cuty".
		String Url="http://api.airtravel.example/mobile/index.php?act=corporate_medica&op=add_conse";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// The member_id argument is sent under the wire name "key", so the server sees a field
			// called key, not member_id.
			BasicNameValuePair  member_id_   = new BasicNameValuePair("key", member_id);
			BasicNameValuePair  start_city_   = new BasicNameValuePair("start_city", start_city);
			BasicNameValuePair  end_cuty_   = new BasicNameValuePair("end_cuty", end_cuty);
			BasicNameValuePair  start_time_   = new BasicNameValuePair("start_time", start_time);	
			BasicNameValuePair  add_name_   = new BasicNameValuePair("add_name", add_name);	
			BasicNameValuePair  contact_phone_   = new BasicNameValuePair("contact_phone", contact_phone);	
			BasicNameValuePair  ambulance_address_   = new BasicNameValuePair("ambulance_address", ambulance_address);	
			BasicNameValuePair  doctor_staff_   = new BasicNameValuePair("doctor_staff", doctor_staff);	
			BasicNameValuePair  ambulance_   = new BasicNameValuePair("ambulance", ambulance);	
			BasicNameValuePair  appliance_   = new BasicNameValuePair("appliance", appliance);	
			BasicNameValuePair  else_appliance_   = new BasicNameValuePair("else_appliance", else_appliance);	
			BasicNameValuePair  explain_list_   = new BasicNameValuePair("explain_list", explain_list);	
			paramList.add(member_id_); 
			paramList.add(start_city_); 
			paramList.add(end_cuty_); 
			paramList.add(start_time_); 
			paramList.add(add_name_);
			paramList.add(contact_phone_);
			paramList.add(ambulance_address_);
			paramList.add(doctor_staff_);
			paramList.add(ambulance_);
			paramList.add(appliance_);
			paramList.add(else_appliance_);
			paramList.add(explain_list_);
			// With twelve values the body is the twelve name=value pieces joined by eleven '&'
			// characters.
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/***
	 * 用于支付宝返回
	 */
	public JSONObject return_url() {
		// POSTs an empty form to a server-side payment notification script and parses whatever it
		// answers. If the script replies with plain text such as a status word rather than a JSON
		// object, the parse throws and the method returns null.
		String Url = "http://api.airtravel.example/mobile/api/payment/alipay/appnotify_url.php";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				// The reply is logged only once it has parsed, so a non-JSON reply shows up in the
				// log as an exception message.
				Log.i(TAG, result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}

	/**
	 * 用于微信返回
	 */
	public JSONObject bljetnotify_url() {
		// Same empty-form POST as return_url, aimed at a second payment notification script, with
		// identical null-on-failure and log-after-parse behaviour.
		String Url = "http://api.airtravel.example/mobile/api/payment/wxpay/bljetnotify_url.php";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				Log.i(TAG, result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}

	/**
	 * 通知接口
	 */
	public JSONObject notify_a() {
		// Empty-form POST to the notify operation of the upay act. No values are sent, so the
		// reply depends only on the server.
		String Url = "http://api.airtravel.example/mobile/index.php?act=upay&op=notify";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				// Logged after the parse, as in the two notification methods above.
				Log.i(TAG, result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	

	
/**
 * 支付成功后的信息提交
 */
	public JSONObject  commit(String key, String  order_id, String  name, String  phone, String  people_id, String  address_id, String  accident_insurance,
            String  delay_insurance, String  audlettax, String  voucher, String invoice_header, String send_name, String send_phone, String provincial_city, String address) {
		// Sends fifteen post-payment values, from key to address, to the commit operation, using
		// this.Url as its base. audlettax is among them, which editorder does not send.
		String Url=this.Url+"mobile/index.php?act=plane_first_order&op=commit";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  order_id_   = new BasicNameValuePair("order_id", order_id);
			BasicNameValuePair  name_   = new BasicNameValuePair("name", name);
			BasicNameValuePair  phone_   = new BasicNameValuePair("phone", phone);	
			BasicNameValuePair  people_id_   = new BasicNameValuePair("people_id", people_id);	
			BasicNameValuePair  address_id_   = new BasicNameValuePair("address_id", address_id);	
			BasicNameValuePair  accident_insurance_   = new BasicNameValuePair("accident_insurance", accident_insurance);	
			BasicNameValuePair  delay_insurance_   = new BasicNameValuePair("delay_insurance", delay_insurance);	
			BasicNameValuePair  audlettax_   = new BasicNameValuePair("audlettax", audlettax);	
			BasicNameValuePair  voucher_   = new BasicNameValuePair("voucher", voucher);	
			BasicNameValuePair  invoice_header_   = new BasicNameValuePair("invoice_header", invoice_header);	
			BasicNameValuePair  send_name_   = new BasicNameValuePair("send_name", send_name);	
			BasicNameValuePair  send_phone_   = new BasicNameValuePair("send_phone", send_phone);	
			BasicNameValuePair  provincial_city_   = new BasicNameValuePair("provincial_city", provincial_city);	
			BasicNameValuePair  address_   = new BasicNameValuePair("address", address);	
			// The order of these adds is the order in the body; key and order_id lead.
			paramList.add(key_); 
			paramList.add(order_id_); 
			paramList.add(name_); 
			paramList.add(phone_); 
			paramList.add(people_id_);
			paramList.add(address_id_);
			paramList.add(accident_insurance_);
			paramList.add(delay_insurance_);
			paramList.add(audlettax_);
			paramList.add(voucher_);
			paramList.add(invoice_header_);
			paramList.add(send_name_);
			paramList.add(send_phone_);
			paramList.add(provincial_city_);
			paramList.add(address_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				// The raw reply is logged after it parses successfully.
				Log.i(TAG, result.toString());		
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	
	}
	/**
	 * 提交订单
	 */
	public JSONObject  ORDER(String key, String is_return, String gift_ids, String go_price, String return_price, String go_changeAmount, String go_changeWay,
			String return_changeAmount, String return_changeWay, String voucher, String invoice_header, String send_name, String send_phone, String provincial_city, String address, String people_id,
			String name, String phone, String address_id, String accident_insurance, String delay_insurance, String audlettax,
			String start_city, String end_city, String date, String cabin, String first, String second, String start_date, String end_date) {
		// The largest request here, with thirty form fields, built on this.Url. One call carries
		// both legs of a trip: go_ and return_ prices and change values, the single date alongside
		// start_date and end_date, and first and second.
		String Url=this.Url+"mobile/index.php?act=first_cabin_order&op=order";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// The thirty String parameters map one to one onto the thirty pairs in the same order.
			// A call that shifts one argument by a position still compiles and sends every later
			// value under the wrong name.
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  is_return_   = new BasicNameValuePair("is_return", is_return);
			BasicNameValuePair  gift_ids_   = new BasicNameValuePair("gift_ids", gift_ids);
			BasicNameValuePair  go_price_   = new BasicNameValuePair("go_price", go_price);	
			BasicNameValuePair  return_price_   = new BasicNameValuePair("return_price", return_price);	
			BasicNameValuePair  go_changeAmount_   = new BasicNameValuePair("go_changeAmount", go_changeAmount);	
			BasicNameValuePair  go_changeWay_   = new BasicNameValuePair("go_changeWay", go_changeWay);	
			BasicNameValuePair  return_changeAmount_   = new BasicNameValuePair("return_changeAmount", return_changeAmount);	
			BasicNameValuePair  return_changeWay_   = new BasicNameValuePair("return_changeWay", return_changeWay);	
			BasicNameValuePair  voucher_   = new BasicNameValuePair("voucher", voucher);	
			BasicNameValuePair  invoice_header_   = new BasicNameValuePair("invoice_header", invoice_header);	
			BasicNameValuePair  send_name_   = new BasicNameValuePair("send_name", send_name);	
			BasicNameValuePair  send_phone_   = new BasicNameValuePair("send_phone", send_phone);	
			BasicNameValuePair  provincial_city_   = new BasicNameValuePair("provincial_city", provincial_city);	
			BasicNameValuePair  address_   = new BasicNameValuePair("address", address);	
			BasicNameValuePair  people_id_   = new BasicNameValuePair("people_id", people_id);	
			BasicNameValuePair  name_   = new BasicNameValuePair("name", name);	
			BasicNameValuePair  phone_   = new BasicNameValuePair("phone", phone);	
			BasicNameValuePair  address_id_   = new BasicNameValuePair("address_id", address_id);	
			BasicNameValuePair  accident_insurance_   = new BasicNameValuePair("accident_insurance", accident_insurance);	
			BasicNameValuePair  delay_insurance_   = new BasicNameValuePair("delay_insurance", delay_insurance);	
			BasicNameValuePair  audlettax_   = new BasicNameValuePair("audlettax", audlettax);	
			BasicNameValuePair  start_city_   = new BasicNameValuePair("start_city", start_city);	
			BasicNameValuePair  end_city_   = new BasicNameValuePair("end_city", end_city);	
			BasicNameValuePair  date_   = new BasicNameValuePair("date", date);	
			BasicNameValuePair  cabin_   = new BasicNameValuePair("cabin", cabin);	
			BasicNameValuePair  first_   = new BasicNameValuePair("first", first);	
			BasicNameValuePair  second_   = new BasicNameValuePair("second", second);	
			BasicNameValuePair  start_date_   = new BasicNameValuePair("start_date", start_date);	
			BasicNameValuePair  end_date_   = new BasicNameValuePair("end_date", end_date);	
			paramList.add(key_); 
			paramList.add(is_return_); 
			paramList.add(gift_ids_); 
			paramList.add(go_price_); 
			paramList.add(return_price_);
			paramList.add(go_changeAmount_);
			paramList.add(go_changeWay_);
			paramList.add(return_changeAmount_);
			paramList.add(return_changeWay_);
			paramList.add(voucher_);
			paramList.add(invoice_header_);
			paramList.add(send_name_);
			paramList.add(send_phone_);
			paramList.add(provincial_city_);
			paramList.add(address_);
			paramList.add(people_id_);
			paramList.add(name_);
			paramList.add(phone_);
			paramList.add(address_id_);
			paramList.add(accident_insurance_);
			paramList.add(delay_insurance_);
			paramList.add(audlettax_);
			paramList.add(start_city_);
			paramList.add(end_city_);
			paramList.add(date_);
			paramList.add(cabin_);
			paramList.add(first_);
			paramList.add(second_);
			paramList.add(start_date_);
			paramList.add(end_date_);
			// The body is thirty name=value pieces joined by twenty-nine '&'. A value such as
			// provincial_city "A B" becomes "provincial_city=A+B".
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				// The raw reply is logged after the parse.
				Log.i(TAG, result.toString());		
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	
	}
	
	/**
	 * 提交修改订单
	 * @return
	 */
	public JSONObject  editorder(String key, String order_id, String name, String phone, String people_id, String address_id, String accident_insurance,
			String delay_insurance, String voucher, String invoice_header, String send_name, String send_phone, String provincial_city, String address, String user_coupon_id) {
		// Sends fifteen fields to the editorder operation at a full literal address. It shares
		// most names with commit but sends user_coupon_id last and no audlettax.
		String Url="http://api.airtravel.example/mobile/index.php?act=plane_order&op=editorder";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  order_id_   = new BasicNameValuePair("order_id", order_id);
			BasicNameValuePair  name_   = new BasicNameValuePair("name", name);
			BasicNameValuePair  phone_   = new BasicNameValuePair("phone", phone);
			BasicNameValuePair  people_id_   = new BasicNameValuePair("people_id", people_id);
			BasicNameValuePair  address_id_   = new BasicNameValuePair("address_id", address_id);
			BasicNameValuePair  accident_insurance_   = new BasicNameValuePair("accident_insurance", accident_insurance);
			BasicNameValuePair  delay_insurance_   = new BasicNameValuePair("delay_insurance", delay_insurance);
			BasicNameValuePair  voucher_   = new BasicNameValuePair("voucher", voucher);
			BasicNameValuePair  invoice_header_   = new BasicNameValuePair("invoice_header", invoice_header);
			BasicNameValuePair  send_name_   = new BasicNameValuePair("send_name", send_name);
			BasicNameValuePair  send_phone_   = new BasicNameValuePair("send_phone", send_phone);
			BasicNameValuePair  provincial_city_   = new BasicNameValuePair("provincial_city", provincial_city);
			BasicNameValuePair  address_   = new BasicNameValuePair("address", address);
			BasicNameValuePair  user_coupon_id_   = new BasicNameValuePair("user_coupon_id", user_coupon_id);
			// The adds start with key and order_id and end with user_coupon_id.
			paramList.add(key_); 
			paramList.add(order_id_); 
			paramList.add(name_); 
			paramList.add(phone_); 
			paramList.add(people_id_);
			paramList.add(address_id_);
			paramList.add(accident_insurance_);
			paramList.add(delay_insurance_);
			paramList.add(voucher_);
			paramList.add(invoice_header_);
			paramList.add(send_name_);
			paramList.add(send_phone_);
			paramList.add(provincial_city_);
			paramList.add(address_);
			paramList.add(user_coupon_id_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				// Logged after parsing, like commit.
				Log.i(TAG, result.toString());		
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/**
	 * 提交包机订单
	 * @return
	 */
	public JSONObject  hangar_order(String key, String order_id, String gift_ids, String address_id, String contacts_name, String contacts_phone, String invoice_header,
			String send_name, String send_phone, String provincial_city, String detailed_address,
			String accident_insurancess, String evidence, String delay_insurance, String front_money) {	
		// Sends fifteen booking values to the hangar_order operation of the hangar_order act. The
		// wire names include "accident_insurancess", with the extra letters kept as they stand,
		// and "detailed_address" rather than "address".
		String Url="http://api.airtravel.example/mobile/index.php?act=hangar_order&op=hangar_order";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  order_id_   = new BasicNameValuePair("order_id", order_id);
			BasicNameValuePair  gift_ids_   = new BasicNameValuePair("gift_ids", gift_ids);
			BasicNameValuePair  address_id_   = new BasicNameValuePair("address_id", address_id);
			BasicNameValuePair  contacts_name_   = new BasicNameValuePair("contacts_name", contacts_name);
			BasicNameValuePair  contacts_phone_   = new BasicNameValuePair("contacts_phone", contacts_phone);
			BasicNameValuePair  invoice_header_   = new BasicNameValuePair("invoice_header", invoice_header);
			BasicNameValuePair  send_name_   = new BasicNameValuePair("send_name", send_name);
			BasicNameValuePair  send_phone_   = new BasicNameValuePair("send_phone", send_phone);
			BasicNameValuePair  provincial_city_   = new BasicNameValuePair("provincial_city", provincial_city);
			BasicNameValuePair  detailed_address_   = new BasicNameValuePair("detailed_address", detailed_address);
			BasicNameValuePair  accident_insurancess_   = new BasicNameValuePair("accident_insurancess", accident_insurancess);
			BasicNameValuePair  evidence_   = new BasicNameValuePair("evidence", evidence);
			BasicNameValuePair  delay_insurance_   = new BasicNameValuePair("delay_insurance", delay_insurance);
			BasicNameValuePair  front_money_   = new BasicNameValuePair("front_money", front_money);

			
			// Fifteen adds matching the fifteen pairs, in the order the parameters are declared.
			paramList.add(key_); 
			paramList.add(order_id_); 
			paramList.add(gift_ids_); 
			paramList.add(address_id_); 
			paramList.add(contacts_name_);
			paramList.add(contacts_phone_);
			paramList.add(invoice_header_);
			paramList.add(send_name_);
			paramList.add(send_phone_);
			paramList.add(provincial_city_);
			paramList.add(detailed_address_);
			paramList.add(accident_insurancess_);
			paramList.add(evidence_);
			paramList.add(delay_insurance_);
			paramList.add(front_money_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				// The reply is logged after it parses.
				Log.i(TAG, result.toString());		
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/**
	 * 预约
	 * @return
	 */
	public JSONObject  get_hangar_order(String key, String order_id, String gift_ids, String address_id, String contacts_name, String contacts_phone, String invoice_header,
			String send_name, String send_phone, String provincial_city, String detailed_address,
			String accident_insurancess, String evidence, String delay_insurance, String front_money) {	
		// Writes a fixed marker at verbose level under its own tag before any network work, so the
		// entry appears even when the request fails. The method then sends the same fifteen fields
		// as hangar_order, to a different act.
		Log.v("demo","AAAAAAAAAAAAAAAAAAAAAAA");
		// Only the act differs from hangar_order (charter_plane_order instead of hangar_order);
		// the op and all fifteen fields are the same.
		String Url="http://api.airtravel.example/mobile/index.php?act=charter_plane_order&op=hangar_order";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  order_id_   = new BasicNameValuePair("order_id", order_id);
			BasicNameValuePair  gift_ids_   = new BasicNameValuePair("gift_ids", gift_ids);
			BasicNameValuePair  address_id_   = new BasicNameValuePair("address_id", address_id);
			BasicNameValuePair  contacts_name_   = new BasicNameValuePair("contacts_name", contacts_name);
			BasicNameValuePair  contacts_phone_   = new BasicNameValuePair("contacts_phone", contacts_phone);
			BasicNameValuePair  invoice_header_   = new BasicNameValuePair("invoice_header", invoice_header);
			BasicNameValuePair  send_name_   = new BasicNameValuePair("send_name", send_name);
			BasicNameValuePair  send_phone_   = new BasicNameValuePair("send_phone", send_phone);
			BasicNameValuePair  provincial_city_   = new BasicNameValuePair("provincial_city", provincial_city);
			BasicNameValuePair  detailed_address_   = new BasicNameValuePair("detailed_address", detailed_address);
			BasicNameValuePair  accident_insurancess_   = new BasicNameValuePair("accident_insurancess", accident_insurancess);
			BasicNameValuePair  evidence_   = new BasicNameValuePair("evidence", evidence);
			BasicNameValuePair  delay_insurance_   = new BasicNameValuePair("delay_insurance", delay_insurance);
			BasicNameValuePair  front_money_   = new BasicNameValuePair("front_money", front_money);

			
			paramList.add(key_); 
			paramList.add(order_id_); 
			paramList.add(gift_ids_); 
			paramList.add(address_id_); 
			paramList.add(contacts_name_);
			paramList.add(contacts_phone_);
			paramList.add(invoice_header_);
			paramList.add(send_name_);
			paramList.add(send_phone_);
			paramList.add(provincial_city_);
			paramList.add(detailed_address_);
			paramList.add(accident_insurancess_);
			paramList.add(evidence_);
			paramList.add(delay_insurance_);
			paramList.add(front_money_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				// Logged after the parse, as in hangar_order.
				Log.i(TAG, result.toString());		
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	
	
	
	
	/**
	 * 活动列表
	 * @return
	 */
	
	public JSONObject activity_list() {
		// Requests the activity list with a fixed query: the type value "anrdoid" is part of the
		// literal and is sent exactly as spelled. No form fields are added.
		String Url = "http://api.airtravel.example/mobile/index.php?act=activity&op=activity_list&type=anrdoid";
		JSONObject jsonObject = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				// Any body that is not a single JSON object makes this throw, and the method
				// returns null.
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			// This catch also passes the exception itself to the log, so the stack trace is
			// recorded along with the message.
			Log.i(TAG,String.valueOf(e.getMessage()), e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;

	}
	/**
	 * 头等舱首页的推荐飞行数据
	 * @return
	 */
	public JSONObject NewfirstCabin() {
		// Builds its address from the base-address field plus a relative path, naming the local
		// Url2 so that Url still refers to the field, as in Gift. The request sends no fields.
		String Url2=Url+ "mobile/index.php?act=lbjindex&op=firstCabin_2";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url2);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				// The reply text is logged after it parses.
				Log.i(TAG, result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/**
	 * 活动作品接口
	 * 
	 * @param key
	 * @param type
	 * @param actitivy_id
	 * @return
	 */
	
	
	public JSONObject activity_pic_list(String key, String type, String actitivy_id) {
		// Sends key, type and actitivy_id as form fields; the wire name keeps the spelling
		// "actitivy_id".
		String Url = "http://api.airtravel.example/mobile/index.php?act=activity&op=activity_pic_list";
		JSONObject jsonObject = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  type_   = new BasicNameValuePair("type", type);
			BasicNameValuePair  actitivy_id_   = new BasicNameValuePair("actitivy_id", actitivy_id);

			// The pairs go out in the order key, type, actitivy_id.
			paramList.add(key_);
			paramList.add(type_);
			paramList.add(actitivy_id_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;

	}
	/**
	 * 活动参与接口
	 * @return
	 */
	public JSONObject verification(String key, String actitivy_id, String type) {
		// Sends the same three names as activity_pic_list, in the order key, actitivy_id, type, to
		// the verification operation. The parameter order of the two methods differs, so a caller
		// moving between them must watch the argument order.
		String Url = "http://api.airtravel.example/mobile/index.php?act=activity&op=verification";
		JSONObject jsonObject = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  actitivy_id_   = new BasicNameValuePair("actitivy_id", actitivy_id);
			BasicNameValuePair  type_   = new BasicNameValuePair("type", type);

			paramList.add(key_);
			paramList.add(actitivy_id_);
			paramList.add(type_);

			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}


	/**
	 * 征信等级
	 * @return
	 */
	public JSONObject standing_category_list(String type) {
		// Sends one field, "type", to the standing_category_list operation. For type "2" the body
		// is exactly "type=2".
		String Url="http://api.airtravel.example/mobile/index.php?act=credit_standing&op=standing_category_list";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  type_   = new BasicNameValuePair("type", type);
			paramList.add(type_); 
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
		
	}
	
	/**
	 * 征信列表
	 * @param type
	 * @param category_id
	 * @return
	 */
	
	public JSONObject credit_standing_list(String type, String category_id) {
		// Sends type and category_id to the credit_standing_list operation; for type "1" and
		// category_id "4" the body is "type=1&category_id=4".
		String Url="http://api.airtravel.example/mobile/index.php?act=credit_standing&op=credit_standing_list";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  type_   = new BasicNameValuePair("type", type);
			BasicNameValuePair  category_id_   = new BasicNameValuePair("category_id", category_id);
			paramList.add(type_);
			paramList.add(category_id_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	
	/**
	 * 采购 照片 接口add_standing_member
	 * @param type
	 * @param credit_id
	 * @param key
	 * @param upload_image
	 * @return
	 */
	
	public JSONObject add_standing_member(String type, String credit_id, String key, String upload_image) {
		// Sends four fields, with upload_image carrying text such as the Base64 string from
		// bitmaptoString. Form encoding grows that text further: every '+', '/', '=' and line
		// break takes three characters.
		String Url="http://api.airtravel.example/mobile/index.php?act=credit_standing&op=add_standing_member";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  type_   = new BasicNameValuePair("type", type);
			BasicNameValuePair  credit_id_   = new BasicNameValuePair("credit_id", credit_id);
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			// upload_image goes last in the body. A large image makes this the bulk of the
			// request, and the whole string is held in memory while the entity is built.
			BasicNameValuePair  upload_image_   = new BasicNameValuePair("upload_image", upload_image);
			paramList.add(type_);
			paramList.add(credit_id_);
			paramList.add(key_);
			paramList.add(upload_image_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			// Logs the exception object as well as its message, so the stack trace of a failed
			// upload is recorded.
			Log.i(TAG,String.valueOf(e.getMessage()), e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	/**
	 * 消息中心
	 * @param type
	 * @param key
	 * @return
	 */
	
	public JSONObject news_center(String type, String key) {
		// Sends type and key to the news_center operation. For type "1" and key "k" the body is
		// "type=1&key=k".
		String Url="http://api.airtravel.example/mobile/index.php?act=member_user&op=news_center";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  type_   = new BasicNameValuePair("type", type);
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			paramList.add(type_);
			paramList.add(key_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	
	/**获取1个活动接口
	 * 活动详情
	 * @param apply_id
	 * @param type
	 * @return
	 */
	
	
	public JSONObject get_one_activity(String apply_id, String type) {
		// Fetches one activity by apply_id and type. No key is sent, so the request carries only
		// these two fields.
		String Url="http://api.airtravel.example/mobile/index.php?act=activity&op=get_one_activity";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  apply_id_   = new BasicNameValuePair("apply_id", apply_id);
			BasicNameValuePair  type_   = new BasicNameValuePair("type", type);
			paramList.add(apply_id_);
			paramList.add(type_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}

	/**
	 * 马上参加接口
	 * @param key
	 * @param activity_id
	 * @param type
	 * @return
	 */

	public JSONObject apply_activity(String key, String activity_id, String type) {
		// Sends key, activity_id and type. The wire name here is "activity_id", spelled
		// differently from the "actitivy_id" used by activity_pic_list and verification.
		String Url="http://api.airtravel.example/mobile/index.php?act=activity&op=apply_activity";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  activity_id_   = new BasicNameValuePair("activity_id", activity_id);
			BasicNameValuePair  type_   = new BasicNameValuePair("type", type);
			paramList.add(key_);
			paramList.add(activity_id_);
			paramList.add(type_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	/**
	 * 取消接口
	 * @param activity_id
	 * @param type
	 * @return
	 */
	public JSONObject revocation_activity(String activity_id, String type) {
		// Sends only activity_id and type to the revocation_activity operation, with no key field
		// in the body.
		String Url="http://api.airtravel.example/mobile/index.php?act=activity&op=revocation_activity";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  activity_id_   = new BasicNameValuePair("activity_id", activity_id);
			BasicNameValuePair  type_   = new BasicNameValuePair("type", type);
			paramList.add(activity_id_);
			paramList.add(type_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	/**
	 * 商品分类接口
	 */
	public JSONObject get_plain_by_type(String type_id) {
		// Sends one field, "type_id", to the index operation of the corporate act; for type_id "3"
		// the body is "type_id=3".
		String Url="http://api.airtravel.example/mobile/index.php?act=corporate&op=index";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  type_id_   = new BasicNameValuePair("type_id", type_id);
			paramList.add(type_id_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	/**
	 * 商品列表接口
	 */
	public JSONObject list(String type_id) {
		// Same single type_id field as get_plain_by_type, sent to the list operation of the same
		// act.
		String Url="http://api.airtravel.example/mobile/index.php?act=corporate&op=list";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  type_id_   = new BasicNameValuePair("type_id", type_id);
			paramList.add(type_id_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	/**
	 * 商品详情
	 */
	public JSONObject get_index() {

		// Empty-form POST to the index operation of the corporate_medica_list act; the reply
		// depends only on the server.
		String Url="http://api.airtravel.example/mobile/index.php?act=corporate_medica_list&op=index";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/**
	 * 图文详情
	 */
	public JSONObject get_det(String id) {
		// Sends one field, "id", added inline without a named local. For id "12" the body is
		// "id=12".
		String Url="http://api.airtravel.example/mobile/index.php?act=corporate_medica_list&op=det";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("id",id));
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	
	/**
	 * 机库预约——机库推荐详情
	 */
	public JSONObject get_hangar(String id) {
		// Sends one "id" field to the hangar operation of the hangar_recommend act, returning the
		// parsed reply or null.
		String Url="http://api.airtravel.example/mobile/index.php?act=hangar_recommend&op=hangar";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("id",id));
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	
	
	/**
	 * 易简便捷说明接口 
	 */
	public JSONObject yjbj() {

		// Empty-form POST to the yjbj operation; no caller input reaches the request.
		String Url="http://api.airtravel.example/mobile/index.php?act=corporate&op=yjbj";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	
	/**
	 * 爆款商品
	 * @return
	 */
	public JSONObject get_charterplane() {
		// Empty-form POST to the charterplane operation of the lbjindex act, returning the parsed
		// reply or null.
		String Url="http://api.airtravel.example/mobile/index.php?act=lbjindex&op=charterplane";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/**
	 * 城市代码列表
	 * @return
	 */
	public JSONObject citycode_lsit() {
		// Empty-form POST to the operation named "citycode_lsit", spelled as the literal has it; a
		// larger reply simply means more appended lines before the single parse.
		String Url="http://api.airtravel.example/mobile/index.php?act=citycode&op=citycode_lsit";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	
	/**
	 * 包机搜索列表
	 * @param scity
	 * @param sairport
	 * @param ecity
	 * @param eairport
	 * @return
	 */
	public JSONObject bao_ji_list(String scity, String sairport, String ecity, String eairport) {
		// Sends four search fields (scity, sairport, ecity, eairport) in the form body, so unlike
		// FristQuery's query-string values these are percent-encoded; a city "A B" goes out as
		// "scity=A+B".
		String Url="http://api.airtravel.example/mobile/index.php?act=charter_plane&op=list";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  scity_   = new BasicNameValuePair("scity", scity);
			BasicNameValuePair  sairport_   = new BasicNameValuePair("sairport", sairport);
			BasicNameValuePair  ecity_   = new BasicNameValuePair("ecity", ecity);
			BasicNameValuePair  eairport_   = new BasicNameValuePair("eairport", eairport);

			paramList.add(scity_);
			paramList.add(sairport_);
			paramList.add(ecity_);
			paramList.add(eairport_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/**
	 * 排序
	 * @param scity
	 * @param ecity
	 * @param sorttype
	 * @return
	 */
	public JSONObject GetChar(String scity ,String ecity,String sorttype){
		// Sends scity, ecity and sorttype as form fields to the char operation of the
		// charter_plane act; the wire name is "sorttype", without an underscore.
		String Url="http://api.airtravel.example/mobile/index.php?act=charter_plane&op=char";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  scity_   = new BasicNameValuePair("scity", scity);
			BasicNameValuePair  ecity_   = new BasicNameValuePair("ecity", ecity);
			BasicNameValuePair  sorttype_   = new BasicNameValuePair("sorttype", sorttype);
			paramList.add(scity_); 
			paramList.add(ecity_); 
			paramList.add(sorttype_); 
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	/**
	 * 商务机登机界面接口
	 */
	public JSONObject business_jet(String id) {
		// Sends one inline "id" field to the business_jet operation of the hangar_recommend act.
		String Url="http://api.airtravel.example/mobile/index.php?act=hangar_recommend&op=business_jet";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("id",id));
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	/**
	 * 预约订单列表
	 * @param key
	 * @param order_id
	 * @return
	 */
	public JSONObject order_list(String key, String order_id) {
		// Sends key and order_id to the order_list operation of the hangar_order act; for key "k"
		// and order_id "9" the body is "key=k&order_id=9".
		String Url="http://api.airtravel.example/mobile/index.php?act=hangar_order&op=order_list";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  order_id_   = new BasicNameValuePair("order_id", order_id);
			paramList.add(key_);
			paramList.add(order_id_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	/**
	 * 商品详细接口
	 * @param id
	 * @param scity
	 * @param sairport
	 * @param ecity
	 * @param eairport
	 * @return
	 */
	public JSONObject get_detail(String id, String scity, String sairport, String ecity, String eairport) {
		// The five-argument overload of get_detail: it sends id plus the four route fields to the
		// detail operation of the charter_plane act. Java picks the overload by argument count, so
		// a call with one String reaches the single-id version instead.
		String Url="http://api.airtravel.example/mobile/index.php?act=charter_plane&op=detail";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  id_   = new BasicNameValuePair("id", id);
			BasicNameValuePair  scity_   = new BasicNameValuePair("scity", scity);
			BasicNameValuePair  sairport_   = new BasicNameValuePair("sairport", sairport);
			BasicNameValuePair  ecity_   = new BasicNameValuePair("ecity", ecity);
			BasicNameValuePair  eairport_   = new BasicNameValuePair("eairport", eairport);
			// id goes first, then the start city and airport, then the end city and airport.
			paramList.add(id_);
			paramList.add(scity_);
			paramList.add(sairport_);
			paramList.add(ecity_);
			paramList.add(eairport_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	/**
	 * 订单详情接口
	 * @param id
	 * @param scity
	 * @param ecity
	 * @return
	 */
	public JSONObject chardetail(String id, String scity,String ecity) {
		
		// Sends id, scity and ecity to the chardetail operation; it has no airport fields, unlike
		// the five-argument get_detail.
		String Url="http://api.airtravel.example/mobile/index.php?act=charter_plane&op=chardetail";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  id_   = new BasicNameValuePair("id", id);
			BasicNameValuePair  scity_   = new BasicNameValuePair("scity", scity);
			BasicNameValuePair  ecity_   = new BasicNameValuePair("ecity", ecity);
			paramList.add(id_);
			paramList.add(scity_);
			paramList.add(ecity_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	
	/**
	 * 直升机商品接口
	 * @param id
	 * @return
	 */
	public JSONObject detail(String id) {
		// Sends one inline "id" field to the detail operation of the helicopterone_type act.
		String Url="http://api.airtravel.example/mobile/index.php?act=helicopterone_type&op=detail";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("id",id));
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
		
	}
	/**
	 * 提交直升机包机订单
	 * @param plane_id
	 * @param gift_ids
	 * @param key
	 * @param number
	 * @param route_date
	 * @return
	 */
	public JSONObject orde(String plane_id, String gift_ids, String key, String number, String route_date) {
		// Sends five fields to the order operation of the helicopter_order_list act. Its
		// parameters start with plane_id rather than key, and the body keeps that order: plane_id,
		// gift_ids, key, number, route_date.
		String Url="http://api.airtravel.example/mobile/index.php?act=helicopter_order_list&op=order";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  plane_id_   = new BasicNameValuePair("plane_id", plane_id);
			BasicNameValuePair  gift_ids_   = new BasicNameValuePair("gift_ids", gift_ids);
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  number_   = new BasicNameValuePair("number", number);
			BasicNameValuePair  route_date_   = new BasicNameValuePair("route_date", route_date);
			paramList.add(plane_id_);
			paramList.add(gift_ids_);
			paramList.add(key_);
			paramList.add(number_);
			paramList.add(route_date_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
		
	}
	/**
	 * 更新订单接口
	 * @param id
	 * @param key
	 * @param order_id
	 * @param gift_ids
	 * @param return_time	
	 * @return
	 */
	public JSONObject update_order(String id, String key, String order_id, String gift_ids, String return_time) {
		// Sends id, key, order_id, gift_ids and return_time to the update_order operation; every
		// value is a String, passed through as given.
		String Url="http://api.airtravel.example/mobile/index.php?act=helicopter_order_list&op=update_order";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  id_   = new BasicNameValuePair("id", id);
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  order_id_   = new BasicNameValuePair("order_id", order_id);
			BasicNameValuePair  gift_ids_   = new BasicNameValuePair("gift_ids", gift_ids);
			BasicNameValuePair  return_time_   = new BasicNameValuePair("return_time", return_time);
			paramList.add(id_);
			paramList.add(key_);
			paramList.add(order_id_);
			paramList.add(gift_ids_);
			paramList.add(return_time_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
		
	}
	
	/**
	 * 活动详情
	 * @param id
	 * @return
	 */
	public JSONObject get_detail(String id) {
		// The one-argument overload of get_detail: it sends a single "id" to the detail operation
		// of the private_atted act, an entirely different endpoint from the five-argument
		// overload.
		String Url="http://api.airtravel.example/mobile/index.php?act=private_atted&op=detail";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("id",id));
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;

	}
	
	/**
	 * 机库预约——详情
	 * @param id
	 * @return
	 */
	public JSONObject get_privdetail(String id) {
		// Sends one "id" field to the detail operation of the hangar_recommend act; get_hangar and
		// business_jet use the same act with other operations.
		String Url="http://api.airtravel.example/mobile/index.php?act=hangar_recommend&op=detail";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("id",id));
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;

	}
	
	
	/**
	 * 商务机详情
	 * @param id
	 * @return
	 */
	public JSONObject get_privdetailx(String id) {
		// Sends one "id" field to the details operation, with the trailing "s", of the
		// private_airplane_type act.
		String Url="http://api.airtravel.example/mobile/index.php?act=private_airplane_type&op=details";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("id",id));
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;

	}
	
	/**
	 * 提交预约接口
	 * 商务机预约 购买门票
	 * @param key
	 * @param hangarid
	 * @param go_time
	 * @param return_time
	 * @param gift_ids
	 * @param start_city
	 * @param end_city
	 * @return
	 */
	public JSONObject get_preserve(String key, String hangarid, String go_time, String return_time, String gift_ids, String start_city, String end_city) {
		// Sends seven fields to the preserve operation of the hangar_order act. The second value
		// goes out as "hangarid", which is the field that sets this apart from preserve.
		String Url="http://api.airtravel.example/mobile/index.php?act=hangar_order&op=preserve";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  hangarid_   = new BasicNameValuePair("hangarid", hangarid);
			BasicNameValuePair  go_time_   = new BasicNameValuePair("go_time", go_time);
			BasicNameValuePair  return_time_   = new BasicNameValuePair("return_time", return_time);
			BasicNameValuePair  gift_ids_   = new BasicNameValuePair("gift_ids", gift_ids);
			BasicNameValuePair  start_city_   = new BasicNameValuePair("start_city", start_city);
			BasicNameValuePair  end_city_   = new BasicNameValuePair("end_city", end_city);
			// The body order is key, hangarid, go_time, return_time, gift_ids, start_city,
			// end_city.
			paramList.add(key_);
			paramList.add(hangarid_);
			paramList.add(go_time_);
			paramList.add(return_time_);
			paramList.add(gift_ids_);
			paramList.add(start_city_);
			paramList.add(end_city_);
			
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	
	
	/**
	 * 提交预约接口 
	 * 包机预约 购买门票
	 * @param key
	 * @param planedata_id
	 * @param go_time
	 * @param return_time
	 * @param gift_ids
	 * @param start_city
	 * @param end_city
	 * @return
	 */
	public JSONObject preserve(String key, String planedata_id, String go_time, String return_time, String gift_ids, String start_city, String end_city) {
		// Same seven-field shape as get_preserve, but it sends "planedata_id" in place of
		// "hangarid" and targets the charter_plane_order act.
		String Url="http://api.airtravel.example/mobile/index.php?act=charter_plane_order&op=preserve";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  planedata_id_   = new BasicNameValuePair("planedata_id", planedata_id);
			BasicNameValuePair  go_time_   = new BasicNameValuePair("go_time", go_time);
			BasicNameValuePair  return_time_   = new BasicNameValuePair("return_time", return_time);
			BasicNameValuePair  gift_ids_   = new BasicNameValuePair("gift_ids", gift_ids);
			BasicNameValuePair  start_city_   = new BasicNameValuePair("start_city", start_city);
			BasicNameValuePair  end_city_   = new BasicNameValuePair("end_city", end_city);
			// Mirrors the add order of get_preserve, with planedata_id in the second position.
			paramList.add(key_);
			paramList.add(planedata_id_);
			paramList.add(go_time_);
			paramList.add(return_time_);
			paramList.add(gift_ids_);
			paramList.add(start_city_);
			paramList.add(end_city_);
			
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
	}
	
	/**
	 * 机库预约——列表
	 * @return
	 */
	public JSONObject priv_index() {
		// Empty-form POST to the index operation of the hangar_recommend act, returning the parsed
		// list reply or null.
		String Url="http://api.airtravel.example/mobile/index.php?act=hangar_recommend&op=index";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;

	}
	
	/**
	 * 商务机列表
	 * @return
	 */
	public JSONObject xpriv_index() {
		// Empty-form POST to the index operation of the private_airplane_type act, whose details
		// operation get_privdetailx calls.
		String Url="http://api.airtravel.example/mobile/index.php?act=private_airplane_type&op=index";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;

	}
	
	/**
	 * 调用礼品列表
	 */
	public JSONObject  get_gift(String key) {
		// Sends the single "key" field to the gift operation of the member_user act; a null return
		// means the request, the status or the parse failed.
		String Url = "http://api.airtravel.example/mobile/index.php?act=member_user&op=gift";
		JSONObject jsonObject = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair key_ = new BasicNameValuePair("key", key);
			paramList.add(key_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;

	}
	/**
	 * 调用礼品详情
	 */
	public JSONObject  get_details(String key, String id) {
		// Sends key and id to the details operation of the member_user act; for key "k" and id "2"
		// the body is "key=k&id=2".
		String Url = "http://api.airtravel.example/mobile/index.php?act=member_user&op=details";
		JSONObject jsonObject = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair key_ = new BasicNameValuePair("key", key);
			BasicNameValuePair id_ = new BasicNameValuePair("id", id);
			paramList.add(key_);
			paramList.add(id_);
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
	}
	
	
	/**
	 * 分享推广记录 接口 
	 */
	public JSONObject  propaganda(String key, String id, String keeper_id) {
		// Sends key, id and keeper_id to the propaganda operation of the keeper_product act and
		// returns the parsed reply or null.
		String Url="http://api.airtravel.example/mobile/index.php?act=keeper_product&op=propaganda";
		JSONObject jsonObject =null;
		HttpClient httpClient = new DefaultHttpClient();
 		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair  key_   = new BasicNameValuePair("key", key);
			BasicNameValuePair  id_   = new BasicNameValuePair("id", id);
			BasicNameValuePair  keeper_id_   = new BasicNameValuePair("keeper_id", keeper_id);
			paramList.add(key_); 
			paramList.add(id_); 
			paramList.add(keeper_id_); 
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;
		
		}

	/**
	 * 检测版本号
	 */
	public JSONObject current_version() {
		// Empty-form POST whose query names an act but no op, unlike the other index.php calls.
		// The reply is logged after it parses.
		String Url = "http://api.airtravel.example/mobile/index.php?act=current_version";
		JSONObject jsonObject = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPostReq = new HttpPost(Url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			HttpEntity param = new UrlEncodedFormEntity(paramList, "UTF-8");
			httpPostReq.setEntity(param);
			HttpResponse resp = httpClient.execute(httpPostReq);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer result = new StringBuffer();
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					result.append(inputLine);
				}
				jsonObject = new JSONObject(result.toString());
				Log.i(TAG, result.toString());
			}

		} catch (Exception e) {
			Log.i(TAG,String.valueOf(e.getMessage()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return jsonObject;

	}
	//把bitmap转为base64字符串来作为发送的字段值
	public String bitmaptoString(Bitmap bitmap) {
		// 将Bitmap转换成字符串 
		String string = null; 
		// Encodes the bitmap as PNG into memory, then as Base64 text. PNG is lossless, so the
		// quality argument of 100 has no effect on the output. A null bitmap throws
		// NullPointerException here, since this method has no catch.
		ByteArrayOutputStream bStream = new ByteArrayOutputStream(); 
		bitmap.compress(CompressFormat.PNG, 100, bStream); 
		// Copies out exactly the bytes written so far; the stream's buffer may be larger than the
		// encoded image.
		byte[] bytes = bStream.toByteArray(); 
		// Base64 turns every 3 bytes into 4 characters, so 300 PNG bytes become 400 characters.
		// The DEFAULT flag breaks the output into lines of at most 76 characters and ends it with
		// a newline, so those 400 characters span 6 lines.
		string = Base64.encodeToString(bytes, Base64.DEFAULT); 
		return string;
	}
	
}
