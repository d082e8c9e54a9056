/*
 * Adds a clickable "快速注册" line after the superclass's name label. The line asks the owning Tencent
 * dialog to switch to quick register, and as the second child it sits at index 1.
 */
package com.eltator.gamesdk.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.dialog.TwLoginDialog_tencent;

/**
 * Account login in the Tencent dialog, with a line that switches to quick register.
 */
public class TwLoginByAccountView_tencent extends TwLoginByAccountView_qudao {

    public TwLoginByAccountView_tencent(Context context, final TwLoginDialog_tencent dialog) {
        super(context);
        TextView toRegister = new TextView(context);
        toRegister.setText("快速注册");
        toRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showRegisterQuickView();
            }
        });
        // Gravity.END puts the line at the far end of the top row, opposite the name label at the
        // start.
        addView(toRegister, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }
}
