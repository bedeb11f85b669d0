/*
 * Stand-in for xUtils 2's request type (see HttpUtils): only the method names the app sends.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
