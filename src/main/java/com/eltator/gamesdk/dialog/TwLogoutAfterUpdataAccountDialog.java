/*
 * Countdown dialog that tells the user the login screen is coming back, counts down from 3, then
 * logs out through TwAPI and closes itself. A java.util.Timer ticks once a second on its own
 * thread, so the label updates and the logout are posted to the label's UI thread. onDestroy
 * cancels the timer to stop further ticks.
 */
package com.eltator.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.dialog.callback.LogOutListern;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TwLogoutAfterUpdataAccountDialog extends BaseDialogFragment {
    private TextView eltator_tv_back_login;
    private Timer timer = new Timer();
    /**
     * Seconds left. The timer thread writes it, and each tick reads it to build the label.
     */
    private int cnt = 3;

    @SuppressLint("ValidFragment")
    public TwLogoutAfterUpdataAccountDialog(LogOutListern logOutListern) {
    }

    public TwLogoutAfterUpdataAccountDialog() {

    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_logout_afterupdataaccount";
    }

    @Override
    public void initView(View rootView) {

        eltator_tv_back_login = rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_back_login"));
        eltator_tv_back_login.setText("即将回到登录界面" + "(" + cnt + "s)");
        // 每秒更新倒计时，结束后登出并关闭对话框
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The value is read before the decrement and copied, because the posted Runnable
                // runs later on the UI thread while the timer keeps changing cnt.
                final int shown = cnt--;
                eltator_tv_back_login.post(new Runnable() {
                    @Override
                    public void run() {
                        eltator_tv_back_login.setText("即将回到登录界面" + "(" + shown + "s)");
                    }
                });
                // Trace: the ticks at 0, 1, 2 and 3 s show 3, 2, 1 and 0. The fourth tick leaves
                // cnt at -1, so the logout comes about three seconds after the dialog opens.
                if (cnt < 0) {
                    cnt = 3;
                    // Cancelling inside the task stops further ticks. The logout and the dismissal
                    // are posted so that they run on the UI thread.
                    timer.cancel();
                    eltator_tv_back_login.post(new Runnable() {
                        @Override
                        public void run() {
                            TwAPI.getInstance().logout((Activity) TwBaseInfo.gContext);
                            dismissAllowingStateLoss();
                        }
                    });

                }
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override

    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (dm.widthPixels > dm.heightPixels) {
                // Both branches size by the longer screen side, 45% of it for the width and 35%
                // for the height. For example, 1920x1080 in either orientation gives 864x672.
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.45), (int) (dm.widthPixels * 0.35));
            } else {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.45), (int) (dm.heightPixels * 0.35));
            }
        }
    }
}
