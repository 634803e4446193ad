/*
 * Connects DriverAuthenticationActivity to its layout using ButterKnife. It fills the required web
 * view field, and unbind clears it once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.cymelio.passenger.R;

public class DriverAuthenticationActivity_ViewBinding implements Unbinder {
    private DriverAuthenticationActivity target;

    @UiThread
    public DriverAuthenticationActivity_ViewBinding(DriverAuthenticationActivity target) {
        // Searches from the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriverAuthenticationActivity_ViewBinding(DriverAuthenticationActivity target, View source) {
        this.target = target;

        // Binding fails if the layout has no wv view of type BridgeWebView.
        target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mProgressWebView'", BridgeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverAuthenticationActivity target = this.target;
        // A second unbind call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressWebView = null;
    }
}
