/*
 * Wires AddPassengerInfoActivity's layout to its view fields and click handler. The constructor
 * looks up the three inputs and two type labels, stores them on the target, and hooks the labels
 * and, when present, the confirm and cancel buttons to target.OnClick through debouncing
 * listeners. unbind reverses this by clearing the target's view fields and every listener it set.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class AddPassengerInfoActivity_ViewBinding implements Unbinder {
  private AddPassengerInfoActivity target;

  private View view2131297922;

  private View view2131297954;

  private View view2131296380;

  private View view2131296378;

  @UiThread
  public AddPassengerInfoActivity_ViewBinding(AddPassengerInfoActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPassengerInfoActivity_ViewBinding(final AddPassengerInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mCeName = Utils.findRequiredViewAsType(source, R.id.ceName, "field 'mCeName'", EditText.class);
    target.mCeId = Utils.findRequiredViewAsType(source, R.id.ceId, "field 'mCeId'", EditText.class);
    target.mCePhoneNumber = Utils.findRequiredViewAsType(source, R.id.cePhoneNumber, "field 'mCePhoneNumber'", EditText.class);
    // Required lookups fail if the view is missing from the layout, whereas the two buttons below
    // use findViewById and are skipped when absent, matching the handler's @Optional.
    view = Utils.findRequiredView(source, R.id.tv_id_type, "field 'mTvIdTypeTip'");
    target.mTvIdTypeTip = Utils.castView(view, R.id.tv_id_type, "field 'mTvIdTypeTip'", TextView.class);
    view2131297922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passenger_type, "field 'mTvPassengerType'");
    target.mTvPassengerType = Utils.castView(view, R.id.tv_passenger_type, "field 'mTvPassengerType'", TextView.class);
    view2131297954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = source.findViewById(R.id.btConfirm);
    if (view != null) {
      view2131296380 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btCancel);
    if (view != null) {
      view2131296378 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPassengerInfoActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCeName = null;
    target.mCeId = null;
    target.mCePhoneNumber = null;
    target.mTvIdTypeTip = null;
    target.mTvPassengerType = null;

    // The label listeners are cleared without null checks because the constructor cannot finish
    // without finding those views, while the buttons may never have been bound.
    view2131297922.setOnClickListener(null);
    view2131297922 = null;
    view2131297954.setOnClickListener(null);
    view2131297954 = null;
    if (view2131296380 != null) {
      view2131296380.setOnClickListener(null);
      view2131296380 = null;
    }
    if (view2131296378 != null) {
      view2131296378.setOnClickListener(null);
      view2131296378 = null;
    }
  }
}
