/*
 * Base fragment that inflates its layout once and keeps the root view, so initViews runs a single
 * time per instance. Subclasses supply the layout id, the view setup and a way to close their
 * progress dialog.
 */
package com.dorritix.android.rcp.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

abstract public class BDDBaseFragment extends Fragment {

    abstract @LayoutRes
    int getLayoutId();

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the stored view without running initViews again.
        if (getRootView() == null) {
            // Inflated with no parent, so the root's layout parameters are not resolved against
            // the container.
            rootView = inflater.inflate(getLayoutId(), null);
            initViews();
        }
        return rootView;
    }

    protected View getRootView() {
        return rootView;
    }

    abstract void initViews();

    abstract void dismissProgress();
}
