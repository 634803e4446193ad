/*
 * Route product types as the string codes "1" to "7", plus a lookup from a code to its drawable
 * icon id.
 */
package com.cymelio.passenger.constant;

import android.content.Context;

import com.cymelio.passenger.R;

/**
 * 线路产品类型  1客运  2定制 3通勤 4旅游 5机场 6高铁 7校车
 */
public class RouteType {

    /**
     * 客运
     */
    public final static String PASSENGER_TRANSPORT = "1";
    /**
     * 定制
     */
    public final static String CUSTOM_BUS = "2";
    /**
     * 通勤
     */
    public final static String COMMUTER = "3";
    /**
     * 旅游
     */
    public final static String TOURIST_LINE = "4";
    /**
     * 机场
     */
    public final static String AIRPORT_LINE = "5";
    /**
     * 高铁
     */
    public final static String HIGH_SPEED_RAIL_LINE = "6";
    /**
     * 校车
     */
    public final static String CAMPUS_BUS = "7";

   /**
    * The Context parameter is unused. A switch on a String calls its hashCode, so a null RouteType
    * throws NullPointerException. An unknown code such as "8" returns 0, which is never a valid
    * resource id, so callers should check for it before setting an image.
    */
   public static int getRouteTypePicId(Context c ,String RouteType){
       int picId = 0;
       // Case labels must be compile-time constants; the String fields qualify only because they
       // are final with literal initializers.
       switch (RouteType) {
           case PASSENGER_TRANSPORT://客运
               picId = R.drawable.type_keyun;
               break;
           case CUSTOM_BUS://定制
               picId = R.drawable.type_dingzhibus;
               break;
           case COMMUTER://通勤
               picId = R.drawable.type_tongqingche;
               break;
           case TOURIST_LINE://旅游
               picId = R.drawable.type_lvyoubus;
               break;
           case HIGH_SPEED_RAIL_LINE://高铁
               picId = R.drawable.type_gaotiebus;
               break;
           case AIRPORT_LINE://机场
               picId = R.drawable.type_airportbus;
               break;
           case CAMPUS_BUS://校车
               picId = R.drawable.type_schoolbus;
               break;
       }
       return  picId;
    }

}
