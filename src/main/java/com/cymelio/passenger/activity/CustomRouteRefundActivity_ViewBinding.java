/*
 * Connects CustomRouteRefundActivity to its layout using ButterKnife. The constructor fills
 * mLvTickets and, when the layout has a refund button, routes that button's clicks to
 * target.onClick. unbind undoes both and can run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class CustomRouteRefundActivity_ViewBinding implements Unbinder {
    private CustomRouteRefundActivity target;

    /**
     * Kept so unbind can remove the click listener. It stays null when the layout has no btRefund.
     */
    private View view2131296389;

    @UiThread
    public CustomRouteRefundActivity_ViewBinding(CustomRouteRefundActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content view must
        // be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomRouteRefundActivity_ViewBinding(final CustomRouteRefundActivity target, View source) {
        this.target = target;

        View view;
        // Required view: binding fails if the layout has no lvTickets of type ListView.
        target.mLvTickets = Utils.findRequiredViewAsType(source, R.id.lvTickets, "field 'mLvTickets'", ListView.class);
        // Optional view, matching @Optional on onClick. If it is missing, no listener is attached
        // and nothing fails.
        if ((view = source.findViewById(R.id.btRefund)) != null) {
            view2131296389 = view;
            // ButterKnife's debouncing listener drops clicks that arrive in quick succession,
            // which limits duplicate refund requests.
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
        CustomRouteRefundActivity target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvTickets = null;

        if (view2131296389 != null) {
            view2131296389.setOnClickListener(null);
            view2131296389 = null;
        }
    }
}
