package com.cymelio.passenger.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.ShareAdapter;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.utils.ImageUtils;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.wxapi.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类名 ShareActivity
 * 描述 应用分享界面<br/>
 */

public class ShareActivity extends BackableBaseActivity {
    @BindView(R.id.ivQrImage)
    ImageView mIvQrImage;
    @BindView(R.id.llQrImage)
    LinearLayout mLlQrImage;
    @BindView(R.id.rlShare)
    RecyclerView mRlShare;
    @BindView(R.id.tvVersion)
    TextView mTvVersion;
    @BindView(R.id.tvCompany)
    TextView mTvCompany;
    @BindView(R.id.llShare)
    LinearLayout mLlShare;

    /**
     * Read from the EventBus sticky cache, not from an intent; it stays null when no
     * GetSysCodeResult has been posted as sticky.
     */
    private GetSysCodeResult mGetSysCodeResult;
    private String company;
    /**
     * Icons for the share grid. An icon's index here is the position that share() receives, so
     * adding or reordering entries changes which platform each icon opens.
     */
    private List<Integer> lstResId = new ArrayList<Integer>();

    /**
     * Passed to CodeUtils as the logo for the QR image. The WeChat senders decode their own copy
     * of the same drawable.
     */
    private Bitmap logo;
    private Tencent mTencent;
    /**
     * Stays empty until onCreate loads app_name; the senders read whatever value is here at the
     * moment of the click.
     */
    private String shareTitle = "";
    private String shareContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Has to follow setContentView, because binding looks the views up in the inflated layout;
        // before this call every @BindView field is null.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.share_title));
        // Only hides the share area. The adapter and the API objects below are still created.
        if (StringUtil.isEmptyString(Api.APP_ID)) {//没有wx_appid
            UiUtils.setGone(mLlShare, mRlShare);
        }
        //取粘性事件中的系统参数
        mGetSysCodeResult = EventBus.getDefault().getStickyEvent(GetSysCodeResult.class);
        // Both checks are needed, since a posted result may carry no cloud part; in either case
        // company stays null.
        if (null != mGetSysCodeResult && null != mGetSysCodeResult.getCloud()) {
            company = mGetSysCodeResult.getCloud().getTechs();
        }
        //设置版权信息
        if (StringUtil.isEmptyString(company)) {
            UiUtils.setGone(mTvCompany);//没有版权信息
        } else {
            mTvCompany.setText(getResources().getString(R.string.share_company) + company);
            UiUtils.setVisible(mTvCompany);//有版权信息
        }
        //设置当前版本号
        String versionName = Utils.getAppVersionName(this);
        mTvVersion.setText(getResources().getString(R.string.aboutus_version) + versionName);
        //添加二维码
        logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // Asks for a 400 by 400 image. When the call returns null, the whole QR block is hidden
        // rather than left showing an empty ImageView.
        Bitmap bitmap = CodeUtils.createImage(Api.APK_SHARE_URL, 400, 400, logo);
        if (null != bitmap) {
            UiUtils.setVisible(mLlQrImage);
            mIvQrImage.setImageBitmap(bitmap);
        } else {
            UiUtils.setGone(mLlQrImage);
        }

        mTencent = Tencent.createInstance(Constants.QQ_APP_ID, this);
        // Created with a null app id; each WeChat sender calls registerApp with Api.APP_ID just
        // before sending.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        shareTitle = getResources().getString(R.string.app_name);
        shareContent = getResources().getString(R.string.share_content);
        lstResId.add(R.drawable.invite_weixinshare);
        lstResId.add(R.drawable.invite_circle_of_friends);
        mShareAdapter = new ShareAdapter(this, lstResId);
        mRlShare.setAdapter(mShareAdapter);
        // Three columns, so the two icons added above fill the first two cells of a single row.
        mRlShare.setLayoutManager(new GridLayoutManager(this, 3));
        mShareAdapter.setOnItemClickListener(new ShareAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                share(position);
            }
        });
    }

    private ShareAdapter mShareAdapter;


    /**
     * Dispatches a grid position to its sender: 0 is WeChat chat, 1 is WeChat Moments, 2 is QQ and
     * 3 is Qzone. Any other value does nothing.
     */
    private void share(int position) {
        switch (position) {
            case 0:
                addWXPlatform();
                break;
            case 1:
                addWXCircleform();
                break;
            case 2:
                addQQPlatform();
                break;
            case 3:
                addQQZonePlatform();
                break;
        }
    }


    private IWXAPI msgApi;

    /**
     * 分享到qq
     */
    private void addQQPlatform() {
        // The bundle keys are the ones the Tencent SDK reads for a QQ share. The clicked link is
        // the same APK URL that the QR code encodes.
        final Bundle params = new Bundle();
        //分享的标题。
        params.putString("title", shareTitle);
        //分享的消息摘要
        params.putString("summary", shareContent);
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", Api.APK_SHARE_URL);
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    /***
     * 添加空间qq
     */
    private void addQQZonePlatform() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);//标题
        params.putString("summary", shareContent);//摘要
        params.putString("targetUrl", Api.APK_SHARE_URL);//这条分享消息被好友点击后的跳转URL。
        // Qzone takes its images as a list of strings under the imageLocalUrl key, here a single
        // entry.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add("http://ww1.sinaimg.cn/mw690/c2115ef1gw1faw4vgr1bhj20400403yj.jpg");
        params.putStringArrayList("imageLocalUrl", imageUrls);

        mTencent.shareToQzone(this, params, qqShareListener);
    }


    /***
     * 添加微信好友
     */
    private void addWXPlatform() {
        // Registration runs on every click, before sendReq, so the send never depends on an
        // earlier call having registered the app.
        msgApi.registerApp(Api.APP_ID);//第一步：把app的ID注册到微信里面
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Api.APK_SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);//logo
        // The thumbnail bytes come from the launcher icon, decoded again on each call.
        msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the current time in milliseconds as the request id, so two taps in the same
        // millisecond would get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        msgApi.sendReq(req);
    }

    /**
     * 添加微信朋友圈
     */
    private void addWXCircleform() {
        msgApi.registerApp(Api.APP_ID);//第一步：把app的ID注册到微信里面
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Api.APK_SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);//logo
        msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        msgApi.sendReq(req);
    }


    /**
     * Shared by addQQPlatform and addQQZonePlatform, so a QQ result and a Qzone result show the
     * same three messages; each callback passes one string resource to UiUtils.show.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            UiUtils.show(ShareActivity.this, getResources().getString(R.string.share_title3));
        }

        @Override
        public void onComplete(Object response) {
            UiUtils.show(ShareActivity.this, getResources().getString(R.string.share_title1));
        }

        @Override
        public void onError(UiError e) {
            UiUtils.show(ShareActivity.this, getResources().getString(R.string.share_title2));
        }
    };
}
