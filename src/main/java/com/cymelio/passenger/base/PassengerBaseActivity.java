/*
 * Base activity that reports each location fix to the server and, on every fix, also checks that
 * GPS is on and that fine location permission is granted. onCreate casts the task from
 * MapUtil.getLocationTask to AliLocationTask and reads LoginInfo from the "passenger" preferences.
 * onResume starts locating and registers the HTTP listener, and onPause stops locating.
 * showGPSContacts either requests ACCESS_FINE_LOCATION or shows a settings dialog guarded by
 * Application.isGpsTip.
 */
package com.cymelio.passenger.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.telnetro.android.activity.BaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.bean.requestbean.PositionReport;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.amap.task.AliLocationTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.util.MapUtil;

public class PassengerBaseActivity extends BaseActivity
        implements com.mitavia.maplibrary.base.task.listener.OnLocationGetListener, OnHttpResponseListener {
    public AliLocationTask mLocationTask;
    public HttpRequestTask mHttpRequestTask;
    public SharedPreferencesUtil mSharedPreferencesUtil;
    public LoginInfo mLoginInfo;
    private static final int PRIVATE_CODE = 1315;
    /**
     * Request code given to requestPermissions; Android returns it in onRequestPermissionsResult
     * so the result can be matched to this request.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless Common.mapType selects a task of type
        // AliLocationTask.
        mLocationTask = (AliLocationTask) MapUtil.getLocationTask(Common.mapType, this);
        mLocationTask.setOnLocationGetListener(this);
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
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
    public void onLocationGet(PositionEntity latlng) {
        mHttpRequestTask.requestPositionReport(initReportPosition(latlng));
        // Runs on every fix, so the GPS and permission check repeats for as long as locating
        // continues.
        showGPSContacts();
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String httpData) {
        switch (requestCode) {
            case UI_REQUEST_POSITIONREPORT:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.positionreport) + httpData);
                break;

        }
    }

    /**
     * Same rules as the backable variant: a null latlng yields an empty report, and a null
     * mLoginInfo yields empty phone and token.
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

    /**
     * From KitKat on, any LOCATION_MODE other than LOCATION_MODE_OFF counts as enabled, and a
     * missing setting returns false. Older versions count location as enabled when the
     * allowed-providers string is non-empty.
     */
    public boolean isLocationEnabled() {
        int locationMode;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }else{
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Kept in a field so a second dialog is not built while one is visible.
     */
    LenzDialog gpsDialog;
    /**
     * 开启定位
     */
    public boolean showGPSContacts() {
        // Returns true when the GPS provider is on and no permission request was needed. Returns
        // false after starting a permission request, or whenever GPS is off.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {//开了定位服务
            // Runtime permissions apply only from API 23; older versions fall straight through to
            // return true.
            if (android.os.Build.VERSION.SDK_INT >= 23) {//判断是否为android6.0系统版本，如果是，需要动态添加权限
                if (ContextCompat.checkSelfPermission(PassengerBaseActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PassengerBaseActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
                    // The request is asynchronous, so false is returned now and the outcome
                    // arrives later with BAIDU_READ_PHONE_STATE.
                    return false;
                }
            }
        }else if(Application.isGpsTip){
            // GPS is off and the tip flag is set, so a dialog is built unless one is already
            // showing.
            if(gpsDialog==null || gpsDialog.isShowing()==false){
                gpsDialog=new LenzDialog(this,new Params().setTitle(getResources().getString(R.string.system_tip)).
                        setContent(getResources().getString(R.string.no_gps_tip)).setPositiveString(getResources().getString(R.string.confirm)).
                        setNegetiveString(getResources().getString(R.string.cancel)),R.style.lenzDialog);
                gpsDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        gpsDialog.dismiss();
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
                gpsDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        gpsDialog.dismiss();
                    }
                });
                gpsDialog.show();
            }
            // Cleared even when an existing dialog was still showing, so later fixes with GPS off
            // show no further dialog until isGpsTip is true again.
            Application.isGpsTip=false;
        }

        return ok;
    }
}
