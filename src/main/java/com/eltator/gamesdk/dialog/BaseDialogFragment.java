/*
 * Subclasses give their layout as a resource name, not an R id. The id is looked up at run time in
 * the game's package through TwUtils, which reads TwBaseInfo.gContext, so TwAPI.init has to run
 * before any dialog is shown.
 */
package com.eltator.gamesdk.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltator.gamesdk.utils.TwUtils;

/**
 * Inflates the layout named by getLayoutId() and hands its root to initView.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Context mContext;

    public abstract String getLayoutId();

    public abstract void initView(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set before initView runs, so subclasses can already use it there.
        mContext = getActivity();
        View rootView = inflater.inflate(TwUtils.addRInfo("layout", getLayoutId()), container, false);
        initView(rootView);
        return rootView;
    }
}
