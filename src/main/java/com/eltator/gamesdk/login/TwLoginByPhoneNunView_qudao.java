package com.eltator.gamesdk.login;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Phone-number login: shows its name; the form is not part of this SDK yet.
 */
public class TwLoginByPhoneNunView_qudao extends FrameLayout {

    public TwLoginByPhoneNunView_qudao(Context context) {
        super(context);
        TextView name = new TextView(context);
        name.setText("手机号登录");
        addView(name);
    }
}
