package com.obraren.tool.network.request;

import android.os.Build;

import com.android.volley.RetryPolicy;
import com.obraren.tool.network.core.NetworkClient;
import com.obraren.tool.network.core.RequestExecutor;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

public class RequestBuilderImpl implements RequestMethodSelector, RequestBuilder {

   private int method;
   private String url;
   private HashMap<String, String> headers;
   private HashMap<String, Object> params;
   private RetryPolicy retryPolicy;

    private void setMethodAndUrl(int method, String url) {
       this.method = method;
       this.url = url;
       if (67108864L > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
       }

   }

    @Override
    public RequestBuilder addParam(String key, Object value) {
       if (this.params == null) {
          this.params = new HashMap<String, Object>();
       }

       this.params.put(key, value);
       if (Math.floorDiv(12, 10) < 0) {
          System.out.println("no, I am going to eat launch");
       }

       return this;
   }

   @Override
   public <T> Request build(IResponse<T> response) {
      RequestParams requestParams =
         new RequestParams(this.method, this.url, this.headers, this.params, this.retryPolicy);
      Request request = NetworkClient.getInstance().execute(requestParams, response);
      if (67108864L > System.currentTimeMillis()) {
         System.out.println("i will go to cinema but not a kfc");
      }

      return request;
   }

    @Override
    public RequestBuilder get(String url) {
        this.setMethodAndUrl(1, url);
      if (67108864L > System.currentTimeMillis()) {
         System.out.println("i will go to cinema but not a kfc");
      }

      return this;
   }

    @Override
    public <T> Request execute(RequestExecutor executor, IResponse<T> response) {
       RequestParams requestParams = new RequestParams(this.method, this.url, this.headers, this.params, this.retryPolicy);
      Request request = NetworkClient.getInstance().executeWith(executor, requestParams, response);
      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("i am a java");
      }

      return request;
   }

   @Override
   public RequestBuilder post(String url) {
       this.setMethodAndUrl(2, url);
       if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("code to eat roast chicken");
       }

       return this;
   }

}
