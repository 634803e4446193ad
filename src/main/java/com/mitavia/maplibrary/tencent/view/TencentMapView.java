/*
 * Embeds a Tencent map view in a MapContainerView, turns off its zoom buttons and wraps its map in
 * a TencentMap adapter that callers reach through getAnyMap or getMapAsync. Resume, pause and
 * destroy are passed on to the inner view, while create, low-memory and save-state calls do
 * nothing here. The camera and bitmap factories it returns are the Tencent singletons.
 */
package com.mitavia.maplibrary.tencent.view;

import android.content.Context;
import android.os.Bundle;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.maplibrary.base.view.OnMapReadyCallback;

public class TencentMapView extends MapContainerView {
	private TencentMap anyMap;
	private MapView     mapView;

	public TencentMapView(Context context) {
		super(context);

		initView(context);
	}

	/**
	 * The inner MapView must exist and be added before TencentMap wraps it, because the adapter is
	 * built from that view.
	 */
	private void initView(Context context) {
		mapView = new MapView(context);
		addView(mapView);
		mapView.getMap().getUiSettings().setZoomControlsEnabled(false);

		anyMap = new TencentMap(mapView);

		// With clipping to padding off, the map can still draw into any padding set on this
		// container.
		setClipToPadding(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public void getMapAsync(final OnMapReadyCallback callback) {
		// The callback is queued on this view's message queue instead of being called at once, so
		// it runs later on the UI thread. The adapter already exists because the constructor
		// builds it.
		post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(anyMap);
			}
		});
	}

	@Override
	public void onResume() {
		mapView.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
	}

	@Override
	public void onLowMemory() {

	}

	@Override
	public void onDestroy() {
		mapView.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	public AnyMap getAnyMap() {
		return anyMap;
	}

	@Override
	public CameraUpdateFactory getCameraUpdateFactory() {
		// Written in full because the imported CameraUpdateFactory name is the base type this
		// method returns.
		return com.mitavia.maplibrary.tencent.factory.CameraUpdateFactory.getInstance();
	}

	@Override
	public BitmapDescriptorFactory getBitmapDescriptorFactory() {
		return com.mitavia.maplibrary.tencent.factory.BitmapDescriptorFactory.getInstance();
	}
}
