/*
 * Connects a ServiceViewController to its layout. It assigns the web view, the two arrow icons and
 * the bottom bar to the controller's fields, then forwards clicks from the refresh, forward, back
 * and home containers to its onClick. The four fields are required and throw at construction if
 * missing. The four click containers are optional and skipped when absent, matching @Optional on
 * the handler. unbind() is valid once.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.cymelio.passenger.R;

public class ServiceViewController_ViewBinding implements Unbinder {

  /**
   * unbind() clears this, and any later call then throws.
   */
  private ServiceViewController target;

  private View llRefreshView;
  private View llForwardView;
  private View llBackView;
  private View llHomePageView;

  @UiThread
  public ServiceViewController_ViewBinding(final ServiceViewController target, View source) {
    this.target = target;

    // ivBack and ivForward are the icons whose drawables the controller swaps. The clickable
    // llBack and llForward containers are separate views bound below.
    target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mProgressWebView'", BridgeWebView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mIvForward = Utils.findRequiredViewAsType(source, R.id.ivForward, "field 'mIvForward'", ImageView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
    View view;
    // A null result leaves the matching private field null, and unbind() checks for that before
    // removing the listener.
    view = source.findViewById(R.id.llRefresh);
    if (view != null) {
      llRefreshView = view;
      // After one click, further clicks on any debounced view are ignored until a posted re-enable
      // has run. onClick then switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llForward);
    if (view != null) {
      llForwardView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llBack);
    if (view != null) {
      llBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llHomePage);
    if (view != null) {
      llHomePageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    ServiceViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressWebView = null;
    target.mIvBack = null;
    target.mIvForward = null;
    target.mLlBottom = null;

    // Detaching the listener drops the view's reference to the controller captured by the
    // listener.
    if (llRefreshView != null) {
      llRefreshView.setOnClickListener(null);
      llRefreshView = null;
    }
    if (llForwardView != null) {
      llForwardView.setOnClickListener(null);
      llForwardView = null;
    }
    if (llBackView != null) {
      llBackView.setOnClickListener(null);
      llBackView = null;
    }
    if (llHomePageView != null) {
      llHomePageView.setOnClickListener(null);
      llHomePageView = null;
    }
  }
}
