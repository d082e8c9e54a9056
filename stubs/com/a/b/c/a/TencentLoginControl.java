/*
 * Stand-in for the Tencent QQ and WeChat sign-in, a sign-in service that is not part of this SDK:
 * it logs each request with its Activity and signs nobody in.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.util.Log;

public class TencentLoginControl {
    private static final TencentLoginControl INSTANCE = new TencentLoginControl();

    public static TencentLoginControl getInstance() {
        return INSTANCE;
    }

    public void doQQLogin(Activity activity) {
        Log.i("eltator", "QQ sign-in requested by " + activity + "; stand-in: nobody is signed in");
    }

    public void doWXLogin(Activity activity) {
        Log.i("eltator", "WeChat sign-in requested by " + activity + "; stand-in: nobody is signed in");
    }
}
