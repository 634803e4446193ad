/*
 * Sets HelpCallCarActivity's five view fields and routes clicks on the phone-list and clear-all
 * rows to the activity's onClick; unbind undoes both. The two click views are also kept in fields
 * of their own, so unbind can detach their listeners after the activity's references are nulled.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;

public class HelpCallCarActivity_ViewBinding implements Unbinder {
    private HelpCallCarActivity target;

    private View llPhoneListView;
    private View llClearAllView;

    @UiThread
    public HelpCallCarActivity_ViewBinding(HelpCallCarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpCallCarActivity_ViewBinding(final HelpCallCarActivity target, View source) {
        this.target = target;

        View view;
        // This view is both a bound field and a click source, so it is looked up once, cast for
        // the field, and saved for listener removal.
        view = Utils.findRequiredView(source, R.id.llPhoneList, "field 'mLlPhoneList'");
        target.mLlPhoneList = Utils.castView(view, R.id.llPhoneList, "field 'mLlPhoneList'", LinearLayout.class);
        llPhoneListView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCetName = Utils.findRequiredViewAsType(source, R.id.cetName, "field 'mCetName'", ClearEditText.class);
        target.mCetPhone = Utils.findRequiredViewAsType(source, R.id.cetPhone, "field 'mCetPhone'", ClearEditText.class);
        target.mLvTgtInfo = Utils.findRequiredViewAsType(source, R.id.lvTgtInfo, "field 'mLvTgtInfo'", ListView.class);
        // Same pattern as llPhoneList: field, saved reference and click forwarding.
        view = Utils.findRequiredView(source, R.id.llClearAll, "field 'mLlClearAll'");
        target.mLlClearAll = Utils.castView(view, R.id.llClearAll, "field 'mLlClearAll'", LinearLayout.class);
        llClearAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpCallCarActivity target = this.target;
        // Setting target to null below makes any second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlPhoneList = null;
        target.mCetName = null;
        target.mCetPhone = null;
        target.mLvTgtInfo = null;
        target.mLlClearAll = null;

        // The saved view references are needed because the activity's fields were already nulled
        // above.
        llPhoneListView.setOnClickListener(null);
        llPhoneListView = null;
        llClearAllView.setOnClickListener(null);
        llClearAllView = null;
    }
}
