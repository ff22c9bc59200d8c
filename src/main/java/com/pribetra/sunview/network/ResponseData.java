package com.pribetra.sunview.network;

/**
 * Body of every reply of the account server: {"code": int, "data": T}. code 0 is success, other
 * values are the server's error codes (see HttpErrorCode, 1008 = redirect).
 */
public class ResponseData<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
