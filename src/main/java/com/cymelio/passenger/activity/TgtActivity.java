/*
 * Turns the list passed in into one line of text per person and shows the lines in a plain
 * single-line list, with no click handling.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.Tgtrs;

import java.util.ArrayList;
import java.util.List;

/**
 * 同行人：审批详情传来的 "passenger"（List&lt;Tgtrs&gt;），每行姓名、电话和部门。
 */
public class TgtActivity extends BackableBaseActivity {

    @BindView(R.id.lvPassenger)
    ListView mLvPassenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tgt);
        // Must follow setContentView, because mLvPassenger is looked up in the inflated layout.
        ButterKnife.bind(this);
        setTitle(getString(R.string.tgt_title));
        List<Tgtrs> lstTgtrs = (List<Tgtrs>) getIntent().getSerializableExtra("passenger");
        List<String> rows = new ArrayList<>();
        for (Tgtrs tgtrs : lstTgtrs) {
            // Fields are joined by two spaces, and the department is left off when empty; for
            // example, a name and phone with an empty department give "name  phone".
            rows.add(tgtrs.getName() + "  " + tgtrs.getPhone() + (StringUtil.isEmptyString(tgtrs.getDept()) ? "" : "  " + tgtrs.getDept()));
        }
        mLvPassenger.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
