/*
 * Binds BusSearchActivity's edit text and list view by id and, when the layout contains the back
 * icon, sends that icon's clicks to the activity's onClick. unbind nulls both fields and removes
 * the click listener.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.mirelor.passenger.R;

public class BusSearchActivity_ViewBinding implements Unbinder {
  private BusSearchActivity target;

  /**
   * Kept only so unbind can remove the listener; it stays null when the layout has no back icon.
   */
  private View view2131296883;

  @UiThread
  public BusSearchActivity_ViewBinding(BusSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusSearchActivity_ViewBinding(final BusSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtEnd = Utils.findRequiredViewAsType(source, R.id.etEnd, "field 'mEtEnd'", ClearEditText.class);
    target.lvEndPosition = Utils.findRequiredViewAsType(source, com.cymelio.passenger.R.id.lvEndPosition, "field 'lvEndPosition'", ListView.class);
    // Uses a plain lookup instead of a required one, so a layout without this view is accepted,
    // matching the handler marked @Optional.
    view = source.findViewById(com.cymelio.passenger.R.id.ivSearchBack);
    if (view != null) {
      view2131296883 = view;
      // The debouncing listener filters out rapid repeated clicks before passing the click to
      // onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BusSearchActivity target = this.target;
    // A binding can be cleared once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEnd = null;
    target.lvEndPosition = null;

    if (view2131296883 != null) {
      view2131296883.setOnClickListener(null);
      view2131296883 = null;
    }
  }
}
