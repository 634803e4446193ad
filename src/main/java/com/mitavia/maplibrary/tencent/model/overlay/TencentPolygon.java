/*
 * Wraps a Tencent polygon, plus the hole polygons it draws, behind the library's Polygon
 * interface. Holes are not cut out of the main shape; setHoles adds each one to the map as its own
 * filled polygon and keeps it in holePolygons. setVisible and remove act on the main polygon and
 * on every hole, so visibility and removal act on the whole group. The map reference is needed
 * only for adding holes.
 */
package com.mitavia.maplibrary.tencent.model.overlay;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Polygon;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;
import com.mitavia.maplibrary.tencent.model.TencentToModelConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多边形
 *
 */

public class TencentPolygon implements Polygon {

    /**
     * This is null when the one-argument constructor is used. getPoints needs it to be set; equals
     * and hashCode fall back to identity without it.
     */
    private com.tencent.tencentmap.mapsdk.maps.model.Polygon polygon;

    /**
     * This wrapper owns these hole polygons, and each setHoles call replaces all of them.
     */
    private List<com.tencent.tencentmap.mapsdk.maps.model.Polygon> holePolygons = new ArrayList<>();

    private TencentMap map;

    public TencentPolygon(TencentMap map) {
        this.map = map;
    }

    public TencentPolygon(TencentMap map, com.tencent.tencentmap.mapsdk.maps.model.Polygon polygon) {
        this.map = map;
        this.polygon = polygon;
    }

    @Override
    public void setHoles(List<List<LatLng>> hole) {
        // Old holes are removed from the map before the list is cleared; clearing alone would
        // leave them drawn with no reference left to remove them.
        for (com.tencent.tencentmap.mapsdk.maps.model.Polygon oldHole : holePolygons) {
            oldHole.remove();
        }
        holePolygons.clear();

        for (List<LatLng> latLngs : hole) {
            // Each hole uses a fixed fill color, stroke color and stroke width of 8, whatever the
            // main polygon's style. Passing an empty outer list leaves no holes.
            com.tencent.tencentmap.mapsdk.maps.model.Polygon holePolygon =
                    map.addPolygon(new PolygonOptions().fillColor(0x4499FF99).addAll(ModelToTencentConverter.convert(latLngs)).strokeWidth(8).strokeColor(0xA600AFF8));
            holePolygons.add(holePolygon);
        }
    }

    @Override
    public List<LatLng> getPoints() {
        return TencentToModelConverter.convert(polygon.getPoints());
    }

    @Override
    public void setVisible(boolean visible) {
        // The main polygon may be null when the one-argument constructor was used, so the helper
        // checks for null rather than calling it directly.
        setVisisbleIfNeeded(polygon, visible);

        for (com.tencent.tencentmap.mapsdk.maps.model.Polygon holePolygon : holePolygons) {
            setVisisbleIfNeeded(holePolygon, visible);
        }

    }

    /**
     * Skips null polygons and makes no SDK call when the visibility already matches.
     */
    private void setVisisbleIfNeeded(com.tencent.tencentmap.mapsdk.maps.model.Polygon polygon, boolean visible) {
        if (polygon == null) {
            return;
        }
        if (polygon.isVisible() != visible) {
            polygon.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        if (polygon != null) {
            polygon.remove();
        }

        // Holes are removed with the main polygon, so none stays on the map.
        for (com.tencent.tencentmap.mapsdk.maps.model.Polygon holePolygon : holePolygons) {
            holePolygon.remove();
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TencentPolygon)) {
            return false;
        } else {
            TencentPolygon tenPolygon = (TencentPolygon) obj;
            return polygon != null && polygon.equals(tenPolygon.polygon);
        }
    }

    @Override
    public int hashCode() {
        return polygon != null ? polygon.hashCode() : super.hashCode();
    }
}
