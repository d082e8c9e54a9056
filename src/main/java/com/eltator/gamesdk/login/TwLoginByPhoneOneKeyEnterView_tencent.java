/*
 * Takes the owning phone-login dialog in its constructor and otherwise shows just its superclass's
 * one-key label.
 */
package com.eltator.gamesdk.login;

import android.content.Context;

import com.eltator.gamesdk.dialog.TwLoginMobileBaseDialog;

/**
 * The phone-login dialog's form of TwLoginByPhoneOneKeyEnterView_qudao.
 */
public class TwLoginByPhoneOneKeyEnterView_tencent extends TwLoginByPhoneOneKeyEnterView_qudao {

    public TwLoginByPhoneOneKeyEnterView_tencent(Context context, TwLoginMobileBaseDialog dialog) {
        super(context);
    }
}
