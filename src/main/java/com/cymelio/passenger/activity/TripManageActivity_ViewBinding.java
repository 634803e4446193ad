/*
 * Binds TripManageActivity's list, empty-state layout and toolbar fields from the decor view or a
 * given root, and nulls them on unbind, which may run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.cymelio.passenger.R;

public class TripManageActivity_ViewBinding implements Unbinder {
  private TripManageActivity target;

  @UiThread
  public TripManageActivity_ViewBinding(TripManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripManageActivity_ViewBinding(TripManageActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mLlNone = Utils.findRequiredViewAsType(source, R.id.llNone, "field 'mLlNone'", LinearLayout.class);
    // The toolbar id is bound into the field mLlTitle, and it must resolve to a Toolbar or binding
    // throws.
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mLlTitle'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripManageActivity target = this.target;
    // Target is cleared before the fields, so a repeated unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlNone = null;
    target.mLlTitle = null;
  }
}
