/*
 * Binds PersonInfoActivity's 17 view fields to views found by id and routes five clickable views
 * to the activity's onClick(View). ll_car, rl_driver_authentication and tv_modify are required and
 * always wired. rlChangeTouXiang and rl_name_authentication get listeners only if the layout has
 * them. unbind clears the fields and listeners once, using the references stored at construction.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. Clearing it in unbind is what makes a second unbind call throw.
   */
  private PersonInfoActivity target;

  /**
   * These keep the clickable views so their listeners can be removed later. The last two stay null
   * when their ids are not in the layout.
   */
  private View llCarView;
  private View rlDriverAuthenticationView;
  private View tvModifyView;
  private View rlChangeTouXiangView;
  private View rlNameAuthenticationView;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw IllegalStateException
    // naming the field. Binding therefore never leaves a required field null.
    target.mTvPersonTel = Utils.findRequiredViewAsType(source, R.id.tvPersonTel, "field 'mTvPersonTel'", TextView.class);
    target.mTvPersonNick = Utils.findRequiredViewAsType(source, R.id.tvPersonNick, "field 'mTvPersonNick'", TextView.class);
    target.mTvPersonCorpEmploy = Utils.findRequiredViewAsType(source, R.id.tvPersonCorpEmploy, "field 'mTvPersonCorpEmploy'", TextView.class);
    target.mTvPersonIndustry = Utils.findRequiredViewAsType(source, R.id.tvPersonIndustry, "field 'mTvPersonIndustry'", TextView.class);
    target.mTvPersonGender = Utils.findRequiredViewAsType(source, R.id.tvPersonGender, "field 'mTvPersonGender'", TextView.class);
    target.mTvPersonAge = Utils.findRequiredViewAsType(source, R.id.tvPersonAge, "field 'mTvPersonAge'", TextView.class);
    target.mCimSetImage = Utils.findRequiredViewAsType(source, R.id.cimSetImage, "field 'mCimSetImage'", CircleImageView.class);
    target.mTvNameAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_name_authentication, "field 'mTvNameAuthentication'", TextView.class);
    target.mTvDriverAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_driver_authentication, "field 'mTvDriverAuthentication'", TextView.class);
    target.mTvDriverTip = Utils.findRequiredViewAsType(source, R.id.tv_driver_tip, "field 'mTvDriverTip'", TextView.class);
    // Clickable views are looked up once, cast for the field, and also stored so unbind can detach
    // their listener.
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'mLlCar'");
    target.mLlCar = Utils.castView(view, R.id.ll_car, "field 'mLlCar'", LinearLayout.class);
    llCarView = view;
    // All handlers call the same onClick(View), so the activity must distinguish ll_car, the
    // authentication rows and tv_modify by the clicked view. Debouncing drops a repeat click
    // before the next main-thread frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCarinfo = Utils.findRequiredViewAsType(source, R.id.tv_carinfo, "field 'mTvCarinfo'", TextView.class);
    target.mTvCarTip = Utils.findRequiredViewAsType(source, R.id.tv_car_tip, "field 'mTvCarTip'", TextView.class);
    target.mTvCarAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_car_authentication, "field 'mTvCarAuthentication'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_driver_authentication, "field 'mRlDriverAuthentication'");
    target.mRlDriverAuthentication = Utils.castView(view, R.id.rl_driver_authentication, "field 'mRlDriverAuthentication'", RelativeLayout.class);
    rlDriverAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlAuthentication = Utils.findRequiredViewAsType(source, R.id.llAuthentication, "field 'mLlAuthentication'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'mTvModify'");
    target.mTvModify = Utils.castView(view, R.id.tv_modify, "field 'mTvModify'", TextView.class);
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain findViewById returns null for a missing id rather than throwing. rlChangeTouXiang is
    // therefore optional, and no field is bound for it.
    view = source.findViewById(R.id.rlChangeTouXiang);
    if (view != null) {
      rlChangeTouXiangView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // Follows the same optional pattern. When rl_name_authentication is absent,
    // rlNameAuthenticationView stays null and unbind skips it.
    view = source.findViewById(R.id.rl_name_authentication);
    if (view != null) {
      rlNameAuthenticationView = view;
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
    // The target is cleared before the fields so a repeated unbind fails fast on the null check.
    PersonInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // All 17 fields are set to null. Code that reads them after unbind must expect null.
    target.mTvPersonTel = null;
    target.mTvPersonNick = null;
    target.mTvPersonCorpEmploy = null;
    target.mTvPersonIndustry = null;
    target.mTvPersonGender = null;
    target.mTvPersonAge = null;
    target.mCimSetImage = null;
    target.mTvNameAuthentication = null;
    target.mTvDriverAuthentication = null;
    target.mTvDriverTip = null;
    target.mLlCar = null;
    target.mTvCarinfo = null;
    target.mTvCarTip = null;
    target.mTvCarAuthentication = null;
    target.mRlDriverAuthentication = null;
    target.mLlAuthentication = null;
    target.mTvModify = null;

    // Required click views were always set in the constructor, so their listeners are removed
    // unconditionally.
    llCarView.setOnClickListener(null);
    llCarView = null;
    rlDriverAuthenticationView.setOnClickListener(null);
    rlDriverAuthenticationView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    // Guarded because the optional references were never assigned when their ids were missing.
    if (rlChangeTouXiangView != null) {
      rlChangeTouXiangView.setOnClickListener(null);
      rlChangeTouXiangView = null;
    }
    if (rlNameAuthenticationView != null) {
      rlNameAuthenticationView.setOnClickListener(null);
      rlNameAuthenticationView = null;
    }
  }
}
