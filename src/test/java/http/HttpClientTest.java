/*
 * Checks how http.HttpClient handles answers, and how app.http.HttpRequest parses headers, against
 * a local HttpServer on a free loopback port. Each request goes through get(), which clears the
 * shared result, lets the callback store a value or an exception, and waits for it. The callback
 * classes differ only in their declared result type, which decides how a successful body is
 * converted.
 */
package http;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import app.http.HttpRequest;

import okhttp3.Request;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** HttpClient's code rule: only code 2000 succeeds; other codes, HTTP errors and bodies that aren't its JSON fail. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    static HttpServer server;
    /**
     * Holds the last value or exception a callback gave; it is shared by the callbacks and get(),
     * and null means no answer has come yet.
     */
    static final AtomicReference<Object> got = new AtomicReference<>();

    @BeforeClass
    public static void serve() throws Exception {
        // A local server answering each path with a fixed status and body.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler answers by path: /http503 gets status 503, /c5000, /c4001 and /page get
        // their own bodies, and every other path gets a code 2000 body. The port, 0 above, is
        // chosen by the system and read back through getAddress().
        server.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath();
            int status = p.equals("/http503") ? 503 : 200;
            String body = p.equals("/c5000") ? "{\"code\":5000,\"message\":\"server busy\"}"
                    : p.equals("/c4001") ? "{\"code\":4001,\"message\":\"not signed in\"}"
                    : p.equals("/page") ? "<html>maintenance</html>"
                    : "{\"code\":2000,\"message\":\"ok\",\"result\":{\"id\":7}}";
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            if (p.equals("/cookies")) {
                // X-a is sent as three lines with the same name, so the parser has to handle
                // repeats; the test expects the last value, 3.
                ex.getResponseHeaders().put("X-a", List.of("1", "2", "3"));
                ex.getResponseHeaders().add("X-b", "b");
            }
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    static class Text extends HttpClient.JsonCallback<String> {
        public void onFailure(Request request, Exception e) { got.set(e); }
        public void onSuccess(String s) { got.set(s); }
    }

    static class Obj extends HttpClient.JsonCallback<Map<String, Object>> {
        public void onFailure(Request request, Exception e) { got.set(e); }
        public void onSuccess(Map<String, Object> m) { got.set(m); }
    }

    static class Num extends HttpClient.JsonCallback<Integer> {
        public void onFailure(Request request, Exception e) { got.set(e); }
        public void onSuccess(Integer n) { got.set(n); }
    }

    private static Object get(String path, HttpClient.JsonCallback<?> callback) {
        got.set(null);
        HttpClient.getInstance().get("http://127.0.0.1:" + server.getAddress().getPort() + path, callback);
        assertTrue(path, Host.waitFor(() -> got.get() != null, 10000));
        return got.get();
    }

    @Test
    public void code2000SucceedsOtherCodesAndHttpErrorsFail() {
        assertEquals("{\"code\":2000,\"message\":\"ok\",\"result\":{\"id\":7}}", get("/ok", new Text()));
        // A typed callback gets the whole body read by gson.
        Map<?, ?> body = (Map<?, ?>) get("/ok", new Obj());
        // Gson reads untyped JSON numbers as Double, hence 2000.0 and 7.0.
        assertEquals(2000.0, body.get("code"));
        assertEquals(7.0, ((Map<?, ?>) body.get("result")).get("id"));

        assertEquals("server busy", ((Exception) get("/c5000", new Text())).getMessage());
        assertEquals("not signed in", ((Exception) get("/c4001", new Obj())).getMessage());
        // For an HTTP error the exception message is the status code.
        assertEquals("503", ((Exception) get("/http503", new Text())).getMessage());
        // Code 2000 whose body does not fit the callback's type fails with gson's error.
        assertTrue(get("/ok", new Num()) instanceof JsonParseException);
        // A body that is not the JSON envelope fails too.
        assertTrue(get("/page", new Text()) instanceof JSONException);
    }

    /** The other client, app.http.HttpRequest, reads every header line, a repeated name too. */
    @Test
    public void everyHeaderLineIsRead() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/cookies").openConnection();
        // The headers parsed here come from the connection opened above, not from the builder's
        // URL.
        Map<String, String> headers = new HttpRequest(new HttpRequest.Builder().setUrl("https://unused"), null).parseHeaders(conn);
        // The parsed names must match the connection's own header names exactly, none missing and
        // none added.
        assertEquals(conn.getHeaderFields().keySet(), headers.keySet());
        assertEquals("3", headers.get("X-a"));
        assertEquals("b", headers.get("X-b"));
    }
}
