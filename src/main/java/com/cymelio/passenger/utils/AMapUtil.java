/*
 * Builds deep-link URIs that ask three map apps to navigate to a PositionEntity's latitude,
 * longitude and address, and launches each from the given Context. A separate helper guesses
 * whether a package is installed by checking for its data directory. The methods share no state.
 */
package com.cymelio.passenger.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.io.File;

public class AMapUtil {

    /**
     * 启动高德导航
     */
    public static void goToNaviActivity(Context context, PositionEntity endPoint) {
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append(context.getPackageName());
        // The place name is added only when the address is non-empty, and Uri.encode escapes its
        // spaces and non-ASCII characters.
        if (!TextUtils.isEmpty(endPoint.getAddress())) {
            stringBuffer.append("&poiname=").append(Uri.encode(endPoint.getAddress()));
        }
        stringBuffer.append("&lat=")
                .append(endPoint.latitue)
                .append("&lon=")
                .append(endPoint.longitude)
                .append("&dev=")
                .append(1)
                .append("&style=")
                .append(2);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // Pinning the package means only that app may handle the intent.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 启动百度导航
     */
    public static void goToBaiDuNaviActivity(Context context, PositionEntity endPoint) {
        Intent intent = new Intent();
        // %f prints six decimals, so a latitude of 39.9 becomes 39.900000.
        intent.setData(Uri.parse(String.format("baidumap://map/navi?location=%f,%f&coord_type=gcj02", endPoint.latitue, endPoint.longitude)));
        context.startActivity(intent);
    }

    /**
     * @function 启动腾讯导航
     * @param endPoint 终点（纬度、经度、名称）
     */
    public static void goToTencentNaviActivity(Context context, PositionEntity endPoint) {
        Intent intent = new Intent();
        // A null address leaves the to parameter empty rather than printing the text null.
        intent.setData(Uri.parse(String.format("qqmap://map/routeplan?from=我的位置&type=drive&tocoord=%f,%f&to=%s&coord_type=1&policy=0", endPoint.latitue, endPoint.longitude, endPoint.getAddress() == null ? "" : Uri.encode(endPoint.getAddress()))));
        context.startActivity(intent);
    }


    /**
     * 通过检查数据目录是否存在判断应用是否已安装
     *
     * @param packageName 包名
     */
    public static boolean isInstallByRead(String packageName) {
        // This is true only if the directory exists and this process can see it.
        return new File("/data/data/" + packageName).exists();
    }
}
