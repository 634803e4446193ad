/*
 * ButterKnife binding that fills the five @BindView fields of ChangeAllCityActivity by id lookup,
 * and clears them again on unbind.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.letterView.view.LetterListView;

public class ChangeAllCityActivity_ViewBinding implements Unbinder {
  private ChangeAllCityActivity target;

  @UiThread
  public ChangeAllCityActivity_ViewBinding(ChangeAllCityActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAllCityActivity_ViewBinding(ChangeAllCityActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the given type, and the quoted field name is
    // used in the error if not.
    target.sh = Utils.findRequiredViewAsType(source, R.id.sh, "field 'sh'", EditText.class);
    target.city_container = Utils.findRequiredViewAsType(source, R.id.city_container, "field 'city_container'", ListView.class);
    target.search_result = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'search_result'", ListView.class);
    target.letter_container = Utils.findRequiredViewAsType(source, R.id.letter_container, "field 'letter_container'", LetterListView.class);
    target.tv_noresult = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'tv_noresult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAllCityActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds its views.
    target.sh = null;
    target.city_container = null;
    target.search_result = null;
    target.letter_container = null;
    target.tv_noresult = null;
  }
}
