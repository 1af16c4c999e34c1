package com.example.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on a loopback port.
 * POST /api/CODE takes the app's JSON request and answers the JSON envelope its models parse
 * ({success, message/em, statusCode/ec, data}); GET /files/NAME serves the files it holds (audio,
 * images, pages, the update package). All state is in memory ({@link Store}).
 */
public class BackendServer {

    /**
     * One request code's logic: the request body in, the answer's envelope out
     */
    public interface Handler {
        JSONObject handle(JSONObject request, Store store);
    }

    /**
     * The state every handler works on
     */
    public final Store store;

    private final Map<String, Handler> handlers = new HashMap<>();

    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        StartCodes.register(this);
        ApplyCodes.register(this);
        IdentityCodes.register(this);
        MineCodes.register(this);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String code = exchange.getRequestURI().getPath().substring("/api/".length());
                String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
                Handler handler = handlers.get(code);
                JSONObject answer;
                if (handler == null) {
                    answer = Store.fail("unknown request code " + code);
                } else {
                    JSONObject request = body.trim().startsWith("{") ? JSON.parseObject(body) : form(body);
                    synchronized (store) {
                        answer = handler.handle(request, store);
                    }
                }
                store.log(code + " " + abbreviate(body) + " -> " + abbreviate(answer.toJSONString()));
                send(exchange, 200, "application/json; charset=utf-8",
                        answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/files/".length());
                Store.StoredFile file = store.file(name);
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType, file.bytes);
                }
            }
        });
        server.start();
    }

    /**
     * Starts a server on the given loopback port (0: any free one).
     */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /**
     * Registers the logic of one request code.
     */
    public void on(String code, Handler handler) {
        handlers.put(code, handler);
    }

    /**
     * The address the app's Urls setting must hold, e.g. http://127.0.0.1:PORT/
     */
    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The fields of a form body (a=1&b=2), as some of the app's models post them.
     */
    private static JSONObject form(String body) throws IOException {
        JSONObject fields = new JSONObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String abbreviate(String text) {
        return text.length() > 300 ? text.substring(0, 300) + "..." : text;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Runs the server on its own: java ... BackendServer [port]
     */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
        System.out.println("backend stand-in at " + server.baseUrl());
    }
}
