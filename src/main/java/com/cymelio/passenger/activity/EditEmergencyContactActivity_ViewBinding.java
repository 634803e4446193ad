/*
 * Connects the activity's views and clicks. The constructor looks up the two EditText fields,
 * which must exist, and gives the finish and delete buttons a debouncing click listener if each is
 * found, both routing to the activity's OnClick. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class EditEmergencyContactActivity_ViewBinding implements Unbinder {
  private EditEmergencyContactActivity target;

  /**
   * Kept so unbind can remove this button's listener.
   */
  private View view2131296384;

  private View view2131296381;

  @UiThread
  public EditEmergencyContactActivity_ViewBinding(EditEmergencyContactActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditEmergencyContactActivity_ViewBinding(final EditEmergencyContactActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCeName = Utils.findRequiredViewAsType(source, R.id.ceName, "field 'mCeName'", EditText.class);
    target.mCePhoneNumber = Utils.findRequiredViewAsType(source, R.id.cePhoneNumber, "field 'mCePhoneNumber'", EditText.class);
    // Unlike the fields, each button lookup is optional, matching @Optional: a missing button is
    // skipped instead of throwing.
    view = source.findViewById(R.id.btFinish);
    if (view != null) {
      view2131296384 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.OnClick(clicked);
        }
      });
    }
    view = source.findViewById(R.id.btDelete);
    if (view != null) {
      view2131296381 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.OnClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    EditEmergencyContactActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCeName = null;
    target.mCePhoneNumber = null;

    if (view2131296384 != null) {
      view2131296384.setOnClickListener(null);
      view2131296384 = null;
    }
    if (view2131296381 != null) {
      view2131296381.setOnClickListener(null);
      view2131296381 = null;
    }
  }
}
