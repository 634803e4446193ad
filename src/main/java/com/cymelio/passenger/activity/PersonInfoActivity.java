/*
 * Shows and edits the signed-in user's profile. It reads the login record and privilege flags from
 * shared preferences and fills the views from a sticky EventBus UserInfo if one exists. It then
 * fetches the profile from the server on every onResume and pull-to-refresh. Server replies arrive
 * in OnHttpResponse, which sends the user-info result through showUserInfo and initUserInfo and
 * handles the avatar upload result. Changing the avatar is a chain of activity results: gallery
 * pick or camera capture, then a system crop into crop.jpg, then setPicToView, showHeadImage and
 * upHeadPicture.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.EmptyAdapter;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.UpHeadPicture;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.telnetro.android.utils.FileUtil;
import com.cymelio.passenger.utils.ImageUtils;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.PictureUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements OnHttpResponseListener so the shared HttpRequestTask calls back into OnHttpResponse.
 * It also implements the refresh listener so a pull on the recycler view calls onRefresh.
 */
public class PersonInfoActivity extends BackableBaseActivity implements OnHttpResponseListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bound by ButterKnife.bind in onCreate; tapping it reaches onClick, which asks for
     * confirmation before opening ModifyPhoneActivity.
     */
    @BindView(R.id.tv_modify)
    TextView mTvModify;//手机号修改

    @BindView(R.id.tvPersonNick)
    TextView mTvPersonNick;//昵称
    @BindView(R.id.tvPersonGender)
    TextView mTvPersonGender;//性别
    @BindView(R.id.tvPersonAge)
    TextView mTvPersonAge;//年龄
    @BindView(R.id.tvPersonIndustry)
    TextView mTvPersonIndustry;//行业
    @BindView(R.id.tvPersonCorpEmploy)
    TextView mTvPersonCorpEmploy;//公司、职位
    @BindView(R.id.tvPersonTel)
    TextView mTvPersonTel;//手机号码
    /**
     * Written from several places: DownLoadImage and Glide in onCreate, showHeadImage after a
     * crop, and the upload reply, which shows bitTouXiang again.
     */
    @BindView(R.id.cimSetImage)
    CircleImageView mCimSetImage;//头像
    /**
     * 用于显示用户信息
     */
    private UserInfo getUserInfo;
    /**
     * Opened on the "passenger" store in onCreate and read there for the login record and the
     * privilege flags; this class never writes to it.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Null when nothing is stored under LOGINFO; upHeadPicture, initGetUserInfo and initUserInfo
     * then skip the phone and token.
     */
    private LoginInfo mLoginInfo;//登录信息
    /**
     * One task sends both the user-info and the avatar-upload requests, and both replies come back
     * through OnHttpResponse, told apart by RequestCode.
     */
    private HttpRequestTask mHttpRequestTask;//http请求

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to step
     * from pick or capture to crop and then to display.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Decoded in showHeadImage from the saved avatar file and kept so a successful upload reply
     * can show it again and save a local copy.
     */
    private Bitmap bitTouXiang;                    // 头像Bitmap
    /**
     * Base64 text of bitTouXiang re-encoded as PNG; upHeadPicture sends it as the picture data, so
     * it must be set before that call.
     */
    private String strBitTouXiang;         // 头像的字符串

    /**
     * Holds the single entry given to EmptyAdapter; this class does not change the list after
     * onCreate.
     */
    private List<String> mOrderInfoList;
    private EasyRecyclerView mRecyclerView;
    private EmptyAdapter mEmptyAdapter;
    /**
     * Receives every touch event that reaches the recycler view, forwarded by the listener set in
     * onCreate.
     */
    private LinearLayout ll_personAll;
    /**
     * Null when nothing is stored; processNameState shows the authentication block only when this
     * is present and flag 4 is enabled.
     */
    private UserPrivilige mUserPrivilige;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        // Binding must follow setContentView so the @BindView fields resolve; the code below
        // already uses mTvPersonTel and mCimSetImage.
        ButterKnife.bind(this);
        ll_personAll = (LinearLayout) findViewById(R.id.ll_personAll);
        mRecyclerView = (EasyRecyclerView) findViewById(R.id.rlv_outside);
        mOrderInfoList = new ArrayList<>();
        mOrderInfoList.add("hello");
        mEmptyAdapter = new EmptyAdapter(this, mOrderInfoList);
        // Overrides the default row layout params so each child fills the list width and wraps its
        // height.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapterWithProgress(mEmptyAdapter);
        // A pull on the list calls onRefresh, which sends the same user-info request as onResume.
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setAdapter(mEmptyAdapter);
        // Forwards each touch to ll_personAll and returns false, so the recycler view still
        // handles the touch itself afterwards.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_personAll.dispatchTouchEvent(event);
                return false;
            }
        });
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // Both objects come back through Gson; the null checks below cover the case where nothing
        // was stored under these keys.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mUserPrivilige = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        if (mLoginInfo != null) {
            mTvPersonTel.setText(Utils.encryptionPhone(mLoginInfo.getPhone()));//格式化电话号码
        }
        setTitle(getResources().getString(R.string.personinfo_title));
        // A sticky UserInfo posted elsewhere fills the screen at once, before the server reply to
        // the request sent in onResume arrives.
        if (EventBus.getDefault().getStickyEvent(UserInfo.class) != null) {
            getUserInfo = EventBus.getDefault().getStickyEvent(UserInfo.class);
            if (!StringUtil.isEmptyString(getUserInfo.getHeadUrl())) {
                // Setting headUrl here stops initUserInfo from starting a second DownLoadImage for
                // the same picture.
                headUrl = getUserInfo.getHeadUrl();
                new DownLoadImage().execute(headUrl);
            } else {
                mCimSetImage.setImageResource(R.drawable.ic_person_image);
            }
            if (StringUtil.isEmptyString(getUserInfo.getHeadUrl())) {
                mCimSetImage.setImageResource(R.drawable.ic_person_image);
            } else {
                // Disk caching is turned off, so a new picture stored under the same URL is
                // fetched again; the launcher icon shows while it loads.
                RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_launcher).diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(this).asBitmap().load(getUserInfo.getHeadUrl()).apply(options).into(mCimSetImage);
            }
            showUserInfo(getUserInfo);
        }
        // Called even when no sticky event exists; getUserInfo is then null and initUserInfo fills
        // mUserInfo with defaults.
        initUserInfo(getUserInfo);
    }

    /**
     * 根据返回的UserInfo设置用户信息
     *
     * @param data ：UserInfo
     */
    private void showUserInfo(UserInfo data) {
        // With no nickname the phone number from the login record is shown instead, so this branch
        // needs mLoginInfo to be non-null.
        if (StringUtil.isEmptyString(data.getNick())) {
            mTvPersonNick.setText(Utils.encryptionPhone(mLoginInfo.getPhone()));//格式化电话号码
        } else {
            mTvPersonNick.setText(data.getNick());
        }
        // 1 and 2 map to the two gender strings; any other value, including the 0 that
        // initUserInfo uses as its default, clears the text.
        if (data.getGender() == 1) {
            mTvPersonGender.setText(getResources().getString(R.string.personinfo_male));
        } else if (data.getGender() == 2) {
            mTvPersonGender.setText(getResources().getString(R.string.personinfo_female));
        } else {
            mTvPersonGender.setText("");
        }
        if (StringUtil.isEmptyString(data.getAge())) {
            mTvPersonAge.setText(getResources().getString(R.string.personinfo_input));
        } else {
            mTvPersonAge.setText(data.getAge());
        }
        // The authentication rows are rebuilt on every call, so a server reply with a new
        // authState updates the badges and row visibility.
        processNameState(data);
        if (StringUtil.isEmptyString(data.getIndustry())) {
            mTvPersonIndustry.setText(getResources().getString(R.string.personinfo_input));
        } else {
            mTvPersonIndustry.setText(data.getIndustry());
        }
        // Joins company and position with a space. For example, corp "X" and employ "Y" give "X
        // Y"; an empty corp with employ "Y" gives " Y"; both empty clear the view.
        String string = "";
        if (!StringUtil.isEmptyString(data.getCorp())) {
            string = string + data.getCorp();
        }
        if (!StringUtil.isEmptyString(data.getEmploy())) {
            string = string + " " + data.getEmploy();
        }
        if (StringUtil.isEmptyString(string)) {
            mTvPersonCorpEmploy.setText("");
        } else {
            mTvPersonCorpEmploy.setText(string);
        }
    }

    @BindView(R.id.rl_driver_authentication)
    RelativeLayout mRlDriverAuthentication;
    @BindView(R.id.tv_driver_authentication)
    TextView mTvDriverAuthentication;
    @BindView(R.id.tv_driver_tip)
    TextView mTvDriverTip;//提示车主认证
    @BindView(R.id.tv_car_tip)
    TextView mTvCarTip;//提示车辆认证
    @BindView(R.id.llAuthentication)
    LinearLayout mLlAuthentication;
    @BindView(R.id.tv_name_authentication)
    TextView mTvNameAuthentication;
    @BindView(R.id.ll_car)
    LinearLayout mLlCar;
    @BindView(R.id.tv_carinfo)
    TextView mTvCarinfo;
    @BindView(R.id.tv_car_authentication)
    TextView mTvCarAuthentication;

    /**
     * Called only from processNameState when the real-name state is 2. A null or empty car list
     * shows the car tip and an unauthorized badge. Otherwise the first car's brand and colour are
     * shown, separated by two spaces, and the tip and badge are hidden.
     */
    private void processCarState(UserInfo data) {

        if ((data.getAuthCars() == null) || (data.getAuthCars().size() == 0)) {
            UiUtils.setVisible(mTvCarTip, mTvCarAuthentication);
            UiUtils.setGone(mTvCarinfo);
            mTvCarAuthentication.setText(getString(R.string.unauthorized));
            mTvCarAuthentication.setTextColor(getResources().getColor(R.color.orange));
            mTvCarAuthentication.setBackgroundResource(R.drawable.orange_shape);
        } else {
            UiUtils.setVisible(mTvCarinfo);
            mTvCarinfo.setText(data.getAuthCars().get(0).getBrand() + "  "
                    + data.getAuthCars().get(0).getColor());
            UiUtils.setGone(mTvCarTip, mTvCarAuthentication);
        }
    }

    private void processDriverState(int state) {
        // Hides the driver tip and car row first so that only state 2 reveals them. Any value
        // outside 0 to 3 keeps both hidden and leaves the previous badge text and colours in
        // place.
        UiUtils.setGone(mTvDriverTip, mLlCar);
        switch (state) {
            case 0:
                mTvDriverAuthentication.setText(getString(R.string.unauthorized));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.orange));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.orange_shape);
                break;
            case 1:
                mTvDriverAuthentication.setText(getString(R.string.checking));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.red_shape);
                break;
            case 2:
                UiUtils.setVisible(mTvDriverTip, mLlCar);
                mTvDriverAuthentication.setText(getString(R.string.authenticated));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.green));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.green_shape);
                break;
            case 3:
                mTvDriverAuthentication.setText(getString(R.string.not_pass));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.red_shape);
                break;
            default:
                break;
        }
    }

    private void processNameState(UserInfo data) {
        // The whole authentication block depends on privilege flag 4; without the stored privilege
        // object or that flag, the block and the car row are hidden.
        if ((mUserPrivilige != null) && (mUserPrivilige.isEnable(4))) {
            UiUtils.setVisible(mLlAuthentication);
            // The driver row and car row start hidden on every call; only real-name state 2 shows
            // the driver row and runs the driver and car checks. States 0, 1 and 3 leave both
            // hidden.
            UiUtils.setGone(mRlDriverAuthentication, mLlCar);
            int state = data.getAuthState();
            // States 0 to 3 each set their own text, colour and background; any other value leaves
            // the badge as it was, with the driver and car rows still hidden.
            switch (state) {
                case 0:
                    mTvNameAuthentication.setText(getString(R.string.unauthorized));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.orange));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.orange_shape);
                    break;
                case 1:
                    mTvNameAuthentication.setText(getString(R.string.checking));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.red_shape);
                    break;
                case 2:
                    mTvNameAuthentication.setText(getString(R.string.authenticated));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.green));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.green_shape);
                    UiUtils.setVisible(mRlDriverAuthentication);
                    processDriverState(data.getDriverAuth());
                    processCarState(data);
                    break;
                case 3:
                    mTvNameAuthentication.setText(getString(R.string.not_pass));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.red_shape);
                    break;
            }
        } else {
            UiUtils.setGone(mLlAuthentication, mLlCar);
        }
    }

    /**
     * Working copy rebuilt by initUserInfo; a successful avatar upload stores the new head URL in
     * it.
     */
    private UserInfo mUserInfo = new UserInfo();

    /**
     * With null input, sets defaults: empty strings, level 5.0, gender 0 and authState 1.
     * Otherwise it copies the profile fields. In both cases the phone comes from the login record,
     * not from the passed UserInfo.
     */
    private void initUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            mUserInfo.setNick("");
            mUserInfo.setHeadUrl("");
            if (mLoginInfo != null) {
                mUserInfo.setPhone(mLoginInfo.getPhone());
            }
            mUserInfo.setLevel(5.0);
            mUserInfo.setGender(0);
            mUserInfo.setAge("");
            mUserInfo.setIndustry("");
            mUserInfo.setCorp("");
            mUserInfo.setEmploy("");
            mUserInfo.setUserSign("");
            mUserInfo.setAuthState(1);
        } else {
            mUserInfo.setNick(userInfo.getNick());
            mUserInfo.setHeadUrl(userInfo.getHeadUrl());
            if (mLoginInfo != null) {
                mUserInfo.setPhone(mLoginInfo.getPhone());
            }
            mUserInfo.setLevel(userInfo.getLevel());
            mUserInfo.setGender(userInfo.getGender());
            mUserInfo.setAge(userInfo.getAge());
            mUserInfo.setIndustry(userInfo.getIndustry());
            mUserInfo.setCorp(userInfo.getCorp());
            mUserInfo.setEmploy(userInfo.getEmploy());
            mUserInfo.setUserSign(userInfo.getUserSign());
            mUserInfo.setAuthState(userInfo.getAuthState());
            // headUrl is set only in onCreate's sticky branch. Without a sticky event it stays
            // null, so each successful user-info reply starts a new avatar download.
            if (headUrl == null) {
                new DownLoadImage().execute(userInfo.getHeadUrl());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again before each request so replies keep reaching this activity
        // when it comes back to the front, for example after the authentication or phone screens.
        mHttpRequestTask.setOnHttpResponseListener(this);
        mHttpRequestTask.requestGetUserInfo(initGetUserInfo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, capture or crop is ignored for all three request codes; super is still
        // called below.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 相册照片选择返回
                case IMAGE_REQUEST_CODE:
                    // A gallery pick with no returned Intent does nothing; otherwise the chosen
                    // image's content URI goes straight to the crop step.
                    if (data != null) {
                        startPhotoZoom(data.getData());// 开始对图片进行裁剪处理
                    }
                    break;
                // 照相机照片返回
                case CAMERA_REQUEST_CODE:
                    // The camera wrote to faceImage in the root directory, the same file
                    // imageCapture passed as its output. The URI is rebuilt the same way, through
                    // FileProvider on API 24 and above, where file URIs cannot be shared with
                    // other apps.
                    if (Utils.hasSdcard()) {
                        File tempFile = new File(PictureUtil.getMyPetRootDirectory(getApplicationContext()), faceImage);
                        Uri uri = null;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(PersonInfoActivity.this, PictureUtil.getPackageName(getApplicationContext()), tempFile);
                        } else {
                            uri = Uri.fromFile(tempFile);
                        }
                        startPhotoZoom(uri);// 开始对图片进行裁剪处理
                    } else {
                        UiUtils.show(this, getResources().getString(R.string.personinfo_nosd));
                    }
                    break;
                // 裁剪完成返回
                case RESULT_REQUEST_CODE:
                    // The cropped image is read back from crop.jpg, the file startPhotoZoom
                    // passed as EXTRA_OUTPUT. The returned Intent may be null; its contents are
                    // not used.
                    setPicToView(Uri.fromFile(new File(PictureUtil.getMyPetRootDirectory(getApplicationContext()), "crop.jpg")));// 让刚才选择裁剪得到的图片显示在界面上
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param uri 裁剪结果
     */
    public void setPicToView(Uri uri) {
        if (uri != null) {
            Bitmap bitmap = null;
            try {
                // openInputStream throws FileNotFoundException, an IOException, when the file is
                // missing; the catch below leaves bitmap null. The inner finally closes a stream
                // that did open.
                InputStream in = getContentResolver().openInputStream(uri);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dirFile = new File(PictureUtil.getMyPetRootDirectory(getApplicationContext()), "Icon");
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File myCaptureFile = new File(dirFile, faceImage);
                try {
                    FileOutputStream outputStream = new FileOutputStream(myCaptureFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The path is rebuilt by string joining and must match myCaptureFile above, which is
            // dirFile plus faceImage.
            showHeadImage(PictureUtil.getMyPetRootDirectory(getApplicationContext()) + "/Icon/" + faceImage);
        }
    }

    /**
     * 显示头像并上传
     *
     * @param imageFile 头像文件路径
     */
    private void showHeadImage(String imageFile) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (new File(imageFile).exists()) {
                bitTouXiang = BitmapFactory.decodeFile(imageFile);
                mCimSetImage.setImageBitmap(bitTouXiang);
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                bitTouXiang.compress(Bitmap.CompressFormat.PNG, 100, bout);
                byte[] bt = bout.toByteArray();
                strBitTouXiang = Base64.encodeToString(bt, Base64.DEFAULT);
                upHeadPicture();
            } else {
                mCimSetImage.setImageResource(R.drawable.ic_person_image);
            }

        } else {
            mCimSetImage.setImageResource(R.drawable.ic_person_image);
        }
    }

    /**
     * Stays null unless onCreate found a sticky UserInfo with a non-empty head URL; initUserInfo
     * checks it before downloading.
     */
    private String headUrl = null;

    @Optional
    @OnClick({R.id.rlChangeTouXiang, R.id.rl_name_authentication,
            R.id.rl_driver_authentication, R.id.ll_car,
            R.id.tv_modify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_car:
                Intent intent5 = new Intent(this, DriverAuthenticationActivity.class);
                // Every authentication branch opens the same DriverAuthenticationActivity and
                // picks the page only through the "url" extra.
                intent5.putExtra("url", "/CarpoolJoin/VehicleList?model=2");
                startActivity(intent5);
                break;
            case R.id.rlChangeTouXiang://点击修改头像
                showDialog();
                break;
            case R.id.rl_name_authentication:
                // authState 1 opens the result page, and 0 or 3 opens the real-name form. State 2
                // or any other value does nothing on tap.
                if (getUserInfo.getAuthState() == 1) {
                    Intent intent2 = new Intent(this, DriverAuthenticationActivity.class);
                    intent2.putExtra("url", "/Carpooljoin/result?model=2");
                    startActivity(intent2);
                } else if (getUserInfo.getAuthState() == 0 || getUserInfo.getAuthState() == 3) {
                    Intent intent1 = new Intent(this, DriverAuthenticationActivity.class);
                    intent1.putExtra("url", "/CarpoolJoin/Realname?model=2");
                    startActivity(intent1);
                }
                break;
            case R.id.rl_driver_authentication:
                // driverAuth 2 opens the driver info page, 1 the result page, and every other
                // value, including 0 and 3, the driver form.
                if (getUserInfo.getDriverAuth() == 2) {
                    Intent intent3 = new Intent(this, DriverAuthenticationActivity.class);
                    intent3.putExtra("url", "/CarpoolJoin/DriverInfo?model=2");
                    startActivity(intent3);
                } else if (getUserInfo.getDriverAuth() == 1) {
                    Intent intent3 = new Intent(this, DriverAuthenticationActivity.class);
                    intent3.putExtra("url", "/Carpooljoin/result?model=2");
                    startActivity(intent3);
                } else {
                    Intent intent3 = new Intent(this, DriverAuthenticationActivity.class);
                    intent3.putExtra("url", "/CarpoolJoin/Driver?model=2");
                    startActivity(intent3);
                }

                break;
            case R.id.tv_modify://修改手机号码
                showModifyDialog();
                break;
        }
    }

    /**
     * Asks for confirmation first; the positive button dismisses the dialog and then opens
     * ModifyPhoneActivity, and the negative button only dismisses it.
     */
    private void showModifyDialog() {
        final LenzDialog dialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.messagetype7))
                .setContent(getResources().getString(R.string.modify_phone_tip))
                .setPositiveString(getResources().getString(R.string.tip_continue))
                .setNegetiveString(getResources().getString(R.string.cancel))
                , R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(ModifyPhoneActivity.class);
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 选取头像对话框属性实现
     */
    private void showDialog() {
        String[] item = new String[2];
        item[0] = getResources().getString(R.string.personinfo_picture);
        item[1] = getResources().getString(R.string.personinfo_camera);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.personinfo_setHead));
        DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    //打开相册
                    case 0:
                        // When the permission is missing, this tap only requests it with code 200;
                        // the gallery does not open until the user taps again with the permission
                        // granted.
                        if (ContextCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PersonInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, IMAGE_REQUEST_CODE);
                        }
                        break;
                    //启动相机
                    case 1:
                        // The camera needs both permissions; if either is missing, both are
                        // requested with code 300 and capture waits for a later tap.
                        if (ContextCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PersonInfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                        } else {
                            imageCapture();
                        }
                        break;
                }
            }
        };
        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setItems(item, listener1).setNegativeButton(getResources().getString(R.string.cancel), listener2).show();
    }

    /**
     * Asks the camera to write the full photo to faceImage in the root directory rather than
     * return it in the Intent. On Android N and above the file is shared through FileProvider with
     * a read grant.
     */
    private void imageCapture() {
        File filePath = new File(PictureUtil.getMyPetRootDirectory(getApplicationContext()), faceImage);
        Intent intent = null;
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(PersonInfoActivity.this, PictureUtil.getPackageName(getApplicationContext()), filePath);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = Uri.fromFile(filePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * Recreates an empty crop.jpg before each crop so the crop result never reads an older file.
     * It then asks the crop activity for a square cut scaled to 300 by 300 pixels and written to
     * that file as JPEG, not returned in the Intent.
     */
    public void startPhotoZoom(Uri uri) {

        File file = new File(PictureUtil.getMyPetRootDirectory(getApplicationContext()), "crop.jpg");

        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri outputUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    /**
     * Passes every key straight to the base class, so back handling and all other keys stay
     * unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // The progress dialog is dismissed for every reply, including network errors, which then
        // return without further handling.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {//网络连接错误
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_UPHEADPICTURE://上传头像
                try {
                    // HeadUrl is read before ErrNo is checked. A reply without that key throws
                    // JSONException into the catch below, so no failure message is shown.
                    JSONObject object = new JSONObject(result);
                    int errNo = object.getInt("ErrNo");
                    String url = object.getString("HeadUrl");
                    if (errNo == 0) {
                        mUserInfo.setHeadUrl(url);
                        // Keeps a local copy of the new avatar as download/headimage.jpeg under
                        // FileUtil's directory; mkdir creates only that last folder.
                        String AbsoluteDir = FileUtil.getAbosoluteDir(this).getAbsolutePath() + "/download";
                        File dir = new File(AbsoluteDir);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        if (bitTouXiang != null) {
                            mCimSetImage.setImageBitmap(bitTouXiang);
                        }
                        ImageUtils.saveImageToSD(dir.getAbsolutePath() + "/headimage.jpeg",
                                (bitTouXiang), 100);
                        // Posts the Integer 1 on the default EventBus so any subscriber for
                        // Integer events is told the upload succeeded.
                        EventBus.getDefault().post(1);
                        LoggerUtil.LogI(getString(R.string.upheadsuccess));
                    } else {
                        UiUtils.show(this, getResources().getString(R.string.upload_avatar_failure));
                        LoggerUtil.LogI(getString(R.string.upheadfailed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UI_REQUEST_GETUSERINFO://获取用户信息
                // The adapter is notified on every user-info reply, even one with an error code,
                // so the list holding the pull-to-refresh redraws.
                mEmptyAdapter.notifyDataSetChanged();
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getuserinfo) + result);
                UserInfo info = (UserInfo) JsonUtil.fromJson(result, UserInfo.class);
                // Only ErrNo 0 replaces getUserInfo and redraws; any other code leaves the
                // previous profile on screen.
                if (info.getErrNo() == 0) {
                    getUserInfo = info;
                    showUserInfo(getUserInfo);
                    initUserInfo(getUserInfo);
                }
                break;
        }
    }

    /**
     * Sends nothing when no login record is stored. Otherwise the request carries user type 1, the
     * phone as user ID, the stored token, the current UTC time string and the Base64 picture.
     * Signature, speed, position and address are fixed values.
     */
    private void upHeadPicture() {
        if (mLoginInfo != null) {
            UpHeadPicture upHeadPicture = new UpHeadPicture();
            upHeadPicture.setUserType(1);
            upHeadPicture.setUserID(mLoginInfo.getPhone());
            upHeadPicture.setToken(mLoginInfo.getToken());
            upHeadPicture.setSig("");
            upHeadPicture.setTime(Utils.getUTCTimeStr());
            upHeadPicture.setSpeed("");
            upHeadPicture.setDirection(1);
            upHeadPicture.setLat(0.0);
            upHeadPicture.setLng(0.0);
            upHeadPicture.setAddress("");
            upHeadPicture.setPicdata(strBitTouXiang);
            mHttpRequestTask.requestUpHeadPicture(upHeadPicture);
        }
    }

    /**
     * 获取用户信息
     *
     * @return 获取用户信息的请求参数
     */
    private GetUserInfo initGetUserInfo() {
        GetUserInfo getUserInfo = new GetUserInfo();
        if (mLoginInfo != null) {
            getUserInfo.setPhone(mLoginInfo.getPhone());
            getUserInfo.setToken(mLoginInfo.getToken());
        }
        getUserInfo.setSig("");
        getUserInfo.setTime(Utils.getUTCTimeStr());
        getUserInfo.setSpeed("");
        getUserInfo.setDirection(1);
        getUserInfo.setLat(0.0);
        getUserInfo.setLng(0.0);
        getUserInfo.setAddress("");
        return getUserInfo;
    }

    /**
     * Shared file name: the camera writes it in the root directory, and setPicToView writes the
     * processed copy under Icon with the same name.
     */
    private String faceImage = "faceImage.jpg";

    /**
     * Opens the URL stream on a background thread and decodes it to a Bitmap. Any failure returns
     * null, including the MalformedURLException from an empty head URL. onPostExecute runs on the
     * UI thread and sets the avatar only for a non-null result.
     */
    public class DownLoadImage extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            String url = strings[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onProgressUpdate(Integer... integers) {
            super.onProgressUpdate(integers);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                mCimSetImage.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Sends the same request as onResume but does not set the listener again, relying on the
        // one set in onCreate or onResume.
        mHttpRequestTask.requestGetUserInfo(initGetUserInfo());
    }
}
