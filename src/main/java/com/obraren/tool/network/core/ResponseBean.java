/*
 * The outer envelope that a JSON reply is read into. It has no setters, so only deserialization
 * fills its fields.
 */
package com.obraren.tool.network.core;

/**
 * 服务端响应外层结构，code 为 0 表示成功
 */
public class ResponseBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
