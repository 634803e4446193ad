/*
 * Connects the main screen's map container, drawer, title bar, profile header, order row, module
 * bar and service entries to the activity's fields. Taps on up to eight views go to the activity's
 * onClick. Six of those clickable views are required, and llCustomer and llShare are looked up
 * optionally, so a layout may omit them. The clickable views are kept in fields so unbind can
 * remove the same listeners. unbind clears every activity field, then every listener, and may run
 * only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.bubbleview.BubbleTextView;
import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each click field holds a view that received a listener so unbind can detach it. The customer
   * and share fields stay null when those views are absent.
   */
  private View clickTvRight;

  private View clickLlOrderNum;

  private View clickLlTitle;

  private View clickIbBack;

  private View clickLlCenterModule;

  private View clickLlService;

  private View clickLlCustomer;

  private View clickLlShare;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the root, so this form only works once the activity's content
    // view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The bottom view is stored as a plain View with no type check, unlike the typed lookups that
    // follow.
    target.mapBottomView = Utils.findRequiredView(source, R.id.mapBottomView, "field 'mapBottomView'");
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    // The id tv_right feeds the field mTvMore. The view is found first as a plain View so the same
    // object can be cast into the field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvMore'");
    target.mTvMore = Utils.castView(view, R.id.tv_right, "field 'mTvMore'", TextView.class);
    clickTvRight = view;
    // Debouncing drops a repeat tap that arrives while a previous one is still being handled, and
    // every clickable view below uses the same kind of listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right image button is bound, but this binding gives it no listener.
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'mIvRight'", ImageButton.class);
    target.mTvPersonPhone = Utils.findRequiredViewAsType(source, R.id.tvPersonPhone, "field 'mTvPersonPhone'", TextView.class);
    target.mTvPersonName = Utils.findRequiredViewAsType(source, R.id.tvPersonName, "field 'mTvPersonName'", TextView.class);
    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'mCivHead'", CircleImageView.class);
    target.mBubbleTextView = Utils.findRequiredViewAsType(source, R.id.bubbleTextView, "field 'mBubbleTextView'", BubbleTextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLvLeftDrawer = Utils.findRequiredViewAsType(source, R.id.lvLeftDrawer, "field 'mLvLeftDrawer'", ListView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'mRlHead'", RelativeLayout.class);
    // castView checks the found view against RelativeLayout, so the layout must declare llOrderNum
    // as that type or binding stops with an exception.
    view = Utils.findRequiredView(source, R.id.llOrderNum, "field 'mLlOrderNum'");
    target.mLlOrderNum = Utils.castView(view, R.id.llOrderNum, "field 'mLlOrderNum'", RelativeLayout.class);
    clickLlOrderNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'mTvOrderNum'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
    target.mLlTitle = Utils.castView(view, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    clickLlTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    clickIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlMainBottom = Utils.findRequiredViewAsType(source, R.id.llMainBottom, "field 'mLlMainBottom'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.llModule = Utils.findRequiredViewAsType(source, R.id.llModule, "field 'llModule'", LinearLayout.class);
    // Each of the five module slots binds a container, an icon and a label in the same pattern,
    // with no listeners. Of the module views, only the center module below receives taps.
    target.llModule1 = Utils.findRequiredViewAsType(source, R.id.llModule1, "field 'llModule1'", LinearLayout.class);
    target.ivModule1 = Utils.findRequiredViewAsType(source, R.id.ivModule1, "field 'ivModule1'", ImageView.class);
    target.tvModule1 = Utils.findRequiredViewAsType(source, R.id.tvModule1, "field 'tvModule1'", TextView.class);
    target.llModule2 = Utils.findRequiredViewAsType(source, R.id.llModule2, "field 'llModule2'", LinearLayout.class);
    target.ivModule2 = Utils.findRequiredViewAsType(source, R.id.ivModule2, "field 'ivModule2'", ImageView.class);
    target.tvModule2 = Utils.findRequiredViewAsType(source, R.id.tvModule2, "field 'tvModule2'", TextView.class);
    target.llModule3 = Utils.findRequiredViewAsType(source, R.id.llModule3, "field 'llModule3'", LinearLayout.class);
    target.ivModule3 = Utils.findRequiredViewAsType(source, R.id.ivModule3, "field 'ivModule3'", ImageView.class);
    target.tvModule3 = Utils.findRequiredViewAsType(source, R.id.tvModule3, "field 'tvModule3'", TextView.class);
    target.llModule4 = Utils.findRequiredViewAsType(source, R.id.llModule4, "field 'llModule4'", LinearLayout.class);
    target.ivModule4 = Utils.findRequiredViewAsType(source, R.id.ivModule4, "field 'ivModule4'", ImageView.class);
    target.tvModule4 = Utils.findRequiredViewAsType(source, R.id.tvModule4, "field 'tvModule4'", TextView.class);
    target.llModule5 = Utils.findRequiredViewAsType(source, R.id.llModule5, "field 'llModule5'", LinearLayout.class);
    target.ivModule5 = Utils.findRequiredViewAsType(source, R.id.ivModule5, "field 'ivModule5'", ImageView.class);
    target.tvModule5 = Utils.findRequiredViewAsType(source, R.id.tvModule5, "field 'tvModule5'", TextView.class);
    // Only the center module's container gets the listener. Its icon and label are bound
    // separately after it as plain fields.
    view = Utils.findRequiredView(source, R.id.llCenterModule, "field 'llCenterModule'");
    target.llCenterModule = Utils.castView(view, R.id.llCenterModule, "field 'llCenterModule'", LinearLayout.class);
    clickLlCenterModule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCenterModule = Utils.findRequiredViewAsType(source, R.id.ivCenterModule, "field 'ivCenterModule'", ImageView.class);
    target.tvCenterModule = Utils.findRequiredViewAsType(source, R.id.tvCenterModule, "field 'tvCenterModule'", TextView.class);
    target.mIvTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'mIvTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llService, "field 'llService'");
    target.llService = Utils.castView(view, R.id.llService, "field 'llService'", LinearLayout.class);
    clickLlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The customer and share entries use a plain lookup, so a layout without them binds without
    // error and the listener step is skipped.
    view = source.findViewById(R.id.llCustomer);
    if (view != null) {
      clickLlCustomer = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llShare);
    if (view != null) {
      clickLlShare = view;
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
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references into the view tree, so later code in the
    // activity sees null rather than stale views.
    target.mapBottomView = null;
    target.mLlContainer = null;
    target.mMapviewcontainer = null;
    target.mTvMore = null;
    target.mIvRight = null;
    target.mTvPersonPhone = null;
    target.mTvPersonName = null;
    target.mCivHead = null;
    target.mBubbleTextView = null;
    target.mDrawerLayout = null;
    target.mLvLeftDrawer = null;
    target.mRlHead = null;
    target.mLlOrderNum = null;
    target.mTvOrderNum = null;
    target.mTvTitle = null;
    target.mLlTitle = null;
    target.mIbBack = null;
    target.mLlMainBottom = null;
    target.llTop = null;
    target.llModule = null;
    target.llModule1 = null;
    target.ivModule1 = null;
    target.tvModule1 = null;
    target.llModule2 = null;
    target.ivModule2 = null;
    target.tvModule2 = null;
    target.llModule3 = null;
    target.ivModule3 = null;
    target.tvModule3 = null;
    target.llModule4 = null;
    target.ivModule4 = null;
    target.tvModule4 = null;
    target.llModule5 = null;
    target.ivModule5 = null;
    target.tvModule5 = null;
    target.llCenterModule = null;
    target.ivCenterModule = null;
    target.tvCenterModule = null;
    target.mIvTip = null;
    target.llService = null;

    // The six required click views were all set during construction, so they are detached without
    // null checks.
    clickTvRight.setOnClickListener(null);
    clickTvRight = null;
    clickLlOrderNum.setOnClickListener(null);
    clickLlOrderNum = null;
    clickLlTitle.setOnClickListener(null);
    clickLlTitle = null;
    clickIbBack.setOnClickListener(null);
    clickIbBack = null;
    clickLlCenterModule.setOnClickListener(null);
    clickLlCenterModule = null;
    clickLlService.setOnClickListener(null);
    clickLlService = null;
    // The optional views were stored only when found, so each is detached only if present.
    if (clickLlCustomer != null) {
      clickLlCustomer.setOnClickListener(null);
      clickLlCustomer = null;
    }
    if (clickLlShare != null) {
      clickLlShare.setOnClickListener(null);
      clickLlShare = null;
    }
  }
}
