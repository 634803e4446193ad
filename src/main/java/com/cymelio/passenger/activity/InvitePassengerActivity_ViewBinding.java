/*
 * Connects InvitePassengerActivity's fields to its layout views and routes clicks on the contact
 * and add-passenger buttons to its onClick. The constructor looks up each field view as required,
 * while the two click targets are looked up loosely and skipped when absent, matching their
 * @Optional handler. unbind clears every field and listener, and a second call throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;

public class InvitePassengerActivity_ViewBinding implements Unbinder {
  private InvitePassengerActivity target;

  /**
   * Kept so unbind can remove the listener later.
   */
  private View view2131297602;

  private View view2131297052;

  @UiThread
  public InvitePassengerActivity_ViewBinding(InvitePassengerActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitePassengerActivity_ViewBinding(final InvitePassengerActivity target, View source) {
    this.target = target;

    View view;
    target.mLvHistoryPassenger = Utils.findRequiredViewAsType(source, R.id.lvHistoryPassenger, "field 'mLvHistoryPassenger'", ListView.class);
    target.mLvInvitePassenger = Utils.findRequiredViewAsType(source, R.id.lvInvitePassenger, "field 'mLvInvitePassenger'", ListView.class);
    target.mTvTitileHistory = Utils.findRequiredViewAsType(source, R.id.tvTitileHistory, "field 'mTvTitileHistory'", TextView.class);
    target.mCetName = Utils.findRequiredViewAsType(source, R.id.cetName, "field 'mCetName'", ClearEditText.class);
    target.mCetPhone = Utils.findRequiredViewAsType(source, R.id.cetPhone, "field 'mCetPhone'", ClearEditText.class);
    // Plain findViewById so a layout without this id binds without error;
    // DebouncingOnClickListener drops rapid repeat clicks.
    view = source.findViewById(R.id.llPhoneList);
    if (view != null) {
      view2131297052 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tvAddPassenger);
    if (view != null) {
      view2131297602 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitePassengerActivity target = this.target;
    // target doubles as the bound flag, so it is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvHistoryPassenger = null;
    target.mLvInvitePassenger = null;
    target.mTvTitileHistory = null;
    target.mCetName = null;
    target.mCetPhone = null;

    if (view2131297052 != null) {
      view2131297052.setOnClickListener(null);
      view2131297052 = null;
    }
    if (view2131297602 != null) {
      view2131297602.setOnClickListener(null);
      view2131297602 = null;
    }
  }
}
