/*
 * Adapts an AMap polygon to the library's Polygon, drawing holes as separate polygons added
 * through the given map rather than cut into the outline. The outline is null when built with only
 * the map, so visibility, removal, equality and hashing check it for null, while getPoints needs
 * it set. setHoles replaces the whole hole set, and setVisible and remove then act on the outline
 * and every hole together.
 */
package com.mitavia.maplibrary.amap.model.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.PolygonOptions;
import com.mitavia.maplibrary.amap.model.AliToModelConverter;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Polygon;

import java.util.ArrayList;
import java.util.List;

public class AliPolygon implements Polygon {

    /**
     * Outline polygon; null when the one-argument constructor was used.
     */
    private com.amap.api.maps.model.Polygon polygon;
    /**
     * Map polygons drawn for holes; filled by setHoles and read by setVisible and remove.
     */
    private List<com.amap.api.maps.model.Polygon> holePolygons = new ArrayList<>();
    private AMap map;

    public AliPolygon(AMap map) {
        this.map = map;
    }

    public AliPolygon(AMap map, com.amap.api.maps.model.Polygon polygon) {
        this.map = map;
        this.polygon = polygon;
    }

    @Override
    public void setHoles(List<List<LatLng>> holes) {
        // Hole polygons already added to the map are removed before the list is cleared.
        for (com.amap.api.maps.model.Polygon oldHole : holePolygons) {
            oldHole.remove();
        }
        holePolygons.clear();
        for (List<LatLng> hole : holes) {
            // Each hole is converted from library LatLngs and added as its own polygon with a
            // fixed fill, stroke colour and stroke width of 8.
            com.amap.api.maps.model.Polygon hole_polygon = map.addPolygon(new PolygonOptions()
                    .fillColor(0x4499FF99)
                    .addAll(ModelToAliConverter.convert(hole))
                    .strokeWidth(8)
                    .strokeColor(0xA600AFF8));
            holePolygons.add(hole_polygon);
        }

    }

    @Override
    public List<LatLng> getPoints() {
        // Returns only the outline's points converted to library LatLngs; hole points are not
        // included.
        return AliToModelConverter.convert(polygon.getPoints());
    }

    @Override
    public void setVisible(boolean visible) {
        setVisisbleIfNeeded(polygon, visible);
        for (com.amap.api.maps.model.Polygon polygon : holePolygons) {
            setVisisbleIfNeeded(polygon, visible);
        }
    }

    /**
     * Skips a null polygon and only changes visibility when it differs from the current state.
     */
    private void setVisisbleIfNeeded(com.amap.api.maps.model.Polygon polygon, boolean visible) {
        if(polygon == null) return;
        if(polygon.isVisible() != visible) {
            polygon.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        if(polygon != null) {
            polygon.remove();
        }
        for (com.amap.api.maps.model.Polygon hole_polygon : holePolygons) {
            hole_polygon.remove();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AliPolygon)) {
            return false;
        } else {
            AliPolygon another = (AliPolygon)obj;
            // An adapter without an outline is never equal to another one; otherwise the wrapped
            // outlines decide.
            return this.polygon != null && this.polygon.equals(another.polygon);
        }
    }

    @Override
    public int hashCode() {
        // Without an outline the identity hash is used, matching equals, which then only accepts
        // the same instance.
        return this.polygon != null ? this.polygon.hashCode() : super.hashCode();
    }
}
