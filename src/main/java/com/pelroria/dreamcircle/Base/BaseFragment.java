/*
 * Gives each tab the same start-up order as BaseActivity and lends it the host screen's progress
 * dialog.
 */
package com.pelroria.dreamcircle.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Every tab: inflates its layout into mContextView, then runs setupView and setupData.
 */
public abstract class BaseFragment extends Fragment {

    protected View mContextView;

    public abstract int getLayoutId();

    public abstract void setupView();

    public abstract void setupData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        mContextView = inflater.inflate(getLayoutId(), container, false);
        setupView();
        setupData();
        return mContextView;
    }

    public void showProgress() {
        // Does nothing when the host is not a BaseActivity or the fragment is detached, because
        // getActivity then returns null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }
}
