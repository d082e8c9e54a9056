package com.eltator.gamesdk;

import android.app.Activity;

import com.eltator.gamesdk.dialog.BaseDialogFragment;
import com.eltator.gamesdk.dialog.TwLoginDialog_qudao;
import com.eltator.gamesdk.dialog.TwLoginDialog_tencent;
import com.eltator.gamesdk.net.status.TwBaseInfo;

/**
 * The SDK's start: the game calls init once, then login.
 */
public class TwAPI {
    private static final TwAPI INSTANCE = new TwAPI();

    public static TwAPI getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, int appId, String appKey, String channelId) {
        TwBaseInfo.gContext = activity;
        TwBaseInfo.gAppId = appId;
        TwBaseInfo.gAppKey = appKey;
        TwBaseInfo.gChannelId = channelId;
    }

    /**
     * Shows the login dialog of the channel.
     */
    public void login(Activity activity) {
        BaseDialogFragment loginDialog = TwBaseInfo.gChannelId.equals(TwBaseInfo.gTencentMtype)
                ? new TwLoginDialog_tencent() : new TwLoginDialog_qudao();
        loginDialog.show(activity.getFragmentManager(), "login");
    }

    /**
     * Takes the player back to the login screen.
     */
    public void logout(Activity activity) {
        login(activity);
    }
}
