/*
 * Stand-in for the app's backend servers (app.example, api.airtravel.example and the other host names
 * the code writes), which cannot be had here. An HTTP server on port 80 of the address the hosts file
 * gives app.example (127.0.0.1 by default); it routes /mobile/index.php on the query's act and op, reads
 * GET query and POST form fields (urlencoded or multipart), answers JSON computed from the Store (or the
 * plain text a few calls read), and answers every other address (images) with the picture uploaded there
 * (table "upload": path, base64 data) or else a small placeholder picture.
 */
package cn.elmerel.boject.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class StandIn {

    /** One call of the app: its act/op fields and uploaded files; answers a JSONObject or plain text. */
    public interface Route {
        Object answer(Request r) throws Exception;
    }

    public static class Request {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        /** Puts the named fields of the call onto a row, and returns it. */
        public JSONObject copy(JSONObject to, String... names) throws Exception {
            for (String f : names) to.put(f, get(f));
            return to;
        }
    }

    private static StandIn running;
    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    /** Starts the stand-in once per JVM; later calls return the running one. */
    public static synchronized StandIn start() throws IOException {
        if (running != null) return running;
        StandIn s = new StandIn();
        Areas.register(s);
        // Each Robolectric sandbox loads its own copy of this class: an earlier copy's server gives up the port
        Object before = System.getProperties().get("standin.server");
        if (before instanceof HttpServer) ((HttpServer) before).stop(0);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("app.example"), 80), 50);
        s.server.createContext("/", s::handle);
        s.server.start();
        System.getProperties().put("standin.server", s.server);
        running = s;
        return s;
    }

    /** Registers a call; each act/op has one owner, so a second registration is a mistake. */
    public void on(String act, String op, Route route) {
        if (routes.put(act + "/" + op, route) != null) throw new IllegalStateException("registered twice: " + act + "/" + op);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request r = parse(ex);
            if (!ex.getRequestURI().getPath().endsWith("index.php") || r.get("act").isEmpty()) {
                JSONObject upload = store.find("upload", "path", ex.getRequestURI().getPath());
                body = upload == null ? Store.PLACEHOLDER_PNG : Base64.getDecoder().decode(upload.getString("data"));
                type = "image/png";
            } else {
                Route route = routes.get(r.get("act") + "/" + r.get("op"));
                Object reply = route == null
                        ? new JSONObject().put("code", 404).put("datas", new JSONObject().put("error", "no such call"))
                        : route.answer(r);
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = ("{\"code\":500,\"datas\":{\"error\":\"" + e + "\"}}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        form(ex.getRequestURI().getRawQuery(), r.fields);
        byte[] in = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/form-data")) {
            multipart(in, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (in.length > 0) {
            form(new String(in, StandardCharsets.UTF_8), r.fields);
        }
        return r;
    }

    private static void form(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] in, String boundary, Request r) {
        String all = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = attr(headers, "name");
            if (name == null) continue;
            if (attr(headers, "filename") != null) {
                r.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
