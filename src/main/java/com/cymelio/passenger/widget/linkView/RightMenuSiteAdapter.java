/*
 * Lists operating zones, one row per zone, with the zone name above a grid of its site names. Each
 * bind builds a fresh RightSiteNameAdapter for the row's zone and registers this adapter as its
 * listener. A tap on a site then passes from the grid adapter through OnItemClick here to the
 * outer listener, carrying the site, its index within the zone and the zone.
 */
package com.cymelio.passenger.widget.linkView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class RightMenuSiteAdapter extends BaseAdapter implements RightSiteNameAdapter.OnItemClickListener {

    private Context context;
    private List<OperZoneSite.ZonesBean> zonesBeans;
    /**
     * Overwritten by every getView and by clickChange, so it holds the sites of whichever zone was
     * handled last, not those of one fixed row.
     */
    private List<OperZoneSite.ZonesBean.SitesBean> sitesBeans;
    /**
     * Also replaced on each bind, while every row's grid keeps its own adapter instance.
     */
    private RightSiteNameAdapter mRightSiteNameAdapter;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public RightMenuSiteAdapter(Context context, List<OperZoneSite.ZonesBean> zonesBeans) {
        this.context = context;
        this.zonesBeans = zonesBeans;
    }

    @Override
    public int getCount() {
        if (zonesBeans != null) {
            return zonesBeans.size();
        }
        return 10;
    }

    @Override
    public Object getItem(int oriention) {
        return zonesBeans.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHold viewHold;
        final OperZoneSite.ZonesBean zonesBean = zonesBeans.get(position);
        sitesBeans = zonesBean.getSites();

        if (view == null) {

            view = View.inflate(context, R.layout.item_right_menu_site, null);
            viewHold = new ViewHold();
            viewHold.tv_title = (TextView) view.findViewById(R.id.blank);
            viewHold.mRecyclerView = (GridViewForScrollView) view.findViewById(R.id.gridView);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }

        viewHold.tv_title.setText(zonesBean.getZoneName());

        // A new grid adapter on each bind, because a recycled row may move to a different zone and
        // its grid must then show that zone's sites.
        mRightSiteNameAdapter = new RightSiteNameAdapter(context, sitesBeans,zonesBean);
        viewHold.mRecyclerView.setAdapter(mRightSiteNameAdapter);
        // The grid adapter reads its listener only when a cell is clicked, so registering it after
        // setAdapter still works.
        mRightSiteNameAdapter.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void OnItemClick(OperZoneSite.ZonesBean.SitesBean name, int position, OperZoneSite.ZonesBean zonesBean) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.OnItemClick(name, position,zonesBean);
        }
    }


    /**
     * Fills a fresh list with the zone's sites, leaving each zone's own list untouched, and
     * rebinds the rows so their grids refresh.
     */
    public void clickChange(OperZoneSite.ZonesBean zonesBean) {
        sitesBeans = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        sitesBeans.addAll(zonesBean.getSites());
        // The adapter stored here is replaced on the next getView, which builds each row's grid
        // from that row's own zone.
        mRightSiteNameAdapter = new RightSiteNameAdapter(context, sitesBeans,zonesBean);

        notifyDataSetChanged();
    }

    private static class ViewHold {

        private TextView tv_title;
        private GridViewForScrollView mRecyclerView;
    }

    public interface OnItemClickListener {

        void OnItemClick(OperZoneSite.ZonesBean.SitesBean name, int position,OperZoneSite.ZonesBean zonesBean);
    }

}
