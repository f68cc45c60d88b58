package com.samsung.android.visionintelligence.lens.data;

/**
 * Where the lens providers' web services are reached. Normally each request goes to the address
 * the provider code builds. When the system property "vision.lens.server" names a server (for
 * example "http://127.0.0.1:8089"), every provider request goes there instead, with the original
 * host kept as the first path segment: https://api.example.com/v1/x?q=1 becomes
 * http://127.0.0.1:8089/api.example.com/v1/x?q=1.
 */
public final class LensServer {
    public static final String PROPERTY = "vision.lens.server";

    private LensServer() {
    }

    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        String rest = url.substring(scheme + 3);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + "/" + rest;
    }
}
