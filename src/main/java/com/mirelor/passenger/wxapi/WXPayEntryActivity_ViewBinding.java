/*
 * Binds the evaluation views of WXPayEntryActivity by id and routes clicks on the submit button to
 * its onClick. The constructor must run after the layout is set, because every view is required
 * and a missing id throws. unbind nulls the bound fields and detaches the click listener, and a
 * second unbind throws IllegalStateException.
 */
package com.mirelor.passenger.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.MultiGridView;
import com.mirelor.passenger.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
    private WXPayEntryActivity target;

    /**
     * Kept so that unbind can remove the click listener set here.
     */
    private View btEvaluationView;

    @UiThread
    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btEvaluation, "field 'mBtEvaluation' and method 'onClick'");
        target.mBtEvaluation = Utils.castView(view, R.id.btEvaluation, "field 'mBtEvaluation'", Button.class);
        btEvaluationView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mRabevaluation = Utils.findRequiredViewAsType(source, R.id.rabevaluation, "field 'mRabevaluation'", RatingBar.class);
        target.mEtEvaluation = Utils.findRequiredViewAsType(source, R.id.etEvaluation, "field 'mEtEvaluation'", EditText.class);
        target.mGvGood = Utils.findRequiredViewAsType(source, R.id.gvGood, "field 'mGvGood'", MultiGridView.class);
        target.mGvBad = Utils.findRequiredViewAsType(source, R.id.gvBad, "field 'mGvBad'", MultiGridView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'mTvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WXPayEntryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtEvaluation = null;
        target.mRabevaluation = null;
        target.mEtEvaluation = null;
        target.mGvGood = null;
        target.mGvBad = null;
        target.mTvInfo = null;

        btEvaluationView.setOnClickListener(null);
        btEvaluationView = null;
    }
}
