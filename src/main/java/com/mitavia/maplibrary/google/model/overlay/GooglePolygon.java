/*
 * Wraps a Google Maps polygon in the library's Polygon interface and draws each hole as a separate
 * filled and stroked polygon on the same map, not as a cut-out of the main shape. setHoles swaps
 * out the whole set of hole overlays, while setVisible and remove apply to the main polygon and to
 * every hole overlay. Equality and hashing follow the wrapped Google polygon. The map-only
 * constructor leaves that polygon null, so getPoints needs the two-argument constructor.
 */
package com.mitavia.maplibrary.google.model.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PolygonOptions;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Polygon;
import com.mitavia.maplibrary.google.model.GoogleToModelConverter;
import com.mitavia.maplibrary.google.model.ModelToGoogleConverter;

import java.util.ArrayList;
import java.util.List;

public class GooglePolygon implements Polygon {

    private GoogleMap map;

    private com.google.android.gms.maps.model.Polygon polygon;

    /**
     * Hole overlays that this wrapper added to the map. setHoles rebuilds this list, and
     * setVisible and remove walk it.
     */
    private List<com.google.android.gms.maps.model.Polygon> holePolygons = new ArrayList<>();

    public GooglePolygon(GoogleMap map, com.google.android.gms.maps.model.Polygon polygon) {
        this.map = map;
        this.polygon = polygon;
    }

    public GooglePolygon(GoogleMap map) {
        this.map = map;
    }

    @Override
    public void setHoles(List<List<LatLng>> holes) {
        // Takes the previous hole overlays off the map before clearing the list, so repeated calls
        // do not leave stale shapes behind. An empty list leaves no holes at all.
        for (com.google.android.gms.maps.model.Polygon old : holePolygons) {
            old.remove();
        }
        holePolygons.clear();
        for (List<LatLng> hole : holes) {
            // Every hole gets the same fixed style: ARGB fill 0x4499FF99, stroke width 8 and ARGB
            // stroke colour 0xA600AFF8.
            com.google.android.gms.maps.model.Polygon temp = map.addPolygon(new PolygonOptions().fillColor(0x4499FF99)
                    .addAll(ModelToGoogleConverter.convert(hole))
                    .strokeWidth(8)
                    .strokeColor(0xA600AFF8));
            holePolygons.add(temp);
        }
    }

    @Override
    public List<LatLng> getPoints() {
        return GoogleToModelConverter.convert(polygon.getPoints());
    }


    @Override
    public void setVisible(boolean visible) {
        setVisisbleIfNeeded(polygon, visible);
        for (com.google.android.gms.maps.model.Polygon polygon : holePolygons) {
            setVisisbleIfNeeded(polygon, visible);
        }
    }

    /**
     * Ignores a null polygon, which the map-only constructor leaves behind. It only calls
     * setVisible when the current state differs.
     */
    private void setVisisbleIfNeeded(com.google.android.gms.maps.model.Polygon polygon, boolean visible) {
        if (polygon == null)
            return;
        if (polygon.isVisible() != visible)
            polygon.setVisible(visible);
    }


    @Override
    public void remove() {
        if (polygon != null)
            polygon.remove();
        for (com.google.android.gms.maps.model.Polygon polygon : holePolygons) {
            polygon.remove();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GooglePolygon)) return false;

        GooglePolygon that = (GooglePolygon) o;

        // A wrapper without a polygon equals only itself, and hashCode then falls back to identity
        // hashing.
        return polygon != null && polygon.equals(that.polygon);
    }

    @Override
    public int hashCode() {
        return polygon != null ? polygon.hashCode() : super.hashCode();
    }
}
