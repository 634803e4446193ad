/*
 * Binds a list of StoreData to rows that show a name, a title and the store address. The title
 * acts as a section header, shown only on the first row of each run of equal titles. Rows reuse
 * their views through the ViewHold tag.
 */
package com.cymelio.passenger.widget.linkView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;

import java.util.List;

public class RightMenuAdapter extends BaseAdapter {

    private Context context;
    private List<StoreData> storeDatas;

    public RightMenuAdapter(Context context, List<StoreData> storeDatas) {
        this.context = context;
        this.storeDatas = storeDatas;
    }

    @Override
    public int getCount() {
        if (storeDatas != null) {
            return storeDatas.size();
        }
        return 10;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHold viewHold;
        if (view == null) {

            view = View.inflate(context, R.layout.item_right_menu, null);
            viewHold = new ViewHold();
            viewHold.tv_title = (TextView) view.findViewById(R.id.item_home_title);
            viewHold.tv_name = (TextView) view.findViewById(R.id.item_home_name);
            viewHold.tvDesc=view.findViewById(R.id.tvDesc);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }

        viewHold.tv_name.setText(storeDatas.get(position).getName());
        // Titles A, A, B give a shown, hidden, shown header; visibility is set in every branch
        // below because a recycled row may still carry the state from its last position.
        viewHold.tv_title.setText(storeDatas.get(position).getTitle());
        // Reads the address through getStore, so each entry needs its store set.
        viewHold.tvDesc.setText(storeDatas.get(position).getStore().getAddress());


        //当显示item的title是第一个和都是相同的title时

        if (position == 0) {

            //说明是第一个标题,设置显示
            viewHold.tv_title.setVisibility(View.VISIBLE);
        } else if (!TextUtils.equals(storeDatas.get(position).getTitle(), storeDatas.get(position - 1).getTitle())) {

            //当与上一个item得title不相等时,
            viewHold.tv_title.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            viewHold.tv_title.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Stored as the view tag, so a reused row skips the findViewById lookups.
     */
    private static class ViewHold {

        private TextView tv_title;
        private TextView tv_name;
        private TextView tvDesc;
    }
}
