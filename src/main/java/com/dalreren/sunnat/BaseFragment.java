/*
 * Base for fragments whose subclasses supply a layout id and two setup hooks. onCreateView
 * inflates that layout, binds ButterKnife views to it, then calls initData before initViews, so
 * the views are bound when both hooks run. onDestroyView releases the bindings and the root view.
 * The open helpers start an activity from the host, with optional extras.
 */
package com.dalreren.sunnat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private Unbinder unbinder;

    protected  abstract int getLayoutResId();
    protected  abstract void initViews(Bundle savedInstanceState);
    protected  abstract void initData(Bundle savedInstanceState);


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not keep the destroyed view hierarchy;
        // onCreateView binds again if the view is recreated.
        unbinder.unbind();
        unbinder = null;
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initData(savedInstanceState);
        initViews(savedInstanceState);
        return rootView;
    }


    protected void openActivity(Class<?> toClass) {
        openActivityWithBundle(toClass, null);
    }

    protected void openActivityWithBundle(Class<?> toClass, Bundle bundle) {
        Intent i = new Intent(getActivity(), toClass);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivity(i);
    }

}
