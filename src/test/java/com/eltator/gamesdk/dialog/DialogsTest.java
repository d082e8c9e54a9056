/*
 * Tests of the SDK's login and logout dialogs, run against a test activity. They check which login
 * view each channel's dialog opens on, how its buttons, tabs and posted LoginEvents move between
 * views or close it, and whether a token request saves login info. They also check the size of the
 * mobile dialog and the logout countdown and its thread. Dialogs are looked up in the activity's
 * fragment manager by tag ("login", "logout", "1", "2", "3"), and log lines are read under the tag
 * "eltator". After each click, post or show, the test idles before asserting.
 */
package com.eltator.gamesdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.SdkTestBase;
import com.eltator.gamesdk.login.TwLoginByAccountView_qudao;
import com.eltator.gamesdk.login.TwLoginByAccountView_tencent;
import com.eltator.gamesdk.login.TwLoginByPhoneNunView_qudao;
import com.eltator.gamesdk.login.TwLoginByPhoneNunView_tencent;
import com.eltator.gamesdk.login.TwLoginByPhoneOneKeyEnterView_qudao;
import com.eltator.gamesdk.login.TwLoginByPhoneOneKeyEnterView_tencent;
import com.eltator.gamesdk.login.TwRegisterQuickView_qudao;
import com.eltator.gamesdk.login.TwRegisterQuickView_tencent;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.mobile.eventbus.LoginEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public class DialogsTest extends SdkTestBase {

    /**
     * Fragment transactions from show() are applied later, so idling here makes the dialog's views
     * exist before a test looks them up.
     */
    private void show(BaseDialogFragment dialog, String tag) {
        dialog.show(activity.getFragmentManager(), tag);
        idle();
    }

    /**
     * Matching is by prefix, so a message that carries extra text after the expected start still
     * counts; returns false when no entry under the tag matches.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("eltator")) {
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void qudaoOpensOnAccountLoginAndSwitchesTabs() {
        // Channel "5" gives the qudao dialog, which opens on account login and shows the version
        // label.
        Fragment dialog = login("5", APP_KEY);
        assertEquals("v3.1.8", ((TextView) find(dialog, "eltator_tv_versioncode")).getText().toString());
        assertShows(dialog, TwLoginByAccountView_qudao.class);

        // One text view toggles between the two phone views and relabels itself on each click, so
        // the order of the clicks decides the expected view and label.
        TextView phone = (TextView) find(dialog, "eltator_tv_phonelogin");
        phone.performClick();
        assertShows(dialog, TwLoginByPhoneNunView_qudao.class);
        assertEquals("短信登录", phone.getText().toString());
        phone.performClick();
        assertShows(dialog, TwLoginByPhoneOneKeyEnterView_qudao.class);
        assertEquals("手机登录", phone.getText().toString());

        find(dialog, "eltator_tv_registeraccount").performClick();
        assertShows(dialog, TwRegisterQuickView_qudao.class);
        find(dialog, "eltator_tv_alreadyaccount").performClick();
        assertShows(dialog, TwLoginByAccountView_qudao.class);
    }

    @Test
    public void qudaoFallsBackToPhoneNumberOnEvent2AndClosesOnEvent1() {
        Fragment dialog = login("5", APP_KEY);
        // Event 2 raises the SIM/SMS toast and switches to the phone-number view; the dialog stays
        // open.
        EventBus.getDefault().post(new LoginEvent(2));
        assertEquals("请确认SIM卡能正常使用并且短信权限已经打开", ShadowToast.getTextOfLatestToast());
        assertShows(dialog, TwLoginByPhoneNunView_qudao.class);

        EventBus.getDefault().post(new LoginEvent(1));
        // Closing goes through a fragment transaction, so the lookup only returns null after
        // idling.
        idle();
        assertNull(dialog("login"));
    }

    @Test
    public void tencentOpensOnQuickRegisterUntilATokenIsSaved() throws Exception {
        Fragment dialog = login(TwBaseInfo.gTencentMtype, APP_KEY);
        // The child at index 1 of each view acts as the switch to the other view, so these clicks
        // depend on the layout's child order.
        View register = assertShows(dialog, TwRegisterQuickView_tencent.class);
        ((ViewGroup) register).getChildAt(1).performClick();
        View account = assertShows(dialog, TwLoginByAccountView_tencent.class);
        ((ViewGroup) account).getChildAt(1).performClick();
        assertShows(dialog, TwRegisterQuickView_tencent.class);

        // The token request completes asynchronously; the loop polls until the login dialog is
        // gone, after which exactly "player1" is the saved login info.
        TWSDK.getInstance().getToken("player1");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog("login") == null;
            }
        });
        assertNull(dialog("login"));
        assertEquals(Arrays.asList("player1"), LoginInfoUtils.getLoginInfoFormSDCard());

        // Once a login is saved, a fresh tencent dialog opens on account login instead of quick
        // register.
        assertShows(login(TwBaseInfo.gTencentMtype, APP_KEY), TwLoginByAccountView_tencent.class);
    }

    @Test
    public void tencentStaysOpenAndSavesNothingWhenTheTokenFails() throws Exception {
        // With "wrong-key" the request fails, so the wait is on the failure log line rather than
        // on the dialog closing.
        login(TwBaseInfo.gTencentMtype, "wrong-key");
        TWSDK.getInstance().getToken("player1");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logged("get token fail");
            }
        });
        assertTrue(logged("get token fail"));
        assertNotNull(dialog("login"));
        // A failed request leaves the stored info null, not an empty list.
        assertNull(LoginInfoUtils.getLoginInfoFormSDCard());
    }

    @Test
    public void tencentShowsItsTitleOnlyForChannels1And67And68() {
        // Each pass re-runs init with a new channel; "5" is the one case expected to hide the
        // title, and the channel is the assertion message so a failure names it.
        for (String channel : new String[] {"1", "67", "68", "5"}) {
            init(channel, APP_KEY);
            show(new TwLoginDialog_tencent(), "login");
            int expected = channel.equals("5") ? View.GONE : View.VISIBLE;
            assertEquals(channel, expected, find(dialog("login"), "eltator_iv_title").getVisibility());
        }
    }

    @Test
    public void tencentButtonsOpenPhoneLoginOrReachQQAndWeChat() {
        // Each button closes the login dialog, so login is called again before the next button;
        // one-key opens a dialog tagged "1" and the verification code one opens a dialog tagged
        // "2".
        find(login(TwBaseInfo.gTencentMtype, APP_KEY), "eltator_img_onekeyenter").performClick();
        idle();
        assertNull(dialog("login"));
        assertShows(dialog("1"), TwLoginByPhoneOneKeyEnterView_tencent.class);

        find(login(TwBaseInfo.gTencentMtype, APP_KEY), "eltator_img_verificationcode").performClick();
        idle();
        assertNull(dialog("login"));
        assertShows(dialog("2"), TwLoginByPhoneNunView_tencent.class);

        Fragment dialog = login(TwBaseInfo.gTencentMtype, APP_KEY);
        find(dialog, "eltator_img_qqlogin").performClick();
        // The log line ends with the activity's toString, which is why logged matches by prefix.
        assertTrue(logged("QQ sign-in requested by " + activity));
        find(dialog, "eltator_img_wxlogin").performClick();
        assertTrue(logged("WeChat sign-in requested by " + activity));
    }

    @Test
    public void mobileDialogOfAnotherTypeIsEmptyAndASquareOfTheShortSide() {
        init("5", APP_KEY);
        // Type 3 adds no login view, so the control container stays empty.
        TwLoginMobileBaseDialog dialog = new TwLoginMobileBaseDialog(3);
        show(dialog, "3");
        assertEquals(0, ((LinearLayout) find(dialog, "eltator_linearlayout_logincontrol")).getChildCount());

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 480x800 display gives min 480, times 0.8 is 384, and the cast truncates any
        // fraction.
        int side = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.8);
        WindowManager.LayoutParams size = dialog.getDialog().getWindow().getAttributes();
        assertEquals(side, size.width);
        assertEquals(side, size.height);
    }

    @Test
    public void logoutDialogCountsDownThenLogsOutAndCloses() throws Exception {
        init("5", APP_KEY);
        TwLogoutAfterUpdataAccountDialog dialog = new TwLogoutAfterUpdataAccountDialog();
        show(dialog, "logout");
        assertEquals("即将回到登录界面(3s)", ((TextView) find(dialog, "eltator_tv_back_login")).getText().toString());

        // When the countdown ends, the qudao login dialog (channel "5") replaces the logout
        // dialog.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog("login") != null;
            }
        });
        assertTrue(dialog("login") instanceof TwLoginDialog_qudao);
        assertNull(dialog("logout"));
    }

    @Test
    public void logoutDialogClosedEarlyStopsItsTimer() throws Exception {
        init("5", APP_KEY);
        // A snapshot taken before showing the dialog lets the set difference isolate the threads
        // the dialog starts.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        TwLogoutAfterUpdataAccountDialog dialog = new TwLogoutAfterUpdataAccountDialog();
        show(dialog, "logout");
        Set<Thread> timers = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        assertTrue(timers.size() > 0);

        // Closed well before the countdown's 3 s, the timer has to end at once, not at the countdown's end.
        dialog.dismiss();
        idle();
        for (Thread timer : timers) {
            // Each join waits at most 1000 ms, so a timer that is still running fails the
            // assertion instead of hanging the test.
            timer.join(1000);
            assertFalse(timer.getName(), timer.isAlive());
        }
    }
}
