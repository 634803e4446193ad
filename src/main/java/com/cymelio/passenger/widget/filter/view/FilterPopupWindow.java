/*
 * A bottom popup with two single-choice grids, brand and daily price band, that writes each tap
 * straight into the caller's Filter. Brand row 0 is an added "any" entry, so each brand row sits
 * one past its index in brands. Price rows index PRICES by position, so the price string array
 * must match its four rows in order. Confirm only notifies the listener and does not dismiss the
 * popup.
 */
package com.cymelio.passenger.widget.filter.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.Filter;
import com.cymelio.passenger.widget.filter.base.PopClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 租车车型的筛选弹窗：品牌（不限或列表中的一个）和日租金档（不限、150 以下、150-300、300 以上），
 * 选中即写进传入的 Filter（价格 -1 为不设该边界，品牌空为不限），点“确定”交给 PopClickListener。
 */
public class FilterPopupWindow extends PopupWindow {
    /** 各价格档的最低、最高日租金，-1 为不设 */
    private static final double[][] PRICES = {{-1, -1}, {0, 150}, {150, 300}, {300, -1}};

    /**
     * This is the caller's own Filter, written in place on every tap rather than on confirm.
     */
    private final Filter mFilter;
    private final Choices mBrands;
    private final Choices mPrices;
    private PopClickListener mPopClickListener;

    public FilterPopupWindow(Context context, final List<String> brands, Filter filter) {
        super(View.inflate(context, R.layout.popup_rent_filter, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mFilter = filter;
        // A white background. Together with focusable true, it lets the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        List<String> brandNames = new ArrayList<>();
        brandNames.add(context.getString(R.string.rent_filter_any));
        brandNames.addAll(brands);
        mBrands = new Choices(context, brandNames);
        mPrices = new Choices(context, Arrays.asList(context.getResources().getStringArray(R.array.rent_filter_prices)));
        GridView gvBrand = getContentView().findViewById(R.id.gvBrand);
        GridView gvPrice = getContentView().findViewById(R.id.gvPrice);
        gvBrand.setAdapter(mBrands);
        gvPrice.setAdapter(mPrices);
        gvBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBrands.choose(position);
                // Row 0 clears the brand; row n maps to brands[n - 1]. For example, row 2 with
                // brands [A, B, C] sets B.
                mFilter.setBrand(position == 0 ? "" : brands.get(position - 1));
            }
        });
        gvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPrices.choose(position);
                // Both bounds come from one PRICES row. Row 2 sets min 150 and max 300; row 0 sets
                // both to -1.
                mFilter.setMinprice(PRICES[position][0]);
                mFilter.setMaxprice(PRICES[position][1]);
            }
        });
        getContentView().findViewById(R.id.btnFilterConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopClickListener != null) {
                    mPopClickListener.onPopClickListener();
                }
            }
        });
    }

    /** 从“不限”开始（调用方先把 Filter 清成不限），贴着页面底部弹出 */
    public void showFilterPopup(View parent) {
        // Only the highlight is reset here. The Filter itself is untouched, so it must be cleared
        // separately to match.
        mBrands.choose(0);
        mPrices.choose(0);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setPopClickListener(PopClickListener popClickListener) {
        mPopClickListener = popClickListener;
    }

    /** 一组选项，选中的一项显示为选中 */
    private static class Choices extends ArrayAdapter<String> {
        /**
         * Index of the highlighted row; starts at 0.
         */
        private int chosen;

        Choices(Context context, List<String> items) {
            super(context, R.layout.item_rent_filter, items);
        }

        void choose(int position) {
            chosen = position;
            // Redraws every row, so the old choice loses its highlight.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base adapter binds the text. setSelected then marks the chosen row, and the row
            // layout can style it through its selected state.
            View view = super.getView(position, convertView, parent);
            view.setSelected(position == chosen);
            return view;
        }
    }
}
