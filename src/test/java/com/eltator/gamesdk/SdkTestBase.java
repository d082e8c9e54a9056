/*
 * Gives each test a fresh Robolectric Activity with the SDK initialised on it (app id 7 and the
 * chosen channel and key), pointed at one SdkServerStub server that all tests share. Helpers run
 * the main looper, open the login dialog and find views by resource name.
 */
package com.eltator.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.server.SdkServerStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Starts a game Activity and the SDK on it as a game does, against the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static final String APP_KEY = "test-app-key";
    private static HttpServer server;
    private ActivityController<Activity> controller;
    protected Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started only while the static field is empty, so it is started once and
        // then reused; port 0 lets the system pick the port.
        if (server == null) {
            server = SdkServerStub.start(0, APP_KEY);
        }
    }

    @After
    public void destroyActivity() {
        controller.destroy();
    }

    protected void init(String channelId, String appKey) {
        // Only one game Activity lives at a time, so after a second init, dialogs that are found
        // belong to the new activity.
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        TwAPI.getInstance().init(activity, 7, appKey, channelId);
        // Set after every init, so an address that a test's own server left in the static field
        // points back at the shared server.
        TwBaseInfo.gServerUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    protected Fragment login(String channelId, String appKey) {
        init(channelId, appKey);
        TwAPI.getInstance().login(activity);
        // Showing the dialog is committed on the main looper, so the "login" tag cannot be found
        // until the looper has run.
        idle();
        return dialog("login");
    }

    protected Fragment dialog(String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each 10 ms wait, for 1000 rounds at most; on timeout the
        // loop simply ends, so callers assert the condition again afterwards.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    protected static View find(Fragment dialog, String idName) {
        return dialog.getView().findViewById(TwUtils.addRInfo("id", idName));
    }

    /** Asserts that the dialog's content area holds just one view, of this class. */
    protected static View assertShows(Fragment dialog, Class<?> viewClass) {
        LinearLayout content = (LinearLayout) find(dialog, "eltator_linearlayout_logincontrol");
        assertEquals(1, content.getChildCount());
        // Classes are compared with equals, so a subclass does not match: a
        // TwLoginByAccountView_tencent fails a check for TwLoginByAccountView_qudao.
        assertEquals(viewClass, content.getChildAt(0).getClass());
        return content.getChildAt(0);
    }
}
