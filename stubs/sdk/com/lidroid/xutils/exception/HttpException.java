/*
 * Stand-in for xUtils 2's request failure (see HttpUtils).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }
}
