/*
 * One callback that receives a NetworkUtils.NetState when network state changes.
 */
package com.mitavia.busbaselibrary.net.monitor;

import com.mitavia.baselibrary.util.net.NetworkUtils;

/**
 * 网络状态变化的回调
 */
public interface INetEvent {
    void onNetChange(NetworkUtils.NetState netState);
}
