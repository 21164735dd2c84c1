package com.obraren.tool.network.request;

import com.android.volley.RetryPolicy;

import java.util.HashMap;

public class RequestParams {

   private final int method;
   private final String url;

   public RequestParams(int method, String url, HashMap<String, String> headers,
      HashMap<String, Object> params, RetryPolicy retryPolicy) {
      this.method = method;
      this.url = url;
      this.headers = headers;
      this.params = params;
      this.retryPolicy = retryPolicy;
   }

   private final HashMap<String, String> headers;
   private final HashMap<String, Object> params;
   private RetryPolicy retryPolicy;

    public int getMethod() {
      return method;
   }

    public HashMap<String, String> getHeaders() {
      return headers;
   }

    public HashMap<String, Object> getParams() {
      return params;
   }

    public String getUrl() {
      return url;
   }

    public RetryPolicy getRetryPolicy() {
      return retryPolicy;
   }
}
