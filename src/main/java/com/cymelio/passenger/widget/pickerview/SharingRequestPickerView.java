/*
 * Shows a bottom picker that lists trip request options in a grid and tracks which ones are
 * selected, in a map from position to a selected flag. The constructor marks every position
 * unselected and gives the same map to the grid adapter. clearRequest resets every flag in place
 * and refreshes the grid. Submit notifies the listener without arguments and then dismisses, so
 * the caller reads the selection through getLstSelPosition.
 */
package com.cymelio.passenger.widget.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.pickerview.adapter.SharingRequestAdapter;
import com.cymelio.passenger.widget.pickerview.view.BasePickerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharingRequestPickerView extends BasePickerView implements View.OnClickListener {
    private View btnSubmit, btnCancel;
    private OnOptionsSelectListener optionsSelectListener;
    private TextView tvTitle;
    private GridView gvItem;
    /**
     * Keys run from 0 to the list size minus one, and the map is shared with the adapter.
     */
    private HashMap<Integer, Boolean> lstSelPosition = new HashMap<Integer, Boolean>();

    /**
     * Returns the live map, not a copy, so callers see the current selection.
     */
    public HashMap<Integer, Boolean> getLstSelPosition() {
        return lstSelPosition;
    }

    public void setLstSelPosition(HashMap<Integer, Boolean> lstSelPosition) {
        this.lstSelPosition = lstSelPosition;
    }

    private SharingRequestAdapter mSharingRequestAdapter;

    public SharingRequestPickerView(Context context, List<String> lst) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_sharingcar_request, contentContainer);
        btnCancel = findViewById(R.id.btnCancel);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        gvItem = (GridView) findViewById(R.id.gvItem);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvTitle.setText(context.getString(R.string.sharingcar_trip_request));
        // Gives each position an unselected entry before the adapter is built; an empty list
        // leaves the map empty.
        for (int i = 0; i < lst.size(); i++) {
            lstSelPosition.put(i, false);
        }
        mSharingRequestAdapter = new SharingRequestAdapter(context, lst, lstSelPosition);
        gvItem.setAdapter(mSharingRequestAdapter);
    }

    /**
     * Flags are reset in place so the adapter keeps the same map, then the grid redraws.
     */
    public void clearRequest() {
        for (Map.Entry<Integer, Boolean> entry : lstSelPosition.entrySet()) {
            entry.setValue(false);
        }
        if (mSharingRequestAdapter != null)
            mSharingRequestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Nothing is passed; the listener reads the selection through getLstSelPosition
                // before the fall-through dismisses.
                if (optionsSelectListener != null)
                    optionsSelectListener.onOptionsSelect();
                // 提交后同样关闭
            case R.id.btnCancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect();
    }
}
