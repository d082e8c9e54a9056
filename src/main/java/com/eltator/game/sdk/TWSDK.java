package com.eltator.game.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.eltator.game.sdk.verify.TWVerify;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;

public class TWSDK {
    /** The version code of this SDK, 3.1.8. */
    private static final int SDK_VERSION_CODE = 318;
    private static final TWSDK INSTANCE = new TWSDK();
    private GetToketResultCallBack mGetToketResultCallBack;

    public interface GetToketResultCallBack {
        void getTokenResult(boolean isSuccess);
    }

    public static TWSDK getInstance() {
        return INSTANCE;
    }

    public int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    public void setGetToketResultCallBack(GetToketResultCallBack callBack) {
        mGetToketResultCallBack = callBack;
    }

    /**
     * Called by a channel's login with its result: fetches the token off the main thread, then on
     * the main thread saves the login record of a logged-in user and reports whether it is one.
     */
    public void getToken(final String extension) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TwUser user = TWVerify.auth((Activity) TwBaseInfo.gContext, extension);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (user.isLogined()) {
                            LoginInfoUtils.saveLoginInfo(user.getUsername());
                        }
                        if (mGetToketResultCallBack != null) {
                            mGetToketResultCallBack.getTokenResult(user.isLogined());
                        }
                    }
                });
            }
        }).start();
    }
}
