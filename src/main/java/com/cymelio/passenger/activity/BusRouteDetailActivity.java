/*
 * Shows a bus route's detail screen as two swipeable pages, a station page and a bus-position
 * page, switched by a top tab strip tied to a ViewPager. onCreate binds the views, puts both
 * fragments into one list, and hands that list to the pager adapter. It then attaches a tab
 * listener that re-registers the chosen page's listener and, for the position page, requests the
 * driver position. The route and station result passed in the launching Intent's extras are read
 * last and kept in fields.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gigamole.library.navigationtabstrip.NavigationTabStrip;
import com.telnetro.android.activity.BaseFragmentActiviy;
import com.telnetro.android.fragment.BaseFragment;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.FragmentPagerAdapter;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteStationResult;
import com.cymelio.passenger.fragment.BusPositionFragment;
import com.cymelio.passenger.fragment.BusStationFragment;

import java.util.ArrayList;

public class BusRouteDetailActivity extends BaseFragmentActiviy {

    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.nts_top)
    NavigationTabStrip mTopNavigationTabStrip;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Holds the pages in tab order: index 0 is the station page and index 1 the position page,
     * which is what the cases in the tab listener rely on.
     */
    private ArrayList<BaseFragment> lstFragment = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;
    private Intent mIntent;
    private BusPositionFragment mBusPositionFragment;
    private BusStationFragment mBusStationFragment;
    private GetBusRouteResult.Routes mRoutes;
    private GetBusRouteStationResult mGetBusRouteStationResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busroutedetail);
        // Must follow setContentView so the annotated fields find their views; the title, back
        // button, strip and pager are all used right after.
        ButterKnife.bind(this);

        tv_title.setText(getResources().getString(R.string.regularbus_detail));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBusStationFragment = new BusStationFragment();
        mBusPositionFragment = new BusPositionFragment();
        lstFragment.add(mBusStationFragment);
        lstFragment.add(mBusPositionFragment);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), lstFragment);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Links the strip to the pager starting on the first page, so swiping and tapping tabs
        // stay in step.
        mTopNavigationTabStrip.setViewPager(mViewPager, 0);
        mTopNavigationTabStrip.setTabIndex(0, true);

        mTopNavigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // Indices follow the order the fragments were added to lstFragment; any other
                // index does nothing.
                switch (index) {
                    case 0:
                        mBusStationFragment.setListener();
                        break;
                    case 1:
                        mBusPositionFragment.setListener();
                        // Only the position page fetches fresh data, asking for the driver
                        // position each time its tab starts being selected.
                        mBusPositionFragment.requestGetBusDriverPosition();
                        break;
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });

        if (getIntent()!=null){
            mIntent = getIntent();
            // Extras are read under the keys "Routes" and "getBusRouteStationResult"; the casts
            // throw ClassCastException if another type was stored under those keys.
            mRoutes = (GetBusRouteResult.Routes) mIntent.getExtras().get("Routes");
            mGetBusRouteStationResult = (GetBusRouteStationResult) mIntent.getExtras().get("getBusRouteStationResult");
        }
    }

    /**
     * Serves pages straight from the list it was given; the same list is also passed to the base
     * adapter.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<BaseFragment> mFragmentList;

        public ViewPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragmentList) {
            super(fm, fragmentList);
            mFragmentList = fragmentList;
        }

        @Override
        public BaseFragment getItem(int position) {
            // The pager asks only for positions below getCount, so with this list the position is
            // 0 or 1.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
