/*
 * Keeps one static, mutable INetEvent slot; assigning it replaces the previous listener.
 */
package com.mitavia.busbaselibrary.net.monitor;

/**
 * 网络状态监听：持有当前要通知的界面（最近一个 onResume 的总线界面）
 */
public class NetStateReceiver {
    public static INetEvent iNetEvent;
}
