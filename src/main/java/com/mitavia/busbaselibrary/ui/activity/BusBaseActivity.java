/*
 * Base activity for bus screens. It makes sure the location service is started, registers the
 * current activity as the single receiver of location and network-state callbacks while it is
 * resumed, and applies the bus title bar and status bar colours. Both receivers are static fields,
 * so the most recently resumed activity wins, and onDestroy clears them only if they still point
 * to this activity.
 */
package com.mitavia.busbaselibrary.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.mitavia.baselibrary.ui.activity.base.BaseActivity;
import com.mitavia.baselibrary.util.app.ServiceUtils;
import com.mitavia.baselibrary.util.net.NetworkUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.R;
import com.mitavia.busbaselibrary.net.monitor.INetEvent;
import com.mitavia.busbaselibrary.net.monitor.NetStateReceiver;
import com.mitavia.busbaselibrary.service.LocationChangedListener;
import com.mitavia.busbaselibrary.service.LocationService;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

/**
 * 总线ACT的基类
 * 
 */
public class BusBaseActivity extends BaseActivity implements LocationChangedListener, INetEvent {
    /**
     * Starts as NET_NO and changes only through onNetChange.
     */
    public NetworkUtils.NetState netState;
    private boolean isServiceRunning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 网络状态
         */
        netState = NetworkUtils.NetState.NET_NO;
        // 检测服务是否已开启
        isServiceRunning = ServiceUtils.isServiceRunning(LocationService.class.getName());
        if (!isServiceRunning) {// 若服务未开启，则开启服务
            ServiceUtils.startService(LocationService.class.getName());
            // Set without rechecking; the flag only gates listener registration in onResume.
            isServiceRunning = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isServiceRunning) {
            // Replays the service's cached position to this activity at once if one exists.
            LocationService.setLocationChangedListener(this);
        }
        // 设置网络状态切换显示
        NetStateReceiver.iNetEvent = this;
    }

    @Override
    public void onDestroy() {
        // The identity checks keep a newer activity's registration from being wiped when an older
        // one is destroyed.
        if (NetStateReceiver.iNetEvent == this) {
            NetStateReceiver.iNetEvent = null;
        }
        if (LocationService.mLocationChangedListener == this) {
            LocationService.mLocationChangedListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setTitleBackground(R.color.ui_bus_color_titlebar);
        setTitleTextColor(R.color.ui_bus_color_title_text);
        StatusBarCompat.setStatusBarColor(BusBaseActivity.this, ResUtils.getColor(BusBaseActivity.this, R.color.ui_bus_color_titlebar), true);
    }

    @Override
    public void onNetChange(NetworkUtils.NetState netState) {
        this.netState = netState;
    }

    /**
     * Empty hook; subclasses override it to use positions.
     */
    @Override
    public void onLocationChanged(PositionEntity positionEntity) {

    }
}
