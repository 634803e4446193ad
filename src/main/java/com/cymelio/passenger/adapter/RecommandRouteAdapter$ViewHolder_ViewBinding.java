/*
 * Attaches a RecommandRouteAdapter.ViewHolder's four text fields to one inflated route row and
 * clears them later. Each field gets the view found by id under the source view, and unbind nulls
 * them once. A second unbind throws because the target is already gone.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class RecommandRouteAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecommandRouteAdapter.ViewHolder target;

    @UiThread
    public RecommandRouteAdapter$ViewHolder_ViewBinding(RecommandRouteAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // A missing id or a view of another class stops binding with an exception naming the
        // field.
        target.tvReserveTime = Utils.findRequiredViewAsType(source, R.id.tvReserveTime, "field 'tvReserveTime'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
        target.tvTicketFee = Utils.findRequiredViewAsType(source, R.id.tvTicketFee, "field 'tvTicketFee'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommandRouteAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReserveTime = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvTicketFee = null;
    }
}
