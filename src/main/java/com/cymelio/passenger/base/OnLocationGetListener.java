/*
 * Callback with three hooks, onLocationGet, onGeocodeGet and onRegecodeGet, each receiving a
 * PositionEntity.
 */
package com.cymelio.passenger.base;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

public interface OnLocationGetListener {
    void onLocationGet(PositionEntity latlng);
    void onGeocodeGet(PositionEntity latlng);
    void onRegecodeGet(PositionEntity address);
}
