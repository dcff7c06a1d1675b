package me.ltype.lightniwa.util;

import java.util.HashMap;
import java.util.Map;

public class HttpHeaders {
    private static final Map headers = new HashMap();

    static {
        headers.put("User-Agent", "LightNiwa");
        headers.put("Accept", "application/json");
    }

    /**
     * The headers every request to the book server sends.
     */
    public static Map getHeaders() {
        return headers;
    }
}
