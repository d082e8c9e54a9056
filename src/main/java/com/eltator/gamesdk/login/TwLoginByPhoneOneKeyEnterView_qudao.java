package com.eltator.gamesdk.login;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One-key login: shows its name; the form is not part of this SDK yet.
 */
public class TwLoginByPhoneOneKeyEnterView_qudao extends FrameLayout {

    public TwLoginByPhoneOneKeyEnterView_qudao(Context context) {
        super(context);
        TextView name = new TextView(context);
        name.setText("一键登录");
        addView(name);
    }
}
