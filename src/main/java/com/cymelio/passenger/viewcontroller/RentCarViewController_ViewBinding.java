/*
 * Connects a RentCarViewController to its inflated layout. The constructor looks up nineteen
 * required views and assigns them to the controller's fields. It then looks up seven optional
 * clickable containers and routes their clicks to the controller's single onClick(View). unbind()
 * reverses this: it clears the controller's fields and detaches every listener it attached. The
 * constructor runs once with the root view, and unbind() may then be called once; a second call
 * throws.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.EasySwitchButton;

/**
 * Holds the controller only between construction and unbind.
 */
public class RentCarViewController_ViewBinding implements Unbinder {
  private RentCarViewController target;

  /**
   * Each of these seven fields keeps the view whose listener was attached, so unbind detaches
   * exactly those listeners. A field stays null when its optional view is absent from the layout,
   * and unbind uses that null to skip it.
   */
  private View view2131297079;

  private View view2131297076;

  private View view2131297418;

  private View view2131297442;

  private View view2131297419;

  private View view2131297445;

  private View view2131296390;

  /**
   * Each required lookup throws if its id is missing or the view has another type, and the quoted
   * field name goes into the message. A layout lacking any of these nineteen views therefore fails
   * here rather than later with a null field.
   */
  @UiThread
  public RentCarViewController_ViewBinding(final RentCarViewController target, View source) {
    this.target = target;

    // Reused for each optional lookup, and copied into a field only after its null check.
    View view;
    target.mTvGetCarCity = Utils.findRequiredViewAsType(source, R.id.tvGetCarCity, "field 'mTvGetCarCity'", TextView.class);
    target.mTvReturnCarCity = Utils.findRequiredViewAsType(source, R.id.tvReturnCarCity, "field 'mTvReturnCarCity'", TextView.class);
    target.mTvRentStartDate = Utils.findRequiredViewAsType(source, R.id.tvRentStartDate, "field 'mTvRentStartDate'", TextView.class);
    target.mTvRentEndDate = Utils.findRequiredViewAsType(source, R.id.tvRentEndDate, "field 'mTvRentEndDate'", TextView.class);
    target.mTvRentStartDateTime = Utils.findRequiredViewAsType(source, R.id.tvRentStartDateTime, "field 'mTvRentStartDateTime'", TextView.class);
    target.mTvRentEndDateTime = Utils.findRequiredViewAsType(source, R.id.tvRentEndDateTime, "field 'mTvRentEndDateTime'", TextView.class);
    target.mTvRentDay = Utils.findRequiredViewAsType(source, R.id.tvRentDay, "field 'mTvRentDay'", TextView.class);
    target.mLlGetCarButton = Utils.findRequiredViewAsType(source, R.id.llGetCarButton, "field 'mLlGetCarButton'", LinearLayout.class);
    target.mLlReturnCarButton = Utils.findRequiredViewAsType(source, R.id.llReturnCarButton, "field 'mLlReturnCarButton'", LinearLayout.class);
    target.mLlDriverFlag = Utils.findRequiredViewAsType(source, R.id.llDriverFlag, "field 'mLlDriverFlag'", LinearLayout.class);
    target.mIvSendToHome = Utils.findRequiredViewAsType(source, R.id.ivSendToHome, "field 'mIvSendToHome'", EasySwitchButton.class);
    target.mIvToHome = Utils.findRequiredViewAsType(source, R.id.ivToHome, "field 'mIvToHome'", EasySwitchButton.class);
    target.mIvTakeDriver = Utils.findRequiredViewAsType(source, R.id.ivTakeDriver, "field 'mIvTakeDriver'", EasySwitchButton.class);
    target.mTvGetCarTitle = Utils.findRequiredViewAsType(source, R.id.tvGetCarTitle, "field 'mTvGetCarTitle'", TextView.class);
    target.mTvReturnCarTitle = Utils.findRequiredViewAsType(source, R.id.tvReturnCarTitle, "field 'mTvReturnCarTitle'", TextView.class);
    target.mTvGetCarAddress = Utils.findRequiredViewAsType(source, R.id.tvGetCarAddress, "field 'mTvGetCarAddress'", TextView.class);
    target.mTvReturnCarAddress = Utils.findRequiredViewAsType(source, R.id.tvReturnCarAddress, "field 'mTvReturnCarAddress'", TextView.class);
    target.mTvRentDriver = Utils.findRequiredViewAsType(source, R.id.tvRentDriver, "field 'mTvRentDriver'", TextView.class);
    target.mEtRentRemark = Utils.findRequiredViewAsType(source, R.id.et_rent_remark, "field 'mEtRentRemark'", EditText.class);
    // findViewById is used instead of the required lookup, so a layout without this container is
    // accepted and just gets no click handling.
    view = source.findViewById(R.id.llRentStartTime);
    if (view != null) {
      view2131297079 = view;
      // Every listener hands the clicked view to the same onClick, which must tell the containers
      // apart by their ids. DebouncingOnClickListener ignores further taps until the main thread
      // re-enables it, so one quick double tap yields one call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llRentEndTime);
    if (view != null) {
      view2131297076 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlGetCarAddress);
    if (view != null) {
      view2131297418 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlReturnCarAddress);
    if (view != null) {
      view2131297442 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlGetCarCity);
    if (view != null) {
      view2131297419 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlSendCarCity);
    if (view != null) {
      view2131297445 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // btRent goes through the same onClick as the pickers, so the submit action is debounced like
    // the others.
    view = source.findViewById(R.id.btRent);
    if (view != null) {
      view2131296390 = view;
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
    // this.target is cleared before any fields are touched. That makes a second unbind throw
    // IllegalStateException instead of running twice.
    RentCarViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the controller's references to the views, so the layout can be
    // released while the controller lives on. The controller must not use these fields after
    // unbind.
    target.mTvGetCarCity = null;
    target.mTvReturnCarCity = null;
    target.mTvRentStartDate = null;
    target.mTvRentEndDate = null;
    target.mTvRentStartDateTime = null;
    target.mTvRentEndDateTime = null;
    target.mTvRentDay = null;
    target.mLlGetCarButton = null;
    target.mLlReturnCarButton = null;
    target.mLlDriverFlag = null;
    target.mIvSendToHome = null;
    target.mIvToHome = null;
    target.mIvTakeDriver = null;
    target.mTvGetCarTitle = null;
    target.mTvReturnCarTitle = null;
    target.mTvGetCarAddress = null;
    target.mTvReturnCarAddress = null;
    target.mTvRentDriver = null;
    target.mEtRentRemark = null;

    // These checks mirror the constructor: a view that was absent there was never cached, so it
    // has no listener to remove.
    if (view2131297079 != null) {
      view2131297079.setOnClickListener(null);
      view2131297079 = null;
    }
    if (view2131297076 != null) {
      view2131297076.setOnClickListener(null);
      view2131297076 = null;
    }
    if (view2131297418 != null) {
      view2131297418.setOnClickListener(null);
      view2131297418 = null;
    }
    if (view2131297442 != null) {
      view2131297442.setOnClickListener(null);
      view2131297442 = null;
    }
    if (view2131297419 != null) {
      view2131297419.setOnClickListener(null);
      view2131297419 = null;
    }
    if (view2131297445 != null) {
      view2131297445.setOnClickListener(null);
      view2131297445 = null;
    }
    if (view2131296390 != null) {
      view2131296390.setOnClickListener(null);
      view2131296390 = null;
    }
  }
}
