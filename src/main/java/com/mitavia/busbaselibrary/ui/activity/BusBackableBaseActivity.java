/*
 * Adds a visible left title-bar button that acts as the back key, applied on each setContentView
 * call on top of the bus activity setup.
 */
package com.mitavia.busbaselibrary.ui.activity;

import android.view.View;

/**
 * 总线返回Act基类
 * 
 */
public class BusBackableBaseActivity extends BusBaseActivity {
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setLeftVisible(true);
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusBackableBaseActivity.this.onBackPressed();
            }
        });
    }
}
