/*
 * Shows where the bus drivers on the cached route are as car markers on a map. On first inflation
 * it builds the map view inside the layout container and reads the cached route, and each onResume
 * reloads the cached login. requestGetBusDriverPosition sends a request through the
 * HttpRequestTask, and OnHttpResponse handles the reply once setListener has registered the
 * fragment. A good reply replaces all earlier driver markers with new ones and centres the camera
 * on the first driver. Each marker keeps its driver object as its tag, which render reads to fill
 * the custom info window, while map lifecycle calls are passed on to the map container view.
 */
package com.cymelio.passenger.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnetro.android.fragment.BaseFragment;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetBusDriverPosition;
import com.cymelio.passenger.bean.resultbean.GetBusDriverPositionResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.UiSettings;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import java.util.ArrayList;
import java.util.List;

public class BusPositionFragment extends BaseFragment implements OnHttpResponseListener{
    private AnyMap mAnyMap;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private HttpRequestTask mHttpRequestTask;
    private MarkerOptions markerOptions;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private UiSettings mUiSettings;
    private CameraUpdateFactory cameraUpdateFactory;
    /**
     * Markers from the latest successful reply, kept so that the next reply can take them off the
     * map before adding its own.
     */
    private ArrayList<Marker> mDriverMarkerList = new ArrayList<>();
    //地图
    private MapContainerView mMapContainerView;

    //线路
    private GetBusRouteResult.Routes mRoutes;

