/*
 * Takes the owning phone-login dialog in its constructor and otherwise shows just its superclass's
 * label.
 */
package com.eltator.gamesdk.login;

import android.content.Context;

import com.eltator.gamesdk.dialog.TwLoginMobileBaseDialog;

/**
 * The phone-login dialog's form of TwLoginByPhoneNunView_qudao.
 */
public class TwLoginByPhoneNunView_tencent extends TwLoginByPhoneNunView_qudao {

    public TwLoginByPhoneNunView_tencent(Context context, TwLoginMobileBaseDialog dialog) {
        super(context);
    }
}
