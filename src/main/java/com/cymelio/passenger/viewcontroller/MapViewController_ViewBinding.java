/*
 * Binds the map screen's layout views to fields of a MapViewController and routes their clicks to
 * its onClick method, using Butter Knife's Unbinder contract. The constructor looks up every view
 * by resource id from a source view, stores each one on the target, and attaches a debouncing
 * click listener to some of them. Views that get a listener are also kept in this object's own
 * fields, so that unbind can detach those listeners later. Call the constructor once, then unbind
 * once; a second unbind throws.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.LenzRadioGroup;
import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

/**
 * Holds the bound controller plus the raw View of every clickable view, so listeners can be
 * removed without going through the target's typed fields.
 */
public class MapViewController_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. It doubles as the already-unbound flag that unbind
     * checks.
     */
    private MapViewController target;

    /**
     * Each of these fields holds a view that had a click listener set. Required ones are never
     * null between construction and unbind.
     */
    private View tvStartView;
    private View tvEndView;
    private View tvStartVillageView;
    private View tvEndVillageView;
    private View llStartTimeView;
    private View llEndTimeView;
    private View ivCallDriverView;
    private View rlPassengerNumView;
    private View llCustomerCallView;
    /**
     * Unlike the fields above, the location and zoom fields stay null when the source layout has
     * no view with that id.
     */
    private View ivLocationView;
    private View ivZoomPlusView;
    private View ivZoomMinusView;

    @UiThread
    public MapViewController_ViewBinding(final MapViewController target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view, so the raw View can be both cast onto the
        // target and saved locally.
        View view;
        target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'mTvCarNum'", TextView.class);
        target.mLlCarNum = Utils.findRequiredViewAsType(source, R.id.llCarNum, "field 'mLlCarNum'", LinearLayout.class);
        target.mLlSelectStart = Utils.findRequiredViewAsType(source, R.id.llSelectStart, "field 'mLlSelectStart'", LinearLayout.class);
        // This uses separate find and cast steps rather than findRequiredViewAsType, because the
        // untyped View is needed for tvStartView and for the listener.
        view = Utils.findRequiredView(source, R.id.tvStart, "field 'mTvStart'");
        target.mTvStart = Utils.castView(view, R.id.tvStart, "field 'mTvStart'", TextView.class);
        tvStartView = view;
        // Butter Knife's DebouncingOnClickListener filters rapid repeated clicks and calls doClick
        // only for the ones it lets through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this class forwards to this same target.onClick(v), so
                // the controller has to tell clicks apart by the passed view, for example by its
                // id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEnd, "field 'mTvEnd'");
        target.mTvEnd = Utils.castView(view, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
        tvEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The start-village container is only looked up. Its two text views below are the
        // clickable parts.
        target.mLlSelectStartVillage = Utils.findRequiredViewAsType(source, R.id.llSelectStart_village, "field 'mLlSelectStartVillage'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvStart_village, "field 'mTvStartVillage'");
        target.mTvStartVillage = Utils.castView(view, R.id.tvStart_village, "field 'mTvStartVillage'", TextView.class);
        tvStartVillageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEnd_village, "field 'mTvEndVillage'");
        target.mTvEndVillage = Utils.castView(view, R.id.tvEnd_village, "field 'mTvEndVillage'", TextView.class);
        tvEndVillageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These containers are bound with no listener. The controller presumably toggles or fills
        // them but never receives clicks from them here.
        target.mLlZoom = Utils.findRequiredViewAsType(source, R.id.llZoom, "field 'mLlZoom'", LinearLayout.class);
        target.mLlSubmitOrder = Utils.findRequiredViewAsType(source, R.id.llSubmitOrder, "field 'mLlSubmitOrder'", LinearLayout.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
        target.mLlOrderInfo = Utils.findRequiredViewAsType(source, R.id.llOrderInfo, "field 'mLlOrderInfo'", LinearLayout.class);
        target.mLlSelectTime = Utils.findRequiredViewAsType(source, R.id.llSelectTime, "field 'mLlSelectTime'", LinearLayout.class);
        // Same pattern as the address text views: the start and end time rows are bound as
        // LinearLayout and also forward clicks.
        view = Utils.findRequiredView(source, R.id.llStartTime, "field 'mLlStartTime'");
        target.mLlStartTime = Utils.castView(view, R.id.llStartTime, "field 'mLlStartTime'", LinearLayout.class);
        llStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEndTime, "field 'mLlEndTime'");
        target.mLlEndTime = Utils.castView(view, R.id.llEndTime, "field 'mLlEndTime'", LinearLayout.class);
        llEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlPart = Utils.findRequiredViewAsType(source, R.id.llPart, "field 'mLlPart'", LinearLayout.class);
        target.mLlPart1 = Utils.findRequiredViewAsType(source, R.id.llPart1, "field 'mLlPart1'", LinearLayout.class);
        target.mLlCarBrand = Utils.findRequiredViewAsType(source, R.id.llCarBrand, "field 'mLlCarBrand'", LinearLayout.class);
        target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tvCarBrand, "field 'mTvCarBrand'", TextView.class);
        target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'mTvOrderStatus'", TextView.class);
        target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'mTvDriverName'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'mTvTips'", TextView.class);
        target.mTvDriverCarNumber = Utils.findRequiredViewAsType(source, R.id.tvDriverCarNumber, "field 'mTvDriverCarNumber'", TextView.class);
        target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tvDriverPhone, "field 'mTvDriverPhone'", TextView.class);
        // The layout's rgType view must be a LenzRadioGroup (or a subclass), otherwise the cast
        // check throws.
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rgType, "field 'rgType'", LenzRadioGroup.class);
        target.mTvHowTime = Utils.findRequiredViewAsType(source, R.id.tvHowTime, "field 'mTvHowTime'", TextView.class);
        target.mTvHowEndTime = Utils.findRequiredViewAsType(source, R.id.tvHowEndTime, "field 'mTvHowEndTime'", TextView.class);
        // Among the driver-info views, only the call-driver icon forwards clicks. The name, phone
        // and car number views are display-only.
        view = Utils.findRequiredView(source, R.id.ivCallDriver, "field 'mIvCallDriver'");
        target.mIvCallDriver = Utils.castView(view, R.id.ivCallDriver, "field 'mIvCallDriver'", ImageView.class);
        ivCallDriverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mIvDriverHead must be a CircleImageView in the layout, not a plain ImageView.
        target.mIvDriverHead = Utils.findRequiredViewAsType(source, R.id.ivDriverHead, "field 'mIvDriverHead'", CircleImageView.class);
        target.mLlPassenger = Utils.findRequiredViewAsType(source, R.id.llPassenger, "field 'mLlPassenger'", LinearLayout.class);
        target.mTvPassengerNum = Utils.findRequiredViewAsType(source, R.id.tvPassengerNum, "field 'mTvPassengerNum'", TextView.class);
        target.mTvPassengerNumTip = Utils.findRequiredViewAsType(source, R.id.tvPassengerNumTip, "field 'mTvPassengerNumTip'", TextView.class);
        target.mIvPassengerNum = Utils.findRequiredViewAsType(source, R.id.ivPassengerNum, "field 'mIvPassengerNum'", ImageView.class);
        target.mRabevaluation = Utils.findRequiredViewAsType(source, R.id.rabevaluation, "field 'mRabevaluation'", RatingBar.class);
        // Lower-case ids such as ll_img map to differently named fields. Renaming either side
        // requires changing both the id and the error-message string.
        target.mLlImgInfo = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'mLlImgInfo'", LinearLayout.class);
        target.mLlDriverInfo = Utils.findRequiredViewAsType(source, R.id.ll_driver, "field 'mLlDriverInfo'", LinearLayout.class);
        target.mLlCarNumInfo = Utils.findRequiredViewAsType(source, R.id.ll_carnum, "field 'mLlCarNumInfo'", LinearLayout.class);
        target.mLlPhoneInfo = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhoneInfo'", LinearLayout.class);
        target.mLlStateInfo = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'mLlStateInfo'", LinearLayout.class);
        // The passenger-count row forwards clicks, but the text views and icon inside it, bound
        // above, do not.
        view = Utils.findRequiredView(source, R.id.rlPassengerNum, "field 'rlPassengerNum'");
        target.rlPassengerNum = Utils.castView(view, R.id.rlPassengerNum, "field 'rlPassengerNum'", RelativeLayout.class);
        rlPassengerNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llCustomerCall, "field 'llCustomerCall'");
        target.llCustomerCall = Utils.castView(view, R.id.llCustomerCall, "field 'llCustomerCall'", LinearLayout.class);
        llCustomerCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The location and zoom views are optional. A plain findViewById returns null when the
        // layout lacks the id, and then no listener is set. No field on the target is assigned for
        // them, so the controller only sees them through onClick.
        view = source.findViewById(R.id.ivLocation);
        if (view != null) {
            ivLocationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.ivZoomPlus);
        if (view != null) {
            ivZoomPlusView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.ivZoomMinus);
        if (view != null) {
            ivZoomMinusView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        // The field is copied to a local before it is cleared, so the rest of the method can still
        // null out the controller's view fields.
        MapViewController target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is cleared before the work below, so any later call fails the null check even if
        // something below throws.
        this.target = null;

        // Clears every view reference on the controller, so a controller that outlives its layout
        // does not keep the views reachable. Any access to these fields after unbind gives null.
        target.mTvCarNum = null;
        target.mLlCarNum = null;
        target.mLlSelectStart = null;
        target.mTvStart = null;
        target.mTvEnd = null;
        target.mLlSelectStartVillage = null;
        target.mTvStartVillage = null;
        target.mTvEndVillage = null;
        target.mLlZoom = null;
        target.mLlSubmitOrder = null;
        target.mLlBottom = null;
        target.mLlOrderInfo = null;
        target.mLlSelectTime = null;
        target.mLlStartTime = null;
        target.mLlEndTime = null;
        target.mLlPart = null;
        target.mLlPart1 = null;
        target.mLlCarBrand = null;
        target.mTvCarBrand = null;
        target.mTvOrderStatus = null;
        target.mTvDriverName = null;
        target.mTvTips = null;
        target.mTvDriverCarNumber = null;
        target.mTvDriverPhone = null;
        target.rgType = null;
        target.mTvHowTime = null;
        target.mTvHowEndTime = null;
        target.mIvCallDriver = null;
        target.mIvDriverHead = null;
        target.mLlPassenger = null;
        target.mTvPassengerNum = null;
        target.mTvPassengerNumTip = null;
        target.mIvPassengerNum = null;
        target.mRabevaluation = null;
        target.mLlImgInfo = null;
        target.mLlDriverInfo = null;
        target.mLlCarNumInfo = null;
        target.mLlPhoneInfo = null;
        target.mLlStateInfo = null;
        target.rlPassengerNum = null;
        target.llCustomerCall = null;

        // The required clickable views are detached without null checks. The constructor would
        // have thrown if any of them were missing, so they are non-null at this point.
        tvStartView.setOnClickListener(null);
        tvStartView = null;
        tvEndView.setOnClickListener(null);
        tvEndView = null;
        tvStartVillageView.setOnClickListener(null);
        tvStartVillageView = null;
        tvEndVillageView.setOnClickListener(null);
        tvEndVillageView = null;
        llStartTimeView.setOnClickListener(null);
        llStartTimeView = null;
        llEndTimeView.setOnClickListener(null);
        llEndTimeView = null;
        ivCallDriverView.setOnClickListener(null);
        ivCallDriverView = null;
        rlPassengerNumView.setOnClickListener(null);
        rlPassengerNumView = null;
        llCustomerCallView.setOnClickListener(null);
        llCustomerCallView = null;
        // Only the optional views need a null check, matching the conditional binding in the
        // constructor.
        if (ivLocationView != null) {
            ivLocationView.setOnClickListener(null);
            ivLocationView = null;
        }
        if (ivZoomPlusView != null) {
            ivZoomPlusView.setOnClickListener(null);
            ivZoomPlusView = null;
        }
        if (ivZoomMinusView != null) {
            ivZoomMinusView.setOnClickListener(null);
            ivZoomMinusView = null;
        }
    }
}
