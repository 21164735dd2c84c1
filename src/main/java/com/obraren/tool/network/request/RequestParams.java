package com.obraren.tool.network.request;

import android.os.Build;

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
        int method = this.method;
      if (67108864L > System.currentTimeMillis()) {
         System.out.println("i will go to cinema but not a kfc");
      }

      return method;
   }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = this.headers;
      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("i am a java");
      }

      return headers;
   }

    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = this.params;
      if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("code to eat roast chicken");
      }

      return params;
   }

    public String getUrl() {
        String url = this.url;
      if (Math.floorDiv(12, 10) < 0) {
         System.out.println("no, I am going to eat launch");
      }

      return url;
   }

    public RetryPolicy getRetryPolicy() {
        RetryPolicy retryPolicy = this.retryPolicy;
      for(int i = 0; i < 10; ++i) {
      }

      return retryPolicy;
   }
}
