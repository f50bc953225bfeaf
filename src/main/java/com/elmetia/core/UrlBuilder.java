package com.elmetia.core;

import com.lanvotec.util.KTLog;

/**
 * Server urls. The base url is the system property elmetia.server.url (e.g.
 * http://127.0.0.1:8680/ for the stand-in server on this machine); while it is not set, every
 * request fails as a network error.
 */
public class UrlBuilder {

    public static final String BASE_URL_PROPERTY = "elmetia.server.url";

    /**
     * The base url followed by path, e.g. "leaderboard/users/list".
     */
    public static String build(String path) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.length() == 0) {
            KTLog.w("KTUrlBuilder", BASE_URL_PROPERTY + " is not set; " + path + " cannot be reached");
            return path;
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + path;
    }
}
