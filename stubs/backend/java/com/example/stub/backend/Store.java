/*
 * Keeps a backend's whole state in memory, so records, files, codes, seeds and the id counter all
 * start over on each run. ok and fail wrap an answer in one success or failure envelope. newId
 * uses a single counter for every prefix, so newId("U") and then newId("O") give "U1000" and then
 * "O1001". A code from sendSms can pass checkSms once only, because a match removes it. A second
 * sendSms for the same purpose and phone replaces the earlier code.
 */
package com.example.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's in-memory state: records kept as JSON objects by id, the files it serves,
 * its seed data (seed-*.json beside it) and its log, where the SMS codes it "sends" are written.
 */
public class Store {

    /**
     * A file served under /files/NAME
     */
    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String baseUrl;

    /**
     * Users by user id; each has at least "userId" and "phone"
     */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();

    /**
     * Orders by order id; each has at least "orderId" and "userId"
     */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();

    /**
     * Other record tables by name (e.g. "cards", "bills"), each by id
     */
    private final Map<String, Map<String, JSONObject>> tables = new HashMap<>();

    /**
     * SMS codes by purpose and phone ("login:138...")
     */
    public final Map<String, String> smsCodes = new HashMap<>();

    private final Map<String, StoredFile> files = new HashMap<>();

    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, JSONObject> seeds = new HashMap<>();

    private int nextId = 1000;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("success", true);
        answer.put("statusCode", "200");
        answer.put("ec", "0000");
        answer.put("message", "成功");
        answer.put("em", "成功");
        answer.put("data", data);
        return answer;
    }

    public static JSONObject fail(String message) {
        JSONObject answer = new JSONObject();
        answer.put("success", false);
        answer.put("statusCode", "500");
        answer.put("ec", "9999");
        answer.put("message", message);
        answer.put("em", message);
        return answer;
    }

    public synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    public Map<String, JSONObject> table(String name) {
        Map<String, JSONObject> table = tables.get(name);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(name, table);
        }
        return table;
    }

    /**
     * The user of a request's "userId", or null
     */
    public JSONObject user(JSONObject request) {
        return users.get(request.getString("userId"));
    }

    /**
     * The order of a request's "orderId", or null
     */
    public JSONObject order(JSONObject request) {
        return orders.get(request.getString("orderId"));
    }

    /**
     * Makes a six-digit code for (purpose, phone) and "sends" it by writing it to the log.
     */
    public String sendSms(String purpose, String phone) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(purpose + ":" + phone, code);
        log("SMS to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /**
     * True once when the code matches the last one sent for (purpose, phone).
     */
    public boolean checkSms(String purpose, String phone, String code) {
        String sent = smsCodes.get(purpose + ":" + phone);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(purpose + ":" + phone);
            return true;
        }
        return false;
    }

    /**
     * Keeps a file and answers the URL it is served at.
     */
    public String putFile(String name, String contentType, byte[] bytes) {
        files.put(name, new StoredFile(contentType, bytes));
        return baseUrl + "files/" + name;
    }

    public StoredFile file(String name) {
        return files.get(name);
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /**
     * A seed file beside this class (seed-NAME.json), read once
     */
    public synchronized JSONObject seed(String name) {
        JSONObject seed = seeds.get(name);
        if (seed == null) {
            try (InputStream in = Store.class.getResourceAsStream("/seed-" + name + ".json")) {
                seed = JSON.parseObject(new String(BackendServer.read(in), StandardCharsets.UTF_8));
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("missing seed-" + name + ".json", e);
            }
            seeds.put(name, seed);
        }
        return seed;
    }
}
