/*
 * Connects an ApprovalFlowAdapter.ViewHolder to the views of one approval-flow row. The
 * constructor finds each required id in the source view and stores it in the holder, and unbind
 * sets those fields back to null.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class ApprovalFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApprovalFlowAdapter.ViewHolder target;

  @UiThread
  public ApprovalFlowAdapter$ViewHolder_ViewBinding(ApprovalFlowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The holder is a plain class, not a RecyclerView holder; the lookup works the same way on the
    // row view passed in.
    target.ivState = Utils.findRequiredViewAsType(source, R.id.ivState, "field 'ivState'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalFlowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind fail the check above.
    this.target = null;

    target.ivState = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvDesc = null;
  }
}
