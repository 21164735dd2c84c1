package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.GenericTypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractRequest implements RequestExecutor {

   protected NetworkSetup config;

    protected HashMap<String, String> processHeaders(HashMap<String, String> headers) {
        if (this.config != null) {
            throw null;
        }

      return headers;
    }

   protected String processUrl(String url) {
      if (this.config != null) {
         throw null;
      } else {
         return url;
      }
   }

   protected <T> ParameterizedType getResponseType(IResponse<T> response) {
      Type[] genericInterfaces = response.getClass().getGenericInterfaces();
      ParameterizedTypeImpl responseType;
      if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType
            && ((ParameterizedType) genericInterfaces[0]).getActualTypeArguments()[0] instanceof Class) {
         Class<ResponseBean> beanClass = ResponseBean.class;
         Class dataClass = (Class) ((ParameterizedType) genericInterfaces[0]).getActualTypeArguments()[0];
         responseType = new ParameterizedTypeImpl(beanClass, new Type[]{dataClass});
      } else {
         responseType = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
      }

      return responseType;
   }

    protected <T> ParameterizedType getListResponseType(IResponse<T> response) {
        ParameterizedTypeImpl responseType;
      Type[] genericInterfaces = response.getClass().getGenericInterfaces();
      if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType
            && ((ParameterizedType) genericInterfaces[0]).getActualTypeArguments()[0] instanceof ParameterizedType) {
         // 按类型参数路径解析出列表元素的类型
         List<GenericTypeUtils.TypeIndex> path = new ArrayList<>();
         path.add(new GenericTypeUtils.TypeIndex(0, 0));
         path.add(new GenericTypeUtils.TypeIndex(1, 0));
         Class<List> listClass = List.class;
         Class<ResponseBean> beanClass = ResponseBean.class;
         Class itemClass = GenericTypeUtils.resolveClass(response, 0, path);
         ParameterizedTypeImpl listType = new ParameterizedTypeImpl(listClass, new Class[]{itemClass});
         responseType = new ParameterizedTypeImpl(beanClass, new Type[]{listType});
      } else {
         responseType = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
      }

      return responseType;
   }
}
