/*
 * Supplies the grid cells for one zone's sites, each a TextView with the site name. A tap on a
 * name calls the listener with the site at that position, the position and the zone given at
 * construction. This lets RightMenuSiteAdapter forward the event without looking the zone up.
 */
package com.cymelio.passenger.widget.linkView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;

import java.util.List;

public class RightSiteNameAdapter extends BaseAdapter {

    private Context context;
    private List<OperZoneSite.ZonesBean.SitesBean> siteNameList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Fixed at construction and reported with every click, so each instance belongs to one zone.
     */
    private OperZoneSite.ZonesBean zonesBean;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public RightSiteNameAdapter(Context context, List<OperZoneSite.ZonesBean.SitesBean> siteNameList, OperZoneSite.ZonesBean zonesBean) {
        this.context = context;
        this.siteNameList = siteNameList;
        this.zonesBean = zonesBean;
    }

    @Override
    public int getCount() {
        if (siteNameList != null) {
            return siteNameList.size();
        }
        return 10;
    }

    @Override
    public Object getItem(int oriention) {
        return siteNameList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHold viewHold;

        if (view == null) {

            view = View.inflate(context, R.layout.item_right_sitename, null);
            viewHold = new ViewHold();
            viewHold.tv_name = (TextView) view.findViewById(R.id.item_name);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }

        viewHold.tv_name.setText(siteNameList.get(position).getSiteName());
        // The listener is replaced on every bind, so a recycled cell reports its current position
        // and not the one it was first made for.
        viewHold.tv_name.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListener != null){
                    // Looks the site up at click time, so it reflects the list's content when the
                    // click happens, not when the cell was bound.
                    mOnItemClickListener.OnItemClick(siteNameList.get(position), position,zonesBean);
                }
            }
        });


        return view;
    }

    private static class ViewHold {

        private TextView tv_name;
    }

    public interface OnItemClickListener {

        void OnItemClick(OperZoneSite.ZonesBean.SitesBean name, int position,OperZoneSite.ZonesBean zonesBean);
    }

}
