package com.eltator.gamesdk.login;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Quick register: shows its name; the form is not part of this SDK yet.
 */
public class TwRegisterQuickView_qudao extends FrameLayout {

    public TwRegisterQuickView_qudao(Context context) {
        super(context);
        TextView name = new TextView(context);
        name.setText("快速注册");
        addView(name);
    }
}
