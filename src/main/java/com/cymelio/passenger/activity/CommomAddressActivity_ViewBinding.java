/*
 * Connects CommomAddressActivity's fields to views in its layout by resource id, and routes clicks
 * and long clicks on the company and home rows to the activity's onClick and onLongClick. The
 * constructor does every lookup at once, so the content view must already be set. unbind later
 * clears the fields and listeners and may run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.FavoriteListView;

public class CommomAddressActivity_ViewBinding implements Unbinder {
  private CommomAddressActivity target;

  /**
   * Row views kept so unbind can detach their listeners.
   */
  private View view2131296975;

  private View view2131296976;

  @UiThread
  public CommomAddressActivity_ViewBinding(CommomAddressActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommomAddressActivity_ViewBinding(final CommomAddressActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error reported when a view with that id is absent.
    target.tvHomeAdd = Utils.findRequiredViewAsType(source, R.id.tvHomeAdd, "field 'tvHomeAdd'", TextView.class);
    target.tvHomeSni = Utils.findRequiredViewAsType(source, R.id.tvHomeSni, "field 'tvHomeSni'", TextView.class);
    target.tvCompanyAdd = Utils.findRequiredViewAsType(source, R.id.tvCompanyAdd, "field 'tvCompanyAdd'", TextView.class);
    target.tvCompanySni = Utils.findRequiredViewAsType(source, R.id.tvCompanySni, "field 'tvCompanySni'", TextView.class);
    target.mLvFavoriteAddress = Utils.findRequiredViewAsType(source, R.id.lvFavoriteAddress, "field 'mLvFavoriteAddress'", FavoriteListView.class);
    target.mLlNoHome = Utils.findRequiredViewAsType(source, R.id.llNoHome, "field 'mLlNoHome'", LinearLayout.class);
    target.mLlNoCompany = Utils.findRequiredViewAsType(source, R.id.llNoCompany, "field 'mLlNoCompany'", LinearLayout.class);
    target.mLlHomeAddress = Utils.findRequiredViewAsType(source, R.id.llHomeAddress, "field 'mLlHomeAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llCommomCompany, "field 'llCommomCompany'");
    target.llCommomCompany = Utils.castView(view, R.id.llCommomCompany, "field 'llCommomCompany'", LinearLayout.class);
    view2131296975 = view;
    // The debouncing listener ignores taps that come too soon after the previous one, so a quick
    // double tap opens only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity's return value is passed back, so its true marks the press as handled.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCommomHome, "field 'llCommomHome'");
    target.llCommomHome = Utils.castView(view, R.id.llCommomHome, "field 'llCommomHome'", LinearLayout.class);
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommomAddressActivity target = this.target;
    // target is nulled first, so a second unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeAdd = null;
    target.tvHomeSni = null;
    target.tvCompanyAdd = null;
    target.tvCompanySni = null;
    target.mLvFavoriteAddress = null;
    target.mLlNoHome = null;
    target.mLlNoCompany = null;
    target.mLlHomeAddress = null;
    target.llCommomCompany = null;
    target.llCommomHome = null;

    // Removing the listeners stops the row views from holding references to the activity.
    view2131296975.setOnClickListener(null);
    view2131296975.setOnLongClickListener(null);
    view2131296975 = null;
    view2131296976.setOnClickListener(null);
    view2131296976.setOnLongClickListener(null);
    view2131296976 = null;
  }
}
