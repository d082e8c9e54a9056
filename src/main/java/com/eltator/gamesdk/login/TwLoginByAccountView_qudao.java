package com.eltator.gamesdk.login;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Account login: shows its name; the form is not part of this SDK yet.
 */
public class TwLoginByAccountView_qudao extends FrameLayout {

    public TwLoginByAccountView_qudao(Context context) {
        super(context);
        TextView name = new TextView(context);
        name.setText("账号登录");
        addView(name);
    }
}
