package com.mitavia.busbaselibrary.database.db.bean;

import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 查询记录与关注（表 BUS_HISTORY）：线路、站点或地点（type 1，route）与换乘起终点（type 2，
 * startStation/endStation），dataType 0 为历史记录、1 为关注，按城市保存。
 * route 与站点以 JSON 文本存放。
 */
@Entity
public class BusHistory {

    private int type;
    @Convert(converter = RouteConverter.class, columnType = String.class)
    private Route route;
    @Convert(converter = StationConverter.class, columnType = String.class)
    private Station startStation;
    @Convert(converter = StationConverter.class, columnType = String.class)
    private Station endStation;
    private int dataType;
    private String url;
    private String city;
    private String createTime;
    @Id(autoincrement = true)
    private Long id;

    @Generated
    public BusHistory(int type, Route route, Station startStation, Station endStation, int dataType, String url,
            String city, String createTime, Long id) {
        this.type = type;
        this.route = route;
        this.startStation = startStation;
        this.endStation = endStation;
        this.dataType = dataType;
        this.url = url;
        this.city = city;
        this.createTime = createTime;
        this.id = id;
    }

    @Generated
    public BusHistory() {
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Route getRoute() {
        return this.route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public Station getStartStation() {
        return this.startStation;
    }

    public void setStartStation(Station startStation) {
        this.startStation = startStation;
    }

    public Station getEndStation() {
        return this.endStation;
    }

    public void setEndStation(Station endStation) {
        this.endStation = endStation;
    }

    public int getDataType() {
        return this.dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public static class RouteConverter implements PropertyConverter<Route, String> {
        @Override
        public Route convertToEntityProperty(String databaseValue) {
            return JsonUtil.fromJson(databaseValue, Route.class);
        }

        @Override
        public String convertToDatabaseValue(Route entityProperty) {
            return JsonUtil.toJson(entityProperty);
        }
    }

    public static class StationConverter implements PropertyConverter<Station, String> {
        @Override
        public Station convertToEntityProperty(String databaseValue) {
            return JsonUtil.fromJson(databaseValue, Station.class);
        }

        @Override
        public String convertToDatabaseValue(Station entityProperty) {
            return JsonUtil.toJson(entityProperty);
        }
    }
}
