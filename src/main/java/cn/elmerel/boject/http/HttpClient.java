package cn.elmerel.boject.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpClient {

    public static final AsyncHttpClient httpClient = new AsyncHttpClient();

    public static void getUrl(String url,JsonHttpResponseHandler jsonHttpResponseHandler) {
        httpClient.get(url,jsonHttpResponseHandler);
    }

    // Despite the name, this overload sends a POST request with the given params
    public static void getUrl(String url, RequestParams requestParams,JsonHttpResponseHandler responseHandler) {
        httpClient.post(url, requestParams, responseHandler);
    }
}
