/*
 * Dialog that hosts a single phone login form, chosen once by the type passed to the constructor.
 * Type 1 shows the one-key form, type 2 the phone-number form, and any other value leaves the
 * container empty. It listens on EventBus from initView until destroy or dismiss: code 1 closes
 * it, while code 2 shows a SIM/SMS-permission toast and swaps in the phone-number form. On start
 * the window is sized to a square.
 */
package com.eltator.gamesdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.eltator.gamesdk.login.TwLoginByPhoneNunView_tencent;
import com.eltator.gamesdk.login.TwLoginByPhoneOneKeyEnterView_tencent;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.LoginEvent;
import de.greenrobot.event.EventBus;

public class TwLoginMobileBaseDialog extends BaseDialogFragment implements View.OnClickListener {
    private LinearLayout mBaseChildView;
    private int mLoginType;
    /**
     * Type codes compared against mLoginType. TwLoginDialog_tencent passes these same numbers, 1
     * and 2.
     */
    private int mOneKeyEnter = 1;
    private int mByPhoneNum = 2;

    public TwLoginMobileBaseDialog(int loginType) {
        this.mLoginType = loginType;
    }

    @Override
    public String getLayoutId() {
        return "eltator_login_mobile";
    }

    @Override
    public void initView(View rootView) {
        EventBus.getDefault().register(this);
        mBaseChildView = rootView.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_logincontrol"));
        if (mLoginType == mOneKeyEnter) {
            showOneKeyEnter();
        } else if (mLoginType == mByPhoneNum) {
            showSendVerificationCode();
        }
    }

    private LinearLayout.LayoutParams getChildViewParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * This dialog registers no click listeners itself, so nothing reaches here from its own views.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 以屏幕短边的 0.8 倍作为对话框的宽和高
        if (getDialog() != null && getDialog().getWindow() != null) {
            // For example, a 1920x1080 landscape screen gives an 864x864 window, the same as
            // 1080x1920 in portrait.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.8), (int) (dm.heightPixels * 0.8));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.widthPixels * 0.8));
            }
        }
        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LoginEvent event) {
        if (event.getCode() == 1) {
            dismiss();
        } else if (event.getCode() == 2) {
            ToastUtils.toastShow(mContext, "请确认SIM卡能正常使用并且短信权限已经打开");
            mBaseChildView.removeAllViews();
            // The replacement form receives this dialog, just as the first form did.
            mBaseChildView.addView(new TwLoginByPhoneNunView_tencent(mContext, TwLoginMobileBaseDialog.this), getChildViewParams());
        }
    }

    private void showOneKeyEnter() {
        TwLoginByPhoneOneKeyEnterView_tencent twLoginByPhoneOneKeyEnterView = new TwLoginByPhoneOneKeyEnterView_tencent(mContext, TwLoginMobileBaseDialog.this);
        mBaseChildView.addView(twLoginByPhoneOneKeyEnterView, getChildViewParams());
    }

    private void showSendVerificationCode() {
        TwLoginByPhoneNunView_tencent twLoginByPhoneNunView = new TwLoginByPhoneNunView_tencent(mContext, TwLoginMobileBaseDialog.this);
        mBaseChildView.addView(twLoginByPhoneNunView, getChildViewParams());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
