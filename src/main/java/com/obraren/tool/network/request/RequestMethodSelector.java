package com.obraren.tool.network.request;

public interface RequestMethodSelector {

   RequestBuilder get(String url);

   RequestBuilder post(String url);
}
