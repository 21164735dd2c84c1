/*
 * Runs the network layer end to end under Robolectric against a local JDK HttpServer. Each test
 * sets the status and reply, fires a request through Network and waits with idleUntil for a
 * callback field to fill. It then checks the parsed data and the request the handler logged. The
 * response classes differ only in how their data type is declared, and that declaration decides
 * whether the data arrives typed or as a plain map.
 */
package com.obraren.tool.network;

import static com.quavafen.stepaward.Loopers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.response.IResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    public static class Item {
        String name;
        int count;
    }

    static class ItemResponse implements IResponse<Item> {
        volatile Item data;
        /**
         * Boxed so that null means onFailure has not run yet, which is the condition the tests
         * wait on.
         */
        volatile Integer code;
        volatile String msg;

        @Override
        public void onSuccess(Item data) {
            this.data = data;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.msg = msg;
            this.code = code;
        }
    }

    /**
     * Declares IResponse<List<Item>> directly, so the executor's list check sees a List argument
     * and the elements arrive as Item objects.
     */
    static class ListResponse implements IResponse<List<Item>> {
        volatile List<Item> data;

        @Override
        public void onSuccess(List<Item> data) {
            this.data = data;
        }

        @Override
        public void onFailure(int code, String msg) {
        }
    }

    abstract static class BaseResponse<T> implements IResponse<T> {
        volatile T data;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onFailure(int code, String msg) {
        }
    }

    /**
     * Declares no interface of its own, because its IResponse<Item> sits on BaseResponse. The
     * executor's check therefore finds nothing, and, as the second test shows, the data arrives as
     * a Map despite its Item type.
     */
    static class SubResponse extends BaseResponse<Item> {
    }

    static class MapResponse implements IResponse<Map<String, Object>> {
        volatile Map<String, Object> data;

        @Override
        public void onSuccess(Map<String, Object> data) {
            this.data = data;
        }

        @Override
        public void onFailure(int code, String msg) {
        }
    }

    private HttpServer server;
    private final Queue<String> received = new ConcurrentLinkedQueue<>();
    /**
     * Volatile because the server's handler thread reads status and reply while the test thread
     * changes them between requests.
     */
    private volatile int status = 200;
    private volatile String reply = "";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Logs the method, URI and body joined by spaces. A GET with no body leaves a trailing
            // space, as in "GET /item?page=1 ".
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        server.start();
        Network.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void getAndPostSendParamsAndDeliverParsedData() throws Exception {
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"name\":\"walk\",\"count\":3}}";
        ItemResponse item = new ItemResponse();
        Network.get2(url("/item")).addParam("page", 1).build(item);
        assertTrue(idleUntil(() -> item.data != null, 10_000));
        assertEquals("walk", item.data.name);
        assertEquals(3, item.data.count);
        // poll takes the oldest logged request, so each check matches the request just made.
        assertEquals("GET /item?page=1 ", received.poll());

        reply = "{\"code\":0,\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}";
        ListResponse list = new ListResponse();
        Network.post(url("/list")).addParam("user", "u1").build(list);
        assertTrue(idleUntil(() -> list.data != null, 10_000));
        assertEquals(2, list.data.size());
        assertEquals("b", list.data.get(1).name);
        // The POST sends its params as a Gson JSON body, not as a query string.
        assertEquals("POST /list {\"user\":\"u1\"}", received.poll());
    }

    @Test
    public void inheritedAndNestedResponseTypesFallBackToPlainData() throws Exception {
        reply = "{\"code\":0,\"data\":{\"name\":\"walk\"}}";
        SubResponse sub = new SubResponse();
        Network.get2(url("/sub")).build(sub);
        assertTrue(idleUntil(() -> sub.data != null, 10_000));
        // The cast through Object is needed because erasure let a Map be stored in the Item-typed
        // field, so reading it as an Item would fail.
        assertEquals("walk", ((Map<?, ?>) (Object) sub.data).get("name"));

        MapResponse nested = new MapResponse();
        Network.get2(url("/map")).build(nested);
        assertTrue(idleUntil(() -> nested.data != null, 10_000));
        assertEquals("walk", nested.data.get("name"));
    }

    @Test
    public void nonZeroCodeAndServerErrorReachOnFailure() throws Exception {
        // A non-zero code with no data goes to onFailure with the reply's code and msg, and
        // onSuccess never runs.
        reply = "{\"code\":1001,\"msg\":\"expired\"}";
        ItemResponse refused = new ItemResponse();
        Network.get2(url("/item")).build(refused);
        assertTrue(idleUntil(() -> refused.code != null, 10_000));
        assertEquals(1001, (int) refused.code);
        assertEquals("expired", refused.msg);
        assertNull(refused.data);

        // A 500 status sends Volley down its error path, and statusOf reads 500 from the error's
        // network response. The body "oops" is never parsed.
        status = 500;
        reply = "oops";
        ItemResponse failed = new ItemResponse();
        Network.post(url("/item")).build(failed);
        assertTrue(idleUntil(() -> failed.code != null, 10_000));
        assertEquals(500, (int) failed.code);
    }
}
