package com.obraren.tool.network;

import android.app.Application;

import com.obraren.tool.network.core.NetworkClient;
import com.obraren.tool.network.core.NetworkSetup;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.request.RequestBuilderImpl;
import com.obraren.tool.network.request.RequestMethodSelector;

public class Network {

    private static RequestMethodSelector newRequestBuilder() {
       RequestBuilderImpl builder = new RequestBuilderImpl();

       return builder;
   }

  public static RequestBuilder post(String url) {
       RequestMethodSelector selector = newRequestBuilder();
       RequestBuilder builder = selector.post(url);

       return builder;
   }

  public static RequestBuilder get2(String url) {
      RequestMethodSelector selector = newRequestBuilder();
      RequestBuilder builder = selector.get(url);

      return builder;
   }

  public static NetworkSetup.Initializer init(Application application) {
       NetworkClient.getInstance().init(application);
       return new NetworkSetup.Initializer();
   }
}
