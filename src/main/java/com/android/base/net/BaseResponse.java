/*
 * Response envelope: code 0 means success, msg explains a failure, and data carries the payload.
 */
package com.android.base.net;

public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
