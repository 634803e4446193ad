/*
 * Attaches a PassengerAdapter.ViewHolder's five widget fields to the views of one inflated
 * passenger row and later detaches them. The constructor looks up each view by id under the source
 * view and stores it in the matching holder field. unbind sets those fields back to null and may
 * run once per instance; a second call throws.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class PassengerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PassengerAdapter.ViewHolder target;

    @UiThread
    public PassengerAdapter$ViewHolder_ViewBinding(PassengerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class; the
        // quoted text names the field in that error.
        target.cbPassenger = Utils.findRequiredViewAsType(source, R.id.cbPassenger, "field 'cbPassenger'", CheckBox.class);
        target.tvPassengerName = Utils.findRequiredViewAsType(source, R.id.tvPassengerName, "field 'tvPassengerName'", TextView.class);
        target.tvPassengerId = Utils.findRequiredViewAsType(source, R.id.tvPassengerId, "field 'tvPassengerId'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        target.tvCertificateType = Utils.findRequiredViewAsType(source, R.id.tvCertificateType, "field 'tvCertificateType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PassengerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbPassenger = null;
        target.tvPassengerName = null;
        target.tvPassengerId = null;
        target.tvDelete = null;
        target.tvCertificateType = null;
    }
}
