/*
 * Binds the ListView with id lvPassenger into TgtActivity's mLvPassenger field, either from the
 * activity's decor view or from a given root view, and clears that field again in unbind.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class TgtActivity_ViewBinding implements Unbinder {
  private TgtActivity target;

  @UiThread
  public TgtActivity_ViewBinding(TgtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TgtActivity_ViewBinding(TgtActivity target, View source) {
    this.target = target;

    target.mLvPassenger = Utils.findRequiredViewAsType(source, R.id.lvPassenger, "field 'mLvPassenger'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TgtActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPassenger = null;
  }
}
