/*
 * Binds SetChangeCityActivity's list and button fields to their views by resource id, and sets
 * both fields back to null on unbind.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class SetChangeCityActivity_ViewBinding implements Unbinder {
  private SetChangeCityActivity target;

  @UiThread
  public SetChangeCityActivity_ViewBinding(SetChangeCityActivity target) {
    // Searches under the activity window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetChangeCityActivity_ViewBinding(SetChangeCityActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.mLvCity = Utils.findRequiredViewAsType(source, R.id.lvCity, "field 'mLvCity'", ListView.class);
    target.mBtnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'mBtnChange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetChangeCityActivity target = this.target;
    // A second unbind is rejected rather than ignored. target is cleared first, so the binding
    // holds no reference to the activity afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCity = null;
    target.mBtnChange = null;
  }
}
