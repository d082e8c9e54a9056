/*
 * Login dialog that shows one login form at a time inside a LinearLayout container, starting with
 * the account form. Each tap on the phone, account or register label clears the container and adds
 * a newly built form, so a form's input does not survive a switch. The dialog subscribes to
 * EventBus in initView and unsubscribes on destroy or dismiss. A LoginEvent with code 1 closes it,
 * and code 2 shows a SIM/SMS-permission toast and falls back to the phone-number form.
 */
package com.eltator.gamesdk.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.gamesdk.login.TwLoginByAccountView_qudao;
import com.eltator.gamesdk.login.TwLoginByPhoneNunView_qudao;
import com.eltator.gamesdk.login.TwLoginByPhoneOneKeyEnterView_qudao;
import com.eltator.gamesdk.login.TwRegisterQuickView_qudao;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.LoginEvent;
import de.greenrobot.event.EventBus;

public class TwLoginDialog_qudao extends BaseDialogFragment implements View.OnClickListener {
    private LinearLayout mBaseChildView;
    private TextView mPhoneLogin;
    /**
     * The two label texts double as state: setPhoneLoginType compares the label against them to
     * decide which phone form to show next.
     */
    private final String MSGLOGIN = "短信登录";
    private final String CODELOGIN = "手机登录";
    private TextView mAccountLogin;
    private TextView mQuickRegister;
    private TextView eltator_tv_versioncode;
    private ImageView eltator_iv_title;

    @Override
    public String getLayoutId() {
        return "eltator_login_child_qudao";
    }

    @Override
    public void initView(View rootView) {
        // Registered before any view is looked up, so onEventMainThread can fire from here until
        // dismiss or onDestroy unregisters.
        EventBus.getDefault().register(this);
        eltator_tv_versioncode = rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_versioncode"));
        // Fixed text. The same 3.1.8 is sent as the sdkversion parameter in TWVerify, so both must
        // be changed together.
        eltator_tv_versioncode.setText("v3.1.8");
        mBaseChildView = rootView.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_logincontrol"));
        mPhoneLogin = rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_phonelogin"));
        mAccountLogin = rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_alreadyaccount"));
        mQuickRegister = rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_registeraccount"));
        mPhoneLogin.setOnClickListener(this);
        mAccountLogin.setOnClickListener(this);
        mQuickRegister.setOnClickListener(this);
        // The account form is the first one shown, and showing it sets the phone label to
        // CODELOGIN.
        showAccountLoginView();
    }

    private void setPhoneLoginType() {
        LinearLayout.LayoutParams layoutChildViewParams = getChildViewParams();
        FrameLayout frameLayout = null;
        // The label names the other phone mode. While it reads MSGLOGIN, a tap opens the one-key
        // view and flips the label. While it reads CODELOGIN, a tap opens the phone-number view
        // and flips it back.
        if (mPhoneLogin.getText().toString().equals(MSGLOGIN)) {
            mPhoneLogin.setText(CODELOGIN);
            frameLayout = new TwLoginByPhoneOneKeyEnterView_qudao(mContext);
        } else if (mPhoneLogin.getText().toString().equals(CODELOGIN)) {
            mPhoneLogin.setText(MSGLOGIN);
            frameLayout = new TwLoginByPhoneNunView_qudao(mContext);
        }
        mBaseChildView.addView(frameLayout, layoutChildViewParams);
    }

    private void showAccountLoginView() {
        LinearLayout.LayoutParams layoutChildViewParams = getChildViewParams();
        // Resetting the label to CODELOGIN means the next phone tap opens the phone-number form
        // rather than the one-key form.
        mPhoneLogin.setText(CODELOGIN);
        TwLoginByAccountView_qudao twLoginByAccountView = new TwLoginByAccountView_qudao(mContext);
        mBaseChildView.addView(twLoginByAccountView, layoutChildViewParams);
    }

    private void showPhoneLoginView() {
        LinearLayout.LayoutParams layoutChildViewParams = getChildViewParams();
        mPhoneLogin.setText(CODELOGIN);
        TwLoginByPhoneNunView_qudao twLoginByPhoneView = new TwLoginByPhoneNunView_qudao(mContext);
        mBaseChildView.addView(twLoginByPhoneView, layoutChildViewParams);
    }

    private void showRegisterQuickView() {
        LinearLayout.LayoutParams layoutChildViewParams = getChildViewParams();
        TwRegisterQuickView_qudao twRegisterQuickView_qudao = new TwRegisterQuickView_qudao(mContext);
        mBaseChildView.addView(twRegisterQuickView_qudao, layoutChildViewParams);
    }

    /**
     * Converts dp to pixels by the screen density and rounds to the nearest pixel by adding 0.5
     * before truncating. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A new params object is made for each child: full container width, with height fitted to the
     * form.
     */
    private LinearLayout.LayoutParams getChildViewParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onClick(View v) {

        // Clearing first leaves exactly one form in the container after each tap on one of the
        // three labels.
        mBaseChildView.removeAllViews();
        if (v == mPhoneLogin) {
            setPhoneLoginType();
        } else if (v == mAccountLogin) {
            showAccountLoginView();
        } else if (v == mQuickRegister) {
            showRegisterQuickView();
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
     * EventBus calls this on the main thread for each LoginEvent posted while the dialog is
     * registered. Code 1 closes the dialog, code 2 replaces whatever form is shown with the
     * phone-number form, and other codes are ignored.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event.getCode() == 1) {
            dismiss();
        } else if (event.getCode() == 2) {
            ToastUtils.toastShow(mContext, "请确认SIM卡能正常使用并且短信权限已经打开");
            mBaseChildView.removeAllViews();
            mBaseChildView.addView(new TwLoginByPhoneNunView_qudao(mContext), getChildViewParams());
        }
    }
}
