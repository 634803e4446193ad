/*
 * Shows the invoice-by-amount screen. Its only action, the btInvoice button when the layout has
 * one, opens InvoiceInfoActivity.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.cymelio.passenger.R;

public class InvoiceMoneyActivity extends BackableBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicemoney);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.invoice_way_by_money));
    }

    @Optional
    @OnClick({R.id.btInvoice})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btInvoice:
                // Starts the activity with no extras, so InvoiceInfoActivity's lstOIds and amount
                // stay null.
                startActivity(InvoiceInfoActivity.class);
                break;
        }
    }
}
