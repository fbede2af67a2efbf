// A replacement for the app's backend servers (api.appservice.example, api.vpnservice.example, vlist.example
// and ip-api.com), for local runs and tests. HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80, JDK classes only.
// Each answer is computed from the request and the data files in stubs/backend/data; sign-in tokens,
// feedback, user profiles, connect logs and page hits are kept in memory while it runs.
// Run: java stubs/backend/Backend.java <dir holding server.p12 (password changeit)> <data dir>
// (stubs/backend/start.sh does this and makes the certificate, trust store and hosts file.)

import com.sun.net.httpserver.*;

import java.io.InputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

public class Backend {
    static final char[] PW = "changeit".toCharArray();
    static Path data;
    static String cert;                                                 // own certificate, handed out as the servers' CA
    static final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> signed-in unique id
    static final Map<String, Integer> hits = new ConcurrentHashMap<>();  // served file path -> times served
    static final List<Object> feedback = new Vector<>(), profiles = new Vector<>(), connectLogs = new Vector<>();

    public static void main(String[] args) throws Exception {
        data = Path.of(args[1]);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args[0], "server.p12"))) {
            ks.load(in, PW);
        }
        cert = Base64.getEncoder().encodeToString(ks.getCertificate("backend").getEncoded());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PW);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 50);
        for (HttpServer s : List.of(https, http)) {
            s.createContext("/", Backend::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("backend: listening on 127.0.0.1:443 (https) and 127.0.0.1:80 (http)");
    }

    static void handle(HttpExchange ex) {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            URI u = ex.getRequestURI();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String base = (ex instanceof HttpsExchange ? "https://" : "http://") + host;
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            Map<String, Object> req = body.startsWith("{") ? map(Json.parse(body)) : new HashMap<>();
            Object r = route(ex, u.getPath(), req, query(u.getRawQuery()));
            Path www = data.resolve("www"), f = www.resolve(u.getPath().substring(1)).normalize();
            if (r != null) {
                out = Json.write(absolute(r, base)).getBytes(StandardCharsets.UTF_8);
            } else if (f.startsWith(www) && Files.isRegularFile(f)) {
                out = Files.readAllBytes(f);
                type = f.toString().endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
                hits.merge(u.getPath(), 1, Integer::sum);
            } else {
                status = 404;
                out = Json.write(env(404, "no such path: " + u.getPath(), null)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = Json.write(env(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI() + " -> " + status);
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            System.out.println("backend: reply failed: " + e);
        }
    }

    /** The JSON answer for an API path, or null when the path is not an API path (then a file may be served). */
    static Object route(HttpExchange ex, String p, Map<String, Object> req, Map<String, String> q) throws Exception {
        Headers h = ex.getRequestHeaders();
        if (p.startsWith("/v1/")) {                                     // ad API: the app is named by appId (else pkgName)
            String key = req.containsKey("appId") ? "appId" : "pkgName";
            Map<String, Object> app = null;
            for (Object o : list(read("apps.json").get("apps"))) {
                if (map(o).get(key).equals(req.get(key))) app = map(o);
            }
            if (app == null) return env(4004, "unknown app: " + req.get(key), null);
            switch (p) {
                case "/v1/sdk/appPosition":
                    Map<String, Object> pos = new LinkedHashMap<>();
                    map(app.get("positions")).forEach((id, v) -> {
                        List<Object> all = new ArrayList<>(), gg = new ArrayList<>(), fb = new ArrayList<>();
                        for (Object o : list(map(v).get("position"))) {
                            Map<String, Object> e = new LinkedHashMap<>(map(o));
                            e.put("positionId", id);
                            all.add(e);
                            if ("google".equals(e.get("adv"))) gg.add(e);
                            if ("FB".equals(e.get("adv"))) fb.add(e);
                        }
                        pos.put(id, obj("cfg", map(v).get("cfg"), "position", all, "gg", gg, "fb", fb));
                    });
                    return env(2000, "ok", obj("adv", app.get("adv"), "enabled", app.get("enabled"), "interval", app.get("interval"), "pos", pos));
                case "/v1/app/mobile/conf":
                    return env(2000, "ok", app.get("config"));
                case "/v1/sdk/gameAd":
                    List<Object> ads = new ArrayList<>();
                    for (Object o : list(app.get("gameAds"))) {
                        Map<String, Object> g = new LinkedHashMap<>(map(o));
                        g.put("showNum", hits.getOrDefault(g.get("imgPath"), 0));   // times its image was fetched
                        g.put("clickNum", hits.getOrDefault(g.get("imgUrl"), 0));   // times its page was opened
                        ads.add(g);
                    }
                    return env(2000, "ok", ads);
            }
            return null;
        }
        if (p.startsWith("/json")) {                                    // ip-api.com: /json/ (caller) or /json/{ip}
            String ip = p.length() > 6 ? p.substring(6) : ex.getRemoteAddress().getAddress().getHostAddress();
            InetAddress a = null;
            try {
                // Only literal IPv4 or IPv6 addresses are looked up, so a domain name gets
                // "invalid query", unlike ip-api.com, which also accepts domain names.
                if (ip.matches("[0-9.]+|[0-9a-fA-F:]*:[0-9a-fA-F:]*")) a = InetAddress.getByName(ip);
            } catch (UnknownHostException e) {
            }
            if (a == null) return obj("status", "fail", "message", "invalid query", "query", ip);
            if (a.isLoopbackAddress() || a.isSiteLocalAddress() || a.isLinkLocalAddress() || a.isAnyLocalAddress())
                return obj("status", "fail", "message", "private range", "query", ip);
            // Every public address gets the same location from ipinfo.json, chosen only by the
            // lang parameter with English as the fallback, unlike ip-api.com, which looks up the
            // address itself.
            Map<String, Object> geo = read("ipinfo.json");
            Map<String, Object> r = obj("status", "success");
            r.putAll(map(geo.getOrDefault(q.getOrDefault("lang", "en"), geo.get("en"))));
            r.put("query", ip);
            return r;
        }
        if (!p.startsWith("/app/api/v1/")) return null;                 // api.vpnservice.example and vlist.example
        String c = p.substring("/app/api/v1".length()), token = h.getFirst("H002");
        String user = token == null ? null : tokens.get(token), device = h.getFirst("H003");
        List<Object> servers = list(read("servers.json").get("servers"));
        if (c.equals("/c01/c0001")) {
            Map<String, Object> s = read("settings.json");
            s.remove("_about");
            return env(2000, "ok", s);
        }
        if (c.equals("/c02/c0001")) {
            if (!(req.get("a01") instanceof String)) return env(4000, "missing a01 (unique id)", null);
            String t = UUID.randomUUID().toString().replace("-", "");
            tokens.put(t, (String) req.get("a01"));
            return env(2000, "signed in", obj("token", t));
        }
        if (c.matches("/c02/c000[235]") && user == null) return env(4001, "not signed in (H002 carries no valid token)", null);
        if (c.equals("/c02/c0002")) {
            profiles.add(obj("user", user, "device", device, "profile", req));
            return env(2000, "profile kept", obj("count", profiles.size()));
        }
        if (c.equals("/c02/c0003")) {
            // The app ignores this answer and keeps sending its token, so the token stays valid.
            return env(2000, "token updated", obj("token", token));
        }
        if (c.equals("/c02/c0005")) {
            tokens.remove(token);
            return env(2000, "signed out", obj());
        }
        if (c.equals("/c05/c0001")) {
            if (!(req.get("a02") instanceof String)) return env(4000, "missing a02 (content)", null);
            feedback.add(obj("user", user, "device", device, "feedback", req));
            return env(2000, "feedback kept", obj("count", feedback.size()));
        }
        if (c.startsWith("/c03/c0002")) {
            if (!q.getOrDefault("serverId", "").matches("-?\\d+")) return env(4000, "missing serverId", null);
            connectLogs.add(obj("user", user, "device", device, "log", q));
            return env(2000, "log kept", obj("count", connectLogs.size()));
        }
        if (c.equals("/c03/c0001")) {
            List<Object> list = new ArrayList<>();
            for (Object o : servers) {
                Map<String, Object> s = map(o);
                list.add(obj("b01", s.get("id"), "b02", s.get("country"), "b03", s.get("city"), "b04", s.get("icon"),
                        "b05", s.get("speed"), "delay", String.valueOf(s.get("speed")), "ipAddr", s.get("ipAddr"),
                        "region", s.get("region"), "ratio", s.get("ratio"), "serverName", s.get("serverName"),
                        "status", s.get("status"), "countryCode", s.get("countryCode"), "type", s.get("type")));
            }
            return env(2000, "ok", list);
        }
        if (c.startsWith("/c03/c0001/")) {
            String id = c.substring("/c03/c0001/".length());
            for (Object o : servers) {
                Map<String, Object> s = map(o);
                if (String.valueOf(s.get("id")).equals(id))
                    return env(2000, "ok", obj("b01", s.get("id"), "b02", s.get("country"), "b03", s.get("gateway"),
                            "b04", s.get("user"), "b05", s.get("password"), "b06", cert));
            }
            return env(4004, "no server with id " + id, null);
        }
        return null;
    }

    static Map<String, Object> env(int code, String message, Object result) {
        return obj("code", code, "message", message, "result", result);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Data paths (strings starting with "/") become URLs on the host that was asked. */
    static Object absolute(Object v, String base) {
        if (v instanceof String && ((String) v).startsWith("/")) return base + v;
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : list(v)) l.add(absolute(o, base));
            return l;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            map(v).forEach((k, o) -> m.put(k, absolute(o, base)));
            return m;
        }
        return v;
    }

    static Map<String, Object> read(String name) throws Exception {
        return map(Json.parse(Files.readString(data.resolve(name))));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return (List<Object>) o;
    }

    /** Minimal JSON: objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            if (j.i != s.length()) throw new IllegalArgumentException("JSON: text after the value at " + j.i);
            return v;
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        char next(String allowed) {
            ws();
            char c = s.charAt(i++);
            if (allowed.indexOf(c) < 0) throw new IllegalArgumentException("JSON: '" + c + "' at " + (i - 1));
            return c;
        }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    ws();
                    String k = string();
                    next(":");
                    m.put(k, value());
                } while (next(",}") == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do l.add(value()); while (next(",]") == ',');
                return l;
            }
            if (c == '"') return string();
            for (Object w : new Object[]{true, false, null}) {
                if (s.startsWith(String.valueOf(w), i)) {
                    i += String.valueOf(w).length();
                    return w;
                }
            }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("JSON: unexpected '" + c + "' at " + st);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
        }

        String string() {
            next("\"");
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                c = s.charAt(i++);
                if (c == 'u') {
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    int k = "bfnrt".indexOf(c);
                    b.append(k >= 0 ? "\b\f\n\r\t".charAt(k) : c);
                }
            }
            return b.toString();
        }

        static String write(Object v) {
            if (v instanceof Map) {
                StringJoiner j = new StringJoiner(",", "{", "}");
                map(v).forEach((k, x) -> j.add(quote(k) + ":" + write(x)));
                return j.toString();
            }
            if (v instanceof List) {
                StringJoiner j = new StringJoiner(",", "[", "]");
                for (Object x : list(v)) j.add(write(x));
                return j.toString();
            }
            return v instanceof String ? quote((String) v) : String.valueOf(v);
        }

        static String quote(String s) {
            StringBuilder b = new StringBuilder("\"");
            for (char c : s.toCharArray()) {
                b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return b.append('"').toString();
        }
    }
}
