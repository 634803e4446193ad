/*
 * Binds a layout's child views into the fields of a CharteredCarViewController and routes clicks
 * on four of them to its onClick method. The constructor looks up each view by id, and every
 * lookup is required. It keeps the four clickable views in its own fields. unbind later uses those
 * fields to clear the controller's view fields and detach the listeners, and the binding can be
 * unbound only once.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class CharteredCarViewController_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private CharteredCarViewController target;

  /**
   * Clickable views are held here as well as in the target's fields, so unbind can still reach
   * them to remove listeners after the target's fields are nulled.
   */
  private View ivContactsView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View btRentView;

  @UiThread
  public CharteredCarViewController_ViewBinding(final CharteredCarViewController target,
      View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps so the same view instance is stored, remembered
    // and given a listener; a missing id throws, and the quoted field name appears in that error.
    view = Utils.findRequiredView(source, R.id.ivContacts, "field 'mIvContacts'");
    target.mIvContacts = Utils.castView(view, R.id.ivContacts, "field 'mIvContacts'", ImageView.class);
    ivContactsView = view;
    // All four listeners call the same target.onClick, so that method must tell the views apart by
    // the passed view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling are found and cast in one call and are not remembered by the
    // binding.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'mTvStartTime'");
    target.mTvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'mtvEndTime'");
    target.mtvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'mtvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btRent, "field 'mBtRent'");
    target.mBtRent = Utils.castView(view, R.id.btRent, "field 'mBtRent'", Button.class);
    btRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtPersonNumber = Utils.findRequiredViewAsType(source, R.id.etPersonNumber, "field 'mEtPersonNumber'", EditText.class);
    target.mEtCarNumber = Utils.findRequiredViewAsType(source, R.id.etCarNumber, "field 'mEtCarNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharteredCarViewController target = this.target;
    // A second unbind fails fast here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvContacts = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvStartTime = null;
    target.mtvEndTime = null;
    target.mBtRent = null;
    target.mEtPersonNumber = null;
    target.mEtCarNumber = null;

    // Detaching the anonymous listeners drops their captured reference to the controller, so a
    // view that outlives it does not keep it alive.
    ivContactsView.setOnClickListener(null);
    ivContactsView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    btRentView.setOnClickListener(null);
    btRentView = null;
  }
}
