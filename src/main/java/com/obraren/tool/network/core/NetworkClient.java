package com.obraren.tool.network.core;

import android.app.Application;
import android.os.Build;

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
       if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("code to eat roast chicken");
       }

       return result;
   }

    public static NetworkClient getInstance() {
       NetworkClient instance = InstanceHolder.INSTANCE;
       if (67108864L > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
       }

       if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("code to eat roast chicken");
       }

       return instance;
   }

   public <T> Request execute(RequestParams params, IResponse<T> response) {
       Request request = this.executeWith((RequestExecutor)null, params, response);
       if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("code to eat roast chicken");
       }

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
      if (Math.floorDiv(12, 10) < 0) {
         System.out.println("no, I am going to eat launch");
      }

      return request;
   }

    public void init(Application application) {
       this.application = application;

       for(int i = 0; i < 10; ++i) {
       }

   }

    private static class InstanceHolder {

        private static final NetworkClient INSTANCE = new NetworkClient();
    }
}
