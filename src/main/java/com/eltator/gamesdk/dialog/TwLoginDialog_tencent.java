/*
 * Tencent-channel login dialog that chooses its first form from login records saved on the SD card
 * and hosts one form at a time in a LinearLayout container. The one-key and SMS-code images open a
 * TwLoginMobileBaseDialog and close this one. The QQ and WeChat images start TencentLoginControl
 * logins on the global context. The dialog closes itself when TWSDK reports a successful token
 * fetch, or when EventBus delivers a LoginEvent with code 1.
 */
package com.eltator.gamesdk.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.b.c.a.TencentLoginControl;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.login.TwLoginByAccountView_tencent;
import com.eltator.gamesdk.login.TwRegisterQuickView_tencent;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.LoginEvent;
import de.greenrobot.event.EventBus;

public class TwLoginDialog_tencent extends BaseDialogFragment implements View.OnClickListener {

    private LinearLayout mBaseChildView;
    private ImageView mOneKeyEnter;
    private ImageView mSendVerificationCode;
    private ImageView mBtnQQLogin;
    private ImageView mBtnWXLogin;
    private ImageView mQuickRegister;
    private TwLoginMobileBaseDialog mLoginMobileBaseDialog;
    private TextView eltator_tv_versioncode;
    private ImageView eltator_iv_title;

    @Override
    public String getLayoutId() {
        return "eltator_login_child_tencent";
    }

    @Override
    public void initView(View rootView) {
        EventBus.getDefault().register(this);
        eltator_tv_versioncode = rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_versioncode"));
        eltator_tv_versioncode.setText("v3.1.8");
        mBaseChildView = rootView.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_logincontrol"));

        mOneKeyEnter = rootView.findViewById(TwUtils.addRInfo("id", "eltator_img_onekeyenter"));
        mSendVerificationCode = rootView.findViewById(TwUtils.addRInfo("id", "eltator_img_verificationcode"));
        mBtnQQLogin = rootView.findViewById(TwUtils.addRInfo("id", "eltator_img_qqlogin"));
        mBtnWXLogin = rootView.findViewById(TwUtils.addRInfo("id", "eltator_img_wxlogin"));
        eltator_iv_title = rootView.findViewById(TwUtils.addRInfo("id", "eltator_iv_title"));
        // The title image is shown only for channel ids 1, 67 and 68 and is hidden for all others.
        if (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("67") || TwBaseInfo.gChannelId.equals("68")) {
            eltator_iv_title.setVisibility(View.VISIBLE);
        } else {
            eltator_iv_title.setVisibility(View.GONE);
        }

        mOneKeyEnter.setOnClickListener(this);
        mSendVerificationCode.setOnClickListener(this);
        mBtnQQLogin.setOnClickListener(this);
        mBtnWXLogin.setOnClickListener(this);

        showLoginView();

        // This callback is set on every initView. On success the dialog closes through
        // dismissAllowingStateLoss, which does not throw if the activity has already saved its
        // state. On failure the error is only logged and the dialog stays open.
        TWSDK.getInstance().setGetToketResultCallBack(new TWSDK.GetToketResultCallBack() {
            @Override
            public void getTokenResult(boolean isSuccess) {
                if (isSuccess) dismissAllowingStateLoss();
                else Log.e("eltator", "get token fail");
            }
        });

    }

    private void showLoginView() {
        Log.i("eltator", "login showview oncreat");
        // Saved records decide the first form: a non-null, non-empty list shows the account form,
        // and anything else shows the quick-register form.
        if (LoginInfoUtils.getLoginInfoFormSDCard() != null && LoginInfoUtils.getLoginInfoFormSDCard().size() > 0) {
            showAccountLoginView();
        } else {
            showRegisterQuickView();
        }
    }

    /**
     * Rounds dp times density to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5
     * + 0.5 = 28.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private LinearLayout.LayoutParams getChildViewParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {

        if (v == mOneKeyEnter) {
            // Type 1 matches mOneKeyEnter in TwLoginMobileBaseDialog and selects its one-key form,
            // and the fragment tag is the same number. This dialog closes once the new one has
            // been shown.
            mLoginMobileBaseDialog = new TwLoginMobileBaseDialog(1);
            mLoginMobileBaseDialog.show(getFragmentManager(), "1");
            dismissAllowingStateLoss();
        } else if (v == mSendVerificationCode) {
            // Type 2 matches mByPhoneNum there and selects the phone-number form.
            mLoginMobileBaseDialog = new TwLoginMobileBaseDialog(2);
            mLoginMobileBaseDialog.show(getFragmentManager(), "2");
            dismissAllowingStateLoss();
        } else if (v == mQuickRegister) {
            showRegisterQuickView();
        } else if (v == mBtnQQLogin) {
            Log.i("eltator", "qq login");
            // The global context is cast to Activity, so TwBaseInfo.gContext must hold an Activity
            // or this throws ClassCastException.
            TencentLoginControl.getInstance().doQQLogin((Activity) TwBaseInfo.gContext);
        } else if (v == mBtnWXLogin) {  //微信
            Log.i("eltator", "wx login");
            TencentLoginControl.getInstance().doWXLogin((Activity) TwBaseInfo.gContext);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only code 1 is handled here. Unlike the other two login dialogs, there is no code 2
     * fallback.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event.getCode() == 1) {
            dismiss();
        }
    }

    /**
     * Public, and each child form receives this dialog. Every switch clears the container first,
     * so only one form is ever shown.
     */
    public void showAccountLoginView() {
        mBaseChildView.removeAllViews();
        TwLoginByAccountView_tencent twLoginByAccountView_tencent = new TwLoginByAccountView_tencent(mContext, TwLoginDialog_tencent.this);
        mBaseChildView.addView(twLoginByAccountView_tencent, getChildViewParams());
    }

    public void showRegisterQuickView() {
        mBaseChildView.removeAllViews();
        TwRegisterQuickView_tencent twRegisterQuickView_tencent = new TwRegisterQuickView_tencent(mContext, TwLoginDialog_tencent.this);
        mBaseChildView.addView(twRegisterQuickView_tencent, getChildViewParams());
    }
}
