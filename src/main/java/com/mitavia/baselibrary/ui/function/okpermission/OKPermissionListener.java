/*
 * Single-method callback that signals a successful permission request.
 */
package com.mitavia.baselibrary.ui.function.okpermission;

/**
 * 权限申请通过的监听
 *
 */
public interface OKPermissionListener {
    void onOKPermissionSuccess();
}
