/*
 * Turns one RequestParams into one Volley request on a queue shared by every call to this
 * executor, and sends the outcome to an IResponse. Before the request exists, execute works out
 * the URL (with query parameters for GET), the headers, the body and the Gson target type. The
 * anonymous request captures these, parses the reply on Volley's side and delivers it. A parsed
 * reply with code 0 reaches onSuccess with its data. Any other code, a parse failure or a
 * transport error reaches onFailure.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.obraren.tool.network.core.AbstractRequest;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.request.Request;
import com.obraren.tool.network.request.RequestParams;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用 Volley 发送请求：method 1 为 GET（参数拼在 query 中），2 为 POST（参数为 JSON body）
 */
public class VolleyRequestExecutor extends AbstractRequest {

    /**
     * Only this value selects GET. Every other method value, not just 2, is sent as POST.
     */
    private static final int METHOD_GET = 1;

    private final RequestQueue queue;
    private final Gson gson = new Gson();

    public VolleyRequestExecutor(Application application) {
        this.queue = Volley.newRequestQueue(application);
    }

    @Override
    public <T> Request execute(RequestParams params, IResponse<T> response) {
        boolean get = params.getMethod() == METHOD_GET;
        // A null params map is treated as empty, which means no query parameters for GET and a
        // POST body of {}.
        Map<String, Object> values = params.getParams() != null ? params.getParams() : Collections.emptyMap();
        String url = processUrl(params.getUrl());
        if (get) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                // Each value goes through String.valueOf, so a null value is sent as the text
                // null. For example, page=1 turns /item into /item?page=1.
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            url = builder.build().toString();
        }
        HashMap<String, String> headers = processHeaders(params.getHeaders());
        // The target type is worked out once, here, and the anonymous class below captures it for
        // parsing.
        Type type = isListResponse(response) ? getListResponseType(response) : getResponseType(response);
        byte[] body = get ? null : gson.toJson(values).getBytes(StandardCharsets.UTF_8);

        // Transport errors, HTTP error statuses and parse failures all reach this error listener,
        // and statusOf turns each one into a code.
        com.android.volley.Request<ResponseBean<T>> request = new com.android.volley.Request<ResponseBean<T>>(
                get ? com.android.volley.Request.Method.GET : com.android.volley.Request.Method.POST, url,
                error -> response.onFailure(statusOf(error), error.getMessage())) {
            @Override
            public Map<String, String> getHeaders() {
                // A null from processHeaders becomes an empty map.
                return headers != null ? headers : Collections.emptyMap();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            protected Response<ResponseBean<T>> parseNetworkResponse(NetworkResponse networkResponse) {
                try {
                    // When the Content-Type header names no charset, the bytes are read as UTF-8.
                    String json = new String(networkResponse.data,
                            HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8"));
                    // Gson returns null for empty text, so an empty reply body is caught by the
                    // check below.
                    ResponseBean<T> bean = gson.fromJson(json, type);
                    if (bean == null) {
                        // A ParseError built from the response keeps its HTTP status, so statusOf
                        // reports 200 for an empty body.
                        return Response.error(new ParseError(networkResponse));
                    }
                    return Response.success(bean, HttpHeaderParser.parseCacheHeaders(networkResponse));
                } catch (Exception e) {
                    // A JSON syntax or type mismatch lands here. This ParseError carries no
                    // network response, so statusOf gives -1.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(ResponseBean<T> bean) {
                // Runs on Volley's delivery thread, which is the main thread by default. On code 0
                // the data is passed as is, and it is null when the reply has no data field.
                if (bean.getCode() == 0) {
                    response.onSuccess(bean.getData());
                } else {
                    response.onFailure(bean.getCode(), bean.getMsg());
                }
            }
        };
        // Without a policy from the params, Volley's default retry policy applies.
        if (params.getRetryPolicy() != null) {
            request.setRetryPolicy(params.getRetryPolicy());
        }
        queue.add(request);
        // Returns the executor itself, not a handle for this one request.
        return this;
    }

    private static int statusOf(VolleyError error) {
        // -1 stands for an error with no HTTP response, such as a timeout or a parse exception.
        return error.networkResponse != null ? error.networkResponse.statusCode : -1;
    }

    /** Whether the response's data type is a List, whose element type getListResponseType resolves. */
    private static boolean isListResponse(IResponse<?> response) {
        // Only the class's own first implemented interface is checked. A subclass that inherits
        // IResponse through a base class has none here and counts as not a list.
        Type[] interfaces = response.getClass().getGenericInterfaces();
        if (interfaces.length == 0 || !(interfaces[0] instanceof ParameterizedType)) {
            return false;
        }
        Type data = ((ParameterizedType) interfaces[0]).getActualTypeArguments()[0];
        // For example, IResponse<List<Item>> gives true. IResponse<Item> fails the
        // ParameterizedType test, and IResponse<Map<String, Object>> fails the List test.
        return data instanceof ParameterizedType
                && List.class.isAssignableFrom((Class<?>) ((ParameterizedType) data).getRawType());
    }
}
