/*
 * Backable base activity that reports the device position to the server while it is in the
 * foreground. onCreate obtains a location task for Common.mapType, a new HttpRequestTask, and the
 * LoginInfo stored as JSON under "LOGINFO" in the "passenger" preferences. onResume starts
 * locating and sets this activity as the HTTP listener, and onPause stops locating. Each fix flows
 * through onLocationGet into initReportPosition and requestPositionReport, and OnHttpResponse logs
 * the reply.
 */
package com.cymelio.passenger.base;

import android.os.Bundle;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.bean.requestbean.PositionReport;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.util.MapUtil;

/**
 * Implements both the local three-method OnLocationGetListener and the map library's listener;
 * only onLocationGet does work here, and the geocode hooks are empty.
 */
public class PassengerBackableActivity extends BackableBaseActivity implements OnLocationGetListener, OnHttpResponseListener,
        com.mitavia.maplibrary.base.task.listener.OnLocationGetListener {

    public LocationTask mLocationTask;
    public HttpRequestTask mHttpRequestTask;
    public SharedPreferencesUtil mSharedPreferencesUtil;
    public LoginInfo mLoginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationTask = MapUtil.getLocationTask(Common.mapType, this);
        mLocationTask.setOnLocationGetListener(this);
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // A null result is tolerated: initReportPosition then sends empty phone and token strings.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocationTask.startLocate();
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationTask.stopLocate();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onLocationGet(PositionEntity latlng) {
        mHttpRequestTask.requestPositionReport(initReportPosition(latlng));
    }

    @Override
    public void onGeocodeGet(PositionEntity latlng) {

    }

    @Override
    public void onRegecodeGet(PositionEntity address) {

    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String httpData) {
        // Only UI_REQUEST_POSITIONREPORT is handled, by logging its body after the positionreport
        // string resource; other codes are ignored.
        switch (requestCode) {
            case UI_REQUEST_POSITIONREPORT:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.positionreport) + httpData);
                break;

        }
    }

    /**
     * With latlng null it returns a PositionReport with no fields set. Otherwise phone and token
     * come from mLoginInfo, or are empty strings when it is null. Sig and speed are empty,
     * direction is fixed at 1, and time comes from Utils.getUTCTimeStr(). Lat, lng and address are
     * copied from the entity.
     */
    private PositionReport initReportPosition(PositionEntity latlng) {
        PositionReport positionReport;
        if (latlng != null) {
            positionReport = new PositionReport();
            if (mLoginInfo != null) {
                positionReport.setPhone(mLoginInfo.getPhone());
                positionReport.setToken(mLoginInfo.getToken());
            } else {
                positionReport.setPhone("");
                positionReport.setToken("");
            }
            positionReport.setSig("");
            positionReport.setTime(Utils.getUTCTimeStr());
            positionReport.setSpeed("");
            positionReport.setDirection(1);
            positionReport.setLat(latlng.latitue);
            positionReport.setLng(latlng.longitude);
            positionReport.setAddress(latlng.getAddress());
            return positionReport;
        }
        positionReport = new PositionReport();
        return positionReport;
    }
}
