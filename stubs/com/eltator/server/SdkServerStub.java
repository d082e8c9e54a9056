/*
 * Stand-in for the SDK's server (a game's server, not rebuilt here), on the JDK's HTTP server.
 * GET user/getToken/ checks the sign as TWVerify makes it and issues a user; any other path is
 * printed and answered {"state":1}.
 * Run on its own: java stubs/com/eltator/server/SdkServerStub.java <port> <appKey>
 */
package com.eltator.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkServerStub {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("SDK server stand-in on http://127.0.0.1:" + args[0] + "/");
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port, final String appKey) throws IOException {
        final AtomicInteger lastUserId = new AtomicInteger(1000);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                String reply = "{\"state\":1}";
                if (path.equals("/user/getToken/")) {
                    String extension = query.get("extension");
                    String sign = md5("appID=" + query.get("appID") + "channelID=" + query.get("channelID")
                            + "extension=" + extension + appKey);
                    if (!sign.equals(query.get("sign"))) {
                        reply = "{\"state\":0}";
                    } else {
                        int userId = lastUserId.incrementAndGet();
                        reply = "{\"state\":1,\"data\":{\"userID\":" + userId + ",\"sdkUserID\":\"" + userId
                                + "\",\"username\":" + quote(extension) + ",\"sdkUserName\":" + quote(extension)
                                + ",\"token\":\"" + UUID.randomUUID() + "\",\"extension\":" + quote(extension) + "}}";
                    }
                } else {
                    System.out.println(path + " " + query);
                }
                byte[] body = reply.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String md5(String text) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
