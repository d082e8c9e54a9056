/*
 * Checks that login opens the configured channel's dialog under the "login" tag, and that logout
 * opens that channel's dialog again once the first one has closed.
 */
package com.eltator.gamesdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;

import com.eltator.gamesdk.dialog.TwLoginDialog_qudao;
import com.eltator.gamesdk.dialog.TwLoginDialog_tencent;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import org.junit.Test;

public class TwAPITest extends SdkTestBase {

    @Test
    public void loginOpensTheChannelsDialogAndLogoutBringsItBack() {
        assertTrue(login(TwBaseInfo.gTencentMtype, APP_KEY) instanceof TwLoginDialog_tencent);
        // This second login runs init again, which replaces the activity, so the dialog returned
        // is the new activity's channel-"5" dialog.
        DialogFragment dialog = (DialogFragment) login("5", APP_KEY);
        assertTrue(dialog instanceof TwLoginDialog_qudao);

        dialog.dismiss();
        idle();
        assertNull(dialog("login"));
        TwAPI.getInstance().logout(activity);
        idle();
        assertTrue(dialog("login") instanceof TwLoginDialog_qudao);
    }
}
