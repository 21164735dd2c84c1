package com.obraren.tool.network.response;

/**
 * 请求结果回调，T 为响应 data 的类型
 */
public interface IResponse<T> {

    void onSuccess(T data);

    /**
     * code is the server's non-zero code, an HTTP status, or -1 when no HTTP response arrived.
     */
    void onFailure(int code, String msg);
}
