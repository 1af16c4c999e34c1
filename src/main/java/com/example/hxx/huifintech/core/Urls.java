/*
 * Builds the map from request code to backend address that the models post to. The host is read
 * from a system property on every call, so each call returns a fresh map that reflects the current
 * setting.
 */
package com.example.hxx.huifintech.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend's addresses by request code. The server address is a setting: the system property
 * "huifintech.backend" (default http://localhost:8480/), so it points at this machine.
 */
public class Urls {

    /**
     * Name of the setting that holds the backend address
     */
    public static final String BACKEND = "huifintech.backend";

    /**
     * Every request code the app sends
     */
    private static final String[] CODES = {
            "10000", "10001", "10002", "10003", "10004", "10005", "10006", "10007", "10008", "10009",
            "10010", "10011", "10012", "10013", "10014", "10015", "10016", "10017", "10018", "10020",
            "10021", "10022", "10023", "10024", "10025", "10026", "10027", "10028", "10029", "10030",
            "10031", "10032", "10033", "10034", "10035", "10036", "10037", "10038", "10041", "10042",
            "10043", "10044", "10045", "10046", "10047", "10048", "10049", "10051", "10052", "10053",
            "10054", "10055", "10056", "10057", "10058", "10059", "10060", "10061", "10062", "10063",
            "10064",
    };

    public static Map<String, String> getUrlByCode() {
        // Only "api/" is appended, so the host must end with a slash. With such a host, code 10023
        // maps to that host followed by api/10023.
        String host = System.getProperty(BACKEND, "http://localhost:8480/");
        Map<String, String> urls = new HashMap<>();
        // Codes missing from CODES, such as 10019, get no entry, and map.get returns null for
        // them.
        for (String code : CODES) {
            urls.put(code, host + "api/" + code);
        }
        return urls;
    }
}
