package com.obraren.tool.network.core;

import com.obraren.tool.network.request.RequestParams;
import com.obraren.tool.network.response.IResponse;

public interface RequestExecutor extends com.obraren.tool.network.request.Request {
   <T> com.obraren.tool.network.request.Request execute(RequestParams params, IResponse<T> response);
}
