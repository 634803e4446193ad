package com.cymelio.passenger.activity;

import com.telnetro.android.activity.BackableBaseActivity;

/**
 * 电子发票
 */
public class InvoiceElectronicActivity extends BackableBaseActivity{
}
