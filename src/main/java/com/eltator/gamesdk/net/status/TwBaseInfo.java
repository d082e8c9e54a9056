package com.eltator.gamesdk.net.status;

import android.content.Context;

/**
 * The game's settings, filled by TwAPI.init.
 */
public class TwBaseInfo {
    /** The game's Activity. */
    public static Context gContext;
    public static int gAppId;
    public static String gAppKey;
    public static String gChannelId;
    /** The Tencent channel's id. */
    public static final String gTencentMtype = "67";
    /** The SDK server's base address, ending in a slash. */
    public static String gServerUrl = "https://api.sdk.gamesdk.example/";
}
