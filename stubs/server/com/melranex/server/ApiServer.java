/*
 * Replacement of the app's backend, which can't be had: a small HTTP server on a free loopback
 * port for the tests and the start (README). The app POSTs JSON to <url>/api/<path> and reads
 * {code, message, data}; it GETs pictures (/img/...) and H5 pages (/h5/...) from the same base.
 * Each area registers its endpoints in its own class (CommonApi, HomeApi, ...); every reply is
 * computed from seed.json, what clients wrote during the run (Store) and the request.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** An endpoint under /api: returns the reply's data, or throws a Refusal. */
    public interface Api {
        Object answer(Call call);
    }

    /** A GET resource (H5 page, picture): returns its bytes, or null for none. */
    public interface Page {
        byte[] render(Call call);
    }

    /** A reply with a code other than "0"; the app reads 402 as "log in again", 412 as "logged in elsewhere". */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its JSON body (POST) or query (GET), the member its token belongs to, the store. */
    public static class Call {
        public final String path;
        public final JSONObject body;
        public final Map<String, String> query = new HashMap<>();
        public final String token;
        public final JSONObject member;
        public final Store store;
        /** The reply's message; an endpoint may put its own (e.g. why a list is empty). */
        public String message = "成功";

        Call(Store store, String path, JSONObject body, String rawQuery, String token) {
            this.store = store;
            this.path = path;
            this.body = body;
            this.token = token;
            this.member = store.member(token);
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
        }

        /** A body field, or else a query parameter; null when neither is there. */
        public String arg(String key) {
            String v = body.getString(key);
            return v != null ? v : query.get(key);
        }

        public int intArg(String key, int absent) {
            String v = arg(key);
            return v == null || v.isEmpty() ? absent : Integer.parseInt(v.trim());
        }

        /** {total, listKey: the page that pageNo/pageSize ask for}; all rows when no pageSize is sent. */
        public JSONObject page(String listKey, List<JSONObject> rows) {
            int size = intArg("pageSize", rows.size());
            int from = Math.min(rows.size(), Math.max(0, (intArg("pageNo", 1) - 1) * size));
            JSONObject out = new JSONObject(true);
            out.put("total", rows.size());
            out.put(listKey, new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
            return out;
        }
    }

    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Boolean> needLogin = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, HttpHandler> contexts = new HashMap<>();
    final Store store;
    private String base;

    public ApiServer() {
        store = new Store(new File(System.getProperty("basedir", "."), "stubs/server/seed.json"));
        // every area's endpoints, one line per area
        CommonApi.register(this);
        HomeApi.register(this);
        FoundApi.register(this);
        ServiceApi.register(this);
        AuthApi.register(this);
        MyApi.register(this);
        FloatApi.register(this);
        PayApi.register(this);
        CashierApi.register(this);
        BddApi.register(this);
        DetailApi.register(this);
        EcontractApi.register(this);
    }

    /** Registers a handler that reads whole requests below path itself (a partner's own protocol). */
    public void context(String path, HttpHandler handler) {
        contexts.put(path, handler);
    }

    /** Registers an endpoint at /api + path; a needLogin one answers 402/412 without a live token. */
    public void api(String path, boolean login, Api api) {
        apis.put(path, api);
        needLogin.put(path, login);
    }

    /** Registers a GET resource at path; a path ending in "/" takes everything below it. */
    public void page(String path, String contentType, Page page) {
        pages.put(path, page);
        types.put(path, contentType);
    }

    /** Starts on 127.0.0.1 at a free port and returns the base url (the app's "url" setting). */
    public String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        contexts.forEach(server::createContext);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json;charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            JSONObject body = in.length == 0 ? new JSONObject() : JSON.parseObject(new String(in, StandardCharsets.UTF_8));
            synchronized (store) {
                Call call = new Call(store, path, body == null ? new JSONObject() : body,
                        ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("access_token"));
                String api = path.startsWith("/api/") ? path.substring(4) : null;
                String page = pages.containsKey(path) ? path : path.substring(0, path.lastIndexOf('/') + 1);
                if ("POST".equals(ex.getRequestMethod()) && apis.containsKey(api)) {
                    out = reply(api, call).getBytes(StandardCharsets.UTF_8);
                } else if ("GET".equals(ex.getRequestMethod()) && pages.containsKey(page)) {
                    type = types.get(page);
                    out = pages.get(page).render(call);
                } else {
                    out = null;
                }
                if (out == null) {
                    System.err.println("ApiServer: nothing at " + ex.getRequestMethod() + " " + path);
                    status = 404;
                    out = new byte[0];
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, type, out);
    }

    /** Writes the reply: its status, its content type and its bytes. */
    static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The envelope {code, message, data}; server paths in the data become absolute urls. */
    private String reply(String api, Call call) {
        JSONObject envelope = new JSONObject(true);
        try {
            if (needLogin.get(api) && call.member == null) {
                throw store.knowsToken(call.token) ? new Refusal(412, "该账号已在其他设备登录")
                        : new Refusal(402, "登录已失效，请重新登录");
            }
            Object data = apis.get(api).answer(call);
            envelope.put("code", "0");
            envelope.put("message", call.message);
            envelope.put("data", data);
        } catch (Refusal r) {
            envelope.put("code", String.valueOf(r.code));
            envelope.put("message", r.getMessage());
        }
        return absolute(JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** Seed and replies name server resources by path ("/h5/...", "/img/...", "/download/..."); the app needs urls. */
    String absolute(String text) {
        return text.replace("\"/h5/", "\"" + base + "/h5/").replace("\"/img/", "\"" + base + "/img/")
                .replace("\"/download/", "\"" + base + "/download/");
    }

    /** An H5 page: a title and paragraphs. */
    static byte[] html(String title, String... paragraphs) {
        return htmlText(title, paragraphs).getBytes(StandardCharsets.UTF_8);
    }

    /** The text of an H5 page, for a reply that carries the page in a field. */
    static String htmlText(String title, String... paragraphs) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (String p : paragraphs) {
            sb.append("<p>").append(p).append("</p>");
        }
        return sb.append("</body></html>").toString();
    }
}
