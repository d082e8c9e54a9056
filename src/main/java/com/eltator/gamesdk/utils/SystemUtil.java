/*
 * Reads facts about the device: brand, model and Android release from Build, and the type of the
 * active network from ConnectivityManager.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return the ConnectivityManager type of the active network, -1 when there is none
     */
    public static int getNetwordType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and -1 then stands for "no
        // network".
        return info == null ? -1 : info.getType();
    }
}
