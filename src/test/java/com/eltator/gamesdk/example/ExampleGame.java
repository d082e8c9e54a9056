/*
 * Runs a minimal game Activity under Robolectric. Its onCreate initialises the SDK with an app id,
 * key and channel, then asks for login. The test builds the activity and idles the main looper so
 * the login dialog is committed. It then finds the dialog by the "login" tag and prints its class
 * and the class of the view it opened on.
 */
package com.eltator.gamesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.utils.TwUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, not part of the test run: a game's Activity that starts the SDK, run under Robolectric.
 * mvn -q test -Dtest=ExampleGame [-Dchannel=67]
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /** The game's part. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The channel comes from the channel system property, defaulting to "5", so
            // -Dchannel=67 picks another login dialog.
            TwAPI.getInstance().init(this, 1001, "game-app-key", System.getProperty("channel", "5"));
            TwAPI.getInstance().login(this);
        }
    }

    @Test
    public void run() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Without idling, the dialog's fragment transaction is still pending and the tag lookup
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = game.getFragmentManager().findFragmentByTag("login");
        LinearLayout content = dialog.getView()
                .findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_logincontrol"));
        // The first child of the login-control container is the view the dialog opened on for this
        // channel.
        System.out.println("Opened " + dialog.getClass().getSimpleName() + ", showing "
                + content.getChildAt(0).getClass().getSimpleName());
    }
}
