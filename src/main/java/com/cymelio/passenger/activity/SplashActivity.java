/*
 * Startup is a single request. onCreate builds a GetSysCode bean from the stored login and device
 * data and hands it to SplashPresenterImpl. The presenter answers through one of the two
 * SplashContract.View callbacks. Both callbacks end in toMain, so the app moves on whether the
 * request fails, returns an error code or succeeds. Only errNo 0 stores the result and posts it
 * sticky. The presenter is not kept in a field.
 */
package com.cymelio.passenger.activity;

import android.os.Build;
import android.os.Bundle;

import com.telnetro.android.activity.BaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.contract.SplashContract;
import com.cymelio.passenger.presenter.SplashPresenterImpl;
import com.cymelio.passenger.utils.Utils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页（桌面图标打开）：先取系统参数（同首页所取的参数和代码类型），成功的结果像首页一样
 * 存进 "SYSCODE" 并以粘性事件发出，然后打开首页并关闭自己；取不到时首页会再取一次。
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {

    private SharedPreferencesUtil mSharedPreferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initSysCode runs, because that method reads the saved login through
        // it.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        new SplashPresenterImpl(this).loadSysCode(initSysCode());
    }

    private GetSysCode initSysCode() {
        LoginInfo loginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        GetSysCode requestBean = new GetSysCode();
        requestBean.setUserType(1);
        // Without a login, the user id and token are sent as empty strings rather than left unset.
        requestBean.setUserID(loginInfo != null ? loginInfo.getPhone() : "");
        requestBean.setToken(loginInfo != null ? loginInfo.getToken() : "");
        requestBean.setSig("");
        requestBean.setOs("Android " + Build.VERSION.RELEASE);
        requestBean.setAssyName(getPackageName());
        requestBean.setAppVersion(Utils.getAppVersionName(this));
        // String concatenation adds nothing between the pieces, so each piece except the last must
        // end with a comma, or two names would run together.
        requestBean.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG," +
                "LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL," +
                "HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL," +
                "HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS," +
                "HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS");
        requestBean.setCcType("HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE," +
                "HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE");
        requestBean.setTime(Utils.getUTCTimeStr());
        // Speed and address are sent empty, direction as 1 and the position as 0,0.
        requestBean.setSpeed("");
        requestBean.setDirection(1);
        requestBean.setLat(0.0);
        requestBean.setLng(0.0);
        requestBean.setAddress("");
        requestBean.setOptCode(Api.OptCode);
        // The sticky Locale is null when settings chose to follow the system, since that removes
        // it; getLanguageString then receives null.
        requestBean.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));
        return requestBean;
    }

    @Override
    public void showLoadFailMsg() {
        // A failed request still opens the home screen, and nothing is stored.
        toMain();
    }

    @Override
    public void getSysCode(GetSysCodeResult sysCodeResult) {
        // A non-zero code skips storing, so any SYSCODE saved earlier stays in place.
        if (sysCodeResult.getErrNo() == 0) {
            mSharedPreferencesUtil.putObjectWithGson("SYSCODE", sysCodeResult);
            // Posted sticky so the home screen still receives it even though it subscribes after
            // this post.
            EventBus.getDefault().postSticky(sysCodeResult);
        }
        toMain();
    }

    private void toMain() {
        startActivity(MainActivity.class);
        // Finishing takes the splash off the back stack, so pressing Back on the home screen does
        // not return here.
        finish();
    }
}
