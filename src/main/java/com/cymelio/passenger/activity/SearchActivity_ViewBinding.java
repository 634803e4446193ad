/*
 * Binds a SearchActivity's views and click handlers and later releases them, following the
 * ButterKnife Unbinder contract. The two-argument constructor looks up views under a root view. It
 * writes seven required views straight into the activity's fields and sends clicks from up to five
 * views to the activity's onClick, keeping its own references to those clicked views. unbind()
 * undoes this once: it clears the activity fields, removes each listener and drops its own
 * references. A second unbind call throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.mirelor.passenger.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the binding as already released.
   */
  private SearchActivity target;

  /**
   * Each view* field keeps a clickable view so that unbind can detach its listener. tv_city is
   * always set; the other four stay null when the layout lacks them.
   */
  private View viewTvCity;

  private View viewTvBack;

  private View viewLlCompany;

  private View viewLlHome;

  private View viewLlShouCang;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.mEtEnd = Utils.findRequiredViewAsType(source, R.id.etEnd, "field 'mEtEnd'", ClearEditText.class);
    target.mIvHome = Utils.findRequiredViewAsType(source, com.cymelio.passenger.R.id.ivHome, "field 'mIvHome'", ImageView.class);
    target.mIvCompany = Utils.findRequiredViewAsType(source, com.cymelio.passenger.R.id.ivCompany, "field 'mIvCompany'", ImageView.class);
    target.mIvSearShouCang = Utils.findRequiredViewAsType(source, com.cymelio.passenger.R.id.ivSearShouCang, "field 'mIvSearShouCang'", ImageView.class);
    target.mLlHomeCompany = Utils.findRequiredViewAsType(source, com.cymelio.passenger.R.id.llHomeCompany, "field 'mLlHomeCompany'", LinearLayout.class);
    target.lvEndPosition = Utils.findRequiredViewAsType(source, com.cymelio.passenger.R.id.lvEndPosition, "field 'lvEndPosition'", ListView.class);
    view = Utils.findRequiredView(source, com.cymelio.passenger.R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = Utils.castView(view, com.cymelio.passenger.R.id.tv_city, "field 'mTvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_back and the three ll* views are optional. When findViewById returns null, the listener
    // is skipped and the matching field stays null.
    view = source.findViewById(R.id.tv_back);
    if (view != null) {
      viewTvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(com.cymelio.passenger.R.id.llCompany);
    if (view != null) {
      viewLlCompany = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(com.cymelio.passenger.R.id.llHome);
    if (view != null) {
      viewLlHome = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(com.cymelio.passenger.R.id.llShouCang);
    if (view != null) {
      viewLlShouCang = view;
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
    SearchActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEnd = null;
    target.mIvHome = null;
    target.mIvCompany = null;
    target.mIvSearShouCang = null;
    target.mLlHomeCompany = null;
    target.lvEndPosition = null;
    target.mTvCity = null;

    // No null check is needed, because the constructor always either finds tv_city or throws.
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    if (viewTvBack != null) {
      viewTvBack.setOnClickListener(null);
      viewTvBack = null;
    }
    if (viewLlCompany != null) {
      viewLlCompany.setOnClickListener(null);
      viewLlCompany = null;
    }
    if (viewLlHome != null) {
      viewLlHome.setOnClickListener(null);
      viewLlHome = null;
    }
    if (viewLlShouCang != null) {
      viewLlShouCang.setOnClickListener(null);
      viewLlShouCang = null;
    }
  }
}
