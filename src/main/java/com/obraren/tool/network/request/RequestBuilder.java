package com.obraren.tool.network.request;

import com.obraren.tool.network.core.RequestExecutor;
import com.obraren.tool.network.response.IResponse;

public interface RequestBuilder {
   <T> Request build(IResponse<T> response);

   <T> Request execute(RequestExecutor executor, IResponse<T> response);

   RequestBuilder addParam(String key, Object value);
}
