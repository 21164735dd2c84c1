package com.obraren.tool.network.core;

import com.obraren.tool.network.request.Request;
import com.obraren.tool.network.request.RequestParams;
import com.obraren.tool.network.response.IResponse;

public interface RequestExecutor extends Request {
   <T> Request execute(RequestParams params, IResponse<T> response);
}
