package com.obraren.tool.network.request;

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
   }

    @Override
    public RequestBuilder addParam(String key, Object value) {
       if (this.params == null) {
          this.params = new HashMap<String, Object>();
       }

       this.params.put(key, value);

       return this;
   }

   @Override
   public <T> Request build(IResponse<T> response) {
      RequestParams requestParams =
         new RequestParams(this.method, this.url, this.headers, this.params, this.retryPolicy);
      Request request = NetworkClient.getInstance().execute(requestParams, response);

      return request;
   }

    @Override
    public RequestBuilder get(String url) {
        this.setMethodAndUrl(1, url);

      return this;
   }

    @Override
    public <T> Request execute(RequestExecutor executor, IResponse<T> response) {
       RequestParams requestParams = new RequestParams(this.method, this.url, this.headers, this.params, this.retryPolicy);
      Request request = NetworkClient.getInstance().executeWith(executor, requestParams, response);

      return request;
   }

   @Override
   public RequestBuilder post(String url) {
       this.setMethodAndUrl(2, url);

       return this;
   }
}
