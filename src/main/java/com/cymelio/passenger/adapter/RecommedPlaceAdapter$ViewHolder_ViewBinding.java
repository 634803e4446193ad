/*
 * Attaches the single place TextView of a RecommedPlaceAdapter.ViewHolder to its row and clears it
 * again. unbind may run once; a second call throws.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class RecommedPlaceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecommedPlaceAdapter.ViewHolder target;

    @UiThread
    public RecommedPlaceAdapter$ViewHolder_ViewBinding(RecommedPlaceAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Throws with the quoted field name if the id is missing or the view is not a TextView.
        target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommedPlaceAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_place = null;
    }
}
