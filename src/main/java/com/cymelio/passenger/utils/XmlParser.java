/*
 * Turns an XML response stream into a list of Route, Station or Bus beans. parse builds a DOM and
 * returns its root, and items gathers every element with the record tag in document order. text
 * and number then read one named child of each record into a bean setter. Each public method reads
 * its stream once and returns a new list, and no state is kept between calls.
 */
package com.cymelio.passenger.utils;

import com.cymelio.passenger.busbean.Bus;
import com.cymelio.passenger.busbean.Route;
import com.cymelio.passenger.busbean.Station;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 解析 HTTP 方式取得的线路、站点、车辆 XML。每条记录是一个元素，其子元素同 bean 的字段名，例如
 * {@code <lines total="12"><line><routeId>1</routeId><lineName>1路</lineName>...</line></lines>}。
 */
public class XmlParser {

    /** 线路（一页）；根元素的 total 属性（线路总数）写入 pageNum */
    public static List<Route> parseLine(InputStream is, StringBuffer pageNum) throws Exception {
        Element root = parse(is);
        // The total is appended to whatever pageNum already holds, so the caller must pass an
        // empty buffer to get just the total. A root without a total attribute appends an empty
        // string.
        pageNum.append(root.getAttribute("total"));
        List<Route> list = new ArrayList<>();
        for (Element e : items(root, "line")) {
            Route route = new Route();
            route.setRouteId(text(e, "routeId"));
            route.setLineName(text(e, "lineName"));
            route.setUpAndDown(number(e, "upAndDown"));
            route.setStartStation(text(e, "startStation"));
            route.setEndStation(text(e, "endStation"));
            route.setStartTime(text(e, "startTime"));
            route.setEndTime(text(e, "endTime"));
            list.add(route);
        }
        return list;
    }

    /** 线路站点，坐标为度 */
    public static List<Station> parseStation(InputStream is) throws Exception {
        List<Station> list = new ArrayList<>();
        for (Element e : items(parse(is), "station")) {
            Station station = new Station();
            station.setRouteId(text(e, "routeId"));
            station.setLineName(text(e, "lineName"));
            // The byte cast keeps only the low 8 bits, so an index of 200 is stored as -56.
            station.setStationIndex((byte) number(e, "stationIndex"));
            station.setStationName(text(e, "stationName"));
            // A missing or blank coordinate gives "" from text, and Double.parseDouble then throws
            // NumberFormatException out of the method. The same holds for the bus coordinates
            // below.
            station.setStationLatitude(Double.parseDouble(text(e, "stationLatitude")));
            station.setStationLongitude(Double.parseDouble(text(e, "stationLongitude")));
            list.add(station);
        }
        return list;
    }

    /** 线路上的车辆，坐标为度 */
    public static List<Bus> parseBus(InputStream is) throws Exception {
        List<Bus> list = new ArrayList<>();
        for (Element e : items(parse(is), "bus")) {
            Bus bus = new Bus();
            // A missing or blank busId, stationIndex or nextStationDistance becomes 0 through
            // number, not an exception.
            bus.setBusId(number(e, "busId"));
            bus.setRouteId(text(e, "routeId"));
            bus.setStationIndex(number(e, "stationIndex"));
            bus.setNextStationDistance(number(e, "nextStationDistance"));
            bus.setBusLatitude(Double.parseDouble(text(e, "busLatitude")));
            bus.setBusLongitude(Double.parseDouble(text(e, "busLongitude")));
            list.add(bus);
        }
        return list;
    }

    private static Element parse(InputStream is) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
    }

    private static List<Element> items(Element root, String tag) {
        // getElementsByTagName matches at any depth, not only direct children, and returns matches
        // in document order.
        NodeList nodes = root.getElementsByTagName(tag);
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    /** 子元素的文字，没有该子元素为空串 */
    private static String text(Element e, String tag) {
        NodeList nodes = e.getElementsByTagName(tag);
        // Only the first matching descendant counts, and surrounding whitespace is trimmed, so "
        // 12 " reads as "12".
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    private static int number(Element e, String tag) {
        String s = text(e, tag);
        // A missing or blank child gives 0, while text such as "1.5" makes Integer.parseInt throw
        // NumberFormatException.
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }
}
