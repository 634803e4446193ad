/*
 * Shows the invoice menu and opens a separate screen for each of five rows: trips not yet
 * invoiced, invoicing history, electronic invoices, invoice settings and invoiceable amount. Rows
 * are wired by ButterKnife, and @Optional lets a layout omit any of them.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.cymelio.passenger.R;

public class InvoiceActivity extends BackableBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.invoice_title));
        // The right-side text is given content but stays hidden.
        setRightTextVisibility(View.GONE);
        setRightTextContent(getResources().getString(R.string.invoice_right));
    }

    @Optional
    @OnClick({R.id.rlInvoiceTrip, R.id.rlInvoiceHistory, R.id.rlInvoiceElectronic, R.id.rlInvoiceSet, R.id.rlInvoiceMoney})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rlInvoiceTrip://未开发票行程
                startActivity(new Intent(this, InvoiceTripActivity.class));
                break;
            case R.id.rlInvoiceHistory://历史开票记录
                startActivity(new Intent(this, InvoiceHistoryActivity.class));
                break;
            case R.id.rlInvoiceElectronic://电子发票
                startActivity(new Intent(this, InvoiceElectronicActivity.class));
                break;
            case R.id.rlInvoiceSet://发票设置
                // Settings is the only row that passes an extra, sending isChoose as false.
                Intent intent = new Intent(this, InvoiceSetActivity.class);
                intent.putExtra("isChoose", false);
                startActivity(intent);
                break;
            case R.id.rlInvoiceMoney://可开发票金额
                startActivity(new Intent(this, InvoiceMoneyActivity.class));
                break;
        }
    }
}
