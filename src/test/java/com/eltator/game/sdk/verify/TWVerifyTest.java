/*
 * Checks TWVerify.auth against the SdkServerStub server from SdkTestBase and against small servers
 * of the test's own. A right key gives a logged-in user; a wrong sign, an unreachable server or an
 * incomplete reply gives a user without a token; and the app key and the token never appear in the
 * "eltator" log.
 */
package com.eltator.game.sdk.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltator.gamesdk.SdkTestBase;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

public class TWVerifyTest extends SdkTestBase {
    /**
     * Query string of the latest request the test's own server received; the server's handler
     * thread writes it.
     */
    private String lastQuery;

    /** Points the SDK at a server of the test's own that answers every request with this reply. */
    private void serve(final String reply) throws IOException {
        // Port 0 lets the system choose a free loopback port, and the backlog of 0 asks for the
        // default.
        HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastQuery = exchange.getRequestURI().getQuery();
                byte[] body = reply.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        own.start();
        TwBaseInfo.gServerUrl = "http://127.0.0.1:" + own.getAddress().getPort() + "/";
    }

    /**
     * Joins every message logged under "eltator", one per line, so a test can check that a secret
     * appears in none of them.
     */
    private static String loggedText() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("eltator")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void rightKeyGivesTheUserTheServerIssued() {
        init("5", APP_KEY);
        TwUser user = TWVerify.auth(activity, "player1");
        assertTrue(user.isLogined());
        // The server's id must be positive and also come back as text in sdkUserID; the name
        // fields and the extension all echo the argument passed to auth.
        assertTrue(user.getUserID() > 0);
        assertEquals("" + user.getUserID(), user.getSdkUserID());
        assertEquals("player1", user.getUsername());
        assertEquals("player1", user.getSdkUserName());
        assertEquals("player1", user.getExtension());
        assertFalse(loggedText().contains(APP_KEY));
        assertFalse(loggedText().contains(user.getToken()));
    }

    @Test
    public void wrongSignAndNoServerGiveTheEmptyUser() throws IOException {
        init("5", "wrong-key");
        assertNull(TWVerify.auth(activity, "player1").getToken());

        // Binding port 0 and closing it at once leaves a port where nothing listens, so the
        // connection is refused; auth must still return a user instead of throwing.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        TwBaseInfo.gServerUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        assertNull(TWVerify.auth(activity, "player1").getToken());
    }

    @Test
    public void missingFieldFailsExceptOnTheTencentChannel() throws IOException {
        init("5", APP_KEY);
        serve("{\"state\":1,\"data\":{\"userID\":3,\"sdkUserID\":\"3\",\"username\":\"u\",\"sdkUserName\":\"u\",\"token\":\"t\"}}");
        // The reply has no extension field. On channel "5" that fails the login, while on the
        // Tencent channel the same reply is accepted with the extension read as "".
        assertNull(TWVerify.auth(activity, "u").getToken());

        TwBaseInfo.gChannelId = TwBaseInfo.gTencentMtype;
        TwUser user = TWVerify.auth(activity, "u");
        assertEquals("t", user.getToken());
        assertEquals(3, user.getUserID());
        assertEquals("", user.getExtension());
    }

    @Test
    public void authWithTypeSignsAndSendsTheTypeAsChannel() throws IOException {
        init("5", APP_KEY);
        serve("{\"state\":0}");
        assertFalse(TWVerify.auth(activity, "ext", "9").isLogined());
        // With three-argument auth, type "9" is sent as channelID even though init set channel
        // "5", and the sign is computed over it.
        assertTrue(lastQuery, lastQuery.contains("channelID=9"));
        // md5 of "appID=7channelID=9extension=ext" followed by the app key
        assertTrue(lastQuery, lastQuery.contains("sign=fed79da09b6d156490ca8d71ef93745a"));
        assertFalse(loggedText().contains(APP_KEY));
    }
}
