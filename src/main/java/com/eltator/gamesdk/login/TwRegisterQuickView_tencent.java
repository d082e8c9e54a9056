/*
 * Adds a clickable "账号登录" line after the superclass's name label. The line asks the owning Tencent
 * dialog to switch back to account login, and as the second child it sits at index 1.
 */
package com.eltator.gamesdk.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.dialog.TwLoginDialog_tencent;

/**
 * Quick register in the Tencent dialog, with a line that switches to account login.
 */
public class TwRegisterQuickView_tencent extends TwRegisterQuickView_qudao {

    public TwRegisterQuickView_tencent(Context context, final TwLoginDialog_tencent dialog) {
        super(context);
        TextView toAccount = new TextView(context);
        toAccount.setText("账号登录");
        toAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showAccountLoginView();
            }
        });
        // Gravity.END puts the line at the far end of the top row, opposite the name label at the
        // start.
        addView(toAccount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }
}
