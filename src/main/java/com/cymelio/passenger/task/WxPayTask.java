/*
 * Copies server-supplied WeChat Pay parameters into a PayReq on a background thread. When every
 * field and the signature are present, it registers the app id and sends the request through the
 * WeChat open SDK. genPayReq fills the request field by field and stops at the first empty value
 * after showing an error message, so an unset req.sign signals that something was missing.
 */
package com.cymelio.passenger.task;

import android.content.Context;
import android.os.AsyncTask;

import com.telnetro.android.utils.UiUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.utils.StringUtils;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WxPayTask extends AsyncTask<Void,Void,Void> {
    /**
     * Created without an app id in the constructor; the id is registered in doInBackground just
     * before the request is sent.
     */
    private IWXAPI msgApi = null;
    private PayReq req;
    private Context mContext;

    private GetOrderWxPayParamResult.PayParam  wxPayParam;

    public WxPayTask(Context ctx,GetOrderWxPayParamResult.PayParam param) {
        this.mContext = ctx;
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        wxPayParam = param;
        req = new PayReq();
    }
    @Override
    protected Void  doInBackground(Void... void1) {
        genPayReq();
        if(StringUtils.isEmpty(wxPayParam.getAppid())) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparams_err));
            return  null;
        }
        if(StringUtils.isEmpty(req.sign)) {
            return  null;
        }
        msgApi.registerApp(wxPayParam.getAppid());
        msgApi.sendReq(req);
        return  null;
    }


    /**
     * Fields are checked in the order appid, partnerid, prepayid, package, noncestr, timestamp,
     * then sign; the first empty one shows the error and returns, leaving later fields unset. For
     * example, an empty prepayid leaves package, nonce, timestamp and sign unset.
     */
    private void genPayReq() {
        if(StringUtils.isEmpty(wxPayParam.getAppid())){
            UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparams_err));
            return ;
        } else {
            req.appId = wxPayParam.getAppid();
        }
        if(StringUtils.isEmpty(wxPayParam.getPartnerid())){
            UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparams_err));
            return ;
        } else {
            req.partnerId = wxPayParam.getPartnerid();
        }

        if(StringUtils.isEmpty(wxPayParam.getPrepayid())){
            UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparams_err));
            return ;
        } else {
            req.prepayId = wxPayParam.getPrepayid();
        }

        if(StringUtils.isEmpty(wxPayParam.getPackageX())){
            UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparams_err));
            return ;
        } else {
            req.packageValue = wxPayParam.getPackageX();
        }

        if(StringUtils.isEmpty(wxPayParam.getNoncestr())){
            UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparams_err));
            return ;
        } else {
            req.nonceStr = wxPayParam.getNoncestr();
        }

        if(StringUtils.isEmpty(wxPayParam.getTimestamp())){
            UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparams_err));
            return ;
        } else {
            req.timeStamp = wxPayParam.getTimestamp();
        }

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        if(StringUtils.isEmpty(wxPayParam.getSign())){
            UiUtils.show(mContext, mContext.getResources().getString(R.string.get_payparams_err));
            return ;
        }
        // Taken from the server as given; it is not computed on the device.
        req.sign = wxPayParam.getSign();
    }
}
