/*
 * Connects EditPassengerActivity's annotated fields to views in its window and sends clicks on six
 * views to its OnClick method. Required views are looked up through butterknife's Utils, which
 * fails when one is missing. btDelete and btFinish are looked up with findViewById and get a
 * listener only if they exist. unbind undoes all of this once, clearing the fields and listeners.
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

public class EditPassengerActivity_ViewBinding implements Unbinder {
  private EditPassengerActivity target;

  private View ceIdView;
  private View cePhoneNumberView;
  private View passengerTypeView;
  private View idTypeView;
  private View btDeleteView;
  private View btFinishView;

  @UiThread
  public EditPassengerActivity_ViewBinding(EditPassengerActivity target) {
    // With no source view given, the activity's decor view is searched for all views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPassengerActivity_ViewBinding(final EditPassengerActivity target, View source) {
    this.target = target;

    View view;
    target.mCeName = Utils.findRequiredViewAsType(source, R.id.ceName, "field 'mCeName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ceId, "field 'mCeId'");
    target.mCeId = Utils.castView(view, R.id.ceId, "field 'mCeId'", EditText.class);
    ceIdView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding; each listener
    // passes the clicked view so OnClick can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cePhoneNumber, "field 'mCePhoneNumber'");
    target.mCePhoneNumber = Utils.castView(view, R.id.cePhoneNumber, "field 'mCePhoneNumber'", EditText.class);
    cePhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passenger_type, "field 'mTvPassengerType'");
    target.mTvPassengerType = Utils.castView(view, R.id.tv_passenger_type, "field 'mTvPassengerType'", TextView.class);
    passengerTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id_type, "field 'mTvIdType'");
    target.mTvIdType = Utils.castView(view, R.id.tv_id_type, "field 'mTvIdType'", TextView.class);
    idTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Optional lookup: a null result leaves btDeleteView null, which unbind checks before clearing
    // it.
    view = source.findViewById(R.id.btDelete);
    if (view != null) {
      btDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btFinish);
    if (view != null) {
      btFinishView = view;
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
    EditPassengerActivity target = this.target;
    // Because target is cleared below, a second call to unbind throws instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCeName = null;
    target.mCeId = null;
    target.mCePhoneNumber = null;
    target.mTvPassengerType = null;
    target.mTvIdType = null;

    // These four views were found as required in the constructor, so they are cleared without a
    // null check.
    ceIdView.setOnClickListener(null);
    ceIdView = null;
    cePhoneNumberView.setOnClickListener(null);
    cePhoneNumberView = null;
    passengerTypeView.setOnClickListener(null);
    passengerTypeView = null;
    idTypeView.setOnClickListener(null);
    idTypeView = null;
    if (btDeleteView != null) {
      btDeleteView.setOnClickListener(null);
      btDeleteView = null;
    }
    if (btFinishView != null) {
      btFinishView.setOnClickListener(null);
      btFinishView = null;
    }
  }
}