    //控件
    private FrameLayout mMapviewcontainer;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_busposition;
    }
    @Override
    protected void initOnCreateView(boolean isFirstInflate, Bundle savedInstanceState) {
        super.initOnCreateView(isFirstInflate, savedInstanceState);
        // Views, map and cached route are set up only on the first inflation, so the container
        // gets a single map view.
        if (isFirstInflate) {
            // findViews must run before initMap, which adds the map view into mMapviewcontainer.
            findViews();
            initMap(Common.mapType,savedInstanceState);
            initContent();
        }
    }

    private void initMap(int mapType, Bundle savedInstanceState) {
        // MapUtil picks the map implementation for the given type; the icon and camera factories
        // and AnyMap all come from this same container, so markers and camera updates match it.
        mMapContainerView = MapUtil.getMapView(mapType,getActivity());
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        // The map view is put into the layout first, and then onCreate receives the saved state so
        // the map can restore its own state.
        mMapContainerView.onCreate(savedInstanceState);
        // Starts at zoom 14; a driver reply later animates to zoom 15 on the first driver.
        mAnyMap.moveCamera(cameraUpdateFactory.zoomTo(14));
        mUiSettings = mAnyMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(false);
        mAnyMap.setInfoWindowAdapter(new AnyMap.InfoWindowAdapter() {
            //自定义InfoWindow布局和内容
            @Override
            public View getInfoWindow(Marker marker) {
                // A new view is inflated for each info window and filled by render from the
                // marker's tag.
                View view = getActivity().getLayoutInflater().inflate(R.layout.infowindow_position, null);
                render(marker, view);
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        mAnyMap.setOnMarkerClickListener(new AnyMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                return false;
            }
        });
    }

    private void initContent() {
        // Same "passenger" preferences file that holds the cached login and route.
        mSharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), "passenger");
        mHttpRequestTask = new HttpRequestTask();
        // Route cached under "keyRoute"; if nothing was cached this is null, and
        // requestGetBusDriverPosition then sends nothing.
        mRoutes = mSharedPreferencesUtil
                .getObjectWithGson("keyRoute", GetBusRouteResult.Routes.class);
    }

    private void findViews() {
        mMapviewcontainer = (FrameLayout) findViewById(R.id.mapviewcontainer);
    }

    /**
     * Replies reach OnHttpResponse only after this registers the fragment on the task; onDestroy
     * clears it again.
     */
    public void setListener() {
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapContainerView.onResume();
        /** 获取缓存登陆信息 */
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapContainerView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the bundle on so the map view saves its own state along with the fragment's.
        mMapContainerView.onSaveInstanceState(outState);
    }

    /**
     * The listener is dropped, so a reply that comes after the screen is left does not reach this
     * detached fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHttpRequestTask.setOnHttpResponseListener(null);
        mMapContainerView.onDestroy();
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // The progress dialog shown by the request is closed first, for error and success alike.
        dismissProgressDialog();

        // Error replies are dropped without a message; only the driver-position code is handled
        // below.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case BUS_REQUEST_GETBUSDRIVERPOSITION:
                LoggerUtil.LogI(getString(R.string.getbusdriverposition) + result);
                GetBusDriverPositionResult getBusDriverPosition = JsonUtil.fromJson(result,GetBusDriverPositionResult.class);
                // A nonzero ErrNo shows an error toast and leaves the markers from the previous
                // reply on the map.
                if(getBusDriverPosition.getErrNo() != 0){
                    UiUtils.show(getActivity(), getResources().getString(R.string.regularbus_driverposition_err));
                    return;
                }
                // Old markers are removed from the map before the list is cleared, so only the
                // latest drivers are shown; for example, 3 old markers and a reply with 2 drivers
                // leave exactly 2 markers.
                if(mDriverMarkerList.size() > 0 ){
                    for(int i = 0 ; i < mDriverMarkerList.size();i++){
                        mDriverMarkerList.get(i).remove();
                    }
                    mDriverMarkerList.clear();
                }
                List<GetBusDriverPositionResult.Drivers> drivers = getBusDriverPosition.getDrivers();
                for(int i = 0 ;i < drivers.size();i++){
                    //显示司机位置
                    markerOptions = new MarkerOptions();
                    // Anchor 0.5, 0.5 centres the car icon on the driver's coordinates.
                    markerOptions.anchor(0.5f, 0.5f);
                    markerOptions.icon(bitmapDescriptorFactory.fromResource(R.drawable.map_car));
                    markerOptions.position(new LatLng(drivers.get(i).getLat(),drivers.get(i).getLng()));
                    Marker marker = mAnyMap.addMarker(markerOptions);
                    // The snippet holds the name and the plate on two lines, and the tag keeps the
                    // whole driver object for render.
                    marker.setSnippet(getResources().getString(R.string.regularbus_drivername) + drivers.get(i).getName() + "\n"
                    +getResources().getString(R.string.regularbus_drivercarnum) + drivers.get(i).getCard());
                    marker.setTag(drivers.get(i));
                    mDriverMarkerList.add(marker);
                }
                //移动中心点
                if(!mDriverMarkerList.isEmpty()){
                    // With no drivers in the reply the camera stays where it was.
                    CameraUpdate update = cameraUpdateFactory.newLatLngZoom(mDriverMarkerList.get(0).getPosition(),15);
                    mAnyMap.animateCamera(update);
                }
                break;
        }
    }

    /**
     * 请求获取司机位置信息
     */
    public void requestGetBusDriverPosition(){
        GetBusDriverPosition getBusDriverPosition = new GetBusDriverPosition();
        // Without a cached login or route no request is sent and no dialog is shown.
        if(mLoginInfo == null || mRoutes == null){
            return;
        }
        showProgressDialog(getResources().getString(R.string.regularbus_getdriverposition));
        getBusDriverPosition.setPhone(mLoginInfo.getPhone());
        getBusDriverPosition.setToken(mLoginInfo.getToken());
        getBusDriverPosition.setSig("");
        getBusDriverPosition.setBisType(mRoutes.getBisType());
        getBusDriverPosition.setRid(mRoutes.getRId());
        getBusDriverPosition.setUpDown(mRoutes.getUpDown());
        // Only phone, token, the route fields and the UTC time carry data; sig, speed and address
        // are empty and latitude and longitude are zero.
        getBusDriverPosition.setTime(Utils.getUTCTimeStr());
        getBusDriverPosition.setSpeed("");
        getBusDriverPosition.setDirection(1);
        getBusDriverPosition.setLat(0);
        getBusDriverPosition.setLng(0);
        getBusDriverPosition.setAddress("");
        mHttpRequestTask.requestGetBusDriverPosition(getBusDriverPosition);
    }

    /**
     * Called for each info window. A marker with no tag leaves the layout's texts as they are, and
     * any tag is cast to a driver object as set in OnHttpResponse.
     */
    public void render(Marker marker, View view) {
        TextView tvDriverName = ((TextView) view.findViewById(R.id.tvDriverName));
        TextView tvCard = ((TextView) view.findViewById(R.id.tvCard));
        if(marker.getTag() != null){
            GetBusDriverPositionResult.Drivers tag = (GetBusDriverPositionResult.Drivers) marker.getTag();
            tvDriverName.setText(tag.getName());
            tvCard.setText(tag.getCard());
        }
    }
}
