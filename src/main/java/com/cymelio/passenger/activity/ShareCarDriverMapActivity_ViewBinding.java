/*
 * Binds five views of ShareCarDriverMapActivity as required fields, and attaches click forwarding
 * to the activity's onClick(View) for five more views that may be absent. Each optional view that
 * is found is kept in a field, and unbind removes its listener only if it is non-null. unbind also
 * clears the five activity fields, and it throws if it is called twice. The one-argument
 * constructor searches the window's decor view.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class ShareCarDriverMapActivity_ViewBinding implements Unbinder {
  private ShareCarDriverMapActivity target;

  /**
   * Each field stays null when its optional view was not found, and unbind checks for that case.
   */
  private View view2131820962;

  private View view2131820956;

  private View view2131820958;

  private View view2131820960;

  private View view2131820970;

  @UiThread
  public ShareCarDriverMapActivity_ViewBinding(ShareCarDriverMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCarDriverMapActivity_ViewBinding(final ShareCarDriverMapActivity target, View source) {
    this.target = target;

    View view;
    // These five lookups fail if the id is missing or the type differs. They are the only views
    // the activity holds fields for.
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
    target.mTvSharingTime = Utils.findRequiredViewAsType(source, R.id.tv_sharing_time, "field 'mTvSharingTime'", TextView.class);
    target.mTvNumPassenger = Utils.findRequiredViewAsType(source, R.id.tv_num_passenger, "field 'mTvNumPassenger'", TextView.class);
    // The clickable views use plain findViewById, so a layout can omit any of them; it then gets
    // no listener, and its click field stays null.
    view = source.findViewById(R.id.ll_start);
    if (view != null) {
      view2131820962 = view;
      // The start, end, passenger-number, time and confirm views all send their clicks to one
      // target.onClick, which must branch on the clicked view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_end);
    if (view != null) {
      view2131820956 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_sharing_passengernum);
    if (view != null) {
      view2131820958 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_sharing_time);
    if (view != null) {
      view2131820960 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btnSharingConfirm);
    if (view != null) {
      view2131820970 = view;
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
    ShareCarDriverMapActivity target = this.target;
    // The null check on target makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapviewcontainer = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvSharingTime = null;
    target.mTvNumPassenger = null;

    // Each listener removal sits behind a null check that matches the optional binding above, so
    // unbinding works for any subset of the five views.
    if (view2131820962 != null) {
      view2131820962.setOnClickListener(null);
      view2131820962 = null;
    }
    if (view2131820956 != null) {
      view2131820956.setOnClickListener(null);
      view2131820956 = null;
    }
    if (view2131820958 != null) {
      view2131820958.setOnClickListener(null);
      view2131820958 = null;
    }
    if (view2131820960 != null) {
      view2131820960.setOnClickListener(null);
      view2131820960 = null;
    }
    if (view2131820970 != null) {
      view2131820970.setOnClickListener(null);
      view2131820970 = null;
    }
  }
}
