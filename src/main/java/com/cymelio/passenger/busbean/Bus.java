/*
 * Holds one vehicle's live state as plain fields with getters and setters: its id and route id,
 * whether and at which station it stands, the distance to the next station, its coordinates, its
 * direction and its first and last run times. No method here checks or derives a value; each
 * setter stores what it is given.
 */
package com.cymelio.passenger.busbean;

public class Bus {
    private int busId;        //车ID
    private int station_no;    //是否在站点，STATION_NO_DEFINE表示不在，其他值对应GPSINFO.pSts的低字节，可与GPSINFO.carid、GPSINFO 数据结构一起分析
    private int stationIndex;    //所在站点编号
    private int nextStationDistance;    //距离下一站的距离
    private boolean isStop;                //是否在站点停靠
    private double busLatitude;        //车的纬度
    private double busLongitude;    //车的经度
    /**
     * distance is a float while nextStationDistance is an int. Both start at 0 until set, so an
     * unset value cannot be told from a real zero.
     */
    private  float distance;         //若有距站指数据，返回此距站指数据

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    /**
     * routeId is a String, unlike the int busId.
     */
    private String  routeId;


    public int getBusId() {
        return busId;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    public int getStationIndex() {
        return stationIndex;
    }

    public void setStationIndex(int stationIndex) {
        this.stationIndex = stationIndex;
    }

    public int getNextStationDistance() {
        return nextStationDistance;
    }

    public void setNextStationDistance(int nextStationDistance) {
        this.nextStationDistance = nextStationDistance;
    }

    public double getBusLongitude() {
        return busLongitude;
    }

    public void setBusLongitude(double busLongitude) {
        this.busLongitude = busLongitude;
    }

    public double getBusLatitude() {
        return busLatitude;
    }

    public void setBusLatitude(double busLatitude) {
        this.busLatitude = busLatitude;
    }

    private  int upAndDown;     //上下行，为1？为0？

    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
    }

    private String startTime;   //首班车时间

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    private String endTime;     //末班车时间

    /**
     * The boolean is exposed as isStop and setStop, so JavaBeans-style tools see the property as
     * stop.
     */
    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getStation_no() {
        return station_no;
    }

    public void setStation_no(int station_no) {
        this.station_no = station_no;
    }

    private String stationName;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
