/*
 * FrameLayout base for each backend's map view. The host forwards its lifecycle callbacks and
 * receives the AnyMap through OnMapReadyCallback. It also takes camera and icon factories from the
 * same view, so updates and icons match that backend.
 */
package com.mitavia.maplibrary.base.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;

/**
 * 地图容器：各地图实现把自己的地图视图放进来，宿主转发生命周期
 */
public abstract class MapContainerView extends FrameLayout {

    public MapContainerView(Context context) {
        super(context);
    }

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void getMapAsync(OnMapReadyCallback callback);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onLowMemory();

    public abstract void onDestroy();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract AnyMap getAnyMap();

    public abstract CameraUpdateFactory getCameraUpdateFactory();

    public abstract BitmapDescriptorFactory getBitmapDescriptorFactory();
}
