package com.cymelio.passenger.activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.InterCityViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.viewcontroller.RouteTravelViewController;
import com.cymelio.passenger.viewcontroller.RouteViewController;
import com.cymelio.passenger.viewcontroller.SharingCarViewController;
import com.cymelio.passenger.widget.CircleImageView;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class MainActivity extends PassengerBaseActivity implements MainContract.View,
        ModulePopOnClickListener, ViewController.OnViewControllerChangeListener,
        AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    @BindView(R.id.ib_right)
    ImageButton mIvRight;
    @BindView(R.id.tv_right)
    TextView mTvMore;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.civHead)
    CircleImageView mCivHead;

    private RouteViewController mRouteViewController;

    private RouteTravelViewController mRouteTravelViewController;

    private ExpressViewController mExpressViewController;

    private RegularBusViewController mRegularBusViewController;

    private InterCityViewController mInterCityViewController;

    private SharingCarViewController mSharingCarViewController;

    private MapViewController mMapViewController;

    private UserPrivilige mUserPrivilige;

    private AnyMap mAnyMap;

    private Order mCurrentOrder;

    private int mBisType = -1;

    private GetCityListResult.City getCarCity(List<GetCityListResult.City> data, City value) {
        GetCityListResult.City city = null;
        if (data != null && value != null) {
            for (GetCityListResult.City data1 : data) {
                // Matching is by substring in either direction, so a short name matches a longer
                // one that contains it (for example "Lin" and "Lin City"). The first match in list
                // order wins.
                if (data1.getCiytName().contains(value.getName()) || value.getName().contains(data1.getCiytName())) {
                    city = data1;
                    break;
                }
            }
            // If no entry matches, the first city in the list is used. The result is null only
            // when data or value is null, or when the list is empty.
            if (city == null && data.size() > 0) {
                city = data.get(0);
            }
        }
        return city;
    }

    private void changeBottomIcon(int bisType, String typeName) {
        // Business types of 900 and above are handled as type 32
        if (bisType >= 900) {
            bisType = 32;
        }
        // The module is changed before the business type is applied, and both happen before any of
        // the map, title or timer updates below.
        changeModule(bisType);
        switch (bisType) {
            case 31:
                setViewControllerBisType(31);
                mExpressViewController.requestRoute();
                break;
            case 32:
                setViewControllerBisType(32);
                break;
            case 100:
                setViewControllerBisType(100);
                break;
            case 1:
                setViewControllerBisType(1);
                break;
            case 2:
                setViewControllerBisType(2);
                break;
            case 3:
                setViewControllerBisType(3);
                break;
            case 4:
                setViewControllerBisType(4);
                break;
            case 5:
                setViewControllerBisType(5);
                break;
            case 6:
                setViewControllerBisType(6);
                break;
            case 7:
                setViewControllerBisType(7);
                break;
            case 9:
                setViewControllerBisType(9);
                break;
            case 10:
                setViewControllerBisType(10);
                refreshRentCarViewControllerData();
                break;
            case 11:
                setViewControllerBisType(11);
                break;
            case 12:
                setViewControllerBisType(12);
                refreshRentCarViewControllerData();
                break;
            case 14:
                setViewControllerBisType(14);
                break;
            case 15:
                setViewControllerBisType(15);
                break;
            case 16:
                setViewControllerBisType(16);
                break;
            case 17:
                setViewControllerBisType(17);
                break;
            case 18:
                setViewControllerBisType(18);
                break;
            case 19:
                setViewControllerBisType(19);
                break;
            case 20:
                setViewControllerBisType(20);
                mRegularBusViewController.refreshData();
                break;
            case 21:
                setViewControllerBisType(21);
                break;
            default:
                break;
        }
        // These types lock the map: gestures are turned off and info-window clicks are not
        // delivered. Every other type restores gestures and routes clicks back to this activity.
        if (mBisType == 100
                || mBisType == 32
                || mBisType == 15
                || mBisType == 16
                || mBisType == 10
                || mBisType == 4
                || mBisType == 18) {
            mAnyMap.getUiSettings().setAllGesturesEnabled(false);
            mAnyMap.setOnInfoWindowClickListener(null);
        } else {
            mAnyMap.getUiSettings().setAllGesturesEnabled(true);
            mAnyMap.setOnInfoWindowClickListener(this);
        }
        changeBottom(mBisType);
        // mCurrentOrder must be set before this method runs, or this line throws. The title is
        // only replaced while the order state is 0; in any other state the existing title stays.
        if (mCurrentOrder.getOrderState() == 0) {
            if (mBisType == 4
                    || mBisType == 18) {
                mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
            } else {
                mTvTitle.setText(Bistype.getBisTypeName(this, mBisType, mUserPrivilige));
            }
        }
        mMapViewController.generateTabs();
        // The two order timers are mutually exclusive. Only type 4 runs the sharing-car timer and
        // only type 18 runs the intercity one. Every other type stops both, so switching away ends
        // the polling.
        if (mBisType == 4) {
            mSharingCarViewController.startGetOrderTimer();
        } else {
            mSharingCarViewController.stopGetOrderTimer();
        }
        if (mBisType == 18) {
            mInterCityViewController.startGetOrderTimer();
        } else {
            mInterCityViewController.stopGetOrderTimer();
        }
        // Only type 15 shows the text button, labelled as refresh, in place of the right icon.
        if (mBisType == 15) {
            UiUtils.setVisible(mTvMore);
            UiUtils.setGone(mIvRight);
            mTvMore.setText(getResources().getString(R.string.refresh));
        } else if (mBisType == 32
                || mBisType == 900) {
            UiUtils.setGone(mIvRight, mTvMore);
            mRouteViewController.setTypeName(typeName);
            mRouteViewController.setStartArea();
            mRouteTravelViewController.setStartArea();
        } else {
            UiUtils.setGone(mTvMore, mIvRight);
        }
    }

    /**
     * Loads the head image from the URL in the first parameter. At least one parameter must be
     * passed.
     */
    public class DownLoadImage extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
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
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap leaves the current head image unchanged. This method runs on the UI
            // thread, so it can set the view directly.
            if (null != bitmap) {
                mCivHead.setImageBitmap(bitmap);
            }
        }
    }

}
