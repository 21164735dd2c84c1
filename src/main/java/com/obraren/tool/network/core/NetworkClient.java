package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.request.Request;
import com.obraren.tool.network.request.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyRequestExecutor;

public class NetworkClient {

   private RequestExecutor executor;
   private Application application;

    private NetworkClient() {
    }

    private RequestExecutor getExecutor() {
       if (this.executor == null) {
          this.executor = new VolleyRequestExecutor(this.application);
       }

       RequestExecutor result = this.executor;

       return result;
   }

    public static NetworkClient getInstance() {
       NetworkClient instance = InstanceHolder.INSTANCE;

       return instance;
   }

   public <T> Request execute(RequestParams params, IResponse<T> response) {
       Request request = this.executeWith(null, params, response);

       return request;
   }

    public <T> Request executeWith(RequestExecutor executor, RequestParams params, IResponse<T> response) {
        // 未指定执行器时使用默认执行器
        RequestExecutor target;
        if (executor == null) {
            target = this.getExecutor();
        } else {
            target = executor;
        }
        Request request = target.execute(params, response);

      return request;
   }

    public void init(Application application) {
       this.application = application;
   }

    private static class InstanceHolder {

        private static final NetworkClient INSTANCE = new NetworkClient();
    }
}
