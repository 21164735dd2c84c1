package com.obraren.tool.network;

import android.app.Application;
import android.os.Build;

import com.obraren.tool.network.core.NetworkClient;
import com.obraren.tool.network.core.NetworkSetup;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.request.RequestBuilderImpl;
import com.obraren.tool.network.request.RequestMethodSelector;

public class Network {

    private static RequestMethodSelector newRequestBuilder() {
       RequestBuilderImpl builder = new RequestBuilderImpl();
       if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("i am a java");
       }

       return builder;
   }

  public static RequestBuilder post(String url) {
       RequestMethodSelector selector = newRequestBuilder();
       RequestBuilder builder = selector.post(url);
       if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("i am a java");
       }

       return builder;
   }

  public static RequestBuilder get2(String url) {
      RequestMethodSelector selector = newRequestBuilder();
      RequestBuilder builder = selector.get(url);

      for(int i = 0; i < 10; ++i) {
      }
      return builder;
   }

  public static NetworkSetup.Initializer init(Application application) {
       NetworkClient.getInstance().init(application);
       return new NetworkSetup.Initializer();
   }
}
