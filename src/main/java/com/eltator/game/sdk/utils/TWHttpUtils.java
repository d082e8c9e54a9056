/*
 * Builds a GET query from a parameter map and fetches the reply through URL.openStream. It returns
 * the body as UTF-8 text, and turns any failure into a logged error and a null result, so callers
 * only need to test for null.
 */
package com.eltator.game.sdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class TWHttpUtils {

    /**
     * Sends a GET with the params URL-encoded in the query.
     *
     * @return the reply body, or null when the request fails
     */
    public static String httpGet(String url, Map<String, Object> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // The first pair opens the query with "?" and later pairs are joined by "&", in
                // whatever order the map iterates; for example {a=1, b=2} can become "?a=1&b=2".
                query.append(query.length() == 0 ? "?" : "&");
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            InputStream in = new URL(url + query).openStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            // Only the base address goes into the log, not the query built from the params.
            Log.e("eltator", "http get failed: " + url, e);
            return null;
        }
    }
}
