/*
 * Lets the user choose a lease store from a two-pane list: a left menu of groups and a right list
 * of stores. The stores come from a sticky GetLeaseStoresResult and are grouped by getSubAn.
 * onCreate sorts the stores and derives the group names, setView builds the rows and each group's
 * first row, and setData links the panes. Picking a store returns it to the caller and finishes.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetro.android.activity.BackableBaseActivity;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetLeaseStoresResult;
import com.cymelio.passenger.bean.resultbean.Store;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.widget.linkView.LeftMenuAdapter;
import com.cymelio.passenger.widget.linkView.RightMenuAdapter;
import com.cymelio.passenger.widget.linkView.StoreData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectStoreActivity extends BackableBaseActivity {


    private ListView lv_menu;   //左侧菜单
    private TextView tv_title;      //右侧悬浮的Item
    private ListView lv_home;  //右侧的内容
    /**
     * Group names in display order; index i is both the left menu position and the group index.
     */
    private String[] data;
    private int currentItem;
    private List<StoreData> storeDatas;
    private LeftMenuAdapter menuAdapter;
    private RightMenuAdapter homeAdapter;
    /**
     * Position in storeDatas of the first row of each group, indexed like data.
     */
    private ArrayList<Integer> showTitle;
    private GetLeaseStoresResult getLeaseStoresResult;
    private Comparator<Store> comparator;
    private List<String> lstData = new ArrayList<>();
    private List<Store> lst = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        comparator = new Comparator<Store>() {
            @Override
            public int compare(Store store, Store t1) {
                // Arguments are swapped, so stores sort by getSubAn descending, which keeps each
                // group in one contiguous run.
                return t1.getSubAn().compareTo(store.getSubAn());
            }
        };
        getLeaseStoresResult = EventBus.getDefault().getStickyEvent(GetLeaseStoresResult.class);
        lst.clear();
        lst.addAll(getLeaseStoresResult.getStores());
        Collections.sort(lst, comparator);
        // The sorted list replaces the stores in the shared sticky result, so later reads see the
        // sorted order.
        getLeaseStoresResult.setStores(lst);
        lstData.clear();
        // Since the list is sorted, names enter lstData in the same order their groups appear.
        for (Store store : getLeaseStoresResult.getStores()) {
            if (!lstData.contains(store.getSubAn())) {
                lstData.add(store.getSubAn());
            }
        }
        data = new String[lstData.size()];
        for (int i = 0; i < lstData.size(); i++) {
            data[i] = lstData.get(i);
        }
        setView();
        setData();
    }


    //设置界面
    private void setView() {
        lv_menu = (ListView) findViewById(com.mitavia.busquery.R.id.lv_menu);
        tv_title = (TextView) findViewById(com.mirelor.passenger.R.id.tv_titile);
        lv_home = (ListView) findViewById(com.mirelor.passenger.R.id.lv_home);
        storeDatas = new ArrayList<StoreData>();
        int n = 0;
        for (Store store : getLeaseStoresResult.getStores()) {
            // n stays 0, so each store is matched against every group name and added once under
            // its own group index.
            for (int i = n; i < data.length; i++) {
                if (store.getSubAn().equals(data[i])) {
                    storeDatas.add(new StoreData(i, store.getName(), data[i], store));
                }
            }
        }
        showTitle = new ArrayList<Integer>();
        // A row starts a group when its title differs from the previous row's. For example, titles
        // B, B, A give showTitle [0, 2].
        for (int i = n; i < storeDatas.size(); i++) {
            if (i == 0) {
                showTitle.add(i);
            } else if (!TextUtils.equals(storeDatas.get(i).getTitle(), storeDatas.get(i - 1).getTitle())) {
                showTitle.add(i);
            }
        }
    }

    private void setData() {
        tv_title.setText(storeDatas.get(0).getTitle());//设置初始值

        menuAdapter = new LeftMenuAdapter(this,data);
        homeAdapter = new RightMenuAdapter(this, storeDatas);

        lv_menu.setAdapter(menuAdapter);
        lv_home.setAdapter(homeAdapter);

        //菜单点击
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuAdapter.setSelectItem(position);
                menuAdapter.notifyDataSetInvalidated();
                // Scrolls the store list to the first row of the chosen group.
                lv_home.setSelection(showTitle.get(position));
                tv_title.setText(data[position]);
            }
        });
        //设置滚动规则
        lv_home.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState;//滑动状态

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { //当滑动状态改变时
                this.scrollState = scrollState;
            }

            /**
             * firstVisibleItem：表示看得见的第一个item的position
             * visibleItemCount:表示滑动东西的时候看得见item的数量
             * totalItemCount:listview item的总数
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {//当滑动时
                //不是滑动状态，不执行下面的动作
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Only scrolls made while the list is moving update the menu, so the jump made
                    // by a menu click while idle does not feed back.
                    return;
                }

                // indexOf returns -1 when the top row is not a group's first row, and the check
                // below then leaves the selection alone.
                int p = showTitle.indexOf(firstVisibleItem);
                LoggerUtil.LogI(p + "dd" + firstVisibleItem);

                /**
                 *  如果看得见的第一个item是某个标题（位置大于等于0）且有变化，修改菜单的选中位置
                 */
                if (currentItem != p && p >= 0) {
                    currentItem = p;
                    tv_title.setText(data[currentItem]);
                    menuAdapter.setSelectItem(currentItem);
                    menuAdapter.notifyDataSetInvalidated();
                }
            }
        });

        lv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("item", storeDatas.get(position).getStore());
                // -1 is Activity.RESULT_OK; the chosen Store goes back under the "item" extra.
                setResult(-1, intent);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
