/*
 * Stand-in for the xUtils 2 HTTP helper (a jar no registry here serves), with the members the app
 * calls. send() really sends the request, body parameters as a multipart form, through the loopj
 * client already in the build, and answers the callback on the calling (main) thread: onSuccess with
 * the reply text for a 2xx status, else onFailure.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

public class HttpUtils {

    private final AsyncHttpClient client = new AsyncHttpClient();

    public HttpUtils(int connTimeout) {
        client.setTimeout(connTimeout);
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
            final RequestCallBack<String> callBack) {
        com.loopj.android.http.RequestParams body = new com.loopj.android.http.RequestParams();
        try {
            for (Map.Entry<String, File> file : params.getFiles().entrySet()) {
                body.put(file.getKey(), file.getValue());
            }
        } catch (FileNotFoundException e) {
            callBack.onFailure(new HttpException(e), e.getMessage());
            return;
        }
        client.post(url, body, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                callBack.onSuccess(new ResponseInfo<String>(responseString));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callBack.onFailure(new HttpException(throwable), throwable.getMessage());
            }
        });
    }
}
