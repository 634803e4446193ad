/*
 * Looks up the emergency-contact row's name, phone and edit text views by id and stores them in
 * the holder's fields. Each lookup fails if the view is missing or of another type. unbind nulls
 * those fields and the target.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class EmergencyContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmergencyContactAdapter.ViewHolder target;

  @UiThread
  public EmergencyContactAdapter$ViewHolder_ViewBinding(EmergencyContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPassengerName = Utils.findRequiredViewAsType(source, R.id.tvPassengerName, "field 'tvPassengerName'", TextView.class);
    target.tvPassengerId = Utils.findRequiredViewAsType(source, R.id.tvPassengerId, "field 'tvPassengerId'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyContactAdapter.ViewHolder target = this.target;
    // The first unbind nulls the target, so a second call throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPassengerName = null;
    target.tvPassengerId = null;
    target.tvEdit = null;
  }
}
