/*
 * Connects the activity's view fields to the layout and releases them, following ButterKnife's
 * Unbinder contract. The constructor looks up each required view by id in source, casts it and
 * assigns it to target. unbind then nulls those fields once.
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

public class ChangeCityActivity_ViewBinding implements Unbinder
{
  private ChangeCityActivity target;

  @UiThread
  public ChangeCityActivity_ViewBinding(ChangeCityActivity target)
  {
    // With no source given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCityActivity_ViewBinding(ChangeCityActivity target, View source)
  {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error when it does not.
    target.sh = Utils.findRequiredViewAsType(source, R.id.sh, "field 'sh'", EditText.class);
    target.city_container =
        Utils.findRequiredViewAsType(source, R.id.city_container, "field 'city_container'", ListView.class);
    target.search_result = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'search_result'", ListView.class);
    target.letter_container =
        Utils.findRequiredViewAsType(source, R.id.letter_container, "field 'letter_container'", LetterListView.class);
    target.tv_noresult = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'tv_noresult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ChangeCityActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sh = null;
    target.city_container = null;
    target.search_result = null;
    target.letter_container = null;
    target.tv_noresult = null;
  }
}
