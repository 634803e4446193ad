/*
 * Attaches a RecomandAdapter.ViewHolder's five view fields to one inflated row and detaches them
 * again. The constructor finds each view by id under the source view and stores it in the holder.
 * unbind nulls the same fields and works only once; a repeated call throws IllegalStateException.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class RecomandAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecomandAdapter.ViewHolder target;

    @UiThread
    public RecomandAdapter$ViewHolder_ViewBinding(RecomandAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is absent or the
        // view has the wrong class.
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
        target.llSerchProcess = Utils.findRequiredViewAsType(source, R.id.llSerchProcess, "field 'llSerchProcess'", LinearLayout.class);
        target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.llSearchResult, "field 'llSearchResult'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecomandAdapter.ViewHolder target = this.target;
        // Clearing target first means any later unbind call reaches this check and fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStart = null;
        target.tvAddress = null;
        target.ivStart = null;
        target.llSerchProcess = null;
        target.llSearchResult = null;
    }
}
