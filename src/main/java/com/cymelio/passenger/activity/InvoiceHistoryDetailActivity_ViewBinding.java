/*
 * Connects InvoiceHistoryDetailActivity's view fields to the views in its layout and later
 * disconnects them. A constructor finds each view by id under a root view, checks its type and
 * stores it in the matching activity field, and unbind sets every one of those fields back to
 * null. The activity is held in target between the two calls, and unbind may run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class InvoiceHistoryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private InvoiceHistoryDetailActivity target;

    @UiThread
    public InvoiceHistoryDetailActivity_ViewBinding(InvoiceHistoryDetailActivity target) {
        // Uses the window's decor view as root, so the layout must already be set; onCreate binds
        // right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceHistoryDetailActivity_ViewBinding(InvoiceHistoryDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing under source
        // or the view has another type, so the layout must contain every id listed here.
        target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'mLlEmail'", LinearLayout.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'mTvEmail'", TextView.class);
        // include_paper and include_elect are bound as LinearLayout, so the views with those ids
        // must be LinearLayouts.
        target.mLlpaper = Utils.findRequiredViewAsType(source, R.id.include_paper, "field 'mLlpaper'", LinearLayout.class);
        target.mLlelect = Utils.findRequiredViewAsType(source, R.id.include_elect, "field 'mLlelect'", LinearLayout.class);
        target.mLlButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'mLlButton'", LinearLayout.class);
        target.mLlTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'mLlTime'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
        target.mLlTotal = Utils.findRequiredViewAsType(source, R.id.llTotal, "field 'mLlTotal'", LinearLayout.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'mTvTotal'", TextView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'mLlTitle'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
        target.mLlLgName = Utils.findRequiredViewAsType(source, R.id.llLgName, "field 'mLlLgName'", LinearLayout.class);
        target.mTvLgName = Utils.findRequiredViewAsType(source, R.id.tvLgName, "field 'mTvLgName'", TextView.class);
        target.mLlLgNo = Utils.findRequiredViewAsType(source, R.id.llLgNo, "field 'mLlLgNo'", LinearLayout.class);
        // The tvLlNo id goes to mTvLlNo, which showData fills with the logistics number.
        target.mTvLlNo = Utils.findRequiredViewAsType(source, R.id.tvLlNo, "field 'mTvLlNo'", TextView.class);
        target.mLlLgExp = Utils.findRequiredViewAsType(source, R.id.llLgExp, "field 'mLlLgExp'", LinearLayout.class);
        target.mTvLgExp = Utils.findRequiredViewAsType(source, R.id.tvLgExp, "field 'mTvLgExp'", TextView.class);
        target.mLlLgTip = Utils.findRequiredViewAsType(source, R.id.llLgTip, "field 'mLlLgTip'", LinearLayout.class);
        target.mLlLg = Utils.findRequiredViewAsType(source, R.id.llLg, "field 'mLlLg'", LinearLayout.class);
        target.mLlRecv = Utils.findRequiredViewAsType(source, R.id.llRecv, "field 'mLlRecv'", LinearLayout.class);
        target.mLlRecvTip = Utils.findRequiredViewAsType(source, R.id.llRecvTip, "field 'mLlRecvTip'", LinearLayout.class);
        target.mLlRecvContact = Utils.findRequiredViewAsType(source, R.id.llRecvContact, "field 'mLlRecvContact'", LinearLayout.class);
        target.mTvRecvContact = Utils.findRequiredViewAsType(source, R.id.tvRecvContact, "field 'mTvRecvContact'", TextView.class);
        target.mLlRecvPhone = Utils.findRequiredViewAsType(source, R.id.llRecvPhone, "field 'mLlRecvPhone'", LinearLayout.class);
        target.mTvRecvPhone = Utils.findRequiredViewAsType(source, R.id.tvRecvPhone, "field 'mTvRecvPhone'", TextView.class);
        target.mLlRecvAddress = Utils.findRequiredViewAsType(source, R.id.llRecvAddress, "field 'mLlRecvAddress'", LinearLayout.class);
        target.mTvRecvAddress = Utils.findRequiredViewAsType(source, R.id.tvRecvAddress, "field 'mTvRecvAddress'", TextView.class);
        // The trip ListView is bound here, and init then sets its adapter on it.
        target.mLvTripInfo = Utils.findRequiredViewAsType(source, R.id.lvTripInfo, "field 'mLvTripInfo'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceHistoryDetailActivity target = this.target;
        // target is cleared before the fields, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no view references, so any later use of these
        // fields in the activity meets null.
        target.mLlEmail = null;
        target.mTvEmail = null;
        target.mLlpaper = null;
        target.mLlelect = null;
        target.mLlButton = null;
        target.mLlTime = null;
        target.mTvTime = null;
        target.mTvStatus = null;
        target.mTvType = null;
        target.mLlTotal = null;
        target.mTvTotal = null;
        target.mLlTitle = null;
        target.mTvTitle = null;
        target.mLlContent = null;
        target.mTvContent = null;
        target.mLlLgName = null;
        target.mTvLgName = null;
        target.mLlLgNo = null;
        target.mTvLlNo = null;
        target.mLlLgExp = null;
        target.mTvLgExp = null;
        target.mLlLgTip = null;
        target.mLlLg = null;
        target.mLlRecv = null;
        target.mLlRecvTip = null;
        target.mLlRecvContact = null;
        target.mTvRecvContact = null;
        target.mLlRecvPhone = null;
        target.mTvRecvPhone = null;
        target.mLlRecvAddress = null;
        target.mTvRecvAddress = null;
        target.mLvTripInfo = null;
    }
}
