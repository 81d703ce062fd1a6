/*
 * Gives every screen the same creation order: inflate the layout from getLayoutId, bind the
 * annotated views, run setupViews, then run setupListeners. Listener code can therefore rely on
 * views that the first hook prepared. The binding is released in onDestroy.
 */
package com.dalreren.sunnat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets getLayoutId(), binds the views, and then calls setupViews before setupListeners.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * BaseActivity never assigns this field; subclasses such as MainActivity set it in setupViews.
     */
    protected Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutId();
    protected abstract void setupViews(Bundle savedState);
    protected abstract void setupListeners(Bundle savedState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding happens before the setup hooks so the bound fields are set when they run.
        unbinder = ButterKnife.bind(this);
        setupViews(savedInstanceState);
        setupListeners(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view references held by the binding, so the views of a destroyed activity are
        // not kept alive.
        unbinder.unbind();
        unbinder = null;
    }

    protected void openActivity(Class<?> toClass) {
        openActivity(toClass, null);
    }

    /**
     * A null bundle starts the activity without extras.
     */
    protected void openActivity(Class<?> toClass, Bundle bundle) {
        Intent i = new Intent(this, toClass);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivity(i);
    }
}
