/*
 * Shows the wallet page, and its coupons entry opens CouponsActivity.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;

import com.telnetro.android.activity.BackableBaseActivity;
import com.cymelio.passenger.R;

/**
 * 钱包（侧滑菜单打开，需已登录）：优惠券，打开优惠券列表（只看不选）。
 */
public class WalletActivity extends BackableBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setTitle(getString(R.string.wallet));
        // The coupons entry is the page's only action.
        findViewById(R.id.tvCoupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CouponsActivity.class);
            }
        });
    }
}
