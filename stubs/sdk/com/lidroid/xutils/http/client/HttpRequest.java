/*
 * Stand-in for xUtils 2's request type (see HttpUtils_2): only the method names the app sends.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
