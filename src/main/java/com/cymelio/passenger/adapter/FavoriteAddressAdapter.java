/*
 * Backs a ListView with favorite address records, showing each record's getAName and getADesc in a
 * two-text row. A recycled row is refilled rather than inflated again. Items are the records and
 * ids are their positions.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.FAddressResult;

import java.util.List;

/**
 * 收藏地址列表：每行地址名称和描述。
 */
public class FavoriteAddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<FAddressResult.FAddress> lstFavorite;

    public FavoriteAddressAdapter(Context context, List<FAddressResult.FAddress> lstFavorite) {
        this.mContext = context;
        this.lstFavorite = lstFavorite;
    }

    @Override
    public int getCount() {
        return lstFavorite.size();
    }

    @Override
    public Object getItem(int position) {
        return lstFavorite.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new row. A recycled row already holds both text
        // views, so findViewById still finds them and both texts are overwritten, leaving nothing
        // from the address it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_favorite_address, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvFavoriteName)).setText(lstFavorite.get(position).getAName());
        ((TextView) convertView.findViewById(R.id.tvFavoriteDesc)).setText(lstFavorite.get(position).getADesc());
        return convertView;
    }
}
