/*
 * Reports a tag and some info, together with the game's app and channel ids, to the server's
 * user/upInfo/ path. The request runs on a new thread, so the caller never waits on the network.
 */
package com.eltator.gamesdk.net.service;

import android.util.Log;

import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import java.util.HashMap;
import java.util.Map;

public class SystemService {
    private static final SystemService INSTANCE = new SystemService();

    public static SystemService getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the tag and info to the SDK server on a thread of its own; a failure is only logged.
     */
    public void upInfoToServer(String tag, String info) {
        // The map is filled on the caller's thread, so it carries the ids as they are at call
        // time; the server address is read only once the thread runs.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("appID", "" + TwBaseInfo.gAppId);
        params.put("channelID", TwBaseInfo.gChannelId);
        params.put("tag", tag);
        params.put("info", info);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TWHttpUtils.httpGet(TwBaseInfo.gServerUrl + "user/upInfo/", params) == null) {
                    Log.e("eltator", "upInfoToServer failed");
                }
            }
        }).start();
    }
}
