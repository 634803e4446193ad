/*
 * Adapts a list of zone names to a menu column; the caller marks one row with setSelectItem, and
 * that row's view shows it through its selected state.
 */
package com.cymelio.passenger.widget.linkView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;

import java.util.List;

/**
 * 片区菜单（左侧）：每行一个片区名，setSelectItem 的那一行显示为选中。
 */
public class LeftMenuZoneAdapter extends BaseAdapter {
    private Context context;
    private List<String> menuList;
    /**
     * Starts at 0, so the first row shows as selected until setSelectItem is called; setSelectItem
     * does not notify the list, so a new choice appears at the next redraw.
     */
    private int selectItem;

    public LeftMenuZoneAdapter(Context context, List<String> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_left_menu_zone, null);
        }
        // The row layout's root must be a TextView.
        TextView tvZone = (TextView) view;
        tvZone.setText(menuList.get(position));
        tvZone.setSelected(position == selectItem);
        return view;
    }
}
