/*
 * Picks a map backend by type and adds distance, marker-moving and coordinate-shifting helpers.
 * Type 3 gives the Google view and Google tasks. Any other value, not only 1 or 2, gives the
 * Tencent view with the Ali tasks, and each task comes from its class's getInstance. getDistance
 * treats the earth as a sphere, animateMarker interpolates between fixed end points, and gps2Mars
 * offsets WGS-84 points that fall inside a latitude and longitude box.
 */
package com.mitavia.maplibrary.base.util;

import android.animation.ValueAnimator;
import android.content.Context;

import com.mitavia.maplibrary.amap.task.AliLocationTask;
import com.mitavia.maplibrary.amap.task.AliPoiSearchTask;
import com.mitavia.maplibrary.amap.task.AliRegeocodeTask;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.maplibrary.google.task.GoogleLocationTask;
import com.mitavia.maplibrary.google.task.GooglePoiSearchTask;
import com.mitavia.maplibrary.google.task.GoogleRegeocodeTask;
import com.mitavia.maplibrary.google.view.GoogleMapView;
import com.mitavia.maplibrary.tencent.view.TencentMapView;

/**
 * 按地图类型给出地图和各任务，另有距离、坐标转换和标注移动。
 * 类型同 app 的 MapType：1 搜搜（腾讯地图，高德定位与搜索），2 高德（没有高德地图视图，同 1），3 wgs（谷歌）
 */
public class MapUtil {
    /**
     * The only type checked; every other value, unknown ones included, falls to the Tencent and
     * Ali branch.
     */
    private static final int WGS = 3;
    /**
     * WGS-84 equatorial radius, used as a sphere radius by getDistance.
     */
    private static final double EARTH_RADIUS = 6378137.0; // 米
    private static final double KRASOVSKY_A = 6378245.0; // 克拉索夫斯基椭球长半轴，米
    private static final double EE = 0.00669342162296594323; // 其偏心率平方

    public static MapContainerView getMapView(int type, Context context) {
        if (type == WGS) {
            return new GoogleMapView(context);
        }
        return new TencentMapView(context);
    }

    public static LocationTask getLocationTask(int type, Context context) {
        if (type == WGS) {
            return GoogleLocationTask.getInstance(context);
        }
        return AliLocationTask.getInstance(context);
    }

    public static PoiSearchTask getPoiSearchTask(int type, Context context) {
        if (type == WGS) {
            return GooglePoiSearchTask.getInstance(context);
        }
        return AliPoiSearchTask.getInstance(context);
    }

    public static RegeocodeTask getRegeocodeTask(int type, Context context) {
        if (type == WGS) {
            return GoogleRegeocodeTask.getInstance(context);
        }
        return AliRegeocodeTask.getInstance(context);
    }

    /**
     * 两点间的球面距离，米
     */
    public static double getDistance(LatLng from, LatLng to) {
        // Haversine formula: a is the squared half chord, and 2·asin(√a) times the radius gives
        // metres. Example: two equator points one degree of longitude apart give dLng ≈ 0.0174533
        // and a ≈ 7.6152e-5. Then √a ≈ 0.0087265, and the distance is about 2 × 6378137 ×
        // 0.0087266 ≈ 111319.5 m.
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    /**
     * 同 getDistance；两点都是 mapType 地图的坐标，这里的地图坐标系相同
     */
    public static float caculateDistance(LatLng from, LatLng to, int mapType) {
        // mapType is not read. The cast to float keeps about seven significant digits, so 111319.5
        // m stays within a centimetre.
        return (float) getDistance(from, to);
    }

    /**
     * 在 duration 毫秒内把标注匀速移到 to；rotate 是图标朝向的偏转角，标注接口不带旋转，不使用
     */
    public static void animateMarker(final Marker marker, final LatLng to, long duration, float rotate) {
        // Read once before starting, so every frame interpolates from this fixed start and not
        // from the marker's moving position; duration is in milliseconds, as ValueAnimator takes
        // it.
        final LatLng from = marker.getPosition();
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each coordinate moves by t times its difference. For example, going from
                // latitude 30.0 to 31.0, t = 0.25 puts the marker at 30.25.
                float t = (float) animation.getAnimatedValue();
                marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * t,
                        from.longitude + (to.longitude - from.longitude) * t));
            }
        });
        animator.start();
    }

    /**
     * GPS（WGS-84）坐标转火星坐标（GCJ-02）；国外的点不转
     */
    public static LatLng gps2Mars(Context context, LatLng gps) {
        double lat = gps.latitude;
        double lng = gps.longitude;
        // Outside this box the same input object is returned, not a new LatLng.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return gps;
        }
        // x and y are degrees from longitude 105 and latitude 35; the polynomial and sine terms
        // give an offset in metres along each axis.
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        // magic is 1 − e²·sin²φ on the Krasovsky ellipsoid. A(1 − e²)/magic^1.5 is the meridian
        // radius and A/√magic·cos φ is the radius of the parallel. Multiplying each metre offset
        // by 180 and dividing by radius·π turns it into degrees.
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((KRASOVSKY_A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (KRASOVSKY_A / sqrtMagic * Math.cos(radLat) * Math.PI);
        // The offsets are added to the input point; the Context argument is not read.
        return new LatLng(lat + dLat, lng + dLng);
    }
}
