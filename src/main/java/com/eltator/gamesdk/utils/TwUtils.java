package com.eltator.gamesdk.utils;

import com.eltator.gamesdk.net.status.TwBaseInfo;

public class TwUtils {

    /**
     * @return the id of the resource of this type and name in the game's package, 0 when none
     */
    public static int addRInfo(String type, String name) {
        return TwBaseInfo.gContext.getResources().getIdentifier(name, type, TwBaseInfo.gContext.getPackageName());
    }
}
