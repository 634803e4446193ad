/*
 * Connects CustomRouteOrderMapActivity to its layout: the required mapviewcontainer view goes into
 * the target field, and an optional btn_camera, when present, sends debounced clicks to
 * target.OnClick. unbind undoes both and may run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class CustomRouteOrderMapActivity_ViewBinding implements Unbinder {
  private CustomRouteOrderMapActivity target;

  private View view2131296421;

  @UiThread
  public CustomRouteOrderMapActivity_ViewBinding(CustomRouteOrderMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomRouteOrderMapActivity_ViewBinding(final CustomRouteOrderMapActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no mapviewcontainer of type FrameLayout.
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    // Plain lookup, because the button may be missing; view2131296421 is kept only so that unbind
    // can detach the listener.
    view = source.findViewById(R.id.btn_camera);
    if (view != null) {
      view2131296421 = view;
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
    CustomRouteOrderMapActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapviewcontainer = null;

    if (view2131296421 != null) {
      view2131296421.setOnClickListener(null);
      view2131296421 = null;
    }
  }
}
