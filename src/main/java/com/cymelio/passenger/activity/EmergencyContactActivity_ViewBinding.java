/*
 * Connects EmergencyContactActivity's list field to the view with id lv_emergencycontact and
 * clears it again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws when the view is missing or is not a ListView.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class EmergencyContactActivity_ViewBinding implements Unbinder {
  private EmergencyContactActivity target;

  @UiThread
  public EmergencyContactActivity_ViewBinding(EmergencyContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmergencyContactActivity_ViewBinding(EmergencyContactActivity target, View source) {
    this.target = target;

    target.mLvEmergencycontact = Utils.findRequiredViewAsType(source, R.id.lv_emergencycontact, "field 'mLvEmergencycontact'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyContactActivity target = this.target;
    // target is set to null before the field is cleared, so unbind works once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvEmergencycontact = null;
  }
}
